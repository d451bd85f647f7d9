/*
 * Stand-in for the realm library's RealmRole, which cannot be had here: the outside realm library
 * is replaced by the plain types in this package, with only what the portlet container's user and
 * realm classes use.
 */
package oracle.security.jazn.realm;

import java.security.Principal;

/**
 * A role principal defined in a realm.
 */
public interface RealmRole
    extends Principal
{
}
