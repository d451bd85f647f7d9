/*
 * Runs the deploy tool's main method on small WAR files built in a JUnit temporary folder and
 * checks what it leaves behind: the EAR written next to the WAR, text printed to standard output,
 * or the exit code of a child JVM. war() builds each input archive, stdout() captures System.out
 * around one call to main, and message() fetches the expected texts from the deploy resource
 * bundle, so the assertions follow the bundle's wording rather than literal strings. The copy test
 * first runs main once to produce the EAR that it then feeds back to the tool.
 */
package oracle.portlet.server.containerimpl.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.portlet.server.service.Producer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The deploy tool turns a portlet WAR into a WSRP producer EAR, copies an EAR it made before
 * unchanged, refuses a WAR without portlet.xml and prints its usage on bad arguments.
 */
public class PortletDeployAPITest
{
    /**
     * A minimal servlet 2.4 descriptor in the j2ee namespace; the conversion test later finds
     * filter, listener and url-pattern elements in that same namespace in the rewritten copy.
     */
    private static final String WEB_XML_2_4 =
        "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">\n"
        + "  <display-name>demo</display-name>\n"
        + "</web-app>\n";
    /**
     * An empty webservices.xml is put into WARs that have a portlet.xml, so the tool meets an
     * existing descriptor that it has to rewrite.
     */
    private static final String WEBSERVICES_XML =
        "<webservices xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.1\"/>\n";
    private static final String PORTLET_XML =
        "<portlet-app xmlns=\"http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd\" version=\"1.0\"/>\n";

