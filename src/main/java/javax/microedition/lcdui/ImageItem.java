package javax.microedition.lcdui;

public class ImageItem extends Item {

    private Image img;
    private int layout;

    /**
     * @param label the label, given to the native item
     * @param img the image, or null
     * @param layout a combination of the {@code LAYOUT} values
     * @param altText text shown in place of the image
     */
    public ImageItem(String label, Image img, int layout, String altText) {
        this.img = img;
        this.layout = layout;
        setNativeID(newImageItem(label, img, layout, altText));
    }

    public Image getImage() {
        return img;
    }

    public int getLayout() {
        return layout;
    }

    private native int newImageItem(String label, Image img, int layout, String altText);
}
