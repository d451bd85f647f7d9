/*
 * A mutable bean of three independent optional fields, each null until its setter runs. The
 * setters store values without any checks.
 */
package oracle.portlet.server.container;

/**
 * Cache control of generated markup.
 */
public class CacheControl {
    /**
     * An Integer rather than an int, so an unset expiry stays null and is not confused with a
     * value of zero.
     */
    private Integer mExpires;
    private String mUserScope;
    private String mValidateTag;

    public Integer getExpires() {
        return mExpires;
    }

    public void setExpires(Integer expires) {
        mExpires = expires;
    }

    public String getUserScope() {
        return mUserScope;
    }

    public void setUserScope(String userScope) {
        mUserScope = userScope;
    }

    public String getValidateTag() {
        return mValidateTag;
    }

    public void setValidateTag(String validateTag) {
        mValidateTag = validateTag;
    }
}
