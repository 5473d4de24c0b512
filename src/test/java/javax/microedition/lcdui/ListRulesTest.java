/*
 * Checks List's selection and element rules through its own methods, without showing the list.
 * EXCLUSIVE and IMPLICIT lists keep exactly one element selected while they hold any elements.
 * MULTIPLE keeps a separate flag for each element. Bad indices, null strings, too-short flag
 * arrays and unknown list types raise exceptions.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ListRulesTest {

    static List list(int type) {
        // Every test starts from these three elements, a, b and c, with a null image array.
        return new List("L", type, new String[] { "a", "b", "c" }, null);
    }

    @Test
    public void exclusiveAndImplicitKeepOneElementSelected() {
        int[] types = { Choice.EXCLUSIVE, Choice.IMPLICIT };
        for (int i = 0; i < types.length; i++) {
            List l = list(types[i]);
            assertEquals(0, l.getSelectedIndex());
            l.setSelectedIndex(2, true);
            // Deselecting the only selected element of a single-choice list is expected to leave
            // it selected, so index 2 stays.
            l.setSelectedIndex(2, false);
            assertEquals(2, l.getSelectedIndex());
            // The array is one longer than the list, and its extra entry is expected to come back
            // false. The return value counts the selected elements.
            boolean[] flags = new boolean[4];
            assertEquals(1, l.getSelectedFlags(flags));
            assertArrayEquals(new boolean[] { false, false, true, false }, flags);

            // With several flags true, the first true one, index 1, is expected to win. With all
            // flags false, the selection falls back to element 0.
            l.setSelectedFlags(new boolean[] { false, true, true });
            assertEquals(1, l.getSelectedIndex());
            l.setSelectedFlags(new boolean[3]);
            assertEquals(0, l.getSelectedIndex());

            l.setSelectedIndex(2, true);
            // Deleting the selected last element is expected to move the selection to the new last
            // element, index 1.
            l.delete(2);
            assertEquals(1, l.getSelectedIndex());
            l.delete(0);
            l.delete(0);
            // Once the list is empty there is no selection, and the first element appended
            // afterwards becomes selected.
            assertEquals(-1, l.getSelectedIndex());
            l.append("new", null);
            assertTrue(l.isSelected(0));
        }
    }

    @Test
    public void multipleKeepsAFlagEachAndHasNoSelectedIndex() {
        List l = list(Choice.MULTIPLE);
        // A MULTIPLE list starts with nothing selected.
        assertFalse(l.isSelected(0));
        l.setSelectedIndex(0, true);
        l.setSelectedIndex(2, true);
        l.setSelectedIndex(0, false);
        // getSelectedIndex stays -1 for MULTIPLE even while element 2 is selected.
        assertEquals(-1, l.getSelectedIndex());
        boolean[] flags = new boolean[3];
        assertEquals(1, l.getSelectedFlags(flags));
        assertArrayEquals(new boolean[] { false, false, true }, flags);
        l.setSelectedFlags(new boolean[] { true, true, false });
        // Inserting at 0 shifts the existing flags right, and the new element z starts unselected:
        // {true,true,false} becomes {false,true,true,false}.
        l.insert(0, "z", null);
        assertArrayEquals(new boolean[] { false, true, true, false }, selection(l));
    }

    static boolean[] selection(List l) {
        // The array is sized to the list, so no padding entries appear. The count that
        // getSelectedFlags returns is dropped.
        boolean[] flags = new boolean[l.size()];
        l.getSelectedFlags(flags);
        return flags;
    }

    @Test
    public void elementsRangesAndNulls() {
        List l = list(Choice.EXCLUSIVE);
        Image img = Image.createImage(2, 2);
        // Inserting at index size, here 3, appends. Inserting at 5 on the four-element list below
        // must fail.
        l.insert(3, "d", img);
        l.set(0, "A", null);
        assertEquals("A", l.getString(0));
        assertEquals(img, l.getImage(3));
        assertNull(l.getImage(0));
        // -1 and 4 lie just outside the valid indices 0 to 3 once d is added.
        int[] bad = { -1, 4 };
        for (int i = 0; i < bad.length; i++) {
            try {
                l.getString(bad[i]);
                fail();
            } catch (IndexOutOfBoundsException expected) {
            }
            try {
                l.setSelectedIndex(bad[i], true);
                fail();
            } catch (IndexOutOfBoundsException expected) {
            }
        }
        try {
            l.insert(5, "e", null);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            l.append(null, null);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            l.set(0, null, null);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // A flag array shorter than the list, 3 for 4 elements, is rejected.
            l.getSelectedFlags(new boolean[3]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new List("L", 4);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new List("L", List.IMPLICIT, new String[] { "a", null }, null);
            fail();
        } catch (NullPointerException expected) {
        }
        // None of the failed calls changed the list's length.
        assertEquals(4, l.size());
    }
}
