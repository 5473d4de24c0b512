/*
 * Opens a TCP connection named "//host:port" through native calls that keep the socket behind this
 * object. connect does the parsing and is shared with subclasses, which pass their own default
 * port and secure flag. Here the default is -1, so a port must be given.
 */
package com.sun.cldc.io.j2me.socket;

import java.io.IOException;

import javax.microedition.io.Connection;

import com.sun.cldc.io.ConnectionBaseInterface;

/**
 * Protocol handler for socket connections: a TCP connection to //host:port.
 */
public class Protocol implements ConnectionBaseInterface, Connection {

    /** Native handle of the open socket. */
    private int handle;

    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        if (!name.startsWith("//")) {
            throw new IllegalArgumentException("bad socket URL: " + name);
        }
        connect(name.substring(2), -1, false);
        return this;
    }

    /**
     * Connects to "host:port"; without a port, to defaultPort (-1: a port is required).
     */
    protected void connect(String hostPort, int defaultPort, boolean secure) throws IOException {
        // Everything after the first colon must parse as the port: "localhost:8080" gives 8080,
        // "localhost:8080/x" fails parsing, and "localhost" keeps the default.
        int colon = hostPort.indexOf(':');
        int port = defaultPort;
        String host = hostPort;
        if (colon >= 0) {
            host = hostPort.substring(0, colon);
            try {
                port = Integer.parseInt(hostPort.substring(colon + 1));
            } catch (NumberFormatException x) {
                throw new IllegalArgumentException("bad port: " + hostPort);
            }
        }
        // An empty host such as ":80", or a negative port (including an unset -1 default), is
        // rejected before any native call.
        if (host.length() == 0 || port < 0) {
            throw new IllegalArgumentException("no host or port: " + hostPort);
        }
        open0(host, port, secure);
    }

    public void close() throws IOException {
        close0();
    }

    protected native void open0(String host, int port, boolean secure) throws IOException;

    protected native int read0(byte[] b, int off, int len) throws IOException;

    protected native void write0(byte[] b, int off, int len) throws IOException;

    private native void close0() throws IOException;
}
