package oracle.portlet.server.bridges.jsf;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.FacesException;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import oracle.portlet.server.bridges.jsf.map.LocalesIterator;
import oracle.portlet.server.bridges.jsf.map.PortletAbstractMap;
import oracle.portlet.server.bridges.jsf.map.PortletApplicationMap;
import oracle.portlet.server.bridges.jsf.map.PortletInitParameterMap;
import oracle.portlet.server.bridges.jsf.map.PortletRequestHeaderMap;
import oracle.portlet.server.bridges.jsf.map.PortletRequestHeaders;
import oracle.portlet.server.bridges.jsf.map.PortletRequestMap;
import oracle.portlet.server.bridges.jsf.map.PortletRequestParameterMap;
import oracle.portlet.server.bridges.jsf.map.PortletRequestParameterValuesMap;
import oracle.portlet.server.bridges.jsf.utils.URLUtils;

/**
 * ExternalContext over a portlet request, response and context.
 */

/*
 * The view id of the request is the "_VIEW_ID" request parameter, or, without
 * it, the portlet's "DefaultPage.<mode>" init parameter. It reaches JSF as the
 * request path info (the servlet path is empty, as for a servlet mapped to
 * "/*"), and as the "javax.servlet.include.path_info" request map entry that
 * the JSF restore view phase reads first.
 */
public class PortletExternalContextImpl extends ExternalContext {

  /**
   * The request parameter carrying the view id; PortletViewHandlerImpl adds it
   * to action URLs.
   */
  private static final String VIEW_ID = "_VIEW_ID";

  private PortletContext  mPortletContext;
  private PortletRequest  mRequest;
  private PortletResponse mResponse;
  private String          mViewId;

  private Map mApplicationMap = null;
  private Map mSessionMap = null;
  private Map mRequestMap = null;
  private Map mRequestParameterMap = null;
  private Map mRequestParameterValuesMap = null;
  private Map mRequestHeaderMap = null;
  private Map mRequestHeaderValuesMap = null;
  private Map mInitParameterMap = null;

  public PortletExternalContextImpl(PortletConfig config, PortletRequest request,
                                    PortletResponse response)
  {
    mPortletContext = config.getPortletContext();
    mRequest = request;
    mResponse = response;
    mViewId = request.getParameter(VIEW_ID);
    if ( mViewId == null ) {
      mViewId = config.getInitParameter(FacesPortlet.PARAM_DEFAULT_PAGE_PREFIX +
                                        request.getPortletMode().toString());
    }
    if ( mViewId != null ) {
      getRequestMap().put("javax.servlet.include.path_info", mViewId);
    }
  }

  /**
   * The view id this request renders or posts to; null when neither the
   * request nor the mode's default page names one.
   */
  public String getViewId() {
    return mViewId;
  }

  /**
   * Includes the view through the portlet request dispatcher. Only a render
   * request can include; the response gets the request's preferred content
   * type first if the portlet set none.
   */
  public void dispatch(String path) throws IOException {
    if ( !(mRequest instanceof RenderRequest) ) {
      throw new IllegalStateException("dispatch is only supported in a render request: " + path);
    }
    PortletRequestDispatcher dispatcher = mPortletContext.getRequestDispatcher(path);
    if ( dispatcher == null ) {
      throw new FacesException("No request dispatcher for " + path);
    }
    RenderRequest request = (RenderRequest)mRequest;
    RenderResponse response = (RenderResponse)mResponse;
    if ( response.getContentType() == null ) {
      response.setContentType(request.getResponseContentType());
    }
    try {
      dispatcher.include(request, response);
    } catch ( PortletException e ) {
      throw new FacesException(e);
    }
  }

  /**
   * The view id is the URL's "_VIEW_ID" argument, or the URL itself when it
   * has none (FacesPortlet passes the bare view id after an action). In a
   * render request the result is a portlet action URL with the URL's
   * arguments; in an action request the view id becomes the "_VIEW_ID"
   * render parameter of the following render and the URL is returned as is.
   */
  public String encodeActionURL(String url) {
    Map args = URLUtils.getURLArguments(url);
    String[] viewIds = (String[])args.get(VIEW_ID);
    String viewId = viewIds != null ? viewIds[0] : url;
    if ( mResponse instanceof ActionResponse ) {
      ((ActionResponse)mResponse).setRenderParameter(VIEW_ID, viewId);
      return url;
    }
    PortletURL actionURL = ((RenderResponse)mResponse).createActionURL();
    Iterator names = args.keySet().iterator();
    while ( names.hasNext() ) {
      String name = (String)names.next();
      actionURL.setParameter(name, (String[])args.get(name));
    }
    if ( viewIds == null ) {
      actionURL.setParameter(VIEW_ID, viewId);
    }
    return toPlainURL(actionURL.toString());
  }

  /**
   * Only a render response has a namespace; in an action request the name is
   * returned unchanged.
   */
  public String encodeNamespace(String name) {
    if ( mResponse instanceof RenderResponse ) {
      return ((RenderResponse)mResponse).getNamespace() + name;
    }
    return name;
  }

  public String encodeResourceURL(String url) {
    return toPlainURL(mResponse.encodeURL(url));
  }

  public Map getApplicationMap() {
    if ( mApplicationMap == null ) {
      mApplicationMap = new PortletApplicationMap(mPortletContext);
    }
    return mApplicationMap;
  }

  public String getAuthType() {
    return mRequest.getAuthType();
  }

  public Object getContext() {
    return mPortletContext;
  }

  public String getInitParameter(String name) {
    return mPortletContext.getInitParameter(name);
  }

