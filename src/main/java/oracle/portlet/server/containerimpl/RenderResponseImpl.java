package oracle.portlet.server.containerimpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.portlet.PortletURL;
import javax.portlet.RenderResponse;

import oracle.portlet.utils.BufferedInputStreamConverter;
import oracle.portlet.utils.HTTPUtils;
import oracle.portlet.utils.HTTPUtils2;
import oracle.portlet.utils.PatternFinder;
import oracle.portlet.utils.SimpleStringBuffer;
import oracle.portlet.utils.SubstitutingReader;

/**
 * Buffers all portlet output in memory, in either character or byte mode but never both. Also
 * records the cache settings and whether the markup needs URL rewriting by the consumer.
 */
public class RenderResponseImpl extends PortletResponseImpl implements RenderResponse
{
  private final static int WRITE_BUFFER_SIZE = 1024;
  /**
   * Upper bound in characters on the string returned by getResponseAsString when forms are
   * transformed; output beyond 40000 characters is dropped.
   */
  private final static int MAX_LENGTH        = 40000;

  private final static String ORACLE_CACHE_VALIDATE_TAG_PROPERTY = "ETag";
  private final static String ORACLE_CACHE_VALID_PROPERTY           = 
    "x-oracle-portal-valid";
  private final static String METHOD_POST = "method=\"POST\"";
  private final static String TRANSFORMGET_FLAG = 
    "oracle.wsrp.server.transformgettopost";
  private final static String USE_RESOURCE_OPERATION_FLAG = 
    "oracle.wsrp.server.useresourceoperation";

  private final static PatternFinder FORM_TAG_FINDER      = 
    new PatternFinder("<form ");
  private final static PatternFinder FORM_TAG_END_FINDER  = 
    new PatternFinder(">");
  /**
   * Length of "<form " (5 letters plus the space), so substring(0, 6) keeps the opening tag with
   * its trailing space.
   */
  private final static int           FORM_TAG_LENGTH      = 6;

  private PortletConfigImpl    mPortlet;

  private int                  mBufferSize = WRITE_BUFFER_SIZE;
  private ByteArrayOutputStream mBytes;
  private boolean              mIsWritingBytes;
  private PrintWriter          mPrintWriter;
  private boolean              mIsWritingChars;
  private String               mPreferredTitle;
  private String               mContentType;
  private String               mCharacterEncoding;
  private Boolean              mCacheIsValid;
  private Integer              mCacheExpiration;
  private String               mCacheValidateTag;

  // Set when a method is called which affects these settings.
  private boolean              mNeedsUrlRewriting;
  
  private boolean mIsCommitted;

  private Hashtable mMimeCharSetMappings;

  public RenderResponseImpl(PortletRequestImpl request)
  {
    super(request);
    mPortlet = request.getPortletConfig();
    mMimeCharSetMappings = getMimeCsMappings(); 
    // Must run after mPortlet is set, because reset() reads the configured cache expiration from
    // it.
    reset();
  }
  
  //-------------------------------------
  // RenderResponse
  //-------------------------------------

  /**
   * RenderResponse, Portlet API:
   */
  public String getContentType()
  {
    return mContentType;
  }

  /**
   * RenderResponse, Portlet API:
   */
  public PortletURL createRenderURL()
  {
    mNeedsUrlRewriting = true;
    return new PortletURLImpl(getPortletRequest(), false);
  }

  /**
   * RenderResponse, Portlet API:
   */
  public PortletURL createActionURL()
  {
    mNeedsUrlRewriting = true;
    return new PortletURLImpl(getPortletRequest(), true);
  }

  /**
   * RenderResponse, Portlet API:
   */
  public String getNamespace()
  {
    // The returned token is replaced by the consumer, so the markup must be flagged for rewriting.
    mNeedsUrlRewriting = true;
    return "wsrp_rewrite_";
  }

  /**
   * RenderResponse, Portlet API:
   */
  public void setTitle(String title)
  {
    mPreferredTitle = title;
  }

