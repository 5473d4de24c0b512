/*
 * Tests image creation, drawing on mutable images, font metrics and the screen digest, reading
 * pixels through Handheld.pixels. The rgb helper returns one pixel and count returns how many
 * pixels have one colour, both with alpha masked off, so draws are checked by area. One test loads
 * a second copy of ResourceFetcher in its own class loader to read a large compressed resource.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Test;

import com.sun.midp.lcdui.ScreenGrabber;

import handheld.Handheld;

/**
 * Images, drawing on them, fonts and the screen digest. Pixels are read from the stand-in's
 * image of the destination.
 */
public class ImagesTest {

    static final int WHITE = 0xffffff, BLACK = 0, RED = 0xff0000, GREEN = 0x00ff00;

    static int rgb(Image img, int x, int y) {
        // Alpha is masked off so results compare directly with the 24-bit colour constants.
        return Handheld.pixels(img).getRGB(x, y) & 0xffffff;
    }

    static int count(Image img, int color) {
        BufferedImage b = Handheld.pixels(img);
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += (b.getRGB(x, y) & 0xffffff) == color ? 1 : 0;
            }
        }
        return n;
    }

    @After
    public void end() {
        TestMIDlet.endAll();
    }

    /** A resource compressed in the suite's archive comes in more than one read. */
    @Test
    public void resourceInAnArchiveIsReadWhole() throws Exception {
        // Random bytes from a fixed seed hardly compress yet stay the same between runs, so the
        // 200000-byte entry stays large inside the jar.
        byte[] data = new byte[200000];
        new Random(1).nextBytes(data);
        File jar = File.createTempFile("suite", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("big.bin"));
            out.write(data);
        }
        // The new loader's parent is null, so ResourceFetcher is loaded again from the classes
        // location and its resource lookup sees the temporary jar holding big.bin.
        URL classes = ResourceFetcher.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader suite = new URLClassLoader(new URL[] { classes, jar.toURI().toURL() }, null)) {
            Constructor<?> fetch = suite.loadClass(ResourceFetcher.class.getName()).getConstructor(String.class);
            fetch.setAccessible(true);
            Object fetched = fetch.newInstance("/big.bin");
            Method bytes = fetched.getClass().getMethod("getBytes");
            bytes.setAccessible(true);
            assertArrayEquals(data, (byte[]) bytes.invoke(fetched));
        }
    }

    @Test
    public void imagesFromAResourceFromBytesMutableAndCopied() throws IOException {
        Image icon = Image.createImage("/icon.png");
        assertEquals(3, icon.getWidth());
        assertEquals(2, icon.getHeight());
        assertFalse(icon.isMutable());
        assertEquals(GREEN, rgb(icon, 2, 1));
        try {
            icon.getGraphics();
            fail();
        } catch (IllegalStateException expected) {
        }

        // The PNG bytes are copied after one leading zero, so decoding from offset 1 with length
        // size - 1 shows the offset is honoured.
        InputStream in = getClass().getResourceAsStream("/icon.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0);
        for (int b; (b = in.read()) != -1;) {
            bytes.write(b);
        }
        Image decoded = Image.createImage(bytes.toByteArray(), 1, bytes.size() - 1);
        assertEquals(RED, rgb(decoded, 0, 0));
        try {
            Image.createImage(new byte[] { 1, 2, 3 }, 0, 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            Image.createImage("/missing.png");
            fail();
        } catch (IOException expected) {
        }

        Image mutable = Image.createImage(20, 10);
        assertTrue(mutable.isMutable());
        assertEquals(200, count(mutable, WHITE));
        Graphics g = mutable.getGraphics();
        // The 3x2 icon placed at 17,8 puts its pixel 2,1 (green) at 19,9, and the copy at 0,0 puts
        // its red pixel 0,0 there.
        g.drawImage(icon, 17, 8, Graphics.TOP | Graphics.LEFT);
        g.drawImage(icon, 0, 0, Graphics.TOP | Graphics.LEFT);
        Image copy = Image.createImage(mutable);
        assertFalse(copy.isMutable());
        assertEquals(20, copy.getWidth());
        // Filling the mutable image black after copying shows that the copy kept its own pixels.
        g.fillRect(0, 0, 20, 10);
        assertEquals(RED, rgb(copy, 0, 0));
        assertEquals(GREEN, rgb(copy, 19, 9));
        assertEquals(BLACK, rgb(mutable, 19, 9));
        // An immutable source comes back as the same object.
        assertTrue(Image.createImage(icon) == icon);
    }

    @Test
    public void everyDrawLandsOnTheImageWithTranslationClipAndColour() {
        Image img = Image.createImage(40, 40);
        Graphics g = img.getGraphics();
        g.translate(10, 10);
        // With translation 10,10, this clip covers image pixels 5..24 and reads back as -5,-5 with
        // size 20.
        g.clipRect(-5, -5, 20, 20);
        assertEquals(-5, g.getClipX());
        assertEquals(-5, g.getClipY());
        assertEquals(20, g.getClipWidth());
        // Intersecting with image pixels 10..39 leaves 10..24, a 15x15 area that bounds the fill
        // below.
        g.clipRect(0, 0, 30, 30);
        assertEquals(0, g.getClipX());
        assertEquals(15, g.getClipHeight());
        g.setColor(1, 2, 3);
        g.fillRect(-10, -10, 40, 40);
        assertEquals(15 * 15, count(img, 0x010203));
        assertEquals(0x010203, rgb(img, 10, 10));

        g.setClip(-10, -10, 40, 40);
        g.setGrayScale(255);
        g.fillRect(-10, -10, 40, 40);
        // After the clip is widened to the whole 40x40 image, all 1600 pixels are white.
        assertEquals(1600, count(img, WHITE));
        try {
            g.setColor(256, 0, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        int[] drawn = new int[12];
        for (int i = 0; i < drawn.length; i++) {
            // Each draw gets its own colour, so counting that colour finds the pixels that draw
            // left behind.
            g.setColor(0x123400 + i);
            draw(g, i);
            drawn[i] = count(img, 0x123400 + i);
            assertTrue("draw " + i, drawn[i] > 0);
        }
        // With translation 10,10 still set, the line from 0 to 10 covers 11 pixels including both
        // ends, drawRect outlines an 11x11 square of 4 * 10 pixels, and a 10x10 fillRect covers
        // 100.
        assertEquals(11, drawn[0]);
        assertEquals(4 * 10, drawn[1]);
        assertEquals(100, drawn[2]);
    }

    static void draw(Graphics g, int i) {
        int a = Graphics.TOP | Graphics.LEFT;
        switch (i) {
            case 0: g.drawLine(0, 0, 10, 0); break;
            case 1: g.drawRect(0, 2, 10, 10); break;
            case 2: g.fillRect(1, 3, 10, 10); break;
            case 3: g.drawRoundRect(12, 12, 10, 10, 4, 4); break;
            case 4: g.fillRoundRect(13, 13, 8, 8, 4, 4); break;
            case 5: g.drawArc(-10, 12, 10, 10, 0, 180); break;
            case 6: g.fillArc(-10, 20, 10, 10, 0, 360); break;
            case 7: g.drawString("Wy", 0, 14, a); break;
            case 8: g.drawSubstring("xxMy", 2, 2, 10, -8, a); break;
            case 9: g.drawChar('W', 20, -10, a); break;
            case 10: g.drawChars("-WW-".toCharArray(), 1, 2, -10, -10, a); break;
            // A new white 3x3 image is drawn, then one pixel is filled over it in the current
            // colour, which leaves that colour on the image.
            default: g.drawImage(Image.createImage(3, 3), 25, 25, a); g.fillRect(25, 25, 1, 1);
        }
    }

    @Test
    public void fontMetricsAndTheScreenDigest() throws Exception {
        Font f = Font.getDefaultFont();
        assertTrue(f.getHeight() > 0);
        // A substring's width is the sum of its characters' widths: offset 1 and length 2 of
        // "xWiy" is "Wi".
        assertEquals(f.charWidth('W') + f.charWidth('i'), f.substringWidth("xWiy", 1, 2));

        final int[] color = { WHITE };
        Canvas blank = new Canvas() {
            protected void paint(Graphics g) {
                g.setColor(color[0]);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        TestMIDlet.start(blank);
        // With the canvas painted white, getData returns null; after a red repaint it returns
        // bytes.
        assertNull(ScreenGrabber.getInstance().getData());
        color[0] = RED;
        blank.repaint();
        byte[] red = ScreenGrabber.getInstance().getData();
        assertNotNull(red);
        int digest = handheld.ScreenGrabber.sysGetScreenDigest();
        // The first four bytes of the data form the digest in big-endian order; & 0xff stops each
        // byte from sign-extending.
        assertEquals(digest, ((red[0] & 0xff) << 24) | ((red[1] & 0xff) << 16) | ((red[2] & 0xff) << 8) | (red[3] & 0xff));
        color[0] = GREEN;
        blank.repaint();
        // A green repaint must change the data.
        assertFalse(java.util.Arrays.equals(red, ScreenGrabber.getInstance().getData()));
    }
}
