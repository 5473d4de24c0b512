/*
 * Opens the native event queue and returns the handler itself as the connection; the name, mode
 * and timeouts are ignored, and close closes the queue again.
 */
package com.sun.cldc.io.j2me.events;

import java.io.IOException;

import javax.microedition.io.Connection;

import com.sun.cldc.io.ConnectionBaseInterface;

/**
 * Protocol handler for events connections: the handheld's event queue.
 */
public class Protocol implements ConnectionBaseInterface, Connection {

    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        openEvents();
        return this;
    }

    public void close() throws IOException {
        closeEvents();
    }

    private native void openEvents() throws IOException;

    private native void closeEvents();
}
