/*
 * Gives read-only map access to the headers held by a PortletRequestHeaders object, passing
 * lookups and name listing to it and refusing writes and removals with
 * UnsupportedOperationException.
 */
package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

/**
 * The RequestHeaderMap provides access to the portlet request headers.
 */
public class PortletRequestHeaderMap extends PortletAbstractMap
{
  private final PortletRequestHeaders mPortletRequestHeaders;

  /**
   * Stored as given with no null check, so a null argument fails only on the first lookup.
   */
  public PortletRequestHeaderMap(PortletRequestHeaders portletRequestHeaders)
  {
    mPortletRequestHeaders = portletRequestHeaders;
  }

  protected Object getAttribute(String key)
  {
    return mPortletRequestHeaders.getHeader(key);
  }

  protected void setAttribute(String key, Object value)
  {
    throw new UnsupportedOperationException();
  }

  protected void removeAttribute(String key)
  {
    throw new UnsupportedOperationException();
  }

  protected Enumeration getAttributeNames()
  {
    return mPortletRequestHeaders.getHeaderNames();
  }
}
