/*
 * Stand-in for the object cache library's ObjectExistsException, which cannot be had here: the
 * outside cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * Raised when a group or region to be defined is already defined.
 */
public class ObjectExistsException
    extends CacheException
{
    public ObjectExistsException(String message)
    {
        super(message);
    }
}
