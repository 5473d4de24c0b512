package com.sun.midp.lcdui;

import javax.microedition.lcdui.Command;

/**
 * The event handler of the VM, as Display uses it.
 */
public interface EventHandler {
    void setEventRecipient(DisplayAccess da, boolean alert);

    int getGameAction(int keyCode);

    void updateCommandSet(Command[] cmds, int selectedCommand);
}
