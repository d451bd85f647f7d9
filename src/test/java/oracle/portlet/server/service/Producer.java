package oracle.portlet.server.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The producer web application (src/main/webapp, as mvn jetty:run starts it) in an embedded Jetty
 * on 127.0.0.1, and a plain SOAP client for its endpoints.
 */
public final class Producer
{
    /** One segment, as where the deploy tool puts a WAR (context-root = its name), and as mvn jetty:run serves it. */
    static final String CONTEXT_PATH = "/wsrp";

    private static Server sServer;
    private static String sBase;

    private Producer() {}

    /** Starts the web application once; later calls return its base URL. */
    public static synchronized String start() throws Exception
    {
        if (sServer == null) {
            sServer = new Server();
            ServerConnector connector = new ServerConnector(sServer);
            connector.setHost("127.0.0.1");
            sServer.addConnector(connector);
            deploy("src/main/webapp");
            // a restart keeps the port
            connector.setPort(connector.getLocalPort());
            sBase = "http://127.0.0.1:" + connector.getLocalPort() + CONTEXT_PATH + "/";
        }
        return sBase;
    }

    /** Stops and starts the web application again, as a restart of the producer does. */
    public static synchronized void restart() throws Exception
    {
        restart("src/main/webapp");
    }

    /**
     * Restarts the producer on the web application folder <code>webappDir</code> (e.g. a changed
     * copy), as a new process would find it: the in-memory object cache (a static of the stand-in,
     * which outlives the web application here) is dropped, so that what survives comes from the
     * database.
     */
    public static synchronized void restart(String webappDir) throws Exception
    {
        start();
        sServer.stop();
        Field regions = Class.forName("oracle.ias.cache.CacheAccess").getDeclaredField("sRegions");
        regions.setAccessible(true);
        for (Object region : ((Map<?, ?>) regions.get(null)).values()) {
            Field groups = region.getClass().getDeclaredField("mGroups");
            groups.setAccessible(true);
            ((Map<?, ?>) groups.get(region)).clear();
        }
        deploy(webappDir);
    }

    /**
     * From here on the client is a new consumer that keeps the producer's cookies (the HTTP
     * session holds the portlet sessions); its cookie store.
     */
    public static CookieManager newConsumer()
    {
        CookieManager cookies = new CookieManager();
        CookieHandler.setDefault(cookies);
        return cookies;
    }

    private static void deploy(String webappDir) throws Exception
    {
        WebAppContext webapp = new WebAppContext(webappDir, CONTEXT_PATH);
        webapp.setParentLoaderPriority(true);
        webapp.setConfigurations(new Configuration[] {
            new WebInfConfiguration(), new WebXmlConfiguration(), new MetaInfConfiguration(),
            new EnvConfiguration(), new PlusConfiguration(), new AnnotationConfiguration(),
            new JettyWebXmlConfiguration() });
        // the JSF tag library descriptors of the JSP views
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jsf-impl-[^/]*\\.jar$");
        webapp.setThrowUnavailableOnStartupException(true);
        sServer.setHandler(webapp);
        sServer.start();
    }

    /** GET of a path below the web application; the status and the body. */
    public static String[] get(String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
        return new String[] { String.valueOf(c.getResponseCode()), read(c) };
    }

    /**
     * Sends <code>body</code> (the operation element, its prefix <code>types</code> bound to the
     * version's types namespace) to the endpoint of WSRP version <code>version</code>.
     */
    public static Document call(int version, String body) throws Exception
    {
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:types=\"urn:oasis:names:tc:wsrp:v" + version + ":types\"><soapenv:Body>"
            + body + "</soapenv:Body></soapenv:Envelope>";
        HttpURLConnection c = (HttpURLConnection) new URL(start() + "portlets/wsrp" + version).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        c.setRequestProperty("SOAPAction", "\"\"");
        OutputStream out = c.getOutputStream();
        out.write(envelope.getBytes(StandardCharsets.UTF_8));
        out.close();
        c.getResponseCode();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(read(c).getBytes(StandardCharsets.UTF_8)));
    }

    /** The text of every element named <code>localName</code>, in document order. */
    public static List<String> values(Document doc, String localName)
    {
        List<String> values = new ArrayList<String>();
        NodeList nodes = doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent().trim());
        }
        return values;
    }

    /** The first text of an element named <code>localName</code>, or null. */
    public static String value(Document doc, String localName)
    {
        List<String> values = values(doc, localName);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The local name of the fault code, or null when the answer is no fault. */
    public static String faultCode(Document doc)
    {
        String code = value(doc, "faultcode");
        return code == null ? null : code.substring(code.indexOf(':') + 1);
    }

    /**
     * The files this JVM (the producer's, and the deploy tool's in its tests) holds open whose
     * path contains <code>part</code>, from /proc/self/fd.
     */
    public static List<String> openFiles(String part) throws Exception
    {
        List<String> open = new ArrayList<String>();
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    String file = Files.readSymbolicLink(fd).toString();
                    if (file.contains(part)) {
                        open.add(file);
                    }
                }
                catch (IOException closedMeanwhile) {
                }
            }
        }
        return open;
    }

    private static String read(HttpURLConnection c) throws Exception
    {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
