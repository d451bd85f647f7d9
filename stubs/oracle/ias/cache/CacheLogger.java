/*
 * Stand-in for the object cache library's CacheLogger, which cannot be had here: the outside
 * cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

import java.util.logging.Logger;

/**
 * The cache's log, written through java.util.logging (logger "oracle.ias.cache").
 */
public class CacheLogger
{
    private static final Logger sLogger = Logger.getLogger("oracle.ias.cache");

    public void log(String message)
    {
        sLogger.info(message);
    }
}
