/*
 * Stand-in for the object cache library's Attributes, which cannot be had here: the outside
 * cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * The attributes a region is defined with. Of these, only the loader changes what the cache
 * does: it is called on a miss. The flags and the class loader are kept as given.
 */
public class Attributes
{
    private long mFlags;
    private CacheLoader mLoader;
    private ClassLoader mClassLoader;

    public void setFlags(long flags)
    {
        mFlags = flags;
    }

    public void setLoader(CacheLoader loader)
    {
        mLoader = loader;
    }

    public void setClassLoader(ClassLoader classLoader)
    {
        mClassLoader = classLoader;
    }

    CacheLoader getLoader()
    {
        return mLoader;
    }
}
