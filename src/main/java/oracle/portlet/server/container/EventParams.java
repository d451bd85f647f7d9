package oracle.portlet.server.container;

/**
 * Event parameters of a handleEvents request, which the producer does not implement.
 */
public class EventParams {
}
