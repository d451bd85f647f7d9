package oracle.portlet.server.bridges.jsf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.FactoryFinder;
import javax.faces.application.Application;
import javax.faces.application.ApplicationFactory;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import javax.portlet.PortletConfig;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * FacesContext of one portlet request.
 */

/*
 * The context is the current FacesContext from its creation until release.
 * The portlet's BridgeLifecycleListeners (published by FacesPortlet.init) get
 * onBeginRequest before the context becomes current and onEndRequest after it
 * is no longer current, with the request's view id.
 */
public class PortletFacesContextImpl extends FacesContext {

  private PortletConfig              mPortletConfig;
  private PortletExternalContextImpl mExternalContext;
  private Application                mApplication = null;
  private UIViewRoot                 mViewRoot = null;
  private ResponseStream             mResponseStream = null;
  private ResponseWriter             mResponseWriter = null;
  private boolean                    mRenderResponse = false;
  private boolean                    mResponseComplete = false;
  /**
   * Messages by client id in the order added; the null client id holds the
   * messages that belong to no component.
   */
  private Map                        mMessages = new LinkedHashMap();

  public PortletFacesContextImpl(PortletConfig config, PortletRequest request,
                                 PortletResponse response)
  {
    mPortletConfig = config;
    mExternalContext = new PortletExternalContextImpl(config, request, response);
    notifyListeners(true);
    setCurrentInstance(this);
  }

  public Application getApplication() {
    if ( mApplication == null ) {
      ApplicationFactory factory = (ApplicationFactory)
        FactoryFinder.getFactory(FactoryFinder.APPLICATION_FACTORY);
      mApplication = factory.getApplication();
    }
    return mApplication;
  }

  public Iterator getClientIdsWithMessages() {
    return mMessages.keySet().iterator();
  }

  public ExternalContext getExternalContext() {
    return mExternalContext;
  }

  /**
   * The highest severity of all messages, or null when there are none.
   */
  public FacesMessage.Severity getMaximumSeverity() {
    FacesMessage.Severity max = null;
    Iterator messages = getMessages();
    while ( messages.hasNext() ) {
      FacesMessage.Severity severity = ((FacesMessage)messages.next()).getSeverity();
      if ( max == null || severity.compareTo(max) > 0 ) {
        max = severity;
      }
    }
    return max;
  }

  public Iterator getMessages() {
    List all = new ArrayList();
    Iterator lists = mMessages.values().iterator();
    while ( lists.hasNext() ) {
      all.addAll((List)lists.next());
    }
    return all.iterator();
  }

  public Iterator getMessages(String clientId) {
    List list = (List)mMessages.get(clientId);
    return list == null ? Collections.EMPTY_LIST.iterator() : list.iterator();
  }

  public void addMessage(String clientId, FacesMessage message) {
    if ( message == null ) {
      throw new NullPointerException("message");
    }
    List list = (List)mMessages.get(clientId);
    if ( list == null ) {
      list = new ArrayList();
      mMessages.put(clientId, list);
    }
    list.add(message);
  }

  /**
   * The render kit of the view root's render kit id; null without a view root.
   */
  public RenderKit getRenderKit() {
    if ( mViewRoot == null || mViewRoot.getRenderKitId() == null ) {
      return null;
    }
    RenderKitFactory factory = (RenderKitFactory)
      FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
    return factory.getRenderKit(this, mViewRoot.getRenderKitId());
  }

  public boolean getRenderResponse() {
    return mRenderResponse;
  }

  public void renderResponse() {
    mRenderResponse = true;
  }

  public boolean getResponseComplete() {
    return mResponseComplete;
  }

  public void responseComplete() {
    mResponseComplete = true;
  }

  public ResponseStream getResponseStream() {
    return mResponseStream;
  }

  public void setResponseStream(ResponseStream responseStream) {
    mResponseStream = responseStream;
  }

  public ResponseWriter getResponseWriter() {
    return mResponseWriter;
  }

  public void setResponseWriter(ResponseWriter responseWriter) {
    mResponseWriter = responseWriter;
  }

  public UIViewRoot getViewRoot() {
    return mViewRoot;
  }

  public void setViewRoot(UIViewRoot viewRoot) {
    mViewRoot = viewRoot;
  }

  /**
   * Ends the request: the context stops being current, the listeners get
   * onEndRequest, and the context drops what it holds. A second call does
   * nothing.
   */
  public void release() {
    if ( mExternalContext == null ) {
      return;
    }
    setCurrentInstance(null);
    notifyListeners(false);
    mExternalContext = null;
    mApplication = null;
    mViewRoot = null;
    mResponseStream = null;
    mResponseWriter = null;
    mMessages = null;
  }

  /**
   * Calls onBeginRequest or onEndRequest on the listeners FacesPortlet loaded
   * for this portlet, in load order.
   */
  private void notifyListeners(boolean begin) {
    List listeners = (List)mPortletConfig.getPortletContext().getAttribute(
      FacesPortlet.CTXT_ATTR_BRIDGE_LIFECYCLE_LISTENERS + mPortletConfig.getPortletName());
    if ( listeners == null ) {
      return;
    }
    PortletRequest request = (PortletRequest)mExternalContext.getRequest();
    PortletResponse response = (PortletResponse)mExternalContext.getResponse();
    Iterator iter = listeners.iterator();
    while ( iter.hasNext() ) {
      FacesBridgeLifecycleListener listener = (FacesBridgeLifecycleListener)iter.next();
      if ( begin ) {
        listener.onBeginRequest(mExternalContext.getViewId(), request, response);
      } else {
        listener.onEndRequest(mExternalContext.getViewId(), request, response);
      }
    }
  }
}
