/*
 * Stand-in for the ADF Faces filter helper, which cannot be had here: the ADF Faces library is not
 * available. It has only the members ADFFacesBridgeLifecycleListener calls, and they do nothing,
 * so a portlet configured with that listener runs as plain JSF.
 */
package oracle.adf.view.faces.webapp;

import oracle.adf.view.faces.webapp.wrapper.ContextWrapper;
import oracle.adf.view.faces.webapp.wrapper.RequestWrapper;
import oracle.adf.view.faces.webapp.wrapper.ResponseWrapper;

public class AdfFacesFilterHelper
{
    public static AdfFacesFilterHelper getHelper()
    {
        return new AdfFacesFilterHelper();
    }

    public void init(ContextWrapper context)
    {
    }

    public void destroy()
    {
    }

    public void startFilter(RequestWrapper request, ResponseWrapper response)
    {
    }

    public void endFilter(RequestWrapper request, ResponseWrapper response)
    {
    }

    public void initPseudoFacesContext(RequestWrapper request, ResponseWrapper response)
    {
    }

    public void disposePseudoFacesContext()
    {
    }
}
