package javax.microedition.lcdui;

import java.util.Vector;

public class ChoiceGroup extends Item implements Choice {

    private int choiceType;

    /**
     * The string and image parts of the elements. The selection flags live in the native
     * peer, where the user changes them.
     */
    private Vector strings = new Vector();
    private Vector images = new Vector();

    /**
     * @param label the label, given to the native peer
     * @param choiceType EXCLUSIVE, MULTIPLE or IMPLICIT
     * @param stringElements the string parts of the initial elements
     * @param imageElements their image parts, or null
     * @param formItem true for a group shown in a Form, false for the peer of a List
     */
    ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements,
            boolean formItem) {
        if (choiceType != EXCLUSIVE && choiceType != MULTIPLE && choiceType != IMPLICIT) {
            throw new IllegalArgumentException();
        }
        if (imageElements != null && imageElements.length != stringElements.length) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < stringElements.length; i++) {
            if (stringElements[i] == null) {
                throw new NullPointerException();
            }
        }
        this.choiceType = choiceType;
        setNativeID(newChoiceGroup(label, choiceType, formItem));
        for (int i = 0; i < stringElements.length; i++) {
            append(stringElements[i], imageElements == null ? null : imageElements[i]);
        }
    }

    public int size() {
        return strings.size();
    }

    public String getString(int elementNum) {
        checkIndex(elementNum);
        return (String) strings.elementAt(elementNum);
    }

    public Image getImage(int elementNum) {
        checkIndex(elementNum);
        return (Image) images.elementAt(elementNum);
    }

    public int append(String stringPart, Image imagePart) {
        synchronized (strings) {
            insert(strings.size(), stringPart, imagePart);
            return strings.size() - 1;
        }
    }

    /**
     * An element inserted into an empty EXCLUSIVE or IMPLICIT group becomes selected.
     */
    public void insert(int elementNum, String stringPart, Image imagePart) {
        synchronized (strings) {
            if (elementNum < 0 || elementNum > strings.size()) {
                throw new IndexOutOfBoundsException();
            }
            if (stringPart == null) {
                throw new NullPointerException();
            }
            strings.insertElementAt(stringPart, elementNum);
            images.insertElementAt(imagePart, elementNum);
            insert0(elementNum, stringPart, imagePart);
            if (choiceType != MULTIPLE && strings.size() == 1) {
                setSelected0(0, true);
            }
        }
    }

    /**
     * Deleting the selected element of an EXCLUSIVE or IMPLICIT group selects the element that
     * takes its place, or the new last one.
     */
    public void delete(int elementNum) {
        synchronized (strings) {
            checkIndex(elementNum);
            boolean wasSelected = isSelected0(elementNum);
            strings.removeElementAt(elementNum);
            images.removeElementAt(elementNum);
            delete0(elementNum);
            if (choiceType != MULTIPLE && wasSelected && strings.size() > 0) {
                setSelected0(Math.min(elementNum, strings.size() - 1), true);
            }
        }
    }

    public void set(int elementNum, String stringPart, Image imagePart) {
        synchronized (strings) {
            checkIndex(elementNum);
            if (stringPart == null) {
                throw new NullPointerException();
            }
            strings.setElementAt(stringPart, elementNum);
            images.setElementAt(imagePart, elementNum);
            set0(elementNum, stringPart, imagePart);
        }
    }

    public boolean isSelected(int elementNum) {
        checkIndex(elementNum);
        return isSelected0(elementNum);
    }

    /**
     * @return the selected element, or -1 for a MULTIPLE group or one with no elements
     */
    public int getSelectedIndex() {
        if (choiceType != MULTIPLE) {
            for (int i = 0; i < size(); i++) {
                if (isSelected0(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fills the array with the selection flags; entries past the elements are set false.
     *
     * @return the number of selected elements
     */
    public int getSelectedFlags(boolean[] selectedArray_return) {
        int n = size();
        if (selectedArray_return.length < n) {
            throw new IllegalArgumentException();
        }
        int count = 0;
        for (int i = 0; i < selectedArray_return.length; i++) {
            selectedArray_return[i] = i < n && isSelected0(i);
            if (selectedArray_return[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * In an EXCLUSIVE or IMPLICIT group, selecting an element deselects the others, and
     * deselecting is ignored.
     */
    public void setSelectedIndex(int elementNum, boolean selected) {
        synchronized (strings) {
            checkIndex(elementNum);
            if (choiceType == MULTIPLE) {
                setSelected0(elementNum, selected);
            } else if (selected) {
                for (int i = 0; i < strings.size(); i++) {
                    setSelected0(i, i == elementNum);
                }
            }
        }
    }

    /**
     * An EXCLUSIVE or IMPLICIT group selects the first element flagged true, or the first
     * element when none is.
     */
    public void setSelectedFlags(boolean[] selectedArray) {
        synchronized (strings) {
            int n = strings.size();
            if (selectedArray.length < n) {
                throw new IllegalArgumentException();
            }
            if (choiceType == MULTIPLE) {
                for (int i = 0; i < n; i++) {
                    setSelected0(i, selectedArray[i]);
                }
                return;
            }
            int first = 0;
            while (first < n && !selectedArray[first]) {
                first++;
            }
            if (n > 0) {
                setSelectedIndex(first < n ? first : 0, true);
            }
        }
    }

    private void checkIndex(int elementNum) {
        if (elementNum < 0 || elementNum >= strings.size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    // ----------------------------------------------------------------
    // Native peer

    private native int newChoiceGroup(String label, int choiceType, boolean formItem);

    private native void insert0(int elementNum, String stringPart, Image imagePart);

    private native void set0(int elementNum, String stringPart, Image imagePart);

    private native void delete0(int elementNum);

    private native boolean isSelected0(int elementNum);

    private native void setSelected0(int elementNum, boolean selected);
}
