/* Stand-in natives of lcdui TextBox: shows the text widget as a screen. */
package handheld;

public class TextBox {
    public static void showNativeScreen(Object box, int id, boolean isMenu) {
        Handheld.widget(id).kind = "textbox";
        Handheld.show(box, Handheld.widget(id));
    }

    public static void hideNativeScreen(Object box, int id, boolean isMenu) {
        Handheld.hide(Handheld.widget(id), isMenu);
    }
}
