package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault ExportByValueNotSupported.
 */
public class ExportByValueNotSupportedException extends Exception {
    public ExportByValueNotSupportedException() {
    }
}
