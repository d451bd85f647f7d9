package oracle.portlet.server.containerimpl;

import java.io.IOException;

import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.container.InvalidHandleException;
import oracle.portlet.server.container.InvalidSessionException;
import oracle.portlet.server.container.PortletContext;
import oracle.portlet.server.container.PortletDescription;
import oracle.portlet.server.container.RuntimeContext;
import oracle.portlet.server.container.UserContext;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * A portlet of a consumer registration. It is either producer-offered, one
 * per <code>&lt;portlet&gt;</code> of the application, whose handle is the
 * index of its PortletConfigImpl (for example "0"), or consumer-configured: a
 * clone, whose handle is that index, ':' and a GUID (for example
 * "0:9f0c..."). A clone keeps its preferences, item "preferences", in a
 * PersistentCacheGroup of its own under the registration's group; the group's
 * handle is the registration handle, ':' and the clone's handle.
 */
public class PortletEntity
{
    /**
     * Item name under which a clone's PortletPreferencesImpl is stored in its group.
     */
    private static final String PREFERENCES_ITEM = "preferences"; //$NON-NLS-1$

    /**
     * Separates the portlet index from the GUID in a clone's handle.
     */
    private static final char CLONE_SEPARATOR = ':';

    private ConsumerRegistration mRegistration;
    private PortletConfigImpl mPortletConfig;
    private String mPortletHandle;
    /**
     * The clone's group; null for a producer-offered portlet.
     */
    private PersistentCacheGroup mCacheGroup;

    /**
     * Returns the entity named by the handle of a consumer's portlet context.
     */
    public PortletEntity(ConsumerRegistration registration,
                         PortletContext portletContext)
        throws InvalidHandleException
    {
        this(registration, portletContext == null ? null : portletContext.getPortletHandle());
    }

