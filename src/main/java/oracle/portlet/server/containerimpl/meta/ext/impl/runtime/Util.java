package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * The helpers of the extension binding's content objects, those of the base binding.
 */
public class Util
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.Util
{
    /**
     * Only the inherited static members are used.
     */
    private Util()
    {
    }
}
