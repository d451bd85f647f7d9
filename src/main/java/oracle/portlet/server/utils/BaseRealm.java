package oracle.portlet.server.utils;

import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;

/**
 * Base implementation of the JAZN <code>oracle.security.jazn.realm.Realm</code> interface.<br>
 */
public abstract class BaseRealm implements Realm {
    
    /**
     * The method <code>getName</code> returns the name for this realm.
     * The name must be unique within the application.<br>
     * Sub-classes have to override this method
     * @return Realm name.
     */
    public abstract String getName();

    /**
     * The method <code>getAdministrator</code> returns realm administrator user.<br>
     * Sub-classes may override this method if a "user" administrator notion is relevant.
     * @return realm administrator.
     * @throws JAZNException   if a JAZN/realm related error occurs.
     */
    public RealmUser getAdministrator() throws JAZNException {
        // Default for realms without an administrator user; callers must handle this checked
        // exception.
        throw new JAZNException("not implemented");
    }

    /**
     * The method <code>getAdminRole</code> returns the Administrator role for this realm.<br>
     * Sub-classes may override this method if a "role" administrator notion is relevant.
     * @return the administrator role for this realm.
     * @throws JAZNException   if a JAZN/realm related error occurs.
     */
    public RealmRole getAdminRole() throws JAZNException {
        throw new JAZNException("not implemented");
    }

    /** 
     * The method <code>getDescription</code> returns the realm description.
     * @return Realm description.
     */
    public String getDescription() {
        // Description, display name and full name are all null by default, so callers must
        // tolerate null.
        return null;
    }

    /** 
     * The method <code>getDisplayName</code> returns the realm display name.
     * @return Realm display name.
     */
    public String getDisplayName() {
        return null;
    }

    /** 
     * The method <code>getFullName</code> returns the realm full name.
     * @return Realm full name.
     */
    public String getFullName() {
        return null;
    }

    /**
     * A realm may have multiple properties. This method allows retrieval of them.<br>
     * This default implementation does not give access to any property.<br>
     * Sub-classes can override this method to give access to some properties.
     * @param name String key for which we want to retrieve the value of property.
     * @return String value associated to the specified property.
     */
    public String getProperty(String name) {
        // Returns null for every name until a subclass overrides it.
        return null;
    }

    /**
     * The method <code>getRoleManager</code> returns the role manager for this realm.<br>
     * A Role manager is responsible for managing roles in this realm.
     * @return RoleManager for this realm.
     * @throws JAZNException   if a JAZN/realm related error occurs.
     */
    public RoleManager getRoleManager() throws JAZNException {
        // Realms that manage roles must override this; the default always fails.
        throw new JAZNException("not implemented");
    }

    /**
     * The method <code>getUserManager</code> returns the user manager for this realm.<br>
     * A user manager is responsible for managing JAAS users in this realm.<br>
     * @return UserManager for this realm.
     * @throws JAZNException   if a JAZN/realm related error occurs.
     */
    public UserManager getUserManager() throws JAZNException {
        // Realms that manage users must override this; the default always fails.
        throw new JAZNException("not implemented");
    }

	/**
     * The method <code>setProperty</code> is not supported and always throws a <code>SecurityException</code>.
     * @param key String key which property we want to change.
     * @param value  New String value to assign to the specified property.
     */
	public void setProperty(String key, String value) throws JAZNException {
        // Throws an unchecked SecurityException, not the declared JAZNException, so callers
        // catching only JAZNException will not catch it.
        throw new SecurityException("setProperty not implemented");
	}

    /**
     * Define realm hashcode as the hashcode of the realm name.
     * @return realm hashcode.
     */
    public int hashCode() {
        // getName must never return null, or hashCode, equals and toString throw
        // NullPointerException.
        return getName().hashCode();
    }

    /**
     * Two <code>oracle.security.jazn.realm.Realm</code> are equals if they have the same realm name.
     * @param obj other realm to compare.
     * @return true if the other realm has the same name as the current one.
     */
    public boolean equals( Object obj ){
        // The instanceof test already rejects null. Any Realm implementation is compared by name,
        // so a BaseRealm can equal another realm type. Hash codes then agree only if that type
        // also hashes its name.
        if ( obj != null && obj instanceof Realm ){
            Realm other = (Realm) obj;
            return getName().equals( other.getName() );
        }
        return false;
    }

    /**
     * Gets Realm name.
     * @return String object representation.
     */
    public String toString(){
        return getName();
    }
}
