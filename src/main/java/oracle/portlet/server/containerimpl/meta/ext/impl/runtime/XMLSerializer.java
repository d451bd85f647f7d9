package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * The serializer type of the extension binding; see the base binding's runtime.
 */
public interface XMLSerializer
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer
{
}
