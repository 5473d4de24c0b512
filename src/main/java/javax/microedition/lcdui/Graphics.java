/*
 * Holds the drawing state (translation, clip, colour and font) that the native draws apply to the
 * screen or to an image. The clip is stored in untranslated coordinates, so translate moves the
 * origin without moving the clip, and the clip getters subtract the translation on the way out.
 * Both clipRect and setClip add the translation to their arguments and end in setAbsoluteClip,
 * which clamps a negative size to zero.
 */
package javax.microedition.lcdui;

public class Graphics {

    /** Anchor points. */
    public static final int LEFT = 4;
    public static final int TOP = 16;

    /**
     * The image drawn on; null for the screen.
     */
    Image destination;

    /**
     * Translation, clip (in untranslated coordinates), colour and font: the state that the
     * native draws apply.
     */
    private int transX, transY;
    private int clipX, clipY, clipWidth, clipHeight;
    private int color;
    private Font font;

    Graphics(int width, int height) {
        clipWidth = width;
        clipHeight = height;
        font = Font.getDefaultFont();
    }

    /**
     * The returned ImageGraphics is what draws onto the given image.
     */
    static Graphics getGraphics(Image img) {
        return new ImageGraphics(img);
    }

    public void translate(int x, int y) {
        transX += x;
        transY += y;
    }

    public void setColor(int red, int green, int blue) {
        // OR-ing the three values gives a negative result when any one is negative, so one test
        // covers all three lower bounds; for example (1, 2, 3) passes and packs to 0x010203.
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException();
        }
        color = (red << 16) | (green << 8) | blue;
    }

    public void setColor(int RGB) {
        // Masking keeps only the low 24 bits, so any bits above the red byte are dropped.
        color = RGB & 0xffffff;
    }

    public void setGrayScale(int value) {
        setColor(value, value, value);
    }

    public void setFont(Font font) {
        // Null falls back to the default font, so the native draws always have a font to measure
        // with.
        this.font = (font == null) ? Font.getDefaultFont() : font;
    }

    public int getClipX() {
        // The clip origin is stored untranslated, so subtracting the current translation gives it
        // in the caller's coordinates.
        return clipX - transX;
    }

    public int getClipY() {
        return clipY - transY;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    /**
     * Intersects the clip with the given rectangle.
     */
    public void clipRect(int x, int y, int w, int h) {
        // Intersects in untranslated coordinates: with translation 10,10 and a stored clip of
        // 5,5,20,20, clipRect(0,0,30,30) gives x1 = max(5,10) = 10 and x2 = min(25,40) = 25, so
        // the new clip is 10,10 with size 15 by 15.
        int x1 = Math.max(clipX, x + transX);
        int y1 = Math.max(clipY, y + transY);
        int x2 = Math.min(clipX + clipWidth, x + transX + w);
        int y2 = Math.min(clipY + clipHeight, y + transY + h);
        // Disjoint rectangles give x2 < x1; setAbsoluteClip turns that negative size into an empty
        // clip.
        setAbsoluteClip(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Replaces the clip with the given rectangle.
     */
    public void setClip(int x, int y, int w, int h) {
        setAbsoluteClip(x + transX, y + transY, w, h);
    }

    private void setAbsoluteClip(int x, int y, int w, int h) {
        clipX = x;
        clipY = y;
        clipWidth = Math.max(0, w);
        clipHeight = Math.max(0, h);
    }

    // ----------------------------------------------------------------
    // Native draws, onto the destination with the state above

    public native void drawLine(int x1, int y1, int x2, int y2);

    public native void fillRect(int x, int y, int w, int h);

    public native void drawRect(int x, int y, int w, int h);

    public native void drawRoundRect(int x, int y, int w, int h, int aw, int ah);

    public native void fillRoundRect(int x, int y, int w, int h, int aw, int ah);

    public native void fillArc(int x, int y, int w, int h, int start, int angle);

    public native void drawArc(int x, int y, int w, int h, int start, int angle);

    public native void drawString(String str, int x, int y, int anchor);

    public native void drawSubstring(String str, int offset, int len, int x, int y, int anchor);

    public native void drawChar(char ch, int x, int y, int anchor);

    public native void drawChars(char[] data, int offset, int len, int x, int y, int anchor);

    public native void drawImage(Image img, int x, int y, int anchor);
}
