/*
 * Stand-in for the ADF data binding request handler, which cannot be had here: the ADF model
 * library is not available. It has only the members BindingFacesBridgeLifecycleListener calls;
 * the settings are kept, and loading, beginning and ending bind nothing.
 */
package oracle.adf.model;

public class BindingRequestHandler
{
    private String mUnauthorizedPage;
    private String mTargetEncoding;
    private String mBindingContextDefName;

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
        mUnauthorizedPage = page;
    }

    public void setTargetEncoding(String encoding)
    {
        mTargetEncoding = encoding;
    }

    public void setBindingContextDefName(String name)
    {
        mBindingContextDefName = name;
    }

    public void beginRequest()
    {
    }

    public void endRequest()
    {
    }
}
