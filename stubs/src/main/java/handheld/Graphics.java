/*
 * Stand-in natives of lcdui Graphics: each draw lands on the destination image (the screen
 * when there is none) with the Graphics' translation, clip, colour and font applied.
 */
package handheld;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Graphics {
    static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32, BASELINE = 64;

    static Graphics2D open(Object g) {
        Object dest = Handheld.field(g, "destination");
        BufferedImage img = dest == null ? Handheld.screen : Handheld.pixels(dest);
        Graphics2D g2 = img.createGraphics();
        g2.setClip(Handheld.intField(g, "clipX"), Handheld.intField(g, "clipY"),
                Handheld.intField(g, "clipWidth"), Handheld.intField(g, "clipHeight"));
        g2.translate(Handheld.intField(g, "transX"), Handheld.intField(g, "transY"));
        g2.setColor(new Color(Handheld.intField(g, "color")));
        g2.setFont(Font.awt(Handheld.field(g, "font")));
        return g2;
    }

    interface Draw {
        void on(Graphics2D g2);
    }

    static void draw(Object g, Draw d) {
        Graphics2D g2 = open(g);
        try {
            d.on(g2);
        } finally {
            g2.dispose();
        }
    }

    public static void drawLine(Object g, int x1, int y1, int x2, int y2) {
        draw(g, g2 -> g2.drawLine(x1, y1, x2, y2));
    }

    public static void fillRect(Object g, int x, int y, int w, int h) {
        draw(g, g2 -> g2.fillRect(x, y, w, h));
    }

    public static void drawRect(Object g, int x, int y, int w, int h) {
        draw(g, g2 -> g2.drawRect(x, y, w, h));
    }

    public static void drawRoundRect(Object g, int x, int y, int w, int h, int aw, int ah) {
        draw(g, g2 -> g2.drawRoundRect(x, y, w, h, aw, ah));
    }

    public static void fillRoundRect(Object g, int x, int y, int w, int h, int aw, int ah) {
        draw(g, g2 -> g2.fillRoundRect(x, y, w, h, aw, ah));
    }

    public static void fillArc(Object g, int x, int y, int w, int h, int start, int angle) {
        draw(g, g2 -> g2.fillArc(x, y, w, h, start, angle));
    }

    public static void drawArc(Object g, int x, int y, int w, int h, int start, int angle) {
        draw(g, g2 -> g2.drawArc(x, y, w, h, start, angle));
    }

    public static void drawString(Object g, String str, int x, int y, int anchor) {
        draw(g, g2 -> {
            FontMetrics m = g2.getFontMetrics();
            int w = m.stringWidth(str);
            // Anchors are not validated in this stub: a combination that MIDP's Graphics rejects
            // with IllegalArgumentException, such as VCENTER on text, is drawn here as if anchored
            // at the top.
            g2.drawString(str, x - ((anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0),
                    y + ((anchor & BOTTOM) != 0 ? -m.getDescent() : (anchor & BASELINE) != 0 ? 0 : m.getAscent()));
        });
    }

    public static void drawSubstring(Object g, String str, int offset, int len, int x, int y, int anchor) {
        drawString(g, str.substring(offset, offset + len), x, y, anchor);
    }

    public static void drawChar(Object g, char ch, int x, int y, int anchor) {
        drawString(g, String.valueOf(ch), x, y, anchor);
    }

    public static void drawChars(Object g, char[] data, int offset, int len, int x, int y, int anchor) {
        drawString(g, new String(data, offset, len), x, y, anchor);
    }

    public static void drawImage(Object g, Object img, int x, int y, int anchor) {
        BufferedImage src = Handheld.pixels(img);
        // An image anchored at BASELINE is not rejected in this stub, unlike MIDP's Graphics,
        // which throws IllegalArgumentException; here it is drawn as if anchored at the top.
        int left = x - ((anchor & HCENTER) != 0 ? src.getWidth() / 2 : (anchor & RIGHT) != 0 ? src.getWidth() : 0);
        int top = y - ((anchor & VCENTER) != 0 ? src.getHeight() / 2 : (anchor & BOTTOM) != 0 ? src.getHeight() : 0);
        draw(g, g2 -> g2.drawImage(src, left, top, null));
    }
}
