package oracle.portlet.server.containerimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.GenericPortlet;
import javax.servlet.ServletContext;

import oracle.ias.cache.CacheAccess;
import oracle.portlet.server.container.CookieProtocol;
import oracle.portlet.server.container.DestroyPortletsResponse;
import oracle.portlet.server.container.InvalidHandleException;
import oracle.portlet.server.container.InvalidRegistrationException;
import oracle.portlet.server.container.PortletContext;
import oracle.portlet.server.container.PortletDescription;
import oracle.portlet.server.container.RegistrationContext;
import oracle.portlet.server.container.RegistrationData;
import oracle.portlet.server.container.ServiceDescription;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Drives ServerImpl as the SOAP endpoint does, on a small web application directory, with
 * registrations and clones kept in the PostgreSQL database that .ci/run starts.
 */
public class ServerImplTest
{
    /** The portlet of the test application; it is never rendered here. */
    public static class TestPortlet extends GenericPortlet
    {
    }

    private static ServletContext sContext;
    private static ServerImpl sServer;

    @BeforeClass
    public static void initServer() throws Exception
    {
        PGSimpleDataSource dataSource = new PGSimpleDataSource();
        dataSource.setUrl(System.getProperty("wsrp.db.url", "jdbc:postgresql://localhost:5432/wsrp"));
        dataSource.setUser(System.getProperty("wsrp.db.user", "wsrp"));
        dataSource.setPassword(System.getProperty("wsrp.db.password", "wsrp"));
        new Resource(null, "jdbc/portletPrefs", dataSource);

        File root = Files.createTempDirectory("serverimpltest").toFile();
        write(root, "WEB-INF/web.xml",
              "<web-app xmlns='http://java.sun.com/xml/ns/j2ee' version='2.4'>"
              + "<security-role><description>Administrators</description><role-name>admin</role-name></security-role>"
              + "</web-app>");
        write(root, "WEB-INF/portlet.xml",
              "<portlet-app xmlns='http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd' version='1.0'>"
              + "<portlet><portlet-name>test</portlet-name>"
              + "<portlet-class>" + TestPortlet.class.getName() + "</portlet-class>"
              + "<supports><mime-type>text/html</mime-type><portlet-mode>edit</portlet-mode></supports>"
              + "<portlet-info><title>Test Portlet</title></portlet-info>"
              + "<portlet-preferences><preference><name>greeting</name><value>Hello</value></preference></portlet-preferences>"
              + "<security-role-ref><role-name>boss</role-name><role-link>admin</role-link></security-role-ref>"
              + "</portlet></portlet-app>");
        write(root, "WEB-INF/wsrp_mime_cs_mappings.properties", "text/html=UTF-8\n");

        sContext = servletContext(root);
        sServer = new ServerImpl();
        sServer.init(sContext);
    }

    @AfterClass
    public static void destroyServer()
    {
        sServer.destroy();
    }

