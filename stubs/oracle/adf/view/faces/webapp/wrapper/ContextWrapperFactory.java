/*
 * Stand-in for the ADF Faces context wrapper factory, which cannot be had here: the ADF Faces
 * library is not available. It has only the members ADFFacesBridgeLifecycleListener calls; the
 * wrappers it leads to hold nothing.
 */
package oracle.adf.view.faces.webapp.wrapper;

import javax.portlet.PortletContext;

public class ContextWrapperFactory
{
    private ContextWrapperFactory()
    {
    }

    public static ContextWrapperFactory getFactory(PortletContext context)
    {
        return new ContextWrapperFactory();
    }

    public ContextWrapper getContext()
    {
        return new ContextWrapper();
    }
}
