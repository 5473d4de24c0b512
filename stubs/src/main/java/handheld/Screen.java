/* Stand-in natives of lcdui Screen: the shown screen's title and ticker. */
package handheld;

public class Screen {
    public static void setTitle0(Object screen, String s) {
        refresh(screen);
    }

    public static void setTicker0(Object screen) {
        refresh(screen);
    }

    static void refresh(Object screen) {
        synchronized (Handheld.class) {
            if (Handheld.shownScreen == screen) {
                Handheld.print();
            }
        }
    }
}
