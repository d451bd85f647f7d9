/*
 * Serves a web application's portlets to remote consumers through the Server interface, using one
 * PortletApplicationImpl that the first successful init creates and every instance in the same
 * servlet context then shares. Most operations first build a ConsumerRegistration from the
 * caller's registration context and resolve PortletEntity objects through it. Markup and action
 * calls then borrow the portlet instance from its PortletConfigImpl, run it with request and
 * response wrappers, and turn the wrapper's output into protocol response objects. Export, import,
 * copy and destroy work portlet by portlet and gather per-item failures into grouped fault records
 * instead of stopping the batch. init must run before other calls, since they read the fields it
 * sets.
 */
package oracle.portlet.server.containerimpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.Portlet;
import javax.portlet.UnavailableException;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.container.AccessDeniedException;
import oracle.portlet.server.container.BlockingInteractionResponse;
import oracle.portlet.server.container.CacheControl;
import oracle.portlet.server.container.CookieProtocol;
import oracle.portlet.server.container.CopiedPortlet;
import oracle.portlet.server.container.CopyPortletsFailed;
import oracle.portlet.server.container.CopyPortletsResponse;
import oracle.portlet.server.container.DestroyFailed;
import oracle.portlet.server.container.DestroyPortletsResponse;
import oracle.portlet.server.container.EventParams;
import oracle.portlet.server.container.ExportByValueNotSupportedException;
import oracle.portlet.server.container.ExportNoLongerValidException;
import oracle.portlet.server.container.ExportPortletsFailed;
import oracle.portlet.server.container.ExportPortletsResponse;
import oracle.portlet.server.container.ExportedPortlet;
import oracle.portlet.server.container.HandleEventsResponse;
import oracle.portlet.server.container.ImportPortlet;
import oracle.portlet.server.container.ImportPortletsFailed;
import oracle.portlet.server.container.ImportPortletsResponse;
import oracle.portlet.server.container.ImportedPortlet;
import oracle.portlet.server.container.InconsistentParametersException;
import oracle.portlet.server.container.InteractionParams;
import oracle.portlet.server.container.InvalidCookieException;
import oracle.portlet.server.container.InvalidHandleException;
import oracle.portlet.server.container.InvalidRegistrationException;
import oracle.portlet.server.container.InvalidSessionException;
import oracle.portlet.server.container.InvalidUserCategoryException;
import oracle.portlet.server.container.Lifetime;
import oracle.portlet.server.container.MarkupContext;
import oracle.portlet.server.container.MarkupParams;
import oracle.portlet.server.container.MarkupResponse;
import oracle.portlet.server.container.MissingParametersException;
import oracle.portlet.server.container.ModifyRegistrationRequiredException;
import oracle.portlet.server.container.NamedString;
import oracle.portlet.server.container.OperationFailedException;
import oracle.portlet.server.container.OperationNotSupportedException;
import oracle.portlet.server.container.PortletContext;
import oracle.portlet.server.container.PortletDescription;
import oracle.portlet.server.container.PortletDescriptionResponse;
import oracle.portlet.server.container.PortletPropertyDescriptionResponse;
import oracle.portlet.server.container.PortletStateChangeRequiredException;
import oracle.portlet.server.container.Property;
import oracle.portlet.server.container.PropertyList;
import oracle.portlet.server.container.RegistrationContext;
import oracle.portlet.server.container.RegistrationData;
import oracle.portlet.server.container.RegistrationState;
import oracle.portlet.server.container.ResourceParams;
import oracle.portlet.server.container.ReturnAny;
import oracle.portlet.server.container.RuntimeContext;
import oracle.portlet.server.container.Server;
import oracle.portlet.server.container.ServiceDescription;
import oracle.portlet.server.container.SetPortletsLifetimeResponse;
import oracle.portlet.server.container.UnsupportedLocaleException;
import oracle.portlet.server.container.UnsupportedMimeTypeException;
import oracle.portlet.server.container.UnsupportedModeException;
import oracle.portlet.server.container.UnsupportedWindowStateException;
import oracle.portlet.server.container.UploadContext;
import oracle.portlet.server.container.UserContext;
import oracle.portlet.server.service.ThreadContext;
import oracle.portlet.utils.HTTPUtils;
import oracle.portlet.wsrp.WSRPConstants;

/**
 * Implementation of Server interface
 * 
 */
public class ServerImpl implements Server {
    /**
     * Compile-time flag fixed at false; its name shares the TEST_TRANSIENT_PROPERTIES prefix that
     * outputTransientProperties writes into its log lines.
     */
    static final boolean TEST_TRANSIENT_PROPERTIES = false;

    /**
     * The ServletContext context attribute name for the PortletApplication
     */
    public static final String PORTLET_APPLICATION_ATTRIBUTE = "javax.portlet.portletcontext";

    /**
     * The default XML locale.
     */
    public static final String DEFAULT_XML_LOCALE = "en";

    /**
     * Written into export data in place of a portlet id when the offered entity has none, because
     * writeUTF cannot take null. importPortlets compares the second exported string against this
     * exact value to choose a lookup by handle instead of by id, so a real portlet id equal to
     * this text would also be looked up by handle.
     */
    private static final String PORTLET_ID_NOT_AVAILABLE = "oracle:portlet-id-na";
    /**
     * Format marker set as the export context of each exportPortlets reply, and required byte for
     * byte as the importContext of importPortlets before any entry is read. The same array
     * instance is handed to the response, so it must not be written to.
     */
    private static final byte[] EXPORT_FORMAT_V1 = new byte[] {'o','r','a','c','l','e','-','v','1'};

    private static final String LOGGER_NAME = "oracle.portal";
    /**
     * Class-level logger used by init, export, import, copy and the transient-property dump; the
     * markup, resource, action, session and destroy paths log through mApplication instead.
     */
    private static final Logger sLogger = Logger.getLogger( LOGGER_NAME );

    /**
     * Application object read from, or stored into, the servlet context attribute by init; most
     * operations dereference it directly, so init must have run before them.
     */
    private PortletApplicationImpl mApplication;
    /**
     * Set by init; getResource uses it to open static resources and to obtain servlet dispatchers
     * for the resource path.
     */
    private ServletContext mServletContext;

    /**
     * Initializes the server.
     * @param sc servlet context
     */
    public void init(ServletContext sc) {
        // Locking on the servlet context makes the read, create and store of the attribute atomic
        // among init calls passing the same ServletContext object, so servers starting together in
        // one web application share one PortletApplicationImpl instead of each creating its own.
        synchronized(sc) {
            mServletContext = sc;

            // A non-null attribute of another type makes this cast throw ClassCastException out of
            // init.
            mApplication = (PortletApplicationImpl)sc.getAttribute(PORTLET_APPLICATION_ATTRIBUTE);
            if (mApplication == null) {
                // first time only
                try {
                    // A ContainerException during construction is logged at SEVERE and rethrown
                    // unchecked, so init fails and the attribute stays unset; a later init in the
                    // same context tries the construction again.
                    mApplication = new PortletApplicationImpl(sc);
                } catch (ContainerException ce) {
                    sLogger.log(Level.SEVERE,ce.getMessage(),ce);
                    throw new RuntimeException(ce);
                }
                // Stored only after successful construction, so later init calls in this context
                // reuse this object and only register their port.
                sc.setAttribute(PORTLET_APPLICATION_ATTRIBUTE, mApplication);
            }
            // each time
            mApplication.registerPort();
        }
    }
	
