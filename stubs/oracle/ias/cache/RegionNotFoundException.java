/*
 * Stand-in for the object cache library's RegionNotFoundException, which cannot be had here: the
 * outside cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * Raised when access is asked for a region that is not defined.
 */
public class RegionNotFoundException
    extends CacheException
{
    public RegionNotFoundException(String message)
    {
        super(message);
    }
}
