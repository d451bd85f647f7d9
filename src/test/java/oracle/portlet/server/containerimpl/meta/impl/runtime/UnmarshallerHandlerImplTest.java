/*
 * Checks the unmarshalling behaviour the descriptor bindings depend on, using
 * DescriptorBindingTest.unmarshal so that parser settings and context creation match the binding
 * tests. One test feeds a document full of layout whitespace, comments, an entity reference and
 * CDATA; one redeclares a prefix on an inner element to test QName scoping; one expects
 * JAXBException for a wrong root element and for text that does not convert, with the offending
 * name or value quoted in the message.
 */
package oracle.portlet.server.containerimpl.meta.impl.runtime;

import static oracle.portlet.server.containerimpl.meta.DescriptorBindingTest.unmarshal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import oracle.portlet.server.containerimpl.meta.DescriptionType;
import oracle.portlet.server.containerimpl.meta.PortletAppType;
import oracle.portlet.server.containerimpl.meta.PortletType;
import oracle.portlet.server.containerimpl.meta.ext.HandledEventType;
import oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;

import org.junit.Test;

/**
 * The rules of the unmarshalling context the descriptor bindings rest on: which text reaches
 * the handlers, namespace scoping for QName values, and errors ending a run.
 */
public class UnmarshallerHandlerImplTest
{
    /**
     * Package names of the two bindings, passed to unmarshal as JAXB context paths.
     */
    private static final String META = "oracle.portlet.server.containerimpl.meta";
    private static final String EXT = "oracle.portlet.server.containerimpl.meta.ext";

    @Test
    public void layoutTextIsDroppedAndElementTextKeptWhole() throws Exception
    {
        // Indentation between elements, a comment before the root and an xsi:schemaLocation must
        // all be accepted; the description mixes an entity reference, a comment and a CDATA
        // section inside one element.
        PortletAppType app = (PortletAppType) unmarshal(
            "<?xml version='1.0'?>\n<!-- deployed -->\n"
            + "<portlet-app xmlns='http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd'\n"
            + "    xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'\n"
            + "    xsi:schemaLocation='x y' version='1.0'>\n"
            + "  <portlet>\n"
            + "    <description xml:lang='en'>Sun &amp; <!-- c --><![CDATA[<rain>]]></description>\n"
            + "    <portlet-name>weather</portlet-name>\n"
            + "    <portlet-class>example.WeatherPortlet</portlet-class>\n"
            + "    <supports>\n      <mime-type>text/html</mime-type>\n    </supports>\n"
            + "    <portlet-info>\n      <title>Weather</title>\n    </portlet-info>\n"
            + "  </portlet>\n"
            + "</portlet-app>\n",
            META);

        PortletType weather = (PortletType) app.getPortlet().get(0);
        DescriptionType description = (DescriptionType) weather.getDescription().get(0);
        // The pieces around the comment have to be joined into one value: "Sun " plus "&" plus " "
        // plus the CDATA content "<rain>", with the comment contributing nothing.
        assertEquals("Sun & <rain>", description.getValue());
        assertEquals("en", description.getLang());
        // Whitespace between elements never reaches element values.
        assertEquals("weather", weather.getPortletName().getValue());
    }

    @Test
    public void qnamePrefixesResolveInTheirOwnScope() throws Exception
    {
        // ev is bound to urn:outer on the root and rebound to urn:inner on the first
        // handled-events element only.
        PortletAppExtensionType ext = (PortletAppExtensionType) unmarshal(
            "<portlet-app-extension xmlns='http://xmlns.oracle.com/portlet/oracle-portlet-app'"
            + " xmlns:ev='urn:outer'><portlet-extension><portlet-name>w</portlet-name>"
            + "<handled-events xmlns:ev='urn:inner'>ev:a</handled-events>"
            + "<handled-events>ev:b</handled-events>"
            + "<portlet-id>1</portlet-id></portlet-extension></portlet-app-extension>",
            EXT);

        PortletExtensionType portlet = (PortletExtensionType) ext.getPortletExtension().get(0);
        // The first value resolves with the inner binding; once that element ends, the second
        // value resolves with the outer binding again.
        assertEquals(new QName("urn:inner", "a"),
                     ((HandledEventType) portlet.getHandledEvents().get(0)).getValue());
        assertEquals(new QName("urn:outer", "b"),
                     ((HandledEventType) portlet.getHandledEvents().get(1)).getValue());
    }

    @Test
    public void errorsEndTheRun() throws Exception
    {
        // A root element of the other binding.
        try {
            // An extension root handed to the portlet binding's context.
            unmarshal("<portlet-app-extension"
                      + " xmlns='http://xmlns.oracle.com/portlet/oracle-portlet-app'/>", META);
            fail("a foreign root element was accepted");
        } catch (JAXBException expected) {
            // The message must name the expected portlet-app element in {namespace}local form.
            assertTrue(expected.getMessage(), expected.getMessage().contains("portlet-app_1_0.xsd}portlet-app"));
        }

        // A value that does not convert.
        try {
            // "many" cannot be converted into the number export-size-limit expects, and the
            // message must quote the bad text.
            unmarshal("<portlet-app-extension xmlns='http://xmlns.oracle.com/portlet/oracle-portlet-app'>"
                      + "<export-size-limit>many</export-size-limit></portlet-app-extension>",
                      EXT);
            fail("a bad export-size-limit was accepted");
        } catch (JAXBException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("many"));
        }
    }
}
