/* Stand-in natives of lcdui Item: the widget's label. */
package handheld;

public class Item {
    public static void setLabel(Object item, String label) {
        Handheld.Widget w = Handheld.item(item);
        w.label = label;
        Handheld.changed(w);
    }

    public static String getLabel(Object item) {
        return Handheld.item(item).label;
    }
}
