/*
 * Drives the producer as a consumer would, through Producer's embedded server and SOAP client;
 * Producer.get and Producer.call both go through Producer.start, so every test shares one server
 * and whatever registrations earlier tests left there. The helpers build operation bodies as
 * strings with the types prefix, which Producer.call wraps in an envelope binding that prefix to
 * the version's namespace. Answers are read by local name, so the same checks serve the version 1
 * and version 2 endpoints. Most tests loop over both versions and assert that no fault came back
 * before reading any value.
 */
package oracle.portlet.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The producer as a consumer sees it: the test page, the WSDL and the registration and portlet
 * management operations over SOAP on both endpoints, and their faults.
 */
public class ProducerEndpointTest
{
    /**
     * The registration fields with no enclosing element: register wraps them per version, and the
     * management test reuses them with the agent changed from 1.0 to 2.0 for modifyRegistration.
     */
    static final String REGISTRATION_DATA = "<types:consumerName>test consumer</types:consumerName>"
        + "<types:consumerAgent>test.agent 1.0</types:consumerAgent>"
        + "<types:methodGetSupported>false</types:methodGetSupported>";

    /** Registers a consumer at the endpoint of <code>version</code>; the registration handle. */
    static String register(int version) throws Exception
    {
        // Version 1 takes the fields directly inside register; version 2 nests them in a
        // registrationData element.
        String body = version == 1
            ? "<types:register>" + REGISTRATION_DATA + "</types:register>"
            : "<types:register><types:registrationData>" + REGISTRATION_DATA + "</types:registrationData></types:register>";
        Document answer = Producer.call(version, body);
        // Asserting no fault first makes a failed registration report its fault code rather than a
        // missing handle.
        assertNull(Producer.faultCode(answer));
        String handle = Producer.value(answer, "registrationHandle");
        assertNotNull(handle);
        return handle;
    }

    /**
     * The handle is concatenated as it is, so it must not contain XML markup characters; the same
     * holds for portletContext.
     */
    static String registrationContext(String handle)
    {
        return "<types:registrationContext><types:registrationHandle>" + handle
            + "</types:registrationHandle></types:registrationContext>";
    }

    static String portletContext(String portletHandle)
    {
        return "<types:portletContext><types:portletHandle>" + portletHandle
            + "</types:portletHandle></types:portletContext>";
    }

    /** The handle of the example portlet, as getServiceDescription offers it. */
    static String offeredPortlet(int version, String registration) throws Exception
    {
        // Producer.value takes the first portletHandle in document order, so when several portlets
        // are offered this returns the first.
        Document description = Producer.call(version, "<types:getServiceDescription>"
            + registrationContext(registration) + "</types:getServiceDescription>");
        assertNull(Producer.faultCode(description));
        return Producer.value(description, "portletHandle");
    }

    @Test
    public void testPageListsThePortletsAndTheWsdlLinks() throws Exception
    {
        String[] page = Producer.get("portlets");
        assertEquals("200", page[0]);
        // The page body is the failure message here, so a missing example portlet shows what the
        // page held instead.
        assertTrue(page[1], page[1].contains("FacesExample"));
        assertTrue(page[1].contains("Container Version"));
        assertTrue(page[1].contains("href=\"portlets/wsrp1?WSDL\""));
        assertTrue(page[1].contains("href=\"portlets/wsrp2?WSDL\""));
    }

    @Test
    public void eachEndpointAnswersItsWsdlWithItsOwnAddress() throws Exception
    {
        String base = Producer.start();
        for (int version = 1; version <= 2; version++) {
            String[] wsdl = Producer.get("portlets/wsrp" + version + "?WSDL");
            assertEquals("200", wsdl[0]);
            assertTrue(wsdl[1].contains("urn:oasis:names:tc:wsrp:v" + version + ":wsdl"));
            assertTrue(wsdl[1].contains("location=\"" + base + "portlets/wsrp" + version + "\""));
            assertEquals("200", Producer.get("portlets/wsrp_v" + version + "_bindings.wsdl")[0]);
        }
    }

    /**
     * One lifecycle per version, and its order matters: the clone is checked to fault
     * InvalidHandle only after destroyPortlets, and the registration to fault InvalidRegistration
     * only after deregister.
     */
    @Test
    public void registrationAndPortletManagement() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = register(version);

            Document description = Producer.call(version, "<types:getServiceDescription>"
                + registrationContext(registration) + "<types:desiredLocales>en</types:desiredLocales>"
                + "</types:getServiceDescription>");
            assertNull(Producer.faultCode(description));
            assertEquals("true", Producer.value(description, "requiresRegistration"));
            List<String> modes = Producer.values(description, "modes");
            // Modes are compared as the qualified text the answer carries, such as "wsrp:view".
            assertTrue(modes.toString(), modes.contains("wsrp:view") && modes.contains("wsrp:edit"));
            assertTrue(Producer.values(description, "supportedFeatures").contains("wsrp:copyPortlets"));
            assertEquals("perUser", Producer.value(description, "requiresInitCookie"));
            String portlet = Producer.value(description, "portletHandle");
            assertNotNull(portlet);

