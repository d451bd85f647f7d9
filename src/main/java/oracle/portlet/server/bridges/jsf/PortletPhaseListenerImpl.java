/*
 * Carries Faces messages and request attributes from a portlet action request to the following
 * render request by storing them in view root attributes. The listener watches every phase but
 * acts only when the external context is a PortletExternalContextImpl. On actions, request
 * attributes are captured after invoke application. Messages are captured when FacesPortlet calls
 * saveFacesMessageState after the lifecycle runs. After restore view on a render request, both are
 * copied back into the new FacesContext.
 */
package oracle.portlet.server.bridges.jsf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.portlet.ActionRequest;
import javax.portlet.RenderRequest;

import oracle.portlet.server.bridges.jsf.map.PortletRequestMap;

/**
 * The PortletPhaseListenerImpl is resonsible for saving state for later renderings.
 * The context object of type PortletExternalContextImpl is used as indication that
 * FacesPortlet is running. <br></br><br></br>
 * The stored state is used as follows:
 * <p> 1. Faces Messages created in an action request are saved and restored in the following render request
 * </p>
 * <p> 2. Request Bean are saved between action and render requests
 * </p>
 */
public class PortletPhaseListenerImpl implements PhaseListener {

  /**
   * Prefix of the view root attribute keys; getViewStateKey adds a colon and the state type.
   */
  public static final String VIEW_STATE = "oracle.portlet.server.bridges.jsf.PortletPhaseListenerImpl.VIEW_STATE";
  private static final String FACES_MESSAGE = "FacesMessage";
  private static final String REQUEST_BEAN = "RequestBean";

  /**
   * Returns early for non-portlet contexts so servlet requests in the same application pass
   * through untouched.
   */
  public void afterPhase( PhaseEvent pe ) {
    if ( !(pe.getFacesContext().getExternalContext() instanceof PortletExternalContextImpl) ){
      return;
    }
    FacesContext context = pe.getFacesContext();

    context.getExternalContext().
      log("PortletPhaseListenerImpl.AFTER: "+pe.getPhaseId());
    
    if (pe.getPhaseId() ==  PhaseId.INVOKE_APPLICATION) {
      saveRequestBeanState(context);
    }
    else if (pe.getPhaseId() ==  PhaseId.RESTORE_VIEW)
    {
      // Each restore method repeats this render-request check, so the methods stay correct when
      // called directly.
      if ( context.getExternalContext().getRequest() instanceof RenderRequest ) {
        restoreFacesMessageState(context);
        restoreRequestBeanState(context);
      }
    }
  }

  public void beforePhase( PhaseEvent pe ) {
    if (! (pe.getFacesContext().getExternalContext() instanceof PortletExternalContextImpl))
    {
      return;
    }
    FacesContext context = pe.getFacesContext();

    context.getExternalContext().
      log("PortletPhaseListenerImpl.BEFORE: "+pe.getPhaseId());
  }
    
  /**
   * ANY_PHASE makes both callbacks run for every phase.
   */
  public PhaseId getPhaseId() {
    return PhaseId.ANY_PHASE;
  }

  /**
   * The key ignores the context, so each state type has one fixed key per view root. For example,
   * FACES_MESSAGE gives VIEW_STATE followed by ":FacesMessage".
   */
  private String getViewStateKey( String stateType, FacesContext context ) {
    return VIEW_STATE + ":" + stateType;
  }

  /**
   * Acts only on action requests. Messages are grouped by client id, and a null client id, which
   * holds global messages, is kept as its own key.
   */
  public void saveFacesMessageState(FacesContext context)
  {
    if ( context.getExternalContext().getRequest() instanceof ActionRequest )
    {
      FacesMessageState state = new FacesMessageState();
      Iterator clientIds = context.getClientIdsWithMessages();
    
      // When no component has messages, the entry of an earlier action is removed.
      if ( clientIds.hasNext() )
      {
        while ( clientIds.hasNext() ) {
          String clientId = (String)clientIds.next();
          Iterator messages = context.getMessages(clientId);
          while ( messages.hasNext() ) {
            state.addMessage(clientId,(FacesMessage)messages.next());
          }
        }
        context.getExternalContext().
          log("PortletPhaseListenerImpl.saveFacesMessageState()");
        context.getViewRoot().getAttributes().put(getViewStateKey( FACES_MESSAGE, context),state);
      }
      else
      {
        context.getViewRoot().getAttributes().remove(getViewStateKey( FACES_MESSAGE, context));
      }
    }
  }

