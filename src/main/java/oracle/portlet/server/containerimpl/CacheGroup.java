package oracle.portlet.server.containerimpl;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ias.cache.Attributes;
import oracle.ias.cache.Cache;
import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.CacheException;
import oracle.ias.cache.ObjectExistsException;
import oracle.ias.cache.ObjectNotFoundException;
import oracle.ias.cache.RegionNotFoundException;
import oracle.ias.cache.TimeoutException;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * A CacheGroup represents a collection of persistent data items.
 * CacheGroups can have a parent group, forming tree-like structures.
 * Items within a Cache group are represented by {@link CacheItem}s.
 * <P>
 * Subclasses provide a {@link CacheGroupLoader} reference in
 * {@link #getLoader} to perform persistence of the data items within
 * the group.
 */
public abstract class CacheGroup
    implements Serializable
{
    private static final String JCACHE_XML = "javacache.xml";
    /**
     * Checked first. The admin path below is used only when this file does not exist. Both are
     * resolved against the oracle.home directory.
     */
    private static final String JCACHE_PORTAL_CONFIG_FILE = "portal/conf/" + JCACHE_XML;
    private static final String JCACHE_CONFIG_FILE = "javacache/admin/" + JCACHE_XML;

    protected static final String LOGGER_NAME = "oracle.portal";
    protected static final Logger sLogger = Logger.getLogger(LOGGER_NAME);

    /**
     * Timeout for every getOwnership call and for the first releaseOwnership attempt.
     */
    private final static int SYNC_TIMEOUT = 10000;

    /**
     * Identifies an individual item within a CacheGroup.
     */
    public static class CacheItem
        implements Serializable
    {
        /**
         * The group and the item name together identify the item, so items with the same name in
         * different groups are different cache keys.
         */
        private CacheGroup mGroup;
        private String mItemName;

        public CacheItem(CacheGroup group, String itemName)
        {
            mGroup = group;
            mItemName = itemName;
        }

        /**
         * Returns the cache group the item belongs to.
         */
        public CacheGroup getGroup()
        {
            return mGroup;
        }

        /**
         * Returns the name of the item.
         */
        public String getName()
        {
            return mItemName;
        }

        public String toString()
        {
            // For example, group "C:abc" and item "registration" give "C:abc:registration".
            return new SimpleStringBuffer(200).append(mGroup.toString()).append(":").append(mItemName).toString();  //$NON-NLS-1$
        }

        public boolean equals(Object obj)
        {
            return (obj instanceof CacheItem) &&
                   ((CacheItem)obj).mItemName.equals(mItemName) &&
                   ((CacheItem)obj).mGroup.equals(mGroup);
        }

        public int hashCode()
        {
            // Combines the same two fields that equals compares, so equal items hash alike.
            return mGroup.hashCode() + mItemName.hashCode();
        }
    }

    private String mHandle;
    private CacheGroup mParent;

    /**
     * Creates a new CacheGroup.
     * 
     * @param handle  Handle identifying the cache group.
     * @param parent  The cache group's parent, if any.
     */
    public CacheGroup(String handle, CacheGroup parent)
    {
        mHandle = handle;
        mParent = parent;
    }

    /**
     * Creates a new CacheGroup.
     * 
     * @param handle  Handle identifying the cache group.
     */
    public CacheGroup(String handle)
    {
        // The parent stays null, so defineGroup treats this as a top-level group.
        mHandle = handle;
    }

    // Static initializer - ensures cache is open
    static
    {
        // Runs once, when the class is loaded, so that get, set and destroy always find the cache
        // open. A cache that is already open is reused with its existing configuration.
        if (!Cache.isReady()) {
            try {
                String configLocation;
                File oracleHomeDir;
                String oracleHome = System.getProperty("oracle.home");  //$NON-NLS-1$

                if (oracleHome != null) {
                    oracleHomeDir = new File(oracleHome);
                }
                else {
                    // Without oracle.home, this path is resolved against the process working
                    // directory.
                    oracleHomeDir = new File("../.."); //$NON-NLS-1$
                }

                // Look for portal/conf/javacache.xml first
                File ptlJocXml = new File(oracleHomeDir, JCACHE_PORTAL_CONFIG_FILE);
                if (ptlJocXml.exists()) {
                    configLocation = ptlJocXml.toString();
                }
                else {
                    configLocation = (new File(oracleHomeDir, JCACHE_CONFIG_FILE)).toString();
                }

                if (sLogger.isLoggable(Level.CONFIG)) {
                    // The canonical path is only for the log message. If it cannot be resolved,
                    // the raw path is logged and the cache is still opened.
                    try {
                        sLogger.config(new StringBuffer().append("Opening Java Object Cache using: ").append((new File(configLocation)).getCanonicalPath()).toString()); //$NON-NLS-1$
                    }
                    catch (IOException ioe) {
                        sLogger.config(new StringBuffer().append("Opening Java Object Cache using: ").append(configLocation).toString()); //$NON-NLS-1$
                    }
                }

                // Open cache
                Cache.open(configLocation);
            }
            catch (CacheException ce) {
                // A runtime exception from a static initializer fails class initialization, so
                // this class cannot be used after a failed open.
                throw new ContainerRuntimeException("e18", null, ce); //$NON-NLS-1$
            }
        }
        else {
            if (sLogger.isLoggable(Level.CONFIG)) {
                sLogger.config("Java Object Cache already open"); //$NON-NLS-1$
            }
        }
    }

    /**
     * Returns the cache group's parent, if any.
     */
    public CacheGroup getParent()
    {
        return mParent;
    }

    public String toString()
    {
        return mHandle;
    }

    public boolean equals(Object obj)
    {
        // Both the concrete class and the handle must match. Groups of different subclasses that
        // share a handle are unequal. hashCode uses only the handle, which keeps it consistent
        // with equals.
        return obj != null &&
               getClass().equals(obj.getClass()) &&
               ((CacheGroup)obj).mHandle.equals(mHandle);
    }

    public int hashCode()
    {
        return mHandle.hashCode();
    }

    /**
     * Retrieves the data for the given item from the cache group.
     */
    public Object get(String itemName)
        throws ObjectNotFoundException, IOException
    {
        CacheItem item = new CacheItem(this, itemName);
        CacheAccess ca = null;
        String handle = toString();

        try {
            ca = getCacheAccess();
            Object retval;

            try {
                // The item is both the key and the loader argument. On a miss,
                // CacheGroupLoader.load receives it as args and casts it back to CacheItem.
                retval = ca.get(item, handle, item);
            }
            catch (ObjectNotFoundException onfe) {
                // The group may not be defined in the cache; define it
                // (and its parents) and try again
                defineGroup(ca);

                // Try again
                retval = ca.get(item, handle, item);
            }

            // Close the cache access
            ca.close();

            if (sLogger.isLoggable(Level.FINE)) {
                sLogger.fine(new StringBuffer().append("CacheGroup: Loaded object for CacheItem ").append(item).toString()); //$NON-NLS-1$
            }

            return retval;
        }
        catch (RuntimeException re) {
            // Every catch closes the access before leaving. ca is still null if getCacheAccess
            // threw, and quietCloseCacheAccess allows that.
            quietCloseCacheAccess(ca);
            throw re;
        }
        catch (IOException ioe) {
            quietCloseCacheAccess(ca);
            throw ioe;
        }
        catch (ObjectNotFoundException onfe) {
            quietCloseCacheAccess(ca);
            // A miss that persists after the group is defined reaches the caller as
            // ObjectNotFoundException, not as an IOException.
            throw onfe;
        }
        catch (CacheException ce) {
            quietCloseCacheAccess(ca);

            // If the base exception is an IOException, rethrow it as is
            Exception e2 = ce.getBaseException();
            // Unwrapping keeps the type of an IOException raised by the loader inside the cache.
            if (e2 instanceof IOException) {
                throw (IOException)e2;
            }

            // Otherwise wrap the cache exception in a fresh exception
            // with an 'IO Error: <group>' error
            throw new ContainerIOException("e19", new Object[] { handle }, ce); //$NON-NLS-1$
        }
        catch (Exception e) {
            quietCloseCacheAccess(ca);

            // Wrap any other exception in a fresh exception
            // with an 'IO Error: <group>' error
            throw new ContainerIOException("e19", new Object[] { handle }, e); //$NON-NLS-1$
        }
    }

    /**
     * Sets the data for the given item in the cache group.
     */
    public void set(String itemName, Object value)
        throws IOException
    {
        CacheItem item = new CacheItem(this, itemName);
        CacheAccess ca = null;
        boolean haveOwnership = false;
        String handle = toString();

        try {
            // Access the java object cache
            ca = getCacheAccess();

            // Take ownership of the item
            ca.getOwnership(item, SYNC_TIMEOUT);
            // Set only after getOwnership returns. A failed or timed-out acquire is therefore
            // never released in the catch block.
            haveOwnership = true;

            // Save the value
            getLoader().save(item, value);

            try {
                // Runs only after the loader has saved the value, so a failed save leaves the
                // cached value as it was.
                ca.replace(item, handle, value);
            }
            catch (ObjectNotFoundException onfe) {
                // The group may not be defined in the cache; define it
                // (and its parents) and try again
                defineGroup(ca);

                // Try again
                ca.replace(item, handle, value);
            }

            // Release ownership
            releaseOwnership(ca, item);
            // Cleared before close, so a failure in close does not release ownership a second
            // time.
            haveOwnership = false;

            // Close the cache access
            ca.close();

            if (sLogger.isLoggable(Level.FINE)) {
                sLogger.fine(new StringBuffer().append("CacheGroup: Saved object for CacheItem ").append(item).toString()); //$NON-NLS-1$
            }
        }
        catch (Exception e) {
            // Release ownership if we have it
            if (haveOwnership) {
                // A failure here is swallowed so that the original exception is the one rethrown.
                try {
                    releaseOwnership(ca, item);
                }
                catch (Exception e2) {}
            }

            quietCloseCacheAccess(ca);

            // Rethrow any runtime or IO exceptions
            // (assume correct exception type from persistence store)
            if (e instanceof RuntimeException) {
                // Runtime and IO exceptions pass through unchanged. Anything else is wrapped under
                // key "e20".
                throw (RuntimeException)e;
            }
            else if (e instanceof IOException) {
                throw (IOException)e;
            }

            // Wrap any other exception in an IOException
            // with an 'IO Error: <group>' error
            throw new ContainerIOException("e20", new Object[] { handle }, e); //$NON-NLS-1$
        }
    }

    /**
     * Destroys the cache group.  Persistence-specific data is deleted by
     * the {@link CacheGroupLoader} returned from {@link #getLoader()}.
     */
    public void destroy()
        throws IOException
    {
        CacheAccess ca = null;
        boolean haveOwnership = false;

        try {
            // Access the java object cache
            ca = getCacheAccess();

            // Take ownership of the group
            ca.getOwnership(mHandle, SYNC_TIMEOUT);
            // The whole group handle is owned here, not a single item.
            haveOwnership = true;

            // Delete the group
            getLoader().destroy(this);

            try {
                // The loader deletes the stored data first, so a store failure leaves the cached
                // group in place.
                ca.destroy(mHandle);
            }
            catch (ObjectNotFoundException onfe) {
                // The group is not in the cache, so there is nothing to remove
            }

            // Release ownership
            releaseOwnership(ca, mHandle);
            haveOwnership = false;

            // Close the cache access
            ca.close();

            if (sLogger.isLoggable(Level.FINE)) {
                sLogger.fine(new StringBuffer().append("CacheGroup: Destroyed cache group ").append(this).toString()); //$NON-NLS-1$
            }
        }
        catch (Exception e) {
            // Release ownership if we have it
            if (haveOwnership) {
                try {
                    releaseOwnership(ca, mHandle);
                }
                catch (Exception e2) {}
            }

            quietCloseCacheAccess(ca);

            // Rethrow any runtime or IO exceptions
            // (assume correct exception type from persistence store)
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            else if (e instanceof IOException) {
                throw (IOException)e;
            }

            // Wrap any other exception in an IOException
            // with an 'IO Error: <group>' error
            throw new ContainerIOException("e21", new Object[] { mHandle }, e); //$NON-NLS-1$
        }
    }

    /**
     * Returns the cache loader for this group.  Subclasses should persist
     * their data for the group in an implementation of {@link CacheGroupLoader}
     * and return a reference here.
     */
    protected abstract CacheGroupLoader getLoader()
        throws IOException;

    /**
     * Defines the group (and any of its parent groups) in the cache, if
     * it or they are not already defined there.
     */
    private void defineGroup(CacheAccess ca)
        throws CacheException, IOException
    {
        // Recurses up the parent chain, so the topmost group is defined first. For grandparent,
        // parent and child, the groups are defined in that order, and each defineGroup(handle,
        // parent) finds its parent already present. Groups that already exist are skipped at every
        // level.
        CacheGroup parent = getParent();

        // If this is a top-level group, define it without a parent
        // group - unless one already exists...
        if (parent == null) {
            try {
                ca.defineGroup(mHandle);
            }
            catch (ObjectExistsException oee) {}
        }
        else {
            // Define the parent group, if it's not already defined...
            try {
                parent.defineGroup(ca);
            }
            catch (ObjectExistsException oee) {}
    
            // Now define this group with the parent group, unless it
            // already exists...
            try {
                ca.defineGroup(mHandle, parent.toString());
            }
            catch (ObjectExistsException oee) {}
        }
    }

    /**
     * Gets a cache access object for this group.
     */
    protected CacheAccess getCacheAccess()
        throws CacheException, IOException
    {
        // The region is named after the concrete class, so each subclass gets its own region. The
        // loader of whichever instance first defines the region serves every group of that class.
        String regionName = getClass().getName();

        try {
            return CacheAccess.getAccess(regionName, true);
        }
        catch (RegionNotFoundException rnfe) {
            Attributes attr = new Attributes();
            attr.setFlags(65L);
            attr.setLoader(getLoader());
            attr.setClassLoader(getClass().getClassLoader());

            // Define the region, if it's not already defined...
            try {
                // Another thread may define the region at the same time. An ObjectExistsException
                // means the region is there, which is all the next line needs.
                CacheAccess.defineRegion(regionName, attr);
            }
            catch (ObjectExistsException oee) {}

            // The region now exists; get access to it
            return CacheAccess.getAccess(regionName);
        }
    }

    /**
     * Releases ownership of the given object.
     */
    private static void releaseOwnership(CacheAccess ca, Object obj)
        throws CacheException
    {
        try {
            ca.releaseOwnership(obj, SYNC_TIMEOUT);
        }
        catch (TimeoutException te) {
            // If we time out, log it and release ownership
            // without a time limit
            Cache.getCacheLogger().log(new SimpleStringBuffer(200).append("Timed out waiting to release ownership of ").append(obj.toString()).toString()); //$NON-NLS-1$
            ca.releaseOwnership(obj, -1);
        }
    }

    /**
     * Closes the cache access quietly.
     */
    private void quietCloseCacheAccess(CacheAccess ca)
    {
        try {
            // ca is null when getCacheAccess threw before returning.
            if (ca != null) {
                ca.close();
            }
        }
        catch (Exception e2) {}
    }
}
