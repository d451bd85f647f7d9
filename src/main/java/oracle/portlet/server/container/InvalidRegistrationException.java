package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault InvalidRegistration.
 */
public class InvalidRegistrationException extends Exception {
    public InvalidRegistrationException() {
    }
}
