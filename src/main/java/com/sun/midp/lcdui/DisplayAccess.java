/*
 * Callbacks through which DefaultEventHandler delivers key, pointer, command, timer and alert
 * events, plus painting and foreground changes, to a display.
 */
package com.sun.midp.lcdui;

import javax.microedition.lcdui.Display;

public interface DisplayAccess {
    Display getDisplay();
    void commandAction(int id);
    void pointerEvent(int type, int x, int y);
    void keyEvent(int type, int keyCode);
    void timerEvent(int id);
    void clearAlert();
    void suspendPainting(boolean isMenu);
    void resumePainting(boolean isMenu);
    void setForeground(boolean isForeground);
    boolean hasCurrent();
}
