/* Stand-in native of the screen digest. */
package handheld;

public class ScreenGrabber {
    public static int sysGetScreenDigest() {
        return Handheld.digest();
    }
}
