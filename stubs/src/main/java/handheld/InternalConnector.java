/* Stand-in natives of the connection opener: the networking mode and the error dialog. */
package handheld;

public class InternalConnector {
    /** System property handheld.networking: none, inetlib or netlib (the default). */
    public static int getNetworkingMode() {
        String mode = System.getProperty("handheld.networking", "netlib");
        return mode.equals("none") ? 0 : mode.equals("inetlib") ? 1 : 2;
    }

    public static void errorDialog(String p, boolean notify, boolean exit) {
        System.out.println("[dialog] networking is not available for " + p);
        System.out.flush();
        if (exit) {
            System.exit(1);
        }
    }
}
