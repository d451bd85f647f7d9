/*
 * Groups four phone numbers of one contact, each a TelephoneNum bean that stays null until set.
 */
package oracle.portlet.server.container;

/**
 * Telephone numbers of a contact.
 */
public class Telecom {
    /**
     * All four slots share one type, so a number can move between slots without conversion;
     * nothing checks that a slot is filled.
     */
    private TelephoneNum mTelephone;
    private TelephoneNum mFax;
    private TelephoneNum mMobile;
    private TelephoneNum mPager;

    public TelephoneNum getTelephone() {
        return mTelephone;
    }

    public void setTelephone(TelephoneNum telephone) {
        mTelephone = telephone;
    }

    public TelephoneNum getFax() {
        return mFax;
    }

    public void setFax(TelephoneNum fax) {
        mFax = fax;
    }

    public TelephoneNum getMobile() {
        return mMobile;
    }

    public void setMobile(TelephoneNum mobile) {
        mMobile = mobile;
    }

    public TelephoneNum getPager() {
        return mPager;
    }

    public void setPager(TelephoneNum pager) {
        mPager = pager;
    }
}