  /**
   * RenderResponse, Portlet API:
   */
  public void setContentType(String type)
  {
    // Silently ignored once output has been buffered; the earlier type and encoding stay in force.
    if (mBytes != null && mBytes.size()>0) return;
    
    String realType = type;
    // Parameters are stripped for matching, e.g. "text/html; charset=UTF-8" is matched as
    // "text/html".
    int    sepIndex = realType.indexOf(';');
    if (sepIndex != -1)
    {
      realType = realType.substring(0, sepIndex);
    }
    realType = realType.trim();

    for (Enumeration i = getPortletRequest().getResponseContentTypes();
      i.hasMoreElements();)
    {
      String nextType = ((String)i.nextElement()).toLowerCase();
      if (realType.equalsIgnoreCase(nextType) ||
        nextType.equals("*") ||
        nextType.equals("*/*") ||
        ((sepIndex = nextType.indexOf('/')) != -1 && nextType.length() >
          sepIndex+1 &&
          nextType.substring(sepIndex).equals("/*") &&
          realType.startsWith(nextType.substring(0, sepIndex+1))))
      {
        // The full type, parameters included, is kept, and the encoding is derived from it.
	String encoding = 
          HTTPUtils2.getCharsetFromContentTypeLookup(type,mMimeCharSetMappings);
        // A type is only accepted if a character encoding can be resolved for it; otherwise the
        // earlier type and encoding stay in force.
        if (encoding == null)
          throw new ContainerIllegalArgumentException("e60",
                                         new Object[] { type });
        mContentType = type;
        mCharacterEncoding = encoding;
        return;
      }
    }

    throw new ContainerIllegalArgumentException("e12", new Object[] { type });
  }

  
  /**
   * RenderResponse, Portlet API::
   * Returns the character encoding used for the body sent by this
   * response. 
   */
  public String getCharacterEncoding()
  {
    return mCharacterEncoding;
  }


  /**
   * RenderResponse, Portlet API:
   */
  public PrintWriter getWriter()
    throws IOException
  {
    // Once the byte stream has been handed out, no writer may be obtained. Repeated calls return
    // the same writer.
    if (mIsWritingBytes)
    {
      throw new ContainerIllegalStateException("e36",
        new Object[] { "getWriter()" });
    }
    PrintWriter printWriter = getOrCreateWriter();
    mIsWritingChars = true;
    mIsWritingBytes = false;
    return printWriter;
  }


  public PrintWriter getOrCreateWriter()
    throws IOException
  {
    // The content type must be set first because the writer's encoding comes from it.
    if (mContentType == null)
    {
      throw new ContainerIllegalStateException("e38",
        new Object[] { "getOrCreateWriter()" });
    }

    if (mBytes == null)
      mBytes = new ByteArrayOutputStream(mBufferSize);
    if (mPrintWriter == null)
      mPrintWriter = new PrintWriter(new OutputStreamWriter(mBytes,
        mCharacterEncoding), true);
    return mPrintWriter;
  }

  /**
   * RenderResponse, Portlet API:
   */
  public Locale getLocale()
  {
    return getPortletRequest().getLocale();
  }

  /**
   * RenderResponse, Portlet API:
   */
  public void setBufferSize(int size)
  {
    if (mBytes != null && mBytes.size()>0)
    {
      throw new ContainerIllegalStateException("e36",
        new Object[] { "setBufferSize()" });
    }

    mBufferSize = size;
  }


  /**
   * RenderResponse, Portlet API:
   */
  public int getBufferSize()
  {
    // Never reports less than what is already buffered.
    return Math.max(mBufferSize, mBytes == null ? 0 : mBytes.size());
  }


  /**
   * RenderResponse, Portlet API:
   */
  public void flushBuffer()

    throws IOException
  {
    // Mark the response as committed.
    mIsCommitted = true;
  }


