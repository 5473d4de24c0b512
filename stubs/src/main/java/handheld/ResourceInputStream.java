/* Stand-in natives of resources: the MIDlet suite's resource database is the class path. */
package handheld;

import java.io.IOException;
import java.io.InputStream;

public class ResourceInputStream {
    public static void open(Object stream, String res) throws IOException {
        String name = res.startsWith("/") ? res.substring(1) : res;
        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in == null) {
            throw new IOException("no resource " + res);
        }
        Handheld.setField(stream, "handle", in);
    }

    public static void close(Object stream) throws IOException {
        InputStream in = (InputStream) Handheld.field(stream, "handle");
        if (in != null) {
            in.close();
        }
    }

    public static int available0(Object handle) throws IOException {
        return ((InputStream) handle).available();
    }

    public static int read0(Object handle, byte[] ba, int off, int len) throws IOException {
        return ((InputStream) handle).read(ba, off, len);
    }
}
