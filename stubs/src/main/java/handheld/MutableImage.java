/* Stand-in native of lcdui MutableImage: a white pixel buffer of the image's size. */
package handheld;

import java.awt.image.BufferedImage;

public class MutableImage {
    public static void create(Object image) {
        BufferedImage img = new BufferedImage(Handheld.intField(image, "width"),
                Handheld.intField(image, "height"), BufferedImage.TYPE_INT_RGB);
        Handheld.clear(img);
        Handheld.setField(image, "winHandle", Handheld.keep(img));
    }
}
