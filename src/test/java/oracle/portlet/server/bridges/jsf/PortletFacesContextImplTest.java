/*
 * Tests PortletFacesContextImpl against portlet objects faked with dynamic proxies, whose calls
 * read and write plain maps held by the test. Each test builds one or more contexts through
 * context(), which fakes the config, portlet context, request, response and action URL for a given
 * request type, portlet mode and _VIEW_ID parameter. The render-parameter and URL-parameter maps
 * are shared by all contexts of one test, so what one context writes can be checked after another
 * acts. Every context made is released after each test.
 */
package oracle.portlet.server.bridges.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.junit.After;
import org.junit.Test;

import oracle.portlet.server.bridges.jsf.utils.URLUtils;

/**
 * The view id of a portlet request reaches JSF from "_VIEW_ID" or "DefaultPage.<mode>", crosses
 * from an action to its render as a render parameter, the bridge listeners bracket the request
 * while the context is the current one, and the messages of an action reach its renders.
 */
public class PortletFacesContextImplTest
{
    /**
     * Any call on a faked portlet context is answered from this map, so it holds the context
     * attributes; the listener test puts the bridge's listener list here.
     */
    private final Map<String, Object> mContextAttributes = new HashMap<String, Object>();
    /**
     * Receives every call on a faked response other than createActionURL, taken as a name and a
     * value, so it records the render parameters an action sets.
     */
    private final Map<String, String> mRenderParameters = new HashMap<String, String>();
    /**
     * Receives every call on the faked action URL other than toString, keeping only the first
     * value when an array is passed.
     */
    private final Map<String, String> mUrlParameters = new HashMap<String, String>();
    /**
     * Every context made by context(), so release() can free them even when an assertion fails
     * midway through a test.
     */
    private final List<FacesContext> mContexts = new ArrayList<FacesContext>();

    @After
    public void release()
    {
        for (FacesContext context : mContexts)
            context.release();
    }

    /**
     * Without a _VIEW_ID parameter the view id comes from the init parameter DefaultPage.<mode>,
     * and a given parameter takes its place; HELP has no such init parameter, so there is no path
     * info.
     */
    @Test
    public void viewIdFromParameterOrModeDefaultPage()
    {
        ExternalContext ec = context(RenderRequest.class, PortletMode.EDIT, null).getExternalContext();
        assertEquals("/edit.jsp", ec.getRequestPathInfo());
        // The request map is read back from the faked request's attribute map, so this attribute
        // is there only if the context stored it with setAttribute.
        assertEquals("/edit.jsp", ec.getRequestMap().get("javax.servlet.include.path_info"));
        ec = context(RenderRequest.class, PortletMode.EDIT, "/other.jsp").getExternalContext();
        assertEquals("/other.jsp", ec.getRequestPathInfo());
        assertNull(context(RenderRequest.class, PortletMode.HELP, null).getExternalContext().getRequestPathInfo());
    }

    @Test
    public void actionURLCarriesViewIdToActionAndItsRender()
    {
        // As PortletViewHandlerImpl hands the form's URL to encodeActionURL in a render; JSF's
        // writer escapes the "&" of the portlet URL itself.
        String url = URLUtils.appendURLArguments("/ctx/a.jsp", new String[] {"_VIEW_ID", "/a b.jsp"});
        // The fake URL's toString holds the entity "&amp;", while the expected result has a plain
        // '&'.
        assertEquals("wsrp_rewrite?a=1&b=2/wsrp_rewrite",
            context(RenderRequest.class, PortletMode.VIEW, null).getExternalContext().encodeActionURL(url));
        // The view id put on the faces URL reaches the portlet action URL as a parameter, with its
        // space kept as written.
        assertEquals("/a b.jsp", mUrlParameters.get("_VIEW_ID"));
        // As FacesPortlet hands the view id after an action.
        context(ActionRequest.class, PortletMode.VIEW, "/a b.jsp").getExternalContext().encodeActionURL("/next.jsp");
        // An action context answers encodeActionURL by setting the target as the _VIEW_ID render
        // parameter on its response, in place of the view id it was requested with.
        assertEquals("/next.jsp", mRenderParameters.get("_VIEW_ID"));
    }

    @Test
    public void listenersBracketTheCurrentContext()
    {
        final List<String> calls = new ArrayList<String>();
        // Registered under the listener key plus "p", the portlet name that the faked config
        // returns.
        mContextAttributes.put(FacesPortlet.CTXT_ATTR_BRIDGE_LIFECYCLE_LISTENERS + "p",
            new ArrayList<Object>(Collections.singletonList(new FacesBridgeLifecycleListener() {
                public void onLoad(PortletContext context) { }
                public void onUnload(PortletContext context) { }
                public void onBeginRequest(String viewId, PortletRequest request, PortletResponse response) {
                    // Records the view id and whether any FacesContext is current at the time of
                    // the call.
                    calls.add("begin " + viewId + " " + (FacesContext.getCurrentInstance() != null));
                }
                public void onEndRequest(String viewId, PortletRequest request, PortletResponse response) {
                    calls.add("end " + viewId + " " + (FacesContext.getCurrentInstance() != null));
                }
            })));
        FacesContext context = context(RenderRequest.class, PortletMode.VIEW, null);
        assertSame(context, FacesContext.getCurrentInstance());
        // Released twice, while the expected list holds a single end call, so a second release
        // must not call onEndRequest again.
        context.release();
        context.release();
        assertNull(FacesContext.getCurrentInstance());
        // Both calls see no current FacesContext, and both get the view id taken from
        // DefaultPage.view.
        assertEquals("[begin /view.jsp false, end /view.jsp false]", calls.toString());
    }

