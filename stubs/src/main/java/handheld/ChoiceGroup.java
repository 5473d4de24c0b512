/* Stand-in natives of lcdui ChoiceGroup: the list widget's elements and selection flags. */
package handheld;

public class ChoiceGroup {
    public static int newChoiceGroup(Object group, String label, int choiceType, boolean formItem) {
        Handheld.Widget w = Handheld.create("list", label);
        w.type = choiceType;
        return w.id;
    }

    /**
     * The image argument is dropped in this stub; lcdui shows a ChoiceGroup element's image beside
     * its string.
     */
    public static void insert0(Object group, int elementNum, String s, Object img) {
        Handheld.Widget w = Handheld.item(group);
        synchronized (Handheld.class) {
            w.elements.add(elementNum, s);
            w.selected.add(elementNum, Boolean.FALSE);
        }
        Handheld.changed(w);
    }

    public static void set0(Object group, int elementNum, String s, Object img) {
        Handheld.Widget w = Handheld.item(group);
        w.elements.set(elementNum, s);
        Handheld.changed(w);
    }

    public static void delete0(Object group, int elementNum) {
        Handheld.Widget w = Handheld.item(group);
        synchronized (Handheld.class) {
            w.elements.remove(elementNum);
            w.selected.remove(elementNum);
        }
        Handheld.changed(w);
    }

    public static boolean isSelected0(Object group, int elementNum) {
        return Handheld.item(group).selected.get(elementNum);
    }

    public static void setSelected0(Object group, int elementNum, boolean selected) {
        Handheld.Widget w = Handheld.item(group);
        w.selected.set(elementNum, selected);
        Handheld.changed(w);
    }
}
