/* Stand-in natives of the event queue reader. */
package handheld;

public class Events {
    public static void open(Object events) {
        Handheld.open();
    }

    public static int readInt(Object events) {
        return (Integer) Handheld.take();
    }

    public static String readUTF(Object events) {
        return (String) Handheld.take();
    }
}
