package oracle.portlet.server.containerimpl.meta.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Helpers shared by the content objects.
 */
public class Util
{
    /**
     * Only the static members are used.
     */
    protected Util()
    {
    }

    /**
     * Handles a value a content object could not print while writing itself out: writing
     * stops.
     *
     * @param caller        the content object
     * @param e             the conversion failure
     * @param serializer    the output
     * @throws SAXException always, carrying the failure
     */
    public static void handlePrintConversionException(
        Object caller, Exception e, XMLSerializer serializer)
        throws SAXException
    {
        if (e instanceof SAXException) {
            throw (SAXException) e;
        }
        throw new SAXException(
            "cannot print a value of " + caller.getClass().getName() + ": " + e, e);
    }
}
