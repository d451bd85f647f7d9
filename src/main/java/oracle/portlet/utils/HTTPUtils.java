package oracle.portlet.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * URL encoding and decoding of query string parts (<code>application/x-www-form-urlencoded</code>)
 * and the HTTP form of locales.
 */
public final class HTTPUtils
{
    private static final String UTF_8 = "UTF-8";

    private HTTPUtils()
    {
    }

    /**
     * URL-encodes a string as UTF-8, e.g. "a b/c" becomes "a+b%2Fc".
     */
    public static String encodeUTF(String s)
    {
        try
        {
            return URLEncoder.encode(s, UTF_8);
        }
        catch (UnsupportedEncodingException uee)
        {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(uee);
        }
    }

    /**
     * Decodes a URL-encoded UTF-8 string; see {@link #decode(String, String)}.
     */
    public static String decodeUTF(String s)
    {
        try
        {
            return decode(s, UTF_8);
        }
        catch (UnsupportedEncodingException uee)
        {
            throw new IllegalStateException(uee);
        }
    }

    /**
     * Decodes a URL-encoded string: '+' becomes a space and each run of "%xx" escapes is turned
     * back into characters with the given encoding. A '%' that does not start a valid escape is
     * kept as it is, so text that was never encoded (e.g. "100%") comes back unchanged.
     *
     * @exception UnsupportedEncodingException if the string holds escapes and the encoding is not
     * supported
     */
    public static String decode(String s, String enc)
        throws UnsupportedEncodingException
    {
        int length = s.length();
        StringBuilder out = new StringBuilder(length);
        byte[] bytes = null;
        int i = 0;
        while (i < length)
        {
            char c = s.charAt(i);
            if (c == '+')
            {
                out.append(' ');
                i++;
            }
            else if (isEscape(s, i))
            {
                if (bytes == null)
                    bytes = new byte[(length - i) / 3];
                int count = 0;
                while (isEscape(s, i))
                {
                    bytes[count++] = (byte) ((Character.digit(s.charAt(i + 1), 16) << 4)
                                             + Character.digit(s.charAt(i + 2), 16));
                    i += 3;
                }
                out.append(new String(bytes, 0, count, enc));
            }
            else
            {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    /**
     * Returns the locale in the form HTTP and xml:lang use: the language, then '-' and the
     * country when there is one, e.g. "en-US" or "fr".
     */
    public static String toHTTPLocale(Locale locale)
    {
        String country = locale.getCountry();
        if (country.length() == 0)
            return locale.getLanguage();
        return new SimpleStringBuffer(8).append(locale.getLanguage()).append('-')
                                        .append(country).toString();
    }

    private static boolean isEscape(String s, int i)
    {
        return i + 2 < s.length() && s.charAt(i) == '%'
            && Character.digit(s.charAt(i + 1), 16) != -1
            && Character.digit(s.charAt(i + 2), 16) != -1;
    }
}
