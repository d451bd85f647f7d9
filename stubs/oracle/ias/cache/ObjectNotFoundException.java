/*
 * Stand-in for the object cache library's ObjectNotFoundException, which cannot be had here: the
 * outside cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * Raised when a named object, group or region parent is not in the cache and cannot be loaded.
 */
public class ObjectNotFoundException
    extends CacheException
{
    public ObjectNotFoundException(String message)
    {
        super(message);
    }
}
