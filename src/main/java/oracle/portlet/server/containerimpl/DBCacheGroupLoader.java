package oracle.portlet.server.containerimpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.ias.repository.SchemaManager;
import oracle.jdbc.pool.OracleDataSource;
import oracle.portlet.server.log.LogManager;
import oracle.portlet.utils.SimpleStringBuffer;

/**
 * The concrete implementation of CacheGroupLoader that persists items to a
 * database connection. This implementation uses the JDBC 2.0
 * OracleDataSource.
 * <p>
 * The JDBC 2.0 datasource is derived by first checking for a user-defined JNDI
 * registered datasource. If unavailable, Portal's repository datasource is
 * retrieved.
 * 
 * @see CacheGroupLoader
 */
public class DBCacheGroupLoader extends CacheGroupLoader {
    
    private static final String DATASOURCE_PATH = "jdbc/portletPrefs"; //$NON-NLS-1$
    
    private static final String REPOSITORY_PATH = "jdbc/repository/portletPrefs"; //$NON-NLS-1$
    
    private static final String BASE_SCHEMA_NAME = "PORTAL"; //$NON-NLS-1$
    
    private static final String THIN_URL_PREFIX = "jdbc:oracle:thin:@"; //$NON-NLS-1$
    
    private static final String REGISTRATION_TYPE = "registration"; //$NON-NLS-1$
    
    private static final int REGISTRATION_TYPE_INT = 1;
    
    private static final String PREFERENCE_TYPE = "preferences"; //$NON-NLS-1$
    
    private static final int PREFERENCE_TYPE_INT = 2;
    
    private static final byte[] EMPTY_BYTES = new byte[] {};
    
    private final DataSource mDataSource;
    private boolean mJNDIDataSource = false;
    private boolean mRepositoryDataSource = false;
    private String mUsername;
    private String mPassword;
    private String mUrl;
    
    /**
     * Creates a new <code>DBCacheGroupLoader</code>.
     * 
     * @throws IOException
     */
    public DBCacheGroupLoader() throws IOException {
        DataSource ds;
        try {
            // Try JNDI lookup for user registered data source
            InitialContext ic = new InitialContext();
            // A user-registered JNDI data source takes precedence. Any NamingException, including
            // the name not being bound, falls back to the repository data source.
            ds = (DataSource) ic.lookup(DATASOURCE_PATH);
            mJNDIDataSource = true;
        }
        catch(NamingException ne) {
            // Otherwise, Portal repository data source used if available
            ds = getRepositoryDataSource();
            mRepositoryDataSource = true;
        }
        // At most one flag is set. They choose the toString text and the error key in
        // getConnection.
        mDataSource = ds;
    }
    
    /**
     * Creates a new <code>DBCacheGroupLoader</code>.
     * 
     * @param username
     * @param password
     * @param conn
     * @throws SQLException
     */
    public DBCacheGroupLoader(final String username, final String password, final String conn) throws SQLException {
        // This constructor sets neither flag, so getConnection reports failures with the explicit
        // user and connect string.
        OracleDataSource ods = new OracleDataSource();
        // Use a buffer instead of concatenating strings to produce the URL
        SimpleStringBuffer buffer = new SimpleStringBuffer(THIN_URL_PREFIX.length() + conn.length()).append(THIN_URL_PREFIX);
        mUrl = conn;
        String url = buffer.append(conn).toString(); // $NON_NLS-1$
        ods.setURL(url);
        mUsername = username;
        ods.setUser(username);
        mPassword = password;
        ods.setPassword(password);
        mDataSource = ods;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        SimpleStringBuffer buf = new SimpleStringBuffer(200);
        buf.append(getClass().getName());
        if (mJNDIDataSource) {
            buf.append(" using user defined JNDI datasource - ").append(DATASOURCE_PATH);
        }
        else if (mRepositoryDataSource) {
            buf.append(" using Portal repository datasource - ").append(REPOSITORY_PATH);
        }
        else {
            buf.append(" using user defined database connection: ")
            .append(mUsername).append("@")
            .append(mUrl);
        }
        return buf.toString();
    }
    
