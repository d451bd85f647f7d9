package oracle.portlet.server.service;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.portlet.server.log.LogManager;
import oracle.portlet.server.log.Logger;
import oracle.portlet.server.log.MessageContext;
import oracle.portlet.server.log.ServletLogger;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * The <code>ContextFilter</code> sets up the logging context and the thread context for each request.
 **/
public class ContextFilter implements Filter 
{
    /**
     * JNDI entry read once in init; it must be bound to an Integer, since any other type fails the
     * cast below with a ClassCastException that is not caught.
     */
    private static final String LOG_LEVEL_ENTRY = "java:comp/env/oracle/portal/log/logLevel";
    public  static final String ORACLE_ECID_HEADER  = "Oracle-ECID";
    private String              mLogContextKey;

    /**
     * Called by the web container to indicate to a filter that it is being placed into service.
     * @param fc The filter configuration object used by a servlet container to pass information
     * to a filter during initialization.
     * @exception javax.servlet.ServletException If an exception has occurred that interferes with
     * the filter's normal operation.
     **/
    public void init ( FilterConfig fc ) throws ServletException
    {
        Logger logger;
        try {
            InitialContext ic       = new InitialContext();
            Integer        logLevel = (Integer) ic.lookup( LOG_LEVEL_ENTRY );
            logger = new ServletLogger( fc.getServletContext(), logLevel );
        }
        catch( NamingException ne ){
            // Any naming failure, such as an unbound entry, falls back to exception-level logging
            // so the filter still starts.
            logger = new ServletLogger( fc.getServletContext(), LogManager.LOG_LEVEL_EXCEPTION );
        }
        // The returned key identifies this logger; each request binds its thread to it in
        // doFilter.
        mLogContextKey = LogManager.init( logger );
    }

    /**
     * The <code>doFilter</code> method of the Filter is called by the container each time a
     * request/response pair is passed through the chain due to a client request for a resource at
     * the end of the chain.<br>
     * This method gets the current Oracle request id (ECID) from the current <code>ServletRequest</code>
     * http header.<br>
     * It initializes the oracle Log Manager to be requested log statements tagged by the current request id.<br>
     * It initializes the <code>oracle.portlet.server.service.ThreadContext</code> for the current Servlet Request and Servlet Response.<br>
     * It launches the request and reset the refered Log Manager context.
     *
     * @param request The request to process
     * @param response The response associated with the request
     * @param chain Provides access to the next filter in the chain for this filter to pass the request
     * and response to for further processing
     * @exception java.io.IOException A I/O exception has occurred.
     * @exception javax.servlet.ServletException If an exception has occurred that interferes with filter operation
     **/
    public void doFilter ( ServletRequest request, ServletResponse response, FilterChain chain ) 
                                             throws IOException, ServletException 
    {
        MessageContext msgContext = null;

        // Assumes an HTTP request; without the header, msgContext is passed as null.
        String ecid =( (HttpServletRequest) request ).getHeader (ORACLE_ECID_HEADER);
        if (ecid != null)
            msgContext = new MessageContext( new MessageContext.NameValue[]{ new MessageContext.NameValue("id", ecid) } );

        // Must run before the chain so log lines written further down the chain carry this
        // request's context.
        LogManager.initCurrentThread( mLogContextKey, msgContext );

        // Timing covers thread-context setup and the whole chain. Example: start 1000, end 1250
        // gives "requestTime=250ms".
        long startTime = System.currentTimeMillis();

        // Set before the chain so code further down can reach the request and response through
        // ThreadContext.
        ThreadContext.setServletRequest( (HttpServletRequest) request );
        ThreadContext.setServletResponse( (HttpServletResponse) response );
        chain.doFilter(request, response);

        if ( LogManager.isPerfEnabled() ){
            long endTime = System.currentTimeMillis();
            LogManager.perf( new SimpleStringBuffer( 100 ).append( "requestTime=" )
                                                          .append( endTime-startTime ).append( "ms" )
                                                          .toString() );
        }

        // Reset only after the perf line, so the timing entry is still logged under this request's
        // context.
        LogManager.resetCurrentThread();
    }

    /**
     * Called by the web container to indicate to a filter that it is being taken out of service.
     **/
    public void destroy(){
    }

}
