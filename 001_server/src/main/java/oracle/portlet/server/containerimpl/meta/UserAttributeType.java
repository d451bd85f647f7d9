package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the user-attributeType type of portlet.xml:
 * a user attribute the application uses.
 */
public interface UserAttributeType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the attribute name.
     *
     * @return  the attribute name
     */
    NameType getName();

    /**
     * Set the attribute name.
     *
     * @param   value   the attribute name
     */
    void setName(NameType value);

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
