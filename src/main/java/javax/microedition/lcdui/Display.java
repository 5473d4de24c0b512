package javax.microedition.lcdui;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import com.sun.midp.lcdui.DefaultEventHandler;
import com.sun.midp.lcdui.DisplayAccess;
import com.sun.midp.lcdui.EventHandler;
import com.sun.midp.midlet.Scheduler;

public class Display {

    /**
     * The one event handler of the VM; its dispatch thread calls the registered DisplayAccess.
     */
    static final EventHandler eventHandler = new DefaultEventHandler();

    /** The Display of each MIDlet. */
    private static final Hashtable displays = new Hashtable();

    /** The current {@code Displayable}, or null before the first setCurrent. */
    private Displayable current;

    /** The receiver of this Display's events. */
    final DisplayAccess access = new DisplayAccessor();

    private Display(MIDlet m) {
        Scheduler.getScheduler().setDisplayAccess(m, access);
    }

    /**
     * Gets the {@code Display} of a MIDlet, created on the first call.
     *
     * @param m the MIDlet
     * @return its {@code Display}
     */
    public static Display getDisplay(MIDlet m) {
        if (m == null) {
            throw new NullPointerException();
        }
        synchronized (displays) {
            Display d = (Display) displays.get(m);
            if (d == null) {
                d = new Display(m);
                displays.put(m, d);
            }
            return d;
        }
    }

    /**
     * Gets the game action of a key code from the handheld's key table.
     *
     * @param keyCode the key code
     * @return the game action, or 0 if the key has none
     */
    static int getGameAction(int keyCode) {
        return eventHandler.getGameAction(keyCode);
    }

    /**
     * @return the current {@code Displayable}, or null
     */
    public Displayable getCurrent() {
        return current;
    }

    /**
     * Makes {@code next} current and shows it; this Display then receives the events. Null
     * leaves everything as it is.
     *
     * @param next the {@code Displayable} to show
     */
    public void setCurrent(Displayable next) {
        if (next == null) {
            return;
        }
        synchronized (access) {
            if (current != next) {
                hideCurrent();
            }
            current = next;
            eventHandler.setEventRecipient(access, true);
            next.display = this;
            next.showNativeScreen(false);
            updateCommandSet(next);
        }
    }

    /**
     * Hides the current {@code Displayable}, if this Display shows it.
     */
    private void hideCurrent() {
        if (current != null && current.display == this) {
            current.display = null;
            current.hideNativeScreen(false);
        }
    }

    /**
     * Hands the commands of {@code d} to the menu, if {@code d} is current.
     */
    void updateCommandSet(Displayable d) {
        if (d != current) {
            return;
        }
        Command[] cmds;
        synchronized (d.commands) {
            cmds = new Command[d.commands.size()];
            d.commands.copyInto(cmds);
        }
        eventHandler.updateCommandSet(cmds, 0);
    }

    /**
     * Receives the events of the dispatch thread and passes them to the current
     * {@code Displayable}.
     */
    class DisplayAccessor implements DisplayAccess {

        public Display getDisplay() {
            return Display.this;
        }

        public void commandAction(int id) {
            Displayable d = current;
            Command c;
            synchronized (d.commands) {
                if (id >= d.commands.size()) {
                    return;
                }
                c = (Command) d.commands.elementAt(id);
            }
            CommandListener l = d.listener;
            if (l != null) {
                l.commandAction(c, d);
            }
        }

        public void pointerEvent(int type, int x, int y) {
            if (!(current instanceof Canvas)) {
                return;
            }
            Canvas c = (Canvas) current;
            switch (type) {
                case 1:
                    c.pointerReleased(x, y);
                    break;
                case 2:
                    c.pointerPressed(x, y);
                    break;
                case 3:
                    c.pointerDragged(x, y);
                    break;
            }
        }

        public void keyEvent(int type, int keyCode) {
            Displayable d = current;
            switch (type) {
                case 1:
                    if (d instanceof Canvas) {
                        ((Canvas) d).keyReleased(keyCode);
                    }
                    break;
                case 2:
                    d.keyPressed(keyCode);
                    break;
                case 3:
                    d.keyRepeated(keyCode);
                    break;
            }
        }

        /** No timed part of this code uses timers. */
        public void timerEvent(int id) {
        }

        /** This code has no alerts. */
        public void clearAlert() {
        }

        public void suspendPainting(boolean isMenu) {
            if (current != null) {
                current.hideNativeScreen(isMenu);
            }
        }

        public void resumePainting(boolean isMenu) {
            if (current != null) {
                current.showNativeScreen(isMenu);
            }
        }

        /**
         * In the foreground the current {@code Displayable} is shown and receives events; in
         * the background (its MIDlet ended) it is hidden and this Display unregisters.
         */
        public void setForeground(boolean isForeground) {
            if (isForeground) {
                setCurrent(current);
                return;
            }
            synchronized (this) {
                hideCurrent();
                eventHandler.setEventRecipient(this, false);
            }
        }

        public boolean hasCurrent() {
            return current != null;
        }
    }
}
