package oracle.portlet.server.container;

/**
 * Property list of the portlet property operations, which the producer does not implement.
 */
public class PropertyList {
}
