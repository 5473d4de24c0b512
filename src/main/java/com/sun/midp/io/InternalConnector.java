/*
 * Opens Generic Connection Framework connections by splitting a URL at its first colon, mapping
 * the scheme to a protocol handler class name, loading and instantiating that class by reflection,
 * and passing the rest of the URL to its openPrim. Both public entry points delegate to the
 * private openPrim and turn a missing handler class into ConnectionNotFoundException. Network
 * schemes resolve only when the native networking mode is not NETWORKING_NONE; otherwise a native
 * error dialog is shown and the open fails as unsupported.
 */
package com.sun.midp.io;

import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

/**
 * Open a connection.  This class also provides native methods to be
 * used by the extended Connectors.
 */
public class InternalConnector {

    static final int NETWORKING_NONE = 0;
    static final int NETWORKING_INETLIB = 1;
    static final int NETWORKING_NETLIB = 2;

    /**
     * Native query checked against NETWORKING_NONE before any socket or HTTP handler class is
     * chosen.
     */
    static native int getNetworkingMode();
    static native void errorDialog(String p, boolean notify, boolean exit);

    static final String eventsClass = "com.sun.cldc.io.j2me.events.Protocol";
    static final String netlibSocketClass =
	"com.sun.cldc.io.j2me.socket.Protocol";
    static final String netlibHttpClass =
	"com.sun.midp.io.j2me.http.Protocol";
    static final String netlibHttpsClass =
	"com.sun.midp.io.j2me.https.Protocol";
    static final String inetlibHttpClass =
	"com.sun.cldc.io.palm.http.Protocol";
    static final String inetlibHttpsClass =
	"com.sun.cldc.io.palm.https.Protocol";

    private InternalConnector() {}

    public static Connection openInternal(String name, int mode,
				                          boolean timeouts)
	    throws IOException {
	try {
	    return openPrim(name, mode, timeouts);
	} catch (ClassNotFoundException x) {
	    throw new ConnectionNotFoundException("The requested protocol does not exist " + name);
	}
    }

    public static Connection open(String name, int mode, boolean timeouts)
	    throws IOException {
	try {
	    return openPrim(name, mode, timeouts);
	} catch (ClassNotFoundException x) {
	    throw new ConnectionNotFoundException("The requested protocol does not exist " + name);
	}
    }

    private static Connection openPrim(String name, int mode, boolean timeouts)
	throws IOException, ClassNotFoundException {
	if (name == null) {
	    throw new IllegalArgumentException("Null URL");
	}
	int colon = name.indexOf(':');
	// colon < 1 rejects both a missing ':' (indexOf gives -1) and an empty scheme such as ":foo"
	// (colon at 0).
	if (colon < 1) {
	    throw new IllegalArgumentException("no ':' in URL");
	}

	try {
	    String className = null;

	    String protocol = name.substring(0, colon);
	    name = name.substring(colon+1);

	    if (protocol.equals("file"))
		protocol = "storage";

	    if (protocol.equals("events")) {
		className = eventsClass;

	    } else if (protocol.equals("socket")) {
		if (getNetworkingMode() != NETWORKING_NONE) {
		    className = netlibSocketClass;
		} else {
		    // The dialog does not stop the flow: className stays null, so the check below throws
		    // ConnectionNotFoundException.
		    errorDialog(protocol, true, false);
		}

	    } else if (protocol.equals("http")) {
		if (getNetworkingMode() != NETWORKING_NONE) {
		    className = netlibHttpClass;
		} else {
		    errorDialog(protocol, true, false);
		}

	    } else if (protocol.equals("https")) {
		if (getNetworkingMode() != NETWORKING_NONE) {
		    className = netlibHttpsClass;
		} else {
		    errorDialog(protocol, true, false);
		}

	    } else if (protocol.equals("inethttp")) {
		if (getNetworkingMode() != NETWORKING_NONE) {
		    className = inetlibHttpClass;
		} else {
		    errorDialog(protocol, true, false);
		}

	    } else if (protocol.equals("inethttps")) {
		if (getNetworkingMode() != NETWORKING_NONE) {
		    className = inetlibHttpsClass;
		} else {
		    errorDialog(protocol, true, false);
		}
	    }

	    // Reached for any unlisted scheme as well as for network schemes refused above.
	    if (className == null) {
		throw new ConnectionNotFoundException("unsupported protocol: " + protocol);
	    }

	    Class clazz = Class.forName(className);
	    // The handler class must implement ConnectionBaseInterface and have an accessible
	    // no-argument constructor; failures there surface as IOException from the catches below.
	    ConnectionBaseInterface uc =
		(ConnectionBaseInterface)clazz.newInstance();
	    return uc.openPrim(name, mode, timeouts);
	} catch (InstantiationException x) {
	    throw new IOException(x.toString());
	} catch (IllegalAccessException x) {
	    throw new IOException(x.toString());
	} catch (ClassCastException x) {
	    throw new IOException(x.toString());
	}
    }
}
