package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault InconsistentParameters.
 */
public class InconsistentParametersException extends Exception {
    public InconsistentParametersException() {
    }
}
