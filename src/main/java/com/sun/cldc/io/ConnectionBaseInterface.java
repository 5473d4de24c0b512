package com.sun.cldc.io;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * A protocol handler, created by name and opened on the part of the URL after the scheme.
 */
public interface ConnectionBaseInterface {
    Connection openPrim(String name, int mode, boolean timeouts) throws IOException;
}
