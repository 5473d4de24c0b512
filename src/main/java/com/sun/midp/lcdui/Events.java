package com.sun.midp.lcdui;

import java.io.IOException;

// Reads events from the native event queue.

class Events {
    /**
     * Must succeed before any reads. Fields come back in the order the native side queued them.
     */
    native void open() throws IOException;

    // read an int from the event queue
    native int readInt() throws IOException;

    // read a string from the event queue
    native String readUTF() throws IOException;
}
