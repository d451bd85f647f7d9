package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;
import javax.xml.namespace.QName;

import oracle.portlet.server.container.BlockingInteractionResponse;
import oracle.portlet.server.container.PortletContext;
import oracle.portlet.server.container.Property;
import oracle.portlet.server.container.SessionContext;
import oracle.portlet.server.container.UpdateResponse;
import oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType;
import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;
import oracle.portlet.server.service.ThreadContext;
import oracle.portlet.utils.QueryString;

/**
 * Records the window state, portlet mode, render and navigation parameters, or a redirect set
 * during an action. getBlockingInteractionResponse() turns them into the response message.
 */
public class ActionResponseImpl extends PortletResponseImpl
    implements ActionResponse
{
    /**
     * Three states. Null means nothing has been set yet. TRUE means sendRedirect() was called.
     * FALSE means a state, mode or render-parameter setter was called. The two groups exclude each
     * other. Only the Boolean constants are ever assigned, so the == comparisons are reliable.
     */
    private Boolean mIsRedirect;
    private QueryString mRenderParameters;
    private PortletMode mNewMode;
    private WindowState mNewState;
    private String mRedirectURL;
    private Property[] mUpdatedNavigationParameters;   
    private List mUpdatedNavigParamsList;
    private Enumeration mNavigationParameters;

    public ActionResponseImpl(PortletRequestImpl request)
    {
        super(request);
        // Defaults to the request's mode and state, so an action that changes neither reports them
        // unchanged.
        mNewMode = request.getPortletMode();
        mNewState = request.getWindowState();
        mNavigationParameters = request.getParameterNames();
        mUpdatedNavigParamsList = new ArrayList();
    }

    /**
     * Set the window state of the portlet into the given windowState.
     * 
     * @param windowState the new window state
     * @exception WindowStateException if the portlet cannot switch to the
     *            specified window state.
     * @throw ContainerIllegalStateException if sendRedirect() has been called.
     */
    public void setWindowState(WindowState windowState)
        throws WindowStateException
    {
        if (mIsRedirect == Boolean.TRUE)
            throw new ContainerIllegalStateException("e31",
                                               new Object[]
                                               {"setWindowState()",
                                               "sendRedirect()"});
        
        // The flag is set before the allowed-state check. Even a rejected window state therefore
        // blocks a later sendRedirect().
        mIsRedirect = Boolean.FALSE;

        if (!getPortletRequest().isWindowStateAllowed(windowState))
        {
            throw new WindowStateException(getPortletRequest()
                                            .getConsumerRegistration()
                                            .getApplication()
                                            .getBundleMessage("e9", 
                                                new Object[]
                                                {windowState.toString()}),
                                            windowState);
        }

        mNewState = windowState;
    }

    
    /**
     * Set the portlet mode of the portlet.
     * @param portletMode the portlet mode
     * @exception PortletModeException if the portlet cannot switch to the
     *            specified portlet mode.
     * @throw ContainerIllegalStateException if sendRedirect() has been called.
     */
    public void setPortletMode(PortletMode portletMode)
        throws PortletModeException
    {
        if (mIsRedirect == Boolean.TRUE)
            throw new ContainerIllegalStateException("e31",
                                               new Object[]
                                               {"setPortletMode()",
                                               "sendRedirect()"});
        
        // As in setWindowState(), a rejected mode still blocks a later sendRedirect().
        mIsRedirect = Boolean.FALSE;

        if (!getPortletRequest().isPortletModeAllowed(portletMode))
        {
            throw new PortletModeException(getPortletRequest()
                                            .getConsumerRegistration()
                                            .getApplication()
                                            .getBundleMessage("e10", 
                                                new Object[]
                                                {portletMode.toString()}),
                                            portletMode);
        }

        mNewMode = portletMode;
    }
    

    /**
     * Informs the portlet hosting environment of the portlet's desire to send a 
     * redirect back to the client. If this method is called, the portlet's 
     * window state, portlet mode, and render parameters are ignored.
     * @param    location  the redirect location URL
     */
    public void sendRedirect(String location)
        throws java.io.IOException
    {
        // Any earlier state, mode or render-parameter setter forbids a redirect.
        if (mIsRedirect == Boolean.FALSE)
            throw new ContainerIllegalStateException("e31",
                                               new Object[]
                                               {"sendRedirect()",
                                                "setPortletMode()"});
        
        // Set before the location is validated. An invalid location still blocks later state, mode
        // and parameter setters.
        mIsRedirect = Boolean.TRUE;
                
        // Make sure location is an absolute URL but allow relative URLs by starting
        // with a slash character '/'.
        try
        {
          // Only checks that the location parses as an absolute URL. A location that parses is
          // stored unchanged.
          new URL(location);
        }
        catch (MalformedURLException e1)
        {
            // A null location also reaches this point, because java.net.URL reports a null spec as
            // MalformedURLException. Relative locations must start with '/'. A name such as
            // "page.html" is rejected.
            if (location == null
                || location.length() == 0
                || location.charAt(0) != '/')
            {
                throw new ContainerIllegalArgumentException(
                            "e48", new Object[] { location == null ? ""
                                                                   : location });
            }

            // A leading '/' resolves against the current servlet request URL. The result keeps
            // that request's scheme, host and port and takes its path from location.
            String requrl = ThreadContext
                              .getServletRequest()
                              .getRequestURL().toString();
            
            try
            {
                URL url = new URL(new URL(requrl), location);
                location = url.toString();
            }
            catch (MalformedURLException e2)
            {
                throw new ContainerIllegalArgumentException("e48",
                                                            new Object[] { location });
            }
        }
                
        mRedirectURL = location;
    }


    /**
     * Sets the parameter map of the render parameters. The portlet application
     * specific render parameters will be encoded into the request for the to
     * be rendered portlet window as part of the portlet's URLs.
     * All previous set render parameters are cleared.
     *
     * @param parameters the parameters in a map containing keys of type String,
     *        and values of type String array
     * @exception ContainerIllegalArgumentException if parameters is null.
     */
    public void setRenderParameters(Map parameters)
    {
        if (parameters == null)
        {
            throw new ContainerIllegalArgumentException("e3",
                                                         new Object[]{"setRenderParameters"});
        } 
        
        if (mIsRedirect == Boolean.TRUE)
            throw new ContainerIllegalStateException("e31",
                                               new Object[]
                                               {"setRenderParameters()",
                                                "sendRedirect()"});
        
        mIsRedirect = Boolean.FALSE;
        // Replaces any render and navigation parameters set earlier. Values are kept in a UTF-8
        // QueryString.
        mRenderParameters = new QueryString("UTF-8");
        mUpdatedNavigParamsList.clear();
        Iterator i = parameters.entrySet().iterator(); 
        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry)i.next();
            String name;
            String[] values;
            try
            {
                name = (String)entry.getKey();
                values = (String[])entry.getValue();
            }
            catch (ClassCastException cce)
            {
                // The map might contain non-String keys or the values
                // might not be String[] arrays:
                throw new ContainerIllegalArgumentException("e5",
                                                         new Object[]{"setRenderParameters"},
                                                         cce);
            }    
            
            // A null key or a null value array is rejected.
            if (name == null || values == null)
            {
                throw new ContainerIllegalArgumentException("e3",
                                                         new Object[]{"setRenderParameters"});
            }

            // An empty value array adds nothing for that name.
            for (int j=0; j<values.length; ++j)
            {
                // Names declared as navigation parameters in the portlet extension do not go into
                // the navigational state. Instead each value becomes its own Property in the
                // update list.
                if (isNavigationParameter(name))
                {
                    // Set the navigation parameters separately.
                    Property updatedNavigParam = new Property();
                    updatedNavigParam.setName(new QName(name));
                    updatedNavigParam.setStringValue(values[j]);
                    mUpdatedNavigParamsList.add(updatedNavigParam);	
                }
                else
                {
		    // Set all regular parameters in render parameters. 
		    mRenderParameters.addParameter(name, values[j]);
                }
            }            
        }
    }


    /**
     * Sets the value of a renderParameter. This parameter will be
     * encoded into the URL for the render request.
     *
     * @param key the render parameter name
     * @param value the render parameter value
     */
    public void setRenderParameter(String key, String value)
    {
        if ((key == null) || (value == null))
        {
            throw new ContainerIllegalArgumentException("e3",
                                                         new Object[]{"setRenderParameter"});
        }
        
        if (mIsRedirect == Boolean.TRUE)
            throw new ContainerIllegalStateException("e31",
                                               new Object[]
                                               {"setRenderParameter()",
                                                "sendRedirect()"});
        
        mIsRedirect = Boolean.FALSE;

        // Created on first use if setRenderParameters() has not already created it.
        if (mRenderParameters == null)
        {
            mRenderParameters = new QueryString("UTF-8");
        }

        // Like setParameter below, a call for a navigation parameter replaces its earlier values.
        if (isNavigationParameter(key))
        {
            for (Iterator it = mUpdatedNavigParamsList.iterator(); it.hasNext();)
            {
                if (((Property)it.next()).getName().getLocalPart().equals(key))
                {
                    it.remove();
                }
            }
            Property updatedNavigParam = new Property();
            updatedNavigParam.setName(new QName(key));
            updatedNavigParam.setStringValue(value);
            mUpdatedNavigParamsList.add(updatedNavigParam);	
        }
        else
        {
            mRenderParameters.setParameter(key, value);
        }
    }

    /**
     * Sets the values of a render parameter, replacing any values
     * previously set in the render parameters for the key.
     *
     * @param key the render parameter name
     * @param values the render parameter values
     */
    public void setRenderParameter(String key, String[] values)
    {
        if ((key == null) || (values == null))
        {
            throw new ContainerIllegalArgumentException("e3",
                                                         new Object[]{"setRenderParameter"});
        }

        if (mIsRedirect == Boolean.TRUE)
            throw new ContainerIllegalStateException("e31",
                                               new Object[]
                                               {"setRenderParameter()",
                                                "sendRedirect()"});
        
        mIsRedirect = Boolean.FALSE;

        if (mRenderParameters == null)
        {
            mRenderParameters = new QueryString("UTF-8");
        }
        else
        {
            // Drops the key's previous render values before the new ones are added.
            mRenderParameters.removeParameter(key);

            if (isNavigationParameter(key))
            {
                for (Iterator it = mUpdatedNavigParamsList.iterator(); it.hasNext();)
                {
                    if (((Property)it.next()).getName().getLocalPart().equals(key))
                    {
                        it.remove();
                    }
                }
            }		
        }
        
        // An empty values array leaves the key with no values.
        for (int i=0; i<values.length; ++i)
        {
            if (isNavigationParameter(key))
            {
                Property updatedNavigParam = new Property();
                updatedNavigParam.setName(new QName(key));
                updatedNavigParam.setStringValue(values[i]);
                mUpdatedNavigParamsList.add(updatedNavigParam);	
            }
            else
            {
                mRenderParameters.addParameter(key, values[i]);
            }
        }
    }


    /**
     * Builds and returns the blocking interaction response message.
     * @return a blocking interaction response.
     */
    public BlockingInteractionResponse getBlockingInteractionResponse()
    {
        BlockingInteractionResponse response =
            new BlockingInteractionResponse();

        UpdateResponse updateResponse = null;

        // A redirect and a state update are alternatives. With a redirect URL, no mode, state or
        // parameters are sent.
        if (mRedirectURL == null)
        {
            updateResponse = new UpdateResponse();
            response.setUpdateResponse(updateResponse);
            updateResponse.setNewWindowState(
                ContainerUtils.getWindowStateName(mNewState));
            updateResponse.setNewMode(
                ContainerUtils.getPortletModeName(mNewMode));

            // Set the updated navigation parameters in the update response.
            setUpdatedNavigationParameters();
            
            // setUpdatedNavigationParameters() always builds an array, empty when no navigation
            // parameters were set. An empty array is therefore still sent.
            if (mUpdatedNavigationParameters != null)
            {
                updateResponse.setNavigationParameterUpdates(mUpdatedNavigationParameters);
            }

	    // Set all render parameters in update response.
            if (mRenderParameters != null) {
	       // All regular render parameters travel as one encoded navigational-state string.
	       updateResponse.setNavigationalState(mRenderParameters.toString());
            }		
        }
        else
        {
            response.setRedirectURL(mRedirectURL);
        }

        // If a new portlet was transferred to or the session context
        // has changed then the portlet context and session context
        // must be returned in the action response.

        EntityReference entityRef = getPortletRequest().getEntityReference();
        boolean wasTransferred = entityRef.wasTransferred();
        SessionContext sessionContext = entityRef.getSessionContext();

        // An update response can be created even alongside a redirect, to carry a new portlet
        // context or session context.
        if (wasTransferred || sessionContext != null)
        {
            if (updateResponse == null)
            {
                updateResponse = new UpdateResponse();
                response.setUpdateResponse(updateResponse);                
            }
            
            if (wasTransferred)
            {
                // After a transfer the consumer needs the new portlet's handle.
                PortletContext portletContext = new PortletContext();
                portletContext.setPortletHandle(
                    entityRef.getPortletEntity().getPortletHandle());
                updateResponse.setPortletContext(portletContext);
            }
            
            if (sessionContext != null)
            {
                updateResponse.setSessionContext(sessionContext);
            }
        }

        return response;
    }

    
    /**
     * Rebuilds the array from the current list in insertion order, so each call reflects every
     * update added so far.
     */
    public void setUpdatedNavigationParameters()
    {
	mUpdatedNavigationParameters = new Property[mUpdatedNavigParamsList.size()];
	for (int i=0; i<mUpdatedNavigParamsList.size(); ++i)
	{
	    mUpdatedNavigationParameters[i] = 
		 (Property)mUpdatedNavigParamsList.get(i);
	}
    }

    /**
     * Returns the values of transient properties as an array.
     * This is a dummy method for testing purposes only.  
     */	
    private Property[] getDummyTransientPropertyUpdates()
    {
        String name = getPortletRequest()
                      .getEntityReference()
                      .getPortletEntity()
                      .getPortletConfig().getPortletName();

        Property[] transientProperties = new Property[2];
        transientProperties[0] = new Property();
        transientProperties[0].setLang("en");
        transientProperties[0].setName(new QName("urn:oracle:portlet:test",
                                                 "globalTransientProperty",
                                                 "test"));
        transientProperties[0].setStringValue(String.valueOf(
                                              System.currentTimeMillis()));

        transientProperties[1] = new Property();
        transientProperties[1].setLang("en");
        transientProperties[1].setName(new QName("urn:oracle:portlet:test",
                                                 "transientPropertyForPortlet_"+name,
                                                 "test"));
        transientProperties[1].setStringValue(String.valueOf(
                                              System.currentTimeMillis()));
        return transientProperties;
    }
    
    /* Checks if the given parameter is one of the navigation parameters
     * declared in the portlet extension.
     *  
     *  @param paramName Name of the parameter. 
     *  @return boolean true if the parameter is a navigation parameter. 
    */
    
    private boolean isNavigationParameter(String paramName)
    {
        // Matches only on the local part of each declared name; namespaces are ignored. Without an
        // extension entry for the portlet, nothing counts as a navigation parameter.
        String portletName = getPortletRequest().getPortletConfig().getPortletName();
        
	Map portletExts = getPortletRequest().getConsumerRegistration().getApplication().getPortletExtensionMap();
	
        PortletExtensionType extType = null;
        if (null != portletExts)
           extType = (PortletExtensionType)portletExts.get(portletName);
        if (extType != null)
        {
            Iterator navigParamItr = extType.getNavigationParameters().iterator();
            while (navigParamItr.hasNext())
            {
                NavigationParameterType navParam = (NavigationParameterType)navigParamItr.next();
                if (navParam.getName().getLocalPart().equals(paramName))
                {
                    return true;
                }					
            } 
            return false;
        }
        else
        {
            return false;
        }
    }		
}
