/*
 * Checks the persistent state of portlets over SOAP (clones and their preferences, preference
 * rules, resources, and export, import and copy of portlets), reusing MarkupTest's builders for
 * contexts and the form submit. Window keeps one consumer window between calls: render records the
 * markup and any session ID the producer begins, and store submits that markup's form and records
 * the new navigational state, so a store needs a render before it. Every Window calls initCookie
 * when built, and handle "0" stands for the producer-offered portlet throughout. One consumer is
 * set up for the whole class.
 */
package oracle.portlet.server.service;

import static oracle.portlet.server.service.ProducerEndpointTest.portletContext;
import static oracle.portlet.server.service.ProducerEndpointTest.register;
import static oracle.portlet.server.service.ProducerEndpointTest.registrationContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The persistent state of portlets over SOAP: clones and their preferences, the preference rules,
 * resources, and export, import and copy of portlets.
 */
public class PortletStateTest
{
    /** The producer asks for a cookie per user (initCookie); the HTTP session holds the portlet sessions. */
    @BeforeClass
    public static void newConsumer()
    {
        // The returned cookie manager is not kept; the consumer it sets up serves all tests of the
        // class.
        Producer.newConsumer();
    }

    /** One portlet window of a consumer: its registration, portlet, portlet session and navigational state. */
    static final class Window
    {
        final int mVersion;
        final String mRegistration;
        final String mPortlet;
        /**
         * Null until the producer begins a session for this window; once set, every later call
         * sends it in the runtime context.
         */
        String mSession;
        /**
         * Null until a store succeeds, so the first render asks for the initial view.
         */
        String mNavigationalState;
        /**
         * The markup of the last render, whose form store submits.
         */
        String mMarkup;

        Window(int version, String registration, String portlet) throws Exception
        {
            mVersion = version;
            mRegistration = registration;
            mPortlet = portlet;
            // Asked once per window, so the producer's cookie is in place before the first render.
            initCookie(version, registration);
        }

        private String contexts()
        {
            // The user is alice in category "user", unlike the admin default of MarkupTest.
            return registrationContext(mRegistration) + portletContext(mPortlet) + MarkupTest.runtimeContext(mVersion, mSession)
                + MarkupTest.userContext("alice", "user");
        }

        private String markupParams()
        {
            return MarkupTest.markupParams("wsrp:view", "wsrp:normal", mNavigationalState);
        }

        /** getMarkup; the markup, kept with the session the producer began. */
        String render() throws Exception
        {
            Document answer = Producer.call(mVersion, "<types:getMarkup>" + contexts() + markupParams() + "</types:getMarkup>");
            assertNull(Producer.faultCode(answer));
            // A continuing session answers without a sessionID, so the ID is replaced only when
            // one comes back; overwriting with null would lose the session.
            if (Producer.value(answer, "sessionID") != null) {
                mSession = Producer.value(answer, "sessionID");
            }
            mMarkup = Producer.value(answer, "markupString");
            return mMarkup;
        }

        /** Submits the rendered form `prefs` storing name = value; the performBlockingInteraction answer. */
        Document store(String portletStateChange, String name, String value) throws Exception
        {
            Document answer = MarkupTest.submit(mVersion, mRegistration, mPortlet, mSession, mMarkup, portletStateChange,
                                                name, value);
            // On a fault the navigational state is left as it was, so the next render shows the
            // view before the failed store.
            if (Producer.faultCode(answer) == null) {
                mNavigationalState = Producer.value(answer, "navigationalState");
            }
            return answer;
        }
    }

    static void initCookie(int version, String registration) throws Exception
    {
        assertNull(Producer.faultCode(Producer.call(version, "<types:initCookie>" + registrationContext(registration) + "</types:initCookie>")));
    }

    static String clone(int version, String registration, String portlet) throws Exception
    {
        // Clones the given portlet within the registration and returns the clone's handle after
        // checking for no fault.
        Document clone = Producer.call(version, "<types:clonePortlet>" + registrationContext(registration)
            + portletContext(portlet) + "</types:clonePortlet>");
        assertNull(Producer.faultCode(clone));
        return Producer.value(clone, "portletHandle");
    }

    static String greeting(String markup)
    {
        // Takes the first greeting span; its text runs up to the next '<'.
        Matcher m = Pattern.compile("<span id=\"greeting\">([^<]*)</span>").matcher(markup);
        assertTrue(markup, m.find());
        return m.group(1);
    }

    /** A clone that stores a greeting of its own. */
    static String cloneWithGreeting(int version, String registration, String greeting) throws Exception
    {
        // The clone of "0" is rendered first, giving the window its session and form, and then
        // stores the greeting in place with readWrite.
        String clone = clone(version, registration, "0");
        Window window = new Window(version, registration, clone);
        window.render();
        assertNull(Producer.faultCode(window.store("readWrite", "greeting", greeting)));
        return clone;
    }

