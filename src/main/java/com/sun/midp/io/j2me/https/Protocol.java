package com.sun.midp.io.j2me.https;

/**
 * Protocol handler for https connections: http over the handheld's TLS sockets.
 */
public class Protocol extends com.sun.midp.io.j2me.http.Protocol {

    protected int getDefaultPort() {
        return 443;
    }

    protected boolean isSecure() {
        return true;
    }
}
