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
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
