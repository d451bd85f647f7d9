package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault ModifyRegistrationRequired.
 */
public class ModifyRegistrationRequiredException extends Exception {
    public ModifyRegistrationRequiredException() {
    }
}