    @Test
    public void messagesOfAnActionReachTheRendersUntilTheNextAction() throws Exception
    {
        // One listener and one view root serve every action and render in this test, while each
        // context gets a fresh request attribute map.
        PortletPhaseListenerImpl listener = new PortletPhaseListenerImpl();
        UIViewRoot root = new UIViewRoot();
        FacesContext action = context(ActionRequest.class, PortletMode.VIEW, null);
        action.setViewRoot(root);
        action.addMessage(null, new FacesMessage("not valid"));
        listener.saveFacesMessageState(action);
        assertEquals("[not valid]", renderedMessages(listener, root));

        // the next action has no message
        action = context(ActionRequest.class, PortletMode.VIEW, null);
        action.setViewRoot(root);
        // Saving an action with no messages must clear what the first action saved, so the next
        // render shows none.
        listener.saveFacesMessageState(action);
        assertEquals("[]", renderedMessages(listener, root));
    }

    /** The summaries of the messages that a render of the view shows. */
    private String renderedMessages(PortletPhaseListenerImpl listener, UIViewRoot root)
    {
        FacesContext render = context(RenderRequest.class, PortletMode.VIEW, null);
        render.setViewRoot(root);
        // A fresh render context is built for each check, so its messages come only from this
        // restore.
        listener.restoreFacesMessageState(render);
        List<String> summaries = new ArrayList<String>();
        for (Iterator<?> i = render.getMessages(); i.hasNext();)
            summaries.add(((FacesMessage) i.next()).getSummary());
        return summaries.toString();
    }

    private FacesContext context(Class<?> requestType, final PortletMode mode, final String viewIdParam)
    {
        // Request attributes live per context, so nothing set on one request is seen by another.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final Map<String, String> init = new HashMap<String, String>();
        init.put("DefaultPage.view", "/view.jsp");
        init.put("DefaultPage.edit", "/edit.jsp");
        // Any call on the portlet context, such as getAttribute, is answered from the test's
        // context attributes by its first argument.
        final PortletContext portletContext = (PortletContext) fake(PortletContext.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return mContextAttributes.get(args[0]);
            }
        });
        // Other config calls are taken as getInitParameter; HELP has no DefaultPage entry, so its
        // lookup yields null.
        PortletConfig config = (PortletConfig) fake(PortletConfig.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getPortletName")) return "p";
                if (method.equals("getPortletContext")) return portletContext;
                return init.get(args[0]);
            }
        });
        // Only the _VIEW_ID parameter has a value; setAttribute stores into the map, and any other
        // call is answered as getAttribute from it.
        PortletRequest request = (PortletRequest) fake(requestType, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getPortletMode")) return mode;
                if (method.equals("getParameter")) return "_VIEW_ID".equals(args[0]) ? viewIdParam : null;
                if (method.equals("setAttribute")) return attributes.put((String) args[0], args[1]);
                return attributes.get(args[0]);
            }
        });
        final PortletURL actionURL = (PortletURL) fake(PortletURL.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // Java proxies also route toString to the handler, so this is the URL text the
                // context receives.
                if (method.equals("toString")) return "wsrp_rewrite?a=1&amp;b=2/wsrp_rewrite";
                return mUrlParameters.put((String) args[0],
                    args[1] instanceof String ? (String) args[1] : ((String[]) args[1])[0]);
            }
        });
        // An action request pairs with an ActionResponse, any other request type with a
        // RenderResponse.
        PortletResponse response = (PortletResponse) fake(requestType == ActionRequest.class ? ActionResponse.class : RenderResponse.class,
            new Answer() {
                public Object answer(String method, Object[] args) {
                    if (method.equals("createActionURL")) return actionURL;
                    return mRenderParameters.put((String) args[0], (String) args[1]);
                }
            });
        FacesContext context = new PortletFacesContextImpl(config, request, response);
        mContexts.add(context);
        return context;
    }

    private interface Answer
    {
        Object answer(String method, Object[] args);
    }

    /**
     * Every call on the proxy, toString included, is handed to the answer by method name; args is
     * null for a method without parameters.
     */
    private static Object fake(Class<?> type, final Answer answer)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (proxy, method, args) -> answer.answer(method.getName(), args));
    }
}
