package oracle.portlet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Test;

/**
 * A render response's content type is only accepted when a character set can be found for it:
 * from its charset parameter, else from the MIME table of wsrp_mime_cs_mappings.properties.
 */
public class HTTPUtils2Test
{
    @Test
    public void charsetParameterWinsOverTable()
    {
        Properties table = new Properties();
        table.setProperty("text/html", "UTF-8");

        assertEquals("ISO-8859-1",
            HTTPUtils2.getCharsetFromContentTypeLookup("text/html; level=1; CharSet=\"ISO-8859-1\"", table));
        assertEquals("ISO-8859-1",
            HTTPUtils2.getCharsetFromContentTypeNoDefault("text/html;charset=ISO-8859-1"));
        assertNull(HTTPUtils2.getCharsetFromContentTypeNoDefault("text/html; level=1"));
    }

    @Test
    public void withoutParameterTheMimeTypeIsLookedUp()
    {
        Properties table = new Properties();
        table.setProperty("text/html", "UTF-8");

        assertEquals("UTF-8", HTTPUtils2.getCharsetFromContentTypeLookup("text/html", table));
        assertEquals("UTF-8", HTTPUtils2.getCharsetFromContentTypeLookup(" Text/HTML ; level=1", table));
        assertNull(HTTPUtils2.getCharsetFromContentTypeLookup("image/png", table));
    }
}
