/*
 * Reads inline portlet.xml and oracle-portlet.xml through the JAXB bindings of the meta and
 * meta.ext packages, and a web.xml through the SAX handler WebAppHandler. unmarshal is static and
 * public so that other tests can reuse the same parser settings and context creation. The
 * assertions pin down how the XML maps to objects: repeated elements become lists in document
 * order, absent optional elements give null, xml:lang turns into getLang, and QName text is
 * resolved against the prefixes declared in the document.
 */
package oracle.portlet.server.containerimpl.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import oracle.portlet.server.containerimpl.meta.ext.HandledEventType;
import oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType;
import oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.PublishedEventType;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Reads portlet.xml, oracle-portlet.xml and web.xml the way PortletApplicationImpl does.
 */
public class DescriptorBindingTest
{
    /**
     * Covers most portlet elements in one document: two descriptions, one with xml:lang and one
     * without; two init-params, only the first with a description; two supports blocks; a
     * preference with two values and read-only; and two role refs, only the first with a
     * role-link. The second portlet has an id attribute and an empty portlet-preferences, and no
     * expiration-cache or resource-bundle.
     */
    private static final String PORTLET_XML =
        "<portlet-app xmlns='http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd' version='1.0'>"
        + "<portlet>"
        + "<description xml:lang='en'>Shows the weather</description>"
        + "<description>Wetter</description>"
        + "<portlet-name>weather</portlet-name>"
        + "<display-name xml:lang='de'>Wetter</display-name>"
        + "<portlet-class>example.WeatherPortlet</portlet-class>"
        + "<init-param><description>unit</description><name>unit</name><value>celsius</value></init-param>"
        + "<init-param><name>city</name><value>Oslo</value></init-param>"
        + "<expiration-cache>300</expiration-cache>"
        + "<supports><mime-type>text/html</mime-type>"
        + "<portlet-mode>view</portlet-mode><portlet-mode>edit</portlet-mode></supports>"
        + "<supports><mime-type>text/xml</mime-type></supports>"
        + "<supported-locale>en</supported-locale><supported-locale>de</supported-locale>"
        + "<resource-bundle>example.Weather</resource-bundle>"
        + "<portlet-info><title>Weather</title><short-title>Wx</short-title></portlet-info>"
        + "<portlet-preferences>"
        + "<preference><name>cities</name><value>Oslo</value><value>Bergen</value>"
        + "<read-only>true</read-only></preference>"
        + "<preferences-validator>example.CityValidator</preferences-validator>"
        + "</portlet-preferences>"
        + "<security-role-ref><role-name>boss</role-name><role-link>admin</role-link></security-role-ref>"
        + "<security-role-ref><role-name>user</role-name></security-role-ref>"
        + "</portlet>"
        + "<portlet id='p2'>"
        + "<portlet-name>clock</portlet-name><portlet-class>example.ClockPortlet</portlet-class>"
        + "<supports><mime-type>text/html</mime-type></supports>"
        + "<portlet-info><title>Clock</title></portlet-info><portlet-preferences/>"
        + "</portlet>"
        + "<custom-portlet-mode><description xml:lang='en'>Print view</description>"
        + "<portlet-mode>print</portlet-mode></custom-portlet-mode>"
        + "<custom-window-state><window-state>half</window-state></custom-window-state>"
        + "<user-attribute><description>E-mail</description><name>user.email</name></user-attribute>"
        + "<security-constraint><portlet-collection>"
        + "<portlet-name>weather</portlet-name><portlet-name>clock</portlet-name></portlet-collection>"
        + "<user-data-constraint><transport-guarantee>CONFIDENTIAL</transport-guarantee>"
        + "</user-data-constraint></security-constraint>"
        + "</portlet-app>";

    /**
     * The ev and xsd prefixes are declared on the root so that QName text such as "ev:storm" and
     * "xsd:string" can be resolved. The weather extension sets allow-export but not allow-import,
     * and the clock extension has no navigation-parameters.
     */
    private static final String ORACLE_PORTLET_XML =
        "<portlet-app-extension xmlns='http://xmlns.oracle.com/portlet/oracle-portlet-app'"
        + " xmlns:ev='urn:weather' xmlns:xsd='http://www.w3.org/2001/XMLSchema'>"
        + "<portlet-extension>"
        + "<portlet-name>weather</portlet-name>"
        + "<published-events>ev:storm</published-events>"
        + "<handled-events>ev:cityChanged</handled-events>"
        + "<navigation-parameters><name>ev:city</name><type>xsd:string</type>"
        + "<label xml:lang='en'>City</label><hint>The city shown</hint></navigation-parameters>"
        + "<portlet-id>101</portlet-id>"
        + "<allow-export>true</allow-export>"
        + "</portlet-extension>"
        + "<portlet-extension><portlet-name>clock</portlet-name><portlet-id>102</portlet-id>"
        + "</portlet-extension>"
        + "<export-size-limit>1024</export-size-limit>"
        + "<allow-export>true</allow-export>"
        + "<allow-import>true</allow-import>"
        + "<allow-copy-portlets>false</allow-copy-portlets>"
        + "<use-jazn-security>true</use-jazn-security>"
        + "</portlet-app-extension>";

