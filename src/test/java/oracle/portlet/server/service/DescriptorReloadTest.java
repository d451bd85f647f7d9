/*
 * Starts the producer once on a temporary copy of src/main/webapp, then sends WSRP operations
 * through the Producer helper together with register and registrationContext from
 * ProducerEndpointTest. The BeforeClass method makes the copy, edits its jetty-env.xml and
 * web.xml, and restarts the producer on it; the AfterClass method restarts it without that path
 * and deletes the copy. change() edits descriptors in the copy and moves their modification time
 * forward, so tests can observe reloads; these edits stay in place until the class ends, and each
 * test makes its own registrations.
 */
package oracle.portlet.server.service;

import static oracle.portlet.server.service.ProducerEndpointTest.register;
import static oracle.portlet.server.service.ProducerEndpointTest.registrationContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The descriptors as the running producer reads them, and reloads them when they change; the JNDI
 * settings of WEB-INF/jetty-env.xml (config handler, log level) as its commented examples give them.
 * It runs on a copy of src/main/webapp with those examples uncommented and the context parameter
 * oracle.wsrp.server.transformgettopost set, so that it can change files.
 */
public class DescriptorReloadTest
{
    /**
     * Root of the temporary copy; set before the first test, used by change(), and deleted after
     * the last one.
     */
    private static Path sWebapp;

