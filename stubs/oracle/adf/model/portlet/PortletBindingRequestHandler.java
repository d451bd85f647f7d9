/*
 * Stand-in for the ADF data binding request handler of portlets, which cannot be had here: the ADF
 * model library is not available. It has only the constructor BindingFacesBridgeLifecycleListener
 * calls.
 */
package oracle.adf.model.portlet;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import oracle.adf.model.BindingRequestHandler;

public class PortletBindingRequestHandler extends BindingRequestHandler
{
    public PortletBindingRequestHandler(PortletContext context, PortletRequest request,
                                        PortletResponse response)
    {
    }
}
