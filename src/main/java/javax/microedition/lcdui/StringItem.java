package javax.microedition.lcdui;

public class StringItem extends Item {

    private String textString;

    /**
     * Creates a {@code StringItem} object with the {@code String} label
     * {@code label} and the content {@code textString}
     *
     * @param label the label of the item
     * @param textString the content of the item
     */
    public StringItem(String label, String textString) {
        // Label and text go only to the native item; getText and setText always query native code.
        setNativeID(newItem(label, textString));
    }

    public native java.lang.String getText();

    public native void setText(java.lang.String textString);

    private native int newItem(String label, String textString);
}
