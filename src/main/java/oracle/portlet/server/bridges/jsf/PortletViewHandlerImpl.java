/*
 * Wraps another ViewHandler and forwards every call to it unchanged except getActionURL. For
 * portlet requests, recognised by a PortletExternalContextImpl external context, the action URL
 * from the wrapped handler gets a _VIEW_ID argument holding the view id, so the target view
 * travels on the URL.
 */
package oracle.portlet.server.bridges.jsf;

import java.io.IOException;
import java.util.Locale;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.portlet.server.bridges.jsf.utils.URLUtils;

/**
 * Portlet aware JSF ViewHandler implementation that delegates to the wrapped
 * handler and adds the view id to action URLs of portlet requests.
 */
public class PortletViewHandlerImpl extends ViewHandler {

  /**
   * Handler that receives every call; it is set once in the constructor.
   */
  private ViewHandler mDelegate;
  
  public PortletViewHandlerImpl(ViewHandler handler) {
    mDelegate = handler;
  }
      
  public Locale calculateLocale(FacesContext facesContext) {
    return mDelegate.calculateLocale(facesContext);
  }
  
  public String calculateRenderKitId(FacesContext facesContext) {
    return mDelegate.calculateRenderKitId(facesContext);
  }
  
  public UIViewRoot createView(FacesContext facesContext, String viewId) {
    return mDelegate.createView(facesContext, viewId);
  }
  
  /**
   * For example, view id "/a.jsp" adds the name _VIEW_ID with value "/a.jsp" through URLUtils.
   * Servlet requests get the wrapped handler's URL untouched.
   */
  public String getActionURL(FacesContext facesContext, String viewId) {
    String actionURL   = mDelegate.getActionURL(facesContext, viewId);
    if ( facesContext.getExternalContext() instanceof PortletExternalContextImpl ) {
      actionURL = URLUtils.appendURLArguments(actionURL, new String[] { "_VIEW_ID", viewId } );
    }
    return actionURL;
  }
  
  public String getResourceURL(FacesContext facesContext, String path) {
    return mDelegate.getResourceURL(facesContext, path);
  }
  
  public void renderView(FacesContext facesContext, UIViewRoot viewToRender) 
  throws IOException
  {
    mDelegate.renderView(facesContext, viewToRender);
  }
  
  public UIViewRoot restoreView(FacesContext facesContext, String viewId) {
    return mDelegate.restoreView(facesContext, viewId);
  }
  
  public void writeState(FacesContext facesContext)
  throws IOException
  {
    mDelegate.writeState(facesContext);
  }
}
