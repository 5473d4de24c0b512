/*
 * Shows Forms, Lists, TextBoxes and Items through TestMIDlet and compares the printed screen text
 * and listener callbacks with what each call should produce. User actions go in as Handheld.input
 * lines such as "type <id> text", "pick <id> <index>", "gauge <id> <value>" and "key 2 <name>". An
 * Item is addressed by its native id, and a List or TextBox by the id read from the screen header.
 * Both listeners append to the shared heard vector, and end() ends the started MIDlet after each
 * test.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import handheld.Handheld;

/**
 * Forms, lists, text boxes and items, each shown by a MIDlet and used through input lines.
 */
public class ScreensTest {

    /** What the listeners heard. */
    final Vector heard = new Vector();

    /**
     * Records each changed item in the order it was reported.
     */
    final ItemStateListener itemListener = new ItemStateListener() {
        public void itemStateChanged(Item item) {
            heard.addElement(item);
        }
    };

    /**
     * Records the command and then the displayable, so each command action adds two entries.
     */
    final CommandListener commandListener = new CommandListener() {
        public void commandAction(Command c, Displayable d) {
            heard.addElement(c);
            heard.addElement(d);
        }
    };

    @After
    public void end() {
        TestMIDlet.endAll();
    }

    static String screen() {
        return Handheld.screenText();
    }

    /** The native id of the shown List or TextBox, from the screen's first line. */
    static int shownId() {
        String s = screen();
        // Takes the digits between the first '#' and the first " ==", so a header "== List #7 =="
        // gives 7.
        return Integer.parseInt(s.substring(s.indexOf('#') + 1, s.indexOf(" ==")));
    }

    @Test
    public void formItemsReachTheScreenAndTheListener() throws Exception {
        Form f = new Form("Form");
        StringItem s = new StringItem("S", "one");
        // append answers the new item's index, both before and after the form is shown.
        assertEquals(0, f.append(s));
        TestMIDlet.start(f);
        TextField t = new TextField("T", "", 10, TextField.ANY);
        assertEquals(1, f.append(t));
        assertEquals(2, f.append("plain"));
        assertEquals(3, f.append(Image.createImage(4, 3)));
        Gauge g = new Gauge("G", false, 5, 2);
        // The gauge inserted at 0 pushes every other item down one row. Each row reads "#<native
        // id> label: content", and the string and image appended directly get items of their own,
        // reached through f.get.
        f.insert(0, g);
        assertEquals("== Form ==\n#" + g.getNativeID() + " G: 2/5\n#" + s.getNativeID() + " S: one\n#"
                + t.getNativeID() + " T: []\n#" + f.get(3).getNativeID() + " : plain\n#"
                + f.get(4).getNativeID() + " : <image 4x3>\n", screen());

        StringItem two = new StringItem("S2", "two");
        // Replacing S at index 1 and then deleting G at 0 leaves two as the first of four items.
        f.set(1, two);
        f.delete(0);
        assertEquals(4, f.size());
        assertSame(two, f.get(0));
        assertTrue(screen().startsWith("== Form ==\n#" + two.getNativeID() + " S2: two\n#" + t.getNativeID()));

        f.setItemStateListener(itemListener);
        // Typing sets the field's text and reports the field once to the listener set on the form.
        Handheld.input("type " + t.getNativeID() + " abc");
        assertEquals("abc", t.getString());
        assertEquals(1, heard.size());
        assertSame(t, heard.elementAt(0));
    }

    @Test
    public void implicitListSelectsThroughItsChoiceGroupAndFireSends() throws Exception {
        List l = new List("List", List.IMPLICIT, new String[] { "a", "b" }, null);
        l.append("c", null);
        l.setCommandListener(commandListener);
        TestMIDlet.start(l);
        int id = shownId();
        // An implicit list starts with element 0 selected, shown as (*), and the element appended
        // before showing appears too.
        assertEquals("== List #" + id + " ==\n0 (*) a\n1 ( ) b\n2 ( ) c\n", screen());

        // Picking element 2 selects it and sends SELECT_COMMAND with the list to the command
        // listener.
        Handheld.input("pick " + id + " 2");
        assertEquals(2, l.getSelectedIndex());
        assertSame(List.SELECT_COMMAND, heard.elementAt(0));
        assertSame(l, heard.elementAt(1));

        // FIRE is expected to send the select command again, two more entries for four in all. UP
        // sends nothing.
        Handheld.input("key 2 FIRE");
        assertEquals(4, heard.size());
        Handheld.input("key 2 UP");
        assertEquals(4, heard.size());
    }

