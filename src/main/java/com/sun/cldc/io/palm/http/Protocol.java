package com.sun.cldc.io.palm.http;

import java.io.IOException;

import javax.microedition.io.Connection;

import com.sun.cldc.io.ConnectionBaseInterface;

/**
 * Protocol handler for http connection provider, which uses the INetLib of the handheld.
 */
public class Protocol implements ConnectionBaseInterface, Connection {

    /** The scheme this handler serves. */
    protected String protocol;

    /** INetLib handle of the open request. */
    private int handle;

    /**
     * Constructor which sets the protocolName
     */
    public Protocol() {
        protocol = "inethttp";
    }

    /**
     * Opens "//host[:port][/path]" through INetLib.
     */
    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        if (!name.startsWith("//")) {
            throw new IllegalArgumentException("bad " + protocol + " URL: " + name);
        }
        int slash = name.indexOf('/', 2);
        String host = (slash < 0) ? name.substring(2) : name.substring(2, slash);
        String path = (slash < 0) ? "/" : name.substring(slash);
        int port = getDefaultPort();
        int colon = host.indexOf(':');
        if (colon >= 0) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException x) {
                throw new IllegalArgumentException("bad port: " + host);
            }
            host = host.substring(0, colon);
        }
        String portStr = (port == getDefaultPort()) ? getDefaultPortStr() : ":" + port;
        handle = inetOpen(getScheme(), "//" + host + portStr + path);
        return this;
    }

    public void close() throws IOException {
        inetClose(handle);
    }

    /**
     * Internal method which returns the schemeType HTTP
     * @return the schemeType HTTP for the http class
     */
    protected int getScheme() {
        return 1;
    }

    /**
     * @return well-known port number for HTTP protocol
     */
    protected int getDefaultPort() {
        return 80;
    }

    /**
     * @return well-known port number string for HTTP protocol
     */
    protected String getDefaultPortStr() {
        return ":80";
    }

    private native int inetOpen(int scheme, String url) throws IOException;

    private native void inetClose(int handle);
}
