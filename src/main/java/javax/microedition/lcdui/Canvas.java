package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {

    /** Game actions, as the handheld's key table gives them. */
    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int FIRE = 8;

    /**
     * Set while the canvas is hidden or under the menu; no painting happens then.
     */
    private boolean paintSuspended = true;

    protected Canvas() {
    }

    public native int getWidth();

    public native int getHeight();

    public int getGameAction(int keyCode) {
        return Display.getGameAction(keyCode);
    }

    /**
     * Paints the canvas on the screen now, unless it is not shown or painting is suspended.
     */
    public final void repaint() {
        if (isShown() && !paintSuspended) {
            paint(new Graphics(getWidth(), getHeight()));
        }
    }

    protected abstract void paint(Graphics g);

    protected void keyPressed(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    // ----------------------------------------------------------------

    /**
     * Takes over the screen and paints the canvas once.
     */
    void showNativeScreen(boolean isMenu) {
        show0();
        paintSuspended = false;
        repaint();
    }

    void hideNativeScreen(boolean isMenu) {
        paintSuspended = true;
    }

    private native void show0();
}
