/*
 * Stand-in for the ADF Faces context wrapper factory, which cannot be had here: the ADF Faces
 * library is not available. It wraps a portlet context, with only the members
 * ADFFacesBridgeLifecycleListener calls.
 */
package oracle.adf.view.faces.webapp.wrapper;

import javax.portlet.PortletContext;

public class ContextWrapperFactory
{
    private final PortletContext mContext;

    private ContextWrapperFactory(PortletContext context)
    {
        mContext = context;
    }

    public static ContextWrapperFactory getFactory(PortletContext context)
    {
        return new ContextWrapperFactory(context);
    }

    public ContextWrapper getContext()
    {
        return new ContextWrapper(mContext);
    }
}
