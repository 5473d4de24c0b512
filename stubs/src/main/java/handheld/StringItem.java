/* Stand-in natives of lcdui StringItem: a text widget. */
package handheld;

public class StringItem {
    public static int newItem(Object item, String label, String text) {
        Handheld.Widget w = Handheld.create("string", label);
        w.text = text;
        return w.id;
    }

    public static String getText(Object item) {
        return Handheld.item(item).text;
    }

    public static void setText(Object item, String text) {
        Handheld.Widget w = Handheld.item(item);
        w.text = text;
        Handheld.changed(w);
    }
}
