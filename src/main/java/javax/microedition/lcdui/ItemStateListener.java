/*
 * A callback that receives the Item whose state has changed.
 */
package javax.microedition.lcdui;

public interface ItemStateListener {
    void itemStateChanged(Item item);
}