  /**
   * RenderResponse, Portlet API:
   */
  public void resetBuffer()
  {
    // A buffer cannot be discarded after flushBuffer() has marked the response committed.
    if (mIsCommitted)
    {
      throw new ContainerIllegalStateException("e11",
        new Object[] { "resetBuffer()" });
    }
    // URLs generated so far are being thrown away, so the rewriting flag goes with them.
    mNeedsUrlRewriting = false;
  
    if (mPrintWriter != null) 
    {
      // Pending characters go into mBytes, which the reset below discards. The writer stays open,
      // so a portlet that already holds it can go on writing.
      mPrintWriter.flush();
    }
    if (mBytes != null)
      mBytes.reset();
    mIsWritingBytes = false;
    mIsWritingChars = false;
  }


  /**
   * RenderResponse, Portlet API:
   */
  public boolean isCommitted()
  {
    return mIsCommitted;
  }


  /**
   * RenderResponse, Portlet API:
   */
  public void reset()
  {
    resetBuffer();

    // Restores the configured default expiration. Clearing the content type blocks any writer or
    // stream until setContentType is called again.
    mCacheExpiration   = mPortlet.getCacheExpiration();
    mCacheIsValid      = null;
    mCacheValidateTag  = null;
    mCharacterEncoding = null;
    mContentType       = null;
    // The next writer takes the encoding of the next content type.
    mPrintWriter       = null;
  }


  /**
   * RenderResponse, Portlet API:
   */
  public OutputStream getPortletOutputStream()
    throws IOException
  {
    if (mIsWritingChars)
    {
      throw new ContainerIllegalStateException("e37",
        new Object[] { "getPortletOutputStream()" });
    }
    OutputStream outputStream = getOrCreatePortletOutputStream();
    mIsWritingChars = false;
    mIsWritingBytes = true;
    return outputStream;
  }

  public OutputStream getOrCreatePortletOutputStream()
    throws IOException
  {
    if (mContentType == null)
    {
      throw new ContainerIllegalStateException("e38",
        new Object[] { "getOrCreatePortletOutputStream()" });
    }

    if (mBytes == null)
      mBytes = new ByteArrayOutputStream(mBufferSize);
    return mBytes;
  }

  /**
   * The addProperty method adds a property with the given name and value. 
   * Property names are case-sensitive. The cache validity and validation
   * tag properties are only taken if they have not been set yet.
   */
  public final void addProperty(String key, String value)
  {

    if (key == null)
    {
      throw new ContainerIllegalArgumentException("e3",
        new Object[] { "addProperty" });
    }

    // Intercept the Cache Control setting.
    if (key.equals(ORACLE_CACHE_VALID_PROPERTY))
    {
      // The first value wins for addProperty. Any value other than "true" (ignoring case) means
      // false, and a null value is not accepted for these keys.
      if (mCacheIsValid == null)
      {
        mCacheIsValid = value.equalsIgnoreCase("true") ? 
        Boolean.TRUE : Boolean.FALSE;
      }
    }
    else if (key.equals(ORACLE_CACHE_VALIDATE_TAG_PROPERTY))
    {
      if (mCacheValidateTag == null)
      {
        mCacheValidateTag  = value;
      }
    }
    else 
    {
      super.addProperty(key, value);
    }
  }

  /**
   * RenderResponse, Portlet API:
   */
  public final void setProperty(String key, String value)
  {

    if (key == null)
    {
      throw new ContainerIllegalArgumentException("e3",
        new Object[] { "setProperty" });
    }

    // Intercept the Cache Control settings.
    if (key.equals("portlet.expiration-cache"))
    {
      // An expiration is only honoured when the portlet configuration declares one. A non-numeric
      // value is ignored and the previous expiration is kept.
      Integer expiration = mPortlet.getCacheExpiration();
      if (expiration != null)
      {
        try
        {
          mCacheExpiration   = new Integer(value);
        }
        catch (NumberFormatException nfe)
        {
        }
      }
    }
    else if (key.equals(ORACLE_CACHE_VALID_PROPERTY))
    {
      // Unlike addProperty, setProperty overwrites an earlier value.
      mCacheIsValid = value.equalsIgnoreCase("true") ? 
        Boolean.TRUE : Boolean.FALSE;
    }
    else if (key.equals(ORACLE_CACHE_VALIDATE_TAG_PROPERTY))
    {
      mCacheValidateTag = value;
    }
    else 
    {
      super.setProperty(key, value);
    }
  }

