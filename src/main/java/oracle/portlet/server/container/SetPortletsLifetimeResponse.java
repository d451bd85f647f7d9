package oracle.portlet.server.container;

/**
 * Response of setPortletsLifetime, which the producer does not implement.
 */
public class SetPortletsLifetimeResponse {
}
