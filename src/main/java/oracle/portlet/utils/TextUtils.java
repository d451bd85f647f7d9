package oracle.portlet.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Message text from resource bundles.
 */
public final class TextUtils
{
    private TextUtils()
    {
    }

    /**
     * Returns the bundle's pattern for the key with its <code>{n}</code> slots filled from the
     * arguments by position (as {@link MessageFormat} does). A slot without an argument, or every
     * slot when <code>args</code> is <code>null</code>, stays as written.
     *
     * @exception java.util.MissingResourceException if the bundle has no such key
     */
    public static String getString(ResourceBundle bundle, String key, Object[] args)
    {
        String pattern = bundle.getString(key);
        return new MessageFormat(pattern).format(args == null ? new Object[0] : args);
    }
}
