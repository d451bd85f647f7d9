/*
 * Tests PersistentCacheGroup against a live PostgreSQL database that is bound into JNDI before the
 * tests run. A registration group and a preference-set group under it are stored, dropped from the
 * in-memory cache, read back from the database and then destroyed. The stored rows are also
 * checked directly with SQL through storedClass. Handles carry a nanosecond time, so each run
 * writes rows of its own.
 */
package oracle.portlet.server.containerimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;

import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.ObjectNotFoundException;
import oracle.portlet.server.container.RegistrationData;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Registrations and preference sets kept through {@link PersistentCacheGroup} in the
 * PostgreSQL database that .ci/run starts (settings as in WEB-INF/jetty-env.xml).
 */
public class PersistentCacheGroupTest
{
    /**
     * Shared by the JNDI binding and by storedClass, which checks rows without going through the
     * cache.
     */
    private static PGSimpleDataSource sDataSource;

    @BeforeClass
    public static void bindDataSource() throws Exception
    {
        sDataSource = new PGSimpleDataSource();
        // Each connection setting can be overridden by a wsrp.db.* system property.
        sDataSource.setUrl(System.getProperty("wsrp.db.url", "jdbc:postgresql://localhost:5432/wsrp"));
        sDataSource.setUser(System.getProperty("wsrp.db.user", "wsrp"));
        sDataSource.setPassword(System.getProperty("wsrp.db.password", "wsrp"));
        // Bound at the global name DBCacheGroupLoader looks up, as jetty-env.xml does
        new Resource(null, "jdbc/portletPrefs", sDataSource);
    }

    @Test
    public void registrationAndPreferencesPersistUntilDestroyed() throws Exception
    {
        // The time suffix keeps this run's handle apart from rows left by earlier runs.
        String handle = ConsumerRegistration.HANDLE_PREFIX + "test-" + System.nanoTime();
        PersistentCacheGroup registration = new PersistentCacheGroup(handle);
        registration.create();
        RegistrationData data = new RegistrationData();
        data.setConsumerAgent("Test Consumer.1.0");
        data.setConsumerModes(new String[] { "wsrp:view", "wsrp:edit" });
        registration.set("registration", new PortalContextImpl(data));

        // The ":1" handle, with the registration as parent, is a preference set of that
        // registration and is stored with handle type 2.
        PersistentCacheGroup entity = new PersistentCacheGroup(handle + ":1", registration);
        entity.create();
        PortletPreferencesImpl prefs = new PortletPreferencesImpl();
        prefs.setValues("colors", new String[] { "red", "blue" });
        entity.set("preferences", prefs);

        // Handle type 1 marks the registration row and 2 the preference-set row; data_class names
        // the class of the stored object.
        assertEquals(PortalContextImpl.class.getName(), storedClass(handle, 1));
        assertEquals(PortletPreferencesImpl.class.getName(), storedClass(handle + ":1", 2));

        // Drop the groups from the in-memory cache: what follows is read from the database
        CacheAccess.getAccess(PersistentCacheGroup.class.getName()).destroy(handle);

        // A new group object on the same handle, so the value comes from the database; its portal
        // info is the consumer agent stored above.
        PortalContextImpl context = (PortalContextImpl)new PersistentCacheGroup(handle).get("registration");
        assertEquals("Test Consumer.1.0", context.getPortalInfo());
        // The consumer's wsrp:view and wsrp:edit modes come back as the portlet modes VIEW and
        // EDIT.
        assertEquals(new HashSet(Arrays.asList(new PortletMode[] { PortletMode.VIEW, PortletMode.EDIT })), context.getPortletModes());
        // No window states named by the consumer: the standard ones
        assertTrue(context.getWindowStates().containsAll(Arrays.asList(new WindowState[] { WindowState.NORMAL, WindowState.MINIMIZED, WindowState.MAXIMIZED })));
        // The preference set is reopened under a freshly made parent group, not the original
        // registration object.
        PortletPreferencesImpl stored = (PortletPreferencesImpl)new PersistentCacheGroup(handle + ":1", new PersistentCacheGroup(handle)).get("preferences");
        assertEquals(Arrays.asList(new String[] { "red", "blue" }), Arrays.asList(stored.getValues("colors", null)));

        // the registration's preference sets go with it
        registration.destroy();
        // Destroying the registration removes its own row and its preference set's row, and a
        // later get fails.
        assertNull(storedClass(handle, 1));
        assertNull(storedClass(handle + ":1", 2));
        assertNotFound(new PersistentCacheGroup(handle));
    }

    @Test
    public void unknownHandleAndCreatedGroupWithNothingSavedAreNotFound() throws Exception
    {
        // A handle that was never created throws ObjectNotFoundException on get.
        assertNotFound(new PersistentCacheGroup(ConsumerRegistration.HANDLE_PREFIX + "unknown-" + System.nanoTime()));

        // create() writes the group's row with no data, which the get reads from the database
        String handle = ConsumerRegistration.HANDLE_PREFIX + "empty-" + System.nanoTime();
        PersistentCacheGroup registration = new PersistentCacheGroup(handle);
        registration.create();
        try {
            assertNotFound(new PersistentCacheGroup(handle));
        }
        finally {
            // Destroyed in finally, so the empty row is removed even when the assertion fails.
            registration.destroy();
        }
    }

    /**
     * Fails if get returns at all; any exception other than ObjectNotFoundException propagates and
     * fails the test as well.
     */
    private static void assertNotFound(PersistentCacheGroup group) throws Exception
    {
        try {
            group.get("registration");
            fail("found in " + group);
        }
        catch (ObjectNotFoundException expected) {
        }
    }

    /**
     * Returns the data class stored for the handle with the given handle type, or null if
     * there is no such row.
     */
    private static String storedClass(String handle, int handleType) throws Exception
    {
        // The connection is closed in finally whether or not the query succeeds.
        Connection connection = sDataSource.getConnection();
        try {
            PreparedStatement stmt = connection.prepareStatement("select data_class from wwptl_wsrp_handle_data$ where handle = ? and handle_type = ?");
            stmt.setString(1, handle);
            stmt.setInt(2, handleType);
            ResultSet result = stmt.executeQuery();
            // Only the first matching row is read, and null means there is no row.
            return result.next() ? result.getString(1) : null;
        }
        finally {
            connection.close();
        }
    }
}
