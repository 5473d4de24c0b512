package javax.microedition.lcdui;

public class List extends Screen implements Choice {

    /**
     * The {@code SELECT_COMMAND} should be treated as having a
     * built-in functionality for selecting elements and executing
     * other actions supplied by the application.
     */
    public final static Command SELECT_COMMAND = new Command("", Command.SCREEN, 0);

    //--------------------------------------------------------------
    // Native screen handling
    //--------------------------------------------------------------
    /**
     * native show method
     */
    native void show(int nativeID, boolean isMenu);

    /**
     * native hide method
     */
    static native void hide(int nativeID, boolean isMenu);

    //--------------------------------------------------------------

    /**
     * Similar to {@code ChoiceGroup}, {@code List} is a type of screen
     * that presents a number of choices to the user. Unlike a generic
     * screen, a {@code List} may have commands specifically associated with
     * it that are designed to act on a currently selected element or
     * elements of the list. These commands are added and removed using
     * the same API calls as the other classes derived from {@code Screen}.
     * {@code List} itself will respond to selection, and may call a {@code CommandListener}.
     * If so, the {@code Command} parameter to the {@code commandAction} method of the
     * {@code CommandListener} will be {@code List.SELECT_COMMAND}.
     * The constructors and most of the methods of this class are
     * same as those of the {@code ChoiceGroup}.
     *
     * @param title a processed {@code String} - the title element of {@code List}.
     * @param listType EXCLUSIVE, MULTIPLE, or IMPLICIT.
     */
    public List(String title, int listType) {
        // Empty arrays give a list with zero elements.
        this(title, listType, new String[0], new Image[0]);
    }

    /**
     * Similar to {@code ChoiceGroup}, {@code List} is a type of screen
     * that presents a number of choices to the user. Unlike a generic
     * screen, a {@code List} may have commands specifically associated with
     * it that are designed to act on a currently selected element or
     * elements of the list. These commands are added and removed using
     * the same API calls as the other classes derived from {@code Screen}.
     * {@code List} itself will respond to selection, and may call a {@code CommandListener}.
     * If so, the {@code Command} parameter to the {@code commandAction} method of the
     * {@code CommandListener} will be {@code List.SELECT_COMMAND}.
     * The constructors and most of the methods of this class are
     * same as those of the {@code ChoiceGroup}.
     *
     * @param title a processed {@code String} that serves as the title element of {@code List}.
     * @param listType EXCLUSIVE, MULTIPLE, or IMPLICIT.
     * @param stringElements a {@code String} array of {@code List} elements.
     * @param imageElements an {@code Image} array of corresponding images of
     * {@code List} elements.
     */
    public List(String title, int listType, String[] stringElements, Image[] imageElements) {
        super(title);
        // The list's own title is kept by Screen, so the choice group gets no label. Because the
        // group is owned by this list, adding it to a Form fails in setOwner with
        // IllegalStateException.
        this.cGroup = new ChoiceGroup(null, listType, stringElements, imageElements, false);
        // The list owns its choice group and forwards all element operations to it
        cGroup.setOwner(this);
    }

    /**
     * Gets the number of elements in the {@code List}.
     *
     * @return number of the element of {@code List}.
     */
    public int size() {
        // All element and selection state lives in the choice group; this and the methods below
        // only forward to it, so its rules on ranges and null apply unchanged.
        return cGroup.size();
    }

    /**
     * Gets the string part of the element at {@code elementNum} of
     * {@code List}.
     *
     * @param elementNum a number of the elementNum of {@code List}.
     * @return a {@code String} from the element on position {@code elementNum} of
     * {@code List}.
     */
    public String getString(int elementNum) {
        return cGroup.getString(elementNum);
    }

    /**
     * Gets the image part of the element at {@code elementNum} of
     * {@code List}.
     *
     * @param elementNum a number of the element of {@code List}.
     * @return the {@code Image} part of the element at {@code elementNum} of
     * {@code List}.
     */
    public Image getImage(int elementNum) {
        return cGroup.getImage(elementNum);
    }

    /**
     * Use this method to append an element to {@code List}.
     *
     * @param stringPart A {@code String} value of the new element.
     * @param imagePart An {@code Image} value of the new element.
     * @return the assigned elementNum number for the element
     * (the first element is number 0).
     */
    public int append(String stringPart, Image imagePart) {
        return cGroup.append(stringPart, imagePart);
    }

