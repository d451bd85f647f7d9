package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault PortletStateChangeRequired.
 */
public class PortletStateChangeRequiredException extends Exception {
    public PortletStateChangeRequiredException() {
    }
}
