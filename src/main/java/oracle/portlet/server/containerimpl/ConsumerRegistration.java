package oracle.portlet.server.containerimpl;

import java.io.IOException;

import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.container.InvalidHandleException;
import oracle.portlet.server.container.InvalidRegistrationException;
import oracle.portlet.server.container.InvalidSessionException;
import oracle.portlet.server.container.PortletContext;
import oracle.portlet.server.container.PortletDescription;
import oracle.portlet.server.container.RegistrationContext;
import oracle.portlet.server.container.RegistrationData;
import oracle.portlet.server.container.ServiceDescription;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * This class is the container-side representation of a portlet registration
 * context.  It holds a PersistentCacheGroup used for persisting the
 * registration's data.
 */
public class ConsumerRegistration
{
    /**
     * Prefix for generated registration handles, for example "C:" followed by a GUID.
     */
    public static final String HANDLE_PREFIX = "C:"; //$NON-NLS-1$

    /**
     * Item name under which the PortalContextImpl is stored in the registration's group.
     */
    private static final String REGDATA_ITEM = "registration"; //$NON-NLS-1$

    private PortletApplicationImpl mApplication;
    private String mRegistrationHandle;
    private PersistentCacheGroup mCacheGroup;
    private PortalContextImpl mPortalContext;

    public ConsumerRegistration(PortletApplicationImpl application,
                                RegistrationContext registrationContext)
        throws InvalidRegistrationException
    {
        this(application, registrationContext.getRegistrationHandle());
    }

