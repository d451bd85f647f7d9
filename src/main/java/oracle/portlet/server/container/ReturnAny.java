package oracle.portlet.server.container;

/**
 * Empty response of the operations that return nothing.
 */
public class ReturnAny {
}
