/* Stand-in natives of lcdui Font: the handheld's font metrics, from java.awt fonts. */
package handheld;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    static final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    /** The java.awt font of a font's face, style (1 bold, 2 italic) and size (8 small, 16 large). */
    static java.awt.Font awt(Object font) {
        int style = Handheld.intField(font, "style") & 3;
        int size = Handheld.intField(font, "size");
        return new java.awt.Font(java.awt.Font.SANS_SERIF, style, size == 8 ? 9 : size == 16 ? 13 : 11);
    }

    static synchronized FontMetrics metrics(Object font) {
        return measure.getFontMetrics(awt(font));
    }

    public static int getHeight(Object font) {
        return metrics(font).getHeight();
    }

    public static int charWidth(Object font, char ch) {
        return metrics(font).charWidth(ch);
    }

    public static int substringWidth(Object font, String str, int offset, int len) {
        return metrics(font).stringWidth(str.substring(offset, offset + len));
    }
}