    @Test
    public void textBoxEditsAndTypedText() throws Exception {
        TextBox b = new TextBox("Box", "hello", 12, TextField.ANY);
        TestMIDlet.start(b);
        // Inserting at 5, the end of "hello", appends, and the caret is expected right after the
        // inserted text, at 11.
        b.insert(" world", 5);
        assertEquals("hello world", b.getString());
        assertEquals(11, b.getCaretPosition());
        b.delete(0, 6);
        // After deleting "hello ", this inserts one char from offset 1 of the array, 'A', at
        // position 0.
        b.insert(new char[] { 'x', 'A', 'y' }, 1, 1, 0);
        assertEquals("Aworld", b.getString());
        char[] chars = new char[8];
        assertEquals(6, b.getChars(chars));
        assertEquals('A', chars[0]);
        // Takes 3 chars from offset 2, "cde". Shrinking the maximum to 2 then cuts the text to
        // "cd" and answers the new maximum.
        b.setChars("abcdef".toCharArray(), 2, 3);
        assertEquals(3, b.size());
        assertEquals(2, b.setMaxSize(2));
        assertEquals("cd", b.getString());
        assertEquals(2, b.getMaxSize());
        b.setMaxSize(12);
        b.setConstraints(TextField.NUMERIC | TextField.PASSWORD);
        // NUMERIC is 2 and PASSWORD is 0x10000, so the combined constraints read 65536 + 2 =
        // 65538.
        assertEquals(65538, b.getConstraints());
        b.setString(null);
        assertEquals("", b.getString());

        int id = shownId();
        // setString(null) left the box empty, so the typed text becomes its whole content.
        Handheld.input("type " + id + " typed");
        assertEquals("typed", b.getString());
        assertEquals("== Box #" + id + " ==\n[typed]\n", screen());
    }

    @Test
    public void textFieldEditsAndTypedText() throws Exception {
        // A null initial text reads back as "".
        TextField t = new TextField("Name", null, 10, TextField.ANY);
        Form f = new Form("F", new Item[] { t });
        TestMIDlet.start(f);
        assertEquals("", t.getString());
        t.setString("Bob");
        // Position 9 lies past the end of "Bob" and is expected to append, giving "Bobby". The
        // delete that follows removes the B.
        t.insert("by", 9);
        t.delete(0, 1);
        assertEquals("obby", t.getString());
        // setChars keeps "xy". Inserting 2 chars from offset 1 of "ABC" at position 1 then gives
        // "xBCy".
        t.setChars("xyz".toCharArray(), 0, 2);
        t.insert("ABC".toCharArray(), 1, 2, 1);
        assertEquals("xBCy", t.getString());
        char[] chars = new char[4];
        assertEquals(4, t.getChars(chars));
        assertArrayEquals("xBCy".toCharArray(), chars);
        // The caret is left just past "BC", which is where the typed "!" lands below.
        assertEquals(3, t.getCaretPosition());
        assertEquals(4, t.size());
        assertEquals(10, t.getMaxSize());
        t.setConstraints(TextField.EMAILADDR);
        assertEquals(TextField.EMAILADDR, t.getConstraints());

        Handheld.input("type " + t.getNativeID() + " !");
        assertEquals("xBC!y", t.getString());
        assertTrue(screen().contains("Name: [xBC!y]\n"));
    }

    @Test
    public void stringItemTextAndLabel() throws Exception {
        StringItem s = new StringItem(null, "text");
        Form f = new Form("F", new Item[] { s });
        TestMIDlet.start(f);
        assertNull(s.getLabel());
        s.setLabel("Label");
        s.setText("new");
        assertEquals("Label", s.getLabel());
        assertEquals("new", s.getText());
        assertTrue(screen().contains("Label: new\n"));
    }

    @Test
    public void gaugeValueMaximumAndUserSetting() throws Exception {
        // An interactive gauge with maximum 10 and value 4.
        Gauge g = new Gauge("G", true, 10, 4);
        Form f = new Form("F", new Item[] { g });
        f.setItemStateListener(itemListener);
        TestMIDlet.start(f);
        assertEquals(4, g.getValue());
        assertEquals(10, g.getMaxValue());
        assertTrue(g.isInteractive());
        // The maximum is raised first, so the value 15 falls inside the range 0 to 20.
        g.setMaxValue(20);
        g.setValue(15);
        assertTrue(screen().contains("G: 15/20 interactive\n"));

        // A value set by the user is reported to the item listener, unlike the setValue call
        // above.
        Handheld.input("gauge " + g.getNativeID() + " 7");
        assertEquals(7, g.getValue());
        assertSame(g, heard.elementAt(0));
        assertFalse(new Gauge("H", false, 3, 1).isInteractive());
    }

    @Test
    public void titleAndTickerBeforeAndWhileShown() throws Exception {
        Form f = new Form("Before");
        // Tickers are set and cleared before showing. Only the one set last, "news", appears on
        // the screen.
        f.setTicker(new Ticker("tick"));
        f.setTicker(null);
        f.setTicker(null);
        Ticker t = new Ticker("news");
        f.setTicker(t);
        TestMIDlet.start(f);
        assertEquals("== Before ==\nticker: news\n", screen());

        // Title and ticker changes made while shown reprint the screen, and removing the ticker
        // drops its line.
        f.setTitle("After");
        t.setString("more news");
        assertEquals("== After ==\nticker: more news\n", screen());
        assertEquals("After", f.getTitle());
        assertEquals("more news", f.getTicker().getString());
        f.setTicker(null);
        assertEquals("== After ==\n", screen());
    }
}
