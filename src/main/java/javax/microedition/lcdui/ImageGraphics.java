/*
 * Graphics bound to one image. The constructor sizes the base Graphics from the image's width and
 * height and records the image as the inherited destination. Each override then takes that image's
 * monitor and delegates unchanged to the inherited implementation.
 */
package javax.microedition.lcdui;

// Every drawing and state request is synchronized on the destination
// image, so that requests from multiple threads on the same image
// do not interleave.

class ImageGraphics extends Graphics {

    ImageGraphics(Image img) {
        // Width and height are read once here as ints, so the base Graphics keeps the size the
        // image had at construction.
        super(img.getWidth(), img.getHeight());
        // This is assigned after super returns, since the super call must come first; from here
        // on, this image is the monitor each override locks.
        destination = img;
    }

    public void translate(int x, int y) {
        // State changes such as the origin take the same lock as drawing, so a draw by another
        // thread on this image sees the origin either before or after the change.
        synchronized (destination) {
            super.translate(x, y);
        }
    }

    public void setColor(int red, int green, int blue) {
        synchronized (destination) {
            super.setColor(red, green, blue);
        }
    }

    public void setColor(int RGB) {
        synchronized (destination) {
            super.setColor(RGB);
        }
    }

    public void setGrayScale(int value) {
        synchronized (destination) {
            super.setGrayScale(value);
        }
    }

    /**
     * Each clip getter holds the lock only for its own read. A caller that needs one consistent
     * rectangle across getClipX to getClipHeight must hold the image's monitor across all four
     * calls.
     */
    public int getClipX() {
        synchronized (destination) {
            return super.getClipX();
        }
    }

    public int getClipY() {
        synchronized (destination) {
            return super.getClipY();
        }
    }

    public int getClipWidth() {
        synchronized (destination) {
            return super.getClipWidth();
        }
    }

    public int getClipHeight() {
        synchronized (destination) {
            return super.getClipHeight();
        }
    }

    /**
     * Java monitors are reentrant, so a thread already holding the image's lock can call these
     * methods without blocking on itself.
     */
    public void clipRect(int x, int y, int w, int h) {
        synchronized (destination) {
            super.clipRect(x, y, w, h);
        }
    }

    public void setClip(int x, int y, int w, int h) {
        synchronized (destination) {
            super.setClip(x, y, w, h);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        synchronized (destination) {
            super.drawLine(x1, y1, x2, y2);
        }
    }

    public void fillRect(int x, int y, int w, int h) {
        synchronized (destination) {
            super.fillRect(x, y, w, h);
        }
    }

    public void drawRect(int x, int y, int w, int h) {
        synchronized (destination) {
            super.drawRect(x, y, w, h);
        }
    }

    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        synchronized (destination) {
            super.drawRoundRect(x, y, w, h, aw, ah);
        }
    }

    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        synchronized (destination) {
            super.fillRoundRect(x, y, w, h, aw, ah);
        }
    }

    public void fillArc(int x, int y, int w, int h, int start, int angle) {
        synchronized (destination) {
            super.fillArc(x, y, w, h, start, angle);
        }
    }

    public void drawArc(int x, int y, int w, int h, int start, int angle) {
        synchronized (destination) {
            super.drawArc(x, y, w, h, start, angle);
        }
    }

    public void drawString(String str, int x, int y, int anchor) {
        synchronized (destination) {
            super.drawString(str, x, y, anchor);
        }
    }

    public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
        synchronized (destination) {
            super.drawSubstring(str, offset, len, x, y, anchor);
        }
    }

    public void drawChar(char ch, int x, int y, int anchor) {
        synchronized (destination) {
            super.drawChar(ch, x, y, anchor);
        }
    }

    public void drawChars(char[] data, int offset, int len, int x, int y, int anchor) {
        synchronized (destination) {
            super.drawChars(data, offset, len, x, y, anchor);
        }
    }

    /**
     * Only the destination is locked; the source img is read without taking its monitor.
     */
    public void drawImage(Image img, int x, int y, int anchor) {
        synchronized (destination) {
            super.drawImage(img, x, y, anchor);
        }
    }
}
