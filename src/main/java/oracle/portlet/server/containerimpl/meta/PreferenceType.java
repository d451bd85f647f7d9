package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the preferenceType type of portlet.xml:
 * one preference with its values.
 */
public interface PreferenceType
{

    /**
     * Get the preference name.
     *
     * @return  the preference name
     */
    NameType getName();

    /**
     * Get the value elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link ValueType}
     */
    List getValue();

    /**
     * Get the read-only flag, or null.
     *
     * @return  the read-only flag, or null
     */
    String getReadOnly();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
