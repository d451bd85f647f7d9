package oracle.portlet.server.containerimpl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.WindowState;
import javax.servlet.RequestDispatcher;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import oracle.portlet.server.container.InvalidHandleException;
import oracle.portlet.server.container.ItemDescription;
import oracle.portlet.server.container.LocalizedString;
import oracle.portlet.server.container.PortletApplicationConfigHandler;
import oracle.portlet.server.container.ServiceDescription;
import oracle.portlet.server.containerimpl.meta.CustomPortletModeType;
import oracle.portlet.server.containerimpl.meta.CustomWindowStateType;
import oracle.portlet.server.containerimpl.meta.DescriptionType;
import oracle.portlet.server.containerimpl.meta.PortletAppType;
import oracle.portlet.server.containerimpl.meta.PortletCollectionType;
import oracle.portlet.server.containerimpl.meta.PortletNameType;
import oracle.portlet.server.containerimpl.meta.PortletType;
import oracle.portlet.server.containerimpl.meta.SecurityConstraintType;
import oracle.portlet.server.containerimpl.meta.SecurityRole;
import oracle.portlet.server.containerimpl.meta.UserAttributeType;
import oracle.portlet.server.containerimpl.meta.UserDataConstraintType;
import oracle.portlet.server.containerimpl.meta.WebAppHandler;
import oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;
import oracle.portlet.utils.HTTPUtils;
import oracle.portlet.utils.SimpleStringBuffer;
import oracle.portlet.utils.TextUtils;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Instances of this class actually load the deployment descriptor and the WSRP
 * extension deployment descriptor, if it exists. Information from these
 * deployment descriptors is kept in instances of this class.
 */
public class PortletApplicationImpl implements javax.portlet.PortletContext {

    /** Integral transport guarantee. */
    private static final String TRANSPORT_GUARANTEE_INTEGRAL = "INTEGRAL";
    /** Confidential transport guarantee. */
    private static final String TRANSPORT_GUARANTEE_CONFIDENTIAL =
        "CONFIDENTIAL";

    /** Container information. */
    private static final String CONTAINER_INFO = "Oracle WSRP Container";

    /** Location of portlet deployment descriptor. */
    public static final String CONFIG_FILE_PATH = "/WEB-INF/portlet.xml";
    /** Location of WSRP portlet deployment descriptor. */
    public static final String ORACLE_CONFIG_FILE_PATH =
        "/WEB-INF/oracle-portlet.xml";

    /** Location of web application deployment descriptor. */
    private static final String WEB_APP_DD_PATH = "/WEB-INF/web.xml";

    /** Major version of portlet API supported. */
    private static final int PORTLET_API_MAJOR_VERSION = 1;
    /** Minor version of portlet API supported. */
    private static final int PORTLET_API_MINOR_VERSION = 0;

    /** Location of the mime-type/character-set mappings file. */
    private static final String MIME_MAPPINGS =
        "/WEB-INF/wsrp_mime_cs_mappings.properties";

    /** Namespace prefix feature. */
    private static final String SAX_NAMESPACE_PREFIX_FEATURE =
        "http://xml.org/sax/features/namespace-prefixes";

    /** Resource file prefix for user category descriptions. */
    private static final String ROLE_RESOURCE_PREFIX = "urn:oracle:wsrp:role:";
    /** Length of the resource file prefix for user category descriptions. */
    private static final int ROLE_RESOURCE_PREFIX_LENGTH =
        ROLE_RESOURCE_PREFIX.length();

    /** Entry in JNDI namespace which stores custom configuration handler. */
    private static final String CONFIG_HANDLER_ENTRY =
        "oracle/portal/wsrp/server/configHandler";

    /** Mandatory configuration file. */
    private static final boolean MANDATORY = true;
    /** Optional configuration file. */
    private static final boolean OPTIONAL = false;

    /** Name of logger. */
    private static final String LOGGER_NAME = "oracle.portal";
    /** Logger used by all instances of the container. */
    private static final Logger sLogger = Logger.getLogger(LOGGER_NAME);

    /** Resource bundle containing localized log messages. */
    private ResourceBundle mMessages;

    /** Underlying servlet context. */
    private javax.servlet.ServletContext mServletContext;

    /** Depolyment-defined portlet modes. */
    private java.util.Set mDefinedModes;

    /** Descriptions of custom modes. */
    private ResourceCollection mCustomModeDescriptions;

    /** Depolyment-defined window states. */
    private java.util.Set mDefinedStates;

    /** Descriptions of custom window states. */
    private ResourceCollection mCustomStateDescriptions;

    /** Descriptions of security roles. */
    private ResourceCollection mRoleDescriptions;

    /** Configurations of contained portlets. */
    private PortletConfigImpl[] mPortletConfigs;

    /** Map from portlet names to Oracle-specific extensions. */
    private java.util.Map mPortletExtMap;

    /** Should Jazn security validation be used? */
    private boolean mUseJaznSecurity;

    /** Size limit on export data. */
    private int mExportSizeLimit;
    /** Do we allow export? */
    private boolean mAllowExport;
    /** Do we allow import? */
    private boolean mAllowImport;
    /** Do we allow portlet copies? */
    private boolean mAllowCopyPortlets;

    /** Map of portlet configurations. */
    private Map mPortletConfigsByInvariantId;

    /** Map from mime-types to default character sets. */
    private Properties mMimeCsMappings;

    /** Count of the number of ports using this application. */
    private int mPortCount;
    /** Lock to synchronize port counting. */
    private Object mPortCountLock = new Object();

    /** Handler used to locate and track changes of the configuration files. */
    private PortletApplicationConfigHandler mConfigHandler;

