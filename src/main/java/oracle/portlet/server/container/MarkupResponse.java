/*
 * Pairs the markup context produced for a request with the session context sent back to the
 * consumer; both are stored by reference and read null until set.
 */
package oracle.portlet.server.container;

/**
 * Response of getMarkup and getResource.
 */
public class MarkupResponse {
    private MarkupContext mMarkupContext;
    private SessionContext mSessionContext;

    public MarkupContext getMarkupContext() {
        return mMarkupContext;
    }

    public void setMarkupContext(MarkupContext markupContext) {
        mMarkupContext = markupContext;
    }

    public SessionContext getSessionContext() {
        return mSessionContext;
    }

    public void setSessionContext(SessionContext sessionContext) {
        mSessionContext = sessionContext;
    }
}
