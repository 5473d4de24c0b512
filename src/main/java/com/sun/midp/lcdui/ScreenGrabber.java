/*
 * Lazily creates one shared instance that turns a native 32-bit screen digest into a big-endian
 * byte array.
 */
package com.sun.midp.lcdui;

/*
 * A Singleton class to grab a screen digest
 */

public class ScreenGrabber {

    private static ScreenGrabber sg = null;

    private ScreenGrabber() {
    }

    public static ScreenGrabber getInstance() {
        if (sg == null) {
            sg = new ScreenGrabber();
        }
        return sg;
    }

    public byte[] getData() {
        byte[] data = new byte[4];
        int digest = sysGetScreenDigest();
        // A zero digest yields null; otherwise 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
        if (digest == 0)
            return null;
        data[0] = (byte)((digest & 0xff000000)>>24);
        data[1] = (byte)((digest & 0xff0000)>>16);
        data[2] = (byte)((digest & 0xff00)>>8);
        data[3] = (byte)(digest & 0xff);
        return data;
    }

    private static native int sysGetScreenDigest();
}
