package oracle.portlet.server.containerimpl.meta.ext;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

import oracle.portlet.server.containerimpl.meta.ext.impl.EncryptionDataTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.HandledEventTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.HintTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion;
import oracle.portlet.server.containerimpl.meta.ext.impl.LabelTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.NavigationParameterTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.PortletAppExtensionImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.PortletAppExtensionTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.PortletExtensionTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.PortletNameTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.PublishedEventTypeImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.AbstractGrammarInfoImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.DefaultJAXBContextImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingEventHandler;

/**
 * Serves both as the JAXB context for the portlet-app-extension descriptor binding
 * (oracle-portlet.xml) and as the factory for its content objects. Context behaviour comes from
 * DefaultJAXBContextImpl, driven by the nested grammar below; the create methods build
 * implementation objects directly.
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

    /************************************* createPortletAppExtensionType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletAppExtensionType createPortletAppExtensionType()
        throws JAXBException
    {
        return (new PortletAppExtensionTypeImpl());
    }

    /**************************************** createPortletExtensionType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletExtensionType createPortletExtensionType()
        throws JAXBException
    {
        return (new PortletExtensionTypeImpl());
    }

    /************************************* createNavigationParameterType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public NavigationParameterType createNavigationParameterType()
        throws JAXBException
    {
        return (new NavigationParameterTypeImpl());
    }

    /*************************************************** createLabelType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public LabelType createLabelType()
        throws JAXBException
    {
        return (new LabelTypeImpl());
    }

    /**************************************************** createHintType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public HintType createHintType()
        throws JAXBException
    {
        return (new HintTypeImpl());
    }

    /****************************************** createPublishedEventType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PublishedEventType createPublishedEventType()
        throws JAXBException
    {
        return (new PublishedEventTypeImpl());
    }

    /******************************************** createHandledEventType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public HandledEventType createHandledEventType()
        throws JAXBException
    {
        return (new HandledEventTypeImpl());
    }

    /********************************************* createPortletNameType */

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

    /****************************************** createEncryptionDataType */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public EncryptionDataType createEncryptionDataType()
        throws JAXBException
    {
        return (new EncryptionDataTypeImpl());
    }

    /***************************************** createPortletAppExtension */

    /**
     * Create the associated object.
     *
     * @return                      The associated object.
     * @throws  JAXBException       If there is a problem creating the
     *                              object.
     */
    public PortletAppExtension createPortletAppExtension()
        throws JAXBException
    {
        return (new PortletAppExtensionImpl());
    }

    static {

        // Initialize the default implementations map.
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.PortletAppExtensionTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.PortletExtensionTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.NavigationParameterTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.LabelType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.LabelTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.HintType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.HintTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.PublishedEventType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.PublishedEventTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.HandledEventType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.HandledEventTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.PortletNameType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.PortletNameTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.EncryptionDataType",
            "oracle.portlet.server.containerimpl.meta.ext.impl.EncryptionDataTypeImpl");
        
        defaultImplementations.put(
            "oracle.portlet.server.containerimpl.meta.ext.PortletAppExtension",
            "oracle.portlet.server.containerimpl.meta.ext.impl.PortletAppExtensionImpl");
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
         *                      if the element is not the portlet-app-extension root
         */
        public UnmarshallingEventHandler createUnmarshaller(
            String uri, String local, UnmarshallingContext context
            )
        {
            // The == test matches only when the caller passes the very same interned string
            // instances as these literals; an equal but separately built string returns null. Each
            // match creates a fresh PortletAppExtensionImpl, so every unmarshal fills a new root object.
            if (local == "portlet-app-extension" &&
                uri == "http://xmlns.oracle.com/portlet/oracle-portlet-app")
              return new PortletAppExtensionImpl().createUnmarshaller(context);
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
            if (local == "portlet-app-extension" &&
                uri == "http://xmlns.oracle.com/portlet/oracle-portlet-app")
              return portletAppExtensionImplClass == null ?
                portletAppExtensionImplClass = class$("oracle.portlet.server.containerimpl.meta.ext.impl.PortletAppExtensionImpl")
                : portletAppExtensionImplClass;
            return null;
        }

        /**
         * Null until the first matching getRootElement call stores the loaded class.
         */
        static Class portletAppExtensionImplClass;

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
            if (local == "portlet-app-extension" &&
                uri == "http://xmlns.oracle.com/portlet/oracle-portlet-app")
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
                "http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-app-extension"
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
