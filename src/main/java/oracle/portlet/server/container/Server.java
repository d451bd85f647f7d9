/*
 * Declares the producer's operations as one Java interface over container beans instead of
 * protocol types. Every operation except init and destroy takes a UserContext, and all but
 * register take a RegistrationContext first; register is the only one that returns a
 * RegistrationContext. Operations with no result return ReturnAny, an empty bean. Failures surface
 * as checked exceptions, one class per fault, and each method lists only those it may raise, while
 * releaseExport lists none. init receives the web application's ServletContext and destroy takes
 * no arguments.
 */
package oracle.portlet.server.container;

import javax.servlet.ServletContext;

/**
 * The WSRP operations of the producer, v1 and v2, with the container beans as parameters and
 * results.
 */
public interface Server {
    /**
     * Initializes the server for the web application of the given servlet context.
     */
    void init(ServletContext sc);

    /**
     * Releases what init took.
     */
    void destroy();

    /**
     * Produces a portlet's markup; the portlet is chosen by portletContext within
     * registrationContext, and runtimeContext supplies the user authentication, session ID and
     * transient properties.
     */
    MarkupResponse getMarkup(RegistrationContext registrationContext,
                             PortletContext portletContext,
                             RuntimeContext runtimeContext,
                             UserContext userContext,
                             MarkupParams markupParams)
        throws InconsistentParametersException, InvalidRegistrationException,
            MissingParametersException, OperationFailedException, UnsupportedMimeTypeException,
            UnsupportedModeException, UnsupportedLocaleException, InvalidUserCategoryException,
            ModifyRegistrationRequiredException, InvalidSessionException, InvalidCookieException,
            AccessDeniedException, InvalidHandleException, UnsupportedWindowStateException;

    /**
     * Same result type and exact exception list as getMarkup; it differs only by the
     * ResourceParams argument, which comes before markupParams and names the resource, its form
     * parameters and uploads.
     */
    MarkupResponse getResource(RegistrationContext registrationContext,
                               PortletContext portletContext,
                               RuntimeContext runtimeContext,
                               UserContext userContext,
                               ResourceParams resourceParams,
                               MarkupParams markupParams)
        throws InconsistentParametersException, InvalidRegistrationException,
            MissingParametersException, OperationFailedException, UnsupportedMimeTypeException,
            UnsupportedModeException, UnsupportedLocaleException, InvalidUserCategoryException,
            ModifyRegistrationRequiredException, InvalidSessionException, InvalidCookieException,
            AccessDeniedException, InvalidHandleException, UnsupportedWindowStateException;

    /**
     * Takes InteractionParams after markupParams and returns a BlockingInteractionResponse; its
     * faults are those of getMarkup plus PortletStateChangeRequiredException.
     */
    BlockingInteractionResponse performBlockingInteraction(RegistrationContext registrationContext,
                                                           PortletContext portletContext,
                                                           RuntimeContext runtimeContext,
                                                           UserContext userContext,
                                                           MarkupParams markupParams,
                                                           InteractionParams interactionParams)
        throws InconsistentParametersException, InvalidRegistrationException,
            MissingParametersException, OperationFailedException, UnsupportedMimeTypeException,
            UnsupportedLocaleException, UnsupportedModeException, InvalidUserCategoryException,
            ModifyRegistrationRequiredException, InvalidSessionException, InvalidCookieException,
            PortletStateChangeRequiredException, AccessDeniedException, InvalidHandleException,
            UnsupportedWindowStateException;

    /**
     * Takes EventParams after markupParams and declares exactly the same exceptions as
     * performBlockingInteraction, including PortletStateChangeRequiredException.
     */
    HandleEventsResponse handleEvents(RegistrationContext registrationContext,
                                      PortletContext portletContext,
                                      RuntimeContext runtimeContext,
                                      UserContext userContext,
                                      MarkupParams markupParams,
                                      EventParams eventParams)
        throws InconsistentParametersException, InvalidRegistrationException,
            MissingParametersException, OperationFailedException, UnsupportedMimeTypeException,
            UnsupportedLocaleException, UnsupportedModeException, InvalidUserCategoryException,
            ModifyRegistrationRequiredException, InvalidSessionException, InvalidCookieException,
            PortletStateChangeRequiredException, AccessDeniedException, InvalidHandleException,
            UnsupportedWindowStateException;