    @Test
    public void aCloneKeepsItsOwnPreferencesAcrossARestartUntilDestroyed() throws Exception
    {
        // Indexed by version, so index 0 is unused.
        String[] registrations = new String[3];
        String[] clones = new String[3];
        for (int version = 1; version <= 2; version++) {
            registrations[version] = register(version);
            clones[version] = cloneWithGreeting(version, registrations[version], "Hi v" + version);
        }
        // The clones and their greetings must still be there after the producer restarts.
        Producer.restart();
        for (int version = 1; version <= 2; version++) {
            String registration = registrations[version];
            Window clone = new Window(version, registration, clones[version]);
            assertEquals("Hi v" + version, greeting(clone.render()));
            // The offered portlet still shows its default greeting, unaffected by the clones.
            assertEquals("Hello", greeting(new Window(version, registration, "0").render()));

            Document destroyed = Producer.call(version, "<types:destroyPortlets>" + registrationContext(registration)
                + "<types:portletHandles>" + clones[version] + "</types:portletHandles><types:portletHandles>0</types:portletHandles>"
                + "</types:destroyPortlets>");
            assertNull(Producer.faultCode(destroyed));
            // the producer-offered portlet is not destroyed
            assertEquals("0", Producer.value(destroyed, "portletHandle"));
            // The destroyed clone's handle is refused even with the window's earlier session.
            assertEquals("InvalidHandle", Producer.faultCode(Producer.call(version, "<types:getMarkup>"
                + clone.contexts() + clone.markupParams() + "</types:getMarkup>")));
        }
    }

    @Test
    public void preferencesDefaultFromPortletXmlAndRefuseForbiddenWrites() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = register(version);
            Window offered = new Window(version, registration, "0");
            String markup = offered.render();
            assertEquals("Hello", greeting(markup));
            assertTrue(markup, markup.contains("<span id=\"signature\">The producer</span>"));
            // without cloneBeforeWrite the producer-offered portlet's preferences are read-only
            Document answer = offered.store("readWrite", "greeting", "Hi");
            // The refusal is no fault and yields no clone; the portlet reports it in its markup
            // instead.
            assertNull(Producer.faultCode(answer));
            assertNull(Producer.value(answer, "portletHandle"));
            markup = offered.render();
            assertTrue(markup, markup.contains("Preference greeting is read-only"));
            assertEquals("Hello", greeting(markup));