    /** The calls PortletApplicationImpl.xmlFileToJaxb makes. */
    public static Object unmarshal(String xml, String packageName) throws Exception
    {
        // With namespace awareness on and namespace-prefixes off, xmlns declarations reach the
        // handler as prefix mappings rather than as attributes, which is what QName resolution and
        // element matching rely on.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
        // Parsing through a SAXSource makes the unmarshaller use this configured reader instead of
        // one it would create itself.
        SAXSource source = new SAXSource(spf.newSAXParser().getXMLReader(),
                                         new InputSource(new StringReader(xml)));
        // The context is built from the package name through the thread's context class loader,
        // which therefore has to be able to load that package's binding classes.
        JAXBContext jc = JAXBContext.newInstance(
            packageName, Thread.currentThread().getContextClassLoader());
        // A new unmarshaller is made on each call; callers cast the returned root object to the
        // type of the binding they expect.
        return jc.createUnmarshaller().unmarshal(source);
    }

    @Test
    public void portletXmlReadsIntoObjects() throws Exception
    {
        PortletAppType app = (PortletAppType) unmarshal(
            PORTLET_XML, "oracle.portlet.server.containerimpl.meta");

        // The root object is an instance of PortletApp as well as of PortletAppType.
        assertTrue(app instanceof PortletApp);
        assertEquals("1.0", app.getVersion());
        List portlets = app.getPortlet();
        // Both portlet elements are present, in document order.
        assertEquals(2, portlets.size());

        PortletType weather = (PortletType) portlets.get(0);
        // The portlet name comes wrapped in an object holding its text, while the portlet class is
        // a plain string.
        assertEquals("weather", weather.getPortletName().getValue());
        assertEquals("example.WeatherPortlet", weather.getPortletClass());
        DescriptionType description = (DescriptionType) weather.getDescription().get(0);
        assertEquals("en", description.getLang());
        assertEquals("Shows the weather", description.getValue());
        // The second description has no xml:lang attribute, so its lang is null.
        assertNull(((DescriptionType) weather.getDescription().get(1)).getLang());
        DisplayNameType displayName = (DisplayNameType) weather.getDisplayName().get(0);
        assertEquals("de", displayName.getLang());
        assertEquals("Wetter", displayName.getValue());
        assertEquals(2, weather.getInitParam().size());
        InitParamType unit = (InitParamType) weather.getInitParam().get(0);
        assertEquals("unit", unit.getName().getValue());
        assertEquals("celsius", unit.getValue().getValue());
        // Only the first init-param carries a description element.
        assertEquals(1, unit.getDescription().size());
        assertEquals("Oslo", ((InitParamType) weather.getInitParam().get(1)).getValue().getValue());
        // The text "300" comes back as the number 300.
        assertEquals(300, weather.getExpirationCache().getValue());
        assertEquals(2, weather.getSupports().size());
        SupportsType html = (SupportsType) weather.getSupports().get(0);
        assertEquals("text/html", html.getMimeType().getValue());
        // Index 1 is the second portlet-mode of the first supports block, "edit".
        assertEquals("edit", ((PortletModeType) html.getPortletMode().get(1)).getValue());
        assertEquals("de", ((SupportedLocaleType) weather.getSupportedLocale().get(1)).getValue());
        assertEquals("example.Weather", weather.getResourceBundle().getValue());
        assertEquals("Wx", weather.getPortletInfo().getShortTitle().getValue());
        PortletPreferencesType prefs = weather.getPortletPreferences();
        assertEquals("example.CityValidator", prefs.getPreferencesValidator());
        PreferenceType cities = (PreferenceType) prefs.getPreference().get(0);
        assertEquals("cities", cities.getName().getValue());
        assertEquals("Bergen", ((ValueType) cities.getValue().get(1)).getValue());
        // read-only is kept as the string "true", not turned into a boolean.
        assertEquals("true", cities.getReadOnly());
        SecurityRoleRefType boss = (SecurityRoleRefType) weather.getSecurityRoleRef().get(0);
        assertEquals("boss", boss.getRoleName());
        assertEquals("admin", boss.getRoleLink().getValue());
        // The second role ref has no role-link, so the getter returns null.
        assertNull(((SecurityRoleRefType) weather.getSecurityRoleRef().get(1)).getRoleLink());

        PortletType clock = (PortletType) portlets.get(1);
        // The id attribute of the second portlet element is exposed by getId.
        assertEquals("p2", clock.getId());
        assertEquals("clock", clock.getPortletName().getValue());
        // Absent optional elements read as null, whereas the empty portlet-preferences element
        // yields an object whose preference list is empty.
        assertNull(clock.getExpirationCache());
        assertNull(clock.getResourceBundle());
        assertEquals(0, clock.getPortletPreferences().getPreference().size());

        CustomPortletModeType mode = (CustomPortletModeType) app.getCustomPortletMode().get(0);
        assertEquals("print", mode.getPortletMode().getValue());
        assertEquals("en", ((DescriptionType) mode.getDescription().get(0)).getLang());
        CustomWindowStateType state = (CustomWindowStateType) app.getCustomWindowState().get(0);
        assertEquals("half", state.getWindowState().getValue());
        UserAttributeType attribute = (UserAttributeType) app.getUserAttribute().get(0);
        assertEquals("user.email", attribute.getName().getValue());
        SecurityConstraintType constraint =
            (SecurityConstraintType) app.getSecurityConstraint().get(0);
        // Index 1 of the portlet collection is the second portlet-name, "clock".
        assertEquals("clock", ((PortletNameType) constraint.getPortletCollection()
                                   .getPortletName().get(1)).getValue());
        assertEquals("CONFIDENTIAL", constraint.getUserDataConstraint().getTransportGuarantee());

        // Elements out of schema order are refused.
        try {
            // Swapping the clock's portlet-name and portlet-class must make unmarshal throw
            // JAXBException; if it returns, fail ends the test.
            unmarshal(PORTLET_XML.replace(
                          "<portlet-name>clock</portlet-name><portlet-class>example.ClockPortlet</portlet-class>",
                          "<portlet-class>example.ClockPortlet</portlet-class><portlet-name>clock</portlet-name>"),
                      "oracle.portlet.server.containerimpl.meta");
            fail("portlet-class before portlet-name was accepted");
        } catch (JAXBException expected) {
        }
    }

