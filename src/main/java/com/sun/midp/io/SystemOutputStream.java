/*
 * Sends each written byte to a native putchar, one call per byte.
 */
package com.sun.midp.io;

import java.io.IOException;
import java.io.OutputStream;

public
class SystemOutputStream extends OutputStream
{

    public void write(int b) throws IOException {
	putchar(b);
    }

    public static native void putchar(int b);
}
