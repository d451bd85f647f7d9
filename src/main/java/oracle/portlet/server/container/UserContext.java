/*
 * Identifies the end user of a request; every Server operation except init and destroy takes one.
 */
package oracle.portlet.server.container;

/**
 * The end user a request is made for: key, user categories and profile.
 */
public class UserContext {
    private String mUserContextKey;
    /**
     * Category names as given; nothing here checks them or removes duplicates.
     */
    private String[] mUserCategories;
    /**
     * Null when no profile is set; the key and categories are set independently of it.
     */
    private UserProfile mProfile;

    public String getUserContextKey() {
        return mUserContextKey;
    }

    public void setUserContextKey(String userContextKey) {
        mUserContextKey = userContextKey;
    }

    public String[] getUserCategories() {
        return mUserCategories;
    }

    public void setUserCategories(String[] userCategories) {
        mUserCategories = userCategories;
    }

    public UserProfile getProfile() {
        return mProfile;
    }

    public void setProfile(UserProfile profile) {
        mProfile = profile;
    }
}
