/*
 * Stand-in for the Palm handheld itself: its event queue, its widgets by native id, its text
 * screen on standard output, its 160x160 pixel screen, its menu and its key table. The stand-in
 * classes named after the project's classes keep their state here.
 */
package handheld;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public class Handheld {

    /** Key table: key codes of the handheld's keys. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    /** System keys: END ends this MIDlet, OFF ends all of them. */
    public static final int END = -6, OFF = -7;
    static final int[][] GAME_ACTIONS = { { UP, 1 }, { DOWN, 6 }, { LEFT, 2 }, { RIGHT, 5 }, { FIRE, 8 } };
    static final String[] KEY_NAMES = { "UP", "DOWN", "LEFT", "RIGHT", "FIRE", "END", "OFF" };
    /** The item-state key code of the first Form item, as the handheld posts it. */
    static final int ITEM_STATE_KEYCODE_FIRST = -255;

    static boolean readStdin;

    // ---------------------------------------------------------------- event queue

    private static final Object lock = new Object();
    private static final LinkedList<Object> queue = new LinkedList<Object>();
    private static boolean readerWaiting;
    private static boolean opened;

    /** Puts one event (its fields in order) on the queue. */
    public static void post(Object... fields) {
        synchronized (lock) {
            for (Object f : fields) {
                queue.add(f);
            }
            lock.notifyAll();
        }
    }

    static void open() {
        synchronized (lock) {
            if (opened) {
                return;
            }
            opened = true;
        }
        if (readStdin) {
            final Thread starter = Thread.currentThread();
            Thread t = new Thread("handheld input") {
                public void run() {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                        for (String line; awaitStarted(starter) && (line = in.readLine()) != null;) {
                            System.out.println("> " + line);
                            input(line);
                        }
                    } catch (IOException x) {
                        System.out.println(x);
                    }
                    // End of input turns the handheld off.
                    System.exit(0);
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }

    static Object take() {
        synchronized (lock) {
            while (queue.isEmpty()) {
                readerWaiting = true;
                lock.notifyAll();
                try {
                    lock.wait();
                } catch (InterruptedException x) {
                    throw new RuntimeException(x);
                }
            }
            readerWaiting = false;
            return queue.removeFirst();
        }
    }

    /**
     * Waits until the thread that started the MIDlets waits (their startApp has returned) and
     * the dispatcher has handled every queued event.
     */
    static boolean awaitStarted(Thread starter) {
        while (starter.isAlive() && starter.getState() != Thread.State.WAITING) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException x) {
                return false;
            }
        }
        awaitIdle();
        return true;
    }

    /** Waits until the dispatcher has handled every queued event (5 s at most). */
    public static void awaitIdle() {
        long end = System.currentTimeMillis() + 5000;
        synchronized (lock) {
            while (opened && !(queue.isEmpty() && readerWaiting)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException x) {
                    return;
                }
            }
        }
    }

    // ---------------------------------------------------------------- input lines

    /**
     * Carries out one input line, then waits until its events are handled. Lines:
     * key TYPE CODE, pointer TYPE X Y, menu N, timer ID, alert ID, repaint (raw events);
     * type ID TEXT, gauge ID VALUE, pick ID N (user actions); screenshot FILE.
     */
    public static void input(String line) {
        String[] w = line.trim().split("\\s+", 3);
        try {
            String cmd = w[0];
            if (cmd.equals("key")) {
                post(1, Integer.parseInt(w[1]), keyCode(w[2]));
            } else if (cmd.equals("pointer")) {
                String[] xy = w[2].split("\\s+");
                post(2, Integer.parseInt(w[1]), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            } else if (cmd.equals("menu")) {
                postMenu(Integer.parseInt(w[1]));
            } else if (cmd.equals("timer")) {
                post(4, Integer.parseInt(w[1]));
            } else if (cmd.equals("alert")) {
                post(5, Integer.parseInt(w[1]));
            } else if (cmd.equals("repaint")) {
                post(6);
            } else if (cmd.equals("type") || cmd.equals("gauge") || cmd.equals("pick")) {
                userAction(Integer.parseInt(w[1]), cmd, w.length > 2 ? w[2] : "");
            } else if (cmd.equals("screenshot")) {
                ImageIO.write(screen, "png", new File(w[1]));
            } else if (cmd.length() > 0) {
                System.out.println("unknown input: " + line);
            }
        } catch (Exception x) {
            System.out.println("bad input: " + line + " (" + x + ")");
        }
        awaitIdle();
    }

    /** Posts a menu event; the handheld closes its menu when it posts a pick or a cancel. */
    static synchronized void postMenu(int type) {
        if (type >= 0 || type == -2) {
            menuOpen = false;
        }
        post(3, type);
    }

    static int keyCode(String s) {
        for (int i = 0; i < KEY_NAMES.length; i++) {
            if (KEY_NAMES[i].equals(s)) {
                return -1 - i;
            }
        }
        return Integer.parseInt(s);
    }

    /** A user action on a widget of the shown screen, as the handheld carries it out. */
    static synchronized void userAction(int id, String action, String arg) {
        Widget w = widgets.get(id);
        int index = shown == null || w == null ? -1 : shown.items.indexOf(id);
        if (w == null || (index < 0 && w != shown)) {
            System.out.println("#" + id + " is not on the screen");
            return;
        }
        if (w.kind.equals("list") && action.equals("pick")) {
            int n = Integer.parseInt(arg);
            for (int i = 0; i < w.selected.size(); i++) {
                if (w.type == 2) {
                    w.selected.set(i, i == n ? !w.selected.get(i) : w.selected.get(i));
                } else {
                    w.selected.set(i, i == n);
                }
            }
            changed(w);
            if (w.type == 3) { // an implicit list acts on the pick as on the select key
                post(1, 2, FIRE);
            }
            return;
        } else if (w.kind.equals("gauge") && w.interactive && action.equals("gauge")) {
            w.value = Math.max(0, Math.min(Integer.parseInt(arg), w.max));
        } else if (w.kind.startsWith("text") && action.equals("type")) {
            String text = w.text.substring(0, w.caret) + arg + w.text.substring(w.caret);
            if (text.length() > w.maxSize) {
                System.out.println("#" + id + " is full");
                return;
            }
            w.text = text;
            w.caret += arg.length();
        } else {
            System.out.println("#" + id + " does not take that");
            return;
        }
        changed(w);
        if (index >= 0) {
            post(1, 2, ITEM_STATE_KEYCODE_FIRST + index);
        }
    }

    // ---------------------------------------------------------------- widgets

    static class Widget {
        int id;
        String kind;
        String label;
        String text = "";
        int value, max, maxSize, constraints, caret, type;
        boolean interactive;
        Object image;
        ArrayList<Integer> items = new ArrayList<Integer>();
        ArrayList<String> elements = new ArrayList<String>();
        ArrayList<Boolean> selected = new ArrayList<Boolean>();
    }

    static final Map<Integer, Widget> widgets = new HashMap<Integer, Widget>();
    static final Map<Object, Widget> screens = new IdentityHashMap<Object, Widget>();
    private static int nextId = 1;

    static synchronized Widget create(String kind, String label) {
        Widget w = new Widget();
        w.id = nextId++;
        w.kind = kind;
        w.label = label;
        widgets.put(w.id, w);
        return w;
    }

    static synchronized Widget widget(int id) {
        Widget w = widgets.get(id);
        if (w == null) {
            throw new IllegalArgumentException("no widget #" + id);
        }
        return w;
    }

    /** The widget of an Item, found by the item's native id. */
    static Widget item(Object item) {
        return widget(intField(item, "nativeID"));
    }

    /** The native form of a Screen that has no native id of its own. */
    static synchronized Widget screenOf(Object screenObject) {
        Widget w = screens.get(screenObject);
        if (w == null) {
            w = create("form", null);
            screens.put(screenObject, w);
        }
        return w;
    }

    // ---------------------------------------------------------------- the screen

    public static final BufferedImage screen = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);

    static {
        clear(screen);
    }

    /** The shown Form, List or TextBox, its Screen object; null when a Canvas or nothing shows. */
    static Widget shown;
    static Object shownScreen;
    static Object[] commands = new Object[0];
    static boolean menuOpen;
    static int menuSelection;
    static String lastScreen = "";

    /** Paints an image (the screen, or a new mutable image) white. */
    static void clear(BufferedImage img) {
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
    }

    static synchronized void show(Object screenObject, Widget w) {
        shownScreen = screenObject;
        shown = w;
        print();
    }

    static synchronized void hide(Widget w, boolean isMenu) {
        if (shown == w && !isMenu) {
            shown = null;
            shownScreen = null;
        }
    }

    static synchronized void changed(Widget w) {
        if (shown != null && (w == shown || shown.items.contains(w.id))) {
            print();
        }
    }

    /** The text screen (or the open menu) as last printed, or "" while none shows. */
    public static synchronized String screenText() {
        return shown == null && !menuOpen ? "" : lastScreen;
    }

    static synchronized void print() {
        StringBuilder b = new StringBuilder();
        if (shown == null) {
            printMenu(b);
            lastScreen = b.toString();
            return;
        }
        b.append("== ").append(field(shownScreen, "title"));
        if (!shown.kind.equals("form")) {
            b.append(" #").append(shown.id);
        }
        b.append(" ==\n");
        Object ticker = field(shownScreen, "ticker");
        if (ticker != null) {
            b.append("ticker: ").append(widget(intField(ticker, "tickerID")).text).append('\n');
        }
        if (shown.kind.equals("textbox")) {
            b.append('[').append(shown.text).append("]\n");
        }
        for (int i = 0; i < shown.elements.size(); i++) {
            boolean on = shown.selected.get(i);
            b.append(i).append(shown.type == 2 ? (on ? " [x] " : " [ ] ") : (on ? " (*) " : " ( ) "))
                    .append(shown.elements.get(i)).append('\n');
        }
        for (int id : shown.items) {
            Widget w = widgets.get(id);
            b.append('#').append(id).append(' ').append(w.label == null ? "" : w.label)
                    .append(": ").append(content(w)).append('\n');
        }
        printMenu(b);
        lastScreen = b.toString();
    }

    static void printMenu(StringBuilder b) {
        if (menuOpen) {
            b.append("menu:\n");
            for (int i = 0; i < commands.length; i++) {
                b.append(i == menuSelection ? " > " : "   ").append(field(commands[i], "label")).append('\n');
            }
        }
        System.out.print(b);
        System.out.flush();
    }

    static String content(Widget w) {
        if (w.kind.equals("textfield")) {
            return "[" + w.text + "]";
        } else if (w.kind.equals("gauge")) {
            return w.value + "/" + w.max + (w.interactive ? " interactive" : "");
        } else if (w.kind.equals("image")) {
            return w.image == null ? "" : "<image " + intField(w.image, "width") + "x"
                    + intField(w.image, "height") + ">";
        }
        return w.text == null ? "" : w.text;
    }

    /** CRC32 of what the screen shows: the text screen, else the pixels; 0 when blank. */
    static synchronized int digest() {
        CRC32 crc = new CRC32();
        if (shown != null) {
            crc.update(lastScreen.getBytes());
            return (int) crc.getValue();
        }
        boolean blank = true;
        for (int y = 0; y < screen.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                int p = screen.getRGB(x, y);
                blank &= (p & 0xffffff) == 0xffffff;
                crc.update(p >> 16);
                crc.update(p >> 8);
                crc.update(p);
            }
        }
        return blank ? 0 : (int) crc.getValue();
    }

    // ---------------------------------------------------------------- images by handle

    private static final ArrayList<BufferedImage> images = new ArrayList<BufferedImage>();

    static synchronized int keep(BufferedImage img) {
        images.add(img);
        return images.size();
    }

    /** The pixels of an Image, by its native handle (mutable: winHandle, else imageIndex). */
    public static synchronized BufferedImage pixels(Object image) {
        Field f = find(image, "winHandle");
        return images.get(intField(image, f != null ? "winHandle" : "imageIndex") - 1);
    }

    // ---------------------------------------------------------------- fields, as native code reads them

    static Field find(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException x) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object field(Object o, String name) {
        try {
            Field f = find(o, name);
            return f == null ? null : f.get(o);
        } catch (IllegalAccessException x) {
            throw new RuntimeException(x);
        }
    }

    static int intField(Object o, String name) {
        return ((Integer) field(o, name)).intValue();
    }

    static void setField(Object o, String name, Object value) {
        try {
            find(o, name).set(o, value);
        } catch (IllegalAccessException x) {
            throw new RuntimeException(x);
        }
    }
}
