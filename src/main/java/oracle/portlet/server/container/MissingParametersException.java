package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault MissingParameters.
 */
public class MissingParametersException extends Exception {
    public MissingParametersException() {
    }
}
