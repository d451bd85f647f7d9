package oracle.portlet.server.containerimpl.meta.impl.runtime;

/**
 * Marks a content object that writes itself to an {@link XMLSerializer} (its
 * serializeElementBody, serializeAttributes, serializeAttributeBody and serializeURIs methods).
 * Nothing in the container marshals, so no caller goes through this type.
 */
public interface XMLSerializable
{
}
