/*
 * Stand-in for the object cache library's Cache, which cannot be had here: the outside cache
 * library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * The cache as a whole: opened once per class loader, with one log.
 */
public class Cache
{
    private static volatile boolean sReady;
    private static final CacheLogger sCacheLogger = new CacheLogger();

    /**
     * Returns true once the cache is open.
     */
    public static boolean isReady()
    {
        return sReady;
    }

    /**
     * Opens the cache. This cache has no settings, so the configuration file is not read and
     * may be missing.
     *
     * @param configFile the path of the configuration file
     */
    public static synchronized void open(String configFile)
        throws CacheException
    {
        sReady = true;
    }

    /**
     * Returns the cache's log.
     */
    public static CacheLogger getCacheLogger()
    {
        return sCacheLogger;
    }
}
