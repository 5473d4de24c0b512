/*
 * Pulls integer-coded events from a native queue on a thread started by the constructor and
 * forwards them to the current DisplayAccess recipient, or to native menu handlers while a menu is
 * open. Each event is an int type code followed by its own int payload, which must be read in full
 * to keep the stream aligned. setEventRecipient swaps the recipient, and a do-nothing sentinel
 * stands in when there is none. An exception thrown while handling one event is printed and the
 * loop goes on.
 */
package com.sun.midp.lcdui;

import java.io.DataInput;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import com.sun.midp.midlet.Scheduler;

public class DefaultEventHandler implements EventHandler {

    // Recipient used when no one else receives events;
    // we use this instead of null to simplify the dispatch loop
    private static DisplayAccess noRecipient = new DisplayAccess() {
	    public Display getDisplay() { return null; }
	    public void commandAction(int n) {}
	    public void pointerEvent(int type, int x, int y) {}
	    public void keyEvent(int type, int keyCode) {}
	    public void timerEvent(int type) {}
	    public void clearAlert() {}
	    public boolean hasCurrent() { return false; }
	    public void suspendPainting(boolean isMenu) {}
	    public void resumePainting(boolean isMenu) {}
	    public void setForeground(boolean hasForeground) {}
	};

    public native void scheduleTimer(int id, int time);
    public native int getKeyCode(int gameAction);
    public native int getGameAction(int keyCode);
    public native String getKeyName(int keyCode);
    public native int getSystemKey(int keyCode);
    public native void updateCommandSet(Command[] cmds, int selectedCommand);

    private DataInput in;
    // Recipient to receive events from the default event handler.
    DisplayAccess current = noRecipient;

    /**
     * A true alert flag installs da; a false one detaches da only if it is still the recipient, so
     * an older recipient cannot drop a newer one.
     */
    public void setEventRecipient(DisplayAccess da, boolean alert) {
        if (alert) {
	    current = da;
        } else if (current == da) {
	    current = noRecipient;
        }
    }

    public DefaultEventHandler() {
	try {
	    final Events queue = new Events();
	    queue.open();
            Thread disp = new Thread() {
		public void run() {

		    int evt, type, x, y, keyCode, id;
		    for (;;) {
			try {
			    evt = queue.readInt();
			    switch (evt) {
				case 1: // System keys and user keys
				{ 
				    type = queue.readInt(); 
				    keyCode = queue.readInt(); 
				    // On a press (type 2), a key whose native system code is 3 is reported with
				    // notifyEnd(current), and system code 1 triggers notifyEndAll.
				    if ((getSystemKey(keyCode) == 3) && 
				    	(type == 2)) { // pressed
					Scheduler.getScheduler().notifyEnd(current);
				    } else if ((getSystemKey(keyCode) == 1) && 
				    	(type == 2)) { // pressed
					Scheduler.getScheduler().notifyEndAll();
				    } else { 
				        // Key code 4 skips the menu and reaches the recipient even while inMenu is
				        // set.
				        if (keyCode == 4) { // always goes to the current recipient
                                 	    current.keyEvent(type, keyCode); 
                        	        } else {  
				            if (inMenu) {
					        // The native menu handler's result decides whether the menu stays
					        // open.
					        inMenu = menuKeyEvent(type, keyCode);
				            } else {
					        current.keyEvent(type, keyCode); 
				            }
                                        }
				    }
				    break;
				}
				case 2: // pointer is pressed in our canvas
				{
				    type = queue.readInt();
				    x = queue.readInt();
				    y = queue.readInt();
				    if (inMenu) {
					inMenu = menuPointerEvent(type, x, y);
				    } else {
					current.pointerEvent(type, x, y);
				    }
				    break;
				}
				case 3: // menu activated, cancelled or item selected
				{
				    type = queue.readInt();
				    // Type -1 opens the menu after suspending painting, -2 closes it, and any
				    // value 0 or above is a command index that also closes it.
				    if (type == -1) {
					// Suspend any current demand painting
					current.suspendPainting(true);
					// Ok, make the menu pop up
					paintMenu();
					inMenu = true;
				    } else if (type == -2) {
					// resumePainting is called only if the menu was open, so it pairs with the
					// earlier suspendPainting.
					if (inMenu) {
					    current.resumePainting(true);
					}
					inMenu = false;
				    } else if (type >= 0) {
					// Resume any current demand painting
					if (inMenu) {
					    current.resumePainting(true);
					}
					inMenu = false;
				        current.commandAction(type);
 				    }
				    break;
				}
				case 4: // timer event
				{
				    id = queue.readInt();
			            current.timerEvent(id);
				    break;
				}
				case 5: // alert dismissed
				{
				    // The id is read only to consume the payload, since clearAlert takes no
				    // argument.
				    id = queue.readInt();
                                    current.clearAlert();
				    break;
				}
 				case 6: // Repaint current screen
				{
                                    refreshScreen();
				    break;
				}		
				default:
				    System.out.println("Unknown event type " + evt);
			    }
			} catch (Throwable t) {
			    System.out.print("During event handling, midlet threw ");
			    System.out.println(t);
			    t.printStackTrace();
			}
		    }
		}

	      };
	      disp.start();
	} catch (IOException x) {
	    System.out.println(x);
	    throw new Error("DefaultEventHandler IO error reading event stream");
	}
    }

    /**
     * Repaints only when the recipient has a Display whose current Displayable is a Canvas; the
     * sentinel returns no Display, so nothing happens then. Errors from repaint are discarded.
     */
    final void refreshScreen() {
	Display display = current.getDisplay();
	Canvas canvas;
	if (display != null) {
	    Displayable d = display.getCurrent();
	    if ((d != null) &&
		(d instanceof Canvas)) {
                canvas = (Canvas) d;
                try {
	            canvas.repaint();
                } catch (Throwable t){
                }

	    }
	}
    }

    final native void paintMenu();
    final native boolean menuKeyEvent(int type, int keyCode);
    final native boolean menuPointerEvent(int type, int x, int y);
    /**
     * Set when the menu opens; cleared by a close or selection event or when a native menu handler
     * returns false.
     */
    boolean inMenu = false;

}