  public Map getInitParameterMap() {
    if ( mInitParameterMap == null ) {
      mInitParameterMap = new PortletInitParameterMap(mPortletContext);
    }
    return mInitParameterMap;
  }

  public String getRemoteUser() {
    return mRequest.getRemoteUser();
  }

  public Object getRequest() {
    return mRequest;
  }

  public String getRequestContextPath() {
    return mRequest.getContextPath();
  }

  /**
   * Portlet requests carry no cookies.
   */
  public Map getRequestCookieMap() {
    return Collections.EMPTY_MAP;
  }

  public Map getRequestHeaderMap() {
    if ( mRequestHeaderMap == null ) {
      mRequestHeaderMap = new PortletRequestHeaderMap(new PortletRequestHeaders(mRequest));
    }
    return mRequestHeaderMap;
  }

  public Map getRequestHeaderValuesMap() {
    if ( mRequestHeaderValuesMap == null ) {
      mRequestHeaderValuesMap = new PortletRequestHeaderValuesMap(new PortletRequestHeaders(mRequest));
    }
    return mRequestHeaderValuesMap;
  }

  public Locale getRequestLocale() {
    return mRequest.getLocale();
  }

  public Iterator getRequestLocales() {
    return new LocalesIterator(mRequest.getLocales());
  }

  public Map getRequestMap() {
    if ( mRequestMap == null ) {
      mRequestMap = new PortletRequestMap(mRequest);
    }
    return mRequestMap;
  }

  public Map getRequestParameterMap() {
    if ( mRequestParameterMap == null ) {
      mRequestParameterMap = new PortletRequestParameterMap(mRequest);
    }
    return mRequestParameterMap;
  }

  public Iterator getRequestParameterNames() {
    return Collections.list(mRequest.getParameterNames()).iterator();
  }

  public Map getRequestParameterValuesMap() {
    if ( mRequestParameterValuesMap == null ) {
      mRequestParameterValuesMap = new PortletRequestParameterValuesMap(mRequest);
    }
    return mRequestParameterValuesMap;
  }

  public String getRequestPathInfo() {
    return mViewId;
  }

  public String getRequestServletPath() {
    return "";
  }

  public URL getResource(String path) throws MalformedURLException {
    return mPortletContext.getResource(path);
  }

  public InputStream getResourceAsStream(String path) {
    return mPortletContext.getResourceAsStream(path);
  }

  public Set getResourcePaths(String path) {
    return mPortletContext.getResourcePaths(path);
  }

  public Object getResponse() {
    return mResponse;
  }

  public Object getSession(boolean create) {
    return mRequest.getPortletSession(create);
  }

  public Map getSessionMap() {
    if ( mSessionMap == null ) {
      mSessionMap = new PortletSessionMap(mRequest);
    }
    return mSessionMap;
  }

  public Principal getUserPrincipal() {
    return mRequest.getUserPrincipal();
  }

  public boolean isUserInRole(String role) {
    return mRequest.isUserInRole(role);
  }

  public void log(String message) {
    mPortletContext.log(message);
  }

  public void log(String message, Throwable exception) {
    mPortletContext.log(message, exception);
  }

  /**
   * Only an action response can redirect; the JSF response is then complete.
   */
  public void redirect(String url) throws IOException {
    if ( !(mResponse instanceof ActionResponse) ) {
      throw new IllegalStateException("redirect is only supported in an action request: " + url);
    }
    ((ActionResponse)mResponse).sendRedirect(url);
    FacesContext.getCurrentInstance().responseComplete();
  }

  /**
   * The portlet response writes its URLs ready for markup, with "&amp;"
   * between the arguments; JSF's response writer does that escaping itself
   * (and would break an "&amp;" it is given), so it gets plain "&".
   */
  private static String toPlainURL(String url) {
    return url.replace("&amp;", "&");
  }

  /**
   * The session scope of JSF is the portlet scope of the portlet session, so
   * each portlet window keeps its own managed beans and views. Reading creates
   * no session; writing does.
   */
  private static final class PortletSessionMap extends PortletAbstractMap {
    private final PortletRequest mPortletRequest;

    PortletSessionMap(PortletRequest request) {
      mPortletRequest = request;
    }

    protected Object getAttribute(String key) {
      PortletSession session = mPortletRequest.getPortletSession(false);
      return session == null ? null : session.getAttribute(key);
    }

    protected void setAttribute(String key, Object value) {
      mPortletRequest.getPortletSession(true).setAttribute(key, value);
    }

    protected void removeAttribute(String key) {
      PortletSession session = mPortletRequest.getPortletSession(false);
      if ( session != null ) {
        session.removeAttribute(key);
      }
    }

    protected Enumeration getAttributeNames() {
      PortletSession session = mPortletRequest.getPortletSession(false);
      return session == null ? Collections.enumeration(Collections.EMPTY_LIST)
                             : session.getAttributeNames();
    }
  }

  /**
   * Every value of each request header, as a String array. Read-only.
   */
  private static final class PortletRequestHeaderValuesMap extends PortletAbstractMap {
    private final PortletRequestHeaders mHeaders;

    PortletRequestHeaderValuesMap(PortletRequestHeaders headers) {
      mHeaders = headers;
    }

    protected Object getAttribute(String key) {
      Enumeration values = mHeaders.getHeaders(key);
      if ( values == null || !values.hasMoreElements() ) {
        return null;
      }
      return Collections.list(values).toArray(new String[0]);
    }

    protected void setAttribute(String key, Object value) {
      throw new UnsupportedOperationException();
    }

    protected void removeAttribute(String key) {
      throw new UnsupportedOperationException();
    }

    protected Enumeration getAttributeNames() {
      return mHeaders.getHeaderNames();
    }
  }
}
