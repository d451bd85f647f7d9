package oracle.portlet.server.container;

/**
 * Lifetime of a registration, portlet or export. The producer does not apply lifetimes.
 */
public class Lifetime {
}