    @Test
    public void oraclePortletXmlReadsIntoObjects() throws Exception
    {
        PortletAppExtensionType ext = (PortletAppExtensionType) unmarshal(
            ORACLE_PORTLET_XML, "oracle.portlet.server.containerimpl.meta.ext");

        // The number and the four flags come from the application-level elements after the portlet
        // extensions.
        assertEquals(1024, ext.getExportSizeLimit());
        assertTrue(ext.isAllowExport());
        assertTrue(ext.isAllowImport());
        assertFalse(ext.isAllowCopyPortlets());
        assertTrue(ext.isUseJaznSecurity());
        assertEquals(2, ext.getPortletExtension().size());

        PortletExtensionType weather = (PortletExtensionType) ext.getPortletExtension().get(0);
        assertEquals("weather", weather.getPortletName().getValue());
        assertEquals("101", weather.getPortletId());
        assertTrue(weather.isAllowExport());
        // The weather extension has no allow-import element, so the flag reads as false.
        assertFalse(weather.isAllowImport());
        // "ev:storm" is resolved with the ev prefix declared on the root, giving the QName
        // {urn:weather}storm.
        assertEquals(new QName("urn:weather", "storm"),
                     ((PublishedEventType) weather.getPublishedEvents().get(0)).getValue());
        assertEquals(new QName("urn:weather", "cityChanged"),
                     ((HandledEventType) weather.getHandledEvents().get(0)).getValue());
        NavigationParameterType city =
            (NavigationParameterType) weather.getNavigationParameters().get(0);
        assertEquals(new QName("urn:weather", "city"), city.getName());
        // The navigation parameter's type "xsd:string" resolves to the XML Schema namespace.
        assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "string"), city.getType());
        assertEquals("City", city.getLabel().getValue());
        assertEquals("en", city.getLabel().getLang());
        assertEquals("The city shown", city.getHint().getValue());
        // The hint has no xml:lang, so its lang is null while the label's is "en".
        assertNull(city.getHint().getLang());

        PortletExtensionType clock = (PortletExtensionType) ext.getPortletExtension().get(1);
        assertEquals("102", clock.getPortletId());
        // Without navigation-parameters elements the clock extension yields an empty list rather
        // than null.
        assertEquals(0, clock.getNavigationParameters().size());
    }

    @Test
    public void webXmlRolesReadWithLocalDtd() throws Exception
    {
        // A servlet 2.3 web.xml declared by DOCTYPE, with two security roles: the first described
        // in two languages, the second with no description.
        String webXml = "<?xml version='1.0'?>"
            + "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN'"
            + " 'http://java.sun.com/dtd/web-app_2_3.dtd'>"
            + "<web-app><security-role><description xml:lang='en'>Administrators</description>"
            + "<description xml:lang='de'>Verwalter</description>"
            + "<role-name>admin</role-name></security-role>"
            + "<security-role><role-name>user</role-name></security-role></web-app>";
        // The same factory settings as unmarshal, here feeding the handler directly instead of
        // JAXB.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
        // WebAppHandler receives the SAX events itself and, after the parse, answers lookups by
        // role name.
        WebAppHandler handler = new WebAppHandler();
        spf.newSAXParser().parse(new ByteArrayInputStream(webXml.getBytes("UTF-8")), handler);

        SecurityRole admin = handler.getSecurityRole("admin");
        assertEquals("admin", admin.getRoleName());
        // A role's descriptions are kept in a map keyed by their xml:lang value.
        assertEquals("Administrators", admin.getRoleDescriptions().get("en"));
        assertEquals("Verwalter", admin.getRoleDescriptions().get("de"));
        // the description is optional
        assertEquals("user", handler.getSecurityRole("user").getRoleName());
    }
}
