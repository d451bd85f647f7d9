/*
 * Stand-in for the realm library's UserManager, which cannot be had here: the outside realm library
 * is replaced by the plain types in this package, with only what the portlet container's user and
 * realm classes use.
 */
package oracle.security.jazn.realm;

/**
 * Manages the users of a realm.
 */
public interface UserManager
{
}
