/*
 * Adapts a UserInfo to BaseUser: the name and anonymity come from it, and its user categories
 * serve as role names. getRealm returns a new LogicalRealm each time, a view whose identity is the
 * role-name set. Two realms are equal and hash alike when their role sets are equal, and the
 * realm's name joins the roles with '|'.
 */
package oracle.portlet.server.containerimpl;

import java.util.Iterator;
import java.util.Set;

import oracle.portlet.server.utils.BaseUser;
import oracle.portlet.utils.SimpleStringBuffer;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;

public class RemoteUserImpl
    extends BaseUser
{
    private UserInfo mUserInfo;
    
    public RemoteUserImpl( UserInfo userInfo )
    {
        mUserInfo = userInfo;
    }

    public String getName()
    {
        return mUserInfo.getName();
    }

    public boolean isAnonymous()
    {
        return mUserInfo.isAnonymous();
    }

    public Realm getRealm()
    {
        // A new instance on each call; instances with the same role set are still equal.
        return new LogicalRealm();
    }

    public Set getRoleNames()
    {
        // The category set is returned as the role names, not copied here.
        return mUserInfo.getUserCategories();
    }

    public class LogicalRealm
        implements Realm
    {
        public Set getRoleNames()
        {
            // Reads the enclosing user's roles on each call, so the realm reflects them at call
            // time.
            return RemoteUserImpl.this.getRoleNames();
        }

        public boolean equals( Object o )
        {
            if ( o == null || ( ! ( o instanceof LogicalRealm ) ) )
                return false;
            else
            {
                LogicalRealm realm = (LogicalRealm) o;
                // Realms of different users are equal when their role sets are equal.
                return getRoleNames().equals( realm.getRoleNames() );
            }
        }

        public int hashCode()
        {
            return getRoleNames().hashCode();
        }

        public String getName()
        {
            // Roles {"a","b"} give "a|b" in the set's iteration order; an empty set gives "".
            Iterator i = getRoleNames().iterator();
            if ( i.hasNext() )
            {
                SimpleStringBuffer buff = new SimpleStringBuffer( 200 );
                String roleName = (String) i.next();
                buff.append( roleName );
                while ( i.hasNext() )
                {
                    roleName = (String) i.next();
                    buff.append( '|' );
                    buff.append( roleName );
                }
                return buff.toString();
            }
            else
                return "";
        }

        public String getFullName()
        {
            return getName();
        }

        public String toString()
        {
            return getName();
        }

        public RealmUser getAdministrator()
            throws JAZNException
        {
            throw new JAZNException( "not implemented");
        }

        public RealmRole getAdminRole()
            throws JAZNException    
        {
            throw new JAZNException( "not implemented");
        }

        public RoleManager getRoleManager()
            throws JAZNException
        {
            throw new JAZNException( "not implemented");
        }

        public UserManager getUserManager()
            throws JAZNException
        {
            throw new JAZNException( "not implemented");
        }

        public String getProperty( String s )
        {
            // No properties are kept, so every name gives null.
            return null;
        }            
        
        public void setProperty(String name, String value)
            throws JAZNException
        {
            throw new JAZNException( "not implemented");
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a single null is not, and otherwise equals decides.
     */
    private static boolean compare( Object o1, Object o2 )
    {
        if ( o1 == null )
            return o2 == null;
        else if ( o2 == null )
            return false;
        else
            return o1.equals( o2 );
    }
}
