package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the init-paramType type of portlet.xml:
 * an initialization parameter of a portlet.
 */
public interface InitParamType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the parameter name.
     *
     * @return  the parameter name
     */
    NameType getName();

    /**
     * Get the parameter value.
     *
     * @return  the parameter value
     */
    ValueType getValue();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
