package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * The unmarshalling context type of the extension binding; see the base binding's runtime.
 */
public interface UnmarshallingContext
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext
{
}
