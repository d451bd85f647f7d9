package oracle.portlet.server.containerimpl.meta.impl.runtime;

/**
 * Marks a content object that carries the schema fragment it can be checked against (its
 * getPrimaryInterface and createRawValidator methods). Nothing in the container validates, so
 * no caller goes through this type.
 */
public interface ValidatableObject
{
}
