package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.portlet.PortletSession;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.container.InvalidHandleException;
import oracle.portlet.server.container.InvalidSessionException;
import oracle.portlet.server.container.RuntimeContext;
import oracle.portlet.server.container.SessionContext;
import oracle.portlet.server.container.UserContext;
import oracle.portlet.server.service.ThreadContext;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * One use of a portlet entity in a request: the entity, the end user, the
 * desired locales, the rule for changes of the portlet's persistent state,
 * the preferences and the portlet session.
 * <P>
 * All portlet sessions of an HTTP session share one PortletSessionImpl, kept
 * in the HTTP session; each portlet session has an ID issued by it. The
 * session handle sent to the consumer, and put into resource URLs, is the
 * portlet handle, '.' and that ID (for example "0.3f2a..."). The end user's
 * UserInfo is kept in the portlet session, so that a resource request that
 * only carries the session handle is served for that user.
 */
public class EntityReference
{
    /**
     * Name of the HTTP session attribute that holds the PortletSessionImpl.
     */
    private static final String PORTLET_SESSION_ATTRIBUTE = "oracle.portlet.server.containerimpl.PortletSession"; //$NON-NLS-1$

    /**
     * Name of the portlet-scoped session attribute that holds the UserInfo.
     */
    private static final String USER_INFO_ATTRIBUTE = "oracle.portlet.server.containerimpl.UserInfo"; //$NON-NLS-1$

    /**
     * Separates the portlet handle from the portlet session ID in a session handle.
     */
    private static final char SESSION_HANDLE_SEPARATOR = '.';

    /**
     * Resource bundle key prefix of localized preference values, followed by
     * the preference name, '.' and the value (JSR-168 PLT.14.3.1).
     */
    private static final String PREFERENCE_VALUE_KEY_PREFIX = "javax.portlet.preference.value."; //$NON-NLS-1$

    /**
     * Portlet state change codes: no change is allowed (a render request), and
     * the WSRP values readWrite, cloneBeforeWrite and readOnly.
     */
    private static final int STATE_CHANGE_NONE = 0;
    private static final int STATE_CHANGE_READ_WRITE = 1;
    static final int STATE_CHANGE_CLONE_BEFORE_WRITE = 2;
    private static final int STATE_CHANGE_READ_ONLY = 3;

    private PortletEntity mEntity;
    private Locale[] mDesiredLocales;
    private UserInfo mUserInfo;
    private PortletPreferencesImpl mPreferences;
    private PortletSessionImpl mPortletSession;
    private int mPortletStateChange = STATE_CHANGE_NONE;
    private boolean mWasTransferred;

    /**
     * Creates the reference for a request to the entity.
     *
     * @param runtimeContext the request's runtime context
     * @param desiredLocales the consumer's locales, in order of preference
     * @param userContext the end user, or null
     * @exception InvalidSessionException if the runtime context carries a
     *            session ID that names no live portlet session of this entity
     */
    public EntityReference(PortletEntity entity,
                           RuntimeContext runtimeContext,
                           String[] desiredLocales,
                           UserContext userContext)
        throws InvalidSessionException
    {
        mEntity = entity;
        mDesiredLocales = entity.getPortletConfig().filterLocales(desiredLocales);
        mUserInfo = new UserInfo(userContext, mDesiredLocales);

        String sessionHandle = (runtimeContext == null) ? null : runtimeContext.getSessionID();
        PortletSessionImpl portletSession = getSessionHolder(false);
        if (sessionHandle != null) {
            openPortletSession(portletSession, sessionHandle);
            // The user may have changed since the session began
            mPortletSession.setAttribute(USER_INFO_ATTRIBUTE, mUserInfo, PortletSession.PORTLET_SCOPE);
        }
        else if (portletSession != null) {
            // No portlet session: drop what an earlier request left on this thread
            portletSession.resetPortletSession();
        }
    }

