package javax.microedition.lcdui;

public abstract class Screen extends Displayable {

    private String title;
    private Object titleLock;
    private Ticker ticker;
    private Object tickerLock;

    /**
     * Pass the title to the native screen.
     */
    native void setTitle0(java.lang.String s);

    /**
     * Refresh the ticker of the native screen.
     */
    native void setTicker0();

    // ---------------------------------------------------------------

    /**
     * By default there is no title on this <code>Screen</code>.
     */
    Screen() {
        this(null);
    }

    /**
     * Creates a new screen with the given <code>String</code> for the
     * title.
     *
     * @param title a <code>String</code> for the screens title.
     */
    Screen(String title) {
        this.title = title;
        ticker = null;
        // Title and ticker use separate locks, so updating one never waits on the other.
        titleLock = new Object();
        tickerLock = new Object();
    }

    /**
     * Returns the title of the <code>Screen</code> or <code>null</code>
     * if there is none.
     */
    public java.lang.String getTitle() {
        return title;
    }

    /**
     * Sets the title of the <code>Screen</code>. Null may be passed
     * to remove the title.
     *
     * @param s the new title or <code>null</code> for no title
     */
    public void setTitle(java.lang.String s) {
        synchronized (titleLock) {
            title = s;
            // When the screen is not shown, only the field changes.
            if (isShown()) {
                setTitle0(s);
            }
        }
    }

    /**
     * Sets the <code>Ticker</code> object used for this
     * <code>Screen</code>. If <code>null</code> is
     * passed, the ticker is removed from the <code>Screen</code>.
     *
     * @param ticker the <code>Ticker</code> object used for this
     * <code>Screen</code>
     */
    public void setTicker(Ticker ticker) {
        // Clearing an already absent ticker returns without taking the lock or calling native
        // code.
        if (this.ticker == null && ticker == null) {
            // nothing to change
            return;
        }

        synchronized (tickerLock) {
            this.ticker = ticker;
            if (isShown()) {
                // The native refresh takes no argument, so the field is assigned before it is
                // called.
                setTicker0();
            }
        }
    }

    /**
     * Gets the <code>Ticker</code> used by this
     * <code>Screen</code>, or <code>null</code> if there is none.
     */
    public Ticker getTicker() {
        return ticker;
    }

    // ---------------------------------------------------------------
    // Package-private methods
    // ---------------------------------------------------------------

    void paint(Graphics g) {
        // subclasses should override
    }

    // ----------------------------------------------------------------
    // overrides of methods of Displayable
    // ----------------------------------------------------------------
    /**
     * Called when a key has been pressed. Does nothing by default.
     */
    void keyPressed(int keyCode) {
        // subclasses should override
    }

    /**
     * Called when a key has been repeated. Handled as a key press.
     * @param keyCode the code representing the physical key which has
     * been pressed
     */
    void keyRepeated(int keyCode) {
        // Subclasses that override keyPressed also receive every repeat through this call.
        keyPressed(keyCode);
    }
}
