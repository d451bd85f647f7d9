package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the security-constraintType type of portlet.xml:
 * a security constraint on a collection of portlets.
 */
public interface SecurityConstraintType
{

    /**
     * Get the display name elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DisplayNameType}
     */
    List getDisplayName();

    /**
     * Get the portlet collection.
     *
     * @return  the portlet collection
     */
    PortletCollectionType getPortletCollection();

    /**
     * Get the user data constraint.
     *
     * @return  the user data constraint
     */
    UserDataConstraintType getUserDataConstraint();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
