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
     * Set the role name.
     *
     * @param   value   the role name
     */
    void setRoleName(String value);

    /**
     * Get the role link, or null.
     *
     * @return  the role link, or null
     */
    RoleLinkType getRoleLink();

    /**
     * Set the role link.
     *
     * @param   value   the role link
     */
    void setRoleLink(RoleLinkType value);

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
