/* Stand-in native of the console: putchar writes to standard output. */
package handheld;

public class SystemOutputStream {
    public static void putchar(int b) {
        System.out.write(b);
        System.out.flush();
    }
}
