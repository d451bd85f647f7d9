package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ias.cache.CacheException;
import oracle.ias.cache.CacheLoader;
import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.log.LogManager;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * Cache loader abstract class.  Loads cache items that are not found
 * in the memory cache from the network or the persistence store.
 */
public abstract class CacheGroupLoader
    extends CacheLoader
{
    /**
     * Time allowed for the network search before falling back to the persistence store.
     */
    private static final int DEFAULT_TIMEOUT = 5000;

    /** The name of the logger to which all messages will be sent. */
    protected static final String LOGGER_NAME = "oracle.portal";

    /** The single logger for this class. */
    protected static final Logger sLogger = Logger.getLogger(LOGGER_NAME);

    /**
     * Retrieve a cache item.
     */
    public Object load(Object handle, Object args)
        throws CacheException
    {
        // args is the CacheItem passed by CacheGroup.get. Any other type fails the cast below with
        // a ClassCastException.
        try {
            // First, try the network
            return netSearch(handle, DEFAULT_TIMEOUT);
        } catch (ObjectNotFoundException e1) {
            try {
                // Not there; load the item from the persistence store
                return load((CacheGroup.CacheItem)args);
            }
            catch (IOException ioe) {
              // The IOException is kept as the cause. CacheGroup.get rethrows getBaseException()
              // directly when it is an IOException.
              throw new CacheException(new SimpleStringBuffer(200).append("Error loading object \"").append(args).append("\" from persistent store").toString(), ioe);
            }
        }
    }

    protected abstract Object load(CacheGroup.CacheItem item)
            throws IOException;

    /**
     * Saves a cache item.
     */
    public abstract void save(CacheGroup.CacheItem item, Object value)
        throws IOException;

    /**
     * Checks to see if the given group exists in the persistence store.
     */
    public abstract boolean exists(CacheGroup group)
        throws IOException;

    /**
     * Deletes the given group from the persistence store.
     */
    public abstract void destroy(CacheGroup group)
        throws IOException;

    /**
     * Creates the given group in the persistence store.
     */
    public abstract void create(CacheGroup group)
        throws IOException;

    /**
     * Gets the contents of all data items in the persistence store.
     * @return a List consisting of SavedDataItem objects.
     */
    public abstract List getDataItems()
        throws IOException;

    /**
     * Puts data items.
     * @param dataItems List of objects that extend SavedDataItem
     * @return the number of data items successfully put
     */
    public int putDataItems(List dataItems)
        throws IOException
    {
        // Items are processed independently. An IOException on one item is logged and the loop
        // moves on, so the return value can be lower than dataItems.size(). An empty list returns
        // 0.
        long start = System.currentTimeMillis();

        if (sLogger.isLoggable(Level.FINE)) {
            sLogger.fine(new StringBuffer().append("Entering CacheGroupLoader.putDataItems() ").append(dataItems.size()).append(" items to save").toString());
        }

        int loadedItems = 0;
        Iterator i = dataItems.iterator();

        while (i.hasNext()) {
            SavedDataItem sdi = (SavedDataItem)i.next();

            // Safely load the item
            String handle = sdi.getHandle();
            String parentHandle = sdi.getParentHandle();
            String name = sdi.getName();
            Object data = sdi.getData();

            CacheGroup parent = null;
            if (parentHandle != null) {  // parent handle is null for top-level cache groups
               // The parent is built without its own parent. Only its handle is needed to identify
               // it.
               parent = new SimpleCacheGroup(parentHandle, this);
            }
            CacheGroup cg = new SimpleCacheGroup(handle, parent, this);

            try {
                // Create the cache group if it doesn't already exist
                if (!exists(cg)) {
                   create(cg); 
                } else {
                   if (sLogger.isLoggable(Level.FINE)) {
                       sLogger.fine(new StringBuffer().append("Cache group ").append(cg).append(" already exists.").toString());
                   }
                }

                CacheGroup.CacheItem ci = new CacheGroup.CacheItem(cg, name);
                save(ci, data);
                ++loadedItems;
            }
            catch (IOException e) {
                if (sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING, "CacheGroupLoader.putDataItems() error saving item - " + sdi, e);
                }
            }
        }

        if (LogManager.isPerfEnabled()) {
            long end = System.currentTimeMillis();
            // Reports dataItems.size(), not the number of items actually saved.
            LogManager.perf(new StringBuffer().append("Saving ").append(dataItems.size()).append(" items took ").append(end - start).append("ms").toString());
        }

        return loadedItems;
    }

    protected static class SimpleCacheGroup
        extends CacheGroup
    {
        /**
         * Each instance carries its own loader, unlike subclasses that supply one loader per
         * class.
         */
        private final CacheGroupLoader mCacheGroupLoader;

        public SimpleCacheGroup(String handle, CacheGroup parent,
                                CacheGroupLoader cacheGroupLoader)
        {
            super(handle, parent);
            mCacheGroupLoader = cacheGroupLoader;
        }

        public SimpleCacheGroup(String handle,
                                CacheGroupLoader cacheGroupLoader)
        {
            super(handle);
            mCacheGroupLoader = cacheGroupLoader;
        }

        protected CacheGroupLoader getLoader()
            throws IOException
        {
            return mCacheGroupLoader;
        }
    }

    protected static class SavedDataItem
    {
        private final String mHandle;
        private final String mParentHandle;
        private final String mName;
        private final Object mData;

        protected SavedDataItem(String handle, String parentHandle,
                                String name, Object data)
        {
            mHandle = handle;
            mParentHandle = parentHandle;
            mName = name;
            mData = data;
        }

        public String toString()
        {
            return new SimpleStringBuffer(200).append(getClass().getName())
                     .append(": handle = ").append(mHandle)
                     .append(", parent handle = ").append(mParentHandle)
                     .append(", name = ").append(mName)
                     .append(", data = ").append(mData).toString();
        }

        public String getHandle()
        {
            return mHandle;
        }

        public String getParentHandle()
        {
            return mParentHandle;
        }

        public String getName()
        {
            return mName;
        }

        public Object getData()
        {
            return mData;
        }
    }
}
