package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault InvalidCookie.
 */
public class InvalidCookieException extends Exception {
    public InvalidCookieException() {
    }
}
