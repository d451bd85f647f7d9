package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Presents a render response to an included servlet or JSP. What it writes goes into the render
 * response, and its buffer is the render response's. The content type is taken only while the
 * render response has none, as when a resource is served on its own. Status, headers and cookies
 * go to the wrapped response, where the servlet container ignores them during an include.
 */
public class ResponseWrapper extends HttpServletResponseWrapper
{
  private RenderResponseImpl mRenderResponse;
  private RequestWrapper mRequest;
  private ServletOutputStream mOutputStream;

  public ResponseWrapper(HttpServletResponse real,
                         RenderResponseImpl renderResponse,
                         RequestWrapper request)
  {
    super(real);
    mRenderResponse = renderResponse;
    mRequest = request;
  }

  public PrintWriter getWriter()
    throws IOException
  {
    return mRenderResponse.getWriter();
  }

  public ServletOutputStream getOutputStream()
    throws IOException
  {
    if (mOutputStream == null)
    {
      final OutputStream os = mRenderResponse.getPortletOutputStream();
      mOutputStream = new ServletOutputStream()
      {
        public void write(int b)
          throws IOException
        {
          os.write(b);
        }

        public void write(byte[] b, int off, int len)
          throws IOException
        {
          os.write(b, off, len);
        }
      };
    }
    return mOutputStream;
  }

  public void setContentType(String type)
  {
    if (mRenderResponse.getContentType() == null)
      mRenderResponse.setContentType(type);
  }

  public String getContentType()
  {
    return mRenderResponse.getContentType();
  }

  public String getCharacterEncoding()
  {
    return mRenderResponse.getCharacterEncoding();
  }

  public Locale getLocale()
  {
    return mRenderResponse.getLocale();
  }

  public void setBufferSize(int size)
  {
    mRenderResponse.setBufferSize(size);
  }

  public int getBufferSize()
  {
    return mRenderResponse.getBufferSize();
  }

  public void flushBuffer()
    throws IOException
  {
    mRenderResponse.flushBuffer();
  }

  public void resetBuffer()
  {
    mRenderResponse.resetBuffer();
  }

  public void reset()
  {
    mRenderResponse.resetBuffer();
  }

  public boolean isCommitted()
  {
    return mRenderResponse.isCommitted();
  }

  /**
   * A path relative to the included resource, such as "images/a.gif", is resolved against the
   * resource's request URI first; the render response then makes it a portlet resource URL.
   */
  public String encodeURL(String url)
  {
    if (url != null && url.length() > 0 && url.charAt(0) != '/' && !isAbsoluteURL(url))
    {
      String requestURI = mRequest.getRequestURI();
      if (requestURI != null)
        url = requestURI.substring(0, requestURI.lastIndexOf('/') + 1) + url;
    }
    return mRenderResponse.encodeURL(url);
  }

  public String encodeRedirectURL(String url)
  {
    return encodeURL(url);
  }

  public String encodeUrl(String url)
  {
    return encodeURL(url);
  }

  public String encodeRedirectUrl(String url)
  {
    return encodeURL(url);
  }

  /**
   * An error sent by the included servlet fails the portlet's render.
   */
  public void sendError(int sc, String msg)
    throws IOException
  {
    throw new ContainerIOException("e25", new Object[] {msg});
  }

  public void sendError(int sc)
    throws IOException
  {
    throw new ContainerIOException("e26");
  }

  private static boolean isAbsoluteURL(String url)
  {
    try
    {
      new URL(url);
      return true;
    }
    catch (MalformedURLException mue)
    {
      return false;
    }
  }
}
