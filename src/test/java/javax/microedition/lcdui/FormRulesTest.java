/*
 * Tests the ownership rules of Form: an item can belong to one form at a time, and delete and set
 * release the item they remove. Bad indexes and null strings raise exceptions. It also checks that
 * item-state key codes reach the listener for the first and the last of 156 items, and that
 * removing the listener stops those calls.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import handheld.Handheld;

public class FormRulesTest {

    @After
    public void end() {
        TestMIDlet.endAll();
    }

    @Test
    public void anItemOwnedElsewhereIsRefusedAndDeleteAndSetFreeTheOldItem() {
        Form a = new Form("A");
        Form b = new Form("B");
        StringItem s = new StringItem(null, "s");
        StringItem t = new StringItem(null, "t");
        a.append(s);
        try {
            // s belongs to a, so append, insert and set on b are all refused, and b is left
            // holding only t.
            b.append(s);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            b.insert(0, s);
            fail();
        } catch (IllegalStateException expected) {
        }
        b.append(t);
        try {
            b.set(0, s);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(1, b.size());
        assertSame(t, b.get(0));

        // Deleting releases s from a, and set releases t from b, so each item can then join the
        // other form.
        a.delete(0);
        b.set(0, s);
        a.append(t);
        assertSame(s, b.get(0));
        try {
            // a now holds one item, t, so index 1 is past the end.
            a.delete(1);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // t belongs to a, so a constructor array that holds it is refused as well.
            new Form("C", new Item[] { t });
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            a.append((String) null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void itemStateKeyCodesCoverTheFirst156Items() throws Exception {
        Form f = new Form("Many");
        for (int i = 0; i < 156; i++) {
            f.append("item " + i);
        }
        final Vector heard = new Vector();
        f.setItemStateListener(new ItemStateListener() {
            public void itemStateChanged(Item item) {
                heard.addElement(item);
            }
        });
        TestMIDlet.start(f);
        // Codes -255 to -100 select items 0 to 155 (-255 + 155 = -100), so -256 and -99 fall
        // outside and only two items are reported.
        Handheld.input("key 2 -256");
        Handheld.input("key 2 -255");
        Handheld.input("key 2 -100");
        Handheld.input("key 2 -99");
        assertEquals(2, heard.size());
        assertSame(f.get(0), heard.elementAt(0));
        assertSame(f.get(155), heard.elementAt(1));

        // With the listener removed, a valid code delivers nothing.
        f.setItemStateListener(null);
        Handheld.input("key 2 -255");
        assertEquals(2, heard.size());
    }
}