    /**
     * Constructor.
     * 
     * @param sc ServletContext being wrapped.
     */
    public PortletApplicationImpl
        (final javax.servlet.ServletContext sc) throws ContainerException {

        // The bundle is loaded first because every logBundleMessage call reads it. It is resolved
        // through the context class loader of the constructing thread.
        mMessages =
            ResourceBundle.getBundle(oracle.portlet.server.containerimpl.resource
                                         .PortletContainerBundle.class.getName(),
                                     Locale.getDefault(),
                                     Thread
                                         .currentThread()
                                         .getContextClassLoader());
        // Must be set before initConfigHandler, which resolves real paths through this context.
        mServletContext = sc;

        // Order matters. The handler needs the servlet context for getRealPath, and the
        // descriptors must be loaded before the MIME mappings. Any ContainerException from the
        // last two aborts construction.
        initConfigHandler();
        loadConfigData();
        loadMimeCsMappings();
    }

    /**
     * Connects to handler for configuration files (if it exists). Any Throwable
     * generated will be caught and logged. If no custom config handler is
     * defined, the default implementation will be used.
     */
    private void initConfigHandler() {
        try {
            InitialContext ic = new InitialContext();
            // The JNDI entry names a handler class. If the entry is missing, empty or null, the
            // default handler is used.
            String name = (String) ic.lookup(CONFIG_HANDLER_ENTRY);
            if ((name != null) && (!"".equals(name))) {
                Class c =
                    Thread
                        .currentThread()
                        .getContextClassLoader()
                        .loadClass(name);
                // The class needs an accessible no-argument constructor and must implement
                // PortletApplicationConfigHandler. A failure here, including a ClassCastException,
                // is caught below and falls back to the default.
                mConfigHandler = (PortletApplicationConfigHandler) c
                    .newInstance();
                log("INFO PortletApplicationImpl."
                    + "initHandler using config handler '" + name + "'");
            }
        } catch (NameNotFoundException nnfe) {
            // ignore
        } catch (Throwable t) {
            // Any failure to load or instantiate the custom handler is logged and never
            // propagated, so construction continues with the default.
            log("ERROR PortletApplicationImpl."
                + "initHandler error processing config handler", t);
        }

        if (null == mConfigHandler) {
            log("INFO PortletApplicationImpl"
                + ".initHandler using default config handler");
            mConfigHandler =
                new DefaultPortletApplicationConfigHandler();
        }

        // getRealPath returns null when the content is not expanded on disk, and the handler
        // receives that null as-is. Setter failures are logged only.
        try {
            mConfigHandler.setPortletFile(getRealPath(CONFIG_FILE_PATH));
            mConfigHandler
                .setOraclePortletFile(getRealPath(ORACLE_CONFIG_FILE_PATH));
        } catch (Throwable t) {
            log("ERROR PortletApplicationImpl"
                + ".initHandler error calling config handler setters", t);
        }
    }

