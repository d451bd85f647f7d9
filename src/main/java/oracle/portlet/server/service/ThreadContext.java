package oracle.portlet.server.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * To get/set <code>HttpServletRequest</code> and  <code>HttpServletResponse</code> current to the thread.<br>
 * <code>HttpServletRequest</code> and  <code>HttpServletResponse</code>  are initialized via
 * the <code>oracle.portlet.server.service.ContextFilter</code> Servlet Filter.
 */
public class ThreadContext 
{
    /**
     * Inheritable: a thread created while a request is bound starts with the parent's request and
     * response. Values stay until overwritten, because nothing here removes them.
     */
    private static InheritableThreadLocal mServletRequest  = new InheritableThreadLocal();
    private static InheritableThreadLocal mServletResponse = new InheritableThreadLocal();

    /**
     * Static holder only; never instantiated.
     */
    private ThreadContext(){
    }

    /**
     * Set the Current <code>HttpServletRequest</code>
     * @param request <code>HttpServletRequest</code> to reference.
     */
    public static void setServletRequest( HttpServletRequest request){
        mServletRequest.set( request );
    }

    /**
     * Return the current <code>HttpServletRequest</code>. 
     * @return <code>HttpServletRequest</code> current.
     **/
    public static HttpServletRequest getServletRequest(){
        // Returns null on a thread where nothing was set or inherited.
        return (HttpServletRequest) mServletRequest.get();
    }

    /**
     * Set the current <code>HttpServletResponse</code>
     * @param response <code>HttpServletResponse</code> to reference.
     */
    public static void setServletResponse( HttpServletResponse response){
        mServletResponse.set( response );
    }

    /**
     * Return the current <code>HttpServletResponse</code> 
     * @return <code>HttpServletResponse</code> current.
     **/
    public static HttpServletResponse getServletResponse(){
        return (HttpServletResponse) mServletResponse.get();
    }
}