	/**
	 * Creates the handle entry for the <code>CacheGroup</code>. This is called by
	 * <code>PersistentCacheGroup.create()</code>
	 * 
	 * @param cacheGroup -
	 *            the <code>CacheGroup</code> that needs to be created.
	 * @throws IOException -
	 *             if the handle creation process threw an <code>Exception</code>.
	 */
    public void create (CacheGroup cacheGroup) throws IOException {
        // Store our handle in the DB
        Connection connection = getConnection();
        PreparedStatement insert = null;
        try {
            // Auto-commit is off so the insert is committed explicitly. The catch rolls it back on
            // any failure.
            connection.setAutoCommit(false);
            insert = connection.prepareStatement("insert into wwptl_wsrp_handle_data$ (handle, parent_handle) values (?, ?)");
            insert.setString(1, cacheGroup.toString());
            CacheGroup parent = cacheGroup.getParent();
            if(parent == null) {
                insert.setNull(2, Types.VARCHAR);
            }
            else {
                insert.setString(2, parent.toString());
            }
            insert.executeUpdate();
            connection.commit();
            insert.close();
            insert = null;
            connection.close();
            if(sLogger.isLoggable(Level.FINE)) {
                sLogger.fine(new StringBuffer().append("DBCacheGroupLoader.create() inserted handle for CacheGroup ").append(cacheGroup).toString());
            }
        }
        catch(Exception e) {
            quietClose(insert);
            try {
                // A rollback failure is only logged, so the exception reported is the one that
                // caused the failure.
                connection.rollback();
            }
            catch(Exception e2) {
                if(sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING, "DBCacheGroupLoader.save()  Error rolling back transaction.", e2); //$NON_NLS-1$
                }
            }
            quietClose(connection);
            // Runtime exceptions propagate unchanged. Checked ones are wrapped with a message key
            // and the group handle.
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new ContainerIOException("e42", new Object[] {cacheGroup.toString()}, e); //$NON_NLS-1$
        }
    }
    
	/**
	 * Answers the question whether the handle for a <code>CacheGroup</code> is
	 * present in the system or not.
	 * 
	 * @param cacheGroup -
	 *            the <code>CacheGroup</code> whose handle needs to be checked for
	 *            existence in the system
	 * @throws IOException -
	 *             if the query threw an Execption.
	 * @return <code>true</code> if the handle exists. <code>false</code> if the
	 *         handle doesn't exist
	 */
    public boolean exists (CacheGroup cacheGroup) throws IOException {
        // Check if our handle exists in the DB
        Connection connection = getConnection();
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement("select handle from wwptl_wsrp_handle_data$ where handle=?");
            stmt.setString(1, cacheGroup.toString());
            ResultSet result = stmt.executeQuery();
            // The handle exists exactly when the query returns a row; no column is read.
            boolean retVal = result.next();
            stmt.close();
            stmt = null;
            connection.close();
            return retVal;
        }
        catch(Exception e) {
            quietClose(stmt);
            quietClose(connection);
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new ContainerIOException("e43", new Object[] {cacheGroup.toString()}, e); //$NON_NLS-1$
        }
    }

	/**
	 * Destroys the handle stored against the <code>CacheGroup</code>.
	 * 
	 * @param cacheGroup -
	 *            the <code>CacheGroup</code> whose handle needs to be destroyed
	 * @throws IOException -
	 *             if the deletion threw an Execption.
	 */
    public void destroy (CacheGroup cacheGroup) throws IOException {
        // Remove our object from the DB
        String handle = cacheGroup.toString();
        Connection connection = getConnection();
        PreparedStatement delete = null;
        try {
            delete = connection.prepareStatement("delete from wwptl_wsrp_handle_data$ where handle=?");
            delete.setString(1, handle);
            delete.executeUpdate();
            delete.close();
            delete = null;
            connection.close();
        }
        catch(Exception e) {
            quietClose(delete);
            quietClose(connection);
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new ContainerIOException("e44", new Object[] {cacheGroup.toString()}, e); //$NON_NLS-1$
        }
    }
    
    /**
     * @see CacheGroupLoader#load(CacheGroup.CacheItem)
     */
    protected Object load(CacheGroup.CacheItem item) throws IOException {
        // Get our data from the DB
        Connection connection = getConnection();
        PreparedStatement stmt = null;
        Persistent retVal = null;
        try {
            stmt = connection.prepareStatement("select data_class, long_value from wwptl_wsrp_handle_data$ where handle=? ");
            stmt.setString(1, item.getGroup().toString());
            ResultSet result = stmt.executeQuery();
            // With no row for the handle, null is returned.
            if(result.next()) {
                retVal = readPersistentObject(result.getBinaryStream(2), result.getString(1));
            }
            stmt.close();
            stmt = null;
            connection.close();
            if (sLogger.isLoggable(Level.FINE)) {
                sLogger.fine(new StringBuffer().append("DBCacheGroupLoader.load() loaded object of class ").append(retVal == null ? null : retVal.getClass().getName()).append(" for CacheItem ").append(item).toString());
            }
            return retVal;
        }
        catch(Exception e) {
            quietClose(stmt);
            quietClose(connection);
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new ContainerIOException("e19", new Object[] {item.toString()}, e); //$NON_NLS-1$
        }
    }
    
    /**
     * @see CacheGroupLoader#save(CacheGroup.CacheItem, java.lang.Object)
     */
    public void save(CacheGroup.CacheItem item, Object value) throws IOException {
        // Only Persistent values are stored
        if (!(value instanceof Persistent))
        {
            // Values that are not Persistent are not stored at all, so load() only ever returns
            // Persistent objects.
            return;
        }
        // Serialize the value
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ((Persistent)value).save(bos);
        }
        catch(IOException ioe) {
            throw new ContainerIOException("e20", new Object[] {item.toString()}, ioe); //$NON_NLS-1$
        }
        byte[] bytes = bos.toByteArray();
        InputStream byteStream = new ByteArrayInputStream(bytes);
        Connection connection = getConnection();
        PreparedStatement select = null;
        PreparedStatement update = null;
        // If our handle is already in the table we need to update it, otherwise we need to insert it
        String handle = item.getGroup().toString();
        // Stays 0 when the item name is neither "registration" nor "preferences".
        int handleType = 0;
        if (item.getName().equals(REGISTRATION_TYPE))
        {
            handleType = REGISTRATION_TYPE_INT;
        }
        else if (item.getName().equals(PREFERENCE_TYPE))
        {
            handleType = PREFERENCE_TYPE_INT;
        }
        try {
            connection.setAutoCommit(false);
            // FOR UPDATE inside the manual transaction keeps an existing row locked until commit.
            // Another save of the same handle waits instead of interleaving its check and write.
            select = connection.prepareStatement("select handle from wwptl_wsrp_handle_data$ where handle=? for update"); 
            select.setString(1, handle);
            ResultSet result = select.executeQuery();
            if(result.next()) {
                // The update and the insert bind their parameters in the same order (data_class,
                // long_value, handle_type, handle), so the four setters below serve both. Keep the
                // column lists aligned.
                update = connection.prepareStatement("update wwptl_wsrp_handle_data$ set data_class=?, long_value=?, handle_type=? where handle=?");
            }
            else {
                update = connection.prepareStatement("insert into wwptl_wsrp_handle_data$ (data_class, long_value, handle_type, handle ) values (?, ?, ?, ?)");
            }
            update.setString(1, value.getClass().getName());
            update.setBinaryStream(2, byteStream, bytes.length);
            update.setInt(3, handleType);
            update.setString(4, handle);
            update.executeUpdate();
            connection.commit();
            select.close();
            select = null;
            update.close();
            update = null;
            connection.close();
            if (sLogger.isLoggable(Level.FINE)) {
                sLogger.fine(new StringBuffer().append("DBCacheGroupLoader.save() saved object of class ").append(value.getClass().getName()).append(" for CacheItem ").append(item).toString());
            }
        }
        catch(Exception e) {
            quietClose(select);
            quietClose(update);
            try {
                connection.rollback();
            }
            catch(Exception e2) {
                if(sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING, "DBCacheGroupLoader.save()  Error rolling back transaction.", e2); //$NON_NLS-1$
                }
            }
            quietClose(connection);
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new ContainerIOException("e20", new Object[] {item.toString()}, e); //$NON_NLS-1$
        }
    }

	/**
	 * Looks up the persisted set of CacheGroups and the CacheItems collected in
	 * the CacheGroup. They are then loaded and/or instantiated and returned to
	 * the caller
	 * 
	 * @throws IOException -
	 *             if there was a problem in loading the persisted items from the database
	 * @return List which contains the <code>SavedDataItem</code> entries for the
	 * {@link Persistent} items that were loaded from the database
	 */
    public List getDataItems() throws IOException {
        // Timing starts before the connection is taken, so the logged time includes connecting.
        long start = System.currentTimeMillis();
        // Get our data from the DB
        Connection connection = getConnection();
        PreparedStatement stmt = null;
        List items = new LinkedList();
        try {
            // Hierarchical query: it starts at root rows (NULL parent_handle) and walks from
            // parent to child. Every group row therefore comes after its parent, and a list fed
            // back to putDataItems inserts parents before children.
            stmt = connection.prepareStatement("select handle, parent_handle, handle_type, data_class, long_value from wwptl_wsrp_handle_data$ start with parent_handle is null connect by prior handle = parent_handle");
            ResultSet result = stmt.executeQuery();
            while(result.next()) {
                // Each row is read in its own try. A checked failure on one row is logged and the
                // loop goes on, so one bad row does not lose the rest. Runtime exceptions are not
                // caught here and end the whole read through the outer catch. A group row that
                // create() wrote and nothing saved into has no data class and no handle type: it is
                // skipped below as of an unrecognized type.
                try {
                    Persistent data = readPersistentObject(result.getBinaryStream(5), result.getString(4));
                    int handleType = result.getInt(3);
                    String name = null;
                    switch(handleType) {
                    case(REGISTRATION_TYPE_INT):
                        name = REGISTRATION_TYPE;
                        break;
                    case(PREFERENCE_TYPE_INT):
                        name = PREFERENCE_TYPE;
                        break;
                    default:
                        if(sLogger.isLoggable(Level.WARNING)) {
                            sLogger.warning(new StringBuffer().append("DBCacheGroupLoader.getDataItems() ignoring persisted object of unrecognized type: ").append(handleType).toString()); //$NON_NLS-1$
                        }
                        // Rows whose handle_type is neither 1 nor 2 are skipped. save and
                        // putDataItems store 0 for any other item name, so such items are written
                        // but never returned here.
                        continue;
                    }
                    SavedDataItem sdi = new CacheGroupLoader.SavedDataItem(result.getString(1), result.getString(2), name, data);
                    items.add(sdi);
                    if (sLogger.isLoggable(Level.FINE)) {
                        sLogger.fine(new StringBuffer().append("DBCacheGroupLoader.getDataItems() read persisted object: ").append(sdi).toString());
                    }
                }
                catch(SQLException e) {
                    if(sLogger.isLoggable(Level.WARNING)) {
                        sLogger.log(Level.WARNING, "DBCacheGroupLoader.getDataItems() error reading persisted object from database. Continuing to process remaining objects.", e); //$NON_NLS-1$
                    }
                }
                catch(IllegalAccessException e) {
                    if(sLogger.isLoggable(Level.WARNING)) {
                        sLogger.log(Level.WARNING, "DBCacheGroupLoader.getDataItems() unable to recreate persisted object. Continuing to process remaining objects.", e); //$NON_NLS-1$
                    }
                }
                catch(ClassNotFoundException e) {
                  if(sLogger.isLoggable(Level.WARNING)) {
                      sLogger.log(Level.WARNING, "DBCacheGroupLoader.getDataItems() class definiton for persisted object not available. Continuing to process remaining objects.", e); //$NON_NLS-1$
                  }
              }
                catch(InstantiationException e) {
                    if(sLogger.isLoggable(Level.WARNING)) {
                        sLogger.log(Level.WARNING, "DBCacheGroupLoader.getDataItems() unable to instantiate persisted object. Continuing to process remaining objects.", e); //$NON_NLS-1$
                    }
                }
                catch(IOException e) {
                    if(sLogger.isLoggable(Level.WARNING)) {
                        sLogger.log(Level.WARNING, "DBCacheGroupLoader.getDataItems() unable to read persisted object. Continuing to process remaining objects.", e); //$NON_NLS-1$
                    }
                }
            }
            stmt.close();
            stmt = null;
            connection.close();
            if(LogManager.isPerfEnabled()) {
            	long end = System.currentTimeMillis();
            	LogManager.perf(new StringBuffer().append("Reading ").append(items.size()) //$NON-NLS-1$
            					.append(" items took ").append(end - start).append("ms") //$NON-NLS-1$ //$NON-NLS-2$
            					.toString());
            }
            return items;
        }
        catch(Exception e) {
            quietClose(stmt);
            quietClose(connection);
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new ContainerIOException("e56", null, e); //$NON_NLS-1$
        }
    }
    
	/**
	 * Takes a list of objects extending the {@link Persistent}interface and
	 * persists them in the database
	 * 
	 * @see oracle.portlet.server.containerimpl.CacheGroupLoader#putDataItems(java.util.List)
	 * @throws IOException -
	 *             if there is a problem persisting the contents of the list in
	 *             the database
	 * @return The <code>int</code> which resembles the number of items that
	 *         were saved correctly
	 */
    public int putDataItems(List dataItems) throws IOException {
        long start = System.currentTimeMillis();
        if(sLogger.isLoggable(Level.FINE)) {
            sLogger.fine(new StringBuffer().append("Entering DBCacheGroupLoader.putDataItems() ").append(dataItems.size()).append(" items to save").toString());
        }
        Connection connection = getConnection();
        PreparedStatement groupExists = null;
        PreparedStatement insertGroup = null;
        PreparedStatement itemExists = null;
        PreparedStatement updateItem = null;
        PreparedStatement insertItem = null;
        int loadedItems = 0;
        try {
            // All items go into one transaction, committed after the loop. A per-item SQL or
            // serialization error is logged and that item skipped, while the items already written
            // stay in the transaction. Only a SQLException outside the per-item try, from prepare
            // or commit, rolls everything back.
            connection.setAutoCommit(false);
            groupExists   = connection.prepareStatement("select handle from wwptl_wsrp_handle_data$ where handle=?");
            insertGroup   = connection.prepareStatement("insert into wwptl_wsrp_handle_data$ (handle, parent_handle) values (?, ?)");
            itemExists    = connection.prepareStatement("select handle from wwptl_wsrp_handle_data$ where handle=? for update");
            updateItem    = connection.prepareStatement("update wwptl_wsrp_handle_data$ set data_class=?, long_value=?, handle_type=? where handle=?");
            insertItem    = connection.prepareStatement("insert into wwptl_wsrp_handle_data$ (data_class, long_value, handle_type, handle) values (?, ?, ?, ?)");
            Iterator iterator = dataItems.iterator();
            while(iterator.hasNext()) {
                // Each element must be a SavedDataItem whose data is Persistent. Otherwise the
                // cast throws a runtime exception that neither handler catches, and only the
                // finally block runs.
                SavedDataItem sdi = (SavedDataItem)iterator.next();
                String handle = sdi.getHandle();
                String parentHandle = sdi.getParentHandle();
                String name = sdi.getName();
                Object data = sdi.getData();
                CacheGroup parent = null;
                if (parentHandle != null) {
                    // The parent is rebuilt as a group so its string form matches the
                    // parent_handle that create() writes.
                    parent = new SimpleCacheGroup(parentHandle, this);
                }
                CacheGroup cg = new SimpleCacheGroup(handle, parent, this);
                try {
                    groupExists.setString(1, cg.toString());
                    ResultSet groupExistsResult = groupExists.executeQuery();
                    boolean exists = groupExistsResult.next();
                    // Closed at once because the prepared statements are reused for every item.
                    quietClose(groupExistsResult);
                    if(!exists) {
                        insertGroup.setString(1, cg.toString());
                        if(parent == null) {
                            insertGroup.setNull(2, Types.VARCHAR);
                        }
                        else {
                            insertGroup.setString(2, parent.toString());
                        }
                        insertGroup.executeUpdate();
                        if(sLogger.isLoggable(Level.FINE)) {
                            sLogger.fine(new StringBuffer().append("DBCacheGroupLoader.putDataItems() inserted handle for CacheGroup ").append(cg).toString());
                        }
                    }
                    else {
                    	if (sLogger.isLoggable(Level.FINE)) {
                    		sLogger.fine("DBCacheGroupLoader.putDataItems() cache group "+cg+" already exists.");
                    	}
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        ((Persistent)data).save(bos);
                    }
                    catch(IOException ioe) {
                        throw new ContainerIOException("e20", new Object[] {cg.toString()}, ioe); //$NON_NLS-1$
                    }
                    byte[] bytes = bos.toByteArray();
                    InputStream byteStream = new ByteArrayInputStream(bytes);
                    int handleType = 0;
                    if(name.equals(REGISTRATION_TYPE)) {
                        handleType = REGISTRATION_TYPE_INT;
                    }
                    else if(name.equals(PREFERENCE_TYPE)) {
                        handleType = PREFERENCE_TYPE_INT;
                    }
                    itemExists.setString(1, handle);
                    ResultSet itemExistsResult = itemExists.executeQuery();
                    PreparedStatement upsert;
                    // After the group row has just been inserted under the same key, this finds it
                    // and takes the update path.
                    if(itemExistsResult.next()) {
                        upsert = updateItem;
                    }
                    else {
                        upsert = insertItem;
                    }
                    quietClose(itemExistsResult);
                    upsert.setString(1, data.getClass().getName());
                    upsert.setBinaryStream(2, byteStream, bytes.length);
                    upsert.setInt(3, handleType);
                    upsert.setString(4, handle);
                    upsert.executeUpdate();
                    if (sLogger.isLoggable(Level.FINE)) {
                        sLogger.fine(new StringBuffer().append("DBCacheGroupLoader.putDataItems() saved object of class ").append(data.getClass().getName()).append(" for '").append(name).append("' cache item ").append(handle).toString());
                    }
                    // Counts only items whose upsert ran without error, so the result can be less
                    // than dataItems.size().
                    loadedItems++;
                }
                catch(SQLException e) {
                    if(sLogger.isLoggable(Level.WARNING)) {
                        sLogger.log(Level.WARNING, new StringBuffer().append("DBCacheGroupLoader.putDataItems() error saving item - ").append(sdi).toString(), e);
                    }
                }
                catch(IOException e) {
                    if(sLogger.isLoggable(Level.WARNING)) {
                        sLogger.log(Level.WARNING, new StringBuffer().append("DBCacheGroupLoader.saveDataItems() error serializing item - ").append(sdi).toString(), e);
                    }
                }
            }
            connection.commit();
        }
        catch(SQLException e) {
            try {
                connection.rollback();
            }
            catch(SQLException e2) {
                if(sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING, "DBCacheGroupLoader.putDataItems() error rolling back transaction.", e2);
                }
            }
            throw new ContainerIOException("e57", null, e);
        }
        finally {
            quietClose(groupExists);
            quietClose(insertGroup);
            quietClose(itemExists);
            quietClose(updateItem);
            quietClose(insertItem);
            try {
                connection.close();
            }
            catch(SQLException e2) {
                if(sLogger.isLoggable(Level.WARNING)) {
                    sLogger.log(Level.WARNING, "DBCacheGroupLoader.putDataItems() error closing database connection.", e2);
                }
            }
        }
        if(LogManager.isPerfEnabled()) {
        	long end = System.currentTimeMillis();
        	LogManager.perf(new StringBuffer().append("Saving ").append(dataItems.size()) //$NON-NLS-1$
        					.append(" items took ").append(end - start).append("ms") //$NON-NLS-1$ //$NON-NLS-2$
        					.toString());
        }
        return loadedItems;
    }
    
    /**
     * Utility method to close a ResultSet, masking any potential exception. This
     * method is handy for tiding up in finally blocks that might get executed 
     * during the cleanup process for an existing Exception, and hence the 
     * code in the finally must not throw any Exceptions or Errors.
     */
    private static void quietClose(ResultSet rs) {
        // A null argument is accepted. Close failures are logged at WARNING and never thrown.
        try {
            if(rs != null) {
                rs.close();
            }
        } 
        catch(Exception e) {
            if(sLogger.isLoggable(Level.WARNING)) {
                sLogger.log(Level.WARNING, "DBCacheGroupLoader error closing result set.", e);
            }
        } 
    }
    
    /**
     * Utility method to close a Statement, masking any potential exception. This
     * method is handy for tidying up in finally blocks that might get executed 
     * during the cleanup process for an existing Exception, and hence the 
     * code in the finally must not throw any Exceptions or Errors.
     */
    private static void quietClose(Statement s) {
        try {
            if(s != null) {
                s.close();
            }
        } 
        catch(Exception e) {
            if(sLogger.isLoggable(Level.WARNING)) {
                sLogger.log(Level.WARNING, "DBCacheGroupLoader error closing statement.", e);
            }
        } 
    }
    
    /**
     * Utility method to close a Connection, masking any potential exception. This
     * method is handy for tidying up in finally blocks that might get executed 
     * during the cleanup process for an existing Exception, and hence the 
     * code in the finally must not throw any Exceptions or Errors.
     */
    private static void quietClose(Connection c) {
        try {
            if(c != null) {
                c.close();
            }
        } 
        catch(Exception e) {
            if(sLogger.isLoggable(Level.WARNING)) {
                sLogger.log(Level.WARNING, "DBCacheGroupLoader error closing connection.", e);
            }
        } 
    }
    
    private Persistent readPersistentObject(InputStream is, String clazz) throws ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
        // The class named in data_class is loaded through the thread context class loader. Names
        // containing the first package string are rewritten to this package first. newInstance
        // needs an accessible no-argument constructor. A row that create() wrote and nothing has
        // been saved into yet has no data class: it holds no object.
        if (clazz == null) {
            return null;
        }
        Persistent obj = (Persistent)Class.forName(clazz.replaceAll("oracle.webdb.wsrp.server", "oracle.portlet.server.containerimpl"), true, Thread.currentThread().getContextClassLoader()).newInstance();
        // A NULL long_value is passed to load() as an empty stream, so Persistent.load never
        // receives null.
        obj.load(is == null ? new ByteArrayInputStream(EMPTY_BYTES) : is);
        return obj;
    }
    
    /* Returns a connection from the data source */
    private Connection getConnection() throws IOException {
        try {
            return mDataSource.getConnection();
        }
        catch(SQLException se) {
            // The message key tells which data source failed: JNDI path, repository schema, or the
            // explicit connection.
            if(mJNDIDataSource) {
                throw new ContainerIOException("e23", new Object[] {DATASOURCE_PATH}, se);
            }
            if(mRepositoryDataSource) {
                throw new ContainerIOException("e50", new Object[] {BASE_SCHEMA_NAME}, se);
            }
            throw new ContainerIOException("e55", new Object[] {mUsername, mUrl}, se);
        }
    }
    
    private DataSource getRepositoryDataSource() throws IOException {
        DataSource ds = null;
        try {
            // Use SchemaManager to locate repository database connection details
            SchemaManager sm = new SchemaManager();
            // The user is the schema SchemaManager maps to the base name. The URL is that schema's
            // connect string behind the same thin prefix.
            String username = sm.getSchema(BASE_SCHEMA_NAME);
            String dburl    = new StringBuffer().append(THIN_URL_PREFIX).append(sm.getDBConnect(username)).toString();
            String password = sm.getDBPassword(username);
            // See if data source bound to JNDI
            InitialContext ic = new InitialContext();
            OracleDataSource ods;
            try {
                ods = (OracleDataSource)ic.lookup(REPOSITORY_PATH);
            }
            catch(NamingException ne) {
                // Not bound so create on demand
                ods = new OracleDataSource();
                ods.setUser(username);
                ods.setPassword(password);
                ods.setURL(dburl);
                ods.setConnectionCachingEnabled(true);
                // The data source is bound to JNDI once it is set up, so that later loaders sharing
                // this naming context find it, credentials included, instead of creating another.
                ic.bind(REPOSITORY_PATH, ods);
            }
            ds = ods;
        }
        catch(Exception e) {
            // Any failure, whether schema lookup, naming or bind, is reported under e50 with the
            // base schema name.
            throw new ContainerIOException("e50", new Object[] {BASE_SCHEMA_NAME}, e);
        }
        return ds;
    }
}