    /**
     * Scans portlet deployment descriptor and portlet extension deployment
     * descriptor, if it exists.
     * 
     * @throws ContainerException When the source of the error is any mechanism
     *             in the JAXB unmarshalling scheme.
     */
    public void loadConfigData() throws ContainerException {

        final String jaxbPackageName =
            "oracle.portlet.server.containerimpl.meta";
        // portlet.xml is mandatory, so a missing file throws e1. oracle-portlet.xml is optional
        // and yields null, which is why every use of dataext below is null-checked.
        final PortletAppType data =
            (PortletAppType) xmlFileToJaxb(CONFIG_FILE_PATH,
                                           jaxbPackageName,
                                           MANDATORY);

        final String jaxbExtPackageName =
            "oracle.portlet.server.containerimpl.meta.ext";
        final PortletAppExtensionType dataext =
            (PortletAppExtensionType) xmlFileToJaxb(ORACLE_CONFIG_FILE_PATH,
                                                    jaxbExtPackageName,
                                                    OPTIONAL);

        // web.xml is required as well; without it construction fails with e49.
        final java.io.InputStream webAppIs =
            mServletContext.getResourceAsStream(WEB_APP_DD_PATH);
        if (webAppIs == null) {
            throw new ContainerException("e49", new Object[] {WEB_APP_DD_PATH});
        }
        
        // The parsed web.xml data is shared by every PortletConfigImpl built below.
        WebAppHandler webAppHandler = parseWebApp(webAppIs);

        logBundleMessage("m1",
                         new Object[] {mServletContext
                             .getServletContextName()},
                         null);

        java.util.List modes = data.getCustomPortletMode();
        final int size = modes.size();

        // Capacity covers the three standard modes plus the custom ones, doubled to stay under the
        // default 0.75 load factor. For example, 2 custom modes give capacity 10 for 5 entries.
        mDefinedModes = new java.util.HashSet((size + 3) * 2);
        mDefinedModes.add(PortletMode.VIEW);
        mDefinedModes.add(PortletMode.EDIT);
        mDefinedModes.add(PortletMode.HELP);
        if (size > 0) {
            mCustomModeDescriptions = new ResourceCollection(size * 2);
            Iterator i = modes.iterator();
            while (i.hasNext()) {
                CustomPortletModeType modeType =
                    (CustomPortletModeType) i.next();
                PortletMode mode =
                    new PortletMode(modeType.getPortletMode().getValue());
                mDefinedModes.add(mode);

                // Descriptions of the preview mode are not collected.
                if (!mode.equals(ContainerUtils.PREVIEW_CUSTOM_MODE)) {
                    List localizedDescriptions =
                        modeType.getDescription();
                    if (localizedDescriptions.size() > 0) {
                        Iterator j = localizedDescriptions.iterator();
                        while (j.hasNext()) {
                            DescriptionType description =
                                (DescriptionType) j.next();
                            String xmlLocale = description.getLang();
                            // A description without xml:lang is filed under the JVM default locale
                            // in HTTP form.
                            if (xmlLocale == null) {
                                xmlLocale =
                                    HTTPUtils.toHTTPLocale(Locale.getDefault());
                            }
                            mCustomModeDescriptions
                                .putResource(ContainerUtils
                                                 .getPortletModeName(mode),
                                             xmlLocale,
                                             description.getValue());
                        }
                    }
                }
            }
        }

        java.util.List states = data.getCustomWindowState();
        final int stateCount = states.size();
        // Same sizing as the modes: the three standard states plus the custom ones, doubled. For
        // example, 1 custom state gives capacity 8.
        mDefinedStates = new java.util.HashSet((stateCount + 3) * 2);
        mDefinedStates.add(WindowState.NORMAL);
        mDefinedStates.add(WindowState.MAXIMIZED);
        mDefinedStates.add(WindowState.MINIMIZED);
        if (stateCount > 0) {
            mCustomStateDescriptions = new ResourceCollection(stateCount * 2);
            Iterator i = states.iterator();
            while (i.hasNext()) {
                CustomWindowStateType stateType =
                    (CustomWindowStateType) i.next();
                WindowState state =
                    new WindowState(stateType.getWindowState().getValue());
                mDefinedStates.add(state);

                // Descriptions of the solo state are not collected.
                if (!state.equals(ContainerUtils.SOLO_CUSTOM_STATE)) {
                    List localizedDescriptions =
                        stateType.getDescription();
                    if (localizedDescriptions.size() > 0) {
                        Iterator j = localizedDescriptions.iterator();
                        while (j.hasNext()) {
                            DescriptionType description =
                                (DescriptionType) j.next();
                            String xmlLocale = description.getLang();
                            if (xmlLocale == null) {
                                xmlLocale =
                                    HTTPUtils.toHTTPLocale(Locale.getDefault());
                            }
                            mCustomStateDescriptions
                                .putResource(ContainerUtils
                                                 .getWindowStateName(state),
                                             xmlLocale,
                                             description.getValue());
                        }
                    }
                }
            }
        }

        // By default don't use Jazn security.
        if (dataext != null) {
            // Without the extension file, Jazn security, export, import and copy all stay false,
            // and the export limit stays 0, which getExportSizeLimit reports as unlimited.
            mUseJaznSecurity = dataext.isUseJaznSecurity();
        }

        java.util.List securityConstraints =
            data.getSecurityConstraint();
        final int securityConstraintCount = securityConstraints.size();

        java.util.Set securePortlets;
        if (securityConstraintCount > 0) {
            securePortlets =
                new java.util.HashSet(securityConstraintCount * 2);

            Iterator i = securityConstraints.iterator();
            while (i.hasNext()) {
                SecurityConstraintType securityConstraint =
                    (SecurityConstraintType) i.next();
                UserDataConstraintType dataConstraint =
                    securityConstraint.getUserDataConstraint();
                // A constraint without a user-data-constraint contributes no secure portlets.
                if (dataConstraint == null) {
                    continue;
                }
                String transportGuarantee =
                    dataConstraint.getTransportGuarantee();
                // Only INTEGRAL or CONFIDENTIAL, in any letter case, mark the listed portlets as
                // secure. Any other guarantee value adds nothing.
                if (transportGuarantee
                        .equalsIgnoreCase(TRANSPORT_GUARANTEE_INTEGRAL)
                    || transportGuarantee
                        .equalsIgnoreCase(TRANSPORT_GUARANTEE_CONFIDENTIAL)) {
                    PortletCollectionType portletCollection =
                        securityConstraint.getPortletCollection();
                    List portletCollectionNames =
                        portletCollection.getPortletName();

                    Iterator j = portletCollectionNames.iterator();
                    while (j.hasNext()) {
                        PortletNameType portletName =
                            (PortletNameType) j.next();
                        securePortlets.add(portletName.getValue());
                    }
                }
            }
        } else {
            // When no constraints are declared, every portlet config receives the same immutable
            // empty set.
            securePortlets = java.util.Collections.EMPTY_SET;
        }

        // Stays null, not an empty array, when the descriptor declares no user attributes.
        // PortletConfigImpl receives that null.
        String[] userAttributes = null;
        java.util.List userAttributeData = data.getUserAttribute();
        final int userAttributeCount = userAttributeData.size();
        if (userAttributeCount > 0) {
            userAttributes = new String[userAttributeCount];
            Iterator i = userAttributeData.iterator();
            int j = 0;
            while (i.hasNext()) {
                // The descriptor order is kept, and each name is converted to its WSRP form before
                // being stored.
                userAttributes[j++] =
                    ContainerUtils.getWSRPUserAttribute((
                                                         (UserAttributeType)
                                                             i.next())
                        .getName().getValue());
            }
        }

        if (dataext != null) {
            java.util.List portletExts = dataext.getPortletExtension();
            // Only built when oracle-portlet.xml exists. If a portlet name repeats, the later
            // extension wins.
            mPortletExtMap =
                new java.util.HashMap(portletExts.size());
            Iterator i = portletExts.iterator();
            while (i.hasNext()) {
                PortletExtensionType portletExtType =
                    (PortletExtensionType) i.next();
                mPortletExtMap.put(portletExtType.getPortletName().getValue(),
                                   portletExtType);
            }
        }

        // This set is read only after every PortletConfigImpl has been built, so it holds the
        // roles gathered across all portlets. Its role descriptions are collected further down.
        java.util.Set referencedRoles = new java.util.HashSet();

        java.util.List portlets = data.getPortlet();
        mPortletConfigs = new PortletConfigImpl[portlets.size()];
        mPortletConfigsByInvariantId =
            new HashMap(portlets.size());

        Iterator i = portlets.iterator();
        int j = 0;
        while (i.hasNext()) {
            // The array index j doubles as the portlet's internal handle, which getPortletConfig
            // parses back into this index. Reordering portlets in portlet.xml therefore changes
            // every handle.
            mPortletConfigs[j] =
                new PortletConfigImpl(j,
                                      this,
                                      (PortletType) i.next(),
                                      mDefinedModes,
                                      mDefinedStates,
                                      referencedRoles,
                                      securePortlets,
                                      userAttributes,
                                      webAppHandler);

            String invariantId = mPortletConfigs[j].getInvariantPortletId();
            // Portlets without an invariant id can only be reached by handle. If two portlets
            // share an id, the later one replaces the earlier in the map.
            if (invariantId != null) {
                mPortletConfigsByInvariantId.put(invariantId,
                    mPortletConfigs[j]);
            }

            j++;
        }

        final int roleCount = referencedRoles.size();
        if (roleCount > 0) {
            mRoleDescriptions = new ResourceCollection(roleCount * 2);
            SimpleStringBuffer resourceNameBuff =
                new SimpleStringBuffer(ROLE_RESOURCE_PREFIX_LENGTH + 3)
                    .append(ROLE_RESOURCE_PREFIX);
            Iterator roleIterator = referencedRoles.iterator();
            while (roleIterator.hasNext()) {
                SecurityRole role = (SecurityRole) roleIterator.next();
                String roleName = role.getRoleName();

                Map roleDescriptions =
                    role.getRoleDescriptions();

                Iterator roleDescriptionLanguages =
                    roleDescriptions.keySet().iterator();
                while (roleDescriptionLanguages.hasNext()) {
                    String roleDescriptionLanguage =
                        (String) roleDescriptionLanguages.next();
                    String roleDescription =
                        (String) roleDescriptions.get(roleDescriptionLanguage);

                    // If we have an empty description, remove any language that
                    // might have been specified.
                    if ((roleDescription == null)
                        || (roleDescription.length() == 0)) {
                        roleDescription = "";
                        roleDescriptionLanguage = "";
                    }

                    // An empty or null description is stored with an empty language and an empty
                    // value.
                    mRoleDescriptions.putResource(resourceNameBuff
                                                      .append(roleName)
                                                      .toString(),
                                                  roleDescriptionLanguage,
                                                  roleDescription);

                    // Truncating back to the prefix length lets the next role reuse the buffer.
                    // For example, the prefix "urn:oracle:wsrp:role:" is 21 characters, so after
                    // "admin" is appended the buffer holds "urn:oracle:wsrp:role:admin" and is cut
                    // back to the bare 21-character prefix.
                    resourceNameBuff.setLength(ROLE_RESOURCE_PREFIX_LENGTH);
                }
            }
        }

        // Application-level extension flags are read only when the extension file was found.
        if (dataext != null) {
            mExportSizeLimit = dataext.getExportSizeLimit();
            mAllowExport = dataext.isAllowExport();
            mAllowImport = dataext.isAllowImport();
            mAllowCopyPortlets = dataext.isAllowCopyPortlets();
        }
    }

