package oracle.portlet.server.containerimpl.meta.impl.runtime;

/**
 * A content object that can be read from XML.
 */
public interface UnmarshallableObject
{
    /**
     * Creates the handler that fills this object from unmarshalling events.
     *
     * @param context the unmarshalling run
     * @return a new handler, in its start state
     */
    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
