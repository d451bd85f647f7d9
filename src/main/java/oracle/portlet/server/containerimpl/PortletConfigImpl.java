/*
 * Builds the configuration of one portlet from its parsed deployment descriptor entry and serves
 * it to the container: init parameters, content types with their allowed modes, role mapping,
 * default preferences, localized titles and keywords, and event and navigation extension data. The
 * constructor does all parsing up front. initResources fills locales and resources first, then
 * supports, roles, preferences and extensions are read, and initMarkupTypes runs last.
 * getPortletDescription assembles a description from this state. The class also manages one
 * portlet instance: getPortlet creates it lazily under mLock and counts holds, releasePortlet
 * drops them, destroyPortlet waits for zero, and handleUnavailableException records a state that
 * getPortlet enforces.
 */
package oracle.portlet.server.containerimpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PreferencesValidator;
import javax.portlet.UnavailableException;
import javax.portlet.WindowState;
import javax.xml.namespace.QName;

import oracle.portlet.server.container.LocalizedString;
import oracle.portlet.server.container.MarkupType;
import oracle.portlet.server.container.PortletDescription;
import oracle.portlet.server.container.PropertyDescription;
import oracle.portlet.server.container.ScopedPropertyDescription;
import oracle.portlet.server.containerimpl.meta.DescriptionType;
import oracle.portlet.server.containerimpl.meta.DisplayNameType;
import oracle.portlet.server.containerimpl.meta.ExpirationCacheType;
import oracle.portlet.server.containerimpl.meta.InitParamType;
import oracle.portlet.server.containerimpl.meta.KeywordsType;
import oracle.portlet.server.containerimpl.meta.PortletInfoType;
import oracle.portlet.server.containerimpl.meta.PortletModeType;
import oracle.portlet.server.containerimpl.meta.PortletPreferencesType;
import oracle.portlet.server.containerimpl.meta.PortletType;
import oracle.portlet.server.containerimpl.meta.ResourceBundleType;
import oracle.portlet.server.containerimpl.meta.RoleLinkType;
import oracle.portlet.server.containerimpl.meta.SecurityRole;
import oracle.portlet.server.containerimpl.meta.SecurityRoleRefType;
import oracle.portlet.server.containerimpl.meta.ShortTitleType;
import oracle.portlet.server.containerimpl.meta.SupportedLocaleType;
import oracle.portlet.server.containerimpl.meta.SupportsType;
import oracle.portlet.server.containerimpl.meta.TitleType;
import oracle.portlet.server.containerimpl.meta.WebAppHandler;
import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.impl.HandledEventTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.NavigationParameterTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.PublishedEventTypeImpl;
import oracle.portlet.utils.SimpleStringBuffer;

