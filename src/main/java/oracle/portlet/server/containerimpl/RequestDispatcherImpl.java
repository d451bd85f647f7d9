/*
 * Includes a servlet resource in a portlet render. It first stores the portlet request, render
 * response and portlet config as request attributes under the javax.portlet names. It then wraps
 * the current thread's servlet request and response so that the included servlet reads the
 * portlet's attributes and parameters and writes into the portlet's response. Any ServletException
 * from the include is rethrown as a PortletException.
 */
package oracle.portlet.server.containerimpl;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

import oracle.portlet.server.service.ThreadContext;

public class RequestDispatcherImpl implements PortletRequestDispatcher
{
  private static final String CONFIG_ATTRIBUTE =
    "javax.portlet.config";
  private static final String REQUEST_ATTRIBUTE =
    "javax.portlet.request";
  private static final String RENDER_RESPONSE_ATTRIBUTE =
    "javax.portlet.response";

  private RequestDispatcher mServletDispatcher;

  public RequestDispatcherImpl(RequestDispatcher servletDispatcher)
  {
    mServletDispatcher = servletDispatcher;
  }

  public void include(RenderRequest request,RenderResponse response)
    throws PortletException,
           IOException
  {
    // These attributes must be set before the include, because RequestWrapper.getAttribute reads
    // them back from this same render request.
    request.setAttribute(REQUEST_ATTRIBUTE,request);
    request.setAttribute(RENDER_RESPONSE_ATTRIBUTE,response);
    request.setAttribute(CONFIG_ATTRIBUTE,
      ((PortletRequestImpl) request).getPortletConfig());
      
    // The casts throw ClassCastException for request or response objects that are not the
    // container's own implementations.
    try
    {
      // Wrap the servlet request and response so the included servlet
      // sees the portlet's request and writes into the portlet's response.
      RequestWrapper req = 
        new RequestWrapper(
          ThreadContext.getServletRequest(),
          (RenderRequestImpl) request);
      // The same RequestWrapper instance is passed both to include and to the ResponseWrapper.
      mServletDispatcher.include(
          req,
          new ResponseWrapper(
            ThreadContext.getServletResponse(),
            (RenderResponseImpl) response,
            req));
    }
    catch (ServletException se)
    {
      throw new PortletException(se);
    }
  }
}
