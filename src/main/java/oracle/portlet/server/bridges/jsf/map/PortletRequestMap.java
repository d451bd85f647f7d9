/*
 * Maps portlet request attributes, except that keys starting with javax.servlet.include are kept
 * in fields of this object instead of on the PortletRequest. Get, set and remove all route on that
 * prefix; the five known include keys (path_info, request_uri, context_path, query_string,
 * servlet_path) each have their own field, and any other key with the prefix is ignored on write
 * and reads back as null. getAttributeNames lists only the request's own attributes, so the
 * include values held here never appear in it.
 */
package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;

/**
 * The RequestScopeMap for a Portlet application context provides
 * access to the PortletRequest attributes.
 */
public class PortletRequestMap extends PortletAbstractMap
{
  private final PortletRequest mPortletRequest;
  private final PortletContext mPortletContext;
 
  /**
   * Per-map values of the servlet include attributes; they start null and last only as long as
   * this map instance.
   */
  private String mPathInfo;
  private String mServletPath;
  private String mQueryString;
  private String mContextPath;
  private String mRequestURI;

  /**
   * Rejects a null or non-PortletRequest argument with IllegalArgumentException.
   */
  public PortletRequestMap(Object request)
  {
    mPathInfo = null;
    mServletPath = null;
    mQueryString = null;
    mContextPath = null; 
    mRequestURI = null;
    if (request instanceof PortletRequest)
    {
      mPortletRequest = (PortletRequest) request;
      mPortletContext = null;
    }
    else
    {
      throw new IllegalArgumentException(
          "Only supported in a portlet environment");
    }
  }

  public Object getAttribute(String key)
  {
    if (mPortletRequest != null)
    {
      // The prefix match is case-sensitive; for example javax.servlet.include.query_string returns
      // mQueryString even when the request itself holds an attribute of that name.
      if (key.startsWith("javax.servlet.include")) {
        return getAttributeInternal(key);
      }
      return mPortletRequest.getAttribute(key);
    }
    throw new IllegalArgumentException(
        "Only supported in a portlet environment");
  }

  public void setAttribute(String key, Object value)
  {
    if (mPortletRequest != null)
    {
      if (key.startsWith("javax.servlet.include")) {
          // The value is cast to String, so a non-String value for one of the five known keys
          // throws ClassCastException, while null is accepted and clears the field.
          setAttributeInternal(key, value);
      }
      else {
        mPortletRequest.setAttribute(key, value);
      }
    }
  }

  public void removeAttribute(String key)
  {
    if (mPortletRequest != null)
    {
      if (key.startsWith("javax.servlet.include")) {
        removeAttributeInternal(key);
      }
      else {
       mPortletRequest.removeAttribute(key);
      }
    }
  }

  public Enumeration getAttributeNames()
  {
    if (mPortletRequest != null)
    {
      return mPortletRequest.getAttributeNames();
    }
    throw new IllegalArgumentException(
        "Only supported in a portlet environment");
  }

  private void setAttributeInternal(String key, Object value) {

    if (key.equals("javax.servlet.include.path_info")) {
      mPathInfo = (String)value;
    }
    else if (key.equals("javax.servlet.include.request_uri")) {
      mRequestURI = (String)value;
    }
    else if (key.equals("javax.servlet.include.context_path")) {
      mContextPath = (String)value;
    }
    else if (key.equals("javax.servlet.include.query_string")) {
      mQueryString = (String)value;
    }
    else if (key.equals("javax.servlet.include.servlet_path")) {
      mServletPath = (String)value;
    }
  }

  /**
   * Returns null both for unknown include keys and for known keys that were never set.
   */
  private String getAttributeInternal(String key) {
    String attr = null;

    if (key.equals("javax.servlet.include.path_info")) {
      attr = mPathInfo;
    }
    else if (key.equals("javax.servlet.include.request_uri")) {
      attr = mRequestURI;
        }
    else if (key.equals("javax.servlet.include.context_path")) {
      attr = mContextPath;
    }
    else if (key.equals("javax.servlet.include.query_string")) {
      attr = mQueryString;
    }
    else if (key.equals("javax.servlet.include.servlet_path")) {
      attr = mServletPath;
        }

    return attr;
  
  }

  private void removeAttributeInternal(String key) {
    if (key.equals("javax.servlet.include.path_info")) {
      mPathInfo = null;
    }
    else if (key.equals("javax.servlet.include.request_uri")) {
      mRequestURI = null;
          }
    else if (key.equals("javax.servlet.include.context_path")) {
      mContextPath = null;
    }
    else if (key.equals("javax.servlet.include.query_string")) {
      mQueryString = null;
    }
    else if (key.equals("javax.servlet.include.servlet_path")) {
      mServletPath = null;
    }
  }
}
