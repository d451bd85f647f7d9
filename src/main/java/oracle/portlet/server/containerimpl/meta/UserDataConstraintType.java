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
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
