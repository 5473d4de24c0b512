/*
 * Tests the path from Handheld input through the event queue to a Canvas and its command listener.
 * Pad logs each callback into the shared buffer, and take() returns and clears it, so each
 * assertion sees only what happened since the last take. Inputs are text lines such as key,
 * pointer, repaint and menu followed by numbers, and every MIDlet is ended after each test.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.sun.midp.lcdui.DisplayAccess;

import handheld.Handheld;

/**
 * Keys, pointer, menu and commands, and Canvas painting, through the event queue.
 */
public class EventsTest {

    /** What the canvas and the command listener were called with, in order. */
    final StringBuffer log = new StringBuffer();

    /**
     * Kept as fields so that commandAction can tell the two commands apart by identity.
     */
    final Command one = new Command("One", Command.SCREEN, 1);
    final Command two = new Command("Two", Command.SCREEN, 2);

    class Pad extends Canvas implements CommandListener {
        Pad() {
            addCommand(one);
            addCommand(two);
            setCommandListener(this);
        }

        protected void paint(Graphics g) {
            g.setColor(255, 0, 0);
            g.fillRect(0, 0, 10, 10);
            log.append("paint ");
        }

        protected void keyPressed(int keyCode) {
            log.append("pressed " + keyCode + " ");
        }

        protected void keyReleased(int keyCode) {
            log.append("released " + keyCode + " ");
        }

        protected void keyRepeated(int keyCode) {
            log.append("repeated " + keyCode + " ");
        }

        protected void pointerPressed(int x, int y) {
            log.append("down " + x + "," + y + " ");
        }

        protected void pointerReleased(int x, int y) {
            log.append("up " + x + "," + y + " ");
        }

        protected void pointerDragged(int x, int y) {
            log.append("drag " + x + "," + y + " ");
        }

        public void commandAction(Command c, Displayable d) {
            // A trailing ! marks a command delivered with some other Displayable, so a wrong
            // source shows up in the log.
            log.append((c == one ? "one" : c == two ? "two" : "?") + (d == this ? " " : "! "));
        }
    }

    @After
    public void end() {
        TestMIDlet.endAll();
    }

    String take() {
        String s = log.toString();
        log.setLength(0);
        return s;
    }

    @Test
    public void canvasRepaintsAndGetsKeysAndPointer() throws Exception {
        Pad pad = new Pad();
        TestMIDlet.start(pad);
        assertEquals("paint ", take());
        // Paint filled 0..9 in both directions with red; the alpha byte is masked off before the
        // comparison.
        assertEquals(0xff0000, Handheld.screen.getRGB(5, 5) & 0xffffff);
        Handheld.input("repaint");
        Handheld.input("key 2 FIRE");
        Handheld.input("key 3 65");
        Handheld.input("key 1 FIRE");
        Handheld.input("pointer 2 1 2");
        Handheld.input("pointer 3 3 4");
        Handheld.input("pointer 1 5 6");
        // For key and pointer alike, action 2 is a press, 3 a repeat (a drag for the pointer) and
        // 1 a release, and FIRE arrives as key code -5.
        assertEquals("paint pressed -5 repeated 65 released -5 down 1,2 drag 3,4 up 5,6 ", take());
        // Code -5 maps back to FIRE and -1 to UP.
        assertEquals(Canvas.FIRE, pad.getGameAction(-5));
        assertEquals(Canvas.UP, pad.getGameAction(-1));
    }

    @Test
    public void menuOpensMovesPicksAndCancels() throws Exception {
        Pad pad = new Pad();
        TestMIDlet.start(pad);
        take();
        // menu -1 opens the menu with the first command selected, drawn as text with > marking the
        // selection.
        Handheld.input("menu -1");
        assertEquals("menu:\n > One\n   Two\n", Handheld.screenText());
        // A repaint asked for while the menu is shown appears in the log ahead of the command that
        // is picked.
        pad.repaint();
        Handheld.input("key 2 DOWN");
        Handheld.input("key 2 FIRE");
        assertEquals("paint two ", take());

        Handheld.input("menu -1");
        // menu -2 closes the menu with no pick and no log entry; menu 0 then picks the command at
        // index 0, One.
        Handheld.input("menu -2");
        Handheld.input("menu 0");
        assertEquals("paint one ", take());
    }

    @Test
    public void whileTheMenuIsOpenKeysAndPointerGoToItButKeyCode4() throws Exception {
        TestMIDlet.start(new Pad());
        Handheld.input("menu -1");
        take();
        // Key code 4 still reaches the canvas, while UP and the pointer press go to the menu and
        // are not logged.
        Handheld.input("key 2 4");
        Handheld.input("key 2 UP");
        Handheld.input("pointer 2 0 13");
        assertEquals("pressed 4 ", take());
        // The release at 0,13 picks Two and closes the menu, so the next release reaches the
        // canvas again.
        Handheld.input("pointer 1 0 13");
        assertEquals("paint two ", take());
        Handheld.input("pointer 1 0 13");
        assertEquals("up 0,13 ", take());
    }

    @Test
    public void anUnknownEventOrAStaleRecipientDoesNotStopTheEvents() throws Exception {
        TestMIDlet.start(new Pad());
        // An event type that nothing handles is posted first; the queue must still go on to
        // deliver the key below.
        Handheld.post(99);
        DisplayAccess stale = Display.getDisplay(new TestMIDlet()).access;
        // Points the handler at the Display of a MIDlet that was never started; later keys must
        // still reach the pad.
        Display.eventHandler.setEventRecipient(stale, false);
        Handheld.input("key 2 7");
        assertTrue(take().endsWith("pressed 7 "));
    }
}
