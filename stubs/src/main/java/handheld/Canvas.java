/* Stand-in natives of lcdui Canvas: the 160x160 pixel screen. */
package handheld;

import java.awt.Color;
import java.awt.Graphics2D;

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
            Graphics2D g = Handheld.screen.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, Handheld.screen.getWidth(), Handheld.screen.getHeight());
            g.dispose();
            System.out.println("== canvas ==");
        }
    }
}
