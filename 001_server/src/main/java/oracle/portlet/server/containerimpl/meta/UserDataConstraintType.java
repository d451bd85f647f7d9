package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the user-data-constraintType type of portlet.xml:
 * the transport guarantee of a security constraint.
 */
public interface UserDataConstraintType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the transport guarantee.
     *
     * @return  the transport guarantee
     */
    String getTransportGuarantee();

    /**
     * Set the transport guarantee.
     *
     * @param   value   the transport guarantee
     */
    void setTransportGuarantee(String value);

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
