/*
 * Tests Twag's line layout by reading its private linesInfo and nrOfLines fields through
 * reflection: line i starts at the (entry, offset) pair stored in linesInfo[2i] and
 * linesInfo[2i+1]. Other checks paint into a 60x80 image and report the bounding box of non-white
 * pixels, or check heights, traverse results and element editing. All pixel numbers assume the
 * default font's 14-pixel line height, asserted first.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Test;

import handheld.Handheld;

/**
 * Twag's line layout, on the stand-in's font (line height 14, space 4).
 */
public class TwagTest {

    static final Font FONT = Font.getDefaultFont();
    static final int H = FONT.getHeight();

    /** The line starts, each "(element entry,offset)". */
    static String starts(Twag t) throws Exception {
        // The fields are looked up by name, so renaming them in Twag breaks every starts() check.
        Field info = Twag.class.getDeclaredField("linesInfo");
        Field lines = Twag.class.getDeclaredField("nrOfLines");
        info.setAccessible(true);
        lines.setAccessible(true);
        short[] li = (short[]) info.get(t);
        StringBuffer b = new StringBuffer();
        // Only the first nrOfLines pairs are read, and any rest of the array is ignored.
        for (int i = 0; i < lines.getInt(t); i++) {
            b.append("(" + li[2 * i] + "," + li[2 * i + 1] + ")");
        }
        return b.toString();
    }

    static Twag twag(int width, String[] s) {
        Twag t = new Twag(s, FONT);
        t.setWidth(width);
        return t;
    }

