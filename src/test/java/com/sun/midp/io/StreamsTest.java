/*
 * Tests two streams: ResourceInputStream reading a suite resource as single bytes and as ranges,
 * including its end and bounds checks, and SystemOutputStream writing through to System.out.
 */
package com.sun.midp.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

public class StreamsTest {

    @Test
    public void aResourceIsReadFromTheSuite() throws IOException {
        // icon.png is 74 bytes: one single read, then 3 bytes into b at offset 1, then the
        // remaining 70, after which read returns -1.
        ResourceInputStream in = new ResourceInputStream("/icon.png");
        assertEquals(74, in.available());
        assertEquals(0x89, in.read());
        byte[] b = new byte[5];
        assertEquals(3, in.read(b, 1, 3));
        assertEquals('P', b[1]);
        assertEquals('G', b[3]);
        // A zero-length read returns 0, not -1.
        assertEquals(0, in.read(b, 0, 0));
        byte[] rest = new byte[100];
        assertEquals(70, in.read(rest, 0, 100));
        assertEquals(-1, in.read());
        in.close();
        try {
            // The range 4..5 runs past the end of the five-byte array, and it is rejected with
            // ArrayIndexOutOfBoundsException even after close.
            in.read(b, 4, 2);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        try {
            new ResourceInputStream("/missing");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void consoleOutputGoesToStandardOutput() throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Swaps System.out for an autoflushing buffer; the finally block restores it before the
        // assertion runs.
        System.setOut(new PrintStream(console, true));
        try {
            SystemOutputStream s = new SystemOutputStream();
            s.write('h');
            s.write("i!".getBytes());
        } finally {
            System.setOut(out);
        }
        assertEquals("hi!", console.toString());
    }
}
