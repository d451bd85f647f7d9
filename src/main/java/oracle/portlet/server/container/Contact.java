/*
 * Groups postal, telephone and online details as three independent fields, each null until set.
 * The setters keep the reference they are given.
 */
package oracle.portlet.server.container;

/**
 * Home or business contact information of the end user.
 */
public class Contact {
    private Postal mPostal;
    /**
     * Like the other two fields, this is stored and returned as the same object, not a copy.
     */
    private Telecom mTelecom;
    private Online mOnline;

    public Postal getPostal() {
        return mPostal;
    }

    public void setPostal(Postal postal) {
        mPostal = postal;
    }

    public Telecom getTelecom() {
        return mTelecom;
    }

    public void setTelecom(Telecom telecom) {
        mTelecom = telecom;
    }

    public Online getOnline() {
        return mOnline;
    }

    public void setOnline(Online online) {
        mOnline = online;
    }
}
