/*
 * Callback contract for listeners the portlet loads from its configuration. onLoad and onUnload
 * bracket the portlet's life, and the two request hooks receive the view id with the portlet
 * request and response.
 */
package oracle.portlet.server.bridges.jsf;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

public interface FacesBridgeLifecycleListener {

  public void onLoad(PortletContext context);

  public void onUnload(PortletContext context);

  public void onBeginRequest(String viewId, PortletRequest request,
                             PortletResponse response);

  public void onEndRequest(String viewId, PortletRequest request,
                           PortletResponse response);

}
