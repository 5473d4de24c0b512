package javax.microedition.lcdui;

import java.io.ByteArrayOutputStream;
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
            // The resource is read to its end: available() may undercount it, and a read may
            // return only part of it. An empty resource gives a zero-length buffer.
            ByteArrayOutputStream out = new ByteArrayOutputStream(is.available());
            byte[] chunk = new byte[1024];
            for (int n; (n = is.read(chunk)) != -1;) {
                out.write(chunk, 0, n);
            }
            buffer = out.toByteArray();
            length = buffer.length;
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
