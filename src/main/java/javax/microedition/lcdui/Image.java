package javax.microedition.lcdui;

import java.io.IOException;

public class Image {

    /** Set by the constructor, or by the native decoder. */
    int width;
    int height;

    Image() {
    }

    Image(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Creates an immutable image from a named resource of the MIDlet suite.
     *
     * @exception IOException if the resource cannot be read
     */
    public static Image createImage(String name) throws IOException {
        return new ImmutableImage(name);
    }

    /**
     * Creates an immutable image from encoded image data.
     *
     * @exception IllegalArgumentException if the data does not decode
     */
    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        return new ImmutableImage(imageData, imageOffset, imageLength);
    }

    /**
     * Creates a mutable image, white, of the given size.
     */
    public static Image createImage(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        return new MutableImage(width, height);
    }

    /**
     * Creates an immutable copy of a mutable image; an immutable one is returned as it is.
     */
    public static Image createImage(Image source) {
        if (source.isMutable()) {
            return new ImmutableImage((MutableImage) source);
        }
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMutable() {
        return false;
    }

    /**
     * Only a mutable image can be drawn on.
     *
     * @exception IllegalStateException always, for an immutable image
     */
    public Graphics getGraphics() {
        throw new IllegalStateException();
    }
}
