package oracle.portlet.utils;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Character set handling of HTTP content types.
 */
public final class HTTPUtils2
{
    private static final String CHARSET_PARAMETER = "charset";

    private HTTPUtils2()
    {
    }

    /**
     * Returns the <code>charset</code> parameter of a content type, without quotes, e.g. "UTF-8"
     * for <code>text/html; charset="UTF-8"</code>, or <code>null</code> when the content type has
     * none.
     */
    public static String getCharsetFromContentTypeNoDefault(String contentType)
    {
        int sepIndex = contentType.indexOf(';');
        while (sepIndex != -1)
        {
            int nextIndex = contentType.indexOf(';', sepIndex + 1);
            String parameter = nextIndex == -1 ? contentType.substring(sepIndex + 1)
                                               : contentType.substring(sepIndex + 1, nextIndex);
            int eqIndex = parameter.indexOf('=');
            if (eqIndex != -1
                && parameter.substring(0, eqIndex).trim().equalsIgnoreCase(CHARSET_PARAMETER))
            {
                String charset = parameter.substring(eqIndex + 1).trim();
                if (charset.length() > 1 && charset.charAt(0) == '"'
                    && charset.charAt(charset.length() - 1) == '"')
                    charset = charset.substring(1, charset.length() - 1).trim();
                return charset.length() == 0 ? null : charset;
            }
            sepIndex = nextIndex;
        }
        return null;
    }

    /**
     * Returns the <code>charset</code> parameter of a content type or, when it has none, the
     * character set that the mappings give for its MIME type (the content type without its
     * parameters, e.g. "text/html"; looked up as given, then in lower case). The mappings are
     * the MIME-type-to-charset table of <code>WEB-INF/wsrp_mime_cs_mappings.properties</code>.
     *
     * @return the character set, or <code>null</code> if neither gives one
     */
    public static String getCharsetFromContentTypeLookup(String contentType, Hashtable mappings)
    {
        String charset = getCharsetFromContentTypeNoDefault(contentType);
        if (charset != null || mappings == null)
            return charset;

        int sepIndex = contentType.indexOf(';');
        String mimeType = (sepIndex == -1 ? contentType : contentType.substring(0, sepIndex)).trim();
        Object mapped = mappings.get(mimeType);
        if (mapped == null)
            mapped = mappings.get(mimeType.toLowerCase(Locale.ENGLISH));
        if (mapped == null)
            return null;
        charset = mapped.toString().trim();
        return charset.length() == 0 ? null : charset;
    }
}