    /**
     * Creates the reference for a session handle, as the consumer got it in a
     * session context or a resource URL carries it. The end user is the one
     * the session was last used for.
     *
     * @exception InvalidHandleException if the portlet handle in it names no
     *            portlet of the registration
     * @exception InvalidSessionException if it names no live portlet session
     */
    public EntityReference(ConsumerRegistration registration,
                           String sessionHandle)
        throws InvalidHandleException, InvalidSessionException
    {
        int sepIndex = sessionHandle.lastIndexOf(SESSION_HANDLE_SEPARATOR);
        if (sepIndex == -1) {
            throw new InvalidSessionException();
        }
        mEntity = registration.getEntity(sessionHandle.substring(0, sepIndex));
        mDesiredLocales = mEntity.getPortletConfig().filterLocales(null);
        openPortletSession(getSessionHolder(false), sessionHandle);

        mUserInfo = (UserInfo)mPortletSession.getAttribute(USER_INFO_ATTRIBUTE, PortletSession.PORTLET_SCOPE);
        if (mUserInfo == null) {
            mUserInfo = new UserInfo(null, mDesiredLocales);
        }
    }

    public PortletEntity getPortletEntity()
    {
        return mEntity;
    }

    /**
     * Returns the entity's preferences for this request, read from the store on
     * the first call.
     */
    public PortletPreferencesImpl getPreferences()
        throws IOException, ObjectNotFoundException
    {
        if (mPreferences == null) {
            mPreferences = new PortletPreferencesImpl(this);
        }
        return mPreferences;
    }

    /**
     * Returns the preferences portlet.xml defines.
     */
    public PortletPreferencesImpl getDefaultPreferences()
    {
        return mEntity.getPortletConfig().getDefaultPreferences();
    }

    /**
     * Returns a value of a preference defined in portlet.xml, as the portlet's
     * resource bundle localizes it for the first desired locale, or the value
     * itself when the bundle holds no such entry.
     */
    public String getDefaultPreferenceValue(String name, String value)
    {
        if (value == null) {
            return null;
        }
        try {
            return mEntity.getPortletConfig().getResourceBundle(mDesiredLocales[0]).getString(new SimpleStringBuffer(100).append(PREFERENCE_VALUE_KEY_PREFIX).append(name).append('.').append(value).toString());
        }
        catch (MissingResourceException mre) {
            return value;
        }
    }

    /**
     * Stores the preferences of this request, after the portlet's validator
     * has accepted them. Under cloneBeforeWrite the entity is cloned first
     * (once), this reference moves to the clone and {@link #wasTransferred}
     * becomes true.
     *
     * @exception ContainerIllegalStateException outside an action
     * @exception ContainerUnsupportedOperationException under readOnly, or
     *            under readWrite for a producer-offered portlet
     */
    public void savePreferences()
        throws IOException, ObjectNotFoundException, ValidatorException
    {
        if (mPortletStateChange == STATE_CHANGE_NONE) {
            throw new ContainerIllegalStateException("e7", new Object[] { "store()" }); //$NON-NLS-1$ //$NON-NLS-2$
        }

        PortletPreferencesImpl preferences = getPreferences();
        PreferencesValidator validator = mEntity.getPortletConfig().getPreferencesValidator();
        if (validator != null) {
            validator.validate(preferences);
        }

        if (mPortletStateChange == STATE_CHANGE_CLONE_BEFORE_WRITE && !mWasTransferred) {
            mEntity = mEntity.clonePortlet();
            mWasTransferred = true;
            // The session handle names the portlet, so the consumer needs the new one
            if (mPortletSession != null) {
                mPortletSession.markPortletSessionNew();
            }
        }
        else if (mPortletStateChange == STATE_CHANGE_READ_ONLY) {
            throw new ContainerUnsupportedOperationException("e45", new Object[] { mEntity.getPortletHandle() }); //$NON-NLS-1$
        }

        // A producer-offered portlet refuses the write itself
        mEntity.storePreferences(preferences);
    }

    /**
     * Returns the portlet state change code: 0 where no change is allowed, 1
     * for readWrite, 2 for cloneBeforeWrite, 3 for readOnly.
     */
    public int getPortletStateChange()
    {
        return mPortletStateChange;
    }

