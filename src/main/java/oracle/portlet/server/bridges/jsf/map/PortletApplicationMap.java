/*
 * Exposes the attributes of a PortletContext as a map: reads, writes, removals and name listing
 * each go straight to the wrapped context, so a change made through this map is seen by any other
 * code holding the same context.
 */
package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

import javax.portlet.PortletContext;

/**
 * The ApplicationMap for a Portlet application context provides
 * access to the PortletContext attributes.
 */
public class PortletApplicationMap extends PortletAbstractMap
{
  private final PortletContext mPortletContext;

  /**
   * Takes an Object so callers can pass whatever context the environment supplies; a null argument
   * is rejected along with any non-PortletContext, because instanceof is false for null, and both
   * throw IllegalArgumentException.
   */
  public PortletApplicationMap(Object context)
  {
    if (context instanceof PortletContext)
    {
      mPortletContext = (PortletContext) context;
    }
    else
    {
      throw new IllegalArgumentException(
          "Only supported in a portlet environment");
    }
  }

  public Object getAttribute(String key)
  {
    if (mPortletContext != null)
    {
      return mPortletContext.getAttribute(key);
    }
    throw new IllegalArgumentException(
        "Only supported in a portlet environment");
  }

  public void setAttribute(String key, Object value)
  {
    if (mPortletContext != null)
    {
      mPortletContext.setAttribute(key, value);
    }
  }

  public void removeAttribute(String key)
  {
    if (mPortletContext != null)
    {
      mPortletContext.removeAttribute(key);
    }
  }

  public Enumeration getAttributeNames()
  {
    if (mPortletContext != null)
    {
      return mPortletContext.getAttributeNames();
    }
    throw new IllegalArgumentException(
        "Only supported in a portlet environment");
  }
}
