package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * Marks a content object of the extension binding that writes itself out; see the base
 * binding's runtime.
 */
public interface XMLSerializable
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable
{
}
