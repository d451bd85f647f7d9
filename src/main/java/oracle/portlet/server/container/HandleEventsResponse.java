package oracle.portlet.server.container;

/**
 * Response of handleEvents, which the producer does not implement.
 */
public class HandleEventsResponse {
}
