/* Stand-in natives of lcdui Canvas: the 160x160 pixel screen. */
package handheld;

/**
 * All canvases share one screen, cleared when shown.
 */
public class Canvas {
    public static int getWidth(Object canvas) {
        return Handheld.screen.getWidth();
    }

    public static int getHeight(Object canvas) {
        return Handheld.screen.getHeight();
    }

    public static void show0(Object canvas) {
        synchronized (Handheld.class) {
            Handheld.shown = null;
            Handheld.shownScreen = canvas;
            Handheld.clear(Handheld.screen);
            System.out.println("== canvas ==");
        }
    }
}
