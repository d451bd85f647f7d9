/*
 * Stand-in for the realm library's Realm, which cannot be had here: the outside realm library is
 * replaced by the plain types in this package, with only what the portlet container's user and
 * realm classes use.
 */
package oracle.security.jazn.realm;

import oracle.security.jazn.JAZNException;

/**
 * A realm of users and roles.
 */
public interface Realm
{
    String getName();

    String getFullName();

    RealmUser getAdministrator()
        throws JAZNException;

    RealmRole getAdminRole()
        throws JAZNException;

    RoleManager getRoleManager()
        throws JAZNException;

    UserManager getUserManager()
        throws JAZNException;

    String getProperty(String name);

    void setProperty(String name, String value)
        throws JAZNException;
}
