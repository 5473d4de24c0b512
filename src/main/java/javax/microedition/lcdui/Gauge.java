/*
 * Gauge keeps no value in Java: the constructor creates a native gauge item and stores its ID, and
 * each accessor is native.
 */
package javax.microedition.lcdui;

public class Gauge extends Item {

    public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
        // The native factory takes initialValue before maxValue, the reverse of this constructor's
        // order.
        setNativeID(newGaugeItem(label, interactive, initialValue, maxValue));
    }

    public native void setValue(int value);

    public native int getValue();

    public native void setMaxValue(int maxValue);

    public native int getMaxValue();

    public native boolean isInteractive();

    private native int newGaugeItem(String label,
            boolean interactive,
            int initialValue,
            int maxValue);
}
