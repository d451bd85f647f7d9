/*
 * Gives portlets their own attribute scopes inside a single HttpSession. Application-scope calls
 * go straight to the HTTP session. Portlet-scope names are prefixed with a fixed prefix, the
 * current thread's session handle and a '?', so several portlet sessions can share one HTTP
 * session without clashing. A thread gets a handle either from setPortletSessionId, which issues a
 * new GUID, or from isSessionIdValid, which adopts one issued earlier; until then, portlet-scope
 * reads return null and writes and removes do nothing. Issued handles are kept in mValidHandles
 * under mIdLock, and releasePortletSession clears one handle's attributes and drops it from that
 * set.
 */
package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionEvent;

import oracle.portlet.utils.SimpleStringBuffer;

/**
 * Implementation of PortletSession.
 * All of the encapsulation of state into the session required by the
 * specification is limited to this class.
 */
public class PortletSessionImpl
    implements PortletSession, HttpSessionActivationListener, Serializable
{
	/**
	 * With handle "abc" and attribute "cart", the stored name is "javax.portlet.p.abc?cart".
	 */
	private static final String PORTLET_ATTRIBUTE_PREFIX = "javax.portlet.p.";
    protected final static String LOGGER_NAME = "oracle.portal";
    protected final static Logger sLogger = Logger.getLogger(LOGGER_NAME);
    
	/**
	 * Transient, so it is null after deserialization until sessionDidActivate binds the activated
	 * session again.
	 */
	private transient HttpSession mServletSession;
    /**
     * Holds every handle issued by setPortletSessionId and not yet released; it is null until the
     * first one is issued, is shared by all threads, and is the only field written by writeObject.
     */
    private Set mValidHandles;
          
    /**
     * Lock around issuing, adopting and releasing handles, since the HashSet behind mValidHandles
     * is not synchronized.
     */
    private transient Object mIdLock = new Object();                    
    /**
     * Per-thread current handle; because it is inheritable, a thread started from a request thread
     * starts out with that thread's handle.
     */
    private transient InheritableThreadLocal mSessionHandle = new InheritableThreadLocal();
    /**
     * Holds Boolean.TRUE only on a thread where the handle was just issued or marked new;
     * otherwise null.
     */
    private transient InheritableThreadLocal mIsNew = new InheritableThreadLocal();
    
    public PortletSessionImpl( HttpSession servletSession )
    {
		mServletSession = servletSession;
    }

    /**
     *  Only the set of valid session handles is serialized; the transient
     *  lock and thread locals are recreated here.
     */
  
    private void readObject (ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        // Field initializers do not run when this class is deserialized, so the lock and thread
        // locals must be rebuilt here or they would be null.
        mIdLock = new Object();             
        mSessionHandle = new InheritableThreadLocal();
        mIsNew = new InheritableThreadLocal();
        // Read in the same order as writeObject writes it; mServletSession is left null.
        mValidHandles = (Set) ois.readObject();
    }
    
    private void writeObject (ObjectOutputStream oos)
        throws IOException
    {
        oos.writeObject(mValidHandles);
    }
	
	public Object getAttribute( String name )
    {
		return getAttribute( name, PortletSession.PORTLET_SCOPE );	        
	}	

	/**
	 * A null name is rejected before the scope is checked, so it throws even with a bad scope.
	 */
	public Object getAttribute( String name, int scope )
    {
		if( name == null )
			throw new ContainerIllegalArgumentException( "e3", 
			      new Object [] {"getAttribute"});

        switch ( scope )
        {
		case PortletSession.APPLICATION_SCOPE:
			return mServletSession.getAttribute( name );			
		case PortletSession.PORTLET_SCOPE:
			{
				// Returns null when this thread has no handle yet.
				String qualifiedName = qualifyName(name);
                //sessionhandle is not set yet return null.
                if(qualifiedName==null)
                    return null;                    
				return mServletSession.getAttribute( qualifiedName );			
			}
		default:
			// Any scope other than the two PortletSession constants is rejected.
			throw new ContainerIllegalArgumentException( "e13", new Object [] { String.valueOf(scope) });
        }
	}

	public Enumeration getAttributeNames()
    {
		return getAttributeNames( PortletSession.PORTLET_SCOPE );		
	}

	public Enumeration getAttributeNames( int scope )
    {
		switch ( scope )
        {
		case PortletSession.APPLICATION_SCOPE:
			return mServletSession.getAttributeNames();
			
		case PortletSession.PORTLET_SCOPE:
			{
				// An empty name yields just the prefix for this thread, e.g.
				// "javax.portlet.p.abc?".
				String namePrefix = qualifyName("");
				if( namePrefix == null )
					return Collections.enumeration( Collections.EMPTY_LIST );
				int namePrefixLength = namePrefix.length();
				Enumeration e = mServletSession.getAttributeNames();
				List portletAttributes = new ArrayList(20);
				while( e.hasMoreElements() )
				{
					String name = (String) e.nextElement();
					// Only this handle's attributes match; stripping the prefix turns
					// "javax.portlet.p.abc?cart" back into "cart", so callers see the names they
					// set.
					if( name.startsWith( namePrefix ) )
						portletAttributes.add( name.substring( namePrefixLength ) );
				}
				// The names are collected into a list first, so the enumeration does not read the
				// HTTP session's live name set while callers remove attributes.
				return Collections.enumeration( portletAttributes );
			}
		default:
			throw new ContainerIllegalArgumentException( "e13", 
			                                             new Object [] { String.valueOf(scope) });	
		}
	}

	public long getCreationTime()
    {
		return mServletSession.getCreationTime();
	}

	public String getId()
    {
		return mServletSession.getId();
	}

	public long getLastAccessedTime()
    {
		return mServletSession.getLastAccessedTime();
	}

	public int getMaxInactiveInterval()
    {
		return mServletSession.getMaxInactiveInterval();
	}

	public void invalidate()
    {
		mServletSession.invalidate();
	}

	public boolean isNew()
    {
		return mServletSession.isNew();
	}

	public void removeAttribute( String name, int scope ) throws IllegalStateException
    {
		if( name == null )
			throw new ContainerIllegalArgumentException( "e3", 
			                                             new Object [] { "removeAttribute" });
        switch ( scope )
        {
		case PortletSession.APPLICATION_SCOPE:
			mServletSession.removeAttribute( name );
			break;
		case PortletSession.PORTLET_SCOPE:
			{   
				String qualifiedName = qualifyName(name);
                // With no handle the removal is silently skipped.
                if(qualifiedName!=null)
    				mServletSession.removeAttribute( qualifiedName );
			}
			break;
		default:
			throw new ContainerIllegalArgumentException( "e13", 
			                                             new Object [] { String.valueOf(scope) });
		}
	}

	public void removeAttribute( String name )
    {
		
		removeAttribute( name, PortletSession.PORTLET_SCOPE );		
	}

	public void setAttribute( String name, Object value, int scope )
    {
		if( name == null )
			throw new ContainerIllegalArgumentException( "e3", 
			                                             new Object [] { "setAttribute" });
		// A null value means removal; this runs before the scope check, so a bad scope still
		// throws, from removeAttribute.
		if( value == null )
        {
			removeAttribute( name, scope );
			return;
		}
		switch ( scope )
        {
		case PortletSession.APPLICATION_SCOPE:
			mServletSession.setAttribute( name, value );
			break;
		case PortletSession.PORTLET_SCOPE:
			{
				String qualifiedName = qualifyName(name);
                // With no handle the value is dropped without error.
                if(qualifiedName!=null)
    				mServletSession.setAttribute( qualifiedName, value );
			}
			break;
		default:
			throw new ContainerIllegalArgumentException( "e13", 
			                                             new Object [] { String.valueOf(scope) });
		}
	}

	public void setAttribute( String name, Object value )
    {
		setAttribute( name, value, PortletSession.PORTLET_SCOPE );
	}

	public void setMaxInactiveInterval( int interval )
    {
		mServletSession.setMaxInactiveInterval( interval );
	}

	public PortletContext getPortletContext()
    {
		// The portlet context is read from a servlet-context attribute under ServerImpl's key.
		return (PortletContext) mServletSession.getServletContext().
		           getAttribute( ServerImpl.PORTLET_APPLICATION_ATTRIBUTE );
	}

    // implementation of HttpSessionActivationListener
	public void sessionWillPassivate( HttpSessionEvent se )
    {
	}

	public void sessionDidActivate( HttpSessionEvent se )
    {
		// Replaces the HTTP session reference lost when the session was passivated and serialized.
		mServletSession = se.getSession();
	}
        
    /**
     * Clears only this thread's values; the handle stays in mValidHandles, so isSessionIdValid can
     * adopt it again later.
     */
    public void resetPortletSession()
    {
        // allow for a fresh session.
        // lets make sure we can regenerate the session id and its new.
        mSessionHandle.set(null); //remove the sessionhandle.
        mIsNew.set(null);
    }

    /**
     * Returns true only when a new handle was issued; a thread that already has a handle keeps it
     * and gets false.
     */
    public boolean setPortletSessionId()
    {
        synchronized (mIdLock)
        {
            String sessionId = (String)mSessionHandle.get();
            if(sessionId == null)
            {
                sessionId = ContainerUtils.generateGUID();
                // keep track of every handle that was issued.
                if(mValidHandles==null)
                    mValidHandles = new HashSet(20);
                
                //store it in the Thread locals.
                mIsNew.set(Boolean.TRUE);  //its new.
                // Recording the handle lets isSessionIdValid accept it on later requests.
                mValidHandles.add(sessionId);
                mSessionHandle.set(sessionId);
                return true;  //it was new sessionId.
            }
            else
                return false;
         
        }        
    }
    
    public String getPortletSessionId()
    {
        return (String)mSessionHandle.get();
    }

    public boolean isPortletSessionNew()
    {        
        // The identity check works because only the Boolean.TRUE constant is ever stored.
        return mIsNew.get() == Boolean.TRUE;      
    }

    public void markPortletSessionNew()
    {
        // Marking is skipped when this thread has no handle.
        if(mSessionHandle.get() != null)
            mIsNew.set(Boolean.TRUE);
    }

	private String qualifyName( String attributeName )
    {
        //lets append the sessionhandle.
        
		String sessionHandle = (String)mSessionHandle.get();
		// Null tells every caller that portlet-scope names cannot be formed yet.
		if( sessionHandle == null )
			return null;
		return new SimpleStringBuffer( 100 ).append( PORTLET_ATTRIBUTE_PREFIX ).append( sessionHandle ).
		           append( '?' ).append( attributeName ).toString();
	}
        
    /*
     * Check if the given session id is one of the handles in mValidHandles;
     * if so, make it the current session handle of this thread.
     */
    public boolean isSessionIdValid(String sessionId)
    {
        // Logging only, behind a level check so the message is not built when FINE is off.
        if(sLogger.isLoggable(Level.FINE))
        {
            if(mValidHandles!=null)
                sLogger.fine("mvalidHandle.size() = "+mValidHandles.size());
            else
                sLogger.fine("mValidHandles is null ");
        }
        synchronized(mIdLock)
        {
            if(mValidHandles==null)
                return false;

            // On a match, the handle becomes this thread's and the new flag is cleared, since the
            // session was created earlier.
            if(mValidHandles.contains(sessionId))
            {
                // match, make this the current sessionid.
                mSessionHandle.set(sessionId);
                mIsNew.set(null);
                // False for null mValidHandles or an unknown id leaves the thread's current handle
                // unchanged.
                return true;
            }
            return false;
        }
    }
    
    /*
     * Clears all attributes of the current portlet session and drops its
     * handle from mValidHandles; the http session itself is left alone.
     */
    public void releasePortletSession()
    {
        synchronized(mIdLock)
        {
            String sessionHandle = (String)mSessionHandle.get();
            if(sessionHandle != null)
            {
                // remove all the qualified attributes.
                Enumeration i = getAttributeNames(PortletSession.PORTLET_SCOPE);
                while(i.hasMoreElements())
                {
                    String attribute = (String) i.nextElement();
                    removeAttribute(attribute,PortletSession.PORTLET_SCOPE);
                }
                // remove the sessionHandle from list of active sessions listed in validHandles.
                mValidHandles.remove(sessionHandle);
            }
           // Runs even when no handle was set, so the thread always ends with no handle and no new
           // flag.
           resetPortletSession();        
         }             
    }
}
