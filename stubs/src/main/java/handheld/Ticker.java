/* Stand-in natives of lcdui Ticker: a ticker widget with its text. */
package handheld;

public class Ticker {
    public static int Ticker0(Object ticker, String str) {
        Handheld.Widget w = Handheld.create("ticker", null);
        w.text = str;
        return w.id;
    }

    public static void setString0(Object ticker, int id, String str) {
        Handheld.widget(id).text = str;
        synchronized (Handheld.class) {
            if (Handheld.shownScreen != null && Handheld.field(Handheld.shownScreen, "ticker") == ticker) {
                Handheld.print();
            }
        }
    }

    public static String getString0(Object ticker, int id) {
        return Handheld.widget(id).text;
    }
}
