/*
 * Two independent strings, an email address and a URI, with plain accessors; neither is validated
 * or parsed, so any text is kept.
 */
package oracle.portlet.server.container;

/**
 * Online addresses of a contact.
 */
public class Online {
    private String mEmail;
    private String mUri;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
