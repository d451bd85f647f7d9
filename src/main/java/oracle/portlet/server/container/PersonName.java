/*
 * Holds the end user's name split into prefix, given, family, middle, suffix and nickname strings,
 * each with a plain getter and setter; there is no combined or formatted name, so callers join the
 * parts themselves, and any part left unset reads as null.
 */
package oracle.portlet.server.container;

/**
 * Name of the end user.
 */
public class PersonName {
    private String mPrefix;
    private String mGiven;
    private String mFamily;
    private String mMiddle;
    private String mSuffix;
    /**
     * The nickname is kept apart from the formal name parts above.
     */
    private String mNickname;

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public String getGiven() {
        return mGiven;
    }

    public void setGiven(String given) {
        mGiven = given;
    }

    public String getFamily() {
        return mFamily;
    }

    public void setFamily(String family) {
        mFamily = family;
    }

    public String getMiddle() {
        return mMiddle;
    }

    public void setMiddle(String middle) {
        mMiddle = middle;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }
}
