package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

import javax.portlet.PortletRequest;

/**
 * The request headers of a portlet request. A portlet request has no headers
 * of its own; the portal passes them on as request properties.
 */
public class PortletRequestHeaders
{
  private final PortletRequest mPortletRequest;

  public PortletRequestHeaders(PortletRequest request)
  {
    mPortletRequest = request;
  }

  /**
   * Returns the first value of the header, or null when it is absent.
   */
  public String getHeader(String name)
  {
    return mPortletRequest.getProperty(name);
  }

  public Enumeration getHeaders(String name)
  {
    return mPortletRequest.getProperties(name);
  }

  public Enumeration getHeaderNames()
  {
    return mPortletRequest.getPropertyNames();
  }
}
