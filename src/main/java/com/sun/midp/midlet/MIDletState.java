package com.sun.midp.midlet;

import javax.microedition.midlet.MIDlet;

import com.sun.midp.lcdui.DisplayAccess;

/**
 * What the scheduler keeps of one MIDlet: the MIDlet, the calls of its protected methods, which
 * the MIDlet supplies, and the event receiver of its Display.
 */
public abstract class MIDletState {

    final MIDlet midlet;
    DisplayAccess access;

    protected MIDletState(MIDlet midlet) {
        this.midlet = midlet;
    }

    protected abstract void startApp();

    protected abstract void destroyApp(boolean unconditional);
}
