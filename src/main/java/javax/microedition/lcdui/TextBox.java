package javax.microedition.lcdui;

public class TextBox extends Screen {

    /**
     * This type code is passed to Text to mark the widget as a text box.
     */
    private final int TEXTBOX_TYPE = 10;

    private int nativeID;

    private Text t;

    /**
     * Creates a new {@code TextBox} with the given {@code title},
     * {@code text}, {@code maxSize} and {@code constraints}.
     *
     * @param title the {@code TextBox}'s title
     * @param text the initial contents of the {@code TextBox}
     * @param maxSize the maximum size of the {@code TextBox}
     * @param constraints the constraints for the {@code TextBox}
     */
    public TextBox(String title, String text, int maxSize, int constraints) {
        super(title);

        // The owner is typed TextField, so a text box creates its Text without one.
        t = new Text(TEXTBOX_TYPE);
        // The native ID returned here is used for every later text call and for showing and hiding
        // the screen.
        this.nativeID = t.init(title, text, maxSize, constraints);
    }

    /**
     * Get the text from the {@code TextBox}.
     * If the native text is {@code null}, the method returns
     * an empty string.
     */
    public java.lang.String getString() {
        String s = t.getString(nativeID);
        // A null from native code becomes an empty string, so callers never see null.
        return s == null ? "" : s;
    }

    /**
     * Set the text of the {@code TextBox}.
     *
     * @param text {@code String} for a text of the {@code TextBox}
     */
    public void setString(java.lang.String text) {
        t.setString(nativeID, text);
    }

    /**
     * Get the contents of the {@code TextBox}.
     * This method fills the given buffer and returns 
     * the number of characters written.
     *
     * @param data the character array to receive the characters
     * @return the number of characters in this {@code TextBox}
     */
    public int getChars(char[] data) {
        // The return value is the character count of the contents; data must be able to hold them.
        return t.getChars(nativeID, data);
    }

    /**
     * Sets the contents of the {@code TextBox} from the character array,
     * starting at offset {@code offset} of the character array.
     * {@code length} total characters will be inserted into the 
     * contents of the {@code TextBox}.
     *
     * @param data the character array from which the new contents are taken
     * @param offset the offset of the first character to be set
     * within the character array
     * @param length the number of characters to be set
     */
    public void setChars(char[] data, int offset, int length) {
        t.setChars(this.nativeID, data, offset, length);
    }

    /**
     * Inserts a string of characters into the contents of the {@code TextBox}.
     *
     * @param src the string to be inserted
     * @param position the position at which the insertion is to occur
     */
    public void insert(java.lang.String src, int position) {
        t.insert(this.nativeID, src, position);
    }

    /**
     * Inserts a subarray of the {@code data} character array into the {@code TextBox}
     * at {@code position}.
     * {@code length} total characters will be inserted into the 
     * contents of the {@code TextBox}.
     *
     * @param data the character array from which the new contents are taken
     * @param offset the offset of the first character to be inserted
     * within the character array
     * @param length the number of characters to be inserted
     * @param position the position at which the insertion is to occur
     */
    public void insert(char[] data, int offset, int length, int position) {
        t.insert(this.nativeID, data, offset, length, position);
    }

    /**
     * Deletes characters from the {@code TextBox}.
     * @param offset the beginning of the region to be deleted
     * @param length the number of characters to be deleted. 
     */
    public void delete(int offset, int length) {
        t.delete(this.nativeID, offset, length);
    }

    /**
     * Returns the maximum size (number of characters) 
     * that can be contained in this {@code TextBox}.
     */
    public int getMaxSize() {
        return t.getMaxSize(this.nativeID);
    }

    /**
     * Sets the maximum size (number of characters)
     * contained in this {@code TextBox}.
     * @param maxSize the new maximum size
     * @return the actual maximum size assigned
     */
    public int setMaxSize(int maxSize) {
        // The native side may assign a different maximum than requested; callers should use the
        // returned value.
        return t.setMaxSize(this.nativeID, maxSize);
    }

    /**
     * Gets the number of characters currently in the {@code TextBox}.
     */
    public int size() {
        return t.size(this.nativeID);
    }

    /**
     * Returns the current input position.
     */
    public int getCaretPosition() {
        return t.getCaretPosition(this.nativeID);
    }

    /**
     * Set the input constraints of the {@code TextBox}.
     * The {@code TextBox} itself is passed along so the native layer
     * can apply the constraints to it.
     *
     * @param constraints the new input constraints
     */
    public void setConstraints(int constraints) {
        // The text box itself is passed as the owner object, since its Text has no TextField
        // owner.
        t.setConstraints(this.nativeID, constraints, this);
    }

    /**
     * Gets the current input constraints of the {@code TextBox}.
     */
    public int getConstraints() {
        return t.getConstraints(this.nativeID);
    }

    void showNativeScreen(boolean isMenu) {
        // This forwards to the native overload with the widget ID, keeping the package-private
        // signature that other screens share.
        showNativeScreen(this.nativeID, isMenu);
    }

    void hideNativeScreen(boolean isMenu) {
        hideNativeScreen(this.nativeID, isMenu);
    }

    native void showNativeScreen(int id, boolean isMenu);

    native void hideNativeScreen(int id, boolean isMenu);
}