    /**
     * Takes the IDs to release as plain strings, the same kind of ID that RuntimeContext and
     * SessionContext carry, and returns the empty ReturnAny.
     */
    ReturnAny releaseSessions(RegistrationContext registrationContext,
                              String[] sessionIDs,
                              UserContext userContext)
        throws ModifyRegistrationRequiredException, InvalidRegistrationException,
            OperationFailedException, MissingParametersException, AccessDeniedException;

    /**
     * Needs only the registration and user contexts and returns the empty ReturnAny, so a caller
     * learns nothing from it beyond whether one of its four declared exceptions was thrown.
     */
    ReturnAny initCookie(RegistrationContext registrationContext,
                         UserContext userContext)
        throws ModifyRegistrationRequiredException, InvalidRegistrationException,
            OperationFailedException, AccessDeniedException;

    /**
     * Works on an array of portlet contexts at once; exportByValueRequired is a boxed Boolean, so
     * null is possible as well as true and false, and ExportByValueNotSupportedException is among
     * its faults.
     */
    ExportPortletsResponse exportPortlets(RegistrationContext registrationContext,
                                          PortletContext[] portletContext,
                                          UserContext userContext,
                                          Lifetime lifetime,
                                          Boolean exportByValueRequired)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, ExportByValueNotSupportedException, AccessDeniedException,
            OperationNotSupportedException;

    /**
     * Takes the import context as raw bytes plus the ImportPortlet entries; it is the only
     * operation that declares ExportNoLongerValidException.
     */
    ImportPortletsResponse importPortlets(RegistrationContext registrationContext,
                                          byte[] importContext,
                                          ImportPortlet[] importPortlet,
                                          UserContext userContext,
                                          Lifetime lifetime)
        throws ExportNoLongerValidException, InvalidUserCategoryException,
            ModifyRegistrationRequiredException, InconsistentParametersException,
            InvalidRegistrationException, OperationFailedException, MissingParametersException,
            AccessDeniedException, OperationNotSupportedException;

    /**
     * Declares no checked exceptions, so an implementation can report a failure only through an
     * unchecked exception.
     */
    ReturnAny releaseExport(RegistrationContext registrationContext,
                            byte[] exportContext,
                            UserContext userContext);

    /**
     * Names the export by the exportContext bytes and hands back a Lifetime; unlike releaseExport
     * it declares faults, including InvalidHandleException.
     */
    Lifetime setExportLifetime(RegistrationContext registrationContext,
                               byte[] exportContext,
                               UserContext userContext,
                               Lifetime lifetime)
        throws ModifyRegistrationRequiredException, InvalidRegistrationException,
            OperationFailedException, AccessDeniedException, InvalidHandleException;

    /**
     * Takes the desired locales and portlet handles as plain string arrays and declares just three
     * faults, fewer than any other operation that needs a registration.
     */
    ServiceDescription getServiceDescription(RegistrationContext registrationContext,
                                             String[] desiredLocales,
                                             String[] portletHandles,
                                             UserContext userContext)
        throws ModifyRegistrationRequiredException, InvalidRegistrationException,
            OperationFailedException;

    /**
     * The only operation without a RegistrationContext argument; it turns RegistrationData into
     * the RegistrationContext the other operations expect first, and declares only two faults.
     */
    RegistrationContext register(RegistrationData registrationData,
                                 Lifetime lifetime,
                                 UserContext userContext)
        throws OperationFailedException, MissingParametersException;

    /**
     * Returns the empty ReturnAny and declares only InvalidRegistrationException and
     * OperationFailedException.
     */
    ReturnAny deregister(RegistrationContext registrationContext,
                         UserContext userContext)
        throws InvalidRegistrationException, OperationFailedException;

    /**
     * Takes new RegistrationData for an existing registrationContext and returns a
     * RegistrationState, not a new RegistrationContext.
     */
    RegistrationState modifyRegistration(RegistrationContext registrationContext,
                                         RegistrationData registrationData,
                                         UserContext userContext)
        throws InvalidRegistrationException, OperationFailedException, MissingParametersException;

    /**
     * Describes one portlet for the desired locales, wrapped in a PortletDescriptionResponse.
     */
    PortletDescriptionResponse getPortletDescription(RegistrationContext registrationContext,
                                                     PortletContext portletContext,
                                                     UserContext userContext,
                                                     String[] desiredLocales)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, AccessDeniedException, InvalidHandleException;