            Document portletDescription = Producer.call(version, "<types:getPortletDescription>"
                + registrationContext(registration) + portletContext(portlet)
                + "<types:desiredLocales>en</types:desiredLocales></types:getPortletDescription>");
            assertNull(Producer.faultCode(portletDescription));
            assertEquals(portlet, Producer.value(portletDescription, "portletHandle"));
            assertEquals("JSF Example", Producer.value(portletDescription, "title"));

            Document clone = Producer.call(version, "<types:clonePortlet>" + registrationContext(registration)
                + portletContext(portlet) + "</types:clonePortlet>");
            assertNull(Producer.faultCode(clone));
            String cloneHandle = Producer.value(clone, "portletHandle");
            // The clone must get a new handle, not the one of the offered portlet it was copied
            // from.
            assertTrue(cloneHandle != null && !cloneHandle.equals(portlet));

            Document destroyed = Producer.call(version, "<types:destroyPortlets>" + registrationContext(registration)
                + "<types:portletHandles>" + cloneHandle + "</types:portletHandles></types:destroyPortlets>");
            assertNull(Producer.faultCode(destroyed));
            // Both element names are checked so that a failure listing is caught in either
            // version's answer: destroyFailed in version 1, failedPortlets in version 2.
            assertTrue(Producer.values(destroyed, "destroyFailed").isEmpty()
                && Producer.values(destroyed, "failedPortlets").isEmpty());
            assertEquals("InvalidHandle", Producer.faultCode(Producer.call(version, "<types:getPortletDescription>"
                + registrationContext(registration) + portletContext(cloneHandle) + "</types:getPortletDescription>")));

            Document modified = Producer.call(version, "<types:modifyRegistration>" + registrationContext(registration)
                + "<types:registrationData>" + REGISTRATION_DATA.replace("1.0", "2.0")
                + "</types:registrationData></types:modifyRegistration>");
            assertNull(Producer.faultCode(modified));

            // Version 1 takes the bare handle inside deregister; version 2 takes a
            // registrationContext.
            String deregister = version == 1
                ? "<types:deregister><types:registrationHandle>" + registration + "</types:registrationHandle></types:deregister>"
                : "<types:deregister>" + registrationContext(registration) + "</types:deregister>";
            assertNull(Producer.faultCode(Producer.call(version, deregister)));
            // faultCode drops everything up to the first colon, so a code such as
            // "wsrp:InvalidRegistration" compares as "InvalidRegistration".
            assertEquals("InvalidRegistration", Producer.faultCode(Producer.call(version,
                "<types:getServiceDescription>" + registrationContext(registration) + "</types:getServiceDescription>")));
        }
    }

    @Test
    public void unknownHandlesAndMissingOperationsAnswerFaults() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = register(version);
            // An unknown registration is checked with portlet "0", so that the fault can only come
            // from the registration.
            assertEquals("InvalidRegistration", Producer.faultCode(Producer.call(version, "<types:getPortletDescription>"
                + registrationContext("no-such-registration") + portletContext("0") + "</types:getPortletDescription>")));
            // no number, no portlet of portlet.xml, no clone of the registration
            String[] handles = { "no-such-portlet", "1", "0:no-such-clone" };
            for (int i = 0; i < handles.length; i++) {
                // The handle is the assertion message, so a failure names which of the three
                // handles did not fault.
                assertEquals(handles[i], "InvalidHandle", Producer.faultCode(Producer.call(version,
                    "<types:getPortletDescription>" + registrationContext(registration) + portletContext(handles[i])
                    + "</types:getPortletDescription>")));
            }
            // With a valid registration and portlet, getPortletProperties still answers a Server
            // fault on both versions.
            assertEquals("Server", Producer.faultCode(Producer.call(version, "<types:getPortletProperties>"
                + registrationContext(registration) + portletContext("0") + "</types:getPortletProperties>")));
            // An operation element the endpoint does not know answers a Client fault rather than a
            // Server one.
            assertEquals("Client", Producer.faultCode(Producer.call(version, "<types:noSuchOperation/>")));
            // the endpoint still serves
            assertNotNull(offeredPortlet(version, registration));
        }
        // handleEvents is checked only on version 2, after the loop, with a fresh registration
        // made inline.
        assertEquals("Server", Producer.faultCode(Producer.call(2, "<types:handleEvents>"
            + registrationContext(register(2)) + portletContext("0") + "</types:handleEvents>")));
    }

    @Test
    public void registrationSurvivesARestart() throws Exception
    {
        // Producer.restart stops the shared server, clears the in-memory cache groups and deploys
        // again, so the registration is offered afterwards only if it was read back from storage;
        // later tests run on the restarted server, on the same port.
        String registration = register(2);
        Producer.restart();
        assertNotNull(offeredPortlet(2, registration));
    }
}
