/*
 * Tests InternalConnector on each URL scheme against LoopbackServer instances bound to loopback.
 * Each test checks which protocol class is returned and the first request line that each server
 * records. Tests keep their servers in the plain and tls fields so that the @After method can
 * close them. That method also clears the handheld.networking property, which two tests set to
 * none. Servers bound to port 0 get a free port, which is read back through port().
 */
package com.sun.midp.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * Opening connections under each networking mode, against servers on loopback.
 */
public class ConnectorTest {

    /**
     * A minimal valid HTTP/1.0 response with a two-byte body, so that opening an HTTP connection
     * can read a status line and finish.
     */
    static final String HTTP_OK = "HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok";

    LoopbackServer plain, tls;

    @After
    public void stop() throws IOException {
        // Cleared so that a networking mode set by one test does not carry over into the next.
        System.clearProperty("handheld.networking");
        if (plain != null) {
            plain.close();
        }
        if (tls != null) {
            tls.close();
        }
    }

    @Test
    public void socketConnectsAndCloses() throws Exception {
        // The response is empty because this server only needs to record what the client sent.
        plain = new LoopbackServer(0, false, "");
        Connection c = InternalConnector.open("socket://localhost:" + plain.port(), 3, false);
        assertTrue(c instanceof com.sun.cldc.io.j2me.socket.Protocol);
        c.close();
        // Closing without writing makes the server's readLine return null, which it records as
        // EOF.
        assertEquals("EOF", plain.heard(0));
        try {
            InternalConnector.open("socket://localhost:" + plain.port(), 3, false).close();
            plain.close();
            plain.join(); // the listening socket is gone only once the blocked accept has returned
            // With the server socket closed, this connect must throw IOException; reaching fail()
            // means the port still accepted.
            InternalConnector.open("socket://localhost:" + plain.port(), 3, false);
            fail();
        } catch (IOException refused) {
        }
    }

    @Test
    public void httpAndHttpsSendTheRequestAndReadTheStatus() throws Exception {
        plain = new LoopbackServer(0, false, HTTP_OK);
        tls = new LoopbackServer(0, true, HTTP_OK);
        // The path and query go into the request line unchanged, and the http scheme sends
        // HTTP/1.0.
        Connection c = InternalConnector.open("http://localhost:" + plain.port() + "/a/b?c", 3, false);
        assertTrue(c instanceof com.sun.midp.io.j2me.http.Protocol);
        c.close();
        assertEquals("GET /a/b?c HTTP/1.0", plain.heard(0));
        // With no path in the URL, the request line asks for /.
        c = InternalConnector.openInternal("https://localhost:" + tls.port(), 3, false);
        assertTrue(c instanceof com.sun.midp.io.j2me.https.Protocol);
        c.close();
        assertEquals("GET / HTTP/1.0", tls.heard(0));
    }

    @Test
    public void inetHttpAndHttpsGoThroughINetLib() throws Exception {
        plain = new LoopbackServer(0, false, HTTP_OK);
        tls = new LoopbackServer(0, true, HTTP_OK);
        // The inet schemes return the palm protocol classes and send HTTP/1.1 request lines, where
        // http and https send HTTP/1.0.
        Connection c = InternalConnector.open("inethttp://localhost:" + plain.port() + "/x", 3, false);
        assertTrue(c instanceof com.sun.cldc.io.palm.http.Protocol);
        c.close();
        assertEquals("GET /x HTTP/1.1", plain.heard(0));
        c = InternalConnector.open("inethttps://localhost:" + tls.port() + "/y", 3, false);
        assertTrue(c instanceof com.sun.cldc.io.palm.https.Protocol);
        c.close();
        assertEquals("GET /y HTTP/1.1", tls.heard(0));
    }

    @Test
    public void aResponseThatIsNotHttpIsAnIOException() throws Exception {
        // A reply with no HTTP status line must make open itself throw IOException, for both the
        // http and the inethttp scheme.
        plain = new LoopbackServer(0, false, "hello\n");
        String[] schemes = { "http", "inethttp" };
        for (int i = 0; i < schemes.length; i++) {
            try {
                InternalConnector.open(schemes[i] + "://localhost:" + plain.port() + "/", 3, false);
                fail(schemes[i]);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void defaultPorts() throws Exception {
        try {
            // Binding ports 80 and 443 can fail if they are taken or not allowed; Assume then
            // skips the test rather than failing it.
            plain = new LoopbackServer(80, false, HTTP_OK);
            tls = new LoopbackServer(443, true, HTTP_OK);
        } catch (IOException portsInUse) {
            Assume.assumeNoException(portsInUse);
        }
        // A URL with no port goes to 80 for http and inethttp and to 443 for https and inethttps;
        // the inethttp URL gives :80 explicitly.
        InternalConnector.open("http://localhost/1", 3, false).close();
        InternalConnector.open("inethttp://localhost:80/2", 3, false).close();
        InternalConnector.open("https://localhost/3", 3, false).close();
        InternalConnector.open("inethttps://localhost/4", 3, false).close();
        // The indexes follow the order of the opens above, because each open and close completes
        // before the next one starts.
        assertEquals("GET /1 HTTP/1.0", plain.heard(0));
        assertEquals("GET /2 HTTP/1.1", plain.heard(1));
        assertEquals("GET /3 HTTP/1.0", tls.heard(0));
        assertEquals("GET /4 HTTP/1.1", tls.heard(1));
    }

    @Test
    public void eventsOpensTheEventQueueUnderAnyMode() throws Exception {
        // The events scheme opens even with networking set to none.
        System.setProperty("handheld.networking", "none");
        Connection c = InternalConnector.open("events:", 1, false);
        assertTrue(c instanceof com.sun.cldc.io.j2me.events.Protocol);
        c.close();
    }

    @Test
    public void networkingNoneShowsTheDialogAndRefusesEveryNetworkScheme() throws Exception {
        System.setProperty("handheld.networking", "none");
        String[] schemes = { "socket", "http", "https", "inethttp", "inethttps" };
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Standard output is captured with autoflush so the dialog's text can be checked after
        // each refused scheme.
        System.setOut(new PrintStream(shown, true));
        try {
            for (int i = 0; i < schemes.length; i++) {
                try {
                    InternalConnector.open(schemes[i] + "://localhost:1", 3, false);
                    fail(schemes[i]);
                } catch (ConnectionNotFoundException expected) {
                }
                // After each attempt, the captured output must end with the refused scheme's name
                // followed by a line break.
                assertTrue(shown.toString().endsWith(schemes[i] + System.getProperty("line.separator")));
            }
        } finally {
            // Restores standard output even if an assertion fails, so later tests print normally.
            System.setOut(out);
        }
    }

    @Test
    public void badUrlsAndUnknownSchemesAreRefused() throws Exception {
        // A null URL, one with no colon and one with an empty scheme are malformed and raise
        // IllegalArgumentException; well-formed URLs with unknown schemes below raise
        // ConnectionNotFoundException instead.
        String[] illegal = { null, "no-colon", ":empty-scheme" };
        for (int i = 0; i < illegal.length; i++) {
            try {
                InternalConnector.open(illegal[i], 3, false);
                fail(illegal[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
        String[] unknown = { "ftp://localhost", "file:///x" };
        for (int i = 0; i < unknown.length; i++) {
            try {
                InternalConnector.openInternal(unknown[i], 3, false);
                fail(unknown[i]);
            } catch (ConnectionNotFoundException expected) {
            }
        }
        try {
            // A socket URL without a port is refused as an illegal argument.
            InternalConnector.open("socket://localhost", 3, false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
