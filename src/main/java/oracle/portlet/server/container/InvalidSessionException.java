package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault InvalidSession.
 */
public class InvalidSessionException extends Exception {
    public InvalidSessionException() {
    }
}