            Window clone = new Window(version, registration, clone(version, registration, "0"));
            clone.render();
            // read-only in portlet.xml
            assertNull(Producer.faultCode(clone.store("readWrite", "signature", "Mallory")));
            markup = clone.render();
            assertTrue(markup, markup.contains("Preference signature is read-only"));
            assertTrue(markup, markup.contains("<span id=\"signature\">The producer</span>"));
            // the consumer allows no change of the portlet's state
            assertEquals("PortletStateChangeRequired", Producer.faultCode(clone.store("readOnly", "greeting", "Hi")));
            assertEquals("Hello", greeting(clone.render()));
        }
    }

    /** WSRP 2 resource parameters: those of a markup request (MimeRequest) and the resource's ID. */
    static String resourceParams(String resourceID)
    {
        // The parameters of a markup request plus the resource ID; the MIME types take any type.
        return "<types:resourceParams><types:secureClientCommunication>false</types:secureClientCommunication>"
            + "<types:locales>en</types:locales><types:mimeTypes>*/*</types:mimeTypes><types:mode>wsrp:view</types:mode>"
            + "<types:windowState>wsrp:normal</types:windowState><types:resourceID>" + resourceID + "</types:resourceID></types:resourceParams>";
    }

    @Test
    public void resourceUrlsOfTheMarkupAndGetResourceServeTheResource() throws Exception
    {
        // get answers status and body, and index 1 is the body; the logo is first fetched straight
        // from the web application to compare against.
        String logo = Producer.get("example/logo.svg")[1];
        assertTrue(logo, logo.startsWith("<svg"));
        for (int version = 1; version <= 2; version++) {
            Window window = new Window(version, register(version), "0");
            // On the first render, before any portlet session exists, the resource URL points
            // straight at the file.
            assertTrue(window.render().contains("wsrp-url=" + URLEncoder.encode(Producer.start() + "example/logo.svg", "UTF-8")));
            // once the portlet session exists, resource URLs go through the resource servlet
            window.render();
            // The second render's markup now holds the resource-servlet URL.
            String url = URLDecoder.decode(MarkupTest.find(window.mMarkup, "wsrp-url=([^&]*)&"), "UTF-8");
            assertTrue(url, url.startsWith(Producer.start() + "portletresource/") && url.endsWith("/example/logo.svg"));
            // Served under "portletresource/", the path returns the same bytes as the direct
            // fetch.
            String path = url.substring(Producer.start().length());
            assertEquals(logo, Producer.get(path)[1]);
            // The same servlet path must not reach WEB-INF: the answer is no 200 and holds no
            // web.xml content.
            String[] inside = Producer.get(path.replace("/example/logo.svg", "/WEB-INF/web.xml"));
            assertTrue(inside[1], !"200".equals(inside[0]) && !inside[1].contains("<web-app"));
        }

        // the resource ID of the markup (web.xml sets oracle.wsrp.server.useresourceoperation): the context path and the path in it
        Window window = new Window(2, register(2), "0");
        // The resource ID is the context path followed by the path inside it.
        String resourceID = URLDecoder.decode(MarkupTest.find(window.render(), "wsrp-resourceID=([^&]*)&"), "UTF-8");
        assertEquals(Producer.CONTEXT_PATH + "/example/logo.svg", resourceID);
        // getResource exists only in version 2, so the window is built for version 2.
        Document resource = Producer.call(2, "<types:getResource>" + window.contexts() + resourceParams(resourceID)
            + "</types:getResource>");
        assertNull(Producer.faultCode(resource));
        // The resource comes back Base64-encoded in markupBinary.
        assertEquals(logo, new String(Base64.getDecoder().decode(Producer.value(resource, "markupBinary")), "UTF-8"));
        // the file is read and closed
        assertEquals(Collections.emptyList(), Producer.openFiles("/example/logo.svg"));
        // A resource ID under WEB-INF is refused with a fault.
        assertEquals("OperationFailed", Producer.faultCode(Producer.call(2, "<types:getResource>" + window.contexts()
            + resourceParams(Producer.CONTEXT_PATH + "/WEB-INF/web.xml") + "</types:getResource>")));
    }

    @Test
    public void exportedPortletsImportWithTheirPreferences() throws Exception
    {
        String registration = register(2);
        String clone = cloneWithGreeting(2, registration, "Exported");
        // Exports the clone together with a handle that names no portlet.
        Document export = Producer.call(2, "<types:exportPortlets>" + registrationContext(registration)
            + portletContext(clone) + portletContext("0:no-such-clone") + "</types:exportPortlets>");
        // The unknown handle does not fault the whole export; it is listed with its own fault code
        // while the clone's data is still returned.
        assertNull(Producer.faultCode(export));
        assertEquals("InvalidHandle", Producer.value(export, "faultCode"));
        assertEquals("0:no-such-clone", Producer.value(export, "portletHandles"));

        String other = register(2);
        // The export data goes into an import item under ID i1, which the answer reports back with
        // the new handle.
        String importPortlet = "<types:importPortlet><types:importID>i1</types:importID><types:exportData>"
            + Producer.value(export, "exportData") + "</types:exportData></types:importPortlet>";
        // The import runs under a second registration, with the export context passed on
        // unchanged.
        Document imported = Producer.call(2, "<types:importPortlets>" + registrationContext(other) + "<types:importContext>"
            + Producer.value(export, "exportContext") + "</types:importContext>" + importPortlet + "</types:importPortlets>");
        assertNull(Producer.faultCode(imported));
        assertEquals("i1", Producer.value(imported, "importID"));
        // The imported portlet renders the greeting it was exported with.
        assertEquals("Exported", greeting(new Window(2, other, Producer.value(imported, "portletHandle")).render()));
        // export data of another format
        assertEquals("OperationFailed", Producer.faultCode(Producer.call(2, "<types:importPortlets>" + registrationContext(other)
            + "<types:importContext>b3RoZXI=</types:importContext>" + importPortlet + "</types:importPortlets>")));
    }

    @Test
    public void copiedPortletsKeepTheirPreferences() throws Exception
    {
        String from = register(2);
        String clone = cloneWithGreeting(2, from, "Copied");
        String to = register(2);
        // Copies the clone from the first registration into the second in one call.
        Document copied = Producer.call(2, "<types:copyPortlets><types:toRegistrationContext><types:registrationHandle>" + to
            + "</types:registrationHandle></types:toRegistrationContext><types:fromRegistrationContext><types:registrationHandle>"
            + from + "</types:registrationHandle></types:fromRegistrationContext>"
            + "<types:fromPortletContexts><types:portletHandle>" + clone + "</types:portletHandle></types:fromPortletContexts>"
            + "</types:copyPortlets>");
        assertNull(Producer.faultCode(copied));
        // The answer names the source handle with the copy's new handle.
        assertEquals(clone, Producer.value(copied, "fromPortletHandle"));
        String copy = Producer.value(copied, "portletHandle");
        assertEquals("Copied", greeting(new Window(2, to, copy).render()));
        // the copy belongs to the target registration only
        assertEquals("InvalidHandle", Producer.faultCode(Producer.call(2, "<types:getPortletDescription>"
            + registrationContext(from) + portletContext(copy) + "</types:getPortletDescription>")));
    }
}
