/*
 * Runs JSF pages as a portlet. Action requests, and render requests whose mode has a default page,
 * go through the JSF lifecycle, while other renders fall back to GenericPortlet. init checks the
 * configuration and loads bridge lifecycle listeners, and destroy unloads them. Each request
 * builds a FacesContext from the cached factory and lifecycle and executes the lifecycle. Actions
 * also save Faces messages and the serialized view so the next render can restore them, and
 * renders also render the view. The context is released after every request that obtained one.
 */
package oracle.portlet.server.bridges.jsf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.faces.FacesException;
import javax.faces.FactoryFinder;
import javax.faces.application.StateManager;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.event.PhaseListener;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

/**
 * The FacesPortlet extends the GenericPortlet.
 */

/*
 * The initialization parameter "DefaultPage.view" is required.
 * Render requests in a mode without a "DefaultPage.<mode>" parameter
 * are dispatched by GenericPortlet.
 */
public  class FacesPortlet extends GenericPortlet {

  /**
   * Init parameter names are this prefix plus a portlet mode string, so mode view gives
   * "DefaultPage.view". Only whether the value is present is checked in this class.
   */
  public static final String PARAM_DEFAULT_PAGE_PREFIX = "DefaultPage."; // <mode>
  /**
   * Init parameter holding comma-separated class names of FacesBridgeLifecycleListener
   * implementations.
   */
  public static final String PARAM_BRIDGE_LIFECYCLE_LISTENERS = "BridgeLifecycleListeners";
  /**
   * Prefix of the portlet context attribute that holds the loaded listener list. The portlet name
   * is appended, so portlet "News" uses this prefix followed by "News".
   */
  public static final String  CTXT_ATTR_BRIDGE_LIFECYCLE_LISTENERS = "oracle.portlet.server.bridges.jsf.BridgeLifecycleListeners:";

  /**
   * Both this field and mLifecycle are filled lazily on first use and cleared in destroy, so a
   * later call fetches them again from FactoryFinder.
   */
  private FacesContextFactory mFacesContextFactory = null;
  private Lifecycle           mLifecycle = null;
  /**
   * Listeners whose onLoad succeeded, in configuration order. Null when the listener parameter is
   * not set.
   */
  private ArrayList           mListeners = null;
  
  /**
   * Throws PortletException when DefaultPage.view is absent, before any listener is loaded. After
   * loading, the list is stored under the per-portlet context attribute.
   */
  public void init(PortletConfig portletConfig)
    throws PortletException
  {
     super.init(portletConfig);

    getPortletContext().log("FacesPortlet.init: "+getPortletName());

    String defaultViewPageParam = PARAM_DEFAULT_PAGE_PREFIX +
                                  PortletMode.VIEW.toString();

    String defaultViewPage =
      getPortletConfig().getInitParameter(defaultViewPageParam);

    if ( defaultViewPage == null )
    {
      throw new PortletException("Configuration Error: Initial Parameter '"+defaultViewPageParam+"' is not defined for portlet: "+getPortletName() );
    }
    mListeners = loadLifecycleListeners();
    getPortletContext().setAttribute( CTXT_ATTR_BRIDGE_LIFECYCLE_LISTENERS + getPortletName(), mListeners );
   
  }

  /**
   * Calls onUnload on each loaded listener, then drops the cached factory and lifecycle. The
   * context attribute set in init is left in place.
   */
  public void destroy()
  {
    getPortletContext().log("FacesPortlet.destroy: "+getPortletName());
    unloadLifecycleListeners(mListeners);
    mFacesContextFactory = null;
    mLifecycle = null;
  }

  /**
   * A render goes through JSF only when DefaultPage.<mode> exists for the request's mode, and a
   * minimized window then renders nothing. Other modes use GenericPortlet's dispatch to doView,
   * doEdit or doHelp.
   */
  public void doDispatch(RenderRequest request, RenderResponse response)
    throws PortletException, IOException
  {
    getPortletContext().log("FacesPortlet.doDispatch: start mode="+request.getPortletMode().toString());
    String modeDefaultPage = getPortletConfig().getInitParameter( PARAM_DEFAULT_PAGE_PREFIX +
                                                                  request.getPortletMode().toString() );
    if ( modeDefaultPage == null )
    {
      super.doDispatch(request,response);
    } 
    else
    {
      WindowState state = request.getWindowState();
      if (!state.equals(WindowState.MINIMIZED)) 
      {
         process(request,response);
      }
    }
    getPortletContext().log("FacesPortlet.doDispatch: end");
  }

