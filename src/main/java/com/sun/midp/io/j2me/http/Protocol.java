/*
 * Opens an http URL by connecting a socket, writing an HTTP/1.0 GET for the path and checking that
 * the first reply line is a status line. The default port and the secure flag come from
 * overridable methods, so the https subclass reuses this whole path.
 */
package com.sun.midp.io.j2me.http;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Protocol handler for http connections over the handheld's sockets: sends the request for the
 * URL's path and reads the status line.
 */
public class Protocol extends com.sun.cldc.io.j2me.socket.Protocol {

    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        if (!name.startsWith("//")) {
            throw new IllegalArgumentException("bad http URL: " + name);
        }
        // The first slash after "//" splits the host from the path: "//localhost:8080/a" gives
        // "localhost:8080" and "/a", and with no slash the path is "/".
        int slash = name.indexOf('/', 2);
        String hostPort = (slash < 0) ? name.substring(2) : name.substring(2, slash);
        String path = (slash < 0) ? "/" : name.substring(slash);
        connect(hostPort, getDefaultPort(), isSecure());
        byte[] request = ("GET " + path + " HTTP/1.0\r\nHost: " + hostPort + "\r\n\r\n").getBytes();
        write0(request, 0, request.length);
        String status = readLine();
        if (!status.startsWith("HTTP/")) {
            // The socket is closed before throwing, so a non-HTTP reply leaves nothing open.
            close();
            throw new IOException("not an HTTP response: " + status);
        }
        return this;
    }

    private String readLine() throws IOException {
        StringBuffer line = new StringBuffer();
        byte[] b = new byte[1];
        // Stops at a line feed, or as soon as read0 returns anything but 1; carriage returns are
        // dropped.
        while (read0(b, 0, 1) == 1 && b[0] != '\n') {
            if (b[0] != '\r') {
                line.append((char) b[0]);
            }
        }
        return line.toString();
    }

    protected int getDefaultPort() {
        return 80;
    }

    protected boolean isSecure() {
        return false;
    }
}
