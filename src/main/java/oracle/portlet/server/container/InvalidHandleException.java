package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault InvalidHandle.
 */
public class InvalidHandleException extends Exception {
    public InvalidHandleException() {
    }

    public InvalidHandleException(String message) {
        super(message);
    }
}
