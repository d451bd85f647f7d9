package oracle.portlet.server.container;

/**
 * The values of a service description's requiresInitCookie.
 */
public final class CookieProtocol {
    /**
     * initCookie is to be called once per user.
     */
    public static final String perUser = "perUser";

    private CookieProtocol() {
    }
}
