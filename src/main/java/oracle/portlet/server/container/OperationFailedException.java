package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault OperationFailed.
 */
public class OperationFailedException extends Exception {
    public OperationFailedException() {
    }

    public OperationFailedException(String message) {
        super(message);
    }

    public OperationFailedException(Throwable cause) {
        super(cause);
    }
}