    /**
     * Sets the portlet state change from its WSRP name; null, or a name not
     * known, counts as readOnly.
     */
    public void setPortletStateChange(String portletStateChange)
    {
        if ("readWrite".equals(portletStateChange)) { //$NON-NLS-1$
            mPortletStateChange = STATE_CHANGE_READ_WRITE;
        }
        else if ("cloneBeforeWrite".equals(portletStateChange)) { //$NON-NLS-1$
            mPortletStateChange = STATE_CHANGE_CLONE_BEFORE_WRITE;
        }
        else {
            mPortletStateChange = STATE_CHANGE_READ_ONLY;
        }
    }

    /**
     * Returns the portlet session of this request, creating it when asked to;
     * null if there is none and create is false.
     */
    public PortletSessionImpl getPortletSession(boolean create)
    {
        if (mPortletSession == null && create) {
            PortletSessionImpl portletSession = getSessionHolder(true);
            portletSession.resetPortletSession();
            portletSession.setPortletSessionId();
            portletSession.setAttribute(USER_INFO_ATTRIBUTE, mUserInfo, PortletSession.PORTLET_SCOPE);
            mPortletSession = portletSession;
        }
        return mPortletSession;
    }

    /**
     * Returns the session context the consumer must be told of: when the
     * portlet session began in this request, or its handle changed; else null.
     */
    public SessionContext getSessionContext()
    {
        if (mPortletSession == null || !mPortletSession.isPortletSessionNew()) {
            return null;
        }
        SessionContext sessionContext = new SessionContext();
        sessionContext.setSessionID(getPortletSessionHandle());
        sessionContext.setExpires(mPortletSession.getMaxInactiveInterval());
        return sessionContext;
    }

    public UserInfo getUserInfo()
    {
        return mUserInfo;
    }

    /**
     * Returns the locales of the request, best first; never empty.
     */
    public Locale[] getDesiredLocales()
    {
        return mDesiredLocales;
    }

    /**
     * Returns the handle of the portlet session, or null if there is none.
     */
    public String getPortletSessionHandle()
    {
        if (mPortletSession == null) {
            return null;
        }
        return new SimpleStringBuffer(100).append(mEntity.getPortletHandle()).append(SESSION_HANDLE_SEPARATOR).append(mPortletSession.getPortletSessionId()).toString();
    }

    /**
     * Returns true when the request's preferences were stored into a new
     * clone, the entity this reference now names.
     */
    public boolean wasTransferred()
    {
        return mWasTransferred;
    }

    /**
     * Makes the session named by the handle the current portlet session of
     * this thread.
     */
    private void openPortletSession(PortletSessionImpl portletSession, String sessionHandle)
        throws InvalidSessionException
    {
        int sepIndex = sessionHandle.lastIndexOf(SESSION_HANDLE_SEPARATOR);
        if (portletSession == null || sepIndex == -1 ||
            !sessionHandle.substring(0, sepIndex).equals(mEntity.getPortletHandle())) {
            throw new InvalidSessionException();
        }
        portletSession.resetPortletSession();
        if (!portletSession.isSessionIdValid(sessionHandle.substring(sepIndex + 1))) {
            throw new InvalidSessionException();
        }
        mPortletSession = portletSession;
    }

    /**
     * Returns the PortletSessionImpl of the HTTP session of the current
     * request, creating both when asked to; null if there is none and create
     * is false.
     */
    private static PortletSessionImpl getSessionHolder(boolean create)
    {
        HttpServletRequest request = ThreadContext.getServletRequest();
        HttpSession servletSession = (request == null) ? null : request.getSession(create);
        if (servletSession == null) {
            return null;
        }
        synchronized (servletSession) {
            PortletSessionImpl portletSession = (PortletSessionImpl)servletSession.getAttribute(PORTLET_SESSION_ATTRIBUTE);
            if (portletSession == null && create) {
                portletSession = new PortletSessionImpl(servletSession);
                servletSession.setAttribute(PORTLET_SESSION_ATTRIBUTE, portletSession);
            }
            return portletSession;
        }
    }
}
