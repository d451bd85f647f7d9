package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault OperationNotSupported.
 */
public class OperationNotSupportedException extends Exception {
    public OperationNotSupportedException() {
    }
}
