/*
 * Chooses how a FacesContext is built. Callers that pass a ServletContext go to the wrapped
 * factory. Every other caller gets a PortletFacesContextImpl built from the portlet config,
 * request and response.
 */
package oracle.portlet.server.bridges.jsf;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.lifecycle.Lifecycle;
import javax.portlet.PortletConfig;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.ServletContext;

/**
 *  Minimal Portlet FacesContextFactory implementation.
 */
public class FacesContextFactoryImpl extends FacesContextFactory {
  
  /**
   * Factory that servlet-context requests are handed to unchanged.
   */
  private FacesContextFactory mHandler;
  
  public FacesContextFactoryImpl(FacesContextFactory handler) {
    mHandler = handler;
  }
  
  public FacesContext getFacesContext(Object context, Object request,
                                      Object response, Lifecycle lifecycle)
    throws FacesException
  {
    if ( context instanceof ServletContext ) {
      return mHandler.getFacesContext(context, request, response, lifecycle);
    }

    // Any non-servlet context must be a PortletConfig with a portlet request and response, or the
    // casts throw ClassCastException. The lifecycle argument is not passed on here.
    return new PortletFacesContextImpl(
                                        (PortletConfig)context,
                                        (PortletRequest)request,
                                        (PortletResponse)response);
  }
}
