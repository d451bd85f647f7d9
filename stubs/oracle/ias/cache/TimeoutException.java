/*
 * Stand-in for the object cache library's TimeoutException, which cannot be had here: the
 * outside cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * Raised when ownership of an object cannot be had within the time allowed.
 */
public class TimeoutException
    extends CacheException
{
    public TimeoutException(String message)
    {
        super(message);
    }
}
