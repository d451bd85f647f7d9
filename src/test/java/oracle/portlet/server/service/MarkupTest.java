/*
 * Sends the WSRP markup operations (getMarkup, performBlockingInteraction, initCookie,
 * releaseSessions) as SOAP bodies built from string helpers, once for protocol version 1 and once
 * for version 2, and checks the answers through Producer. Each test registers, looks up the
 * offered portlet and renders it, then feeds what came back into the next call: a session ID from
 * one answer goes into the runtime context of the next, and submit reads the form's navigational
 * state and JSF view field out of rendered markup, so a submit must follow a render of the same
 * window. The cookie manager from Producer.newConsumer carries the producer's session cookie
 * between the calls of a test.
 */
package oracle.portlet.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The markup operations as a consumer uses them over SOAP on both endpoints: getMarkup of the
 * example JSF portlet, a form action through performBlockingInteraction and the render after it,
 * initCookie and releaseSessions. The consumer keeps the producer's cookie, as the portlet session
 * lives in the HTTP session.
 */
public class MarkupTest
{
    /**
     * Cookie store of the current consumer; initCookieAndReleaseSessions replaces it for each
     * version so that the cookie count checked after initCookie covers only that version's cookie.
     */
    private CookieManager mCookies;

    @Before
    public void newConsumer()
    {
        mCookies = Producer.newConsumer();
    }

