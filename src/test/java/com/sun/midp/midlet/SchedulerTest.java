/*
 * Tests the MIDlet scheduler through TestMIDlet and Handheld input. Starting a MIDlet shows its
 * Form as screen text, and ending all MIDlets destroys it and hides the form. A key 2 END input
 * destroys only the foreground MIDlet and brings back the one started before it.
 */
package com.sun.midp.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TestMIDlet;

import org.junit.Test;

import handheld.Handheld;

public class SchedulerTest {

    @Test
    public void startShowsTheFormAndTheEndAllKeyEndsTheMIDlet() throws Exception {
        Form form = new Form("Started");
        form.append("hello");
        TestMIDlet m = TestMIDlet.start(form);
        // The screen text starts with the form title between == markers, and each item follows a
        // colon on its own line.
        assertTrue(Handheld.screenText().startsWith("== Started ==\n"));
        assertTrue(Handheld.screenText().contains(": hello\n"));

        TestMIDlet.endAll();
        assertTrue(m.destroyed);
        assertFalse(form.isShown());
    }

    @Test
    public void theEndThisKeyEndsOnlyTheCurrentMIDlet() throws Exception {
        Form firstForm = new Form("First");
        TestMIDlet first = TestMIDlet.start(firstForm);
        TestMIDlet second = TestMIDlet.start(new Form("Second"));

        // The second MIDlet is in the foreground, so it is the only one this input destroys.
        Handheld.input("key 2 END");
        assertTrue(second.destroyed);
        assertFalse(first.destroyed);
        // the MIDlet started before it comes back to the foreground
        assertTrue(firstForm.isShown());
        assertEquals("== First ==\n", Handheld.screenText());

        // The same input now ends the first MIDlet, the only one left.
        Handheld.input("key 2 END");
        assertTrue(first.destroyed);
    }
}
