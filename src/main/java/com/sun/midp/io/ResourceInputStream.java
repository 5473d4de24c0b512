/*
 * Reads a named resource through native calls keyed by an opaque handle that open sets, exposing
 * it as an InputStream.
 */
package com.sun.midp.io;

import java.io.IOException;
import java.io.InputStream;

public
class ResourceInputStream extends InputStream
{
    private Object handle;
    private byte[] onebyte;

    public ResourceInputStream(String res) throws IOException {
	if (handle != null) {
	    throw new IOException();
	}
	open(res);
	onebyte = new byte[1];
    }

    public int available() throws IOException {
	return available0(handle);
    }

    public int read() throws IOException {
	if (read0(handle, onebyte, 0, 1) == -1) {
	    return -1;
	}
	// Masking gives 0..255, so a 0xFF byte is not mistaken for the end-of-stream value -1.
	return onebyte[0] & 0xFF;
    }

    public int read(byte[] ba, int off, int len) throws IOException {
	if (len <= 0) {
	    return 0;
	}
	// Touching the first and last slots makes array access throw for a null array or an
	// out-of-range span before the native read runs.
	int test = ba[off] + ba[off+len-1];
	return read0(handle, ba, off, len);
    }

    public native void close() throws IOException;
    private native void open(String res) throws IOException;
    private static native int available0(Object handle) throws IOException;
    private static native int read0(Object handle, byte[] ba, int off, int len)
	throws IOException;
}