    @Test
    public void registerDescribeCloneDestroyDeregister() throws Exception
    {
        RegistrationData data = new RegistrationData();
        data.setConsumerAgent("Test Consumer.1.0");
        RegistrationContext registration = sServer.register(data, null, null);
        String registrationHandle = registration.getRegistrationHandle();
        assertTrue(registrationHandle, registrationHandle.startsWith(ConsumerRegistration.HANDLE_PREFIX));

        ServiceDescription service = sServer.getServiceDescription(registration, new String[] { "en" }, null, null);
        assertEquals(1, service.getOfferedPortlets().length);
        assertEquals("0", service.getOfferedPortlets()[0].getPortletHandle());
        assertEquals("Test Portlet", service.getOfferedPortlets()[0].getTitle().getValue());
        assertEquals(CookieProtocol.perUser, service.getRequiresInitCookie());

        PortletDescription offered = sServer.getPortletDescription(registration, portletContext("0"), null, new String[] { "en" }).getPortletDescription();
        assertEquals("0", offered.getPortletHandle());
        assertEquals("admin", offered.getUserCategories()[0]);

        String cloneHandle = sServer.clonePortlet(registration, portletContext("0"), null, null).getPortletHandle();
        assertNotEquals("0", cloneHandle);
        // The clone and its preferences (a copy of the defaults) come back from the database
        CacheAccess.getAccess(PersistentCacheGroup.class.getName()).destroy(registrationHandle);
        PortletDescription clone = sServer.getPortletDescription(registration, portletContext(cloneHandle), null, null).getPortletDescription();
        assertEquals(cloneHandle, clone.getPortletHandle());
        assertEquals("Test Portlet", clone.getTitle().getValue());
        PortletApplicationImpl application = (PortletApplicationImpl)sContext.getAttribute(ServerImpl.PORTLET_APPLICATION_ATTRIBUTE);
        PortletEntity entity = new ConsumerRegistration(application, registrationHandle).getEntity(cloneHandle);
        assertEquals("Hello", entity.getStoredPreferences().getValue("greeting", null));

        // A producer-offered portlet cannot be destroyed; the clone is gone
        DestroyPortletsResponse destroyed = sServer.destroyPortlets(registration, new String[] { cloneHandle, "0" }, null);
        assertEquals(1, destroyed.getDestroyFailed().length);
        assertEquals("0", destroyed.getDestroyFailed()[0].getPortletHandle());
        try {
            sServer.getPortletDescription(registration, portletContext(cloneHandle), null, null);
            fail("destroyed clone still found");
        }
        catch (InvalidHandleException expected) {
        }

        sServer.deregister(registration, null);
        try {
            sServer.getServiceDescription(registration, null, null, null);
            fail("deregistered registration still found");
        }
        catch (InvalidRegistrationException expected) {
        }
    }

    @Test
    public void unknownHandlesAreRejected() throws Exception
    {
        RegistrationContext unknown = new RegistrationContext();
        unknown.setRegistrationHandle(ConsumerRegistration.HANDLE_PREFIX + "unknown-" + System.nanoTime());
        try {
            sServer.getPortletDescription(unknown, portletContext("0"), null, null);
            fail("unknown registration accepted");
        }
        catch (InvalidRegistrationException expected) {
        }

        RegistrationContext registration = sServer.register(new RegistrationData(), null, null);
        try {
            String[] handles = new String[] { "1", "x", "0:" + ContainerUtils.generateGUID() };
            for (int i = 0; i < handles.length; i++) {
                try {
                    sServer.clonePortlet(registration, portletContext(handles[i]), null, null);
                    fail("unknown portlet handle " + handles[i] + " accepted");
                }
                catch (InvalidHandleException expected) {
                }
            }
        }
        finally {
            sServer.deregister(registration, null);
        }
    }

    private static PortletContext portletContext(String handle)
    {
        PortletContext portletContext = new PortletContext();
        portletContext.setPortletHandle(handle);
        return portletContext;
    }

    private static void write(File root, String path, String text) throws Exception
    {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The servlet context of a web application directory: its files, attributes and name.
     */
    private static ServletContext servletContext(final File root)
    {
        final Map attributes = new HashMap();
        InvocationHandler handler = (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("getRealPath")) {
                return new File(root, (String)args[0]).getPath();
            }
            if (name.equals("getResourceAsStream") || name.equals("getResource")) {
                File file = new File(root, (String)args[0]);
                if (!file.isFile()) {
                    return null;
                }
                return name.equals("getResource") ? file.toURI().toURL() : new FileInputStream(file);
            }
            if (name.equals("getAttribute")) {
                return attributes.get(args[0]);
            }
            if (name.equals("setAttribute")) {
                return attributes.put(args[0], args[1]);
            }
            if (name.equals("getServletContextName")) {
                return "serverimpltest";
            }
            // getInitParameter, log and the rest
            return null;
        };
        return (ServletContext)Proxy.newProxyInstance(ServletContext.class.getClassLoader(), new Class[] { ServletContext.class }, handler);
    }
}
