package javax.microedition.lcdui;

import java.util.Vector;

public class Form extends Screen {
    /**
     * The implementation keeps track of which items are placed on a {@code Form} by
     * maintaining an ordered list. The model consists of a sequence of
     * items numbered starting from zero, with the head of the list at
     * zero and each successive item added to the end of the list.
     *
     * @serial
     */
    private Vector items;

    /**
     * Client-supplied listener to be called when an Item
     * has changed. null value indicates no callback is registered.
     */
    ItemStateListener itemStateListener = null;

    /*
     * Native key codes used to forward item state changes.  All
     * keycodes between and including {@code ITEM_STATE_KEYCODE_FIRST}
     * and {@code ITEM_STATE_KEYCODE_LAST} indicate that, if the
     * {@code Form}'s {@code ItemStateListener} is non-null, its
     * {@code itemStateChanged} method must be called for the item at
     * index {@code keyCode - ITEM_STATE_KEYCODE_FIRST}.
     */

    static final int ITEM_STATE_KEYCODE_FIRST = -255;
    /**
     * This range covers 156 key codes, mapping to item indices 0 to 155. For example, key code
     * -255 is item 0, -250 is item 5, and -100 is item 155.
     */
    static final int ITEM_STATE_KEYCODE_LAST = -100;

    /**
     * The items vector starts with room for this many entries beyond any initial items and grows
     * by this many each time it fills.
     */
    static final int CAPACITY_INCREMENT = 4;

    // --------------------------------------------------------------
    // Native constructors and methods

    // This sends the list of items to the native UI system
    // and causes the given {@code Form} to be rendered on the screen.
    private native void show0(int[] itemNativeIDs, boolean isMenu);

    // These notify per-instance native state of changes in the set of items
    private native void append0(int itemNativeID);

    private native void insert0(int itemNum, int itemNativeID);

    private native void set0(int itemNum, int itemNativeID);

    private native void delete0(int itemNum);

    // --------------------------------------------------------------

    /**
     * Creates a new form with no initial items, and with a given {@code String} title.
     *
     * @param title The title of this instance.
     */
    public Form(String title) {
        super(title);
        // An empty form starts with capacity 4 and grows in steps of 4.
        items = new Vector(CAPACITY_INCREMENT, CAPACITY_INCREMENT);
    }

    /**
     * Creates a new form with the given initial items and {@code String} title.
     *
     * @param title A {@code String} for this {@code Form}'s title.
     * @param items The initial set of items represented as an {@code Item[]}.
     */
    public Form(String title, Item items[]) {
        super(title);
        if (items == null) {
            this.items = new Vector(CAPACITY_INCREMENT, CAPACITY_INCREMENT);
            return;
        }
        // For example, 3 initial items give capacity 7 with growth steps of 4. A null element
        // throws NullPointerException, and an item that already has an owner throws
        // IllegalStateException; items before it stay owned by this form.
        this.items = new Vector(items.length + CAPACITY_INCREMENT, CAPACITY_INCREMENT);
        for (int i = 0; i < items.length; i++) {
            items[i].setOwner(this);
            this.items.addElement(items[i]);
        }
        /* 
         * Too early to pass items to native; let them be passed
         * during first call to showNativeScreen
         */
    }

    /**
     * Appends an {@code Item} into a {@code Form}.
     *
     * @param item represented as an {@code Item}.
     * @return the index number of the appended item.
     */
    public int append(Item item) {
        int index;

        synchronized (this.items) {
            // Ownership is claimed before the list changes, so an item owned elsewhere throws
            // IllegalStateException and the list is left untouched.
            item.setOwner(this);
            // The new item's index is the size before adding, so the first append returns 0.
            index = this.items.size();
            this.items.addElement(item);
            // Native state is only updated while shown; otherwise showNativeScreen sends the whole
            // list when the form appears.
            if (isShown()) {
                append0(item.getNativeID());
            }
        }
        return index;
    }

    /**
     * Appends an {@code Item}, represented by a string, into a {@code Form}.
     * Creates and places a new {@code StringItem} into a {@code Form}
     * with the given string.
     *
     * @param strItem represented as a {@code String}.
     * @return the index number of the appended item.
     * @exception java.lang.NullPointerException if {@code strItem} is
     * {@code null}
     */
    public int append(String strItem) {
        if (strItem == null) {
            throw new NullPointerException();
        }
        return this.append(new StringItem(null, strItem));
    }

    /**
     * Appends an {@code Item}, represented by an {@code Image}, into a {@code Form}.
     *
     * @param img represented as an {@code Image}.
     * @return the index number of the appended item.
     * @exception java.lang.NullPointerException if {@code img} is {@code null}
     */
    public int append(Image img) {
        if (img == null) {
            throw new NullPointerException();
        }
        return this.append(new ImageItem(null, img, ImageItem.LAYOUT_DEFAULT, null));
    }