    /**
     * Returns the entity named by a portlet handle.
     *
     * @exception InvalidHandleException if the handle names no portlet of the
     *            application, or no clone of this registration
     */
    public PortletEntity(ConsumerRegistration registration,
                         String portletHandle)
        throws InvalidHandleException
    {
        PortletApplicationImpl application = registration.getApplication();
        if (portletHandle == null) {
            application.logBundleMessage("e35", new Object[] { null }, null); //$NON-NLS-1$
            throw new InvalidHandleException();
        }

        int sepIndex = portletHandle.indexOf(CLONE_SEPARATOR);
        mRegistration = registration;
        if (sepIndex == -1) {
            // Producer-offered: the handle is the index of the portlet config
            mPortletConfig = application.getPortletConfig(portletHandle);
            mPortletHandle = String.valueOf(mPortletConfig.getPortletId());
        }
        else {
            // A clone exists only if its preferences can be loaded
            mPortletConfig = application.getPortletConfig(portletHandle.substring(0, sepIndex));
            mPortletHandle = portletHandle;
            mCacheGroup = createCacheGroup(registration, portletHandle);
            try {
                mCacheGroup.get(PREFERENCES_ITEM);
            }
            catch (ObjectNotFoundException onfe) {
                application.logBundleMessage("e35", new Object[] { portletHandle }, null); //$NON-NLS-1$
                throw new InvalidHandleException();
            }
            catch (IOException ioe) {
                application.logBundleMessage("e27", new Object[] { "PortletEntity.<init>" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
                throw new ContainerRuntimeException("e27", new Object[] { "PortletEntity.<init>" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /**
     * Returns the producer-offered entity of a portlet config.
     */
    public PortletEntity(ConsumerRegistration registration,
                         PortletConfigImpl portletConfig)
    {
        mRegistration = registration;
        mPortletConfig = portletConfig;
        mPortletHandle = String.valueOf(portletConfig.getPortletId());
    }

    private PortletEntity(ConsumerRegistration registration,
                          PortletConfigImpl portletConfig,
                          String portletHandle,
                          PersistentCacheGroup cacheGroup)
    {
        mRegistration = registration;
        mPortletConfig = portletConfig;
        mPortletHandle = portletHandle;
        mCacheGroup = cacheGroup;
    }

    /**
     * Returns a reference to this entity for one request.
     *
     * @param runtimeContext the request's runtime context; its session ID, if
     *        any, must name a live portlet session of this entity
     * @param desiredLocales the consumer's locales, in order of preference
     * @param userContext the end user, or null
     * @exception InvalidSessionException if the session ID names no live
     *            portlet session of this entity
     */
    public EntityReference getEntityReference(RuntimeContext runtimeContext,
                                              String[] desiredLocales,
                                              UserContext userContext)
        throws InvalidSessionException
    {
        return new EntityReference(this, runtimeContext, desiredLocales, userContext);
    }

    public PortletConfigImpl getPortletConfig()
    {
        return mPortletConfig;
    }

    public ConsumerRegistration getConsumerRegistration()
    {
        return mRegistration;
    }

    public String getPortletHandle()
    {
        return mPortletHandle;
    }

    /**
     * Returns the invariant ID oracle-portlet.xml gives the portlet, or null.
     */
    public String getPortletId()
    {
        return mPortletConfig.getInvariantPortletId();
    }

    /**
     * Returns true for a producer-offered portlet, false for a clone.
     */
    public boolean isProducerOffered()
    {
        return mCacheGroup == null;
    }

    public boolean allowsExport()
    {
        return mPortletConfig.allowsExport();
    }

    public boolean allowsImport()
    {
        return mPortletConfig.allowsImport();
    }

    /**
     * Returns the stored preferences: for a producer-offered portlet the
     * defaults of portlet.xml, for a clone those of its group. The object
     * returned is shared and must not be changed.
     */
    public PortletPreferencesImpl getStoredPreferences()
        throws IOException, ObjectNotFoundException
    {
        if (mCacheGroup == null) {
            return mPortletConfig.getDefaultPreferences();
        }
        return (PortletPreferencesImpl)mCacheGroup.get(PREFERENCES_ITEM);
    }

    /**
     * Stores a copy of the preferences as the clone's preferences.
     *
     * @exception ContainerUnsupportedOperationException for a producer-offered
     *            portlet, whose preferences cannot be changed
     */
    public void storePreferences(PortletPreferencesImpl preferences)
        throws IOException
    {
        if (mCacheGroup == null) {
            throw new ContainerUnsupportedOperationException("e45", new Object[] { mPortletHandle }); //$NON-NLS-1$
        }
        // A copy, so that later changes to the caller's object don't reach the cached item
        mCacheGroup.set(PREFERENCES_ITEM, new PortletPreferencesImpl(preferences));
    }

    /**
     * Creates a clone of this portlet in this registration.
     */
    public PortletEntity clonePortlet()
        throws IOException, ObjectNotFoundException
    {
        return clonePortlet(mRegistration);
    }

    /**
     * Creates a clone of this portlet, with a copy of its stored preferences,
     * in the given registration.
     */
    public PortletEntity clonePortlet(ConsumerRegistration registration)
        throws IOException, ObjectNotFoundException
    {
        PortletPreferencesImpl preferences = getStoredPreferences();
        String handle = new SimpleStringBuffer(50).append(mPortletConfig.getPortletId()).append(CLONE_SEPARATOR).append(ContainerUtils.generateGUID()).toString();

        // The group is created first, so that its row names the registration as parent
        PersistentCacheGroup cacheGroup = createCacheGroup(registration, handle);
        cacheGroup.create();
        cacheGroup.set(PREFERENCES_ITEM, new PortletPreferencesImpl(preferences));

        return new PortletEntity(registration, mPortletConfig, handle, cacheGroup);
    }

    /**
     * Returns the portlet's description, its localized strings drawn from
     * and added to the resource collection.
     */
    public PortletDescription getDescription(String[] desiredLocales,
                                             ResourceCollection resources)
    {
        return mPortletConfig.getPortletDescription(mPortletHandle, desiredLocales, resources);
    }

    /**
     * Destroys the clone and its stored preferences.
     *
     * @exception ContainerUnsupportedOperationException for a producer-offered
     *            portlet, which cannot be destroyed
     */
    public void destroy()
        throws IOException
    {
        if (mCacheGroup == null) {
            throw new ContainerUnsupportedOperationException("e45", new Object[] { mPortletHandle }); //$NON-NLS-1$
        }
        mCacheGroup.destroy();
    }

    private static PersistentCacheGroup createCacheGroup(ConsumerRegistration registration,
                                                         String portletHandle)
    {
        return new PersistentCacheGroup(new SimpleStringBuffer(200).append(registration.getRegistrationHandle()).append(CLONE_SEPARATOR).append(portletHandle).toString(),
                                        registration.getCacheGroup());
    }
}
