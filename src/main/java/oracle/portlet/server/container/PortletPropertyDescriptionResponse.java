package oracle.portlet.server.container;

/**
 * Response of getPortletPropertyDescription, which the producer does not implement.
 */
public class PortletPropertyDescriptionResponse {
}
