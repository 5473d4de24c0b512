/*
 * Java front for a native text widget. init creates the widget from title, text, maxSize and
 * constraints and returns an int ID. Every other native method takes that ID as its first
 * argument.
 */
package javax.microedition.lcdui;

class Text {

    int type;
    TextField owner;
    private int id;

    Text(int type) {
        this.type = type;
    }

    Text(int type, TextField owner) {
        this.type = type;
        this.owner = owner;
    }

    native String getString(int id);

    native void setString(int id, String text);

    native int getChars(int id, char[] data);

    native void setChars(int id, char[] data, int offset, int length);

    native void insert(int id, String src, int position);

    native void insert(int id, char[] data, int offset, int length, int position);

    native void delete(int id, int offset, int length);

    native int getMaxSize(int id);

    /**
     * Returns the maximum size the native side applied, which TextBox.setMaxSize passes back
     * unchanged.
     */
    native int setMaxSize(int id, int maxSize);

    native int size(int id);

    native int getCaretPosition(int id);

    native void setConstraints(int id, int constraints, Object owner);

    native int getConstraints(int id);

    // initializes native widget with supplied values
    native int init(String title, String text, int maxSize, int constraints);
}
