package oracle.portlet.server.bridges.jsf.adf;

import java.lang.ref.WeakReference;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import oracle.adf.model.BindingRequestHandler;
import oracle.adf.model.portlet.PortletBindingRequestHandler;
import oracle.portlet.server.bridges.jsf.FacesBridgeLifecycleListener;

/**
 *
 * This listener is to initialize and configure BindingRequestHandler for jsf-portlet environment. 
 * The binding definition file name, target encoding and unauthorized error page
 * are read from the portlet context init parameters.
 */ 

public class BindingFacesBridgeLifecycleListener
  implements FacesBridgeLifecycleListener
{

  public static final String INIT_PARAMETER_NAME = "CpxFileName";
  public static final String INIT_PARAMETER_ENCODING = "encoding"; 
  public static final String INIT_PARAMETER_UNAUTHORIZED_PAGE = "unauthorizedErrorPage"; 
  /**
   * Request attribute that carries this request's handler from onBeginRequest to onEndRequest.
   */
  private static final String BINDING_REQUEST_HANDLER = "__adf_portlet_binding_request_handler__"; 

/**
 * The portlet context of this listener.
 */
  private PortletContext mPortletContext = null;
  /**
   * The loaded application is held weakly. If it has been collected by onUnload, get() yields
   * null, and that null is what destroyApplication receives.
   */
  private WeakReference  mApplicationContextRef = null;

  /**
   * 
   * Constructor.
   */
  public BindingFacesBridgeLifecycleListener()
  {
  }

  /**
   * Initialize ADF binding.
   * @param context PortletContext
   */
  public void onLoad(PortletContext context)
  {
    mPortletContext = context;
    mApplicationContextRef = new WeakReference(BindingRequestHandler.loadApplication());
  }

  /**
   * Destroy ADF binding.
   * @param context PortletContext
   */
  public void onUnload(PortletContext context)
  {
    // de-initiate the BindingRequestHandler

    mPortletContext = null;
    // Calling this before onLoad throws NullPointerException because the reference is still null.
    BindingRequestHandler.destroyApplication(mApplicationContextRef.get());
  }

  /**
   * Set up binding context for a request.
   * @param viewId String
   * @param request PortletRequest
   * @param response PortletResponse
   */
  public void onBeginRequest(String viewId, PortletRequest request,
    PortletResponse response)
  {
    BindingRequestHandler requestHandler =
      new PortletBindingRequestHandler(mPortletContext, request, response);
    // Stored on the request so that onEndRequest ends the same handler this call began.
    request.setAttribute(BINDING_REQUEST_HANDLER, requestHandler);

    // Absent init parameters come back as null and are passed on unchanged.
    requestHandler.setUnauthorizedPage(
      mPortletContext.getInitParameter(INIT_PARAMETER_UNAUTHORIZED_PAGE));

    requestHandler.setTargetEncoding(mPortletContext.getInitParameter(INIT_PARAMETER_ENCODING));    

     requestHandler.setBindingContextDefName(
         mPortletContext.getInitParameter(INIT_PARAMETER_NAME));    

    // All three settings must be applied before beginRequest.
    requestHandler.beginRequest();
  }

  /**
   * Ends the binding request set up in onBeginRequest.
   * @param viewId String
   * @param request PortletRequest
   * @param response PortletResponse
   */
  public void onEndRequest(String viewId, PortletRequest request,
    PortletResponse response)
  {
    BindingRequestHandler requestHandler =
      (BindingRequestHandler)request.getAttribute(BINDING_REQUEST_HANDLER);
    // Setting a null value removes the attribute. If onBeginRequest did not run for this request,
    // the handler is null and endRequest throws NullPointerException.
    request.setAttribute(BINDING_REQUEST_HANDLER, null);
    requestHandler.endRequest();
  }
}
