/*
 * Image whose pixel buffer is created natively at construction; getGraphics delegates to
 * Graphics.getGraphics, and isMutable always returns true.
 */
package javax.microedition.lcdui;

class MutableImage extends Image {

    /**
     * Native window handle of the image's pixel buffer.
     */
    private int winHandle;

    MutableImage(int width, int height) {
        super(width, height);
        create();
    }

    public boolean isMutable() {
        return true;
    }

    public Graphics getGraphics() {
        return Graphics.getGraphics(this);
    }

    private native void create();
}
