/*
 * Presents a portlet render request as an HttpServletRequest for a servlet include. Attributes,
 * headers, locale, security, user and session lookups are delegated to the RenderRequestImpl. The
 * request URI, servlet path, path info and query string come from the javax.servlet.include.*
 * attributes. Body-related calls report nothing, and the method is always GET. Parameters are
 * built lazily on first use and cached for the wrapper's lifetime.
 */
package oracle.portlet.server.containerimpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.portlet.utils.HTTPUtils;

public class RequestWrapper extends HttpServletRequestWrapper
{
  private static final String REQUEST_URI_ATTRIBUTE =
    "javax.servlet.include.request_uri";
  private static final String CONTEXT_PATH_ATTRIBUTE =
    "javax.servlet.include.context_path";
  private static final String SERVLET_PATH_ATTRIBUTE =
    "javax.servlet.include.servlet_path";
  private static final String PATH_INFO_ATTRIBUTE =
    "javax.servlet.include.path_info";
  private static final String QUERY_STRING_ATTRIBUTE =
    "javax.servlet.include.query_string";
  private static final String COOKIE_HEADER = "Cookie";

  /**
   * These formats are tried in order by getDateHeader. They are static, so they are shared by
   * every wrapper.
   */
  private static SimpleDateFormat[] sDateFormats = new SimpleDateFormat[]
  {
    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US),
    new SimpleDateFormat("EEEEEE, dd-MMM-yy HH:mm:ss zzz", Locale.US),
    new SimpleDateFormat("EEE MMMM d HH:mm:ss yyyy", Locale.US)
  };

  private RenderRequestImpl mRenderRequest;
  private PortletParameters mPortletParameters;

  public RequestWrapper(HttpServletRequest real,RenderRequestImpl req)
  {
    super(real);
    mRenderRequest = req;
  }

  public Object getAttribute(String name)
  {
    return mRenderRequest.getAttribute(name);
  }

  public Enumeration getAttributeNames()
  {
    return mRenderRequest.getAttributeNames();
  }

  /**
   * No request body is exposed. Encoding, content type, protocol, input stream and reader return
   * null, content length is 0, and setCharacterEncoding ignores its argument.
   */
  public String getCharacterEncoding()
  {
    return null;
  }

  public void setCharacterEncoding(String env)
    throws UnsupportedEncodingException
  {
  }

  public int getContentLength()
  {
    return 0;
  }

  public String getContentType()
  {
    return null;
  }

  public String getAuthType()
  {
    return mRenderRequest.getAuthType();
  }

  public ServletInputStream getInputStream()
    throws IOException
  {
    return null;
  }

  public String getParameter(String name)
  {
    return getPortletParameters().getParameter(name);
  }

  public Enumeration getParameterNames()
  {
    return getPortletParameters().getParameterNames();
  }

  public String[] getParameterValues(String name)
  {
    return getPortletParameters().getParameterValues(name);
  }

  public Map getParameterMap()
  {
    return getPortletParameters().getParameterMap();
  }

  public String getProtocol()
  {
    return null;
  }

  public String getScheme()
  {
    return mRenderRequest.getScheme();
  }

  public String getServerName()
  {
    return mRenderRequest.getServerName();
  }

  public int getServerPort()
  {
    return mRenderRequest.getServerPort();
  }

  public BufferedReader getReader()
    throws IOException
  {
    return null;
  }

  public String getRemoteAddr()
  {
    return null;
  }

  public String getRemoteHost()
  {
    return null;
  }

  /**
   * The container's include attributes also pass through here, so they end up on the render
   * request, where getAttribute and the path getters read them.
   */
  public void setAttribute(String name,Object o)
  {
    mRenderRequest.setAttribute(name,o);
  }

  public void removeAttribute(String name)
  {
    mRenderRequest.removeAttribute(name);
  }

  public Locale getLocale()
  {
    return mRenderRequest.getLocale();
  }

  public Enumeration getLocales()
  {
    return mRenderRequest.getLocales();
  }

  public boolean isSecure()
  {
    return mRenderRequest.isSecure();
  }

  public String getRealPath(String path)
  {
    return null;
  }

  /**
   * Cookies are rebuilt from the Cookie headers held as render request properties. For example,
   * "a=1; b; c=2" yields cookies a and c. The segment b is skipped because it has no '=' before
   * the next ';'.
   */
  public Cookie[] getCookies()
  {
    Enumeration cookieHeaders = getHeaders(COOKIE_HEADER);
    if (!cookieHeaders.hasMoreElements())
    {
      // When there are no Cookie headers, the result is an empty array, never null.
      return new Cookie[0];
    }

    List     cookies  = new ArrayList(10);
    // Names and values are decoded with the platform default file.encoding.
    String   encoding = System.getProperty("file.encoding");
    do
    {
      String cookieHeader = (String) cookieHeaders.nextElement();
      int length = cookieHeader.length();
      int lastIndex = 0;
      do
      {
        int nextIndex = cookieHeader.indexOf(';', lastIndex);
        if (nextIndex == -1) nextIndex = length;
        int sepIndex = cookieHeader.indexOf('=', lastIndex);
        // This check keeps an '=' that lies in a later segment from being paired with the current
        // one.
        if (sepIndex != -1 && sepIndex < nextIndex)
        {
          String cookieName;
          String cookieValue;
          try
          {
            cookieName= HTTPUtils.decode(
              cookieHeader.substring(lastIndex, sepIndex).trim(), encoding);
            cookieValue = HTTPUtils.decode(
              cookieHeader.substring(sepIndex+1, nextIndex).trim(), encoding);
          }
          catch (UnsupportedEncodingException uee)
          {
            // An unsupported platform encoding surfaces as an unchecked container exception.
            throw new ContainerRuntimeException("e8", new Object[]{encoding}, uee);
          }
          cookies.add(new Cookie(cookieName, cookieValue));
        }
        // This skips past the ';'. A trailing ';' sets lastIndex to length, which ends the loop
        // without adding an empty segment.
        lastIndex = nextIndex+1;
      } while (lastIndex < length);
    } while (cookieHeaders.hasMoreElements());

    Cookie[] retVal = new Cookie[cookies.size()];
    cookies.toArray(retVal);
    return retVal;
  }

  /**
   * Returns -1 when the header is absent. It throws IllegalArgumentException when none of the
   * three formats can parse the value.
   */
  public long getDateHeader(String name)
  {
    String value = getHeader(name);
    if (value == null) return -1;
    for (int i=0; i<  sDateFormats.length; i++)
    {
      try
      {
        // Each format is cloned before parsing, because a SimpleDateFormat instance is mutable and
        // the array is shared across threads.
        return ((SimpleDateFormat) sDateFormats[i].clone()).parse(value).getTime();
      }
      catch (ParseException e) {}
    }
    throw new IllegalArgumentException(value);
  }

  public String getHeader(String name)
  {
    return mRenderRequest.getProperty(name);
  }

  public Enumeration getHeaders(String name)
  {
    return mRenderRequest.getProperties(name);
  }

  public Enumeration getHeaderNames()
  {
    return mRenderRequest.getPropertyNames();
  }

  public int getIntHeader(String name)
  {
    // A non-numeric value lets NumberFormatException propagate; an absent header gives -1.
    String value = getHeader(name);
    return (value == null) ? -1 : Integer.parseInt(value);
  }

  public String getMethod()
  {
    return "GET";
  }

  public String getPathInfo()
  {
    // Each of these path getters returns null when the container has not set the matching include
    // attribute.
    return (String) getAttribute(PATH_INFO_ATTRIBUTE);
  }

  public String getPathTranslated()
  {
    String pathInfo = getPathInfo();
    return (pathInfo == null) ? null :
      mRenderRequest.getPortletConfig().
      getPortletContext().getRealPath(pathInfo);
  }

  public String getQueryString()
  {
    return (String) getAttribute(QUERY_STRING_ATTRIBUTE);
  }

  public String getRemoteUser()
  {
    return mRenderRequest.getRemoteUser();
  }

  public boolean isUserInRole(String role)
  {
    return mRenderRequest.isUserInRole(role);
  }

  public Principal  getUserPrincipal()
  {
    return mRenderRequest.getUserPrincipal();
  }

  public String getRequestedSessionId()
  {
    return mRenderRequest.getRequestedSessionId();
  }

  public String getRequestURI()
  {
    return (String) getAttribute(REQUEST_URI_ATTRIBUTE);
  }

  public StringBuffer getRequestURL()
  {
    return null;
  }

  public String getContextPath()
  {
    return mRenderRequest.getContextPath();
  }

  public String getServletPath()
  {
    return (String) getAttribute(SERVLET_PATH_ATTRIBUTE);
  }

  public boolean isRequestedSessionIdValid()
  {
    return mRenderRequest.isRequestedSessionIdValid();
  }

  /**
   * Parameters are built on the first call and then reused. With an include query string, a new
   * set starts from the query parameters, and every render parameter value is added after them.
   * Without a query string, the render request's own parameter object is used directly. Because
   * the result is cached, a query string attribute that changes after the first call is not picked
   * up.
   */
  private PortletParameters getPortletParameters()
  {
    if (mPortletParameters == null)
    {
      String query = getQueryString();
      if (query != null)
      {
        mPortletParameters = new PortletParameters();
        mPortletParameters.addQueryStringParameters(query);
        Enumeration e = mRenderRequest.getParameterNames();
        while (e.hasMoreElements())
        {
          String name = (String) e.nextElement();
          String[] values = mRenderRequest.getParameterValues(name);
          for (int i=0; i<values.length; i++)
          {
            mPortletParameters.addParameter(name,values[i],false);
          }
        }
      }
      else
      {
        mPortletParameters = mRenderRequest.getPortletParameters();
      }
    }

    return mPortletParameters;
  }
}