    @BeforeClass
    public static void deployACopyWithTheJndiSettings() throws Exception
    {
        Path source = Paths.get("src/main/webapp");
        sWebapp = Files.createTempDirectory("webapp");
        // Directories are skipped because createDirectories builds each file's parents; the try
        // closes the walk stream.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!Files.isDirectory(file)) {
                    // The relative path is turned into a string so that it resolves under the
                    // copy's root.
                    Path copy = sWebapp.resolve(source.relativize(file).toString());
                    Files.createDirectories(copy.getParent());
                    Files.copy(file, copy);
                }
            }
        }
        Path env = sWebapp.resolve("WEB-INF/jetty-env.xml");
        // (?s) lets "." cross line ends, and the lazy match handles each commented block
        // separately, so "<!-- <New id='a'>x</New> -->" becomes "<New id='a'>x</New>" while other
        // comments stay.
        Files.writeString(env, Files.readString(env).replaceAll("(?s)<!--\\s*(<New .*?</New>)\\s*-->", "$1"));
        Path web = sWebapp.resolve("WEB-INF/web.xml");
        // Only the first <listener> gets the new context-param placed in front of it.
        Files.writeString(web, Files.readString(web).replaceFirst("<listener>", "<context-param><param-name>"
            + "oracle.wsrp.server.transformgettopost</param-name><param-value>true</param-value></context-param><listener>"));
        // The producer is restarted on the edited copy, so every test talks to it.
        Producer.restart(sWebapp.toString());
    }

    @AfterClass
    public static void restoreTheWebApplication() throws Exception
    {
        // The restart without a path comes before the delete.
        Producer.restart();
        try (Stream<Path> files = Files.walk(sWebapp)) {
            // Reverse order visits files before their directories, so each directory is already
            // empty when deleted; failed deletes are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }

    /** The namespace and local name of a QName written as <code>text</code> in <code>element</code>. */
    private static String qname(Element element, String text)
    {
        // The text before the first colon is the prefix, looked up among the declarations in scope
        // at element; "ex:greetingChanged" with ex bound to urn:example gives
        // "{urn:example}greetingChanged". Text without a colon makes substring throw.
        int colon = text.indexOf(':');
        return "{" + element.lookupNamespaceURI(text.substring(0, colon)) + "}" + text.substring(colon + 1);
    }

    /** Replaces <code>from</code> by <code>to</code> in the copy's file, which then is newer. */
    private static void change(String file, String from, String to) throws Exception
    {
        Path path = sWebapp.resolve(file);
        // Reading the old time first lets the new time be set strictly later.
        long time = Files.getLastModifiedTime(path).toMillis();
        Files.writeString(path, Files.readString(path).replace(from, to));
        // Two seconds past the previous time makes the file newer even where the write alone would
        // leave the timestamp unchanged at coarse resolution.
        Files.setLastModifiedTime(path, FileTime.fromMillis(time + 2000));
    }

    private static Document serviceDescription(int version, String registration) throws Exception
    {
        // version selects WSRP 1 or 2; the registration handle is wrapped into the request's
        // registration context.
        return Producer.call(version, "<types:getServiceDescription>" + registrationContext(registration)
            + "</types:getServiceDescription>");
    }

    @Test
    public void descriptionsCarryTheExtensionsAndTheWebXmlRoles() throws Exception
    {
        for (int version = 1; version <= 2; version++) {
            // Each version gets its own registration.
            Document service = serviceDescription(version, register(version));
            assertNull(Producer.faultCode(service));
            // the role the portlet references, described by web.xml
            assertEquals("admin", Producer.value(service, "userCategories"));
            // The role appears both as a user category and as an item name.
            assertEquals("admin", Producer.value(service, "itemName"));
            Element category = (Element) service.getElementsByTagNameNS("*", "userCategoryDescriptions").item(0);
            assertEquals("An administrator of the example portlet",
                category.getElementsByTagNameNS("*", "value").item(0).getTextContent());
            // Only the WSRP 2 description carries the portlet ID, events and navigation
            // parameters.
            if (version == 2) {
                assertEquals("1", Producer.value(service, "portletID"));
                Element published = (Element) service.getElementsByTagNameNS("*", "publishedEvents").item(0);
                // The event text is resolved with the namespace declarations of the response
                // element carrying it.
                assertEquals("{urn:example}greetingChanged", qname(published, published.getTextContent()));
                Element handled = (Element) service.getElementsByTagNameNS("*", "handledEvents").item(0);
                assertEquals("{urn:example}userChanged", qname(handled, handled.getTextContent()));
                Element parameter = (Element) service.getElementsByTagNameNS("*", "navigationParameterDescriptions").item(0);
                // The parameter's name and type are QNames held in attributes, resolved the same
                // way.
                assertEquals("{urn:example}greeting", qname(parameter, parameter.getAttribute("name")));
                assertEquals("{http://www.w3.org/2001/XMLSchema}string", qname(parameter, parameter.getAttribute("type")));
                assertEquals("Greeting", Producer.value(service, "label"));
            }
        }
    }

    @Test
    public void changedDescriptorsAreReloadedThroughTheHandlerNamedInJndi() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Standard output is captured to look for the trace line of the configured handler.
        System.setOut(new PrintStream(trace, true));
        try {
            String registration = register(2);
            // Copying portlets is advertised before the edit.
            assertTrue(Producer.values(serviceDescription(2, registration), "supportedFeatures").contains("wsrp:copyPortlets"));
            // either file alone is reloaded
            change("WEB-INF/oracle-portlet.xml", "<allow-copy-portlets>true", "<allow-copy-portlets>false");
            // After the edit the feature is gone, and a copyPortlets call naming the same
            // registration as both target and source faults with OperationNotSupported.
            assertFalse(Producer.values(serviceDescription(2, registration), "supportedFeatures").contains("wsrp:copyPortlets"));
            assertEquals("OperationNotSupported", Producer.faultCode(Producer.call(2, "<types:copyPortlets>"
                + registrationContext(registration).replace("registrationContext", "toRegistrationContext")
                + registrationContext(registration).replace("registrationContext", "fromRegistrationContext")
                + "</types:copyPortlets>")));

            // Now portlet.xml changes on its own.
            change("WEB-INF/portlet.xml", "<title>JSF Example</title>", "<title>JSF Example, changed</title>");
            for (int version = 1; version <= 2; version++) {
                // A new registration per version shows the changed title.
                assertEquals("JSF Example, changed", Producer.value(serviceDescription(version, register(version)), "title"));
            }
        } finally {
            System.setOut(out);
        }
        // The trace is checked after System.out is restored, so any failure message goes to the
        // real console.
        assertTrue(trace.toString(), trace.toString().contains("TestPortletApplicationConfigHandler.hasPortletFileChanged"));
    }

    @Test
    public void transformGetToPostMakesTheRenderedFormsPostForms() throws Exception
    {
        String markup = new PortletStateTest.Window(1, register(1), "0").render();
        // With transformgettopost set, the preferences form renders with method POST.
        assertTrue(markup, markup.contains("<form id=\"prefs\" method=\"POST\""));
    }

    @Test
    public void aRequestWithAnEcidLogsItsTimingTaggedWithIt() throws Exception
    {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Producer.start() returns the producer's base URL, to which the portlets path is
            // appended.
            HttpURLConnection c = (HttpURLConnection) new URL(Producer.start() + "portlets").openConnection();
            // The ECID header sent here should be the tag on the timing line.
            c.setRequestProperty(ContextFilter.ORACLE_ECID_HEADER, "ecid-t3");
            c.getInputStream().readAllBytes();
            // the line is written when the filter chain returns, which may be after the answer
            for (int i = 0; i < 50 && !log.toString().contains("ecid-t3"); i++) {
                // Waits at most 50 times 100 ms, five seconds, for the tag to show up.
                Thread.sleep(100);
            }
        } finally {
            System.setErr(err);
        }
        // The timing line has to carry the perf tag, the ECID and the request time.
        assertTrue(log.toString(), log.toString().contains("[perf] [id=ecid-t3] requestTime="));
    }
}