    public ConsumerRegistration(PortletApplicationImpl application,
                                String handle)
        throws InvalidRegistrationException
    {
        // Create a cache group
        mCacheGroup = new PersistentCacheGroup(handle);

        // Try to look up the persistent registration data
        try {
            // A registration exists only if this item can be loaded. The stored value is always
            // the PortalContextImpl written by setPortalContext.
            mPortalContext = (PortalContextImpl)mCacheGroup.get(REGDATA_ITEM);
        }
        catch (IOException e) {
            application.logBundleMessage("e27", new Object[] { "ConsumerRegistration.<init>" }, e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ContainerRuntimeException("e27", new Object[] { "ConsumerRegistration.<init>" }, e); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (ObjectNotFoundException e) {
            // A missing item means an unknown handle, so it becomes InvalidRegistrationException
            // rather than a runtime error.
            application.logBundleMessage("e35", new Object[] { handle }, null); //$NON-NLS-1$
            throw new InvalidRegistrationException();
        }

        // Done
        mApplication = application;
        // The fields are set only after the lookup succeeds. Until then, logging goes through the
        // application parameter.
        mRegistrationHandle = handle;
    }

    public ConsumerRegistration(PortletApplicationImpl application,
                                RegistrationData registrationData)
    {
        mApplication = application;
        // Every call makes a new handle. This constructor always creates a registration and never
        // looks one up.
        mRegistrationHandle = new SimpleStringBuffer(200).append(HANDLE_PREFIX).append(ContainerUtils.generateGUID()).toString();

        // Create a cache group
        mCacheGroup = new PersistentCacheGroup(mRegistrationHandle);
        try {
            // The group is created in the store before setPortalContext writes the registration
            // data into it.
            mCacheGroup.create();
        }
        catch (IOException ioe) {
            application.logBundleMessage("e27", new Object[] { "ConsumerRegistration.<init>" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ContainerRuntimeException("e27", new Object[] { "ConsumerRegistration.<init>" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Set registration data
        setPortalContext(registrationData);
    }

    /**
     * Returns the entity specified by a user-specified Context object.
     */
    public PortletEntity getEntity(PortletContext portletContext)
        throws InvalidHandleException
    {
        return new PortletEntity(this, portletContext);
    }

    /**
     * Returns the entity specified by a user-specified portlet handle.
     */
    public PortletEntity getEntity(String portletHandle)
        throws InvalidHandleException
    {
        return new PortletEntity(this, portletHandle);
    }

    /**
     * Returns the entity for the portlet with the given invariant ID.
     */
    public PortletEntity getEntityFromId(String portletId)
        throws InvalidHandleException
    {
        PortletConfigImpl pc = mApplication.getPortletConfigByInvariantId(portletId);

        // If it can't be found, throw an invalid handle
        if (pc == null) {
            throw new InvalidHandleException(new StringBuffer().append("Portlet with ID ").append(portletId).append(" was not found.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return new PortletEntity(this, pc);
    }

    /**
     * Returns the entity and opens the session specified by a user-
     * specified session handle.
     */
    public EntityReference getEntityReference(String sessionHandle)
        throws InvalidHandleException, InvalidSessionException
    {
        return new EntityReference(this, sessionHandle);
    }

    /**
     * Returns the persistent cache group associated with this registration.
     */
    public PersistentCacheGroup getCacheGroup()
    {
        return mCacheGroup;
    }

    public String getRegistrationHandle()
    {
        return mRegistrationHandle;
    }

    /**
     * Gets the portlet application associated with this consumer registration
     * @return the portlet application
     */
    public PortletApplicationImpl getApplication()
    {
        return mApplication;
    }

    /**
     * Sets (and persists) the portal registration data for this consumer.
     * @param registrationData the consumer registration data
     */
    public void setPortalContext(RegistrationData registrationData)
    {
        PortalContextImpl cacheData = new PortalContextImpl(registrationData);

        try {
            mCacheGroup.set(REGDATA_ITEM, cacheData);
        }
        catch (IOException ioe) {
            getApplication().logBundleMessage("e27", new Object[] { "ConsumerRegistration.setPortalContext()" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ContainerRuntimeException("e27", new Object[] { "ConsumerRegistration.setPortalContext()" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Updated only after the value is persisted. A failed set leaves the previous context in
        // place.
        mPortalContext = cacheData;
    }

    /**
     * Returns the portal registration data for this consumer.
     * @return the consumer registration data
     */
    public PortalContextImpl getPortalContext()
    {
        return mPortalContext;
    }

    /**
     * Gets portlet descriptions and sets them into a service description.
     * @param serviceDescription the service description in which to put
     *        the portlet descriptions
     * @param desiredLocales the desired locales, in priority order
     * @param resourcesCollection stores additional resources required for
     *        localization
     * @param portletHandles optional list of desired portlet handles.  If null
     *        or empty, descriptions are calculated for all portlets in the
     *        application
     * @exception InvalidHandleException if a portlet handle is specified but
     *        does not refer to a valid portlet
     */
    public void addPortletDescriptions(ServiceDescription serviceDescription,
                                       String[] desiredLocales,
                                       ResourceCollection resourcesCollection,
                                       String[] portletHandles)
        throws InvalidHandleException
    {
        PortletConfigImpl[] configs = mApplication.getPortletConfigs();

        // With no portlets, setOfferedPortlets is never called and serviceDescription is left
        // unchanged.
        if (configs.length == 0) {
            return;
        }

        PortletDescription[] descriptions = null;
        int length = 0;

        // if no list of portlet handles given (or if it's empty) then
        // return portlet descriptions for all portlets in the application...
        if (portletHandles == null || (portletHandles.length == 0)) {
            // The array size follows whichever list is used, so the loop below never indexes past
            // it.
            descriptions = new PortletDescription[configs.length];
            length = configs.length;
        }
        else {
            descriptions = new PortletDescription[portletHandles.length];
            length = portletHandles.length;
        }

        // create the list of PortletDescription objects...
        for (int i = 0; i < length; i++) {
            // if no list of portlet handles given (or if it's empty) then
            // return portlet descriptions for all portlets in the application...
            if (portletHandles == null || (portletHandles.length == 0)) {
                descriptions[i] = new PortletEntity(this, configs[i]).getDescription(desiredLocales, resourcesCollection);
            }
            else {
                // ...otherwise, return descriptions for the portlets specified
                //    in the list of handles...
                try {
                    // One invalid handle aborts the whole call, and no descriptions are set.
                    descriptions[i] = new PortletEntity(this, portletHandles[i]).getDescription(desiredLocales, resourcesCollection);
                }
                catch (InvalidHandleException ihe) {
                    // we must throw the proper exception if an invalid handle is passed in...
                    throw ihe;
                }
            }
        }

        serviceDescription.setOfferedPortlets(descriptions);
    }

    /**
     * Destroys the consumer registration
     */
    public void destroy()
    {
        try {
            mCacheGroup.destroy();
        }
        catch (IOException ioe) {
            // The cause is only logged. The exception thrown below does not carry it.
            getApplication().logBundleMessage("e27", new Object[] { "ConsumerRegistration.destroy()" }, ioe); //$NON-NLS-1$ //$NON-NLS-2$
            // and consume the originating exception
            throw new ContainerRuntimeException("e27", new Object[] { "ConsumerRegistration.destroy()" }); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
