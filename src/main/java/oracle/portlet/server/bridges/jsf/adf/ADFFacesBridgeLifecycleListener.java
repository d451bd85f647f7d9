package oracle.portlet.server.bridges.jsf.adf;

import oracle.adf.view.faces.webapp.AdfFacesFilterHelper;
import oracle.adf.view.faces.webapp.wrapper.ContextWrapper;
import oracle.adf.view.faces.webapp.wrapper.ContextWrapperFactory;
import oracle.adf.view.faces.webapp.wrapper.IOWrapperFactory;
import oracle.adf.view.faces.webapp.wrapper.RequestWrapper;
import oracle.adf.view.faces.webapp.wrapper.ResponseWrapper;
import oracle.portlet.server.bridges.jsf.FacesBridgeLifecycleListener;

/**
* <p>This class provides the support necessary to make ADF Faces work with the
* bridge. To setup the ADF Faces specific initialization and lifecycle
* methods, add a listener in your portlet definition to your
* portletBridgeListeners list, for example:</p>
*
* <div class="example">
* <pre>
* &lt;portlet&gt;
*   ...
*   &lt;portlet-class&gt;com.sun.faces.portlet.FacesPortlet&lt;/portlet-class&gt;
*   ...
*   &lt;portlet-preferences&gt;
*     &lt;preference&gt;
*       &lt;name&gt;com.sun.faces.portlet.INIT_PARAMETERS&lt;/name&gt;
*       &lt;value&gt;javax.faces.DEFAULT_SUFFIX=.jspx&lt;/value&gt;
*       &lt;value&gt;javax.faces.CONFIG_FILES=/WEB-INF/faces-config.xml,/WEB-INF/faces-oc4j-bindings-config.xml&lt;/value&gt;
*       &lt;value&gt;javax.faces.RENDER_KIT_ID=oracle.adf.Faces&lt;/value&gt;
*       &lt;value&gt;com.sun.faces.portlet.FACES_VIEW_ID=/index.jspx&lt;/value&gt;
*       &lt;value&gt;com.sun.faces.portlet.PORTLET_BRIDGE_LISTENERS=oracle.portlet.server.bridges.jsf.adf.ADFFacesBridgeLifecycleListener&lt;/value>
</pre>
*     &lt;/preference>
*   &lt;/portlet-preferences>
* &lt;/portlet>
* </pre>
*/

public class ADFFacesBridgeLifecycleListener
  implements FacesBridgeLifecycleListener
{
  public void onLoad (final javax.portlet.PortletContext context)
  {
    // Only the first onLoad wraps the context and initializes the helper. Later calls are ignored
    // until onUnload clears _context, even if they pass a different PortletContext.
    if (_context == null)
    {
      _context = ContextWrapperFactory.getFactory(context).getContext();
      _helper.init(_context);
    }
  }

  public void onUnload(final javax.portlet.PortletContext context)
  {
    _helper.destroy();
    // Clearing the wrapper lets a later onLoad initialize the helper again.
    _context = null;
  }

  public void onBeginRequest(
    String viewId,
    javax.portlet.PortletRequest request,
    javax.portlet.PortletResponse response)
  {
    // onLoad must have run first. Otherwise _context is null and this throws NullPointerException.
    IOWrapperFactory io = _context.getIOFactory(request, response);
    RequestWrapper reqWrapper = io.getRequest();
    ResponseWrapper resWrapper = io.getResponse();
    // The filter starts before the pseudo FacesContext is set up. onEndRequest undoes the two
    // steps in reverse order.
    _helper.startFilter(reqWrapper, resWrapper);
    _helper.initPseudoFacesContext(reqWrapper, resWrapper);
  }

  public void onEndRequest(
    String viewId,
    javax.portlet.PortletRequest request,
    javax.portlet.PortletResponse response)
  {
    // The pseudo FacesContext is disposed before the filter ends. The wrappers come from a fresh
    // IOFactory over the same request and response.
    _helper.disposePseudoFacesContext();
    IOWrapperFactory io = _context.getIOFactory(request, response);
    _helper.endFilter(io.getRequest(), io.getResponse());
  }

  private AdfFacesFilterHelper _helper = AdfFacesFilterHelper.getHelper();
  private ContextWrapper _context = null;
}
