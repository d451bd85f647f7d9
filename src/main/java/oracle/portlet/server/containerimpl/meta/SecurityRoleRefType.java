package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the security-role-refType type of portlet.xml:
 * a security role reference of a portlet.
 */
public interface SecurityRoleRefType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the role name.
     *
     * @return  the role name
     */
    String getRoleName();

    /**
     * Get the role link, or null.
     *
     * @return  the role link, or null
     */
    RoleLinkType getRoleLink();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
