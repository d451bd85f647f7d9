package oracle.portlet.server.containerimpl;

import java.io.IOException;

/**
 * A {@link CacheGroup} whose items are kept in the database by a
 * {@link DBCacheGroupLoader}. All groups of this class share one loader.
 */
public class PersistentCacheGroup
    extends CacheGroup
{
    private static DBCacheGroupLoader sLoader;

    /**
     * Creates a new PersistentCacheGroup.
     *
     * @param handle  Handle identifying the cache group.
     * @param parent  The cache group's parent, if any.
     */
    public PersistentCacheGroup(String handle, CacheGroup parent)
    {
        super(handle, parent);
    }

    /**
     * Creates a new top-level PersistentCacheGroup.
     *
     * @param handle  Handle identifying the cache group.
     */
    public PersistentCacheGroup(String handle)
    {
        super(handle);
    }

    /**
     * Creates the group in the persistence store.
     */
    public void create()
        throws IOException
    {
        getLoader().create(this);
    }

    /**
     * Returns the shared database loader, made on first use. A loader that
     * cannot be made is tried again on the next call.
     */
    protected CacheGroupLoader getLoader()
        throws IOException
    {
        synchronized (PersistentCacheGroup.class) {
            if (sLoader == null) {
                sLoader = new DBCacheGroupLoader();
            }
            return sLoader;
        }
    }
}
