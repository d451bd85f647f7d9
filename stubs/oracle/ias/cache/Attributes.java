/*
 * Stand-in for the object cache library's Attributes, which cannot be had here: the outside
 * cache library is replaced by a small in-memory cache in this package.
 */
package oracle.ias.cache;

/**
 * The attributes a region is defined with. Of these, only the loader changes what the cache
 * does: it is called on a miss. The flags and the class loader make no difference here.
 */
public class Attributes
{
    private CacheLoader mLoader;

    public void setFlags(long flags)
    {
    }

    public void setLoader(CacheLoader loader)
    {
        mLoader = loader;
    }

    public void setClassLoader(ClassLoader classLoader)
    {
    }

    CacheLoader getLoader()
    {
        return mLoader;
    }
}
