package oracle.portlet.server.containerimpl.meta;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

import oracle.portlet.server.containerimpl.meta.impl.CustomPortletModeTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.CustomWindowStateTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.DisplayNameTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.ExpirationCacheTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.InitParamTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.JAXBVersion;
import oracle.portlet.server.containerimpl.meta.impl.KeywordsTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.MimeTypeTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.NameTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletAppImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletAppTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletCollectionTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletInfoTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletModeTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletNameTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletPreferencesTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PortletTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.ResourceBundleTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.RoleLinkTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.SecurityConstraintTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.SecurityRoleRefTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.ShortTitleTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.SupportedLocaleTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.SupportsTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.TitleTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.UserAttributeTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.ValueTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.WindowStateTypeImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractGrammarInfoImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.DefaultJAXBContextImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler;

/**
 * Serves both as the JAXB context for the portlet-app descriptor binding and as the factory for
 * its content objects. Context behaviour comes from DefaultJAXBContextImpl, driven by the nested
 * grammar below; the create methods build implementation objects directly.
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /******************************************************** Static Fields ***/

    /** Default implementation class mappings. */
    private static HashMap defaultImplementations = new HashMap();

    public static final Class version = JAXBVersion.class;

    /********************************************************* Constructors ***/

    /**
     * Constructor.
     *
     */
    public ObjectFactory()
    {
        // Each context gets its own grammar instance, but the grammar keeps no per-instance state:
        // the implementation map and the cached root class are both static, so all instances share
        // them.
        super(new GrammarInfoImpl());
    }

    /********************************************* Create implementations *****/

    /************************************************** newInstance ***********/

    /**
     * Create an instance of the specified Java content interface.
     *
     * @param   javaContentInterface    The Java content interface to instantiate.
     * @throws  JAXBException            If the instance cannot be created.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    /*********************************************************** getProperty **/

    /**
     * Get the specified property.
     *
     * @param   name    the name of the property to retrieve
     *
     * @return  the value of the requested property
     *
     * @throws  PropertyException 
     */
    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    /*********************************************************** setProperty **/

    /**
     * Set the specified property.
     *
     * @param   name    the name of the property to set
     * @param   value   the value of the property to be set
     *
     * @throws  PropertyException 
     */
    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /******************************************************** Create value ****/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public ValueType createValueType()
        throws JAXBException
    {
        // Every create method returns a new, unshared object on each call. The class built here
        // must match the string entry for the same interface in defaultImplementations; the map is
        // consulted only by name, so the compiler will not catch a mismatch between the two.
        return (new ValueTypeImpl());
    }

    /************************************************** createDisplayNameType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public DisplayNameType createDisplayNameType()
        throws JAXBException
    {
        return (new DisplayNameTypeImpl());
    }

    /**************************************************** createPortletType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletType createPortletType()
        throws JAXBException
    {
        return (new PortletTypeImpl());
    }

    /************************************************** createPortletModeType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletModeType createPortletModeType()
        throws JAXBException
    {
        return (new PortletModeTypeImpl());
    }

    /********************************************** createUserAttributeType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public UserAttributeType createUserAttributeType()
        throws JAXBException
    {
        return (new UserAttributeTypeImpl());
    }

    /**************************************************** createPortletNameType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletNameType createPortletNameType()
        throws JAXBException
    {
        return (new PortletNameTypeImpl());
    }

    /********************************************** createCustomWindowStateType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public CustomWindowStateType createCustomWindowStateType()
        throws JAXBException
    {
        return (new CustomWindowStateTypeImpl());
    }

    /******************************************************* createMimeTypeType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public MimeTypeType createMimeTypeType()
        throws JAXBException
    {
        return (new MimeTypeTypeImpl());
    }

    /********************************************************* createSupportsType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public SupportsType createSupportsType()
        throws JAXBException
    {
        return (new SupportsTypeImpl());
    }

    /********************************************************* createSupportedLocaleType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public SupportedLocaleType createSupportedLocaleType()
        throws JAXBException
    {
        return (new SupportedLocaleTypeImpl());
    }

    /********************************************** createCustomPortletModeType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public CustomPortletModeType createCustomPortletModeType()
        throws JAXBException
    {
        return (new CustomPortletModeTypeImpl());
    }

    /********************************************************* createKeywordsType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public KeywordsType createKeywordsType()
        throws JAXBException
    {
        return (new KeywordsTypeImpl());
    }   

    /********************************************************* createTitleType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public TitleType createTitleType()
        throws JAXBException
    {
        return (new TitleTypeImpl());
    }

    /********************************************************* createPortletPreferencesType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletPreferencesType createPortletPreferencesType()
        throws JAXBException
    {
        return (new PortletPreferencesTypeImpl());
    }

    /********************************************************* createDescriptionType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public DescriptionType createDescriptionType()
        throws JAXBException
    {
        return (new DescriptionTypeImpl());
    }

    /********************************************************* createNameType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public NameType createNameType()
        throws JAXBException
    {
        return (new NameTypeImpl());
    }

    /********************************************************* createPortletInfoType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletInfoType createPortletInfoType()
        throws JAXBException
    {
        return (new PortletInfoTypeImpl());
    }

    /********************************************************* createPortletCollectionType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletCollectionType createPortletCollectionType()
        throws JAXBException
    {
        return (new PortletCollectionTypeImpl());
    }

    /********************************************************** createSecurityConstraintType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public SecurityConstraintType createSecurityConstraintType()
        throws JAXBException
    {
        return (new SecurityConstraintTypeImpl());
    }

    /********************************************************* createRoleLinkType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public RoleLinkType createRoleLinkType()
        throws JAXBException
    {
        return (new RoleLinkTypeImpl());
    }

    /********************************************************* createExpirationCacheType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public ExpirationCacheType createExpirationCacheType()
        throws JAXBException
    {
        return (new ExpirationCacheTypeImpl());
    }

    /********************************************************* createUserDataConstraintType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public UserDataConstraintType createUserDataConstraintType()
        throws JAXBException
    {
        return (new UserDataConstraintTypeImpl());
    }

    /********************************************************* createPortletAppType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletAppType createPortletAppType()
        throws JAXBException
    {
        return (new PortletAppTypeImpl());
    }

    /********************************************************* createWindowStateType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public WindowStateType createWindowStateType()
        throws JAXBException
    {
        return (new WindowStateTypeImpl());
    }

    /********************************************************* createInitParamType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public InitParamType createInitParamType()
        throws JAXBException
    {
        return (new InitParamTypeImpl());
    }

    /********************************************************* createPortletApp ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletApp createPortletApp()
        throws JAXBException
    {
        // PortletApp is the root element type, distinct from PortletAppType; only its
        // implementation is recognised by the grammar as a document root and used to create the
        // top-level unmarshaller.
        return (new PortletAppImpl());
    }

    /********************************************************* createResourceBundleType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public ResourceBundleType createResourceBundleType()
        throws JAXBException
    {
        return (new ResourceBundleTypeImpl());
    }

    /********************************************************* createShortTitleType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public ShortTitleType createShortTitleType()
        throws JAXBException
    {
        return (new ShortTitleTypeImpl());
    }

    /********************************************************* createPreferenceType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PreferenceType createPreferenceType()
        throws JAXBException
    {
        return (new PreferenceTypeImpl());
    }

    /********************************************************* createSecurityRoleRefType ***/

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public SecurityRoleRefType createSecurityRoleRefType()
        throws JAXBException
    {
        return (new SecurityRoleRefTypeImpl());
    }

    static {

        // Initialize the default implementations map.
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ValueType",
            "oracle.portlet.server.containerimpl.meta.impl.ValueTypeImpl");
        
        // Keys must equal Class.getName() of the interface, since that is what
        // getDefaultImplementation looks up. A typo in either the key or the value makes that
        // lookup return null rather than fail at compile time. The map is declared before this
        // block, so it already exists when the block fills it during class initialisation.
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.DisplayNameType",
            "oracle.portlet.server.containerimpl.meta.impl.DisplayNameTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletModeType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletModeTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.UserAttributeType",
            "oracle.portlet.server.containerimpl.meta.impl.UserAttributeTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletNameType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletNameTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.CustomWindowStateType",
            "oracle.portlet.server.containerimpl.meta.impl.CustomWindowStateTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.MimeTypeType",
            "oracle.portlet.server.containerimpl.meta.impl.MimeTypeTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.SupportsType",
            "oracle.portlet.server.containerimpl.meta.impl.SupportsTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.SupportedLocaleType",
            "oracle.portlet.server.containerimpl.meta.impl.SupportedLocaleTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.CustomPortletModeType",
            "oracle.portlet.server.containerimpl.meta.impl.CustomPortletModeTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.KeywordsType",
            "oracle.portlet.server.containerimpl.meta.impl.KeywordsTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.TitleType",
            "oracle.portlet.server.containerimpl.meta.impl.TitleTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletPreferencesType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletPreferencesTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.DescriptionType",
            "oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.NameType",
            "oracle.portlet.server.containerimpl.meta.impl.NameTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletInfoType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletInfoTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletCollectionType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletCollectionTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.SecurityConstraintType",
            "oracle.portlet.server.containerimpl.meta.impl.SecurityConstraintTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.RoleLinkType",
            "oracle.portlet.server.containerimpl.meta.impl.RoleLinkTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ExpirationCacheType",
            "oracle.portlet.server.containerimpl.meta.impl.ExpirationCacheTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.UserDataConstraintType",
            "oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletAppType",
            "oracle.portlet.server.containerimpl.meta.impl.PortletAppTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.WindowStateType",
            "oracle.portlet.server.containerimpl.meta.impl.WindowStateTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.InitParamType",
            "oracle.portlet.server.containerimpl.meta.impl.InitParamTypeImpl");
        
        // The root element interface maps to PortletAppImpl, the same class that getRootElement
        // loads and createUnmarshaller instantiates.
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PortletApp",
            "oracle.portlet.server.containerimpl.meta.impl.PortletAppImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ResourceBundleType",
            "oracle.portlet.server.containerimpl.meta.impl.ResourceBundleTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ShortTitleType",
            "oracle.portlet.server.containerimpl.meta.impl.ShortTitleTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.PreferenceType",
            "oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.SecurityRoleRefType",
            "oracle.portlet.server.containerimpl.meta.impl.SecurityRoleRefTypeImpl");
    }

    /************************************************************ Nested Classes ***/

    /**
     * Grammar implementation.
     */
    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {

        /************************************************** Methods inherited from
         *                            AbstractGrammarInfo and Overridden *

         ******************************** getDefaultImplementation *********/

        /**
         * Get the default implemention class.
         *
         * @param type  Java content interface
         * @return      implementation class for that interface, or null
         */
        public Class getDefaultImplementation(Class type)
        {
            // Stays null whenever the lookup below fails, so callers get null rather than an
            // exception.
            Class  implClass = null;

            // A null type, an interface with no map entry (Class.forName then receives null and
            // throws NullPointerException) and an unloadable class name all fall into the catch
            // block and yield null.
            try {
                implClass = Class.forName(
                    (String) defaultImplementations.get(type.getName())
                    );
            }
            catch (Exception ignore) { }

            return (implClass);
        }

        /************************************************** Methods inherited from
         *                                           GrammarInfo and Overridden *

         ******************************************************** createUnmarshaller *****/

        /**
         * Create a new {@link UnmarshallingEventHandler} to be used for
         * unmarshalling specified element.
         * 
         * @param   uri         URI of the element
         * @param   local       name of the element
         * @param   context     {@link UnmarshallingContext} object
         * 
         * @return              {@link UnmarshallingEventHandler} object or null
         *                      if the element is not the portlet-app root
         */
        public UnmarshallingEventHandler createUnmarshaller(
            String uri, String local, UnmarshallingContext context
            )
        {
            // The == test matches only when the caller passes the very same interned string
            // instances as these literals; an equal but separately built string returns null. Each
            // match creates a fresh PortletAppImpl, so every unmarshal fills a new root object.
            if (local == "portlet-app" &&
                uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")
              return new PortletAppImpl().createUnmarshaller(context);
            return null;
        }

        /******************************************************** getRootElement ***/

        /**
         * Get the runtime class for a root element.
         *
         * @param   uri         element's URI
         * @param   local       element's local name
         * @return              runtime Java class to be used
         */
        public Class getRootElement(String uri, String local)
        {
            // Uses the same identity match as createUnmarshaller. The class is loaded on the first
            // match and cached; class$ throws NoClassDefFoundError instead of returning null if it
            // cannot be loaded.
            if (local == "portlet-app" &&
                uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")
              return portletAppImplClass == null ?
                portletAppImplClass = class$("oracle.portlet.server.containerimpl.meta.impl.PortletAppImpl")
                : portletAppImplClass;
            return null;
        }

        /**
         * Null until the first matching getRootElement call stores the loaded class.
         */
        static Class portletAppImplClass;

        /******************************************************** recognize ********/

        /**
         * Returns true if the given pair of namespace URI + local name can be
         * recognized.
         *
         * @param   uri         Namspace URI
         * @param   local       Local name
         * @return              True if can be recognized.
         */
        public boolean recognize(String uri, String local)
        {
            // Must accept exactly the pair that createUnmarshaller and getRootElement handle, so a
            // recognised element always gets a handler and a root class.
            if (local == "portlet-app" &&
                uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")
              return true;
            return false;
        }

        /************************************************* getProbePoints **/

        /**
         * Probe points of elements to be considered.
         */
        public String[] getProbePoints()
        {
            // Entries run as namespace URI followed by local name, the same order as the
            // parameters of recognize. A new array is built on each call, so a caller changing it
            // affects no later call.
            return new String[] {
                "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-app"
            };
        }

    }

    /******************************************************** Static Methods ***/

    static Class class$(String s) {
        // Turns the checked ClassNotFoundException into an Error, so getRootElement needs no
        // throws clause.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            // initCause keeps the original exception as the cause; the cast is needed because
            // initCause returns Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
