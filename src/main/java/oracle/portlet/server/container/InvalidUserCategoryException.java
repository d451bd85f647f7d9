package oracle.portlet.server.container;

/**
 * Reported to the consumer as the WSRP fault InvalidUserCategory.
 */
public class InvalidUserCategoryException extends Exception {
    public InvalidUserCategoryException() {
    }
}
