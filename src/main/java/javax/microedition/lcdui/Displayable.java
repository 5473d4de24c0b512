package javax.microedition.lcdui;

import java.util.Vector;

public abstract class Displayable {

    /**
     * Client-supplied listener for this {@code Displayable}'s commands; null when none is set.
     */
    CommandListener listener;

    /**
     * The commands added to this {@code Displayable}, in the order they were added; a menu
     * event's number is an index into them.
     */
    Vector commands = new Vector();

    /**
     * The {@code Display} on which this {@code Displayable} is current and shown, or null.
     */
    Display display;

    Displayable() {
    }

    /**
     * Checks if this {@code Displayable} is shown on its {@code Display}.
     *
     * @return true if shown
     */
    public boolean isShown() {
        return display != null;
    }

    /**
     * Adds a command; adding one that is already there does nothing.
     *
     * @param cmd the command to add
     */
    public void addCommand(Command cmd) {
        if (cmd == null) {
            throw new NullPointerException();
        }
        synchronized (commands) {
            if (commands.contains(cmd)) {
                return;
            }
            commands.addElement(cmd);
        }
        Display d = display;
        if (d != null) {
            d.updateCommandSet(this);
        }
    }

    /**
     * Sets the listener for commands; null removes it.
     *
     * @param l the new listener
     */
    public void setCommandListener(CommandListener l) {
        listener = l;
    }

    // ----------------------------------------------------------------
    // Events, passed on by Display
    // ----------------------------------------------------------------

    void keyPressed(int keyCode) {
    }

    void keyRepeated(int keyCode) {
    }

    // ----------------------------------------------------------------
    // Native screen handling, called by Display
    // ----------------------------------------------------------------

    abstract void showNativeScreen(boolean isMenu);

    abstract void hideNativeScreen(boolean isMenu);
}
