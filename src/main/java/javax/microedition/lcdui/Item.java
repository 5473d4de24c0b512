package javax.microedition.lcdui;

public abstract class Item {

    public static final int LAYOUT_DEFAULT = 0;
    public static final int LAYOUT_LEFT = 1;
    public static final int LAYOUT_RIGHT = 2;
    public static final int LAYOUT_CENTER = 3;
    public static final int LAYOUT_NEWLINE_BEFORE = 0x100;
    public static final int LAYOUT_NEWLINE_AFTER = 0x200;

    private Screen owner;

    private int nativeID;

    private String labelString;

    /* ---------------------------------------------------------------- */
    /**
     * Creates an item without a native counterpart yet; subclasses
     * assign the native ID.
     */
    Item() {
        // -1 marks an item whose native counterpart has not been created; subclasses replace it in
        // their constructors.
        nativeID = -1;
    }

    /**
     * RI-style constructor; not supported by this implementation.
     *
     * @param label string for Item in package-access.
     */
    Item(String label) {
        // This always throws, so subclasses must use the no-argument constructor.
        throw new RuntimeException("RI-style items not supported");
    }

    /**
     * RI-style constructor; not supported by this implementation.
     *
     * @param label string for Item in package-access.
     * @param twagsNum numeric item id.
     */
    Item(String label, int twagsNum) {
        throw new RuntimeException("RI-style items not supported");
    }

    public native void setLabel(java.lang.String label);

    public native java.lang.String getLabel();

    // ----------------------------------------------------------------

    Screen getOwner() {
        return owner;
    }

    /**
     * Tells this {@code Item} its owner and facilitates the reverse query
     * in accordance with the {@code ItemStateListener} specification.
     *
     * @param owner the actual owner of this {@code Item}.
     * @exception java.lang.IllegalStateException if an assignation of
     * an {@code Owner} will replace an existing one.
     *
     */
    void setOwner(Screen owner) {
        // An owner can only be cleared with null before a new one is set. Setting any owner twice
        // throws, even the same owner; null over null is allowed.
        if (this.owner != null && owner != null) {
            throw new IllegalStateException();
        }
        this.owner = owner;
    }

    // ----------------------------------------------------------------
    // Native ID handling
    // ----------------------------------------------------------------
    /**
     * Assigns the ID of the native counterpart.
     */
    void setNativeID(int nativeID) {
        this.nativeID = nativeID;
    }

    /**
     * @return the assigned ID
     */
    int getNativeID() {
        return this.nativeID;
    }
}