    /**
     * Returns a PortletContext, the same type it is given, so the result can be passed straight to
     * the other portlet operations.
     */
    PortletContext clonePortlet(RegistrationContext registrationContext,
                                PortletContext portletContext,
                                UserContext userContext,
                                Lifetime lifetime)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, AccessDeniedException, InvalidHandleException;

    /**
     * Names the portlets by handle strings rather than PortletContext beans and returns a
     * DestroyPortletsResponse.
     */
    DestroyPortletsResponse destroyPortlets(RegistrationContext registrationContext,
                                            String[] portletHandles,
                                            UserContext userContext)
        throws ModifyRegistrationRequiredException, InconsistentParametersException,
            InvalidRegistrationException, OperationFailedException, MissingParametersException;

    /**
     * Takes the properties as a PropertyList and returns a PortletContext rather than ReturnAny.
     */
    PortletContext setPortletProperties(RegistrationContext registrationContext,
                                        PortletContext portletContext,
                                        UserContext userContext,
                                        PropertyList propertyList)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, AccessDeniedException, InvalidHandleException;

    /**
     * Reads the named properties into a PropertyList, the same type setPortletProperties takes, so
     * values read here can be written back.
     */
    PropertyList getPortletProperties(RegistrationContext registrationContext,
                                      PortletContext portletContext,
                                      UserContext userContext,
                                      String[] names)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, AccessDeniedException, InvalidHandleException;

    /**
     * Declares the same faults as getPortletDescription and takes the same arguments in the same
     * order.
     */
    PortletPropertyDescriptionResponse getPortletPropertyDescription(RegistrationContext registrationContext,
                                                                     PortletContext portletContext,
                                                                     UserContext userContext,
                                                                     String[] desiredLocales)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, AccessDeniedException, InvalidHandleException;

    /**
     * The target registration and user contexts come first and the source ones after them;
     * swapping the pairs copies in the other direction with no type error.
     */
    CopyPortletsResponse copyPortlets(RegistrationContext toRegistrationContext,
                                      UserContext toUserContext,
                                      RegistrationContext fromRegistrationContext,
                                      UserContext fromUserContext,
                                      PortletContext[] fromPortletContext,
                                      Lifetime lifetime)
        throws InvalidUserCategoryException, ModifyRegistrationRequiredException,
            InconsistentParametersException, InvalidRegistrationException, OperationFailedException,
            MissingParametersException, AccessDeniedException, InvalidHandleException,
            OperationNotSupportedException;

    /**
     * Takes no portlet argument, only the registration and user contexts, and returns a Lifetime.
     */
    Lifetime getRegistrationLifetime(RegistrationContext registrationContext,
                                     UserContext userContext)
        throws ModifyRegistrationRequiredException, InvalidRegistrationException,
            OperationFailedException, AccessDeniedException, InvalidHandleException;

    /**
     * Returns a Lifetime and declares the same faults as getRegistrationLifetime.
     */
    Lifetime setRegistrationLifetime(RegistrationContext registrationContext,
                                     UserContext userContext,
                                     Lifetime lifetime)
        throws ModifyRegistrationRequiredException, InvalidRegistrationException,
            OperationFailedException, AccessDeniedException, InvalidHandleException;

    /**
     * Works on a single PortletContext, unlike setPortletsLifetime, which takes an array.
     */
    Lifetime getPortletLifetime(RegistrationContext registrationContext,
                                PortletContext portletContext,
                                UserContext userContext)
        throws ModifyRegistrationRequiredException, InconsistentParametersException,
            InvalidRegistrationException, OperationFailedException, AccessDeniedException,
            InvalidHandleException;

    /**
     * Returns SetPortletsLifetimeResponse, a bean with no members, so the caller gets no
     * per-portlet result from it.
     */
    SetPortletsLifetimeResponse setPortletsLifetime(RegistrationContext registrationContext,
                                                    PortletContext[] portletContexts,
                                                    UserContext userContext,
                                                    Lifetime lifetime)
        throws ModifyRegistrationRequiredException, InconsistentParametersException,
            InvalidRegistrationException, OperationFailedException, AccessDeniedException,
            InvalidHandleException;
}
