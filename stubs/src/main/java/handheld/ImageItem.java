/* Stand-in natives of lcdui ImageItem: an image widget with its label. */
package handheld;

public class ImageItem {
    public static int newImageItem(Object item, String label, Object img, int layout, String altText) {
        Handheld.Widget w = Handheld.create("image", label);
        w.image = img;
        return w.id;
    }
}
