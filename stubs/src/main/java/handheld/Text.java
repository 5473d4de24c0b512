/* Stand-in natives of lcdui Text: the handheld's text field widget, by native id. */
package handheld;

public class Text {
    public static int init(Object text, String title, String s, int maxSize, int constraints) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize " + maxSize);
        }
        Handheld.Widget w = Handheld.create(Handheld.intField(text, "type") == 10 ? "textbox" : "textfield", title);
        w.maxSize = maxSize;
        w.constraints = constraints;
        put(w, s == null ? "" : s, -1);
        return w.id;
    }

    /** Puts new content into the widget, with the caret at caret (-1: at the end). */
    static void put(Handheld.Widget w, String s, int caret) {
        if (s.length() > w.maxSize) {
            throw new IllegalArgumentException("text longer than " + w.maxSize);
        }
        w.text = s;
        w.caret = caret < 0 ? s.length() : caret;
        Handheld.changed(w);
    }

    public static String getString(Object text, int id) {
        return Handheld.widget(id).text;
    }

    public static void setString(Object text, int id, String s) {
        put(Handheld.widget(id), s == null ? "" : s, -1);
    }

    public static int getChars(Object text, int id, char[] data) {
        String s = Handheld.widget(id).text;
        if (data.length < s.length()) {
            throw new ArrayIndexOutOfBoundsException("array shorter than " + s.length());
        }
        s.getChars(0, s.length(), data, 0);
        return s.length();
    }

    public static void setChars(Object text, int id, char[] data, int offset, int length) {
        put(Handheld.widget(id), data == null ? "" : new String(data, offset, length), -1);
    }

    public static void insert(Object text, int id, String src, int position) {
        Handheld.Widget w = Handheld.widget(id);
        int at = Math.max(0, Math.min(position, w.text.length()));
        put(w, w.text.substring(0, at) + src + w.text.substring(at), at + src.length());
    }

    public static void insert(Object text, int id, char[] data, int offset, int length, int position) {
        insert(text, id, new String(data, offset, length), position);
    }

    public static void delete(Object text, int id, int offset, int length) {
        Handheld.Widget w = Handheld.widget(id);
        if (offset < 0 || length < 0 || offset + length > w.text.length()) {
            throw new StringIndexOutOfBoundsException("delete " + offset + "+" + length);
        }
        put(w, w.text.substring(0, offset) + w.text.substring(offset + length), offset);
    }

    public static int getMaxSize(Object text, int id) {
        return Handheld.widget(id).maxSize;
    }

    public static int setMaxSize(Object text, int id, int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize " + maxSize);
        }
        Handheld.Widget w = Handheld.widget(id);
        w.maxSize = maxSize;
        if (w.text.length() > maxSize) {
            put(w, w.text.substring(0, maxSize), -1);
        }
        return maxSize;
    }

    public static int size(Object text, int id) {
        return Handheld.widget(id).text.length();
    }

    public static int getCaretPosition(Object text, int id) {
        return Handheld.widget(id).caret;
    }

    public static void setConstraints(Object text, int id, int constraints, Object owner) {
        // The stub only stores the new value and ignores the owner argument, so the current text
        // is kept even if it breaks the new constraints, whereas MIDP's TextField.setConstraints
        // empties contents that no longer comply.
        Handheld.widget(id).constraints = constraints;
    }

    public static int getConstraints(Object text, int id) {
        return Handheld.widget(id).constraints;
    }
}
