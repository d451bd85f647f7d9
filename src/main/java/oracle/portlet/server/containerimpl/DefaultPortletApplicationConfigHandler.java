/*
 * Reports whether each portlet descriptor has changed since the previous check by comparing its
 * modification time with the time recorded at the last call; every call replaces the recorded
 * time, so one change is reported once.
 */
package oracle.portlet.server.containerimpl;

import java.io.File;

import oracle.portlet.server.container.PortletApplicationConfigHandler;

/**
 * @see PortletApplicationConfigHandler
 */
public class DefaultPortletApplicationConfigHandler 
        extends PortletApplicationConfigHandler 
{
    /**
     * Both start at zero, so the first check reports a change for any existing file, while a
     * missing file reads as time zero and unchanged.
     */
    private long mPortletLastModified;
    private long mOraclePortletLastModified;
  
    /**
     * @see PortletApplicationConfigHandler#hasPortletFileChanged()
     */
    public boolean 
    hasPortletFileChanged () 
    {
        try 
        {
            long last = mPortletLastModified;
            long current = new File(getPortletFile()).lastModified();
            mPortletLastModified = current;
            // Strictly greater, so a file whose time moves backwards reports no change but still
            // becomes the new baseline.
            return current > last;
        } 
        catch (SecurityException se) 
        {
            // File.lastModified throws SecurityException when read access is denied, and that is
            // turned into an Error naming the descriptor.
            throw new Error(new ContainerException("e1", new Object[] {"/WEB-INF/portlet.xml"}));
        }
    }

    /**
     * @see PortletApplicationConfigHandler#hasOraclePortletFileChanged()
     */
    public boolean 
    hasOraclePortletFileChanged () 
    {
        try 
        {
            long last = mOraclePortletLastModified;
            long current = new File(getOraclePortletFile()).lastModified();
            mOraclePortletLastModified = current;
            return current > last;
        } 
        catch (SecurityException se) {
            throw new Error(new ContainerException("e1", new Object[] {"/WEB-INF/oracle-portlet.xml"}));
        }
    }
}