    /**
     * Each test gets a fresh directory, deleted afterwards; the tool writes its EAR beside the
     * WAR, so the outputs are removed with it.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    @Test
    public void portletWarBecomesProducerEar() throws Exception
    {
        File war = war("demo.war", true);

        // Only the WAR path is passed; the output name is derived from it, "demo.war" giving
        // "demo-wsrp.ear" in the same directory.
        PortletDeployAPI.main(new String[] {war.getPath()});

        // the rewritten descriptors are closed
        assertEquals(Collections.emptyList(), Producer.openFiles(File.separator + "wsdldeploy" + File.separator));
        File ear = new File(war.getParentFile(), "demo-wsrp.ear");
        try (ZipFile zip = new ZipFile(ear))
        {
            assertNotNull(zip.getEntry("META-INF/application.xml"));
            assertNotNull(zip.getEntry("META-INF/orion-application.xml"));
            List<String> names = new ArrayList<String>();
            byte[] webXml = null;
            // The converted WAR sits inside the EAR as an entry named like the input, so it is
            // read as a nested zip stream from that entry.
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(zip.getEntry("demo.war"))))
            {
                for (ZipEntry e; (e = in.getNextEntry()) != null;)
                {
                    names.add(e.getName());
                    // readAllBytes on a ZipInputStream reads only up to the end of the current
                    // entry, so webXml holds exactly the web.xml content.
                    if (e.getName().equals("WEB-INF/web.xml"))
                        webXml = in.readAllBytes();
                }
            }
            // Besides the original portlet.xml, the converted WAR must carry the WSDLs, schemas,
            // mapping files, tag jar and both web service descriptors; each name doubles as its
            // failure message.
            for (String name : new String[] {"WEB-INF/wsdl/WSRP_v1_Service.wsdl",
                "WEB-INF/wsdl/WSRP_v2_Service.wsdl", "WEB-INF/wsdl/wsrp_v1_types.xsd",
                "WEB-INF/wsdl/wsrp_v2_types.xsd", "WEB-INF/WSRP_v1_Service-java-wsdl-mapping.xml",
                "WEB-INF/WSRP_v2_Service-java-wsdl-mapping.xml", "WEB-INF/wsrp_mime_cs_mappings.properties",
                "WEB-INF/lib/oracle-portlet-tags.jar", "WEB-INF/webservices.xml",
                "WEB-INF/oracle-webservices.xml", "WEB-INF/portlet.xml"})
                assertTrue(name, names.contains(name));

            // Namespace awareness is needed for getElementsByTagNameNS to match elements in the
            // j2ee namespace.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document d = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(webXml));
            String ns = "http://java.sun.com/xml/ns/j2ee";
            // Only the first filter-class and the first listener-class element are checked.
            assertEquals("oracle.portlet.server.service.ContextFilter",
                d.getElementsByTagNameNS(ns, "filter-class").item(0).getTextContent());
            assertEquals("oracle.portlet.server.service.WSRPServlet",
                d.getElementsByTagNameNS(ns, "listener-class").item(0).getTextContent());
            List<String> patterns = new ArrayList<String>();
            NodeList urls = d.getElementsByTagNameNS(ns, "url-pattern");
            for (int i = 0; i < urls.getLength(); i++)
                patterns.add(urls.item(i).getTextContent());
            // All five patterns must appear somewhere among the url-pattern elements; on failure
            // the collected list is printed.
            assertTrue(patterns.toString(), patterns.contains("/*")
                && patterns.contains("/portlets/wsrp1") && patterns.contains("/portlets/wsrp2")
                && patterns.contains("/portlets") && patterns.contains("/portletresource/*"));
        }
    }

    @Test
    public void producerEarIsCopiedUnchanged() throws Exception
    {
        File war = war("demo.war", true);
        // The first run makes demo-wsrp.ear, which then serves as the input of the second run.
        PortletDeployAPI.main(new String[] {war.getPath()});
        File ear = new File(war.getParentFile(), "demo-wsrp.ear");
        File again = new File(war.getParentFile(), "again.ear");

        // Given an EAR and a target path, the tool is expected to copy it rather than convert it.
        String out = stdout(new String[] {ear.getPath(), again.getPath()});

        assertTrue(out, out.contains(message("m5")));
        // The copy must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(ear.toPath()), Files.readAllBytes(again.toPath()));
    }

    @Test
    public void warWithoutPortletXmlWarnsAndWritesNothing() throws Exception
    {
        // Without portlet.xml the archive holds web.xml alone.
        File war = war("plain.war", false);

        String out = stdout(new String[] {war.getPath()});

        assertTrue(out, out.contains(message("w8")));
        // A WAR without portlet.xml must not produce an EAR under the derived name.
        assertFalse(new File(war.getParentFile(), "plain-wsrp.ear").exists());
    }

    @Test
    public void badArgumentsPrintUsage() throws Exception
    {
        // cliEntry ends the JVM after the usage, so the tool runs in its own JVM here.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
            + File.separator + "java", "-cp", System.getProperty("java.class.path"),
            PortletDeployAPI.class.getName(), "-help").redirectErrorStream(true).start();
        // The whole output is read before waitFor, so the child can finish writing even when its
        // output exceeds the pipe buffer.
        String out;
        try (InputStream in = p.getInputStream())
        {
            out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        // Exit code 1 is required; the captured output is the failure message.
        assertEquals(out, 1, p.waitFor());
        assertTrue(out, out.contains(message("w6")));
    }

    private File war(String name, boolean withPortletXml) throws Exception
    {
        File war = new File(mTemp.getRoot(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war)))
        {
            // Every built WAR starts with web.xml; portlet.xml and webservices.xml follow only
            // when requested.
            zip.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
            zip.write(WEB_XML_2_4.getBytes(StandardCharsets.UTF_8));
            if (withPortletXml)
            {
                zip.putNextEntry(new ZipEntry("WEB-INF/portlet.xml"));
                zip.write(PORTLET_XML.getBytes(StandardCharsets.UTF_8));
                // one the tool rewrites
                zip.putNextEntry(new ZipEntry("WEB-INF/webservices.xml"));
                zip.write(WEBSERVICES_XML.getBytes(StandardCharsets.UTF_8));
            }
        }
        return war;
    }

    /**
     * Swaps System.out for an auto-flushing UTF-8 buffer and restores the saved stream in finally,
     * so later tests print to the real console even when main throws.
     */
    private static String stdout(String[] args) throws Exception
    {
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try
        {
            PortletDeployAPI.main(args);
        }
        finally
        {
            System.setOut(saved);
        }
        // Decoded with the same charset the PrintStream wrote with.
        return buffer.toString("UTF-8");
    }

    /**
     * Looks the key up in the deploy bundle for the default locale, the same lookup the printed
     * text is compared against.
     */
    private static String message(String key)
    {
        return ResourceBundle.getBundle(
            "oracle.portlet.server.containerimpl.deploy.resource.DeployBundle").getString(key);
    }
}
