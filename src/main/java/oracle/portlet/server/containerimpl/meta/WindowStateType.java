package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the window-stateType type of portlet.xml:
 * a window state name.
 */
public interface WindowStateType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
