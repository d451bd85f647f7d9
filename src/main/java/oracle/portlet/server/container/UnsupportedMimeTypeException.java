package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault UnsupportedMimeType.
 */
public class UnsupportedMimeTypeException extends Exception {
    public UnsupportedMimeTypeException() {
    }
}