  /**
   * Adds every saved message back to the current context under its client id. The saved entry
   * stays in the view root until a later action overwrites or removes it.
   */
  public void restoreFacesMessageState(FacesContext context) {
    if ( context.getExternalContext().getRequest() instanceof RenderRequest )
    {
      Map map = context.getViewRoot().getAttributes();
      FacesMessageState facesMessageState = 
       (FacesMessageState)map.get(getViewStateKey(FACES_MESSAGE, context));   
      if ( facesMessageState != null ) 
      {
        context.getExternalContext().
          log("PortletPhaseListenerImpl.restoreFacesMessageState()");
        Iterator it = facesMessageState.getClientIds();
        while ( it.hasNext() )
        {
          String clientId = (String)it.next();
          Iterator messages = facesMessageState.getMessages(clientId);
          while ( messages.hasNext() ) {
            context.addMessage(clientId,(FacesMessage)messages.next());
          }
        }
      }
    }
  }

  /**
   * Copies every request attribute into a RequestBeanState stored under the view root. An empty or
   * null request map returns without touching an entry saved by an earlier action.
   */
  public void saveRequestBeanState(FacesContext context)
  {
    if ( context.getExternalContext().getRequest() instanceof ActionRequest )
    {
       RequestBeanState state = new RequestBeanState();
       Map map = context.getExternalContext().getRequestMap();
       if (( map == null ) || (map.isEmpty()))
       {
         return;
       }
       state.setRequestMap(map);
       context.getExternalContext().
         log("PortletPhaseListenerImpl.saveRequestBeanState()");
       context.getViewRoot().getAttributes().put(getViewStateKey( REQUEST_BEAN, context),state);
    }
   
  }

  /**
   * putAll overwrites render-request attributes that share a name with a saved one.
   */
  public void restoreRequestBeanState(FacesContext context)
  {
    if ( context.getExternalContext().getRequest() instanceof RenderRequest )
    {
      Map map = context.getViewRoot().getAttributes();
      RequestBeanState requestBeanState = (RequestBeanState)
       map.get(getViewStateKey(REQUEST_BEAN, context));   
      if ( requestBeanState != null ) 
      {
        context.getExternalContext().
          log("PortletPhaseListenerImpl.restoreRequestBeanState()");
        Map newMap = requestBeanState.getRequestMap();
        context.getExternalContext().getRequestMap().putAll(newMap);
      }
    }
  }

  /**
   * Per-client message lists. HashMap gives no defined order across client ids, but messages for
   * one id keep the order they were added in.
   */
  final class FacesMessageState implements Serializable {

     private Map mMessages = new HashMap();

     public void addMessage( String clientId, FacesMessage message ) {
         List list = (List)mMessages.get(clientId);
         if ( list == null ) {
           list = new ArrayList();
           mMessages.put(clientId,list);
         }
         list.add(message);
    }

    /**
     * Unknown client ids yield an empty iterator rather than null.
     */
    public Iterator getMessages(String clientId)
    {
        List list = (List)mMessages.get(clientId);
        if ( list != null ) {
          return list.iterator();
        }
        return Collections.EMPTY_LIST.iterator();
    }

    public Iterator getClientIds() {
        return mMessages.keySet().iterator();
    }
  }
  
  final class RequestBeanState implements Serializable {
    private Map mMap = new HashMap();

    public Map getRequestMap() {
        return mMap;
    }
  
    /**
     * The map must be a PortletRequestMap or the cast throws ClassCastException. Values are copied
     * by reference into a new HashMap, so later additions to the request map don't reach it, but
     * changes inside the stored values do.
     */
    public void setRequestMap(Map map) {
        PortletRequestMap requestMap = (PortletRequestMap)map;
        Enumeration e=requestMap.getAttributeNames();
        String key;
      
        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            mMap.put(key,requestMap.getAttribute(key));
        }

    }
  }
}
