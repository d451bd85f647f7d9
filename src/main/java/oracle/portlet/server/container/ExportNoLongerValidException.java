package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault ExportNoLongerValid.
 */
public class ExportNoLongerValidException extends Exception {
    public ExportNoLongerValidException() {
    }
}