    /**
     * Inserts an element into the {@code List}.
     *
     * @param elementNum a number of the new data of the {@code List}.
     * @param stringPart a {@code String} for the added {@code List}.
     * @param imagePart an {@code Image} for added {@code List}.
     */
    public void insert(int elementNum, String stringPart, Image imagePart) {
        cGroup.insert(elementNum, stringPart, imagePart);
    }

    /**
     * Removes the element referenced by {@code elementNum} from the {@code List}.
     *
     * @param elementNum a position of deleted element of {@code List}.
     */
    public void delete(int elementNum) {
        cGroup.delete(elementNum);
    }

    /**
     * Sets a {@code String} part of the element referenced by
     * {@code elementNum}, replacing the previous contents of the
     * element.
     *
     * @param elementNum a number of the element of {@code List}.
     * @param stringPart a {@code String} for replace current data on position
     * {@code elementNum}.
     * @param imagePart an {@code Image} for added {@code List}.
     */
    public void set(int elementNum, String stringPart, Image imagePart) {
        cGroup.set(elementNum, stringPart, imagePart);
    }

    /**
     * Gets the selected state of an element in the {@code ChoiceGroup}.
     *
     * @param elementNum an elements number in {@code ChoiceGroup}.
     * @return a value of {@code true} if the element is currently
     * selected and {@code false} if it is not.
     */
    public boolean isSelected(int elementNum) {
        return cGroup.isSelected(elementNum);
    }

    /**
     * Returns the index number of an element in the {@code ChoiceGroup}
     * that is selected.
     *
     * @return the index of the selected element.
     */
    public int getSelectedIndex() {
        return cGroup.getSelectedIndex();
    }

    /**
     * Fills the given array with flags indicating which elements of
     * {@code ChoiceGroup} are currently selected.
     *
     * @param selectedArray_return The array is filled with the return value.
     * The {@code array[0]} position refers to the state of the {@code String}
     * in position {@code 0} in the {@code ChoiceGroup}
     * (the first item). A value of {@code true} indicates the corresponding element
     * is currently selected, {@code false} if it is not.
     * @return number of selected items.
     */
    public int getSelectedFlags(boolean[] selectedArray_return) {
        // The array is filled by the choice group, which decides how its length is checked.
        return cGroup.getSelectedFlags(selectedArray_return);
    }

    /**
     * Sets the selected state of an element of {@code ChoiceGroup}.
     *
     * @param elementNum a number of the {@code ChoiceGroup}.
     * @param selected the value of the element {@code true} if it is
     * currently selected, {@code false} if it is not.
     */
    public void setSelectedIndex(int elementNum, boolean selected) {
        cGroup.setSelectedIndex(elementNum, selected);
    }

    /**
     * Sets the selected state flags of all elements in this {@code ChoiceGroup}.
     * The {@code array[0]} position refers to the state of the {@code String}
     * in position {@code 0} in the {@code ChoiceGroup} (the first item).
     *
     * @param selectedArray a value of {@code true} for an array
     * element indicates the element
     * is selected;  {@code false} if it is not.
     */
    public void setSelectedFlags(boolean[] selectedArray) {
        cGroup.setSelectedFlags(selectedArray);
    }



    //--------------------------------------------------------------
    // Native screen handling
    //--------------------------------------------------------------
    /**
     * Private field hold the necessary informations inside
     * a ChoiceGroup object
     */
    private ChoiceGroup cGroup;

    /**
     * @param isMenu passed through to the native show method.
     */
    void showNativeScreen(boolean isMenu) {
        // The native screen is identified by the choice group's native ID, not by any ID of the
        // List itself.
        show(cGroup.getNativeID(), isMenu);
    }

    void hideNativeScreen(boolean isMenu) {
        // Hiding is static and needs only the choice group's ID, not this instance.
        hide(cGroup.getNativeID(), isMenu);
    }

    // ---------------------------------------------------------------

    /**
     * The select game action notifies the command listener with
     * {@code SELECT_COMMAND}; all other keys are handled by {@code Screen}.
     *
     * @param keyCode the code of the pressed key
     */
    void keyPressed(int keyCode) {
        // The raw key code is mapped to a game action first, so any physical key mapped to select
        // triggers the command.
        switch (Display.getGameAction(keyCode)) {
            case Canvas.FIRE: // select game action
                // With no command listener, a select press is dropped.
                if (listener != null) {
                    listener.commandAction(SELECT_COMMAND, this);
                }
                break;

            default:
                // Screen.keyPressed does nothing, so every key other than select is ignored.
                // Screen.keyRepeated routes repeats here, so a held select key fires the command
                // again on each repeat.
                super.keyPressed(keyCode);
                break;
        }
    }

    // ----------------------------------------------------------------
}
