package oracle.portlet.server.containerimpl;

import java.net.MalformedURLException;
import java.net.URL;

import javax.portlet.PortletResponse;

import oracle.portlet.server.service.ThreadContext;
import oracle.portlet.utils.HTTPUtils;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * PortletResponse implementation core functionality that is shared by Portlet and
 * ResourceServing requests
 */
public class PortletResponseImpl implements PortletResponse {
	
  private static final String RESOURCE_SERVLET_PATH = "/portletresource";
  
	private PortletRequestImpl mPortletRequest;
	
  /**
   * Construct a PortletResponseImpl.
   * @param req the portlet request associated with this portlet response
   */
  public PortletResponseImpl(PortletRequestImpl req) {
    mPortletRequest = req;
  }

  public void addProperty(String key, String value) {
    if(key == null)
      throw new ContainerIllegalArgumentException("e3", new Object[] {"addProperty"});
  }

  public void setProperty(String key, String value) {
    if(key == null)
      throw new ContainerIllegalArgumentException("e3", new Object[] {"setProperty"});
  }

  /**
   * Encodes the specified URL by including session information, or, if encoding 
   * is not needed, returns the URL unchanged.
   * @param path the URL to be encoded, it could be relative or absolute
   * @return the encoded URL if encoding is needed; the unchanged URL otherwise
   */
  public String encodeURL(String path) {
    try {
      // Return if it is valid absolute url.
      new URL(path);
      return path;
    } catch (MalformedURLException mue) {
      // try and "correct" the path
      int length;
      // A relative path must start with '/'. Null or empty paths are rejected with e48.
      if (path == null || (length = path.length()) == 0 || path.charAt(0) != '/') {
        throw new ContainerIllegalArgumentException("e48", new Object [] {path == null ? "" : path});
      }
      String contextPath = mPortletRequest.getContextPath();
      // Only with an existing portlet session is a path under the context path routed through the
      // resource servlet. For example, "/app/img/a.gif" becomes
      // "/app/portletresource/<registration>/<session>/img/a.gif".
      if (mPortletRequest.getEntityReference().getPortletSession(false) != null && path.startsWith(contextPath)) {
        // rewrite path for portlet resource
        path = new SimpleStringBuffer(length + 50)
            .append(contextPath)
            .append(RESOURCE_SERVLET_PATH)
            .append('/')
            .append(HTTPUtils.encodeUTF(mPortletRequest.getConsumerRegistration().getRegistrationHandle()))
            .append('/')
            .append(HTTPUtils.encodeUTF(mPortletRequest.getEntityReference().getPortletSessionHandle()))
            .append(path.substring(contextPath.length()))
            .toString();
      }
      String requrl = ThreadContext.getServletRequest().getRequestURL().toString(); 
      try {
        // Resolving against the current request URL always makes the result absolute.
        URL url = new URL(new URL(requrl), path);
        return url.toString();
      }
      catch (MalformedURLException mue2) {
        throw new ContainerIllegalArgumentException("e48", new Object[] {path});
      }        
    }
  }

  /**
   * Return PortletRequest associated with this response.
   */
  public PortletRequestImpl getPortletRequest() {
    return mPortletRequest;
  }
}
