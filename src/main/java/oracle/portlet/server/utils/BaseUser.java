package oracle.portlet.server.utils;

import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmUser;

/**
 * Base implementation of the JAZN <code>oracle.security.jazn.realm.RealmUser</code> interface.<br>
 */
public abstract class BaseUser implements RealmUser {
	
    /**
     * The method <code>getName</code> returns the name for this user.<br>
     * Sub-classes have to override this method
     * @return User name.
     */
    public abstract String getName();

    /**
     * The method <code>getRealm</code> returns the realm to which this RealmUser is defined.
     * Sub-classes have to implement this method
     * @return the realm to which this <code>RealmUser</code> is defined.
     */
    public abstract Realm getRealm();
	
    /** 
     * The method <code>getDescription</code> returns the user description.<br>
     * Sub-classes may override this method to return an useful description
     * @return user description.
     */
    public String getDescription() {
        return null;
    }

    /** 
     * The method <code>getDisplayName</code> returns the user display name.<br>
     * Sub-classes may override this method to return an useful name
     * @return user display name.
     */
    public String getDisplayName() {
        return null;
    }

    /** 
     * The method <code>getFullName</code> returns the user Full name.<br>
     * Sub-classes may override this method to return an useful name
     * @return user full name.
     */
    public String getFullName() {
        return null;
    }

	/**
     * The method <code>setDescription</code> is not supported and always throws an
     * <code>UnsupportedOperationException</code>.
	 * @throws java.lang.RuntimeException
     * @param desc String description to assign to the user.
     */
	public void setDescription(String desc) throws RuntimeException {
        // Unchecked exception, so callers get no compile-time warning.
        throw new UnsupportedOperationException("not implemented");
	}

	public void setDeactivated(boolean flag) {
        System.out.println("Not yet implemented");
	}

	public boolean isDeactivated() {
        return false;
	}

    /**
     * Define User hashcode as the hashcode of the user name.
     * @return User hashcode.
     */
    public int hashCode() {
        // Hashes the name only. This stays consistent with equals, which also requires equal
        // names. Same-named users in different realms share a hash but are unequal.
        return getName().hashCode();
    }

    /**
     * Two <code>oracle.security.jazn.realm.RealmUser</code> objects are equals if they have the same user 
     * name and same realm.
     * @param obj other user to compare.
     * @return true if the other user has the same name and realm as the current one.
     */
    public boolean equals( Object obj ){
        if ( obj != null && obj instanceof RealmUser ){
        	RealmUser user   = (RealmUser) obj;
        	Realm     realm  = user.getRealm();
        	Realm     lrealm = getRealm();
            // A user whose own realm is null is never equal to anything, not even itself.
            // Otherwise the realm's equals decides; for BaseRealm that compares names.
            return getName().equals( user.getName() ) &&
				   ( lrealm != null && lrealm.equals( realm ) );
        }
        return false;
    }

    /**
     * Gets User name and realm name.
     * @return String object representation.
     */
    public String toString(){
        // getRealm must not return null here, or this throws NullPointerException. Example: name
        // "u1" in realm "r1" gives "u1 [r1]".
        return new StringBuffer().append(getName()).append(" [").append(getRealm().toString()).append("]").toString();
    }

}