    /**
     * Destroys the server.
     */
    public void destroy() {
        // Pairs with the registerPort call made by each init; mApplication is dereferenced
        // directly, so a successful init must have come first.
        mApplication.deregisterPort();
    }
	
    /**
     * Get markup
     * @param registrationContext
     * @param portletContext
     * @param runtimeContext
     * @param userContext
     * @param markupParams
     * @return response
     * @throws OperationFailedException
     * @throws UnsupportedLocaleException
     */
    public MarkupResponse getMarkup(RegistrationContext registrationContext,
                                    PortletContext portletContext,
                                    RuntimeContext runtimeContext,
                                    UserContext userContext,
                                    MarkupParams markupParams)
                throws InconsistentParametersException,
                InvalidRegistrationException,
                MissingParametersException,
                OperationFailedException,
                UnsupportedMimeTypeException,
                UnsupportedModeException,
                UnsupportedLocaleException,
                InvalidUserCategoryException,
                ModifyRegistrationRequiredException,
                InvalidSessionException,
                InvalidCookieException,
                AccessDeniedException,
                InvalidHandleException,
                UnsupportedWindowStateException
    {
        // Registration and entity lookup run outside the try below, so whatever they throw, such
        // as an invalid registration or handle, reaches the consumer as thrown instead of being
        // turned into OperationFailedException.
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        PortletEntity entity = registration.getEntity(portletContext);

        // validated after getEntity() so that InvalidHandleException
        // has precedence over InvalidCookieException
        validateCookie();
        
        // The entity reference combines the entity with the runtime context, requested locales and
        // user; the request built from it is what the portlet sees, and its session context is
        // returned to the consumer with the markup.
        EntityReference entityRef = entity.getEntityReference(runtimeContext,
                                                              markupParams.getLocales(),userContext);
        PortletConfigImpl portletConfig = entity.getPortletConfig();
        RenderRequestImpl renderRequest = new RenderRequestImpl(entityRef,markupParams,runtimeContext);

        // portlet is non-null exactly while an instance is checked out of portletConfig; the outer
        // catch relies on this to give the instance back only if it has not already been released
        // or passed to handleUnavailableException.
        Portlet portlet = null;
        try {
            portlet = portletConfig.getPortlet();
            try {
                RenderResponseImpl renderResponse = new RenderResponseImpl(renderRequest);

                portlet.render(renderRequest,renderResponse);
                // The instance is released as soon as render returns and portlet is nulled, so an
                // exception while building the reply below cannot release it a second time.
                portletConfig.releasePortlet();
                portlet = null;

                // When the render response reports the consumer's cached markup as still valid,
                // the reply carries only the cached flag, the preferred title and the warning
                // string; otherwise a full MarkupContext with mime type, markup, locale and cache
                // data is built.
                boolean useCachedMarkup = renderResponse.isCacheValid();
                MarkupContext markupContext = null;
                if (!useCachedMarkup) {
                    // HTTPUtils turns the locale the render request resolved into the string form
                    // sent back with the markup.
                    String locale = HTTPUtils.toHTTPLocale(renderRequest.getLocale());
                    // CacheControl is filled but attached only when the portlet set an expiration.
                    // For example an expiration of 300 yields expires 300, user scope wsrp:perUser
                    // and the response's validate tag; a null expiration sends no cache control at
                    // all, so the validate tag is dropped too.
                    Integer cacheExpiration = renderResponse.getCacheExpiration();
                    CacheControl cacheControl = new CacheControl();
                    if (cacheExpiration!=null) {
                        cacheControl.setExpires(cacheExpiration);
                    }
                    cacheControl.setUserScope("wsrp:perUser");
                    cacheControl.setValidateTag(renderResponse.getCacheValidateTag());
                    markupContext = new MarkupContext();
                    markupContext.setCcppProfileWarning("dummy");
                    markupContext.setUseCachedMarkup(Boolean.FALSE);
                    markupContext.setMimeType(renderResponse.getContentType());
                    markupContext.setMarkupString(renderResponse.getResponseAsString());
                    markupContext.setMarkupBinary(renderResponse.getResponseAsBytes());
                    markupContext.setLocale(locale);
                    markupContext.setRequiresRewriting(new Boolean(renderResponse.getNeedsUrlRewriting()));
                    markupContext.setCacheControl(cacheExpiration == null ? null : cacheControl);
                    markupContext.setPreferredTitle(renderResponse.getPreferredTitle());
                } else {
                    markupContext = new MarkupContext();
                    markupContext.setUseCachedMarkup(Boolean.TRUE);
                    markupContext.setPreferredTitle(renderResponse.getPreferredTitle());
                    markupContext.setCcppProfileWarning("dummy");
                }
                // In both the cached and the full case the reply pairs the markup context with the
                // session context of the entity reference.
                MarkupResponse markupResponse = new MarkupResponse();
                markupResponse.setMarkupContext(markupContext);
                markupResponse.setSessionContext(entityRef.getSessionContext());

                return markupResponse;

            } catch (UnavailableException ue) {
                // An unavailable portlet is passed to the config's handler instead of being
                // released, and portlet is nulled so the outer catch does not release it as well;
                // the rethrow is then handled by the outer catch like any other failure.
                portletConfig.handleUnavailableException(ue);
                portlet = null;
                throw ue;
            }
        } catch (Throwable t) {
            // Any Throwable, Errors included, is reduced to two outcomes here:
            // NotFoundIllegalStateException becomes InconsistentParametersException, and anything
            // else becomes OperationFailedException after a bundle-logged message naming the
            // method.
            if (portlet!=null) portletConfig.releasePortlet();
            if (t instanceof NotFoundIllegalStateException) {
                // a portlet that cannot be found is reported as inconsistent parameters
                mApplication.log(t.getMessage(),t);
                throw new InconsistentParametersException();
            } else {
                mApplication.logBundleMessage("e27",new Object[]{"getMarkup()"},t);
                throw new OperationFailedException();  // all other errors are reported as operation failed
            }
        }
    }


