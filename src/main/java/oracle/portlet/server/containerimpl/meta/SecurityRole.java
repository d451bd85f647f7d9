package oracle.portlet.server.containerimpl.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * A security role declared in web.xml, with its descriptions keyed by
 * language, as {@link WebAppHandler} reads it.
 */
public final class SecurityRole
{

    /********************************************************** Variables ***/

    /** Name of the role. */
    private final String mRoleName;

    /** Descriptions of the role, keyed by language (null when none given). */
    private final Map    mRoleDescriptions = new HashMap(4);

    /******************************************************* Constructors ***/

    /**
     * Constructor.
     *
     * @param roleName      The name of the role.
     * @param description   A description of the role.
     * @param language      The language of the description, or null.
     */
    public SecurityRole(String roleName, String description, String language)
    {
        mRoleName = roleName;
        mRoleDescriptions.put(language, description);
    }

    /********************************************************** Accessors ***/

    /**
     * Get the name of the role.
     *
     * @return  The name of the role.
     */
    public String getRoleName()
    {
        return (mRoleName);
    }

    /**
     * Get the descriptions of the role.
     *
     * @return  A map from language ({@link String}, null when none was given)
     *          to description ({@link String}).
     */
    public Map getRoleDescriptions()
    {
        return (mRoleDescriptions);
    }

    /**
     * Add a description of the role; a description in the same language
     * replaces the earlier one.
     *
     * @param description   A description of the role.
     * @param language      The language of the description, or null.
     */
    public void addRoleDescription(String description, String language)
    {
        mRoleDescriptions.put(language, description);
    }

}
