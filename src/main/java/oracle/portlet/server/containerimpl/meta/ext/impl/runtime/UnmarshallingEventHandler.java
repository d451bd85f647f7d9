package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * The handler type of the extension binding; see the base binding's runtime.
 */
public interface UnmarshallingEventHandler
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler
{
}
