package oracle.portlet.server.containerimpl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A resource bundle of a given locale whose entries come from a map, such as the portlet
 * information written inline in the deployment descriptor.
 */
public class MapResourceBundle
    extends ResourceBundle
{
    private Locale mLocale;
    private Map mEntries;

    public MapResourceBundle(Locale locale, Map entries)
    {
        mLocale = locale;
        mEntries = entries;
    }

    public Locale getLocale()
    {
        return mLocale;
    }

    protected Object handleGetObject(String key)
    {
        return mEntries.get(key);
    }

    public Enumeration getKeys()
    {
        return Collections.enumeration(mEntries.keySet());
    }
}
