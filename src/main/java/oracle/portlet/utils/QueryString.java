package oracle.portlet.utils;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a URL query string. A name may have several values; names keep the order in
 * which they were first added, values the order in which they were added.
 * {@link #toString} gives the encoded query string, e.g. "a=1&amp;b=x+y&amp;b=2".
 */
public class QueryString
{
    private final Charset mCharset;
    /** Name to List of String values. */
    private final Map mParameters = new LinkedHashMap();

    /**
     * @param encoding the character encoding in which names and values are URL-encoded
     * @exception java.nio.charset.UnsupportedCharsetException if the encoding is not supported
     */
    public QueryString(String encoding)
    {
        mCharset = Charset.forName(encoding);
    }

    /**
     * Adds a value to the values of a name.
     */
    public void addParameter(String name, String value)
    {
        List values = (List) mParameters.get(name);
        if (values == null)
        {
            values = new ArrayList(2);
            mParameters.put(name, values);
        }
        values.add(value);
    }

    /**
     * Replaces the values of a name with a single value.
     */
    public void setParameter(String name, String value)
    {
        List values = new ArrayList(2);
        values.add(value);
        mParameters.put(name, values);
    }

    /**
     * Removes a name with all its values.
     */
    public void removeParameter(String name)
    {
        mParameters.remove(name);
    }

    /**
     * @return all values of a name in the order they were added, or <code>null</code> if it has none
     */
    public String[] getParameterValues(String name)
    {
        List values = (List) mParameters.get(name);
        return values == null || values.isEmpty() ? null : (String[]) values.toArray(new String[values.size()]);
    }

    /**
     * @return an enumeration of the parameter names (Strings)
     */
    public Enumeration getParameterNames()
    {
        return Collections.enumeration(new ArrayList(mParameters.keySet()));
    }

    /**
     * @return the encoded query string, one <code>name=value</code> pair per value joined by '&amp;',
     * or the empty string when there are no parameters
     */
    public String toString()
    {
        SimpleStringBuffer buff = new SimpleStringBuffer(100);
        for (Iterator i = mParameters.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry) i.next();
            String name = URLEncoder.encode((String) entry.getKey(), mCharset);
            for (Iterator j = ((List) entry.getValue()).iterator(); j.hasNext();)
            {
                if (buff.length() > 0)
                    buff.append('&');
                buff.append(name).append('=').append(URLEncoder.encode((String) j.next(), mCharset));
            }
        }
        return buff.toString();
    }
}
