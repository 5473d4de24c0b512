package javax.microedition.lcdui;

public interface Choice {
    /** Exactly one element is selected while there are elements. */
    int EXCLUSIVE = 1;
    /** Each element has its own selection flag. */
    int MULTIPLE = 2;
    /** As EXCLUSIVE, and selecting an element acts on it. */
    int IMPLICIT = 3;

    int size();

    String getString(int elementNum);

    Image getImage(int elementNum);

    int append(String stringPart, Image imagePart);

    void insert(int elementNum, String stringPart, Image imagePart);

    void delete(int elementNum);

    void set(int elementNum, String stringPart, Image imagePart);

    boolean isSelected(int elementNum);

    int getSelectedIndex();

    int getSelectedFlags(boolean[] selectedArray_return);

    void setSelectedIndex(int elementNum, boolean selected);

    void setSelectedFlags(boolean[] selectedArray);
}
