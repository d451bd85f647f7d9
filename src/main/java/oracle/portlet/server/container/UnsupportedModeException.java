package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault UnsupportedMode.
 */
public class UnsupportedModeException extends Exception {
    public UnsupportedModeException() {
    }
}