  /**
   * RenderResponse, Portlet API:
   */
  public String encodeURL(String path)
  {
    boolean proxyUrl = false;
    if (path == null || path.length() == 0)
    {
      throw new ContainerIllegalArgumentException("e48", new Object[] {""});
    }

    // Context-relative paths become WSRP resource URLs, e.g.
    // "wsrp_rewrite?wsrp-urlType=resource&amp;wsrp-url=<encoded>&amp;wsrp-requiresRewrite=false/wsrp_rewrite".
    if (path.charAt(0) == '/')
    {
      proxyUrl = true;
      mNeedsUrlRewriting = true;
    }

    String absoluteUrl = super.encodeURL(path);
    if (proxyUrl)
    {
      SimpleStringBuffer buff = 
        new SimpleStringBuffer(500).append("wsrp_rewrite?")
          .append("wsrp-urlType=resource").append("&amp;")
          .append("wsrp-url").append('=').append(HTTPUtils.encodeUTF(absoluteUrl));
        // Boolean.valueOf is true only for "true" ignoring case; a missing parameter means false.
        boolean useResourceOperationFlag = 
            Boolean.valueOf(mPortlet.getPortletContext().
              getInitParameter(USE_RESOURCE_OPERATION_FLAG)).booleanValue();
        if (useResourceOperationFlag)
        {
          buff.append("&amp;")
            .append("wsrp-resourceID")
            .append('=')
            .append(HTTPUtils.encodeUTF(path))
            .append("&amp;").append("wsrp-preferOperation").append("=true");
        }


        // A missing attribute counts as false.
        Boolean rewriteResource = 
          (Boolean)getPortletRequest().getAttribute(
            PortletRequestImpl.REWRITE_PROXIED_RESOURCES);
        buff.append("&amp;").append("wsrp-requiresRewrite")
            .append(rewriteResource == null || rewriteResource.equals(Boolean.FALSE) ? 
                "=false":"=true")
          .append("/wsrp_rewrite");
  
      return buff.toString();
    }
    else
    {
      return absoluteUrl;
    }
  }

  public boolean getNeedsUrlRewriting()
  {
    return mNeedsUrlRewriting;
  }

  public String getName()
  {
    return getClass().getName();
  }

  public String getPreferredTitle()
  {
    return mPreferredTitle;
  }

  public String getResponseAsString()
    throws IOException
  {
    String input = null;
    // Closing the writer flushes pending characters into mBytes before they are decoded. It may
    // still be written to after a resetBuffer, which clears mIsWritingChars.
    if (mPrintWriter != null)
      mPrintWriter.close();
    // A string result exists only when an encoding was set and no output stream was handed out.
    // getResponseAsBytes covers the output stream, so at most one of the two returns non-null.
    if (mBytes != null && mCharacterEncoding != null && !mIsWritingBytes)
    {
      mBytes.close();
      input = new String(mBytes.toByteArray(), mCharacterEncoding);
    }
    if (input == null) return null;

    String applevelTransformFlag = 
        mPortlet.getPortletContext().getInitParameter(TRANSFORMGET_FLAG);
    String portletlevelTransformFlag = 
        mPortlet.getInitParameter(TRANSFORMGET_FLAG);
    if (applevelTransformFlag == null && portletlevelTransformFlag == null)
    {
      return input;
    }

    // Transform only if either level sets the flag to "true".
    if ((applevelTransformFlag == null || 
           !applevelTransformFlag.equals("true")) &&
     (portletlevelTransformFlag == null || 
           !portletlevelTransformFlag.equals("true")))
    {
      return input;
    } 
    // Normalizes variants like "<FORM" or "< form" to "<form" so that FORM_TAG_FINDER, which
    // matches only lower case, finds them.
    input  = input.replaceAll("<\\s*[F|f][O|o][R|r][M|m]", "<form");

    InputStream is = 
      new BufferedInputStreamConverter
      (
        new SubstitutingReader
        (
         new StringReader(input),
         FORM_TAG_FINDER
        )
       {
         // A span runs from "<form " up to and including the next '>'. Without a closing '>' no
         // substitution happens.
         public boolean advanceToSpanEnd(PatternFinder.SearchBuffer buffer) 
           throws IOException
         {
           buffer.advanceSearch(FORM_TAG_FINDER.getPatternLength());
           if (!buffer.canSearch(1, true))
             return false;
           
           if (FORM_TAG_END_FINDER.findInBuffer(buffer, true) == -1)
            return false;

           buffer.advanceSearch(FORM_TAG_END_FINDER.getPatternLength());
           return true;
         }

         public String substitute(String textSpan)
         {
           return transformGetToPost(textSpan);
         }

        }, mCharacterEncoding, WRITE_BUFFER_SIZE);

    InputStreamReader irs = null;
    char[] chars             = null;
    int  totalChars            = 0;
    int   charsRead;
    try{
      irs = new InputStreamReader(is, getCharacterEncoding());
      // Reading stops once MAX_LENGTH characters are collected, even if more input remains.
      chars = new char[ MAX_LENGTH ];
      while ( (charsRead = irs.read( chars, totalChars, MAX_LENGTH - totalChars )) != -1 )
      {
        totalChars += charsRead;
        if ( MAX_LENGTH == totalChars )
          break;
      }
      irs.close();
    }catch (Exception e){throw new Error(e);}
    return new String( chars, 0, totalChars );
  }

