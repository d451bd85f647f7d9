/*
 * Presents the init parameters of a PortletContext as a read-only map: lookups use
 * getInitParameter, names come from getInitParameterNames, and set or remove always throw
 * UnsupportedOperationException.
 */
package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

import javax.portlet.PortletContext;

/**
 * The InitParameterMap for a Portlet provides access to the PortletContext
 * init parameters. This object is read-only.
 */
public class PortletInitParameterMap extends PortletAbstractMap
{
  private final PortletContext mPortletContext;

  /**
   * As with the other portlet maps, a null or non-PortletContext argument throws
   * IllegalArgumentException.
   */
  public PortletInitParameterMap(Object context)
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
      // Init parameters are plain strings, and a name that is not configured yields null.
      return mPortletContext.getInitParameter(key);
    }
    throw new IllegalArgumentException(
      "Only supported in a portlet environment");
  }

  public void setAttribute(String key, Object value)
  {
    throw new UnsupportedOperationException();
  }

  public void removeAttribute(String key)
  {
    throw new UnsupportedOperationException();
  }

  public Enumeration getAttributeNames()
  {
    if (mPortletContext != null)
    {
      return mPortletContext.getInitParameterNames();
    }
    throw new IllegalArgumentException(
      "Only supported in a portlet environment");
  }
}