    private static String escape(String text)
    {
        // The ampersand must be replaced first, or the ampersand of a produced "&lt;" would be
        // escaped again; for example "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c". Only
        // these two characters are escaped, which is enough for XML element text.
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** The session ID as each version carries it: v2 inside sessionParams. */
    static String runtimeContext(int version, String sessionID)
    {
        // A null session ID leaves the session element out, so the producer begins a new session;
        // otherwise version 1 puts sessionID directly in the runtime context and version 2 wraps
        // it in sessionParams. For example, version 2 with "s1" yields
        // "<types:sessionParams><types:sessionID>s1</types:sessionID></types:sessionParams>".
        return "<types:runtimeContext><types:userAuthentication>wsrp:none</types:userAuthentication>"
            + "<types:portletInstanceKey>k1</types:portletInstanceKey><types:namespacePrefix>ns1_</types:namespacePrefix>"
            + (sessionID == null ? "" : version == 1 ? "<types:sessionID>" + sessionID + "</types:sessionID>"
               : "<types:sessionParams><types:sessionID>" + sessionID + "</types:sessionID></types:sessionParams>")
            + "</types:runtimeContext>";
    }

    static String userContext(String key, String category)
    {
        // Key and category are inserted as given, while the profile is always Alice Smith; the
        // example view shows the given name from it.
        return "<types:userContext><types:userContextKey>" + key + "</types:userContextKey>"
            + "<types:userCategories>" + category + "</types:userCategories><types:profile><types:name>"
            + "<types:given>Alice</types:given><types:family>Smith</types:family></types:name></types:profile>"
            + "</types:userContext>";
    }

    static String markupParams(String mode, String windowState, String navigationalState)
    {
        // The navigational state comes from URLs whose parameters are joined by '&', so it is
        // escaped before going into the XML; null leaves the element out.
        return "<types:markupParams><types:secureClientCommunication>false</types:secureClientCommunication>"
            + "<types:locales>en</types:locales><types:mimeTypes>text/html</types:mimeTypes>"
            + "<types:mode>" + mode + "</types:mode><types:windowState>" + windowState + "</types:windowState>"
            + (navigationalState == null ? ""
               : "<types:navigationalState>" + escape(navigationalState) + "</types:navigationalState>")
            + "</types:markupParams>";
    }

    private static Document getMarkup(int version, String registration, String portlet, String sessionID,
                                      String user, String category, String mode, String windowState,
                                      String navigationalState) throws Exception
    {
        return Producer.call(version, "<types:getMarkup>" + ProducerEndpointTest.registrationContext(registration)
            + ProducerEndpointTest.portletContext(portlet) + runtimeContext(version, sessionID) + userContext(user, category)
            + markupParams(mode, windowState, navigationalState) + "</types:getMarkup>");
    }

    private static Document getMarkup(int version, String registration, String portlet, String sessionID,
                                      String navigationalState) throws Exception
    {
        // Defaults to user alice in category admin, view mode and normal window state.
        return getMarkup(version, registration, portlet, sessionID, "alice", "admin", "wsrp:view", "wsrp:normal",
                         navigationalState);
    }

    /** The markup of a getMarkup answer that is no fault. */
    private static String markup(Document answer)
    {
        // Fails the test on a fault before the markup is read, so callers get markup only from a
        // successful answer.
        assertNull(Producer.faultCode(answer));
        return Producer.value(answer, "markupString");
    }

    /** A part of the form's blocking action URL or a form field, found by <code>regex</code>'s group. */
    static String find(String markup, String regex)
    {
        // Only the first match counts; when the pattern does not match, the assertion fails with
        // the pattern as its message instead of group(1) throwing.
        Matcher matcher = Pattern.compile(regex).matcher(markup);
        assertTrue(regex, matcher.find());
        return matcher.group(1);
    }

    /**
     * Submits the example's form as a consumer does: the navigational state of the form's action
     * URL, its fields and hidden fields as form parameters.
     */
    static Document submit(int version, String registration, String portlet, String sessionID,
                                   String markup, String stateChange, String name, String value) throws Exception
    {
        // In the rendered form, the blocking action URL sits between wsrp_rewrite tokens with
        // "&amp;" between parameters; the state value ends at the next '&', quote or '/', and is
        // URL-decoded here, then escaped again by markupParams.
        String navigationalState = URLDecoder.decode(find(markup,
            "wsrp_rewrite\\?wsrp-urlType=blockingAction&amp;[^\"]*wsrp-navigationalState=([^&\"/]*)/wsrp_rewrite"), "UTF-8");
        // The JSF view state must go back as a form field, or the action cannot restore the
        // rendered view.
        String view = find(markup, "name=\"com.sun.faces.VIEW\" id=\"com.sun.faces.VIEW\" value=\"([^\"]*)\"");
        // The form's fields as the browser would post them: prefs:name and prefs:value for the
        // preference, prefs:store as the pressed button, the view state and the form's own id
        // field; stateChange becomes portletStateChange.
        return Producer.call(version, "<types:performBlockingInteraction>"
            + ProducerEndpointTest.registrationContext(registration) + ProducerEndpointTest.portletContext(portlet)
            + runtimeContext(version, sessionID) + userContext("alice", "admin")
            + markupParams("wsrp:view", "wsrp:normal", navigationalState)
            + "<types:interactionParams><types:portletStateChange>" + stateChange + "</types:portletStateChange>"
            + formParameter("prefs:name", name) + formParameter("prefs:value", value)
            + formParameter("prefs:store", "Store") + formParameter("com.sun.faces.VIEW", view)
            + formParameter("prefs", "prefs") + "</types:interactionParams></types:performBlockingInteraction>");
    }

    private static String formParameter(String name, String value)
    {
        // The value is escaped; the name is inserted into the attribute as given.
        return "<types:formParameters name=\"" + name + "\"><types:value>" + escape(value)
            + "</types:value></types:formParameters>";
    }

    @Test
    public void getMarkupRendersTheViewForTheUserOfTheUserContext() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = ProducerEndpointTest.register(version);
            String portlet = ProducerEndpointTest.offeredPortlet(version, registration);
            // No session and no navigational state: the first render of a new window.
            Document answer = getMarkup(version, registration, portlet, null, null);
            String markup = markup(answer);
            assertTrue(markup, markup.contains("action=\"wsrp_rewrite?wsrp-urlType=blockingAction&amp;"));
            assertTrue(markup.contains("<span id=\"user\">alice</span>"));
            assertTrue(markup.contains("<span id=\"givenName\">Alice</span>"));
            assertTrue(markup.contains("<span id=\"admin\">administrator</span>"));
            assertTrue(markup.contains("<span id=\"mode\">view</span>"));
            assertTrue(markup.contains("<span id=\"greeting\">Hello</span>"));
            // The URLs in the markup are wsrp_rewrite tokens, so the producer asks the consumer to
            // rewrite them.
            assertEquals("true", Producer.value(answer, "requiresRewriting"));
            String sessionID = Producer.value(answer, "sessionID");
            // The new session's ID starts with the portlet handle and a dot, which ties the
            // session to that portlet.
            assertTrue(sessionID, sessionID != null && sessionID.startsWith(portlet + "."));
        }
    }

    @Test
    public void userCategoriesReachTheRolesThroughTheRoleLinks() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = ProducerEndpointTest.register(version);
            String portlet = ProducerEndpointTest.offeredPortlet(version, registration);
            // the portlet's role name is no user category: the role link is
            String markup = markup(getMarkup(version, registration, portlet, null, "bob", "administrator",
                                             "wsrp:view", "wsrp:normal", null));
            assertTrue(markup, markup.contains("<span id=\"user\">bob</span>"));
            assertFalse(markup.contains("id=\"admin\""));
            // the minimal user is anonymous: no remote user, no user attributes
            markup = markup(getMarkup(version, registration, portlet, null, "wsrp:minimal", "admin",
                                      "wsrp:view", "wsrp:normal", null));
            assertFalse(markup, markup.contains("alice") || markup.contains("minimal") || markup.contains("Alice"));
        }
    }

    @Test
    public void performBlockingInteractionStoresAPreferenceInACloneThatTheNextRenderShows() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = ProducerEndpointTest.register(version);
            String portlet = ProducerEndpointTest.offeredPortlet(version, registration);
            Document rendered = getMarkup(version, registration, portlet, null, null);
            // The action runs in the session the render began, and cloneBeforeWrite lets the
            // producer clone the offered portlet before storing.
            Document action = submit(version, registration, portlet, Producer.value(rendered, "sessionID"),
                                     markup(rendered), "cloneBeforeWrite", "greeting", "Howdy");
            assertNull(Producer.faultCode(action));
            assertEquals("wsrp:view", Producer.value(action, "newMode"));
            assertEquals("wsrp:normal", Producer.value(action, "newWindowState"));
            String clone = Producer.value(action, "portletHandle");
            // A new handle unequal to the offered one means the write went to a clone.
            assertTrue(clone != null && !clone.equals(portlet));
            String sessionID = Producer.value(action, "sessionID");
            // The session moves to the clone and is named after it.
            assertTrue(sessionID, sessionID.startsWith(clone + "."));
            String navigationalState = Producer.value(action, "navigationalState");
            // The returned state carries the JSF view ID URL-encoded; "%2Fexample%2Fview.jsp"
            // decodes to "/example/view.jsp".
            assertTrue(navigationalState, navigationalState.contains("_VIEW_ID=%2Fexample%2Fview.jsp"));

            // Renders the clone in the moved session with the action's navigational state, as a
            // consumer does after an interaction.
            String markup = markup(getMarkup(version, registration, clone, sessionID, navigationalState));
            assertTrue(markup, markup.contains("<span id=\"greeting\">Howdy</span>"));
            assertTrue(markup.contains("Stored greeting = Howdy"));
            // the action's request bean
            assertTrue(markup.contains("name=\"prefs:value\" value=\"Howdy\""));
            // the clone is the consumer's: readWrite stores in place
            action = submit(version, registration, clone, sessionID, markup, "readWrite", "greeting", "Hi");
            assertNull(Producer.faultCode(action));
            // Storing in place returns no new handle.
            assertNull(Producer.value(action, "portletHandle"));
            markup = markup(getMarkup(version, registration, clone, sessionID, Producer.value(action, "navigationalState")));
            assertTrue(markup, markup.contains("<span id=\"greeting\">Hi</span>"));
            // the offered portlet keeps its own
            markup = markup(getMarkup(version, registration, portlet, null, null));
            assertTrue(markup, markup.contains("<span id=\"greeting\">Hello</span>"));
        }
    }

    @Test
    public void modesAndWindowStates() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            String registration = ProducerEndpointTest.register(version);
            String portlet = ProducerEndpointTest.offeredPortlet(version, registration);
            String markup = markup(getMarkup(version, registration, portlet, null, "alice", "admin",
                                             "wsrp:edit", "wsrp:maximized", null));
            assertTrue(markup, markup.contains("<span id=\"mode\">edit</span>"));
            // URLs in the markup carry the requested mode and window state URL-encoded, with ':'
            // written as %3A.
            assertTrue(markup, markup.contains("wsrp-mode=wsrp%3Aedit&amp;wsrp-windowState=wsrp%3Amaximized"));
            // The example portlet offers no help mode, and "my:state" is no window state it knows.
            assertEquals("UnsupportedMode", Producer.faultCode(getMarkup(version, registration, portlet, null,
                "alice", "admin", "wsrp:help", "wsrp:normal", null)));
            assertEquals("UnsupportedWindowState", Producer.faultCode(getMarkup(version, registration, portlet, null,
                "alice", "admin", "wsrp:view", "my:state", null)));
        }
    }

    @Test
    public void initCookieAndReleaseSessions() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            mCookies = Producer.newConsumer();
            String registration = ProducerEndpointTest.register(version);
            String portlet = ProducerEndpointTest.offeredPortlet(version, registration);
            PortletStateTest.initCookie(version, registration);
            // After initCookie the consumer holds exactly one cookie from the producer.
            assertEquals(1, mCookies.getCookieStore().getCookies().size());

            String sessionID = Producer.value(getMarkup(version, registration, portlet, null, null), "sessionID");
            // the session goes on: no new session context
            Document again = getMarkup(version, registration, portlet, sessionID, null);
            assertNotNull(markup(again));
            // A continuing session yields no new sessionID in the answer.
            assertNull(Producer.value(again, "sessionID"));

            // an ID that names no session is skipped
            Document released = Producer.call(version, "<types:releaseSessions>"
                + ProducerEndpointTest.registrationContext(registration)
                + "<types:sessionIDs>no-such-session</types:sessionIDs>"
                + "<types:sessionIDs>" + sessionID + "</types:sessionIDs></types:releaseSessions>");
            // The unknown ID causes no fault; the known session is still released.
            assertNull(Producer.faultCode(released));
            // Once released, the session's ID is refused.
            assertEquals("InvalidSession", Producer.faultCode(getMarkup(version, registration, portlet, sessionID, null)));

            // a cookie that names no session of the producer
            HttpCookie stale = new HttpCookie("JSESSIONID", "node0nosuchsession");
            stale.setPath("/");
            // Removing all cookies first leaves the stale one as the only cookie sent.
            mCookies.getCookieStore().removeAll();
            // Stored under the producer's start URI with path "/", so it goes with every request
            // to the producer.
            mCookies.getCookieStore().add(new URI(Producer.start()), stale);
            assertEquals("InvalidCookie", Producer.faultCode(getMarkup(version, registration, portlet, null, null)));
        }
    }
}
