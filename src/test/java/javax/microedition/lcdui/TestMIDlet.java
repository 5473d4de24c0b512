package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import com.sun.midp.midlet.Scheduler;

import handheld.Handheld;

/**
 * A MIDlet that shows one Displayable; tests start it through the Scheduler, as the start
 * does, and end it with the end-all key.
 */
public class TestMIDlet extends MIDlet {
    static Displayable first;
    static volatile TestMIDlet started;
    public boolean destroyed;

    protected void startApp() {
        Display.getDisplay(this).setCurrent(first);
        started = this;
    }

    protected void destroyApp(boolean unconditional) {
        destroyed = unconditional;
    }

    /** Starts a TestMIDlet that shows d; answers it once d is shown. */
    public static TestMIDlet start(Displayable d) throws Exception {
        first = d;
        started = null;
        Thread t = new Thread() {
            public void run() {
                try {
                    Scheduler.getScheduler().schedule(new String[] { TestMIDlet.class.getName() });
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        };
        t.setDaemon(true);
        t.start();
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
        }
        Handheld.awaitIdle();
        return started;
    }

    /** Ends every running MIDlet with the end-all system key, once one has started. */
    public static void endAll() {
        if (started != null) {
            Handheld.input("key 2 OFF");
        }
        started = null;
    }
}
