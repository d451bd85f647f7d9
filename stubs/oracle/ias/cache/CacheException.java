/*
 * Stand-in for the object cache library's CacheException, which cannot be had here: the
 * outside cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * Base class of the exceptions raised by the cache.
 */
public class CacheException
    extends Exception
{
    public CacheException(String message)
    {
        this(message, null);
    }

    /**
     * @param message the message
     * @param baseException the exception that caused this one, or null
     */
    public CacheException(String message, Exception baseException)
    {
        super(message, baseException);
    }

    /**
     * Returns the exception that caused this one, or null.
     */
    public Exception getBaseException()
    {
        return (Exception)getCause();
    }
}
