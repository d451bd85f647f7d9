/*
 * Describes one portlet to a consumer: its handle and ID, the markup types it supports, localized
 * titles, description and keywords, user categories and profile items, navigation parameter
 * descriptions, events published and handled, and security and user-state flags. Each field is
 * stored by reference with a plain getter and setter and no validation, so anything unset reads as
 * null.
 */
package oracle.portlet.server.container;

import javax.xml.namespace.QName;

/**
 * Description of a portlet.
 */
public class PortletDescription {
    /**
     * Handle by which a consumer addresses the portlet, held separately from the portlet ID below.
     */
    private String mPortletHandle;
    /**
     * One MarkupType per MIME type, each listing its own modes, window states and locales.
     */
    private MarkupType[] mMarkupTypes;
    private String mPortletID;
    private LocalizedString mDescription;
    /**
     * Short title, title and display name are separate LocalizedString values, each with its own
     * language and resource name.
     */
    private LocalizedString mShortTitle;
    private LocalizedString mTitle;
    private LocalizedString mDisplayName;
    /**
     * Keywords are an array of LocalizedString, so each keyword can carry a different language.
     */
    private LocalizedString[] mKeywords;
    private String[] mUserCategories;
    private String[] mUserProfileItems;
    /**
     * Each entry describes one navigation parameter by QName name and type, with a label and hint,
     * matching the Property entries a request carries in MarkupParams.
     */
    private PropertyDescription[] mNavigationParameterDescriptions;
    /**
     * Events are named by QName, so namespace and local part together identify an event.
     */
    private QName[] mPublishedEvents;
    private QName[] mHandledEvents;
    /**
     * The four flags use Boolean rather than boolean, so null can mean not stated, which a
     * primitive field could not express.
     */
    private Boolean mDefaultMarkupSecure;
    private Boolean mOnlySecure;
    private Boolean mUserContextStoredInSession;
    private Boolean mHasUserSpecificState;

    public String getPortletHandle() {
        return mPortletHandle;
    }

    public void setPortletHandle(String portletHandle) {
        mPortletHandle = portletHandle;
    }

    public MarkupType[] getMarkupTypes() {
        return mMarkupTypes;
    }

    public void setMarkupTypes(MarkupType[] markupTypes) {
        mMarkupTypes = markupTypes;
    }

    public String getPortletID() {
        return mPortletID;
    }

    public void setPortletID(String portletID) {
        mPortletID = portletID;
    }

    public LocalizedString getDescription() {
        return mDescription;
    }

    public void setDescription(LocalizedString description) {
        mDescription = description;
    }

    public LocalizedString getShortTitle() {
        return mShortTitle;
    }

    public void setShortTitle(LocalizedString shortTitle) {
        mShortTitle = shortTitle;
    }

    public LocalizedString getTitle() {
        return mTitle;
    }

    public void setTitle(LocalizedString title) {
        mTitle = title;
    }

    public LocalizedString getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(LocalizedString displayName) {
        mDisplayName = displayName;
    }

    public LocalizedString[] getKeywords() {
        return mKeywords;
    }

    public void setKeywords(LocalizedString[] keywords) {
        mKeywords = keywords;
    }

    public String[] getUserCategories() {
        return mUserCategories;
    }

    public void setUserCategories(String[] userCategories) {
        mUserCategories = userCategories;
    }

    public String[] getUserProfileItems() {
        return mUserProfileItems;
    }

    public void setUserProfileItems(String[] userProfileItems) {
        mUserProfileItems = userProfileItems;
    }

    public PropertyDescription[] getNavigationParameterDescriptions() {
        return mNavigationParameterDescriptions;
    }

    public void setNavigationParameterDescriptions(PropertyDescription[] navigationParameterDescriptions) {
        mNavigationParameterDescriptions = navigationParameterDescriptions;
    }

    public QName[] getPublishedEvents() {
        return mPublishedEvents;
    }

    public void setPublishedEvents(QName[] publishedEvents) {
        mPublishedEvents = publishedEvents;
    }

    public QName[] getHandledEvents() {
        return mHandledEvents;
    }

    public void setHandledEvents(QName[] handledEvents) {
        mHandledEvents = handledEvents;
    }

    public Boolean getDefaultMarkupSecure() {
        return mDefaultMarkupSecure;
    }

    public void setDefaultMarkupSecure(Boolean defaultMarkupSecure) {
        mDefaultMarkupSecure = defaultMarkupSecure;
    }

    public Boolean getOnlySecure() {
        return mOnlySecure;
    }

    public void setOnlySecure(Boolean onlySecure) {
        mOnlySecure = onlySecure;
    }

    public Boolean getUserContextStoredInSession() {
        return mUserContextStoredInSession;
    }

    public void setUserContextStoredInSession(Boolean userContextStoredInSession) {
        mUserContextStoredInSession = userContextStoredInSession;
    }

    public Boolean getHasUserSpecificState() {
        return mHasUserSpecificState;
    }

    public void setHasUserSpecificState(Boolean hasUserSpecificState) {
        mHasUserSpecificState = hasUserSpecificState;
    }
}
