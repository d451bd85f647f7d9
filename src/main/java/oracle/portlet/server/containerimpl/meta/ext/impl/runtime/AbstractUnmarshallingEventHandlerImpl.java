package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * Base of the extension binding's state machines: the base binding's, working in the extension
 * binding's context and creating its children's handlers through the extension binding's
 * {@link UnmarshallableObject}.
 */
public abstract class AbstractUnmarshallingEventHandlerImpl
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    implements UnmarshallingEventHandler
{
    /**
     * The unmarshalling run, as the extension binding's context type; the same object as the
     * base class's field, which it hides.
     */
    protected final UnmarshallingContext context;

    /**
     * Constructor.
     *
     * @param context           the unmarshalling run
     * @param stateTextTypes    one character per state telling how text is read in it
     */
    public AbstractUnmarshallingEventHandlerImpl(
        UnmarshallingContext context, String stateTextTypes)
    {
        super(context, stateTextTypes);
        this.context = context;
    }

    protected UnmarshallingEventHandler createChildUnmarshaller(Object child)
    {
        return ((UnmarshallableObject) child).createUnmarshaller(context);
    }
}
