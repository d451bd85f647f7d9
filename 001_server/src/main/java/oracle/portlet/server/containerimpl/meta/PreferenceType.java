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
     * Set the preference name.
     *
     * @param   value   the preference name
     */
    void setName(NameType value);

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
     * Set the read-only flag.
     *
     * @param   value   the read-only flag
     */
    void setReadOnly(String value);

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

    /**
     * Set the id attribute.
     *
     * @param   value   the id attribute
     */
    void setId(String value);

}