  private String transformGetToPost(String textSpan)
  {
    // POST is rewritten too, so any existing method ends up as method="POST" and the check below
    // succeeds. Example: <form method=get action="x"> becomes <form method="POST" action="x">.
    String replacedString = 
      textSpan.replaceAll("[M|m][E|e][T|t][H|h][O|o][D|d]\\s*=\\s*\"?[G|g][E|e][T|t]\"?", 
        METHOD_POST);
     replacedString = 
      replacedString.replaceAll("[M|m][E|e][T|t][H|h][O|o][D|d]\\s*=\\s*\"?[P|p][O|o][S|s][T|t]\"?", 
                              METHOD_POST);
      if (replacedString.indexOf(METHOD_POST) != -1)
        return replacedString;
      else
      {
        // No method attribute found: one is inserted after "<form ". Example: <form action="x">
        // becomes <form  method="POST" action="x">.
        replacedString = new StringBuffer().append
          (textSpan.substring(0,FORM_TAG_LENGTH)).append(" ").append
          (METHOD_POST).append(" ").append
          (textSpan.substring(FORM_TAG_LENGTH)).toString();
        return replacedString;
      }
   }
  
  public byte[] getResponseAsBytes() throws IOException
  {
    if (mBytes != null && mIsWritingBytes)
    {
      mBytes.close();
      
      return mBytes.toByteArray();
    }
    return null;
  }
  
  /**
   * Returns <code>true</code> if the portlet marked its cached
   * content as valid.
   *
   * @return <code>true</code> if the cached content was marked valid,
   * <code>false</code> otherwise.
   */
  public boolean isCacheValid()
  {
    // An unset flag counts as not valid.
    return mCacheIsValid == null ? false : mCacheIsValid.booleanValue();
  }

  /**
   * Returns the requested expiration duration, or
   * <code>null</code> if there is none.
   *
   * @return The requested expiration duration, or <code>null</code> if
   * there is none.
   */
  public Integer getCacheExpiration()
  {
    return mCacheExpiration;
  }

  /**
   * Returns the Validation Tag for the content produced by this portlet, 
   * or <code>null</code> if there is none.
   *
   * @return The validation tag, or <code>null</code> if there is none.
   */
  public String getCacheValidateTag()
  {
    return mCacheValidateTag;
  }

  private Hashtable getMimeCsMappings()
  {
    // Assumes the portlet context is this container's PortletApplicationImpl.
    return (((PortletApplicationImpl)mPortlet.
                            getPortletContext()).getMimeCsMappings());
  }
}