    /**
     * Inserts an {@code Item} into a {@code Form}.
     * The {@code item} is inserted immediately before the item currently
     * at position {@code itemNum}.
     *
     * @param itemNum position into the existing {@code Form}'s list of items
     * represented as an integer.
     * @param item represented as an {@code Item}.
     */
    public void insert(int itemNum, Item item) {
        synchronized (this.items) {
            item.setOwner(this);
            // itemNum may equal size(), which places the item at the end.
            this.items.insertElementAt(item, itemNum);
            if (isShown()) {
                insert0(itemNum, item.getNativeID());
            }
        }
    }

    /**
     * Deletes an {@code Item} from a {@code Form}'s list of items.
     * Removes the item at position {@code itemNum} from
     * this {@code Form}.  All items that had indices
     * higher than {@code itemNum} are now decremented by one
     * to reflect their new position in the list.
     *
     * @param itemNum represented as an integer.
     * @exception java.lang.IndexOutOfBoundsException if {@code itemNum}
     * is negative value OR
     * if there is no element {@code itemNum} in the list.
     */
    public void delete(int itemNum) {
        synchronized (this.items) {
            // The item is looked up first, so an out-of-range index throws before the list or any
            // ownership changes.
            Item item = (Item) this.items.elementAt(itemNum);
            this.items.removeElementAt(itemNum);
            if (isShown()) {
                this.delete0(itemNum);
            }
            // Clearing the owner lets the removed item be added to another screen.
            item.setOwner(null);
        }
    }

    /**
     * Replaces the {@code Item} at position {@code itemNum} in the
     * {@code Form}'s list of items with {@code item}.  The previous
     * element at position {@code itemNum} is deleted.
     *
     * @param itemNum represented as an integer.
     * @param item represented as an {@code Item}.
     * @exception java.lang.IndexOutOfBoundsException if {@code itemNum}
     * is negative value OR if there is no element {@code itemNum} in
     * the list.
     * @exception java.lang.NullPointerException if  {@code argument item}
     * is {@code null}.
     * @exception java.lang.IllegalStateException if {@code item} is already
     * owned by some container.
     */
    public void set(int itemNum, Item item) {

        synchronized (this.items) {
            // The old item is fetched first, so an out-of-range index throws before the new item
            // is claimed.
            Item oldItem = (Item) this.items.elementAt(itemNum);
            // Passing the item already at this position throws IllegalStateException, because it
            // is already owned by this form.
            item.setOwner(this);
            this.items.setElementAt(item, itemNum);
            if (isShown()) {
                this.set0(itemNum, item.getNativeID());
            }
            oldItem.setOwner(null);
        }
    }

    /**
     * Gets the {@code Item} at position {@code itemNum} in the
     * {@code Form}'s list of items.
     *
     * @param itemNum represented as an integer.
     * @return the {@code Item} from {@code Form}'s items on
     * position {@code itemNum}.
     * @exception java.lang.IndexOutOfBoundsException if {@code itemNum} is
     * a negative value OR if there is no element {@code itemNum} in the list.
     */
    public Item get(int itemNum) {
        return (Item) this.items.elementAt(itemNum);
    }

    /**
     * Registers an {@code ItemStateListener}.
     * Replaces the previous {@code ItemStateListener} if there is one.
     * {@code null} removes any existing {@code ItemStateListener}.
     *
     * @param iListener {@code ItemStateListener} for monitoring of {@code Item}s.
     */
    public void setItemStateListener(ItemStateListener iListener) {
        itemStateListener = iListener;
    }

    /**
     * Returns the number of items present on a {@code Form} as integer.
     * The index of the first item is zero.  A {@code Form} with zero items
     * will return zero.
     *
     * @return number of items of {@code Form} as integer.
     */
    public int size() {
        return this.items.size();
    }

    // --------------------------------------------------------------

    /*
     * This sends the list of items to the native UI system
     * and causes the given {@code Form} to be rendered on the screen.
     */
    void showNativeScreen(boolean isMenu) {
        synchronized (this.items) {
            // The native IDs are copied under the list lock so the array matches one consistent
            // list. An empty form sends an empty array.
            int itemNativeIDs[] = new int[items.size()];
            for (int i = 0; i < itemNativeIDs.length; i++) {
                itemNativeIDs[i] = ((Item) items.elementAt(i)).getNativeID();
            }

            show0(itemNativeIDs, isMenu);
        }
    }

    native void hideNativeScreen(boolean isMenu);

    // ----------------------------------------------------------------
    // overrides of methods from Screen
    // ----------------------------------------------------------------

    void keyPressed(int keyCode) {
        // Codes in this range are ignored when no listener is registered.
        if (keyCode >= ITEM_STATE_KEYCODE_FIRST
                && keyCode <= ITEM_STATE_KEYCODE_LAST
                && itemStateListener != null) {

            // A code whose index is at or beyond size() throws ArrayIndexOutOfBoundsException.
            itemStateListener.itemStateChanged((Item) items.elementAt(keyCode - ITEM_STATE_KEYCODE_FIRST));
        }
    }

    // ----------------------------------------------------------------
}
