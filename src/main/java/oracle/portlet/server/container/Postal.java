/*
 * Holds a postal address as seven free-text strings: name, street, city, state or province, postal
 * code, country and organization, each with a plain getter and setter and no validation, so each
 * part keeps whatever format the sender supplied.
 */
package oracle.portlet.server.container;

/**
 * Postal address of a contact.
 */
public class Postal {
    private String mName;
    private String mStreet;
    private String mCity;
    /**
     * One field covers state or province; the postal code that follows is plain text rather than a
     * number, so leading zeros survive.
     */
    private String mStateprov;
    private String mPostalcode;
    private String mCountry;
    private String mOrganization;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getStateprov() {
        return mStateprov;
    }

    public void setStateprov(String stateprov) {
        mStateprov = stateprov;
    }

    public String getPostalcode() {
        return mPostalcode;
    }

    public void setPostalcode(String postalcode) {
        mPostalcode = postalcode;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public void setOrganization(String organization) {
        mOrganization = organization;
    }
}
