package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the custom-window-stateType type of portlet.xml:
 * a custom window state of the application.
 */
public interface CustomWindowStateType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the window state.
     *
     * @return  the window state
     */
    WindowStateType getWindowState();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
