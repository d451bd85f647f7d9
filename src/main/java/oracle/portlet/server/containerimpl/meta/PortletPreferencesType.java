package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the portlet-preferencesType type of portlet.xml:
 * the default preferences of a portlet.
 */
public interface PortletPreferencesType
{

    /**
     * Get the preference elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link PreferenceType}
     */
    List getPreference();

    /**
     * Get the preferences validator class name, or null.
     *
     * @return  the preferences validator class name, or null
     */
    String getPreferencesValidator();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