// CHECKSTYLE IGNORE 2: Large Project
public class PortletConfigImpl
  implements PortletConfig
{
 
  /**
   * Bundle keys under which initResources stores the descriptor's title, short title and
   * comma-separated keywords, and under which it reads them back for each supported locale.
   */
  public static final String TITLE_RESOURCE_KEY = "javax.portlet.title";
 
  // CHECKSTYLE:OFF
  public static final String SHORT_TITLE_RESOURCE_KEY =
                               "javax.portlet.short-title";
  // CHECKSTYLE:ON
  
  public static final String KEYWORD_RESOURCE_KEY = "javax.portlet.keywords";
  
  /**
   * Maps the standard mode names to the shared PortletMode constants for getPortletMode; any other
   * name yields a fresh PortletMode instead.
   */
  private static final Map sModeMap = new HashMap(4);
  private static final Map sStateMap;
  
  static {
    sModeMap.put(PortletMode.VIEW.toString(), PortletMode.VIEW);
    sModeMap.put(PortletMode.EDIT.toString(), PortletMode.EDIT);
    sModeMap.put(PortletMode.HELP.toString(), PortletMode.HELP);
  
    sStateMap = new HashMap(3);
    sStateMap.put(WindowState.NORMAL.toString(), WindowState.NORMAL);
    sStateMap.put(WindowState.MAXIMIZED.toString(), WindowState.MAXIMIZED);
    sStateMap.put(WindowState.MINIMIZED.toString(), WindowState.MINIMIZED);
  }
  
  private static final String LOGGER_NAME = "oracle.portal";

  private static final Logger sLogger = Logger.getLogger(LOGGER_NAME);
  
  
  /**
   * The application object is both the PortletContext handed to the portlet and the sink for every
   * bundle message logged here.
   */
  private PortletApplicationImpl mApplication;
  private int mPortletId;
  private String mPortletName;
  private String mPortletClassName;
  /**
   * Init parameter name to value; the shared immutable empty map when none are declared, so
   * lookups still work and return null.
   */
  private Map mInitParameters;
  /**
   * Stays null when the descriptor has no expiration-cache element, which keeps "unspecified"
   * distinct from any number.
   */
  private Integer mCacheExpiration;
  /**
   * Bundle built only from the descriptor's portlet-info values; getResourceBundle returns it when
   * no named bundle is declared.
   */
  private ResourceBundle mDDPortletInfoRB;
  /**
   * Locale-keyed resources (titles, short titles, keywords, display names, descriptions) stored
   * under the keys from mResourceKeys and copied into the caller's collection by
   * getPortletDescription.
   */
  private ResourceCollection mResourceCollection;
  private String mResourceBundleName;
  /**
   * Parallel arrays: entry n of the XML locale strings is parsed into entry n of
   * mSupportedLocales. initResources always leaves at least one entry, "en" when none is declared.
   */
  private String[] mSupportedXMLLocales;
  private Locale[] mSupportedLocales;
  /**
   * mMarkupList holds the bare lower-case MIME types in declaration order for wildcard expansion;
   * mMarkupModes maps each type to its set of allowed PortletModes.
   */
  private List mMarkupList;
  private Map mMarkupModes;
  /**
   * Both role fields stay null when the portlet declares no security-role-ref elements.
   */
  private Map mPortletRoleMap;
  private String[] mPortletRoles;
  private String[] mUserAttributes;
  private MarkupType[] mMarkupTypes;
  private PreferencesValidator mPreferencesValidator;
  private PortletPreferencesImpl mDefaultPreferences;
  private Portlet mPortlet;
  /**
   * Count of getPortlet calls not yet matched by releasePortlet; destroyPortlet waits until it
   * reaches zero.
   */
  private int mRequestCount;
  /**
   * Unavailability state, guarded by mLock: either the permanent flag, or a wall-clock time in
   * milliseconds before which getPortlet refuses. The message and seconds are passed into the
   * UnavailableException it throws.
   */
  private boolean mIsPermanentlyUnavailable;
  private Long mNextAvailableTime;
  private String mUnavailableMessage;
  private int mUnavailableSeconds;
  // Resource keys for this portlet's titles, short titles, keywords etc.
  private ResourceKeys mResourceKeys;
  
 
  /**
   * Value used in the securedFlag attribute of the portlet within the
   * model we build up.
   */
  private boolean mIsSecure;
  

  // Extension attributes specifying events info
  /**
   * Value used to specify which events are handled by a portlet.
   */
  private QName[] mHandledEvents;
  /**
   * Value used to specify what events a portlet publishes.
   */
  private QName[] mPublishedEvents;
  /**
   * Value used to specify what navigation parameters are set by a portlet 
   * when it performs a navigation.
   */
  private NavigationParameterTypeImpl[] mNavigationParameters;
 
  /**
   * Determines if a portlet "allows export" to be performed.
   */
  private boolean mAllowExport;
  /**
   * Determines if a portlet "allows import" to be performed.
   */
  private boolean mAllowImport;
  /**
   * Stores the invariantId of a portlet. Value is specified as a
   * portlet-extension member-value from deployment descriptor.
   */
  private String mInvariantPortletId;
  
  /**
   * Monitor guarding the instance, the request count and the unavailability fields; destroyPortlet
   * waits on it and releasePortlet notifies it.
   */
  private Object mLock = new Object();

  /**
   * definedModes and definedStates are the modes and states the application declares.
   * referencedRoles is an output set that gains each application SecurityRole resolved here.
   * securePortlets holds the names of portlets flagged secure. A ContainerException is thrown for
   * an undeclared mode, an unloadable bundle or an unloadable validator class.
   */
  public PortletConfigImpl(int portletId,
                           PortletApplicationImpl application,
                           PortletType data,
                           Set definedModes,
                           Set definedStates,
                           Set referencedRoles,
                           Set securePortlets, 
                           String[] definedAttributes,
                           WebAppHandler webAppHandler)
    throws ContainerException
  {
    mPortletId = portletId;
    mApplication = application;
    mPortletName = data.getPortletName().getValue();
    mPortletClassName = data.getPortletClass();
    // Keys must exist before initResources runs, because it stores resources under them.
    mResourceKeys = new ResourceKeys(mPortletId);
    
    List params = data.getInitParam();
    int size = params.size();
    
    if(size > 0)
    {
      // Sized at twice the count to avoid rehashing while filling; if a name is repeated, its
      // later value replaces the earlier one.
      mInitParameters = new HashMap(size * 2);
      
      Iterator i = params.iterator();
      
      while (i.hasNext())
      {
        InitParamType param = (InitParamType) i.next();
        
        mInitParameters.put(param.getName().getValue(),
                            param.getValue().getValue());
      }    
    }
    else
    {
      mInitParameters = Collections.EMPTY_MAP;
    }
    
    ExpirationCacheType expirationCache = data.getExpirationCache();
    
    if(expirationCache != null)
    {
      mCacheExpiration = new Integer(expirationCache.getValue());
    } 
    
    // Runs before the supports loop because initMarkupTypes needs mSupportedXMLLocales from it,
    // and it relies on mApplication already being set for logging.
    initResources(data);
    
    List supports = data.getSupports();
    int markupCount = supports.size();
    mMarkupModes = new HashMap(markupCount * 2);
    mMarkupList = new ArrayList(markupCount);
    
    Iterator i = supports.iterator();
    
    while(i.hasNext())
    {
      SupportsType supported = (SupportsType)i.next();
      List modes = supported.getPortletMode();
      Set modeSet = new HashSet(modes.size() * 2);
      
      Iterator j = modes.iterator();
      
      while(j.hasNext())
      {
        // Every mode listed in a supports element must be one the application declares; otherwise
        // construction fails with "e16", naming the mode and the portlet.
        PortletMode mode = getPortletMode(((PortletModeType)j.next()).getValue());
        
        if(!definedModes.contains(mode))
        {
          throw new ContainerException("e16",
                                       new Object[] {mode.toString(), 
                                                     mPortletName});
        }
        
        modeSet.add(mode);        
      }
      
      // VIEW is added whether or not it was listed, so a supports entry that lists only "edit"
      // ends up with {VIEW, EDIT}.
      modeSet.add(PortletMode.VIEW);
      
      String contentType = supported.getMimeType().getValue();      
      // Parameters are stripped, so "text/html; charset=UTF-8" is stored as "text/html", and the
      // type is lower-cased as the lookups are.
      int sepIndex = contentType.indexOf(';');
      
      // Trim off the parms
      if (sepIndex != -1)
        contentType = contentType.substring(0, sepIndex);
      contentType = contentType.trim().toLowerCase();
      
      // If a MIME type appears in two supports elements, the later mode set replaces the earlier
      // one in mMarkupModes, while mMarkupList records the type twice.
      mMarkupModes.put(contentType, modeSet);
      mMarkupList.add(contentType);
    }
    
    List roleRefs = data.getSecurityRoleRef();
    int roleCapacity = roleRefs.size();

    
 
    if(roleCapacity > 0)
    {
      roleCapacity *= 2;
      
      Set portletRoles = new HashSet(roleCapacity);
      mPortletRoleMap = new HashMap(roleCapacity);
      
      i = roleRefs.iterator();
      
      while(i.hasNext())
      {
        SecurityRoleRefType roleRef = (SecurityRoleRefType)i.next();
        RoleLinkType roleLink = roleRef.getRoleLink();
        String roleName = roleRef.getRoleName();
        // A role reference without a role-link maps to an application role of the same name.
        String applicationRoleName = (roleLink == null) ? roleName :
                                                          roleLink.getValue();
          
        SecurityRole applicationRole = 
            webAppHandler.getSecurityRole(applicationRoleName);
        
        // Only references that resolve to a role the web application declares are kept. Others are
        // logged as warning "w5" and skipped, so getMappedRole returns null for them.
        if(applicationRole != null)
        {
          referencedRoles.add(applicationRole);
          portletRoles.add(applicationRoleName);
          mPortletRoleMap.put(roleName, applicationRoleName);
        }
        else
        {
          mApplication.logBundleMessage("w5",
                                        new Object[] {applicationRoleName},
                                        null);
        }
      }
      
      // Distinct application role names; an empty array, not null, if no reference resolved.
      mPortletRoles = new String[portletRoles.size()];
      portletRoles.toArray(mPortletRoles);
          
    }
    
    // user attributes
    mUserAttributes = definedAttributes;
   
    // portlet is secure
    mIsSecure = securePortlets.contains(mPortletName);
    
    // Preferences
    PortletPreferencesType prefs = data.getPortletPreferences();
    String validator;
    
    // The validator class is loaded and instantiated through createInstance, so a bad class name
    // aborts construction with ContainerException.
    if(prefs != null && (validator = prefs.getPreferencesValidator()) != null)
    {
      mPreferencesValidator = (PreferencesValidator)createInstance(validator);
    }
    
    // With no preferences element the defaults are an empty PortletPreferencesImpl, so
    // getDefaultPreferences never returns null.
    mDefaultPreferences = (prefs == null) ?
                            new PortletPreferencesImpl() :
                            new PortletPreferencesImpl(prefs.getPreference());
    
    // parse the portlet extension deployment data
    Map portletExtMap = application.getPortletExtensionMap();
    PortletExtensionType portletExtension = null;
    
    // get the extensions data
    if (portletExtMap != null) {
      // Extension entries are looked up by portlet name.
      portletExtension = (PortletExtensionType) 
      portletExtMap.get(mPortletName);
      
      if (sLogger.isLoggable(Level.FINE) && 
          (mPortletName != null) && 
          (portletExtension != null)) 
      {
        sLogger.fine(new StringBuffer(mPortletName).append(
                     "has extension data").toString());
        
      }
    }
    
    // handle parsed deployment data
    if (portletExtension != null) { 
      
      // published events data
      if (portletExtension.getPublishedEvents() != null) {
        // Each event list is copied into an array in list order. An absent or empty list leaves
        // the field null, which getPortletDescription takes as nothing to declare.
        int listSize = portletExtension.getPublishedEvents().size();
      
        if (listSize != 0) {
          mPublishedEvents = new QName[listSize];
          Iterator publishedEventsIterator = portletExtension.
                                             getPublishedEvents().iterator();
          int k = 0;
          
          while (publishedEventsIterator.hasNext()) {
            mPublishedEvents[k] = ((PublishedEventTypeImpl)
                                  publishedEventsIterator.next()).getValue();
            k++;
          }
        }
      }
      
      // handled events data
      if (portletExtension.getHandledEvents() != null) {
        int listSize = portletExtension.getHandledEvents().size();
        
        if (listSize != 0) {
          mHandledEvents = new QName[listSize];
          Iterator handledEventsIterator = portletExtension.
                                           getHandledEvents().iterator();
          int k = 0;
          
          while (handledEventsIterator.hasNext()) {
            mHandledEvents[k] = ((HandledEventTypeImpl) 
                                handledEventsIterator.next()).getValue();
            k++;
          }
        }
      }
      
      // navigation parameters data
      if (portletExtension.getNavigationParameters() != null) {
        int listSize = portletExtension.getNavigationParameters().size();
        
        if (listSize != 0) {
          Iterator navigationIterator = portletExtension.
                                        getNavigationParameters().iterator();
          // Same pattern as the event lists: navigation parameters are kept in list order, and the
          // field stays null when there are none.
          mNavigationParameters = new NavigationParameterTypeImpl[listSize];
          int k = 0;
          
          while (navigationIterator.hasNext()) {
            mNavigationParameters[k] = 
            (NavigationParameterTypeImpl) navigationIterator.next();
            k++;
          }
        }
      }
      
      // allow import export extension data
      mAllowExport = portletExtension.isAllowExport();
      mAllowImport = portletExtension.isAllowImport();
      
      // portlet id extension
      mInvariantPortletId = portletExtension.getPortletId();
    } 

    // Must come last: it reads mMarkupModes from the supports loop and mSupportedXMLLocales from
    // initResources.
    initMarkupTypes(definedStates);
  }

  public String getPortletName()
  {
    return mPortletName;
  }

  public PortletContext getPortletContext()
  {
    return mApplication;
  }

  /**
   * With no bundle name, the same descriptor bundle is returned for every locale. Otherwise a new
   * PortletInfoResourceBundle is built on each call from the bundle name, the descriptor bundle
   * and the locale. initResources treats a MissingResourceException from this call as fatal.
   */
  public ResourceBundle getResourceBundle(Locale locale)
  {
    return (mResourceBundleName == null) ?
             mDDPortletInfoRB :
             new PortletInfoResourceBundle(mResourceBundleName,      
                                           mDDPortletInfoRB,
                                           locale);
  }

  public String getInitParameter(String name)
  {
    // A null name is rejected with "e3"; an unknown name returns null.
    if(name == null)
    {
      throw new ContainerIllegalArgumentException("e3",
                                                  new Object[] {"getInitParameter"});
    }
    
    return (String)mInitParameters.get(name);
  }

  public Enumeration getInitParameterNames()
  {
    return Collections.enumeration(mInitParameters.keySet());
  }
  
  public int getPortletId()
  {
    return mPortletId;
  }
  
  public Integer getCacheExpiration()
  {
    return mCacheExpiration;
  }
  
  public PreferencesValidator getPreferencesValidator()
  {
    return mPreferencesValidator;
  }

  public PortletPreferencesImpl getDefaultPreferences()
  {
    return mDefaultPreferences;
  }
  
  /**
   * Translates a portlet-level role name into the application role it links to; returns null for
   * unknown or unresolved names, and always when no references were declared.
   */
  public String getMappedRole(String role)
  {
    // No role map exists when the portlet declares no role references
    if(mPortletRoleMap == null)
    {
      return null;
    }
    
    return (String)mPortletRoleMap.get(role);
  }

  /**
   * Builds a new description on each call. extraResources must be non-null and is modified: this
   * portlet's resources are copied into it before the lookups, so the caller sees the additions.
   */
  public PortletDescription getPortletDescription(String portletHandle,
                                                  String[] desiredLocales,
                                                  ResourceCollection 
                                                    extraResources)
  {
    PortletDescription description = new PortletDescription();
    
    description.setPortletHandle(portletHandle);
    description.setMarkupTypes(mMarkupTypes);

    // Merge this portlet's own resources into the supplied collection
    extraResources.putAll(mResourceCollection);
    
    // filterResource picks, for each key, among the locales stored under it, using desiredLocales.
    description.setDescription(extraResources.filterResource(mResourceKeys.getDescriptionKey(), desiredLocales));
    description.setShortTitle(extraResources.filterResource(mResourceKeys.getShortTitleKey(), desiredLocales));
    description.setTitle(extraResources.filterResource(mResourceKeys.getTitleKey(), desiredLocales));
    description.setDisplayName(extraResources.filterResource(mResourceKeys.getDisplayNameKey(), desiredLocales));
    
    // Keywords are fetched by index 0, 1, 2 and so on until the first missing index.
    // addKeywordResources numbers them from 0 with no gaps, so "news, sports" yields indices 0 and
    // 1, and the loop stops at 2.
    int j = 0;
    LocalizedString keyword = extraResources.filterResource(mResourceKeys.getKeywordKey(j++), 
                                                            desiredLocales);

    if (keyword != null) {
      // The keyword array is set only when index 0 exists; otherwise keywords are left unset.
      List keywords = new ArrayList(30);
      keywords.add(keyword);
    
      while ((keyword = extraResources.filterResource(mResourceKeys.getKeywordKey(j++), 
                                                      desiredLocales)) != null) {
        keywords.add(keyword);
      }
      
      LocalizedString[] keywordArray = new LocalizedString[keywords.size()];
      keywords.toArray(keywordArray);
      description.setKeywords(keywordArray);
    }
   
    // Both values are null when the portlet has no role references or no user attributes are
    // defined.
    description.setUserCategories(mPortletRoles);
    description.setUserProfileItems(mUserAttributes);
   
    // extension attributes
    description.setPortletID(mInvariantPortletId);
    
    // definePortlet elements: hasUserSpecificState
    description.setHasUserSpecificState(Boolean.TRUE);
    // definePortlet elements: userContextStoredInSession
    description.setUserContextStoredInSession(Boolean.TRUE);
    
    // definePortlet attributes: secureFlag
    if (mIsSecure) {
      description.setDefaultMarkupSecure(Boolean.TRUE);
      description.setOnlySecure(Boolean.TRUE);
    }
    
    // events declarations
    if (mPublishedEvents != null) {
      description.setPublishedEvents(mPublishedEvents);
    } 
    
    if (mHandledEvents != null) {
      description.setHandledEvents(mHandledEvents);
    }
    
    // parameterDescription details
    if (mNavigationParameters != null) {
      PropertyDescription[] propertyDescription = new 
                            PropertyDescription[mNavigationParameters.length];
     
      // Each navigation parameter must carry both a label and a hint, since both are read without
      // null checks. The resource names append "label" or "hint" directly to the parameter's local
      // part, so a local part "city" gives the navig-param prefix followed by "citylabel" and
      // "cityhint".
      for (int i = 0; i < mNavigationParameters.length; i++) {
        propertyDescription[i] = new PropertyDescription();
        propertyDescription[i].setType(mNavigationParameters[i].getType());
        propertyDescription[i].setName(mNavigationParameters[i].getName());
      
        LocalizedString localizedLabel = new LocalizedString();
        localizedLabel.setValue(mNavigationParameters[i].getLabel().getValue());
        localizedLabel.setLang(mNavigationParameters[i].getLabel().getLang());
        // set the external resource key in the linked properties file
        localizedLabel.setResourceName(mResourceKeys.getNavigParamKey(
                                       new StringBuffer(
                                       mNavigationParameters[i].getName().
                                       getLocalPart()).append("label").toString())); 
        propertyDescription[i].setLabel(localizedLabel);
      
        LocalizedString localizedHint = new LocalizedString();
        localizedHint.setValue(mNavigationParameters[i].getHint().getValue());
        localizedHint.setLang(mNavigationParameters[i].getHint().getLang());
        // set the external resource key in the linked properties file
        localizedHint.setResourceName(mResourceKeys.getNavigParamKey(
                                      new StringBuffer(
                                      mNavigationParameters[i].getName().
                                      getLocalPart()).append("hint").toString()));
        propertyDescription[i].setHint(localizedHint);
      }
     
      description.setNavigationParameterDescriptions(propertyDescription);
    }
    
    return description;
  }
  
  @SuppressWarnings("unused")
  private ScopedPropertyDescription[] getDummyTransientProperties(){
 // 1. Create a globally scoped property.
    ScopedPropertyDescription sharedProperty = new ScopedPropertyDescription();
    sharedProperty.setName(new QName("urn:oracle:portlet:test", 
                                     "globalTransientProperty", 
                                     "test"));
    sharedProperty.setType(new QName("http://www.w3.org/2001/XMLSchema-datatypes", 
                                     "string"));
    sharedProperty.setScope("wsrp:consumerSession");
    
    LocalizedString hintString = new LocalizedString();
    hintString.setValue("This property is declared by, and sent to, all portlets.");
    hintString.setLang("en");
    sharedProperty.setHint(hintString);
    
    LocalizedString labelString = new LocalizedString();
    labelString.setValue("Global Transient Property");
    labelString.setLang("en");
    sharedProperty.setLabel(labelString);
    
    // 2. Create a portlet-specific property.
    ScopedPropertyDescription portletProperty = new ScopedPropertyDescription();
    portletProperty.setName(new QName("urn:oracle:portlet:test", 
                                      "transientPropertyForPortlet_" + getPortletName(), 
                                      "test"));
    portletProperty.setType(new QName("http://www.w3.org/2001/XMLSchema-datatypes", 
                                      "string"));
    portletProperty.setScope("wsrp:consumerSession");
    
    hintString = new LocalizedString();
    hintString.setValue("This property is declared by, and sent to, a specific portlet.");
    hintString.setLang("en");
    portletProperty.setHint(hintString);
    
    labelString = new LocalizedString();
    labelString.setValue("Portlet-specific Transient Property");
    labelString.setLang("en");
    portletProperty.setLabel(labelString);
    // 3. Make sure we return the properties.
    ScopedPropertyDescription[] props = new ScopedPropertyDescription[2];
    props[0] = sharedProperty;
    props[1] = portletProperty;
    
    return props;
  }
  
  /**
   * Returns whether the portlet allows export.
   * @return true if the portlet allows export
   */
  public boolean allowsExport() {
    return mAllowExport;
  }
  
  /**
   * Returns whether the portlet allows import.
   * @return true if the portlet allows import
   */
  public boolean allowsImport() {
    return mAllowImport;
  }
  
  /**
   * Returns the invariantId associated with the portlet.
   * @return invariantId of the portlet
   */
  public String getInvariantPortletId() {
    return mInvariantPortletId;
  }
  
  /**
   * Checks or collects which stored content types allow mode, for the requested types. With retval
   * null it only answers whether any match exists, returning true at the first match. Otherwise it
   * appends matches without duplicates and returns whether retval is non-empty, which counts
   * entries it held before the call.
   */
  public boolean
    expandContentTypesForMode(String[] contentTypes,
                              PortletMode mode,
                              List retval)
  {
    for(int i = 0; i < contentTypes.length; i++)
    {
      // Requested types are lower-cased but not stripped of parameters, so
      // "text/html;charset=utf-8" matches no stored type.
      String contentType = contentTypes[i].toLowerCase();
      int sepIndex = -1;
      Set modes = (Set)mMarkupModes.get(contentType);
      
      if(modes != null && modes.contains(mode))
      {
        if(retval == null)
        {
          return true;
        }
        
        if(!retval.contains(contentType))
        {
          retval.add(contentType);
        }
      }
      else
      {
        if(contentType.equals("*") ||
           contentType.equals("*/*") ||
           ((sepIndex = contentType.indexOf('/')) != -1 &&
            contentType.length() > (sepIndex + 1) &&
            contentType.substring(sepIndex).equals("/*")))
        {
          Iterator j = mMarkupList.iterator();
          
          while(j.hasNext())
          {
            String realType = (String)j.next();
            modes = (Set)mMarkupModes.get(realType);
            
            if((sepIndex == -1 ||
                realType.startsWith(contentType.substring(0, sepIndex + 1))) &&
               modes != null &&
               modes.contains(mode))
            {
              if(retval == null)
              {
                return true;
              }
              
              if(!retval.contains(realType))
              {
                retval.add(realType);
              }
            }
          }
        }
      }
    }
    
    return (retval != null && !retval.isEmpty());
  }
  
  /**
   * Returns the single instance, creating and initializing it on first use. Each successful call
   * must be matched by releasePortlet, or destroyPortlet waits forever. All checks and init run
   * under mLock, so concurrent callers block until creation finishes.
   */
  public Portlet getPortlet()
    throws ContainerException, PortletException, UnavailableException
  {
    synchronized(mLock)
    {
      // While the permanent flag is set, every call is rejected with the recorded message.
      if(mIsPermanentlyUnavailable)
      {
        throw new UnavailableException(mUnavailableMessage);        
      }
  
      if(mNextAvailableTime != null)
      {
        // Inside the temporary window the call is rejected with the originally given seconds, not
        // the time remaining. Once the time has passed, the state is cleared and the call
        // proceeds.
        if(mNextAvailableTime.longValue() > System.currentTimeMillis())
        {
          throw new UnavailableException(mUnavailableMessage,
                                         mUnavailableSeconds);
        }
        
        mNextAvailableTime = null;
        mUnavailableMessage = null;
      }
      
  
      if(mPortlet == null)
      {
        // If createInstance throws, mPortlet is never assigned, so it stays null and the next call
        // tries again.
        mPortlet = (Portlet)createInstance(mPortletClassName);
        
        try
        {
          mPortlet.init(this);
          mApplication.logBundleMessage("m3",
                                        new Object[] {mPortletName},
                                        null);
        }
        catch(UnavailableException ue)
        {
          // Each init failure clears the instance so a later call retries. An UnavailableException
          // is recorded first so later calls enforce it; because mPortlet is already null, the
          // destroy step inside handleUnavailableException returns at once.
          mPortlet = null;
          
          handleUnavailableException(ue);
          
          throw ue;
        }
        catch(PortletException pe)
        {
          mPortlet = null;
          
          throw pe;
        }
        catch(RuntimeException re)
        {
          mPortlet = null;
      
          throw re;
        }
      }
      
      
      // Counted only once a usable instance exists, so failed calls need no releasePortlet.
      mRequestCount++;
      return mPortlet;
    }
  }
  
  public void releasePortlet()
  {
    synchronized(mLock)
    {
      mRequestCount--; 
      // Wakes destroyPortlet, which waits on mLock for the count to reach zero.
      mLock.notifyAll();
    }
  }
  
  /**
   * Records an UnavailableException from the portlet. A permanent one destroys the instance; a
   * temporary one with positive seconds opens a window during which getPortlet refuses.
   */
  public void handleUnavailableException(UnavailableException ue)
  {
    synchronized(mLock)
    {
      // The flag is assigned, not just tested, so each call overwrites it with this exception's
      // permanence.
      if(mIsPermanentlyUnavailable = ue.isPermanent())
      {
        mUnavailableMessage = ue.getMessage();
        
        // Drops one hold before destroying, because destroyPortlet waits for the count to reach
        // zero. Calling releasePortlet and destroyPortlet while already holding mLock works
        // because Java monitors are reentrant.
        if(mRequestCount > 0)
        {
          releasePortlet();
        }
        
        destroyPortlet();
      }
      else
      {
        // Zero or negative seconds records nothing, so the next getPortlet proceeds normally. With
        // 30 seconds at time T, the next available time is T + 30000 ms.
        int seconds = ue.getUnavailableSeconds();
        
        if(seconds > 0)
        {
          mUnavailableMessage = ue.getMessage();
          mUnavailableSeconds = seconds;
          mNextAvailableTime =
            new Long(System.currentTimeMillis() + (seconds * 1000));
        }
      }
    }
  }
  
  /**
   * Waits for outstanding holds, calls destroy and drops the instance; does nothing when no
   * instance exists. A later getPortlet creates a fresh instance unless it is unavailable.
   */
  public void destroyPortlet()
  {
    synchronized(mLock)
    {
      if(mPortlet == null)
      {
        return;
      }
      
      
      try
      {
        while(mRequestCount > 0)
        {
          // wait releases mLock so releasePortlet can run; the loop rechecks the count after each
          // wake.
          mLock.wait();
        }
      }
      catch(InterruptedException ie)
      {
        // An interrupt ends the wait early. It is logged as "w1" and destruction continues even if
        // holds remain.
        mApplication.logBundleMessage("w1",
                                      new Object[] {mPortletName},
                                      ie);
      }
  
      
      try
      {
        mPortlet.destroy();
      }
      catch(RuntimeException re)
      {
        // A RuntimeException from destroy is logged as "w2", and the instance is still dropped and
        // "m4" logged.
        mApplication.logBundleMessage("w2",
                                      new Object[] {mPortletName},
                                      re);
      }
      
      
      mPortlet = null;
      
      mApplication.logBundleMessage("m4",
                                    new Object[] {mPortletName},
                                    null);
    }
  }
 
  /**
   * Turns desired XML locale strings into Locales ordered by preference. A null or empty request
   * yields the first supported locale. A single desired locale is returned parsed, without any
   * check against the supported ones.
   */
  public Locale[] filterLocales(String[] desiredXMLLocales)
  {   
    if(desiredXMLLocales == null || desiredXMLLocales.length == 0)
    { 
      return new Locale[] {mSupportedLocales[0]};
    }

    if(desiredXMLLocales.length == 1)
    {
      return new Locale[] {WSRPUtils.parseXMLLocale(desiredXMLLocales[0])};
    }
    
    List localeReferences = new ArrayList(desiredXMLLocales.length);
    
    // Every desired and supported pair scoring above 1 in compareLocales adds the desired locale,
    // not the supported one, so a desired locale matching two supported locales appears twice.
    for(int i = 0; i < desiredXMLLocales.length; i++)
    {
      Locale desiredLocale = WSRPUtils.parseXMLLocale(desiredXMLLocales[i]);
      
      for(int j = 0; j < mSupportedLocales.length; j++)
      {
        int matchLevel =
            ContainerUtils.compareLocales(desiredLocale, mSupportedLocales[j]);
        
        if(matchLevel > 1)
        {
          localeReferences.add(new LocaleReference(matchLevel,
                                                   i,
                                                   desiredLocale));
        }
      }
    }
    
    int size = localeReferences.size();
    
    // With no match at all, only the first desired locale is returned.
    if(size == 0)
    {
      return new Locale[] {WSRPUtils.parseXMLLocale(desiredXMLLocales[0])};
    }
    
    if(size > 1)
    {
      // Sorting puts higher scores first and, on ties, earlier positions in the request first.
      Collections.sort(localeReferences);
    }
    
    Locale[] locales = new Locale[size];
    
    for(int i = 0; i < size; i++)
    {
      locales[i] = ((LocaleReference)localeReferences.get(i)).getLocale();
    }
        
    
    return locales;
  }
  
  
  /**
   * Pairs a desired locale with its match score and its position in the request, so filterLocales
   * can sort them.
   */
  private static class LocaleReference
    implements Comparable
  {
    private int mMatchLevel;
    private int mIndex;
    private Locale mLocale;
    
    public LocaleReference(int matchLevel, int index, Locale locale)
    {
      mMatchLevel = matchLevel;
      mIndex = index;
      mLocale = locale;
    }
    
    
    public Locale getLocale()
    {
      return mLocale;
    }
    
    
    public int compareTo(Object o)
    {
      LocaleReference lr = (LocaleReference)o;
      
      // Descending by score, then ascending by index: (score 3, index 1) sorts before (2, 0), and
      // (2, 0) before (2, 1).
      int result = lr.mMatchLevel - mMatchLevel;
      
      if(result == 0)
      {
        result = mIndex - lr.mIndex;
      }
      
      return result;
    }
  }
  
  
  /**
   * Splits on commas, trims each token and stores it under keyword indices 0, 1 and so on for
   * xmlLocale; "news, sports" stores "news" at 0 and "sports" at 1. Each locale restarts at index
   * 0, so the same indices are shared across locales.
   */
  private void addKeywordResources(String xmlLocale, String resource)
  {
    StringTokenizer tkn = new StringTokenizer(resource, ",");
    int j = 0;

    while(tkn.hasMoreTokens())
    {
      mResourceCollection.
      putResource(mResourceKeys.getKeywordKey(j++), 
                  xmlLocale,
                  tkn.nextToken().trim());
    }
  }
 
  /**
   * Fills the supported locales, the descriptor bundle, the bundle name and mResourceCollection.
   * Throws ContainerException "e4" when the bundle cannot be loaded for some supported locale.
   */
  private void initResources(PortletType data)
    throws ContainerException
  {
    List localeData = data.getSupportedLocale();
    
    int size = localeData.size();
    
    Locale defaultLocale;
    
    if(size > 0)
    {
      mSupportedXMLLocales = new String[size];
      mSupportedLocales = new Locale[size];
      
      Iterator i = localeData.iterator();
      int count = 0;
      
      while(i.hasNext())
      {
        String localeName = ((SupportedLocaleType)i.next()).getValue();
        
        mSupportedXMLLocales[count] = localeName;
        mSupportedLocales[count++] = WSRPUtils.parseXMLLocale(localeName);
      }
      
      // The first declared locale becomes the descriptor bundle's locale and the fallback used by
      // filterLocales.
      defaultLocale = mSupportedLocales[0];
    }
    else
    {
      // Without declared locales, "en" is the only supported locale.
      defaultLocale = WSRPUtils.parseXMLLocale("en");
      mSupportedXMLLocales = new String[] {"en"};
      mSupportedLocales = new Locale[] {defaultLocale};
    }
    
    PortletInfoType portletInfo = data.getPortletInfo();
    // Only portlet-info values that are present enter the map, under the three public keys.
    Map bundleEntries = new HashMap(30);
    mResourceCollection = new ResourceCollection(10);
        
    if(portletInfo != null)
    {
      TitleType titleType = portletInfo.getTitle();
      String value;
      
      if(titleType != null &&
         ((value = titleType.getValue()) != null))
      {
        bundleEntries.put(TITLE_RESOURCE_KEY, value);
      }
      
      ShortTitleType shortTitleType = portletInfo.getShortTitle();
      String shortTitleValue;
      
      if(shortTitleType != null &&
         ((shortTitleValue = shortTitleType.getValue()) != null))
      {
        bundleEntries.put(SHORT_TITLE_RESOURCE_KEY, shortTitleValue);
      }
      
      KeywordsType keywordsType = portletInfo.getKeywords();
      String keywordsValue;
      
      if(keywordsType != null &&
         ((keywordsValue = keywordsType.getValue()) != null))
      {
        bundleEntries.put(KEYWORD_RESOURCE_KEY, keywordsValue);
      }
    }
    
    mDDPortletInfoRB = new MapResourceBundle(defaultLocale,
                                             bundleEntries);
   
    ResourceBundleType bundleData = data.getResourceBundle();
    
    if(bundleData != null)
    {
      // Trimmed so that whitespace around the name in the descriptor does not affect the bundle
      // lookup.
      mResourceBundleName = bundleData.getValue().trim();
    }
       
    // Now add the resource bundle entires to the mResourceCollection
    for(int j = 0; j < mSupportedLocales.length; j++)
    {
      // Title, short title and keywords are read from getResourceBundle for each supported locale.
      // Without a named bundle, that is the descriptor bundle every time, so the descriptor values
      // are stored under every supported locale.
      Locale locale = mSupportedLocales[j];
      String xmlLocale = mSupportedXMLLocales[j];
      ResourceBundle bundle;
      
      try
      {
        bundle = getResourceBundle(locale);
      }
      catch(MissingResourceException mre)
      {
        // A bundle that cannot be loaded is logged and aborts construction, both as "e4".
        mApplication.logBundleMessage("e4",
                                      new Object[] {mResourceBundleName},
                                      mre);
                                      
        throw new ContainerException("e4",
                                     new Object[] {mResourceBundleName},
                                     mre);
      }
      
      try
      {
        // A missing key only means this locale gets no entry for it.
        String title = bundle.getString(TITLE_RESOURCE_KEY);
        mResourceCollection.
        putResource(mResourceKeys.getTitleKey(), xmlLocale, title);
      }
      catch(MissingResourceException mre)
      {
        // Do nothing
      }
      
      try
      {
        String shortTitle = bundle.getString(SHORT_TITLE_RESOURCE_KEY);
        mResourceCollection.
        putResource(mResourceKeys.getShortTitleKey(), xmlLocale, shortTitle);
      }
      catch(MissingResourceException mre)
      {
        // Do nothing        
      }
      
      try
      {
        String keywords = bundle.getString(KEYWORD_RESOURCE_KEY);
        addKeywordResources(xmlLocale, keywords);
      }
      catch(MissingResourceException mre)
      {
        // Do nothing
      }      
    }
    
    
    List displayNames = data.getDisplayName();
    
    // Display names and descriptions are stored under their own lang attribute, "en" when absent,
    // whether or not that locale is supported.
    if(displayNames.size() > 0)
    {
      Iterator i = displayNames.iterator();
      
      while(i.hasNext())
      {
        DisplayNameType displayName = (DisplayNameType)i.next();
        String value = displayName.getValue();
        String locale = displayName.getLang();
        
        if(locale == null)
        {
          locale = "en";
        }
        
        // Always put in the deployment descriptor entry regardless
        // of whether or not we have already added one.
        mResourceCollection.
        putResource(mResourceKeys.getDisplayNameKey(), locale, value);
      }
    }
       
  
    List descriptions = data.getDescription();
    
    if(descriptions.size() > 0)
    {
      Iterator i = descriptions.iterator();
      
      while(i.hasNext())
      {
        DescriptionType description = (DescriptionType)i.next();
        String value = description.getValue();
        String locale = description.getLang();
        
        if(locale == null)
        {
          locale = "en";
        }
        
        mResourceCollection.
        putResource(mResourceKeys.getDescriptionKey(), locale, value);
      }
    }
  }
  
  
  /**
   * Builds one MarkupType per distinct content type in mMarkupModes, in HashMap iteration order
   * rather than declaration order.
   */
  private void initMarkupTypes(Set definedStates)
  {
    mMarkupTypes = new MarkupType[mMarkupModes.size()];
    // Window state names are computed once. The same array, and the same mSupportedXMLLocales
    // array, is set on every MarkupType.
    String[] windowStates = new String[definedStates.size()];
    
    int i = 0;
    Iterator j = definedStates.iterator();
    
    while(j.hasNext())
    {
      windowStates[i++] =
          ContainerUtils.getWindowStateName((WindowState)j.next());
    }
    
    j = mMarkupModes.entrySet().iterator();
    int typeIndex = 0;
    
    while(j.hasNext())
    {
      Map.Entry e = (Map.Entry)j.next();
      Set modeSet = (Set)e.getValue();
      String[] modes = new String[modeSet.size()];
      
      Iterator k = modeSet.iterator();
      
      i = 0;
      
      while(k.hasNext())
      {
        modes[i++] =
            ContainerUtils.getPortletModeName((PortletMode)k.next());
      }
      
      MarkupType markupType = new MarkupType();
      
      markupType.setMimeType((String)e.getKey());
      markupType.setModes(modes);
      markupType.setWindowStates(windowStates);
      markupType.setLocales(mSupportedXMLLocales);
      
      mMarkupTypes[typeIndex++] = markupType;
    }
  }

  /**
   * Loads the class by name through the thread's context class loader, initializing it, and calls
   * its no-arg constructor. Each of the three caught failures is logged and rethrown as
   * ContainerException "e6" carrying the class name.
   */
  private Object createInstance(String className)
    throws ContainerException
  {
    try
    {
      Class classObj =
        Class.forName(className,
                      true,
                      Thread.currentThread().getContextClassLoader());

      return classObj.newInstance();
    }
    catch(ClassNotFoundException cnfe)
    {
      mApplication.logBundleMessage("e6",
                                    new Object[] {className},
                                    cnfe);

      throw new ContainerException("e6", new Object[] {className}, cnfe);
    }
    catch(InstantiationException ie)
    {
      mApplication.logBundleMessage("e6",
                                    new Object[] {className},
                                    ie);
      
      throw new ContainerException("e6", new Object[] {className}, ie);
    }
    catch(IllegalAccessException iae)
    {
      mApplication.logBundleMessage("e6",
                                    new Object[] {className},
                                    iae);
      
      throw new ContainerException("e6", new Object[] {className}, iae);
    }
  }
  
  /**
   * Returns the shared constant for a standard mode name; any other name produces a new
   * PortletMode, which the constructor then checks against definedModes.
   */
  private static PortletMode getPortletMode(String modeName)
  {
    PortletMode mode = (PortletMode)sModeMap.get(modeName);
    
    return (mode == null) ? new PortletMode(modeName) : mode;
  }
  
  
  private static WindowState getWindowState(String stateName)
  {
    WindowState state = (WindowState)sStateMap.get(stateName);
    
    return (state == null) ? new WindowState(stateName) : state;
  }
  
  
  /**
   * Builds the resource collection keys for a single portlet.
   */
  private static class ResourceKeys
  {
    /**
     * Every key starts with RESOURCE_PREFIX followed by the portlet id, which keeps different
     * portlets' entries apart in a shared collection; id 7 gives the prefix plus "7:title".
     */
    private static final String RESOURCE_PREFIX = "urn:oracle:wsrp:portlet:";
    private static final String DISPLAYNAME = ":display-name";
    private static final String TITLE = ":title";
    private static final String SHORT_TITLE = ":short-title";
    private static final String DESCRIPTION = ":description";
    private static final String KEYWORD = ":keyword:";
    private static final String NAVIGPARAM = ":navig-param:";
    
    private final String mDisplayNameKey;
    private final String mTitleKey;
    private final String mShortTitleKey;
    private final String mDescriptionKey;
    private final String mKeywordKeyPrefix;
    private final String mNavigParamKeyPrefix;
    
    public ResourceKeys(int portletId)
    {
      SimpleStringBuffer buff =
        new SimpleStringBuffer(50).append(RESOURCE_PREFIX).append(portletId);
      // Remembering the length of prefix plus id lets each suffix be appended after cutting the
      // buffer back to that base.
      int baseLength = buff.length();
      
      mDisplayNameKey = buff.append(DISPLAYNAME).toString();
      buff.setLength(baseLength);
      mTitleKey = buff.append(TITLE).toString();
      buff.setLength(baseLength);
      mShortTitleKey = buff.append(SHORT_TITLE).toString();
      buff.setLength(baseLength);
      mDescriptionKey = buff.append(DESCRIPTION).toString();
      buff.setLength(baseLength);
      mKeywordKeyPrefix = buff.append(KEYWORD).toString();
      buff.setLength(baseLength);
      mNavigParamKeyPrefix = buff.append(NAVIGPARAM).toString();
    }
    
    public String getDisplayNameKey()
    {
      return mDisplayNameKey;
    }
    
    public String getTitleKey()
    {
      return mTitleKey;
    }
    
    public String getShortTitleKey()
    {
      return mShortTitleKey;
    }
    
    public String getDescriptionKey()
    {
      return mDescriptionKey;
    }
    
    /**
     * The index is appended to the keyword prefix; id 7 and index 0 give the prefix plus
     * "7:keyword:0".
     */
    public String getKeywordKey(int keywordIndex)
    {
      return new SimpleStringBuffer(55).append(mKeywordKeyPrefix)
                                       .append(keywordIndex)
                                       .toString();
    }
    
    /**
     * The parameter name is appended directly after the navig-param prefix with no separator;
     * getPortletDescription passes names already ending in "label" or "hint".
     */
    public String getNavigParamKey(String paramName)
    {
      return new SimpleStringBuffer(55).append(mNavigParamKeyPrefix)
                                       .append(paramName)
                                       .toString();
    }
  }
}