    /**
     * Opens the mime mappings file and loads the mappings.
     * 
     * @exception ContainerException Thrown to indicate that an error occurred
     *                while reading the mime mappings file.
     * @see #MIME_MAPPINGS
     */
    private void loadMimeCsMappings() throws ContainerException {
        String mimeMappingsPath = null;
        InputStream is = null;

        try {
            // getRealPath can return null for unexpanded content. The FileInputStream constructor
            // then throws a NullPointerException, which the generic catch reports as e59. The
            // mappings file is mandatory: any failure aborts construction.
            mimeMappingsPath = mServletContext.getRealPath(MIME_MAPPINGS);
            is = new FileInputStream(mimeMappingsPath);

            mMimeCsMappings = new Properties();
            mMimeCsMappings.load(is);
        } catch (FileNotFoundException fnfe) {
            logBundleMessage("e59",
                             new Object[] {mimeMappingsPath},
                             fnfe);
            throw new ContainerException("e59",
                                         new Object[] {mimeMappingsPath},
                                         fnfe);
        } catch (Exception e) {
            logBundleMessage("e59",
                             new Object[] {mimeMappingsPath},
                             e);
            throw new ContainerException("e59",
                                         new Object[] {mimeMappingsPath},
                                         e);
        } finally {
            // Runs on success and failure alike. A failed close is only logged as a warning, so it
            // never hides the original exception.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioe) {
                sLogger
                    .log(Level.WARNING, "PortletApplicationImpl"
                        + ".loadMimeCsMappings() error closing input stream.",
                         ioe);
            }
        }
    }

    /**
     * Unmarshalls an xml file using an explicitly-indicated package name.
     * 
     * @param fileName A String indicating a filename with optional relative
     *            path, relative to the web context.
     * @param jaxbPackageName A String containing the fully-qualified package
     *            path of the package used to unmarshall the indicated xml file.
     * @param mandatory Should we throw an exception if the config is not
     *            found?
     * @return Usually an object whose class is defined in the specified package
     *         name, or null if an optional file is not found.
     * @throws ContainerException Thrown whenever an error occurs while
     *             attempting to unmarshall the file.
     */
    Object xmlFileToJaxb(String fileName,
                         String jaxbPackageName,
                         boolean mandatory) throws ContainerException {

        java.io.InputStream stream =
            mServletContext.getResourceAsStream(fileName);
        if (stream == null) {
            if (mandatory) {
                throw new ContainerException("e1", new Object[] {fileName});
            } else {
                return null;
            }
        }

        SAXSource source;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            // With namespace-prefixes off, xmlns attributes are not reported as ordinary
            // attributes. parseWebApp uses the same parser settings.
            spf.setFeature(SAX_NAMESPACE_PREFIX_FEATURE, false);

            SAXParser saxParser = spf.newSAXParser();
            XMLReader saxReader = saxParser.getXMLReader();
            source = new SAXSource(saxReader, new InputSource(stream));
        } catch (SAXException se) {
            logBundleMessage("e1", new Object[] {fileName}, se);
            throw new ContainerException("e1", new Object[] {fileName}, se);
        } catch (ParserConfigurationException pce) {
            logBundleMessage("e1", new Object[] {fileName}, pce);
            throw new ContainerException("e1", new Object[] {fileName}, pce);
        }

        try {
            // A new JAXBContext is built on each call. The context class loader is used so the
            // generated classes of the named package are found.
            JAXBContext jc =
                JAXBContext
                    .newInstance(jaxbPackageName,
                                 Thread
                                     .currentThread()
                                     .getContextClassLoader());
            Unmarshaller u = jc.createUnmarshaller();

            return u.unmarshal(source);
        } catch (JAXBException je) {
            logBundleMessage("e2", new Object[] {fileName}, je);
            throw new ContainerException("e2", new Object[] {fileName}, je);
        }
    }

    /**
     * Returns the name and version of the portlet container under which the
     * portlet is running.
     * 
     * @return containerInfo String containing at least the portlet container
     *         name and version number
     */
    public String getServerInfo() {
        java.lang.Package wsrpcontainer =
            java.lang.Package.getPackage("oracle.portlet.server.container");
        // The version comes from the package's manifest specification version, giving "Oracle WSRP
        // Container/<version>".
        String specVer = wsrpcontainer.getSpecificationVersion();
        return CONTAINER_INFO + '/' + specVer;
    }

    /**
     * Returns a <code>PortletRequestDispatcher</code> object for the
     * file at the specified path within the context.
     * 
     * <p>
     * The pathname must begin with a "/" and is interpreted as relative to the
     * current context root.
     * 
     * @param path a <code>String</code> specifying the pathname to the
     *            file
     * 
     * @return PortletRequestDispatcher object that can be used to forward or
     *         include to the resource, null if no dispatcher can be returned
     *         or the pathname is rejected by the servlet context
     */
    public PortletRequestDispatcher getRequestDispatcher(String path) {
        try {
            RequestDispatcher servletDispatcher =
                mServletContext.getRequestDispatcher(path);
            // A path the servlet context rejects with IllegalArgumentException yields null, as
            // does an unknown path.
            return servletDispatcher == null ? null : new RequestDispatcherImpl(servletDispatcher);
        } catch (IllegalArgumentException iae) {
            return null;
        }
    }

    /**
     * Returns a <code>PortletRequestDispatcher</code> object that acts
     * as a wrapper for the named servlet.
     * 
     * <p>
     * This method returns null if the <code>PortletContext</code>
     * cannot return a <code>PortletRequestDispatcher</code> for any reason.
     * 
     * @param name a <code>String</code> specifying the name of a servlet
     *            to wrap
     * 
     * @return PortletRequestDispatcher object that acts as a wrapper for the
     *         named servlet, null if the context cannot access this servlet
     */
    public PortletRequestDispatcher getNamedDispatcher(String name) {
        RequestDispatcher servletDispatcher =
            mServletContext.getNamedDispatcher(name);
        return servletDispatcher == null ? null : new RequestDispatcherImpl(servletDispatcher);
    }

    /**
     * Returns the resource located at the named path as an
     * <code>InputStream</code> object.
     * 
     * <p>
     * The data in the <code>InputStream</code> can be of any type or
     * length. The path must be specified according to the rules given in
     * <code>getResource</code>. This method returns null if no resource
     * exists at the specified path.
     * 
     * @param path a <code>String</code> specifying the path to the resource
     * 
     * @return InputStream returned to the servlet, or null if no resource
     *         exists at the specified path
     * 
     * @see #getResource
     */
    public InputStream getResourceAsStream(String path) {
        return mServletContext.getResourceAsStream(path);
    }

    /**
     * Returns the major version of the Portlet API that this portlet container
     * supports.
     * 
     * @return int containing major version
     */
    public int getMajorVersion() {
        return PORTLET_API_MAJOR_VERSION;
    }

    /**
     * Returns the minor version of the Portlet API that this portlet container
     * supports.
     * 
     * @return int containing minor version
     */
    public int getMinorVersion() {
        return PORTLET_API_MINOR_VERSION;
    }

    /**
     * Returns the MIME type of the specified file, or null if the MIME type is
     * not known. The MIME type is determined by the configuration of the
     * container, and may be specified in a web application deployment
     * descriptor. Common MIME types are "text/html" and "image/gif".
     * 
     * @param file a <code>String</code> specifying the name of a file
     * 
     * @return String specifying the file's MIME type
     */
    public String getMimeType(String file) {
        return mServletContext.getMimeType(file);
    }

    /**
     * Returns a String containing the real path for a given virtual path.
     * This method returns null if the servlet container cannot translate the
     * virtual path to a real path for any reason (such as when the content is
     * being made available from a .war archive).
     * 
     * @param path a <code>String</code> specifying a virtual path
     * 
     * @return String specifying the real path, or null if the translation
     *         cannot be performed
     */
    public String getRealPath(String path) {
        return mServletContext.getRealPath(path);
    }

    /**
     * Returns a <code>java.util.Set</code> containing the resource paths
     * whose longest sub-path matches the supplied path argument.
     * 
     * @param path The partial path used to match resources, which must start
     *            with a / .
     * 
     * @return a Set containing the directory listing, or null if there are no
     *         resources whose path begins with the supplied path.
     */
    public Set getResourcePaths(String path) {
        Set resourcePaths = mServletContext.getResourcePaths(path);
        // A single entry outside the given path means it was not treated as a
        // directory; retry with a trailing slash.
        if ((resourcePaths != null)
            && (resourcePaths.size() == 1)
            && (!path.endsWith("/"))) {
            Iterator pathIterator = resourcePaths.iterator();
            String firstPath = (String) pathIterator.next();
            // For example, if getResourcePaths("/WEB-INF") returns one entry that does not begin
            // with "/WEB-INF", the lookup is repeated with "/WEB-INF/". This only happens for
            // exactly one entry and a path without a trailing slash.
            if (!firstPath.startsWith(path)) {
                resourcePaths =
                    mServletContext.getResourcePaths(path + "/");
            }
        }
        return resourcePaths;
    }

    /**
     * Returns a URL to the resource that is mapped to a specified path. The
     * path must begin with a "/" and is interpreted as relative to the current
     * context root.
     * 
     * <p>
     * This method returns null if no resource is mapped to the pathname.
     * 
     * @param path a <code>String</code> specifying the path to the resource
     * 
     * @return URL to the resource
     * 
     * @exception MalformedURLException if the pathname is not given in the
     *                correct form
     */
    public URL getResource(String path) throws MalformedURLException {
        // Null, empty or relative paths such as "images/a.gif" are rejected before delegating. The
        // exception message is the path itself, or null for a null path.
        if ((path == null)
            || (path.length() == 0)
            || (path.charAt(0) != '/')) {
            throw new MalformedURLException(path);
        }
        return mServletContext.getResource(path);
    }

    /**
     * Returns the value of the named attribute as an <code>Object</code>, or
     * <code>null</code> if no attribute of the given name exists.
     * 
     * @param name a <code>String</code> specifying the name of the attribute
     * 
     * @return an <code>Object</code> containing the value of the
     *         attribute, or null if the attribute does not exist
     * 
     * @exception IllegalArgumentException if the attribute name is null
     */
    public Object getAttribute(String name) {
        // A null name is rejected with message e3, which names the calling method. The same
        // pattern guards the other attribute and parameter accessors.
        if (name == null) {
            throw new ContainerIllegalArgumentException("e3",
                                                        new Object[] {"getAttribute"});
        }
        return mServletContext.getAttribute(name);
    }

    /**
     * Returns an <code>Enumeration</code> containing the attribute names
     * available within this portlet context. Use the
     * {@link
     * #getAttribute(String)} method with an attribute name to get the value of
     * an attribute.
     * 
     * @return an <code>Enumeration</code> of attribute names
     * 
     * @see #getAttribute(String)
     */
    public Enumeration getAttributeNames() {
        return mServletContext.getAttributeNames();
    }

    /**
     * Returns a <code>String</code> containing the value of the named context
     * initialization parameter, or <code>null</code> if the parameter does
     * not exist.
     * 
     * @param name a <code>String</code> containing the name of the parameter
     *            whose value is required
     * 
     * @return String containing at least the parameter's value
     * 
     * @exception IllegalArgumentException if the parameter name is null
     * 
     * @see javax.servlet.ServletContext#getInitParameter(java.lang.String)
     */
    public String getInitParameter(String name) {
        if (name == null) {
            throw new ContainerIllegalArgumentException("e3",
                                                        new Object[] {"getInitParameter"});
        }
        return mServletContext.getInitParameter(name);
    }

    /**
     * Returns the names of the context's initialization parameters as an
     * <code>Enumeration</code> of <code>String</code> objects, or an empty
     * <code>Enumeration</code> if the context has no initialization
     * parameters.
     * 
     * @return Enumeration of <code>String</code> objects containing the
     *         names of the context's initialization parameters
     * 
     * @see #getInitParameter(String)
     */
    public Enumeration getInitParameterNames() {
        return mServletContext.getInitParameterNames();
    }

    /**
     * Writes the specified message to the container logger at INFO level.
     * 
     * @param msg a <code>String</code> specifying the message to be written
     *            to the log
     * @see #log(String,Throwable)
     */
    public void log(String msg) {
        sLogger.log(Level.INFO, msg);
    }

    /**
     * Writes an explanatory message and a stack trace for a given
     * <code>Throwable</code> to the container logger at WARNING level.
     * 
     * @param message a <code>String</code> specifying the message to be
     *            written to the log
     * @param throwable a <code>Throwable</code> to be included in the log
     * @see #log(String)
     */
    public void log(String message, Throwable throwable) {
        sLogger.log(Level.WARNING, message, throwable);
    }

    /**
     * Removes the object bound with the specified name from this portlet
     * context. If the portlet's context had no attribute bound with the
     * specified name, this method does nothing.
     * 
     * @param name a <code>String</code> specifying the name of the object to
     *            remove
     * 
     * @exception IllegalArgumentException if the attribute name is null
     */
    public void removeAttribute(String name) {
        if (name == null) {
            throw new ContainerIllegalArgumentException("e3",
                                                        new Object[] {"removeAttribute"});
        }
        mServletContext.removeAttribute(name);
    }

    /**
     * Binds an object to a given attribute name in this portlet context. If the
     * name specified is already used for an attribute, this method will replace
     * the attribute with the new named object.
     * 
     * @param name a <code>String</code> specifying the name of the attribute
     * @param object an <code>Object</code> representing the attribute to be
     *            bound
     * 
     * @exception IllegalArgumentException if the attribute name is null
     */
    public void setAttribute(String name, Object object) {
        if (name == null) {
            throw new ContainerIllegalArgumentException("e3",
                                                        new Object[] {"setAttribute"});
        }
        mServletContext.setAttribute(name, object);
    }

    /**
     * Returns the portlet context's name, which is the name of the underlying
     * servlet context.
     * 
     * @return String containing the context's name as defined in its
     *         deployment descriptor if the web application defines one,
     *         otherwise returns <code>null</code>
     */
    public String getPortletContextName() {
        return mServletContext.getServletContextName();
    }

    /**
     * Indicates if a <code>WindowState</code> was declared for this portlet
     * context.
     *
     * @param state Window state.
     *
     * @return <code>true</code> if <code>state</code> is defined, otherwise
     *     <code>false</code>.
     */
    public boolean isWindowStateDefined(final WindowState state) {
        return mDefinedStates.contains(state);
    }

    /**
     * Indicates whether jazn security should be used.
     * By default jazn security is not used.
     *
     * @return True will result in jazn security check being done.
     */
    public boolean isUseJaznSecurity() {
        return mUseJaznSecurity;
    }

    /**
     * Get portlet configuration by an internal handle.
     * 
     * @param id Internal portlet handle.
     * @return Portlet configuration.
     * @throws InvalidHandleException Will be thrown if the portlet is not
     *             available, in which case an appropriate message is logged.
     */
    public PortletConfigImpl getPortletConfig
        (final String id) throws InvalidHandleException {
        int number;
        try {
            // The handle is the decimal array index. With 3 portlets, "2" is valid, while "3",
            // "-1" and "abc" are all logged as e34 and rejected.
            number = Integer.parseInt(id);
        } catch (NumberFormatException nfe) {
            logBundleMessage("e34", new Object[] {id}, nfe);
            throw new InvalidHandleException();
        }

        if ((number < 0) || (number >= mPortletConfigs.length)) {
            logBundleMessage("e34", new Object[] {id}, null);
            throw new InvalidHandleException();
        }

        return mPortletConfigs[number];
    }

    /**
     * Parse application deployment descriptor (web.xml).
     * 
     * @param is Stream of the web application deployment descriptor.
     * @return WebAppHandler holding the parsed data.
     * @throws ContainerException If the descriptor cannot be parsed.
     */
    public WebAppHandler parseWebApp
        (final InputStream is) throws ContainerException{

        WebAppHandler webAppHandler = new WebAppHandler();
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature(SAX_NAMESPACE_PREFIX_FEATURE, false);
            SAXParser saxParser = spf.newSAXParser();
            // SAX events go straight into the handler. IO and parse errors map to e2, parser setup
            // errors to e1, and nothing is logged here, unlike in xmlFileToJaxb.
            saxParser.parse(is, webAppHandler);
        } catch (IOException ioe) {
            throw new ContainerException("e2",
                                         new Object[] {WEB_APP_DD_PATH}, ioe);
        } catch (SAXException se) {
            throw new ContainerException("e2",
                                         new Object[] {WEB_APP_DD_PATH}, se);
        } catch (ParserConfigurationException pce) {
            throw new ContainerException("e1",
                                         new Object[] {WEB_APP_DD_PATH}, pce);
        }
        return webAppHandler;
    }

    /**
     * Gets portlet configuration by the invariant portlet id. If the invariant
     * id is unknown, then a null is returned.
     * 
     * @param invariantPortletId Unique and persistent identifier for the
     *            portlet.
     * @return Portlet configuration.
     */
    public PortletConfigImpl getPortletConfigByInvariantId
        (final String invariantPortletId) {

        return (PortletConfigImpl) mPortletConfigsByInvariantId
            .get(invariantPortletId);
    }

    /**
     * Gets array of portlet configurations.
     * 
     * @return Array of portlet configurations.
     */
    public PortletConfigImpl[] getPortletConfigs() {
        return mPortletConfigs;
    }

    /**
     * Gets map of Oracle-specific extensions.
     * 
     * @return Map of extensions, keyed by the portlet name.
     */
    public java.util.Map getPortletExtensionMap() {
        // Without an extension file, callers receive an immutable empty map, so they must not
        // modify the result.
        if (mPortletExtMap == null) {
            mPortletExtMap = java.util.Collections.EMPTY_MAP;
        }
        return mPortletExtMap;
    }

    /**
     * Adds user category descriptions for roles in the portal.
     *
     * @param serviceDescription Service description to add roles to.
     * @param desiredLocales Preferred locales in order of preference.
     * @param extraResources Extra resources to use if localized descriptions
     *        need to be generated.
     */
    public void addRoleDescriptions(final ServiceDescription serviceDescription,
                                    final String[] desiredLocales,
                                    final ResourceCollection extraResources) {

        ItemDescription[] roleDescriptions =
            createItemDescriptions(mRoleDescriptions,
                                   desiredLocales,
                                   extraResources,
                                   ROLE_RESOURCE_PREFIX_LENGTH);

        // Null means no portlet referenced a role, and the service description is left untouched.
        if (roleDescriptions != null) {
            serviceDescription.setUserCategoryDescriptions(roleDescriptions);
        }
    }

    /**
     * Adds custom modes to service description.
     *
     * @param serviceDescription Service description to add custom modes to.
     * @param desiredLocales Preferred locales in order of preference.
     * @param extraResources Extra resources to use if localized descriptions
     *        need to be generated.
     */
    public void addCustomModes(final ServiceDescription serviceDescription,
                               final String[] desiredLocales,
                               final ResourceCollection extraResources) {

        ItemDescription[] modeDescriptions =
            createItemDescriptions(mCustomModeDescriptions,
                                   desiredLocales,
                                   extraResources, 0);

        if (modeDescriptions != null) {
            serviceDescription.setCustomModeDescriptions(modeDescriptions);
        }
    }

    /**
     * Adds custom window states to service description.
     *
     * @param serviceDescription Service description to add custom states to.
     * @param desiredLocales Preferred locales in order of preference.
     * @param extraResources Extra resources to use if localized descriptions
     *        need to be generated.
     */
    public void addCustomStates(final ServiceDescription serviceDescription,
                                final String[] desiredLocales,
                                final ResourceCollection extraResources) {

        ItemDescription[] stateDescriptions =
            createItemDescriptions(mCustomStateDescriptions,
                                   desiredLocales,
                                   extraResources,
                                   0);

        if (stateDescriptions != null) {
            serviceDescription
                .setCustomWindowStateDescriptions(stateDescriptions);
        }
    }

    /**
     * Creates an array of ItemDescription objects that correspond to the items
     * in the specified resource collection.
     *
     * @param descriptions Origin item descriptions.
     * @param desiredLocales Preferred locales in order of preference.
     * @param extraResources Extra resources to use if localized descriptions
     *        need to be generated.
     * @param resourcePrefixLength Length of the resource prefix to strip from
     *        the resource names.
     *
     * @return An array of ItemDescription objects, or null if the input
     *         descrition collection is null.
     */
    private ItemDescription[] createItemDescriptions(
        final ResourceCollection descriptions,
        final String[] desiredLocales,
        final ResourceCollection extraResources,
        final int resourcePrefixLength) {

        // Null when nothing of this kind was declared, so callers leave the service description
        // unchanged.
        if (descriptions == null) {
            return null;
        }

        // One item is produced per resource name, in the iteration order of the origin collection.
        ItemDescription[] itemDescriptions =
            new ItemDescription[descriptions.size()];
        Iterator resourceNames = descriptions.getResourceNamesIterator();
        // Every origin description is copied into the caller's extraResources, and lookups go
        // through that collection, so both sets of resources are searched. The caller's collection
        // is modified, and it must be non-null whenever descriptions is non-null.
        extraResources.putAll(descriptions);
        int i = 0;
        while (resourceNames.hasNext()) {
            String resourceName = (String) resourceNames.next();
            LocalizedString description =
                extraResources.filterResource(resourceName, desiredLocales);
            ItemDescription itemDescription = new ItemDescription();
            // Role resource names carry the 21-character role prefix, which is stripped so
            // "urn:oracle:wsrp:role:admin" becomes the item name "admin". Modes and states pass 0
            // and keep their full names.
            itemDescription
                .setItemName(((resourcePrefixLength > 0)
                    ? resourceName.substring(resourcePrefixLength)
                    : resourceName));
            itemDescription.setDescription(description);
            itemDescriptions[i++] = itemDescription;
        }

        return itemDescriptions;
    }

    /**
     * Checks if either the portlet or the oracle portlet config files have
     * changed.
     *
     * @return True if either of the config files has changed, else false.
     */
    public boolean isConfigFileChanged() throws ContainerException {
        // initConfigHandler always installs a handler, so this only fires if the field is cleared
        // afterwards.
        if (mConfigHandler == null) {
            throw new IllegalStateException("null config handler");
        }

        // Both methods are always called before the results are combined. Any handler failure is
        // reported as "unchanged", so a broken handler never signals a reload.
        try {
            boolean portletChanged = mConfigHandler.hasPortletFileChanged();
            boolean oraclePortletChanged =
                mConfigHandler.hasOraclePortletFileChanged();
            return portletChanged || oraclePortletChanged;
        } catch (Throwable t) {
            log("ERROR PortletApplicationImpl.isConfigFileChanged "
                + "error calling config handler has changed methods", t);
            return false;
        }
    }

    /**
     * Increments port count. Called by the container when one of its ports is
     * instantiated.
     */
    public void registerPort() {
        // Counting is guarded by the same lock as deregisterPort, so a destroy round never
        // interleaves with a registration.
        synchronized (mPortCountLock) {
            mPortCount++;
        }
    }

    /**
     * Decrements port count. Called by the container when one of its ports is
     * deregistered. This triggers the destroy round if the port count falls to
     * zero.
     */
    public void deregisterPort() {
        synchronized (mPortCountLock) {
            // Each call that leaves the count at zero or below runs the destroy round for every
            // portlet again. A later registerPort then counts up from wherever the value was left.
            if (--mPortCount <= 0) {
                for (int i = 0; i < mPortletConfigs.length; i++) {
                    mPortletConfigs[i].destroyPortlet();
                }
                logBundleMessage("m2",
                    new Object[] {mServletContext.getServletContextName()},
                    null);
            }
        }
    }

    /**
     * Loads and formats the specified message from the resource bundle and
     * writes it to the log.
     * 
     * @param messageKey a <code>String</code> which corresponds to a message
     *            key in the resource bundle
     * @param args an <code>Object[]</code> which specifies any optional
     *            arguments to the message associated with the above message
     *            key
     * @param throwable a <code>Throwable</code> to be included if an
     *            exception was generated
     */
    public void logBundleMessage(final String messageKey,
                                 final Object[] args,
                                 final Throwable throwable) {

        String message = getBundleMessage(messageKey, args);
        // A null throwable logs at INFO; otherwise the message and stack trace log at WARNING.
        if (throwable == null) {
            log(message);
        } else {
            log(message, throwable);
        }
    }

    /**
     * Loads and formats the specified message from the resource bundle.
     * 
     * @param messageKey a <code>String</code> which corresponds to a message
     *            key in the resource bundle
     * @param args an <code>Object[]</code> which specifies any optional
     *            arguments to the message associated with the above message
     *            key
     */
    public String getBundleMessage(final String messageKey,
                                   final Object[] args) {
        return TextUtils.getString(mMessages, messageKey, args);
    }

    /**
     * Gets size limit on export data.
     *
     * @return Size limit on outgoing export data, which is defined by
     *     <code>export-size-limit</code> for the application in the Oracle
     *     extensions portlet descriptor. In the case where no positive limit
     *     is defined, the biggest possible <code>int</code> value is returned.
     */
    public int getExportSizeLimit() {
        // Zero or negative means no limit. For example, an absent extension file leaves 0, so
        // Integer.MAX_VALUE is returned.
        return (mExportSizeLimit > 0) ? mExportSizeLimit : Integer.MAX_VALUE;
    }

    /**
     * Indicates whether export is allowed. This property is set in the Oracle
     * portlet configuration file.
     * 
     * @return True if this portlet application does not preclude inclusion in
     *         an export package.
     */
    public boolean allowsExport() {
        return mAllowExport;
    }

    /**
     * Indicates whether import is allowed. This property is set in the Oracle
     * portlet configuration file.
     * 
     * @return True if this portlet application does not preclude inclusion in
     *         an import package.
     */
    public boolean allowsImport() {
        return mAllowImport;
    }

    /**
     * Indicates whether copy ids is allowed. This property is set in the Oracle
     * portlet configuration file.
     * 
     * @return True if this portlet application does not preclude inclusion in a
     *         copy package.
     */
    public boolean allowsCopyPortlets() {
        return mAllowCopyPortlets;
    }

    /**
     * Returns the mime-type/character-set mappings loaded from the mappings
     * file.
     * 
     * @return Map of default mime-type mappings.
     */
    public Hashtable getMimeCsMappings() {
        // Properties extends Hashtable, so the loaded mappings are returned directly as the live
        // object.
        return mMimeCsMappings;
    }
}
