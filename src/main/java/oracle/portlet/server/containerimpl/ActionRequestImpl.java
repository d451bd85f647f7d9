package oracle.portlet.server.containerimpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.portlet.ActionRequest;

import oracle.portlet.server.container.InteractionParams;
import oracle.portlet.server.container.MarkupParams;
import oracle.portlet.server.container.NamedString;
import oracle.portlet.server.container.RuntimeContext;
import oracle.portlet.server.container.UnsupportedModeException;
import oracle.portlet.server.container.UnsupportedWindowStateException;
import oracle.portlet.server.container.UploadContext;
import oracle.portlet.utils.HTTPUtils2;

/**
 * This class implements the JSR-168 ActionRequest interface. 
 * It extends PortletRequestImpl and provides additional functionality for
 * action requests as follows.
 * <p>
 * <ol>
 * <li>It creates and manages input streams for action request. These 
 * streams may be obtained by getPortletInputStream() or getReader(). 
 * </li>
 * <li>It supports setting and getting of character encoding for action 
 * request</li>
 * <li>It appends the interaction state received from the client to the query
 * string parameters and adds the form parameters of the action request.</li>
 * <li>It adds the MIME headers of the uploaded data as properties.</li>
 * </ol>
 * </p>
 */
public final class ActionRequestImpl 
    extends PortletRequestImpl implements ActionRequest
{
    private static final String WSRP_TYPE_PREFIX =
                                    "oracle.portlet.server.container.";
    /**
     * Size of the character buffer that getReader() gives its BufferedReader.
     */
    private static final int READ_BUFFER_SIZE = 1024;
    /**
     * Used whenever there is no upload data, so the stream and reader always have an array to
     * wrap. A zero-length array has no elements to change, so one instance can serve every
     * request.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    private InteractionParams mInteractionParams;
    private MarkupParams mMarkupParams;
    private UploadContext mUploadContext;

    // Cache the MIME type and character encoding of the uploaded data.
    // The character encoding may be overridden.
    private String mUploadContentType;
    /**
     * Stays null when the upload content type names no charset and setCharacterEncoding() was
     * never called. getReader() then decodes as ISO-8859-1.
     */
    private String mUploadCharEncoding;

    // Lazily created when first requested:
    private InputStream mInputStream;

    // Lazily created when first requested:
    private BufferedReader mReader;


    /**
     * interactionParams may be null. In that case getPortletInputStream() and getReader() throw,
     * and no interaction state or form parameters are added.
     */
    public ActionRequestImpl(EntityReference entityReference,
                             MarkupParams markupParams,
                             RuntimeContext runtimeContext,
                             InteractionParams interactionParams)
        throws UnsupportedModeException, 
               UnsupportedWindowStateException
    {
        super(entityReference, markupParams, runtimeContext);

        if (interactionParams != null)
        {
            mInteractionParams = interactionParams;

            // Not null if file form upload, only consider first one:
            UploadContext[] uploadContexts =
                                interactionParams.getUploadContexts();
            if (uploadContexts != null && uploadContexts.length > 0)
            {
                // Only the first upload context is used. Data and MIME headers of any further
                // parts are ignored.
                mUploadContext = uploadContexts[0];
                mUploadContentType = mUploadContext.getMimeType();
                // With no MIME type, the character encoding also stays null.
                if (mUploadContentType != null)
                {
                    // Get the encoding from the content type; may be null:
                    mUploadCharEncoding =
                        HTTPUtils2.getCharsetFromContentTypeNoDefault(
                        mUploadContentType);
                }
            }
        }
    }


    /**
     * This method returns user upload data as an input stream.
     * 
     * @return user upload data as an input stream.
     * @exception IOException if an input or output exception occurred
     * @throws ContainerIllegalStateException if input is already in use
     *         via getReader()
     */
    public InputStream getPortletInputStream()
        throws IOException 
    {
        // Body input exists only for requests built with interaction parameters.
        if (mInteractionParams == null)
            throw new ContainerIllegalStateException("e7", 
                                                     new Object[] 
                                                     {"getPortletInputStream()"});
        // The stream and the reader exclude each other. Whichever is requested first locks out the
        // other for the rest of the request.
        if (mReader != null)
            throw new ContainerIllegalStateException("e31", 
                                                     new Object[] 
                                                     {"getPortletInputStream()", 
                                                      "getReader()"});

        // Repeated calls return the same stream, so bytes already read are not delivered again.
        if (mInputStream == null)
        {
            byte[] data;
            mInputStream =
                new ByteArrayInputStream(
                    (mUploadContext == null
                    || (data = mUploadContext.getUploadData()) == null) 
                    ? EMPTY_BYTES : data);
        }

        return mInputStream;
    }


    /**
     * This method returns the character encoding of the uploaded data.
     *
     * @return a String containing the name of the character encoding.
     */
    public String getCharacterEncoding() 
    {
        return mUploadCharEncoding;
    }

    
    /**
     * This method overrides the name of the character encoding used in the
     * uploaded data. This method must be called before reading input
     * using getReader().
     * 
     * @param enc a String containing the name of the character encoding.
     */
    public void setCharacterEncoding(String enc) 
        throws UnsupportedEncodingException 
    {
        if (mReader != null)
            throw new ContainerIllegalStateException("e31",
                                                     new Object[] 
                                                     {"setCharacterEncoding()", 
                                                      "getReader()"});
    
        // verify the character encoding
        "abc".getBytes(enc);
        
        // The getBytes call above throws UnsupportedEncodingException for an unknown name before
        // this assignment. A bad name therefore leaves the previous encoding in place.
        mUploadCharEncoding = enc;
    }
    
    
    /**
     * This method returns the MIME type of the uploaded data, or null if
     * the attribute is not defined.
     *
     * @return a String containing the MIME type of the uploaded data, 
     *         or null if not defined.
     */
    public String getContentType() 
    {
        return mUploadContentType;
    }
    

    /**
     * This method returns the size of the uploaded data in bytes. If the
     * size is not known the method must return zero.
     *
     * @return  an int specifying the content length of the uploaded data, 
     *          or 0 if not defined.
     */
    public int getContentLength() 
    {
        byte[] data;
        // Returns 0 both when there is no upload and when the upload has no data.
        return mUploadContext == null
               || (data = mUploadContext.getUploadData()) == null
               ?  0 : data.length;
    }
    
    
    /**
     * This method returns the user upload data as a buffered stream reader.
     * The reader converts bytes into characters according to the current
     * character encoding, or ISO-8859-1 if none is set.
     *
     * @return  a buffered reader containing the user upload data.
     * @throws UnsupportedEncodingException if the character encoding
     *         is not supported
     * @exception IOException if an input or output exception occurred
     * @throws ContainerIllegalStateException if input is already in use
     *         via getPortletInputStream()
     */
    public BufferedReader getReader() 
        throws UnsupportedEncodingException, IOException 
    {
        if (mInteractionParams == null)
            throw new ContainerIllegalStateException("e7", 
                                                     new Object[] {"getReader()"});
        // Same mutual exclusion as in getPortletInputStream(), checked from the reader side.
        if (mInputStream != null)
            throw new ContainerIllegalStateException("e31", 
                                                     new Object[] 
                                                     {"getReader()", 
                                                      "getPortletInputStream()"});
    
        if (mReader == null)
        {
            byte[] data;
            // "8859_1" is the JDK alias for ISO-8859-1. An encoding taken from the upload content
            // type is not checked beforehand. If it is unsupported, the InputStreamReader
            // constructor throws and mReader stays null, so the next call tries again.
            mReader = new BufferedReader(new InputStreamReader(
                new ByteArrayInputStream(
                    (mUploadContext == null
                    || (data = mUploadContext.getUploadData()) == null) 
                    ? EMPTY_BYTES : data),
                (mUploadCharEncoding == null) ? "8859_1" : mUploadCharEncoding), 
                READ_BUFFER_SIZE);
        }
    
        return mReader;
    }


    /**
     * Adds query parameters and form parameters from interaction parameters.
     * Refer to PortletRequestImpl for details. 
     */
    protected void initPortletParameters(PortletParameters params)
    {
        // Base parameters are set up first. Interaction state and form parameters are then added
        // on top of them.
        super.initPortletParameters(params);

        // Query params:
        if (mInteractionParams != null)
        {
            // Appends the interaction state sent from client.
            params.addQueryStringParameters(
                    mInteractionParams.getInteractionState());
        }

        // Form params:
        NamedString[] formParameters;
        if (mInteractionParams != null
            && (formParameters = mInteractionParams.getFormParameters())
                != null
            && formParameters.length > 0)
        {
            for (int i = 0; i < formParameters.length; i++)
            {
                // Add the form parameter; do not append to query string:
                params.addParameter(formParameters[i].getName(),
                                    formParameters[i].getValue(),
                                    false);
            }
        }
    }


    /**
     * Adds upload MIME headers. Refer to PortletRequestImpl for details.
     * @return true if successful.
     */
    protected boolean initPropertyMap()
    {
        // If the base initialisation fails, upload headers are not added and the failure is passed
        // on.
        if (!super.initPropertyMap()) return false;

        // Add MIME headers of uploaded MIME parts (if any):
        NamedString[] uploadMimeHeaders;
        if (mUploadContext != null &&
            (uploadMimeHeaders = mUploadContext.getMimeAttributes())
            != null && uploadMimeHeaders.length > 0)
        {
            for (int i = 0; i < uploadMimeHeaders.length; i++)
            {
                // Each MIME header of the first upload part becomes a request property.
                addProperty(uploadMimeHeaders[i].getName(),
                            uploadMimeHeaders[i].getValue());
            }
        }

        return true;
    }

}
