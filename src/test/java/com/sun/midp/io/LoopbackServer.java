package com.sun.midp.io;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A server on loopback for the tests: plain or TLS (the test keystore). It records the first
 * line each client sends, answers every client with one fixed response, and records "EOF"
 * when a client closes without sending. It stops when closed, or after 20 s.
 */
class LoopbackServer extends Thread {
    final ServerSocket server;
    final String response;
    final Vector heard = new Vector();

    LoopbackServer(int port, boolean tls, String response) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (tls) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = ssl.getServerSocketFactory().createServerSocket(port, 5, loopback);
        } else {
            server = new ServerSocket(port, 5, loopback);
        }
        server.setSoTimeout(20000);
        this.response = response;
        setDaemon(true);
        start();
    }

    int port() {
        return server.getLocalPort();
    }

    public void run() {
        try {
            for (;;) {
                Socket s = server.accept();
                try {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    heard.addElement(line == null ? "EOF" : line);
                    OutputStream out = s.getOutputStream();
                    out.write(response.getBytes());
                    out.flush();
                } finally {
                    s.close();
                }
            }
        } catch (IOException stopped) {
            // closed, or timed out
        }
    }

    void close() throws IOException {
        server.close();
    }

    /** The first line of the n-th client, once it has come. */
    String heard(int n) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() <= n; i++) {
            Thread.sleep(10);
        }
        return (String) heard.elementAt(n);
    }
}
