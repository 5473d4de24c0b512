package javax.microedition.lcdui;

import java.io.IOException;

class ImmutableImage extends Image {

    private int imageIndex;

    /**
     * Create an immutable image out of a mutable one.
     *
     * @param img the mutable image to copy.
     */
    ImmutableImage(MutableImage img) {
        super(img.getWidth(), img.getHeight());
        // Width and height come from the mutable image before its pixels are copied.
        copy(img);
    }

    /**
     * @param imageData image data
     * @param imageOffset off set in imageData for beginning
     * @param imageLength length of imageData.
     */
    ImmutableImage(byte imageData[], int imageOffset, int imageLength) {
        decode(imageData, imageOffset, imageLength);
    }

    /**
     * Create an immutable image from a named resource.
     *
     * @exception IOException if an I/O error occurs during loading
     */
    ImmutableImage(String name) throws IOException {
        ResourceFetcher imageData = new ResourceFetcher(name);
        decode(imageData.getBytes(), 0, imageData.getLength());
    }

    // ---------------------------------------------------------------
    // Native methods

    // Copy the pixels from this mutable image into the current
    // immutable image.
    private native void copy(MutableImage img);

    private native void decode(byte imageData[], int imageOffset, int imageLength);
}
