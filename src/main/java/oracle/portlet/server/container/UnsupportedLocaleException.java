package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault UnsupportedLocale.
 */
public class UnsupportedLocaleException extends Exception {
    public UnsupportedLocaleException() {
    }
}