    /** Paints t within the clip; answers the painted area: "top-bottom left-right". */
    static String painted(Twag t, int clipY, int clipH) {
        // A new mutable image is white, so only pixels Twag paints differ from 0xffffff.
        Image img = Image.createImage(60, 80);
        Graphics g = img.getGraphics();
        g.setClip(0, clipY, 60, clipH);
        t.paint(g);
        BufferedImage b = Handheld.pixels(img);
        int top = -1, bottom = -1, left = 60, right = -1;
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                // Alpha is masked off. When nothing is painted the result reads "-1--1 60--1".
                if ((b.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    top = top < 0 ? y : top;
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        return top + "-" + bottom + " " + left + "-" + right;
    }

    @Test
    public void stringsAndWordsBreakIntoLines() throws Exception {
        assertEquals(14, H);
        // At width 40, "hello world" breaks after the space, and the second line starts at
        // "world", offset 6.
        assertEquals("(0,0)(0,6)", starts(twag(40, new String[] { "hello world" })));
        assertEquals(2 * H, twag(40, new String[] { "hello world" }).getHeight());
        // a word wider than the line is split by characters
        assertEquals("(0,0)(0,6)(0,13)(0,19)(0,24)", starts(twag(40, new String[] { "abcdefghijklmnopqrstuvwxyz" })));
        // "ab" and "cd" make one word across two elements
        assertEquals("(0,0)(2,3)", starts(twag(40, new String[] { "ab", "cd ef" })));
        // At width 60 all the text fits on one line, so there is no break.
        assertEquals("(0,0)", starts(twag(60, new String[] { "ab", "cd ef" })));
    }

    @Test
    public void newlinesStartLines() throws Exception {
        // A newline starts the next line just after itself: in "ab\ncd" that is offset 3.
        assertEquals("(0,0)(0,3)", starts(twag(60, new String[] { "ab\ncd" })));
        // A trailing newline still opens an empty line, here starting at entry 2, offset 0.
        assertEquals("(0,0)(2,0)", starts(twag(60, new String[] { "ab\n" })));
        // At width 30, "cd ef" fits on one line and "gh" wraps to offset 9.
        assertEquals("(0,0)(0,3)(0,9)", starts(twag(30, new String[] { "ab\ncd ef gh" })));
    }

    /**
     * Puts "ab", then an Image or an Item chosen by instanceof, then "cd", all at width 60.
     */
    static Twag withImage(Object image) {
        Twag t = new Twag(FONT);
        t.append("ab");
        if (image instanceof Image) {
            t.append((Image) image);
        } else {
            t.append((Item) image);
        }
        t.append("cd");
        t.setWidth(60);
        return t;
    }

    static Image black(int w, int h) {
        Image img = Image.createImage(w, h);
        // Fills in the default colour, black, so every pixel of the image counts as painted.
        img.getGraphics().fillRect(0, 0, w, h);
        return img;
    }

    @Test
    public void imagesTakeWholeLinesAndAlignBetweenBreaks() throws Exception {
        // no breaks: the image follows the text and "cd" follows it on its last row
        Twag plain = withImage(black(10, 40));
        assertEquals("(0,0)(2,14)(2,28)", starts(plain));
        // The box is cut exactly at the clip, rows 11 to 40, since nothing outside it is drawn.
        assertEquals("11-40 14-35", painted(plain, 11, 30));

        int breaks = Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER;
        int[] layouts = { Item.LAYOUT_LEFT, Item.LAYOUT_CENTER, Item.LAYOUT_RIGHT };
        // With breaks before and after, the 20-pixel-high image sits alone from y 18 to 37. Its
        // 10-pixel width moves with the layout: x 0 for left, (60-10)/2 = 25 for centre, 60-10 =
        // 50 for right.
        String[] expected = { "18-37 0-9", "18-37 25-34", "18-37 50-59" };
        for (int i = 0; i < layouts.length; i++) {
            Twag t = withImage(new ImageItem(null, black(10, 20), breaks | layouts[i], null));
            // The line starts are the same for all three layouts; only the horizontal placement
            // differs.
            assertEquals("(0,0)(3,0)(3,14)(4,0)", starts(t));
            assertEquals(expected[i], painted(t, 14, 2 * H));
        }
    }

    @Test
    public void anOffsetIndentsTheLinesAfterTheFirst() throws Exception {
        assertEquals("(0,0)(0,4)(0,8)", starts(twag(40, new String[] { "one two three" })));
        Twag t = new Twag(new String[] { "one two three" }, FONT);
        // With the offset on, the lines after the first are indented and narrower, so "three" is
        // split and a fourth line starts at offset 12.
        t.setOffset(true);
        t.setWidth(40);
        assertEquals("(0,0)(0,4)(0,8)(0,12)", starts(t));
        // The left edge of 12 rather than near 0 shows the indent of the lines after the first.
        assertEquals("17-52 12-33", painted(t, H, 4 * H));
    }

    @Test
    public void heightBoundsAndTraverseIncrements() throws Exception {
        // Eight one-letter lines give a height of 8 * 14 = 112.
        Twag t = twag(60, new String[] { "a\nb\nc\nd\ne\nf\ng\nh" });
        assertEquals(8 * H, t.getHeight());
        // Moving down from 0 with a 45-pixel view answers two whole lines, 28. With a 12-pixel
        // view, less than one line, it still answers one line, 14.
        assertEquals(2 * H, t.traverse(Canvas.DOWN, 0, 45, false, false));
        assertEquals(H, t.traverse(Canvas.DOWN, 0, 12, false, false));
        assertEquals(20, t.traverse(Canvas.UP, 20, 60, false, false));
        // From 40 with a 100-pixel view, the move stops at the bottom: 112 - 100 = 12.
        assertEquals(8 * H - 100, t.traverse(Canvas.DOWN, 40, 100, false, false));
        // At 70 with the whole height in view, the two boolean flags decide between 0 and -1.
        // Moving up from 0 also answers -1.
        assertEquals(0, t.traverse(Canvas.DOWN, 70, 8 * H, true, true));
        assertEquals(-1, t.traverse(Canvas.DOWN, 70, 8 * H, false, true));
        assertEquals(-1, t.traverse(Canvas.UP, 0, 40, false, true));

        // A minimum above the content height raises it and a maximum caps it. A negative minimum
        // then leaves the capped 50, and an empty string has height 0.
        t.setMinHeight(200);
        assertEquals(200, t.getHeight());
        t.setMaxHeight(50);
        assertEquals(50, t.getHeight());
        t.setMinHeight(-5);
        assertEquals(50, t.getHeight());
        assertEquals(0, twag(60, new String[] { "" }).getHeight());
    }

    @Test
    public void paintDrawsOnlyTheLinesInTheClip() throws Exception {
        Twag t = twag(60, new String[] { "aaa\nbbb\nccc" });
        assertEquals("5-38 1-19", painted(t, 0, 3 * H));
        // A one-line clip from 14 to 27 paints only the glyph rows of "bbb".
        assertEquals("16-24 1-19", painted(t, H, H));
        assertEquals("20-33 1-19", painted(t, 20, H));
        // A clip below the three lines paints nothing.
        assertEquals("-1--1 60--1", painted(t, 3 * H, H));
    }

    @Test
    public void elementsAreInsertedSetAndDeleted() throws Exception {
        Twag t = new Twag(FONT);
        t.setWidth(60);
        // append answers the new element's index.
        assertEquals(0, t.append("x"));
        assertEquals(2 * H, t.set(0, "a\nb\nc"));
        // Inserting before the text element leaves two elements, and the lines of "a\nb\nc" now
        // start at entry 2.
        t.insert(0);
        assertEquals(2, t.getSize());
        assertEquals("(2,0)(2,2)(2,4)", starts(t));
        t.set(0, "zz");
        t.delete(1);
        // After the delete one element remains, so the first of the two appended strings gets
        // index 1.
        assertEquals(1, t.append(new String[] { "p", "q" }));
        assertEquals(0, t.get("zz"));
        assertEquals("q", t.get(2));
        // An object not held as an element gives a negative index.
        assertTrue(t.get(new Object()) < 0);
    }
}
