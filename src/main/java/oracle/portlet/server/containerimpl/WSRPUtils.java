/*
 * Turns an XML-style locale tag written with hyphens into a java.util.Locale.
 */
package oracle.portlet.server.containerimpl;

import java.util.Locale;

public final class WSRPUtils
{
    private WSRPUtils()
    {}
    
    public static Locale parseXMLLocale(String locale)
    {
        String language="", country="", variant="";
        int nextIndex;
        
        // Example: en-us-posix gives language en, country US and variant posix, while fr gives
        // language fr with empty country and variant. The variant keeps its case and any further
        // hyphens, and locale must not be null.
        if( (nextIndex=locale.indexOf('-'))!=-1 )
        {
            language = locale.substring(0, nextIndex).toLowerCase();
            int lastIndex = nextIndex+1;
            
            if( (nextIndex=locale.indexOf('-', lastIndex))!=-1 )
            {
                country = locale.substring(lastIndex, nextIndex).toUpperCase();
                variant = locale.substring(lastIndex=nextIndex+1);
            }
            else
                country = locale.substring(lastIndex);
        }
        else
            language = locale.toLowerCase();
        
        return new Locale(language, country, variant);        
    }
}
