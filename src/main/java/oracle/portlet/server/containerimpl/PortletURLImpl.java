/*
 * Builds the WSRP URL-rewrite token for a portlet's render or action link. Mode and window state
 * start from the request's current values and can be changed only to values the request allows.
 * Parameters go into a UTF-8 QueryString. toString writes the fixed fields and, when parameters
 * exist, splits them into navigation parameters (names declared in the portlet's extension
 * metadata) and navigational state, each carried as a nested encoded query string.
 */
package oracle.portlet.server.containerimpl;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSecurityException;
import javax.portlet.PortletURL;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

import oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType;
import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;
import oracle.portlet.utils.HTTPUtils;
import oracle.portlet.utils.QueryString;
import oracle.portlet.utils.SimpleStringBuffer;

public class PortletURLImpl
    implements PortletURL
{
    private PortletRequestImpl mRequest;
    private WindowState mWindowState;
    private PortletMode mPortletMode;
    private boolean mIsAction, mIsSecure;
    private QueryString mQueryString;

    /**
     * The secure flag starts false, and the query string stays null until the first parameter is
     * set.
     */
    public PortletURLImpl( PortletRequestImpl request,
                           boolean isAction )
    {
        this.mRequest = request;
        this.mWindowState = request.getWindowState();
        this.mPortletMode = request.getPortletMode();
        this.mIsAction = isAction;
        this.mIsSecure = false;
    }

    public void setWindowState( WindowState windowState )
                                                               throws WindowStateException
    {
        // A rejected state leaves the current one in place, and the message comes from the
        // application's resource bundle.
        if ( ! this.mRequest.isWindowStateAllowed( windowState ) )
            throw new WindowStateException( this.mRequest.getConsumerRegistration().getApplication().getBundleMessage( "e9", new Object[] { windowState.toString() } ),
                                            windowState );
        this.mWindowState = windowState;
    }

    public void setPortletMode( PortletMode portletMode )
                                                               throws PortletModeException
    {
        if ( ! this.mRequest.isPortletModeAllowed( portletMode ) )
            throw new PortletModeException( this.mRequest.getConsumerRegistration().getApplication().getBundleMessage( "e10", new Object[] { portletMode.toString() } ),
                                            portletMode );
        this.mPortletMode = portletMode;
    }

    public void setParameter( String name,
                              String value )
    {
        if ( ( name == null ) || ( value == null ) )
            throw new ContainerIllegalArgumentException( "e3", new Object[] { "setParameter" } );
        // Created on first use, so a URL with no parameters writes no parameter fields.
        if ( this.mQueryString == null )
            this.mQueryString = new QueryString( "UTF-8" );
        this.mQueryString.setParameter( name, value );
    }

    public void setParameter( String name, String[] values )
    {
        if ( ( name == null ) || ( values == null ) )
            throw new ContainerIllegalArgumentException( "e3", new Object[] { "setParameter" } );
        // Any earlier values of this name are removed first, so it ends up with exactly the given
        // values in order; an empty array leaves the name with none.
        if ( this.mQueryString == null ) this.mQueryString = new QueryString( "UTF-8" );
        else this.mQueryString.removeParameter( name );
        for ( int i = 0; i < values.length; i++ ) this.mQueryString.addParameter( name, values[ i ] );
    }

    public void setParameters( Map parameters )
    {
        if ( parameters == null ) throw new ContainerIllegalArgumentException( "e3", new Object[] { "setParameters" } );
        // Replaces all earlier parameters. Each key must be a String and each value a String[];
        // any other type raises "e5". Entries set before a bad one stay set.
        this.mQueryString = new QueryString( "UTF-8" );
        Iterator i = parameters.entrySet().iterator();
        while ( i.hasNext() )
        {
            Map.Entry entry = (Map.Entry)i.next();
            try { setParameter( (String)entry.getKey(), (String[])entry.getValue() ); }
            catch ( ClassCastException cce ) { throw new ContainerIllegalArgumentException( "e5", new Object[] { "setParameters" }, cce ); }
        }
    }

    public void setSecure( boolean secure )
                                                   throws PortletSecurityException
    {
        // Only stores the flag, which toString writes as wsrp-secureURL.
        this.mIsSecure = secure;
    }

    public String toString()
    {
        // Separators are written as "&amp;" because the token is embedded in markup.
        SimpleStringBuffer urlBuff = new SimpleStringBuffer( 200 ).append( "wsrp_rewrite?" ).append( this.mIsAction ? "wsrp-urlType=blockingAction" : "wsrp-urlType=render" ).append( "&amp;" ).append( "wsrp-mode" ).append( '=' ).append( HTTPUtils.encodeUTF( ContainerUtils.getPortletModeName( this.mPortletMode ) ) ).append( "&amp;" ).append( "wsrp-windowState" ).append( '=' ).append( HTTPUtils.encodeUTF( ContainerUtils.getWindowStateName( this.mWindowState ) ) ).append( "&amp;" ).append( "wsrp-secureURL" ).append( '=' ).append( String.valueOf( this.mIsSecure ) );
        // The fixed part above holds the URL type (blockingAction for action URLs, render
        // otherwise), mode, window state and secure flag, with separators written as "&amp;".
        String params = this.mQueryString == null ? null : this.mQueryString.toString();
        // Both parameter fields are written only when at least one parameter value exists.
        if ( ( params != null ) && ( params.length() > 0 ) )
        {
            Enumeration paramEnum = this.mQueryString.getParameterNames();
            QueryString navigParams = new QueryString( "UTF-8" );
            QueryString navigState = new QueryString( "UTF-8" );
            while ( paramEnum.hasMoreElements() )
            {
                String paramName = (String)paramEnum.nextElement();
                // Every value of each name is carried.
                String[] paramValues    = this.mQueryString.getParameterValues( paramName );
                // Each value of a name goes to the same group, chosen by the name alone.
                for ( int i = 0; i < paramValues.length; i++ )
                    if ( isNavigationParameter( paramName ) ) navigParams.addParameter( paramName, paramValues[ i ] );
                    else navigState.addParameter( paramName, paramValues[ i ] );
            }
            // Each nested query string is encoded again as a single value, so its own '&' and '='
            // cannot split the outer token.
            urlBuff.append( "&amp;" ).append( "wsrp-navigationParameters" ).append( '=' ).append( HTTPUtils.encodeUTF( navigParams.toString() ) );
            urlBuff.append( "&amp;" ).append( "wsrp-navigationalState" ).append( '=' ).append( HTTPUtils.encodeUTF( navigState.toString() ) );
        }
        // Closing marker that pairs with the leading "wsrp_rewrite?".
        urlBuff.append( "/wsrp_rewrite" );
        return urlBuff.toString();
    }

    /**
     * Finds the portlet's extension by portlet name and compares against the local part of each
     * declared navigation parameter's qualified name; with no extension map or entry, every
     * parameter counts as navigational state.
     */
    private boolean isNavigationParameter( String paramName )
    {
        String portletName = this.mRequest.getPortletConfig().getPortletName();
        Map portletExtMap = mRequest.getConsumerRegistration().
                                getApplication().getPortletExtensionMap();
        PortletExtensionType portletExt = null;
        if (portletExtMap != null) {
            portletExt = (PortletExtensionType)portletExtMap.get(portletName);
        }
        if (portletExt != null){
            for (Iterator j = portletExt.getNavigationParameters().iterator(); j.hasNext(); ) {
                NavigationParameterType np = (NavigationParameterType)j.next();
                if (np.getName().getLocalPart().equals(paramName)){
                    return true;
                }
            }
        }
        return false;
    }
}