  /**
   *  The FacesPortlet processAction process with the following steps:
   *
   *   1.  Create Request Context
   *   2.  Execute JSF Life Cycle ( process action )
   */
  public void processAction(ActionRequest request, ActionResponse response)
    throws PortletException, IOException
  {
    getPortletContext().log("FacesPortlet.processAction: start");
    process(request,response);
    getPortletContext().log("FacesPortlet.processAction: end");
  }

  /**
   * Caches the factory from FactoryFinder on the first call. A FacesException with no cause is
   * rethrown unchanged as an unchecked exception, and one with a cause becomes a PortletException
   * carrying that cause.
   */
  public FacesContextFactory getFacesContextFactory() throws PortletException {
    try {
      if ( mFacesContextFactory == null ) {
        mFacesContextFactory  = (FacesContextFactory)
                                FactoryFinder.getFactory(
                                FactoryFinder.FACES_CONTEXT_FACTORY);
      }
      return mFacesContextFactory;
    } catch ( FacesException ex ) {
      Throwable t = ex.getCause();
      if ( t == null ) {
        throw ex;
      }
      throw new PortletException(ex.getMessage(),t);
    }
  }

  public Lifecycle getLifecycle() throws PortletException {
    try {
      if ( mLifecycle == null ) {
        LifecycleFactory lifecycleFactory = (LifecycleFactory)
            FactoryFinder.getFactory(FactoryFinder.LIFECYCLE_FACTORY);

        // The context init parameter javax.faces.LIFECYCLE_ID selects a custom lifecycle, and
        // without it the default lifecycle is used. The result is cached, so a change after the
        // first call has no effect.
        String lifecycleId = getPortletContext().getInitParameter("javax.faces.LIFECYCLE_ID");
        
        if ( lifecycleId == null ) {
          lifecycleId = LifecycleFactory.DEFAULT_LIFECYCLE;
        }
        mLifecycle  = lifecycleFactory.getLifecycle(lifecycleId);
      }
      return mLifecycle; 
    } catch ( FacesException ex ) {
      Throwable t = ex.getCause();
      if ( t == null ) {
        throw ex;
      }
      throw new PortletException(ex.getMessage(),t);
    }
  }
  
  /**
   * Returns the first registered phase listener that is a PortletPhaseListenerImpl. Returns null
   * when none is registered, in which case actions skip saving messages.
   */
  public PhaseListener getPhaseListener( Lifecycle lifecycle )
  {
    PhaseListener[] listeners = lifecycle.getPhaseListeners();
    for ( int i=0; i <listeners.length; i++ )
    {
      if ( listeners[i] instanceof PortletPhaseListenerImpl )
      {
        return listeners[i];
      }
    }
    return null;
  }

  /**
   * Request parameter name. When an action request carries it, the serialized view structure is
   * passed to the render request under the same name.
   */
  private static final String _STATE_FIELD_TOKEN_NAME =
    "oracle.adf.faces.STATE_TOKEN";
  
