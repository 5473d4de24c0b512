/* Stand-in natives of lcdui List: a List is shown as its choice group's list widget. */
package handheld;

public class List {
    public static void show(Object list, int nativeID, boolean isMenu) {
        Handheld.show(list, Handheld.widget(nativeID));
    }

    public static void hide(int nativeID, boolean isMenu) {
        Handheld.hide(Handheld.widget(nativeID), isMenu);
    }
}
