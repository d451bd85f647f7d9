/*
 * Builds the portlet-side view of one markup request from WSRP markup parameters, an entity
 * reference and a runtime context. The constructor reduces the accepted MIME types to their bare
 * types and picks one character encoding. It also resolves the portlet mode and window state and
 * validates them, throwing before any accessor can be used. Servlet-style accessors go through
 * ThreadContext.getServletRequest(), so they read the servlet request bound to the calling thread.
 * Properties, parameters, the permitted new states and modes, the auth type, the remote user and
 * role names are each built on first use and cached in fields. Subclasses add data through
 * initPortletParameters and initPropertyMap/addProperty.
 */
package oracle.portlet.server.containerimpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortalContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.xml.soap.SOAPElement;

import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.container.ClientData;
import oracle.portlet.server.container.MarkupParams;
import oracle.portlet.server.container.Property;
import oracle.portlet.server.container.RuntimeContext;
import oracle.portlet.server.container.UnsupportedModeException;
import oracle.portlet.server.container.UnsupportedWindowStateException;
import oracle.portlet.server.service.ThreadContext;
import oracle.portlet.wsrp.WSRPConstants;

/**
 * PortletRequest implementation core functionality that is shared by Portlet and
 * ResourceServing requests
 */
public class PortletRequestImpl
    implements PortletRequest {
	
    public static final String REWRITE_PROXIED_RESOURCES=
      "oracle.portlet.server.resourceRequiresRewriting";

  /**
   * A default character encoding is applied if no character set 
   * is provided for MIME type negotiation
   *  
   */
  private static final String DEFAULT_CHARACTER_ENCODING = "UTF-8";  
  /**
   * Property name for the client's user agent
   */
  private static final String USER_AGENT = "User-Agent";
  /**
   * Default mime type if none is provided 
   */
  private static final String[] DEFAULT_ACCEPT_CONTENT_TYPES = new String[] { "*/*" };

  /**
   * Set once in the constructor and used as the source of preferences, sessions, user info and
   * locales.
   */
  private EntityReference mEntityReference;
  private PortletConfigImpl mPortletConfig;
  private ConsumerRegistration mRegistration;
  private MarkupParams mMarkupParams;
  private RuntimeContext mRuntimeContext;
  /**
   * Stays null until initPropertyMap runs. It then holds the shared Collections.EMPTY_MAP until
   * addProperty first replaces it with a HashMap. That map's keys are upper-cased property names
   * and its values are lists of values.
   */
  private Map mPropertyMap;
  /**
   * Holds one entry per distinct upper-cased name, keeping the case of the first key added under
   * that name, in order of first addition.
   */
  private List mPropertyNames;
  private String[] mAcceptContentTypes;
  private String mAcceptCharEncoding;
  /**
   * Filled by expandContentTypesForMode in the constructor; its first element is what
   * getResponseContentType returns.
   */
  private List mSupportedContentTypes;
  /**
   * Null after initialisation means the consumer sent no restriction, so every state passes that
   * part of isWindowStateAllowed.
   */
  private Set mValidNewStates;
  /**
   * Separates "not computed yet" from "computed and left null", so markup params are read only
   * once.
   */
  private boolean mIsValidNewStatesInitialized;
  private Set mValidNewModes;
  private boolean mIsValidNewModesInitialized;
  private PortletMode mMode;
  private WindowState mWindowState;
  private RemoteUserImpl mRemoteUser;
  private Set mLogicalRoleNames;
  private PortletPreferencesImpl mPreferences;
  private InputStream mInputStream;
  private BufferedReader mReader;
  private boolean mIsAuthTypeInitialized;
  private String mAuthType;
  /**
   * Created on the first call to getPortletParameters, which lets subclass state exist before
   * initPortletParameters runs.
   */
  private PortletParameters mPortletParameters;

  public PortletRequestImpl(EntityReference entityReference, 
                            MarkupParams markupParams,
                            RuntimeContext runtimeContext)
        throws UnsupportedModeException, UnsupportedWindowStateException {
    mEntityReference = entityReference;
    PortletEntity entity = entityReference.getPortletEntity();
    mPortletConfig = entity.getPortletConfig();
    mRegistration = entity.getConsumerRegistration();

    mMarkupParams = markupParams;
    mRuntimeContext = runtimeContext;

    // Initialize mime types and character encoding.
    mAcceptContentTypes = markupParams.getMimeTypes();
    if (mAcceptContentTypes == null || mAcceptContentTypes.length == 0)
      mAcceptContentTypes = DEFAULT_ACCEPT_CONTENT_TYPES;
    else
      // strip MIME type parameters
      for (int i = 0; i < mAcceptContentTypes.length; i++) {      	
      	// For example, "text/html; charset=UTF-8" becomes "text/html". Entries without ';' are
      	// kept as given, without trimming.
      	int sepIndex = mAcceptContentTypes[i].indexOf(';');
      	if (sepIndex != -1)
      		mAcceptContentTypes[i] = mAcceptContentTypes[i].substring(0, sepIndex).trim();
      }

    String[] charSets = markupParams.getMarkupCharacterSets();
    // Only the first character set offered is used; with none, UTF-8 applies.
    if (charSets != null && charSets.length > 0)
      mAcceptCharEncoding = charSets[0];
    else
      mAcceptCharEncoding = DEFAULT_CHARACTER_ENCODING;

    // validate current portlet mode
    String modeName = mMarkupParams.getMode();
    // A request without a mode is treated as VIEW.
    mMode = modeName == null ? PortletMode.VIEW
            : ContainerUtils.getPortletMode(modeName);
    mSupportedContentTypes = new ArrayList(mAcceptContentTypes.length);
    // Fills mSupportedContentTypes from the accepted types for this mode. A false result means the
    // portlet has no content type for the mode, so construction fails after logging e10.
    if (!mPortletConfig.expandContentTypesForMode(mAcceptContentTypes, mMode, mSupportedContentTypes)) {
      mRegistration.getApplication().logBundleMessage("e10", new Object[]{mMode.toString()}, null);
      throw new UnsupportedModeException();
    }

    // validate current window state
    String stateName = mMarkupParams.getWindowState();
    mWindowState = stateName == null ? WindowState.NORMAL
            : ContainerUtils.getWindowState(stateName);

    // The window state is checked only against the application definition here; portal support is
    // checked only later, in isWindowStateAllowed.
    if (!mRegistration.getApplication().isWindowStateDefined(mWindowState)) {
      mRegistration.getApplication().logBundleMessage("e9", new Object[]{mWindowState.toString()}, null);
      throw new UnsupportedWindowStateException();
    }
  }

  public PortletMode getPortletMode() {
    return mMode;
  }

  public WindowState getWindowState() {
    return mWindowState;
  }

  public boolean isWindowStateAllowed(WindowState state) {
    initValidNewStates();
    // A state must pass all three tests: the consumer's permitted new states (skipped when null),
    // the portal context's states, and the application's defined states.
    return (mValidNewStates == null || mValidNewStates.contains(state))
            && ((PortalContextImpl) getPortalContext()).getWindowStates()
            .contains(state)
            && ((PortletApplicationImpl) mPortletConfig.getPortletContext())
            .isWindowStateDefined(state);
  }

  public boolean isPortletModeAllowed(PortletMode mode) {
    initValidNewModes();
    // Passing null as the output list makes expandContentTypesForMode act as a test only, without
    // collecting types.
    return (mValidNewModes == null || mValidNewModes.contains(mode))
            && ((PortalContextImpl) getPortalContext()).getPortletModes()
            .contains(mode)
            && mPortletConfig
            .expandContentTypesForMode(mAcceptContentTypes,
                                       mode, null);
  }

  public PortletPreferences getPreferences() {
    try {
      // Both checked exceptions are logged and rethrown unchecked, because
      // PortletRequest.getPreferences declares none.
      return mEntityReference.getPreferences();
    } catch (ObjectNotFoundException onfe) {
      mRegistration.getApplication().logBundleMessage("e35",
           new Object[] {mEntityReference.getPortletEntity().getPortletHandle()}, onfe);
      throw new NotFoundIllegalStateException("e35",
           new Object[] {mEntityReference.getPortletEntity().getPortletHandle()}, onfe);
    } catch (IOException ioe) {
      mRegistration.getApplication().logBundleMessage("e27", new Object[]{"getPreferences()"}, ioe);
      throw new ContainerRuntimeException("e27", new Object[]{"getPreferences()"}, ioe);      
    }
  }

  public PortletSession getPortletSession() {
    return getPortletSession(true);
  }

  public PortletSession getPortletSession(boolean create) {
    return mEntityReference.getPortletSession(create);
  }

  public String getResponseContentType() {
    // Returns the first supported type, in the order expandContentTypesForMode produced.
    return (String)mSupportedContentTypes.get(0);
  }

  public Enumeration getResponseContentTypes() {
    return Collections.enumeration(mSupportedContentTypes);
  }

  public String getProperty(String name) {
    initPropertyMap();
    // Names are upper-cased on lookup as they were on insertion, so "user-agent" and "User-Agent"
    // find the same entry. A null name throws NullPointerException.
    List headerVals = (List)mPropertyMap.get(name.toUpperCase());
    return headerVals == null ? null : (String)headerVals.get(0); 
  }

  public Enumeration getProperties(String name) {
    initPropertyMap();
    List headerVals = (List)mPropertyMap.get(name.toUpperCase());
    // An unknown name yields an empty enumeration rather than null.
    return Collections.enumeration(headerVals == null ? Collections.EMPTY_LIST : headerVals); 

  }

  public Enumeration getPropertyNames() {
    initPropertyMap();
    return Collections.enumeration(mPropertyNames);
  }

  public PortalContext getPortalContext() {
    return mRegistration.getPortalContext();
  }

  /**
   * Get the authentication scheme of current HTTP request.
   * @return the authentication scheme of current HTTP request
   */
  public String getAuthType() {
    if (!mIsAuthTypeInitialized) {
      // The WSRP authentication value is mapped once: "wsrp:password" becomes "FORM" and
      // "wsrp:certificate" becomes "CLIENT_CERT". "wsrp:none" and any unrecognised value give
      // null. The flag is set in every case, so the mapping is not repeated.
      String wsrpUserAuth = mRuntimeContext.getUserAuthentication();
      if (wsrpUserAuth.equals("wsrp:password"))
        mAuthType = "FORM";
      else if (wsrpUserAuth.equals("wsrp:none"))
        mAuthType = null;
      else if (wsrpUserAuth.equals("wsrp:certificate"))
        mAuthType = "CLIENT_CERT";
      mIsAuthTypeInitialized = true;
    }
    return mAuthType;
  }

  public String getContextPath() {
    return ThreadContext.getServletRequest().getContextPath();
  }

  /**
   * Returns authenticated user's name. if no authenticated user exists, it
   * returns null.
   * @return the name of authenticated user
   */
  public String getRemoteUser() {
    Principal userPrincipal = getUserPrincipal();
    return userPrincipal == null ? null : userPrincipal.getName();
  }

  /**
   * Returns Principal of authenticated user. if no authenticated user exists,
   * it returns null.
   * @return Principal of authenticated user
   */
  public Principal getUserPrincipal() {
    // With JAZN security the servlet container's principal is returned directly. Otherwise a
    // RemoteUserImpl is built once from the entity's user info, and anonymous users are reported
    // as null.
    if (((PortletApplicationImpl)mPortletConfig.getPortletContext()).isUseJaznSecurity())
      return ThreadContext.getServletRequest().getUserPrincipal();
    if (mRemoteUser == null)
      mRemoteUser = new RemoteUserImpl(mEntityReference.getUserInfo());
    return mRemoteUser.isAnonymous() ? null : mRemoteUser;
  }

  /**
   * Determines if the current authenticated user has the specified role.
   * @param role - role to evaluate
   * @return boolean - true if current authenticated user has the role
   */
  public boolean isUserInRole(java.lang.String role) {
  	// The portlet's role mapping is consulted first; an unmapped role is checked under its own
  	// name.
  	String applicationRole = mPortletConfig.getMappedRole(role);
    if (((PortletApplicationImpl)mPortletConfig.getPortletContext()).isUseJaznSecurity())
      return ThreadContext.getServletRequest().isUserInRole(applicationRole == null ? role : applicationRole);
    // User categories are fetched once and reused for later role checks in this request.
    if (mLogicalRoleNames == null)
      mLogicalRoleNames = mEntityReference.getUserInfo().getUserCategories();
    return mLogicalRoleNames.contains(
    		applicationRole == null ? role : applicationRole);
  }

  public Object getAttribute(String name) {
    if (name == null)
      throw new ContainerIllegalArgumentException("e3", new Object[] {"getAttribute"});
    // If USER_INFO is absent from the servlet request, the user attributes are fetched and stored
    // there. Later reads then find the stored value directly.
    Object value = ThreadContext.getServletRequest().getAttribute(name);
    if (value == null && name.equals(USER_INFO) && 
      (value = mEntityReference.getUserInfo().getUserAttributes()) != null)
      setAttribute(USER_INFO, value);
    return value;
  }

  public Enumeration getAttributeNames() {
    // Called only for its side effect of storing USER_INFO, so that the name appears in the
    // enumeration returned below.
    getAttribute(USER_INFO);
    return ThreadContext.getServletRequest().getAttributeNames();
  }

  public String getParameter(String name) {
    return getPortletParameters().getParameter(name);
  }

  public Enumeration getParameterNames() {
    return getPortletParameters().getParameterNames();
  }

  public String[] getParameterValues(String name) {
    return getPortletParameters().getParameterValues(name);
  }

  public Map getParameterMap() {
    return getPortletParameters().getParameterMap();
  }

  public Locale getLocale() {
    // The first desired locale from the entity reference is treated as the preferred one.
    return mEntityReference.getDesiredLocales()[0];
  }

  public Enumeration getLocales() {
    return Collections.enumeration(Arrays.asList(mEntityReference.getDesiredLocales()));
  }

  public boolean isSecure() {
    return ThreadContext.getServletRequest().isSecure();
  }

  public void setAttribute(String name, Object o) {
    if (name == null)
      throw new ContainerIllegalArgumentException("e3", new Object[] {"setAttribute"});
    ThreadContext.getServletRequest().setAttribute(name, o);
  }

  public void removeAttribute(String name) {
    if (name == null)
      throw new ContainerIllegalArgumentException("e3", new Object[] {"removeAttribute"});
    ThreadContext.getServletRequest().removeAttribute(name);
  }

  public String getRequestedSessionId() {
    return ThreadContext.getServletRequest().getRequestedSessionId();
  }

  public boolean isRequestedSessionIdValid() {
    return ThreadContext.getServletRequest().isRequestedSessionIdValid();
  }

  public String getScheme() {
    return ThreadContext.getServletRequest().getScheme();
  }

  public String getServerName() {
    return ThreadContext.getServletRequest().getServerName();
  }

  public int getServerPort() {
    return ThreadContext.getServletRequest().getServerPort();
  }

  public String getResponseCharacterEncoding() {
    return mAcceptCharEncoding;
  }

  public String getNavigationalState() {
    return mMarkupParams.getNavigationalState();
  }

  public EntityReference getEntityReference() {
    return mEntityReference;
  }

  public PortletConfigImpl getPortletConfig() {
    return mPortletConfig;
  }

  public ConsumerRegistration getConsumerRegistration() {
    return mRegistration;
  }

  public final PortletParameters getPortletParameters() {
    // Built lazily once per request; overriding initPortletParameters changes what this cache
    // holds.
    if (mPortletParameters == null) {
      mPortletParameters = new PortletParameters();
      initPortletParameters(mPortletParameters);
    }
    return mPortletParameters;
  }

  /**
   * Initialize portlet parameter set to get
   * parameter property value of this request.
   * 
   * <p>The base class version only searches navigation parameters and
   * URL query string.  A derived class should first call this method before 
   * adding additional parameters.
   * 
   * @param params portlet parameter set
   */
  protected void initPortletParameters(PortletParameters params) {
    // Parameters from the navigational state, parsed as a query string, are added before the
    // navigation parameters, so both sources contribute to the same set.
    params.addQueryStringParameters(mMarkupParams
        .getNavigationalState());    
    if (mMarkupParams.getNavigationParameters() != null) {
      Property[] parameters = mMarkupParams.getNavigationParameters();
      for (int i = 0; i < parameters.length; i++)
        params.addParameter( parameters[i].getName().toString(),
                             parameters[i].getStringValue(), true);
    }
  }

  /**
   * Adds key-value pair to property map.
   *
   * @param key  name of property
   * @param value value of property
   */
  protected final void addProperty(String key, String value) {
    // An identity comparison against the shared empty sentinel. The first added property swaps in
    // mutable collections, since EMPTY_MAP and EMPTY_LIST reject additions.
    if (mPropertyMap == Collections.EMPTY_MAP) {
      mPropertyMap = new HashMap(40);
      mPropertyNames = new ArrayList(30);
    }
    // For example, adding ("Accept","a") then ("ACCEPT","b") gives one key "ACCEPT" with values
    // [a, b] and a single name "Accept" in mPropertyNames.
    String upperName = key.toUpperCase();
    List propertyList = (List)mPropertyMap.get(upperName);
    if (propertyList == null) {
      propertyList = new ArrayList(4);
      mPropertyMap.put(upperName, propertyList);
      mPropertyNames.add(key);
    }
    propertyList.add(value);
  }

  /**
   * Initializes property map to be returned by {@link #getProperties} and
   * {@link #getPropertyNames}. This is called only once.
   *  
   * It calls {@link #addProperty}.
   *  
   * This method can be overridden.  The overriding method is responsible 
   * for adding the client properties.
   * 
   * @return true if this is called first time and map initialization is performed.
   */
  protected boolean initPropertyMap() {
    // A non-null map means initialisation already ran, so later calls do nothing and report false
    // to overriding methods.
    if (mPropertyMap != null)
      return false;
    // Sentinels mark the map as initialised while allocating nothing if no property is ever added.
    mPropertyMap = Collections.EMPTY_MAP;
    mPropertyNames = Collections.EMPTY_LIST;
    ClientData cd = mMarkupParams.getClientData();
    if (cd != null) {
      // The user agent is exposed under the "User-Agent" property name.
      String userAgent = cd.getUserAgent();
      if (userAgent != null)
        addProperty(USER_AGENT, userAgent);
      SOAPElement[] extensions = null;
      if (extensions != null && extensions.length > 0)
        // Parse GenericExtension Element into name-value pair.
        for (int i = 0; i < extensions.length; i++) {
          Iterator gee =
            extensions[i].getChildElements(WSRPConstants.GENERIC_EXTENSION_ELEMENT);
          if (gee.hasNext()) {
            SOAPElement extData = (SOAPElement) gee.next();
            Iterator nse =
              extData.getChildElements(WSRPConstants.NAMED_STRING_ELEMENT);
            while (nse.hasNext()) {
              SOAPElement namedString = (SOAPElement) nse.next();
              String name =
                namedString.getAttributeValue(WSRPConstants.NAME_ATTRIBUTE);
              SOAPElement valueElement =
                (SOAPElement) namedString.getChildElements(WSRPConstants.VALUE_ELEMENT)
                                         .next();
              addProperty(name, valueElement.getValue());
            }
          }
        }
    }
    return true;
  }

  private void initValidNewStates() {
    if (!mIsValidNewStatesInitialized) {
      // A null or empty list leaves mValidNewStates null, which isWindowStateAllowed treats as
      // unrestricted.
      String[] validNewStates = mMarkupParams.getValidNewWindowStates();
      if (validNewStates != null && validNewStates.length > 0) {
        // The set is sized at twice the number of names, which keeps it below HashSet's default
        // load factor.
        mValidNewStates = new HashSet(validNewStates.length * 2);
        for (int i = 0; i < validNewStates.length; i++)
          mValidNewStates.add(ContainerUtils.getWindowState(validNewStates[i]));
      }
      mIsValidNewStatesInitialized = true;
    }
  }

  private void initValidNewModes() {
    if (!mIsValidNewModesInitialized) {
      // Same lazy pattern as initValidNewStates: no list from the consumer leaves mValidNewModes
      // null, meaning no restriction on new modes.
      String[] validNewModes = mMarkupParams.getValidNewModes();
      if (validNewModes != null && validNewModes.length > 0) {
        mValidNewModes = new HashSet(validNewModes.length * 2);
        for (int i = 0; i < validNewModes.length; i++)
          mValidNewModes.add(ContainerUtils.getPortletMode(validNewModes[i]));
      }
      // Set even when the set stays null, so getValidNewModes is read at most once.
      mIsValidNewModesInitialized = true;
    }
  }
}
