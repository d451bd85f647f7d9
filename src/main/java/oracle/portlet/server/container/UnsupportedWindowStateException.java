package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault UnsupportedWindowState.
 */
public class UnsupportedWindowStateException extends Exception {
    public UnsupportedWindowStateException() {
    }
}
