/*
 * Stand-in for the ADF data binding request handler, which cannot be had here: the ADF model
 * library is not available. It has only the members BindingFacesBridgeLifecycleListener calls;
 * the settings, loading, beginning and ending bind nothing.
 */
package oracle.adf.model;

public class BindingRequestHandler
{
    /**
     * Returns the application object that destroyApplication later receives.
     */
    public static Object loadApplication()
    {
        return new Object();
    }

    public static void destroyApplication(Object application)
    {
    }

    public void setUnauthorizedPage(String page)
    {
    }

    public void setTargetEncoding(String encoding)
    {
    }

    public void setBindingContextDefName(String name)
    {
    }

    public void beginRequest()
    {
    }

    public void endRequest()
    {
    }
}
