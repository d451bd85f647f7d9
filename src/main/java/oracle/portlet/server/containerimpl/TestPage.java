/*
 * Servlet that answers GET with a static XHTML status page for the producer. The page holds
 * embedded styles, the portlet names read from the application's portlet descriptor, the
 * specification version of the container package, and relative links to the WSRP v1 and v2 WSDL.
 * Portlet names come from parsing /WEB-INF/portlet.xml through a PortletApplicationImpl built for
 * that request, not through one kept in the servlet context. A failure while reading the
 * descriptor is written into the page with its stack trace, and the other sections are still
 * written. Sections go to the response writer in document order, and the writer is closed at the
 * end.
 */
package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.portlet.server.containerimpl.meta.PortletAppType;
import oracle.portlet.server.containerimpl.meta.PortletType;

public class TestPage extends HttpServlet 
{

    /**
     * Declares the charset that the writer obtained afterwards in doGet uses for encoding.
     */
    private static final String CONTENT_TYPE = "text/html; charset=US-ASCII";
    /**
     * Passed to xmlFileToJaxb as its third argument when the descriptor is read.
     */
    private static final boolean MANDATORY = true;
    /**
     * Context-relative path of the portlet descriptor read by printPortletInfo.
     */
    public static final String CONFIG_FILE_PATH = "/WEB-INF/portlet.xml";
    
    public void init(ServletConfig config) throws ServletException 
    {
        // HttpServlet keeps the config here; without this call getServletContext in
        // printPortletInfo would have no config to read from.
        super.init(config);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Must come before getWriter, or the declared charset would not govern the writer's
        // encoding.
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        
        out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">");
        out.println("<html>");

        out.println("<head>");
        printCSS(out);
        out.println("<title>WSRP Test Page</title>");
        out.println("</head>");

        out.println("<body>");
        out.println("<H1>WSRP Producer Test Page</H1>");
        
        out.println("<H2>Your WSRP Producer Contains the Following Portlets:</H2>");
        // Writes a list, an error block, or nothing at all when the descriptor declares no
        // portlets, in which case the heading stands alone.
        printPortletInfo(out);
        
        out.println("<H2>Container Version</H2>");        
        getWSRPContainerVersion(out);
                
        out.println("<H2>WSDL URLS</H2>");
        // Both links resolve against the directory of this page's URL.
        out.println("<a href=\"portlets/wsrp1?WSDL\">WSRP v1 WSDL</a>");
        out.println("<br/>");
        out.println("<a href=\"portlets/wsrp2?WSDL\">WSRP v2 WSDL</a>");
        out.println("</body></html>");
        // Closing the writer ends the response, so nothing may be written to it after this point.
        out.close();
    }
    
    private void getWSRPContainerVersion(PrintWriter out)
    {
        // Package.getPackage returns null when no class loader visible to this class has defined
        // the package. The specification version is null when the package declares none. Either
        // case prints the unknown message.
        Package wsrpcontainer = Package.getPackage("oracle.portlet.server.container");
        
        String specVer = wsrpcontainer==null ? null : wsrpcontainer.getSpecificationVersion();
        
        if( null!=wsrpcontainer && null!=specVer )
        {
            out.println(new StringBuffer().append("wsrp-container.jar version: ").append(specVer).toString());
            return;
        }
        
        out.println("wsrp-container.jar version is unknown");
    }

    private void printPortletInfo(PrintWriter out)
    {
        ServletContext sc = getServletContext();
        
        try
        {
        	// get the portlets in this application
        	// and put them in a list
            PortletApplicationImpl portletApp = new PortletApplicationImpl(sc);
            // The result is cast to the descriptor's root type, so any other object ends in the
            // catch below as a ClassCastException.
            PortletAppType data = (PortletAppType)portletApp.xmlFileToJaxb(CONFIG_FILE_PATH, 
                    "oracle.portlet.server.containerimpl.meta", MANDATORY);
            List portlets = data.getPortlet();
            
            // output information to the client
            int size = portlets.size();
            // An empty portlet list prints no ul element at all instead of an empty one.
            if(size > 0)
            {
            	out.println("<ul>");
                
            	Iterator i = portlets.iterator();
                while( i.hasNext() )
                {
                    PortletType ptype = (PortletType)i.next();
                    // Each list entry shows the value of the portlet-name element.
                    String portletName = ptype.getPortletName().getValue();
    				out.println(new StringBuffer().append("<li>").append(portletName).append("</li>").toString());
                } 
                out.println("</ul>");
            }
        }
        catch(Exception e)
        {
        	out.println("<b>Error: Failed to fetch portlet information</b>");
            out.println("<pre>");
            e.printStackTrace(out);
        	out.println("</pre>");
        }
        
    }

    private void printCSS(PrintWriter out)
    {
        // Printed inside head before the title. Link, paragraph, list and heading styles share one
        // font stack, and H1 and H2 differ only in font size.
        out.println(
            "<style type=\"text/css\">"
          + "\n      A:link { "
          + "\n        COLOR: #663300; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff "
          + "\n      }"
          + "\n      A:active {"
          + "\n        COLOR: #ff6600; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      A:visited {"
          + "\n        COLOR: #996633; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      A.navigation:link {"
          + "\n        FONT-SIZE: 65%; COLOR: #996633; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      A.navigation:active {"
          + "\n        FONT-SIZE: 65%; COLOR: #996633; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      A.navigation:visited {"
          + "\n        FONT-SIZE: 65%; COLOR: #996633; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      BODY {"
          + "\n        FONT-SIZE: 11pt; COLOR: #000000; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      P {"
          + "\n        FONT-SIZE: 11pt; COLOR: #000000; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      LI {"
          + "\n        FONT-SIZE: 11pt; COLOR: #000000; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      UL {"
          + "\n        FONT-SIZE: 11pt; COLOR: #000000; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      OL {"
          + "\n        FONT-SIZE: 11pt; COLOR: #000000; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      H1 {"
          + "\n        BORDER-RIGHT: #cccc99 0px solid; "
          + "\n        BORDER-TOP: #cccc99 0px solid; "
          + "\n        FONT-SIZE: 170%; "
          + "\n        BORDER-LEFT: #cccc99 0px solid; "
          + "\n        WIDTH: 100%; "
          + "\n        COLOR: #336699; "
          + "\n        BORDER-BOTTOM: #cccc99 2px solid; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n      H2 {"
          + "\n        BORDER-RIGHT: #cccc99 0px solid; "
          + "\n        BORDER-TOP: #cccc99 0px solid; "
          + "\n        FONT-SIZE: 130%; "
          + "\n        BORDER-LEFT: #cccc99 0px solid; "
          + "\n        WIDTH: 100%; "
          + "\n        COLOR: #336699; "
          + "\n        BORDER-BOTTOM: #cccc99 2px solid; "
          + "\n        FONT-FAMILY: Arial, Helvetica, sans-serif; "
          + "\n        BACKGROUND-COLOR: #ffffff"
          + "\n      }"
          + "\n</style> ");
    }
}
