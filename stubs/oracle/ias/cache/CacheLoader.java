/*
 * Stand-in for the object cache library's CacheLoader, which cannot be had here: the outside
 * cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * Loads an object that is not in the cache. The region's loader is called by
 * {@link CacheAccess#get(Object, String, Object)} on a miss; a null result is a miss.
 */
public abstract class CacheLoader
{
    /**
     * Loads the object named by handle.
     *
     * @param handle the name of the object in the cache
     * @param args the arguments given to get
     * @return the object, or null if there is none
     */
    public abstract Object load(Object handle, Object args)
        throws CacheException;

    /**
     * Searches the other caches of a cache network for the object. This cache stands alone,
     * so nothing is ever found.
     *
     * @throws ObjectNotFoundException always
     */
    protected Object netSearch(Object handle, int timeout)
        throws CacheException
    {
        throw new ObjectNotFoundException(String.valueOf(handle));
    }
}
