/*
 * Forwards an HTTP request to a resource inside this web application. The resource is named by the
 * tail of the path information, which must not climb out of the application or start in its
 * WEB-INF or META-INF directory. The first two path segments pick a consumer registration and an
 * entity reference within it. The forwarded request is wrapped so that user name, principal, role
 * checks and the user-info attribute come from that entity's user data rather than from the
 * incoming request. If resolving the registration or the entity throws InvalidSessionException,
 * the unwrapped request is forwarded instead. The portlet application object is kept in a servlet
 * context attribute and created here only when none is stored yet.
 */
package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.security.Principal;
import java.util.Enumeration;

import javax.portlet.PortletRequest;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import oracle.portlet.server.container.InvalidSessionException;
import oracle.portlet.server.service.ThreadContext;

/**
 * This servlet forwards a resource request to the resource path contained in
 * the path information. The forwarded request exposes the identity, roles and
 * user attributes of the user of the referenced portlet entity. If the session
 * is invalid, the request is forwarded as is.
 */
public class ResourceServlet extends HttpServlet
{
  /**
   * Set once in init and read by every request to build registrations; destroy undoes the
   * registerPort call made in init.
   */
  private PortletApplicationImpl mApplication;

  /**
   * {@inheritDoc}
   * 
   * Binds this servlet to the portlet application shared through the servlet
   * context, creating it if needed.
   */
  public void init() throws ServletException
  {
    ServletContext sc = getServletConfig().getServletContext();
    // Locking the context makes lookup, creation and storing one step for any other init that also
    // locks it, so such callers share one application object.
    synchronized (sc)
    {
      mApplication = (PortletApplicationImpl) sc.getAttribute(ServerImpl.PORTLET_APPLICATION_ATTRIBUTE);

      if (mApplication == null)
      {
        try
        {
          mApplication = new PortletApplicationImpl(sc);
        } catch (ContainerException ce)
        {
          throw new ServletException(ce);
        }
        sc.setAttribute(ServerImpl.PORTLET_APPLICATION_ATTRIBUTE, mApplication);
      }

      // Runs even when the object was already stored, so each servlet instance adds its own
      // registration, which destroy removes.
      mApplication.registerPort();
    }
  }

  public void destroy()
  {
      mApplication.deregisterPort();
  }

  /**
   * {@inheritDoc} <p/>
   * The path information has the form
   * <code>/registrationHandle/entityReference/resourcePath</code>.
   */
  public void service(final HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException
  {
    try
    {
      String pathInfo = req.getPathInfo();
      int sepIndex1, sepIndex2;

      // Short-circuit order assigns sepIndex1 and sepIndex2 before they are used. Example:
      // /reg1/ent7/images/a.gif gives sepIndex1 = 5 and sepIndex2 = 10, so the resource path is
      // /images/a.gif. A path with fewer than three slashes, or whose tail fails isAccessiblePath,
      // is rejected.
      if (pathInfo == null || pathInfo.length() < 3 || pathInfo.charAt(0) != '/'
          || (sepIndex1 = pathInfo.indexOf('/', 1)) == -1
          || (sepIndex2 = pathInfo.indexOf('/', sepIndex1 + 1)) == -1
          || !isAccessiblePath(pathInfo.substring(sepIndex2)))
      {
        // A null path info is reported with an empty string as its argument.
        throw new ContainerException("e48",
            new Object[] { pathInfo == null ? "" : pathInfo });
      }

      RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(
          pathInfo.substring(sepIndex2));

      try
      {
        // The registration handle is the text between the first two slashes, and the entity
        // reference is the segment after it.
        ConsumerRegistration reg = new ConsumerRegistration(mApplication, pathInfo.substring(1,
            sepIndex1));
        final EntityReference eref = reg.getEntityReference(pathInfo.substring(sepIndex1 + 1,
            sepIndex2));
        final UserInfo userInfo = eref.getUserInfo();

        // The anonymous wrapper overrides only identity, roles and the user-info attribute; all
        // other calls reach the wrapped request.
        dispatcher.forward(new HttpServletRequestWrapper(req)
        {
          public Object getAttribute(String name)
          {
            // User attributes are fetched on the first lookup and cached as a request attribute.
            // For an anonymous UserInfo they are null, so nothing is stored and null is returned.
            Object value = super.getAttribute(name);
            if (name.equals(PortletRequest.USER_INFO) && value == null)
            {
              value = userInfo.getUserAttributes();
              if (value != null)
                setAttribute(name, value);
            }
            return value;
          }

          public Enumeration getAttributeNames()
          {
            // Called for its side effect, so that the user-info attribute, when there is one,
            // appears among the enumerated names.
            getAttribute(PortletRequest.USER_INFO); //Materialize
            return super.getAttributeNames();
          }

          public String getRemoteUser()
          {
            return userInfo.isAnonymous() ? null : userInfo.getName();
          }

          public boolean isUserInRole(String role)
          {
            // The role is first mapped through the portlet configuration, and the raw name is used
            // when no mapping exists. Depending on isUseJaznSecurity, the check goes to the
            // current thread's servlet request or to the categories held by the entity's UserInfo.
            String applicationRole = eref.getPortletEntity().getPortletConfig().getMappedRole(role);
            if( ((PortletApplicationImpl)eref.getPortletEntity().getPortletConfig().getPortletContext()).isUseJaznSecurity() )
               return ThreadContext.getServletRequest().isUserInRole(applicationRole==null?role:applicationRole);
            else
               return userInfo.getUserCategories().contains(applicationRole==null?role:applicationRole);
          }

          public Principal getUserPrincipal()
          {
            return userInfo.isAnonymous() ? null : new RemoteUserImpl(userInfo);
          }
        }, res);
      } 
      catch (InvalidSessionException ise)
      {
          // Forwarded without the wrapper, so the resource sees the incoming request's own
          // identity.
          dispatcher.forward(req,res);
      }
    } 
    catch (ServletException se)
    {
      // Rethrown as it is, so the catch below does not wrap it a second time. The
      // ContainerException from the path check and any other failure are wrapped there.
      throw se;
    } catch (Exception e)
    {
      throw new ServletException(e);
    }
  }

  /**
   * Returns whether the resource path stays inside the application and does
   * not point into the WEB-INF or META-INF directories.
   */
  private static boolean isAccessiblePath(String path)
  {
    // Both slash and backslash split segments. Example: /css/./site.css passes, while
    // /WEB-INF/web.xml and /img/../WEB-INF/web.xml fail.
    String[] segments = path.split("[/\\\\]");
    boolean first = true;
    for (int i = 0; i < segments.length; i++)
    {
      String segment = segments[i];
      // A ;parameter suffix is dropped before the checks, so ..;x counts as .. and WEB-INF;x
      // counts as WEB-INF.
      int semi = segment.indexOf(';');
      if (semi != -1)
        segment = segment.substring(0, semi);
      // Empty segments come from the leading slash and from doubled separators. They and . leave
      // the path where it is, so they neither count as the first segment nor fail the check.
      if (segment.length() == 0 || segment.equals("."))
        continue;
      if (segment.equals(".."))
        return false;
      // Only the first non-empty segment is compared, ignoring case, so /web-inf/x is rejected but
      // /docs/WEB-INF/x is allowed.
      if (first && (segment.equalsIgnoreCase("WEB-INF") || segment.equalsIgnoreCase("META-INF")))
        return false;
      first = false;
    }
    return true;
  }
}
