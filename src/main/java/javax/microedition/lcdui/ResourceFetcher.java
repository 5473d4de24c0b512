package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

class ResourceFetcher {

    private byte[] buffer;
    private int length;

    /**
     * Fetch a resource and its contents into this
     * <code>ResourceFetcher</code> object.
     *
     * @param name resource to be immediately loaded.
     * @exception IOException if the resource cannot be found or an
     * I/O error occurs during loading.
     */
    public ResourceFetcher(String name) throws IOException {
        InputStream is = this.getClass().getResourceAsStream(name);
        if (is == null) {
            throw new IOException("Couldn't find resource");
        }
        try {
            // The buffer is sized from available(), and one read must fill it. Otherwise the
            // buffer is null and the length stays 0. An empty resource gives a zero-length buffer.
            buffer = new byte[is.available()];

            // The complete resource is expected in a single read
            if (is.read(buffer) != buffer.length) {
                buffer = null;
            } else {
                length = buffer.length;
            }
        } finally {
            is.close();
        }
    }

    public byte[] getBytes() {
        return this.buffer;
    }

    public int getLength() {
        return this.length;
    }
}
