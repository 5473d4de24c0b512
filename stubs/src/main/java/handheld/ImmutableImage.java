/* Stand-in natives of lcdui ImmutableImage: decoding with javax.imageio, and copies. */
package handheld;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stores decoded or copied pixels in the handle table and records the one-based handle in
 * imageIndex; undecodable data throws IllegalArgumentException.
 */
public class ImmutableImage {
    public static void copy(Object image, Object mutable) {
        BufferedImage src = Handheld.pixels(mutable);
        BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.getGraphics().drawImage(src, 0, 0, null);
        Handheld.setField(image, "imageIndex", Handheld.keep(img));
    }

    public static void decode(Object image, byte[] data, int offset, int length) {
        BufferedImage img = null;
        try {
            img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data, offset, length));
        } catch (IOException x) {
            // not image data
        }
        if (img == null) {
            throw new IllegalArgumentException("image data does not decode");
        }
        Handheld.setField(image, "width", img.getWidth());
        Handheld.setField(image, "height", img.getHeight());
        Handheld.setField(image, "imageIndex", Handheld.keep(img));
    }
}
