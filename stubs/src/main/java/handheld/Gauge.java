/* Stand-in natives of lcdui Gauge: the gauge widget keeps 0 <= value <= max, max > 0. */
package handheld;

/**
 * Keeps the gauge value clamped to 0..max, rejects a max of zero or less, and lowers the value
 * when max shrinks.
 */
public class Gauge {
    public static int newGaugeItem(Object gauge, String label, boolean interactive,
            int initialValue, int maxValue) {
        if (maxValue <= 0) {
            throw new IllegalArgumentException("maxValue " + maxValue);
        }
        Handheld.Widget w = Handheld.create("gauge", label);
        w.interactive = interactive;
        w.max = maxValue;
        w.value = Math.max(0, Math.min(initialValue, maxValue));
        return w.id;
    }

    public static void setValue(Object gauge, int value) {
        Handheld.Widget w = Handheld.item(gauge);
        w.value = Math.max(0, Math.min(value, w.max));
        Handheld.changed(w);
    }

    public static int getValue(Object gauge) {
        return Handheld.item(gauge).value;
    }

    public static void setMaxValue(Object gauge, int maxValue) {
        if (maxValue <= 0) {
            throw new IllegalArgumentException("maxValue " + maxValue);
        }
        Handheld.Widget w = Handheld.item(gauge);
        w.max = maxValue;
        w.value = Math.min(w.value, maxValue);
        Handheld.changed(w);
    }

    public static int getMaxValue(Object gauge) {
        return Handheld.item(gauge).max;
    }

    public static boolean isInteractive(Object gauge) {
        return Handheld.item(gauge).interactive;
    }
}
