package com.sun.midp.midlet;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import com.sun.midp.lcdui.DisplayAccess;

/**
 * Starts the MIDlets named on the command line and ends them; the VM ends with the last one.
 */
public class Scheduler {

    private static final Scheduler scheduler = new Scheduler();

    /** Every MIDlet created, each a MIDletState. */
    private final Vector created = new Vector();

    /** The running MIDlets, in the order they started. */
    private final Vector running = new Vector();

    private Scheduler() {
    }

    public static Scheduler getScheduler() {
        return scheduler;
    }

    public static void main(String[] args) throws Exception {
        scheduler.schedule(args);
        System.exit(0);
    }

    /**
     * Creates and starts the named MIDlet classes, then waits until none is left running.
     */
    public void schedule(String[] classNames) throws Exception {
        for (int i = 0; i < classNames.length; i++) {
            MIDlet m = (MIDlet) Class.forName(classNames[i]).newInstance();
            MIDletState s = stateOf(m);
            synchronized (this) {
                running.addElement(s);
            }
            s.startApp();
        }
        synchronized (this) {
            while (!running.isEmpty()) {
                wait();
            }
        }
    }

    /** Called by the MIDlet's constructor. */
    public synchronized void register(MIDletState s) {
        created.addElement(s);
    }

    /** Called by Display when it is created for a MIDlet. */
    public synchronized void setDisplayAccess(MIDlet m, DisplayAccess access) {
        stateOf(m).access = access;
    }

    /**
     * Ends the MIDlet whose Display receives the events (the end-this system key).
     */
    public void notifyEnd(DisplayAccess access) {
        MIDletState s = null;
        synchronized (this) {
            for (int i = 0; i < running.size(); i++) {
                MIDletState r = (MIDletState) running.elementAt(i);
                if (r.access == access) {
                    s = r;
                }
            }
        }
        if (s != null) {
            s.destroyApp(true);
            ended(s);
        }
    }

    /**
     * Ends every running MIDlet (the end-all system key).
     */
    public void notifyEndAll() {
        MIDletState[] all;
        synchronized (this) {
            all = new MIDletState[running.size()];
            running.copyInto(all);
        }
        for (int i = all.length - 1; i >= 0; i--) {
            all[i].destroyApp(true);
            ended(all[i]);
        }
    }

    /** Called by a MIDlet that has ended itself. */
    public void notifyDestroyed(MIDlet m) {
        ended(stateOf(m));
    }

    /**
     * Takes an ended MIDlet off the running list; its Display stops receiving events, and the
     * MIDlet started before it, if any, comes to the foreground.
     */
    private void ended(MIDletState s) {
        MIDletState next = null;
        synchronized (this) {
            if (!running.removeElement(s)) {
                return;
            }
            created.removeElement(s);
            if (!running.isEmpty()) {
                next = (MIDletState) running.lastElement();
            }
            notifyAll();
        }
        if (s.access != null) {
            s.access.setForeground(false);
        }
        if (next != null && next.access != null) {
            next.access.setForeground(true);
        }
    }

    private synchronized MIDletState stateOf(MIDlet m) {
        for (int i = created.size() - 1; i >= 0; i--) {
            MIDletState s = (MIDletState) created.elementAt(i);
            if (s.midlet == m) {
                return s;
            }
        }
        throw new IllegalStateException("MIDlet not registered");
    }
}
