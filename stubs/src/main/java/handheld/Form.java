/* Stand-in natives of lcdui Form: the handheld's form widget, a list of item ids. */
package handheld;

/**
 * Keeps each form's item ids in a widget found by identity and created on first use; edits reprint
 * the text screen when that form shows.
 */
public class Form {
    public static void show0(Object form, int[] itemNativeIDs, boolean isMenu) {
        Handheld.Widget w = Handheld.screenOf(form);
        synchronized (Handheld.class) {
            w.items.clear();
            for (int id : itemNativeIDs) {
                w.items.add(id);
            }
        }
        Handheld.show(form, w);
    }

    public static void hideNativeScreen(Object form, boolean isMenu) {
        Handheld.hide(Handheld.screenOf(form), isMenu);
    }

    public static void append0(Object form, int itemNativeID) {
        insert0(form, Handheld.screenOf(form).items.size(), itemNativeID);
    }

    public static void insert0(Object form, int itemNum, int itemNativeID) {
        Handheld.Widget w = Handheld.screenOf(form);
        synchronized (Handheld.class) {
            w.items.add(itemNum, itemNativeID);
        }
        Handheld.changed(w);
    }

    public static void set0(Object form, int itemNum, int itemNativeID) {
        Handheld.Widget w = Handheld.screenOf(form);
        synchronized (Handheld.class) {
            w.items.set(itemNum, itemNativeID);
        }
        Handheld.changed(w);
    }

    public static void delete0(Object form, int itemNum) {
        Handheld.Widget w = Handheld.screenOf(form);
        synchronized (Handheld.class) {
            w.items.remove(itemNum);
        }
        Handheld.changed(w);
    }
}
