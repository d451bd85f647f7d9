package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * A content object of the extension binding that carries its schema fragment; see the base
 * binding's runtime.
 */
public interface ValidatableObject
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject
{
}