    /**
     * Unlike getMarkup, the registration and entity lookup and the cookie check sit inside the
     * catch-all below, so an invalid registration, handle or cookie reaches the consumer as
     * OperationFailedException. No portlet instance is borrowed: the bytes come from a static
     * resource of the web application or from including a servlet at the path taken from the
     * resource id.
     */
    public MarkupResponse getResource(RegistrationContext registrationContext,
                                    PortletContext portletContext,
                                    RuntimeContext runtimeContext,
                                    UserContext userContext,
                                    ResourceParams resourceParams,
                                    MarkupParams markupParams)
                throws InconsistentParametersException,
                InvalidRegistrationException,
                MissingParametersException,
                OperationFailedException,
                UnsupportedMimeTypeException,
                UnsupportedModeException,
                UnsupportedLocaleException,
                InvalidUserCategoryException,
                ModifyRegistrationRequiredException,
                InvalidSessionException,
                InvalidCookieException,
                AccessDeniedException,
                InvalidHandleException,
                UnsupportedWindowStateException
    {

        try {
            ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
            PortletEntity entity = registration.getEntity(portletContext);

            // validated after getEntity() so that InvalidHandleException
            // has precedence over InvalidCookieException
            validateCookie();
            
            EntityReference entityRef = entity.getEntityReference(runtimeContext,
                                                                  markupParams.getLocales(),userContext);
            // This request and response pair never reaches a portlet; it serves as the target of a
            // servlet include and as the source of the content type, cache and title fields of the
            // reply.
            RenderRequestImpl renderRequest = new RenderRequestImpl(entityRef,markupParams,runtimeContext);
            RenderResponseImpl renderResponse = new RenderResponseImpl(renderRequest);

            MarkupContext markupContext = new MarkupContext();

            // form parameters and upload contexts are only logged
            NamedString[] formParams = resourceParams.getFormParameters();
            // Each form parameter is logged as its own name=value line; a null or empty array logs
            // nothing.
            if (formParams!=null && formParams.length>0) {
                StringBuffer buf  = new StringBuffer();
                buf.append("GetResource recieved formParameters:\n");
                for (int i = 0; i < formParams.length; i++) {
                    buf.append(formParams[i].getName()).append('=').append(formParams[i].getValue()).append('\n');
                }
                mApplication.log(buf.toString());
            }

            UploadContext[] uploadContexts  = resourceParams.getUploadContexts();
            // Upload data is decoded as UTF-8 only to make it readable in the log; null upload
            // data or a null mime attribute array throws NullPointerException, which the catch-all
            // reports as OperationFailedException.
            if (uploadContexts!=null && uploadContexts.length>0) {
                StringBuffer buf  = new StringBuffer();
                buf.append("GetResource recieved uploadContexts:\n");
                for (int i = 0; i < uploadContexts.length; i++) {
                    UploadContext uc = uploadContexts[i];
                    buf.append("MimeType=").append(uc.getMimeType()).append('\n');
                    buf.append("UploadData=").append(new String(uc.getUploadData(),"UTF-8")).append('\n');
                    buf.append("MimeAttributes=[");
                    NamedString[] mimeAttribs = uc.getMimeAttributes();
                    for (int j = 0; j < mimeAttribs.length; j++) {
                        buf.append(mimeAttribs[j].getName()).append('=').append(mimeAttribs[j].getValue()).append('\n');
                    }
                    buf.append("]\n");
                }
                mApplication.log(buf.toString());
            }


            // For example a resource id of /app/images/logo.gif finds the next slash at index 4
            // and keeps /images/logo.gif. An id without a second slash makes indexOf return -1 and
            // substring throw, and a null id throws NullPointerException; both end in the
            // catch-all as OperationFailedException.
            String path = resourceParams.getResourceID();
            // the first path segment is skipped; the rest, with its leading '/', names the resource
            int index = path.indexOf('/',1); // skip the leading '/'
            // A null from toResourcePath, meaning the path climbs above the root or points into
            // WEB-INF or META-INF, stops the request; the exception thrown here is itself caught
            // below, logged, and replaced by a fresh OperationFailedException.
            String resourcePath = toResourcePath(path.substring(index));
            if (resourcePath == null) {
                throw new OperationFailedException();
            }
            // The servlet context is asked for a static resource first; only when it returns no
            // stream is the same path tried as a servlet include.
            InputStream is = mServletContext.getResourceAsStream(resourcePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (is!=null) { // native resource
                // Each chunk gets a fresh 5000-byte buffer. bos.write copies exactly bytesRead
                // bytes. The stream is closed however the reading ends.
                byte[] data = new byte[5000];
                int bytesRead = 0, totalBytes = 0;
                try {
                    while ((bytesRead = is.read(data))!=-1) {
                        bos.write(data,0,bytesRead);
                        totalBytes+= bytesRead;
                        data = new byte[5000]; // allocate new store, not reusing
                    }
                } finally {
                    is.close();
                }
                // A static resource fills only the binary markup; the string markup stays unset.
                markupContext.setMarkupBinary(bos.toByteArray());
            } else { // servlet
                // A null dispatcher, meaning the servlet context has nothing at this path, is
                // refused; otherwise the include writes into renderResponse and both its byte and
                // its string output become the markup.
                RequestDispatcher servletDispatcher = mServletContext.getRequestDispatcher(resourcePath);
                RequestDispatcherImpl requestDispatcher = (servletDispatcher==null ? null : new RequestDispatcherImpl(servletDispatcher));
                if (requestDispatcher == null) {
                    throw new OperationFailedException();
                }
                requestDispatcher.include(renderRequest,renderResponse);
                markupContext.setMarkupBinary(renderResponse.getResponseAsBytes());
                markupContext.setMarkupString(renderResponse.getResponseAsString());
            }


            // From here both branches share one path. After a static read nothing in this method
            // has written to renderResponse, so its content type, cache fields, rewriting flag and
            // title are whatever it held after construction.
            String locale = HTTPUtils.toHTTPLocale(renderRequest.getLocale());
            Integer cacheExpiration = renderResponse.getCacheExpiration();
            CacheControl cacheControl = new CacheControl();
            if (cacheExpiration!=null) {
                cacheControl.setExpires(cacheExpiration);
            }
            cacheControl.setUserScope("wsrp:perUser");
            cacheControl.setValidateTag(renderResponse.getCacheValidateTag());

            markupContext.setCcppProfileWarning("dummy");


            // Resources are sent in full each time: unlike getMarkup there is no check of the
            // consumer's cached copy.
            markupContext.setUseCachedMarkup(Boolean.FALSE);
            markupContext.setMimeType(renderResponse.getContentType());
            markupContext.setLocale(locale);
            markupContext.setRequiresRewriting(new Boolean(renderResponse.getNeedsUrlRewriting()));
            markupContext.setCacheControl(cacheExpiration == null ? null : cacheControl);
            markupContext.setPreferredTitle(renderResponse.getPreferredTitle());


            MarkupResponse markupResponse = new MarkupResponse();
            markupResponse.setMarkupContext(markupContext);
            markupResponse.setSessionContext(entityRef.getSessionContext());

            return markupResponse;

        } catch (Throwable t) {
            // Same mapping as in getMarkup, but no portlet instance is held here, so there is
            // nothing to release.
            if (t instanceof NotFoundIllegalStateException) {
                // a portlet that cannot be found is reported as inconsistent parameters
                mApplication.log(t.getMessage(),t);
                throw new InconsistentParametersException();
            } else {
                mApplication.logBundleMessage("e27",new Object[]{"getResource()"},t);
                throw new OperationFailedException();  // all other errors are reported as operation failed
            }
        }
    }

    /**
     * Runs the portlet's processAction with the getMarkup borrowing pattern: lookup and cookie
     * check outside the try, the instance checked out inside it. The reply comes from the action
     * response, and a refused write found anywhere in the cause chain becomes
     * PortletStateChangeRequiredException.
     */
    public BlockingInteractionResponse performBlockingInteraction(RegistrationContext registrationContext,
                                      PortletContext portletContext,
                                      RuntimeContext runtimeContext,
                                      UserContext userContext,
                                      MarkupParams markupParams,
                                      InteractionParams interactionParams)
                throws InconsistentParametersException,
                InvalidRegistrationException,
                MissingParametersException,
                OperationFailedException,
                UnsupportedMimeTypeException,
                UnsupportedLocaleException,
                UnsupportedModeException,
                InvalidUserCategoryException,
                ModifyRegistrationRequiredException,
                InvalidSessionException,
                InvalidCookieException,
                PortletStateChangeRequiredException,
                AccessDeniedException,
                InvalidHandleException,
                UnsupportedWindowStateException
    {
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        PortletEntity entity = registration.getEntity(portletContext);

        // validated after getEntity() so that InvalidHandleException
        // has precedence over InvalidCookieException
        validateCookie();

        EntityReference entityRef = entity.getEntityReference(runtimeContext,
                                                              markupParams.getLocales(),userContext);
        // The consumer's portletStateChange choice, or null when no interaction params were sent,
        // is set on the entity reference before the action request is built from it.
        entityRef.setPortletStateChange(interactionParams==null ? null : interactionParams.getPortletStateChange());
        PortletConfigImpl portletConfig = entity.getPortletConfig();
        ActionRequestImpl actionRequest = new ActionRequestImpl(entityRef,markupParams,runtimeContext,interactionParams);

        Portlet portlet = null;
        try {
            portlet = portletConfig.getPortlet();

            try {
                ActionResponseImpl actionResponse = new ActionResponseImpl(actionRequest);
                portlet.processAction(actionRequest,actionResponse);
                portletConfig.releasePortlet();
                portlet = null;
                // The instance has been released and nulled before the action response builds the
                // protocol reply, so a failure there cannot release it twice.
                return actionResponse.getBlockingInteractionResponse();
            } catch (UnavailableException ue) {
                portletConfig.handleUnavailableException(ue);
                portlet = null;
                throw ue;
            }
        } catch (Throwable t) {
            if (portlet!=null) portletConfig.releasePortlet();
            // a portlet (the JSF bridge) may hand on the refused write wrapped in its own exceptions
            Throwable cause = t;
            // Starting from t, follows getCause until a ContainerUnsupportedOperationException is
            // found or the chain ends; afterwards cause is either that exception or the deepest
            // cause. For example a refused write wrapped twice is reached two steps down.
            while (!(cause instanceof ContainerUnsupportedOperationException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            // Only t itself is tested for NotFoundIllegalStateException, and that test runs first,
            // so it wins even when a refused write lies deeper in the chain.
            if (t instanceof NotFoundIllegalStateException) {
                // a portlet that cannot be found is reported as inconsistent parameters
                mApplication.log(t.getMessage(),t);
                throw new InconsistentParametersException();
            } else
            if (cause instanceof ContainerUnsupportedOperationException) {
                // reported as a required portlet state change
                mApplication.log(t.getMessage(),t);
                throw new PortletStateChangeRequiredException();
            } else {
                mApplication.logBundleMessage("e27",new Object[]{"performBlockingInteraction()"},t);
                throw new OperationFailedException();  // all other errors are reported as operation failed
            }
        }
    }

    public HandleEventsResponse handleEvents(RegistrationContext registrationContext,
                                     PortletContext portletContext,
                                     RuntimeContext runtimeContext,
                                     UserContext userContext,
                                     MarkupParams markupParams,
                                     EventParams eventParams)
                throws InconsistentParametersException,
                InvalidRegistrationException,
                MissingParametersException,
                OperationFailedException,
                UnsupportedMimeTypeException,
                UnsupportedLocaleException,
                UnsupportedModeException,
                InvalidUserCategoryException,
                ModifyRegistrationRequiredException,
                InvalidSessionException,
                InvalidCookieException,
                PortletStateChangeRequiredException,
                AccessDeniedException,
                InvalidHandleException,
                UnsupportedWindowStateException
    {
        throw new Error("Not Yet Implemented");
    }

    /**
     * Releases the portlet sessions named by the consumer; ids that fail as a handle or a session
     * are logged as warnings and skipped, so the call returns normally even when none of them
     * match. A null sessionIDs array throws NullPointerException once the registration has been
     * built.
     */
    public ReturnAny releaseSessions(RegistrationContext registrationContext,
                                     String[] sessionIDs,
                                     UserContext userContext)
                throws ModifyRegistrationRequiredException,
                InvalidRegistrationException,
                OperationFailedException,
                MissingParametersException,
                AccessDeniedException {
        // Session IDs that don't identify a session are logged and skipped.
        
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        for (int i = 0; i < sessionIDs.length; i++) {
            try {
                EntityReference entityRef = registration.getEntityReference(sessionIDs[i]);
                PortletSessionImpl session = entityRef.getPortletSession(false);
                // A null session is skipped, so an id whose reference has no portlet session is
                // not treated as an error.
                if (session!=null) {
                    session.releasePortletSession();
                }
            }
            catch (InvalidHandleException e) {
                mApplication.logBundleMessage("w4",new Object[]{sessionIDs[i]},e);
            }
            catch (InvalidSessionException e) {
                mApplication.logBundleMessage("w4",new Object[]{sessionIDs[i]},e);
            }
        }
        return new ReturnAny();
    }

    public ReturnAny initCookie(RegistrationContext registrationContext,
                                  UserContext userContext)
                throws ModifyRegistrationRequiredException,
                InvalidRegistrationException,
                OperationFailedException,
                AccessDeniedException {
        // Ensures an HTTP session exists for the current request, so the servlet container can
        // start session tracking with the consumer; registration and user context are not
        // consulted. validateCookie later rejects markup and action calls whose requested session
        // id is no longer valid.
        ThreadContext.getServletRequest().getSession(true);
        return new ReturnAny();
    }

    /**
     * Serializes each requested portlet into export data, grouping handles that fail into
     * InvalidHandle, OperationFailed and OperationNotSupported records. The export context
     * returned is the format marker that importPortlets requires.
     */
    public ExportPortletsResponse exportPortlets(RegistrationContext registrationContext,
                                                 PortletContext[] portletContext,
                                                 UserContext userContext,
                                                 Lifetime lifetime,
                                                 Boolean exportByValueRequired)
            throws InvalidUserCategoryException,
            ModifyRegistrationRequiredException,
            InconsistentParametersException,
            InvalidRegistrationException,
            OperationFailedException,
            MissingParametersException,
            ExportByValueNotSupportedException,
            AccessDeniedException,
            OperationNotSupportedException
    {
        // The registration is built before the export permission check, so a registration fault is
        // raised ahead of OperationNotSupportedException.
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);

        // the lifetime and exportByValueRequired parameters will be ignored

        if (!mApplication.allowsExport()) throw new OperationNotSupportedException();


        List exportedPortlets = new LinkedList();
        List invalidPortletHandles  = new LinkedList();
        List failedSerializations = new LinkedList();
        List exportNotAllowed = new LinkedList();

        // At most the application's export size limit of portlets is exported.

        int noPortlets = Math.min(mApplication.getExportSizeLimit(),portletContext.length);
        // Only the first noPortlets contexts are visited. With a limit of 10 and 25 requested
        // portlets, entries 10 to 24 are neither exported nor listed as failed, and the FINE log
        // reports 10 out of 25.
        for (int i = 0; i < noPortlets; i++) {
            PortletContext pc = portletContext[i];
            try
            {
                // A handle the registration cannot resolve lands in the invalid-handle group
                // below; the handle recorded in each group and in ExportedPortlet is the
                // consumer's own handle from pc.
                PortletEntity exportedEntity = registration.getEntity(pc);
                String portletHandle = pc.getPortletHandle();
                if (!exportedEntity.allowsExport()) {
                    exportNotAllowed.add(portletHandle);
                    if ( sLogger.isLoggable(Level.WARNING)) {
                        sLogger.warning( new StringBuffer().
                                         append("ServerImpl.exportPortlets() export not allowed for portlet with handle ").
                                         append(portletHandle).toString());
                    }
                } else {
                    // Export the producer offered portlet: either this portlet
                    // itself or a new entity for its portlet config.
                    PortletEntity offeredPortlet;
                    // For a consumer-configured entity, a new PortletEntity on the same portlet
                    // config provides the handle and id written into the data, while the
                    // preferences still come from exportedEntity, so the consumer's customization
                    // travels with the producer-offered portlet.
                    if (exportedEntity.isProducerOffered()) {
                        offeredPortlet = exportedEntity;
                    } else {
                        offeredPortlet = new PortletEntity(registration,exportedEntity.getPortletConfig());
                    }

                    ExportedPortlet exportedPortlet = new ExportedPortlet();
                    exportedPortlet.setPortletHandle(portletHandle);

                    // serialize the exported portlet: handle, id, then the stored preferences
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // DataOutputStream keeps no buffer of its own, so its writes reach bos at once
                    // and the preferences saved straight to bos follow them in order: handle,
                    // portlet id or the placeholder, then the preferences. importPortlets reads
                    // them back in this order.
                    DataOutputStream dos = new DataOutputStream(bos);
                    dos.writeUTF(offeredPortlet.getPortletHandle());
                    String portletId = offeredPortlet.getPortletId();
                    dos.writeUTF( portletId != null ? portletId : PORTLET_ID_NOT_AVAILABLE);
                    exportedEntity.getStoredPreferences().save(bos);
                    exportedPortlet.setExportData(bos.toByteArray());
                    exportedPortlets.add(exportedPortlet);
                }
            }
            catch (InvalidHandleException ihe)
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.exportPortlets() unable to export portlet with invalid handle: ").
                                append(pc.getPortletHandle()).toString(),
                                ihe);
                }
                invalidPortletHandles.add(pc.getPortletHandle());
            }
            catch (IOException ioe)
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.exportPortlets() error exporting portlet with handle: ").
                                append(pc.getPortletHandle()).toString(),
                                ioe);
                }
                // IOException and ObjectNotFoundException both put the handle into the
                // OperationFailed group while the loop continues with the next portlet.
                failedSerializations.add(pc.getPortletHandle());
            }
            catch (ObjectNotFoundException onfe )
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.exportPortlets() error exporting portlet with handle: ").
                                append(pc.getPortletHandle()).toString(),
                                onfe);
                }
                failedSerializations.add(pc.getPortletHandle());
            }
        }

        List exportPortletFailures = new LinkedList();
        // Only non-empty groups produce a failure record, in a fixed order: invalid handles,
        // serialization failures, then disallowed exports. A disallowed export carries the
        // OperationNotSupported fault code but the operation-failed reason text.
        if (invalidPortletHandles.size()>0) {
            ExportPortletsFailed invalidHandleFailures = new ExportPortletsFailed();
            invalidHandleFailures.setPortletHandles((String[])invalidPortletHandles.toArray(new String[invalidPortletHandles.size()]));
            invalidHandleFailures.setFaultCode("InvalidHandle");
            invalidHandleFailures.setReason(WSRPConstants.REASON_INVALID_HANDLE);
            exportPortletFailures.add( invalidHandleFailures );
        }
        if (failedSerializations.size()>0) {
            ExportPortletsFailed serializationFailures = new ExportPortletsFailed();
            serializationFailures.setPortletHandles((String[])failedSerializations.toArray(new String[failedSerializations.size()]));
            serializationFailures.setFaultCode("OperationFailed");
            serializationFailures.setReason(WSRPConstants.REASON_OPERATION_FAILED);
            exportPortletFailures.add( serializationFailures );
        }
        if (exportNotAllowed.size()>0) {
            ExportPortletsFailed disallowedExports = new ExportPortletsFailed();
            disallowedExports.setPortletHandles((String[])exportNotAllowed.toArray(new String[exportNotAllowed.size()]));
            disallowedExports.setFaultCode("OperationNotSupported");
            disallowedExports.setReason(WSRPConstants.REASON_OPERATION_FAILED);
            exportPortletFailures.add( disallowedExports );
        }


        ExportPortletsResponse epr = new ExportPortletsResponse();
        // The reply carries no lifetime and no resource list.
        epr.setExportContext(EXPORT_FORMAT_V1);
        epr.setExportedPortlet((ExportedPortlet[])exportedPortlets.toArray(new ExportedPortlet[exportedPortlets.size()]));
        epr.setExportFailed((ExportPortletsFailed[])exportPortletFailures.toArray(new ExportPortletsFailed[exportPortletFailures.size()]));
        epr.setLifetime(null);
        epr.setResourceList(null);
        // The count compares exports with all requested contexts, including any beyond the size
        // limit that were never tried.
        if (sLogger.isLoggable(Level.FINE)) {
            sLogger.fine(new StringBuffer().
                         append("ServerImpl.exportPortlets() sucessfully exported ").
                         append(exportedPortlets.size()).
                         append(" out of ").append(portletContext.length).
                         append(" requested portlets").toString());
        }
        return epr;
    }

    /**
     * Rebuilds portlets from export data: each entry names a producer portlet to clone and the
     * preferences to store on the clone, and the reply maps each consumer import id to the new
     * handle. Failures are grouped by import id, not by portlet handle.
     */
    public ImportPortletsResponse importPortlets(RegistrationContext registrationContext,
                                                 byte[] importContext,
                                                 ImportPortlet[] importPortlet,
                                                 UserContext userContext,
                                                 Lifetime lifetime)
            throws ExportNoLongerValidException,
            InvalidUserCategoryException,
            ModifyRegistrationRequiredException,
            InconsistentParametersException,
            InvalidRegistrationException,
            OperationFailedException,
            MissingParametersException,
            AccessDeniedException,
            OperationNotSupportedException
    {

        // Checks run in this order: import permission, then export format, then registration, so a
        // refused import or a wrong format is reported before any registration fault.
        if (!mApplication.allowsImport()) throw new OperationNotSupportedException();

        // Arrays.equals accepts only a context holding exactly the marker bytes sent by
        // exportPortlets; a null context fails this test too.
        if (!Arrays.equals(importContext,EXPORT_FORMAT_V1)) {
            throw new OperationFailedException(
                "Invalid export format specified by importContext.");
        }

        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);

        List importedPortlets = new LinkedList();
        List invalidPortletHandles  = new LinkedList();
        List failedSerializations = new LinkedList();
        List importNotAllowed = new LinkedList();

        // the lifetime parameter will be ignored

        for (int i = 0; i < importPortlet.length; i++) {
            ImportPortlet ip = importPortlet[i];
            String consumerPortletId = ip.getImportID();
            try
            {
                // DataInputStream reads exactly the bytes each readUTF needs, so after the two
                // strings bis is positioned at the start of the saved preferences. Data cut short
                // inside those strings raises EOFException, an IOException, and the entry joins
                // the OperationFailed group.
                ByteArrayInputStream bis = new ByteArrayInputStream(ip.getExportData());
                DataInputStream dis = new DataInputStream(bis);
                String portletHandle = dis.readUTF();
                String portletId = dis.readUTF();

                // determine the portlet to clone: by portletId if one was
                // exported, otherwise by portlet handle
                PortletEntity entity;
                // The placeholder written by exportPortlets means no id was available, so the
                // clone source is found by the exported handle; any other value is looked up as a
                // portlet id.
                if (portletId.equals(PORTLET_ID_NOT_AVAILABLE)) {
                    entity = registration.getEntity(portletHandle);
                } else {
                    entity = registration.getEntityFromId(portletId);
                }

                // Permission is checked on the source entity; a refused entry reads nothing more
                // from bis and creates no clone.
                if (!entity.allowsImport()) {
                    importNotAllowed.add(consumerPortletId);
                    if ( sLogger.isLoggable(Level.WARNING)) {
                        sLogger.warning( new StringBuffer().
                                         append("ServerImpl.importPortlets() import not allowed for portlet with consumer id ").
                                         append(consumerPortletId).toString());
                    }
                } else {
                    // Preferences are loaded before cloning, so a load failure stops the entry
                    // before any clone is made; the clone then stores them, and its handle becomes
                    // the new portlet context paired with the consumer's import id.
                    PortletPreferencesImpl prefs = new PortletPreferencesImpl();
                    prefs.load(bis);

                    PortletEntity clone = entity.clonePortlet();
                    clone.storePreferences(prefs);

                    PortletContext newPortletContext = new PortletContext();
                    newPortletContext.setPortletHandle(clone.getPortletHandle());

                    ImportedPortlet importedPortlet = new ImportedPortlet();
                    importedPortlet.setImportID(consumerPortletId);
                    importedPortlet.setNewPortletContext(newPortletContext);

                    importedPortlets.add(importedPortlet);
                }
            }
            catch (InvalidHandleException ihe)
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.importPortlets() unable to import portlet with consumer id ").
                                append(consumerPortletId).toString(),
                                ihe);
                }
                invalidPortletHandles.add(consumerPortletId);
            }
            catch (IOException ioe)
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.importPortlets() unable to import portlet with consumer id ").
                                append(consumerPortletId).toString(),
                                ioe);
                }
                failedSerializations.add(consumerPortletId);
            }
            catch (ObjectNotFoundException onfe )
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.importPortlets() unable to import portlet with consumer id ").
                                append(consumerPortletId).toString(),
                                onfe);
                }
                failedSerializations.add(consumerPortletId);
            }
        }

        // Groups are emitted in the same order as in exportPortlets, each listing consumer import
        // ids.
        List importPortletFailures = new LinkedList();
        if (invalidPortletHandles.size()>0) {
            ImportPortletsFailed invalidHandleFailures = new ImportPortletsFailed();
            invalidHandleFailures.setImportID((String[])invalidPortletHandles.toArray(new String[invalidPortletHandles.size()]));
            invalidHandleFailures.setFaultCode("InvalidHandle");
            invalidHandleFailures.setReason(WSRPConstants.REASON_INVALID_HANDLE);
            importPortletFailures.add( invalidHandleFailures );
        }
        if (failedSerializations.size()>0) {
            ImportPortletsFailed serializationFailures = new ImportPortletsFailed();
            serializationFailures.setImportID((String[])failedSerializations.toArray(new String[failedSerializations.size()]));
            serializationFailures.setFaultCode("OperationFailed");
            serializationFailures.setReason(WSRPConstants.REASON_OPERATION_FAILED);
            importPortletFailures.add( serializationFailures );
        }
        if (importNotAllowed.size()>0) {
            ImportPortletsFailed importDisallowed = new ImportPortletsFailed();
            importDisallowed.setImportID((String[])importNotAllowed.toArray(new String[importNotAllowed.size()]));
            importDisallowed.setFaultCode("OperationNotSupported");
            importDisallowed.setReason(WSRPConstants.REASON_OPERATION_FAILED);
            importPortletFailures.add( importDisallowed );
        }

        // The reply sets no resource list, and the FINE log counts imports against all entries
        // received.
        ImportPortletsResponse ipr = new ImportPortletsResponse();
        ipr.setImportedPortlets((ImportedPortlet[])importedPortlets.toArray(new ImportedPortlet[importedPortlets.size()]));
        ipr.setImportFailed((ImportPortletsFailed[])importPortletFailures.toArray(new ImportPortletsFailed[importPortletFailures.size()]));
        ipr.setResourceList(null);
        if (sLogger.isLoggable(Level.FINE)) {
            sLogger.fine(new StringBuffer().
                         append("ServerImpl.importPortlets() sucessfully imported ").
                         append(importedPortlets.size()).
                         append(" out of ").append(importPortlet.length).
                         append(" portlets").toString());
        }
        return ipr;
    }

    public ReturnAny releaseExport(RegistrationContext registrationContext,
                                   byte[] exportContext,
                                   UserContext userContext)
    {
        throw new Error("Not Yet Implemented");
    }

    public Lifetime setExportLifetime(RegistrationContext registrationContext,
                                      byte[] exportContext,
                                      UserContext userContext,
                                      Lifetime lifetime)
            throws ModifyRegistrationRequiredException,
            InvalidRegistrationException,
            OperationFailedException,
            AccessDeniedException,
            InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }

    /**
     * Builds the producer's service description. A changed config file is reloaded first, and a
     * ContainerException while reloading escapes as an unchecked RuntimeException instead of a
     * declared fault. The resource collection is sized from the portlet count: 3 portlet configs
     * give room for 3 * 20 + 35 = 95 entries.
     */
    public ServiceDescription getServiceDescription(RegistrationContext registrationContext,
                                                    String[] desiredLocales,
                                                    String[] portletHandles,
                                                    UserContext userContext)
                throws ModifyRegistrationRequiredException,
                InvalidRegistrationException,
                OperationFailedException
    {

        ServiceDescription serviceDescription = new ServiceDescription();

        try {
            if (mApplication.isConfigFileChanged()) {
                mApplication.loadConfigData();
            }
        } catch (ContainerException ce) {
            throw new RuntimeException(ce);
        }

        // initial capacity: about 20 resources per portlet plus the service level ones
        ResourceCollection serviceResources = new ResourceCollection(mApplication.getPortletConfigs().length * 20 + 35);

        // Portlet and role descriptions and the per-user init cookie requirement are added only
        // for a consumer with a registration handle; an unregistered consumer sees custom modes,
        // custom states and the feature list, while registration is marked required in both cases.
        if ( (registrationContext != null) && (registrationContext.getRegistrationHandle() != null) ) {
            // registered consumer
            ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
            try {
                registration.addPortletDescriptions(serviceDescription, desiredLocales,serviceResources,portletHandles);
            } catch (InvalidHandleException ihe) {
                // An InvalidHandleException while adding portlet descriptions fails the whole call
                // as an OperationFailedException wrapping it.
                throw new OperationFailedException(ihe);
            }
            mApplication.addRoleDescriptions(serviceDescription,desiredLocales,serviceResources);
            serviceDescription.setRequiresInitCookie(CookieProtocol.perUser);

        }
        mApplication.addCustomModes(serviceDescription,desiredLocales,serviceResources);
        mApplication.addCustomStates(serviceDescription,desiredLocales,serviceResources);


        serviceDescription.setRequiresRegistration(true);
        // The recommended export size is the same limit at which exportPortlets stops processing a
        // request.
        serviceDescription.setRecommendedExportSize( BigInteger.valueOf( mApplication.getExportSizeLimit() ) );

        List supportedFeatures = new LinkedList();
        // Features are advertised from the same switches that copyPortlets, exportPortlets and
        // importPortlets check before working; export permission advertises both export and export
        // by value.
        if (mApplication.allowsCopyPortlets()) {
            supportedFeatures.add("wsrp:copyPortlets");
        }
        if (mApplication.allowsExport()) {
            supportedFeatures.add("wsrp:export");
            supportedFeatures.add("wsrp:exportByValue");
        }
        if (mApplication.allowsImport()) {
            supportedFeatures.add("wsrp:import");
        }

        serviceDescription.setSupportedFeatures( (String[])supportedFeatures.toArray( new String[supportedFeatures.size()]));
        serviceDescription.setResourceList(serviceResources.toResourceList());

        return serviceDescription;
    }

    public RegistrationContext register(RegistrationData registrationData,
                                    Lifetime lifetime,
                                    UserContext userContext)
            throws OperationFailedException,
            MissingParametersException
    {
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationData);

        // lifetime is ignored for consumer registration
        RegistrationContext registrationContext = new RegistrationContext();
        // The registration is built from the consumer's data and only its handle goes into the
        // returned context, with no registration state.
        registrationContext.setRegistrationHandle(registration.getRegistrationHandle());
        return registrationContext;
    }

    public ReturnAny deregister(RegistrationContext registrationContext,
                                UserContext userContext)
            throws InvalidRegistrationException,
            OperationFailedException
    {
        // Resolves the registration and destroys it; on success an empty ReturnAny is returned.
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        registration.destroy();
        return new ReturnAny();
    }

    public RegistrationState modifyRegistration(RegistrationContext registrationContext,
                                          RegistrationData registrationData,
                                          UserContext userContext)
            throws InvalidRegistrationException,
            OperationFailedException,
            MissingParametersException
    {
        // The registration's portal context is replaced from the new registration data; the
        // returned state is explicitly null, so there is no producer state for the consumer to
        // hold.
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        registration.setPortalContext(registrationData);
        RegistrationState registrationState = new RegistrationState();
        registrationState.setRegistrationState(null);
        return registrationState;
    }

    public PortletDescriptionResponse getPortletDescription(RegistrationContext registrationContext,
                                                            PortletContext portletContext,
                                                            UserContext userContext,
                                                            String[] desiredLocales)
                throws InvalidUserCategoryException,
                ModifyRegistrationRequiredException,
                InconsistentParametersException,
                InvalidRegistrationException,
                OperationFailedException,
                MissingParametersException,
                AccessDeniedException,
                InvalidHandleException
    {
        // Describes a single portlet in the desired locales. The resource collection is sized at
        // 20 per portlet config, without the 35 extra slots used by getServiceDescription: 4
        // configs give 80.
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        PortletEntity entity = registration.getEntity(portletContext);

        ResourceCollection entityResources = new ResourceCollection(mApplication.getPortletConfigs().length * 20);

        PortletDescription  description = entity.getDescription(desiredLocales,entityResources);
        PortletDescriptionResponse portletDescriptionResponse = new PortletDescriptionResponse();
        portletDescriptionResponse.setPortletDescription(description);
        portletDescriptionResponse.setResourceList(entityResources.toResourceList());
        return portletDescriptionResponse;
    }

    /**
     * Copies the consumer's portlet and returns the new handle with the portlet state from the
     * request passed through unchanged; lifetime is not used. An IOException becomes
     * OperationFailedException, and ObjectNotFoundException becomes
     * InconsistentParametersException after a bundle message naming the source handle.
     */
    public PortletContext clonePortlet(RegistrationContext registrationContext, PortletContext portletContext, UserContext userContext, Lifetime lifetime)
                    throws InvalidUserCategoryException,ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,MissingParametersException,AccessDeniedException,InvalidHandleException
    {
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        PortletEntity entity = registration.getEntity(portletContext);
        try {
            PortletEntity clone = entity.clonePortlet();
            PortletContext newPortletContext = new PortletContext();
            newPortletContext.setPortletHandle(clone.getPortletHandle());
            newPortletContext.setPortletState(portletContext.getPortletState());
            return newPortletContext;
        } catch (IOException ioe) {
            mApplication.log(ioe.getMessage(),ioe);
            throw new OperationFailedException();
        } catch (ObjectNotFoundException onfe) {
            mApplication.logBundleMessage("e35",new Object[]{entity.getPortletHandle()},onfe);
            throw new InconsistentParametersException();
        }
    }


    /**
     * Destroys each handle on its own: any Exception for one handle is logged and recorded as a
     * DestroyFailed with reason OperationFailed while the rest continue, though an Error still
     * escapes. For handles a, b and c with only b failing, the reply lists b alone.
     */
    public DestroyPortletsResponse destroyPortlets(RegistrationContext registrationContext,
                        String[] portletHandles, UserContext userContext)
                    throws ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,MissingParametersException
    {
        ConsumerRegistration registration = new ConsumerRegistration(mApplication, registrationContext);
        List destroyFailed = null;
        for (int i = 0; i < portletHandles.length; i++) {
            try {
                PortletEntity entity = registration.getEntity(portletHandles[i]);
                entity.destroy();
            } catch (Exception e) {
                mApplication.logBundleMessage("w3",new Object[]{portletHandles[i]},e);
                // The failure list is created on the first failure only, so when every destroy
                // succeeds failures stays null and the reply carries null instead of an empty
                // array.
                if (destroyFailed==null) destroyFailed = new ArrayList(10);
                DestroyFailed newDestroyFailed = new DestroyFailed();
                newDestroyFailed.setPortletHandle(portletHandles[i]);
                newDestroyFailed.setReason("OperationFailed");
                destroyFailed.add(newDestroyFailed);
            }
        }
        DestroyFailed[] failures = null;
        if (destroyFailed!=null) {
            failures = new DestroyFailed[destroyFailed.size()];
            destroyFailed.toArray(failures);
        }

        DestroyPortletsResponse destroyPortletsResponse = new DestroyPortletsResponse();
        destroyPortletsResponse.setDestroyFailed(failures);
        return destroyPortletsResponse;
    }

    public PortletContext setPortletProperties(RegistrationContext registrationContext,
                          PortletContext portletContext, UserContext userContext, PropertyList propertyList)
                    throws InvalidUserCategoryException,ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,MissingParametersException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }

    public PropertyList getPortletProperties(RegistrationContext registrationContext,
                          PortletContext portletContext, UserContext userContext, String[] names)
                    throws InvalidUserCategoryException,ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,MissingParametersException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }

    public PortletPropertyDescriptionResponse getPortletPropertyDescription(RegistrationContext registrationContext,
                          PortletContext portletContext, UserContext userContext, String[] desiredLocales)
                    throws InvalidUserCategoryException,ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,MissingParametersException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }


    /**
     * Clones portlets from one registration into another. A null target registration context
     * copies within the source registration. Registration faults for either side are raised before
     * any portlet is touched.
     */
    public CopyPortletsResponse copyPortlets(RegistrationContext toRegistrationContext,
                          UserContext toUserContext,
                          RegistrationContext fromRegistrationContext,
                          UserContext fromUserContext,
                          PortletContext[] fromPortletContext,
                          Lifetime lifetime)
                            throws InvalidUserCategoryException, ModifyRegistrationRequiredException, InconsistentParametersException, InvalidRegistrationException, OperationFailedException, MissingParametersException, AccessDeniedException, InvalidHandleException, OperationNotSupportedException

    {
        // Copy permission is checked before either registration is resolved, unlike
        // exportPortlets, which resolves the registration first.
        if (!mApplication.allowsCopyPortlets()) {
            throw new OperationNotSupportedException();
        }

        ConsumerRegistration fromRegistration = new ConsumerRegistration(mApplication, fromRegistrationContext);
        ConsumerRegistration toRegistration;
        if (toRegistrationContext != null) {
            toRegistration = new ConsumerRegistration(mApplication, toRegistrationContext);
        } else {
            toRegistration = fromRegistration;
        }


        List copiedPortlets = new LinkedList();
        List failedCopies = new LinkedList();
        List invalidPortletHandles = new LinkedList();

        for (int i = 0; i < fromPortletContext.length; i++) {
            PortletContext sourceContext = fromPortletContext[i];
            try {
                // The source handle is resolved only against the source registration; an unknown
                // handle joins the invalid-handle group.
                PortletEntity sourcePortlet = fromRegistration.getEntity(sourceContext);

                // clone from the source portlet to the target registration;
                // the lifetime parameter is ignored.

                PortletEntity clonedPortlet = sourcePortlet.clonePortlet(toRegistration);

                PortletContext newPortletContext = new PortletContext();
                newPortletContext.setPortletHandle(clonedPortlet.getPortletHandle());
                newPortletContext.setPortletState(sourceContext.getPortletState());  // ok also if null

                CopiedPortlet copiedPortlet = new CopiedPortlet();
                // Each copy record pairs the handle the consumer sent with the new context, so the
                // consumer can match results to its request.
                copiedPortlet.setFromPortletHandle(sourceContext.getPortletHandle());
                copiedPortlet.setNewPortletContext(newPortletContext);

                copiedPortlets.add(copiedPortlet);
            } catch (InvalidHandleException ihe) {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.copy() unable to copy portlet with invalid handle: ").
                                append(sourceContext.getPortletHandle()).toString(),
                                ihe);
                }
                invalidPortletHandles.add(sourceContext.getPortletHandle());
            } catch (IOException ioe) {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.copy() unable to copy portlet with handle: ").
                                append(sourceContext.getPortletHandle()).toString(),
                                ioe);
                }
                failedCopies.add(sourceContext.getPortletHandle());
            }
            catch (ObjectNotFoundException onfe )
            {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING,
                                new StringBuffer().
                                append("ServerImpl.copy() unable to copy portlet with handle: ").
                                append(sourceContext.getPortletHandle()).toString(),
                                onfe);
                }
                failedCopies.add(sourceContext.getPortletHandle());
            }
        }

        // Failed copies come before invalid handles here, the reverse of the order used by
        // exportPortlets and importPortlets; empty groups produce no record.
        List copyPortletFailures = new LinkedList();
        if (failedCopies.size()>0) {
            CopyPortletsFailed copyFailures = new CopyPortletsFailed();
            copyFailures.setPortletHandles((String[])failedCopies.toArray(new String[failedCopies.size()]));
            copyFailures.setFaultCode("OperationFailed");
            copyFailures.setReason(WSRPConstants.REASON_OPERATION_FAILED);
            copyPortletFailures.add( copyFailures );
        }
        if (invalidPortletHandles.size()>0) {
            CopyPortletsFailed invalidHandles = new CopyPortletsFailed();
            invalidHandles.setPortletHandles((String[])invalidPortletHandles.toArray(new String[invalidPortletHandles.size()]));
            invalidHandles.setFaultCode("InvalidHandle");
            invalidHandles.setReason(WSRPConstants.REASON_INVALID_HANDLE);
            copyPortletFailures.add( invalidHandles );
        }

        CopyPortletsResponse response = new CopyPortletsResponse();
        response.setCopiedPortlets((CopiedPortlet[])copiedPortlets.toArray(new CopiedPortlet[copiedPortlets.size()]));
        response.setCopyFailed((CopyPortletsFailed[])copyPortletFailures.toArray(new CopyPortletsFailed[copyPortletFailures.size()]));
        response.setResourceList(null);
        if (sLogger.isLoggable(Level.FINE)) {
            sLogger.fine(new StringBuffer().
                         append("ServerImpl.copyPortlets() sucessfully copied ").
                         append(copiedPortlets.size()).
                         append(" out of ").append(fromPortletContext.length).
                         append(" portlets").toString());
        }
        return response;
    }


    public Lifetime getRegistrationLifetime(RegistrationContext registrationContext,
                                            UserContext userContext)
                    throws ModifyRegistrationRequiredException,InvalidRegistrationException,OperationFailedException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }

    public Lifetime setRegistrationLifetime(RegistrationContext registrationContext,
                                            UserContext userContext,
                                            Lifetime lifetime)
                    throws ModifyRegistrationRequiredException,InvalidRegistrationException,OperationFailedException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }

    public Lifetime getPortletLifetime(RegistrationContext registrationContext,
                                       PortletContext portletContext,
                                       UserContext userContext)
                    throws ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }

    public SetPortletsLifetimeResponse setPortletsLifetime(RegistrationContext registrationContext,
                                                           PortletContext[] portletContexts,
                                                           UserContext userContext,
                                                           Lifetime lifetime)
                    throws ModifyRegistrationRequiredException,InconsistentParametersException,InvalidRegistrationException,OperationFailedException,AccessDeniedException,InvalidHandleException
    {
        throw new Error("Not Yet Implemented");
    }


    /**
     * Checks whether the request names a session that the container does not
     * accept, and throws an exception if so.
     * @throws InvalidCookieException if the requested session id is not valid in the container
     */
    private void validateCookie() throws InvalidCookieException {
        //
        // requestedSessionId == null means no session id was sent.
        // requestedSessionId != null && !requestedSessionIdValid means that
        //   a session id was sent but does not identify a valid session
        //   in the current servlet application.
        //
        HttpServletRequest servletRequest = ThreadContext.getServletRequest();
        // A first request with no session id passes; a consumer whose session id is no longer
        // valid in this application fails. Markup and action calls run this check only after the
        // entity has been resolved.
        if (servletRequest.getRequestedSessionId() != null &&
                !servletRequest.isRequestedSessionIdValid()) {
            throw new InvalidCookieException();
        }
    }

    /**
     * Normalizes a context relative resource path and returns it, or null if it
     * leaves the web application root or names a directory that the servlet
     * specification does not serve to clients.
     */
    private static String toResourcePath(String path) {
        String normalized;
        try {
            // The four-argument URI constructor takes the path as raw text; normalize removes dot
            // segments and resolves name/.. pairs, leaving leading .. segments in place. Text the
            // constructor cannot accept yields null.
            normalized = new URI(null, null, path, null).normalize().getPath();
        } catch (URISyntaxException e) {
            return null;
        }
        // For example /images/../WEB-INF/web.xml normalizes to /WEB-INF/web.xml and is refused
        // below; /../secret stays as it is and is refused here; /a/./b.gif becomes /a/b.gif and is
        // returned. A result that does not start with a slash is refused as well.
        if (normalized == null || !normalized.startsWith("/") || normalized.startsWith("/..")) {
            return null;
        }
        // The comparison ignores case and uses English rules, so /web-inf/lib and /Meta-Inf are
        // refused whatever the platform's default locale; /WEB-INFO is allowed, because only the
        // bare directory or a path below it matches.
        String upper = normalized.toUpperCase(Locale.ENGLISH);
        if (upper.equals("/WEB-INF") || upper.startsWith("/WEB-INF/") ||
                upper.equals("/META-INF") || upper.startsWith("/META-INF/")) {
            return null;
        }
        return normalized;
    }

	/**
	 * Writes the runtime context's transient properties to the FINE log: one count line, then one
	 * line per property with its index, name, language and string value. A null or empty array
	 * produces a single zero-count line, and a property with a null name throws
	 * NullPointerException.
	 */
	private void outputTransientProperties(RuntimeContext runtimeContext) {
        Property[] transProps = runtimeContext.getTransientProperties();
        if (transProps==null || transProps.length==0) {
            sLogger.fine("TEST_TRANSIENT_PROPERTIES: no. of properties received = 0");
        }
        if (transProps!=null && transProps.length!=0) {
            sLogger.fine("TEST_TRANSIENT_PROPERTIES: no. of properties received = " + transProps.length);
            for (int i=0; i < transProps.length;i++) {
                Property property = transProps[i];
                sLogger.fine("TEST_TRANSIENT_PROPERTIES: received property " + i + ": name=" + property.getName().toString() + ", lang=" + property.getLang() + ", value=" + property.getStringValue());
            }
        }
	}
}
