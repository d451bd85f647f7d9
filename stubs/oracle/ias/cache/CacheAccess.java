/*
 * Stand-in for the object cache library's CacheAccess, which cannot be had here: the outside
 * cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Access to one region of the cache. A region holds named groups, which may have a parent
 * group; a group holds named objects. An object missing from its group is loaded through the
 * region's {@link CacheLoader}. Ownership of a name is held by one access at a time.
 */
public class CacheAccess
{
    private static final Map sRegions = new HashMap();

    private final Region mRegion;

    private CacheAccess(Region region)
    {
        mRegion = region;
    }

    /**
     * Defines a region.
     *
     * @throws ObjectExistsException if the region is already defined
     */
    public static void defineRegion(String name, Attributes attributes)
        throws CacheException
    {
        synchronized (sRegions) {
            if (sRegions.containsKey(name)) {
                throw new ObjectExistsException("Region " + name + " is already defined"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            sRegions.put(name, new Region(attributes.getLoader()));
        }
    }

    /**
     * Returns access to a region.
     *
     * @throws RegionNotFoundException if the region is not defined
     */
    public static CacheAccess getAccess(String name)
        throws CacheException
    {
        synchronized (sRegions) {
            Region region = (Region)sRegions.get(name);
            if (region == null) {
                throw new RegionNotFoundException("Region " + name + " is not defined"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return new CacheAccess(region);
        }
    }

    /**
     * Returns access to a region, as {@link #getAccess(String)}; the flag makes no difference
     * to this cache.
     */
    public static CacheAccess getAccess(String name, boolean flag)
        throws CacheException
    {
        return getAccess(name);
    }

    /**
     * Returns the object of that name in the group, loading it through the region's loader
     * (with handle name and args) if it is not in the cache.
     *
     * @throws ObjectNotFoundException if the group is not defined, or the object is not in the
     *         cache and the loader returns null
     * @throws CacheException what the loader throws
     */
    public Object get(Object name, String group, Object args)
        throws CacheException
    {
        Group g;
        synchronized (mRegion) {
            g = mRegion.getGroup(group);
            Object value = g.mObjects.get(name);
            if (value != null) {
                return value;
            }
        }

        Object loaded = mRegion.mLoader == null ? null : mRegion.mLoader.load(name, args);
        if (loaded == null) {
            throw new ObjectNotFoundException("Object " + name + " not found in group " + group); //$NON-NLS-1$ //$NON-NLS-2$
        }

        synchronized (mRegion) {
            // Unless the group was destroyed or the object put meanwhile, the loaded object is kept.
            if (mRegion.mGroups.get(group) == g) {
                Object value = g.mObjects.get(name);
                if (value != null) {
                    return value;
                }
                g.mObjects.put(name, loaded);
            }
        }
        return loaded;
    }

    /**
     * Puts the object into the group in place of any object of that name.
     *
     * @throws ObjectNotFoundException if the group is not defined
     */
    public void replace(Object name, String group, Object value)
        throws CacheException
    {
        synchronized (mRegion) {
            mRegion.getGroup(group).mObjects.put(name, value);
        }
    }

    /**
     * Removes the group of that name from the cache, with its objects and its subgroups.
     *
     * @throws ObjectNotFoundException if no such group is defined
     */
    public void destroy(Object name)
        throws CacheException
    {
        synchronized (mRegion) {
            Group g = mRegion.getGroup(name);
            Iterator i = mRegion.mGroups.values().iterator();
            while (i.hasNext()) {
                Group other = (Group)i.next();
                for (Group p = other; p != null; p = p.mParent) {
                    if (p == g) {
                        i.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Defines a top-level group.
     *
     * @throws ObjectExistsException if the group is already defined
     */
    public void defineGroup(String name)
        throws CacheException
    {
        defineGroup(name, null);
    }

    /**
     * Defines a group under a parent group.
     *
     * @param parent the name of the parent group, or null for a top-level group
     * @throws ObjectExistsException if the group is already defined
     * @throws ObjectNotFoundException if the parent group is not defined
     */
    public void defineGroup(String name, String parent)
        throws CacheException
    {
        synchronized (mRegion) {
            if (mRegion.mGroups.containsKey(name)) {
                throw new ObjectExistsException("Group " + name + " is already defined"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            Group p = parent == null ? null : mRegion.getGroup(parent);
            mRegion.mGroups.put(name, new Group(p));
        }
    }

    /**
     * Takes ownership of a name for this access, waiting while another access owns it.
     *
     * @param timeout the longest wait in milliseconds; a negative value waits without limit
     * @throws TimeoutException if the name is still owned by another access after the timeout
     */
    public void getOwnership(Object name, int timeout)
        throws CacheException
    {
        long end = System.currentTimeMillis() + timeout;
        synchronized (mRegion) {
            Object owner;
            while ((owner = mRegion.mOwners.get(name)) != null && owner != this) {
                long wait = timeout < 0 ? 0 : end - System.currentTimeMillis();
                if (timeout >= 0 && wait <= 0) {
                    throw new TimeoutException("Timed out waiting for ownership of " + name); //$NON-NLS-1$
                }
                try {
                    mRegion.wait(wait);
                }
                catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new TimeoutException("Interrupted waiting for ownership of " + name); //$NON-NLS-1$
                }
            }
            mRegion.mOwners.put(name, this);
        }
    }

    /**
     * Gives up this access's ownership of a name. The release never waits here, so the
     * timeout is not reached.
     */
    public void releaseOwnership(Object name, int timeout)
        throws CacheException
    {
        synchronized (mRegion) {
            if (mRegion.mOwners.get(name) == this) {
                mRegion.mOwners.remove(name);
                mRegion.notifyAll();
            }
        }
    }

    /**
     * Closes this access, giving up any ownership it still holds.
     */
    public void close()
    {
        synchronized (mRegion) {
            if (mRegion.mOwners.values().removeIf(owner -> owner == this)) {
                mRegion.notifyAll();
            }
        }
    }

    private static final class Region
    {
        final CacheLoader mLoader;
        final Map mGroups = new HashMap();
        final Map mOwners = new HashMap();

        Region(CacheLoader loader)
        {
            mLoader = loader;
        }

        Group getGroup(Object name)
            throws ObjectNotFoundException
        {
            Group g = (Group)mGroups.get(name);
            if (g == null) {
                throw new ObjectNotFoundException("Group " + name + " is not defined"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return g;
        }
    }

    private static final class Group
    {
        final Group mParent;
        final Map mObjects = new HashMap();

        Group(Group parent)
        {
            mParent = parent;
        }
    }
}