    /**
     * Handles both request kinds with one FacesContext. The context is created before the try
     * block, so a failure during creation is not followed by release. FacesException causes are
     * unwrapped: PortletException and IOException causes are rethrown as they are, other causes
     * are wrapped, and an exception without a cause is itself wrapped.
     */
    private void process(PortletRequest request, PortletResponse response)
        throws PortletException, IOException
    {

        
        boolean actionRequest = request instanceof ActionRequest;
        boolean renderRequest = request instanceof RenderRequest;
        FacesContext context =
            getFacesContextFactory().getFacesContext(getPortletConfig(),
                                                     request, response,
                                                     getLifecycle());
        try
        { 
          context.getExternalContext().
            log("FacesPortlet.process: before lifecycle:  viewId: "+context.getExternalContext().getRequestMap().get("javax.servlet.include.path_info"));

          if ( actionRequest )
          {
            getLifecycle().execute(context);
            
            // Messages go into the view root attributes before the view is serialized below, so
            // they are part of the state handed to the render request.
            PortletPhaseListenerImpl phaseListener = (PortletPhaseListenerImpl)getPhaseListener(getLifecycle());
            if ( phaseListener != null )
            {
              phaseListener.saveFacesMessageState(context);
            }

            // save the view state so it can be passed on to the following render request
            StateManager.SerializedView serView =
              context.getApplication().getStateManager().saveSerializedView(context);
            
            // render parameters are only set while the response is not marked as complete
            if ( context.getResponseComplete() == false ) 
            {
               if ( serView != null )
               {
                 ActionResponse actionResponse = (ActionResponse)response;
                 // Each state parameter name is forwarded only if the action request itself
                 // carried it. When both are present, both are set with the same structure value.
                 if (request.getParameter(_STATE_FIELD_TOKEN_NAME) != null){
                   actionResponse.setRenderParameter(_STATE_FIELD_TOKEN_NAME, 
                                                     (String)serView.getStructure());
                 }
                 if (request.getParameter("com.sun.faces.VIEW") != null){
                   actionResponse.setRenderParameter("com.sun.faces.VIEW", 
                                                     (String)serView.getStructure());
                 }

               }
               context.getExternalContext().
                 encodeActionURL(context.getViewRoot().getViewId());
            }
          } else if ( renderRequest ) {
            // Execute includes restore view, after which PortletPhaseListenerImpl copies saved
            // messages and request attributes back before render writes the output.
            getLifecycle().execute(context);
            context.getExternalContext().
              log("FacesPortlet.process: after render.execute:  viewId: "+context.getViewRoot().getViewId());
            getLifecycle().render(context);
          } else {
            // Reached for portlet requests that are neither action nor render requests.
            throw new PortletException("Request must be of type ActionRequest or RenderRequest");
          }

          context.getExternalContext().
            log("FacesPortlet.process: after processing:  viewId: "+context.getExternalContext().getRequestMap().get("javax.servlet.include.path_info"));

        } catch ( FacesException e ) {
          Throwable t = e.getCause();
          if ( t == null ) {
            throw new PortletException(e.getMessage(),e);
          } else if ( t instanceof PortletException ) {
            throw (PortletException)t;
          } else if ( t instanceof IOException ) {
            throw (IOException)t;
          }
          throw new PortletException(t.getMessage(),t);
        } finally {
          // Runs on every path once the context exists, including each exception path above.
          context.release();
        }
    }

    /**
     * Splits the parameter on commas and trims each name, so "a.One, b.Two" yields two listeners.
     * Classes come from the thread context class loader, or from this class's loader when that is
     * null. Each instance gets onLoad before it is added, so only listeners whose loading,
     * construction and onLoad all succeed are kept. A failure is logged and the next name is
     * tried. Returns null when the parameter is missing and an empty list when no name loads.
     */
    private ArrayList loadLifecycleListeners() 
    {
      ArrayList list = null;
      String listenerClasses=getPortletConfig().getInitParameter(PARAM_BRIDGE_LIFECYCLE_LISTENERS);
      getPortletContext().log("FacesPortlet.loadLifecycleListeners: list of classes:"+listenerClasses);
      if ( listenerClasses != null ) {
        StringTokenizer st = new StringTokenizer( listenerClasses, "," );
        list = new ArrayList();
        while ( st.hasMoreTokens() ) {
          String listenerClass = st.nextToken().trim();
          try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if ( loader == null ) {
              loader = getClass().getClassLoader();
            }
            Class listenerImpl = loader.loadClass(listenerClass);
            FacesBridgeLifecycleListener listener = (FacesBridgeLifecycleListener)listenerImpl.newInstance();
            getPortletContext().log("FacesPortlet.loadLifecycleListeners: load class:"+listenerClass);
            listener.onLoad( getPortletContext() );
            list.add(listener);
          } catch (Exception e) {
            getPortletContext().log("FacesPortlet.loadLifecycleListeners: Error initializing FacesBridgeLifecycleListener:"+listenerClass,e);
          }
        }
      }
      return list;
    }

    /**
     * Calls onUnload in load order. A null list, which comes from a missing parameter, does
     * nothing. An exception thrown by one listener stops the remaining ones.
     */
    private void unloadLifecycleListeners( ArrayList listeners ) {
      getPortletContext().log("FacesPortlet.unloadLifecycleListeners");
      if ( listeners != null ) {
        Iterator iter = listeners.iterator();
        while ( iter.hasNext() ) {
          FacesBridgeLifecycleListener listener = (FacesBridgeLifecycleListener)iter.next();
          getPortletContext().log("FacesPortlet.unloadLifecycleListeners: unload class:"+listener.getClass());
          listener.onUnload( getPortletContext() );
        }
      }
    }
}
