/*
 * Groups the end user's personal data: name, birth date, gender, employer and two contacts, each a
 * nested bean or value that stays null until set.
 */
package oracle.portlet.server.container;

import java.util.Calendar;

/**
 * Profile of the end user. Its nested beans give the paths that are mapped to the portlet user
 * attributes.
 */
public class UserProfile {
    private PersonName mName;
    /**
     * A mutable Calendar held by reference, so changing the returned object changes the profile
     * too.
     */
    private Calendar mBdate;
    private String mGender;
    private EmployerInfo mEmployerInfo;
    /**
     * Home and business details share the Contact type, so the same nested fields apply to both.
     */
    private Contact mHomeInfo;
    private Contact mBusinessInfo;

    public PersonName getName() {
        return mName;
    }

    public void setName(PersonName name) {
        mName = name;
    }

    public Calendar getBdate() {
        return mBdate;
    }

    public void setBdate(Calendar bdate) {
        mBdate = bdate;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public EmployerInfo getEmployerInfo() {
        return mEmployerInfo;
    }

    public void setEmployerInfo(EmployerInfo employerInfo) {
        mEmployerInfo = employerInfo;
    }

    public Contact getHomeInfo() {
        return mHomeInfo;
    }

    public void setHomeInfo(Contact homeInfo) {
        mHomeInfo = homeInfo;
    }

    public Contact getBusinessInfo() {
        return mBusinessInfo;
    }

    public void setBusinessInfo(Contact businessInfo) {
        mBusinessInfo = businessInfo;
    }
}
