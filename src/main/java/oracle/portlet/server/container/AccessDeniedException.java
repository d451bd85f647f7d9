package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault AccessDenied.
 */
public class AccessDeniedException extends Exception {
    public AccessDeniedException() {
    }
}
