package oracle.portlet.server.containerimpl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * The resource bundle a portlet names in its deployment descriptor, for one locale. A key the
 * named bundle does not hold is looked up in the parent, the bundle of the portlet information
 * written inline in the deployment descriptor.
 */
public class PortletInfoResourceBundle
    extends ResourceBundle
{
    private ResourceBundle mBundle;

    /**
     * Loads the named bundle through the thread's context class loader.
     *
     * @exception MissingResourceException if no bundle of that name can be found
     */
    public PortletInfoResourceBundle(String bundleName, ResourceBundle parent, Locale locale)
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        mBundle = (loader == null) ? ResourceBundle.getBundle(bundleName, locale)
                                   : ResourceBundle.getBundle(bundleName, locale, loader);
        setParent(parent);
    }

    public Locale getLocale()
    {
        return mBundle.getLocale();
    }

    protected Object handleGetObject(String key)
    {
        try {
            return mBundle.getObject(key);
        }
        catch (MissingResourceException mre) {
            // Left to the parent
            return null;
        }
    }

    public Enumeration getKeys()
    {
        Set keys = new HashSet(Collections.list(mBundle.getKeys()));
        if (parent != null) {
            keys.addAll(Collections.list(parent.getKeys()));
        }
        return Collections.enumeration(keys);
    }
}
