/*
 * Stand-in natives of the protocol handlers: the handheld's sockets (java.net, TLS through
 * javax.net.ssl), INetLib (java.net.HttpURLConnection) and the event queue.
 */
package handheld;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class Protocol {
    private static final Map<Integer, Object> open = new HashMap<Integer, Object>();
    private static int nextHandle = 1;

    static synchronized int keep(Object o) {
        open.put(nextHandle, o);
        return nextHandle++;
    }

    static synchronized Object release(int handle) {
        return open.remove(handle);
    }

    static synchronized Socket socket(Object connection) throws IOException {
        Socket s = (Socket) open.get(Handheld.intField(connection, "handle"));
        if (s == null) {
            throw new IOException("connection closed");
        }
        return s;
    }

    // ---------------------------------------------------------------- sockets

    public static void open0(Object connection, String host, int port, boolean secure) throws IOException {
        Socket s = secure ? SSLSocketFactory.getDefault().createSocket(host, port) : new Socket(host, port);
        Handheld.setField(connection, "handle", keep(s));
    }

    public static int read0(Object connection, byte[] b, int off, int len) throws IOException {
        return socket(connection).getInputStream().read(b, off, len);
    }

    public static void write0(Object connection, byte[] b, int off, int len) throws IOException {
        socket(connection).getOutputStream().write(b, off, len);
        socket(connection).getOutputStream().flush();
    }

    public static void close0(Object connection) throws IOException {
        Socket s = (Socket) release(Handheld.intField(connection, "handle"));
        if (s != null) {
            s.close();
        }
    }

    // ---------------------------------------------------------------- INetLib

    /** Opens an INetLib request; scheme 1 is http, 2 https. Answers the request's handle. */
    public static int inetOpen(Object connection, int scheme, String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL((scheme == 2 ? "https:" : "http:") + url).openConnection();
        try {
            if (c.getResponseCode() < 0) {
                throw new IOException("not an HTTP response");
            }
        } catch (IOException x) {
            c.disconnect();
            throw x;
        }
        return keep(c);
    }

    public static void inetClose(Object connection, int handle) {
        HttpURLConnection c = (HttpURLConnection) release(handle);
        if (c != null) {
            c.disconnect();
        }
    }

    // ---------------------------------------------------------------- the event queue

    public static void openEvents(Object connection) {
        Handheld.open();
    }

    public static void closeEvents(Object connection) {
        // the queue stays open for the dispatcher
    }
}
