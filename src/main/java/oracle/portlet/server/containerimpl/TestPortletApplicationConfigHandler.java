/*
 * Subclass of the default configuration handler that prints a trace line to standard output when
 * it is constructed and on each change check, then returns the superclass's answer unchanged.
 */
package oracle.portlet.server.containerimpl;

public class TestPortletApplicationConfigHandler extends DefaultPortletApplicationConfigHandler
{
    public TestPortletApplicationConfigHandler()
    {
        System.out.println("TestPortletApplicationConfigHandler.<init>");
    }

    public boolean hasPortletFileChanged()
    {
        System.out.println("TestPortletApplicationConfigHandler.hasPortletFileChanged");
        return super.hasPortletFileChanged();
    }

    public boolean hasOraclePortletFileChanged()
    {
        System.out.println("TestPortletApplicationConfigHandler.hasOraclePortletFileChanged");
        return super.hasOraclePortletFileChanged();
    }
}
