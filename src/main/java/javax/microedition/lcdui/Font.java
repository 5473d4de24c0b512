/*
 * Describes a font by face, style and size integers that the native metric methods read; the only
 * instance created is a shared default, with all three fields set to zero.
 */
package javax.microedition.lcdui;

public final class Font {

    /** Face, style and size, read by the native metrics. */
    private int face;
    private int style;
    private int size;

    private static final Font defaultFont = new Font(0, 0, 0);

    private Font(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;
    }

    public static Font getDefaultFont() {
        return defaultFont;
    }

    public native int getHeight();

    public native int charWidth(char ch);

    public native int substringWidth(String str, int offset, int len);
}
