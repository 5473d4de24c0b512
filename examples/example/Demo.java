/*
 * Builds four screens (a form with a status line, a colour list, a URL text box and a drawing
 * canvas) and switches between them on commands. The MIDlet is the one command listener of every
 * screen and the item listener of the form, so all user actions arrive in commandAction and
 * itemStateChanged. The status item is shared feedback: item changes, list picks and the result of
 * opening the typed URL all end up in its text. The canvas only records the last key or pointer
 * press and repaints itself.
 */
package example;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import com.sun.midp.io.InternalConnector;

/**
 * Example MIDlet: a Form, a List, a TextBox and a Canvas, with commands between them.
 */
public class Demo extends MIDlet implements CommandListener, ItemStateListener {

    /**
     * Commands are matched by identity in commandAction, so each screen must add these same
     * instances; back is shared by the list, the text box and the canvas, and always returns to
     * the form.
     */
    private final Command toList = new Command("List", Command.SCREEN, 1);
    private final Command toText = new Command("URL", Command.SCREEN, 2);
    private final Command toCanvas = new Command("Canvas", Command.SCREEN, 3);
    private final Command exit = new Command("Exit", Command.SCREEN, 4);
    private final Command open = new Command("Open", Command.SCREEN, 1);
    private final Command back = new Command("Back", Command.SCREEN, 2);

    private final Form form = new Form("Demo");
    private final StringItem status = new StringItem("Status", "ready");
    private final List list = new List("Colours", List.IMPLICIT);
    private final TextBox url = new TextBox("URL", "http://localhost:8080/", 100, TextField.URL);
    private final Pad pad = new Pad();

    protected void startApp() {
        form.append(status);
        form.append(new TextField("Name", "", 20, TextField.ANY));
        form.append(new Gauge("Level", true, 10, 3));
        form.setTicker(new Ticker("Welcome"));
        // Only the TextField and the Gauge appended above can change state, and itemStateChanged
        // relies on that.
        form.setItemStateListener(this);
        list.append("Red", null);
        list.append("Green", null);
        list.append("Blue", null);
        add(form, new Command[] { toList, toText, toCanvas, exit });
        add(list, new Command[] { back });
        add(url, new Command[] { open, back });
        add(pad, new Command[] { back });
        Display.getDisplay(this).setCurrent(form);
    }

    private void add(Displayable d, Command[] cmds) {
        for (int i = 0; i < cmds.length; i++) {
            d.addCommand(cmds[i]);
        }
        d.setCommandListener(this);
    }

    protected void destroyApp(boolean unconditional) {
        System.out.println("Demo ended");
    }

    public void itemStateChanged(Item item) {
        // Any item that is not a TextField is cast to Gauge, which holds only for the two editable
        // items appended in startApp; moving the gauge to 4, for example, sets the status to
        // "Level is 4".
        String value = (item instanceof TextField) ? ((TextField) item).getString()
                : String.valueOf(((Gauge) item).getValue());
        status.setText(item.getLabel() + " is " + value);
    }

    public void commandAction(Command c, Displayable d) {
        Display display = Display.getDisplay(this);
        // The IMPLICIT list delivers a selection as List.SELECT_COMMAND, and its selected index
        // names the colour written to the status before the form comes back.
        if (c == List.SELECT_COMMAND) {
            status.setText("picked " + list.getString(list.getSelectedIndex()));
            display.setCurrent(form);
        } else if (c == toList) {
            display.setCurrent(list);
        } else if (c == toText) {
            display.setCurrent(url);
        } else if (c == toCanvas) {
            display.setCurrent(pad);
        } else if (c == open) {
            // The result text, either success or the exception, replaces the status so the user
            // sees it on the form.
            status.setText(open(url.getString()));
            display.setCurrent(form);
        } else if (c == back) {
            display.setCurrent(form);
        } else if (c == exit) {
            // notifyDestroyed does not call destroyApp, so it is called here first to run its
            // cleanup.
            destroyApp(true);
            notifyDestroyed();
        }
    }

    /** Opens the URL and closes it again; answers what happened. */
    private static String open(String name) {
        try {
            Connection conn = InternalConnector.open(name, 3, false);
            conn.close();
            return "opened " + name;
        } catch (Exception x) {
            return x.toString();
        }
    }

    /** A Canvas that shows the last key and the last pointer position. */
    static class Pad extends Canvas {
        private String last = "press a key";
        /**
         * A value of -1 means no pointer press yet, so paint draws no dot until the first one.
         */
        private int x = -1, y = -1;

        protected void paint(Graphics g) {
            g.setGrayScale(255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0, 0, 128);
            g.drawString(last, 2, 2, Graphics.TOP | Graphics.LEFT);
            if (x >= 0) {
                // The 7 by 7 box starts 3 left of and above the pointer, which centres the dot on
                // it: a press at 50,40 fills 47..53 by 37..43.
                g.fillArc(x - 3, y - 3, 7, 7, 0, 360);
            }
        }

        protected void keyPressed(int keyCode) {
            // The game action comes from the handheld's key table through Display and is 0 for
            // keys without one.
            last = "key " + keyCode + " action " + getGameAction(keyCode);
            repaint();
        }

        protected void pointerPressed(int px, int py) {
            x = px;
            y = py;
            last = "pointer " + px + "," + py;
            repaint();
        }
    }
}
