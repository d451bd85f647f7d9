/*
 * Exception whose message is resolved only when asked for, by looking up a key with arguments in a
 * named resource bundle for a locale, through a supplied class loader if there is one. With no
 * bundle name the key itself is the message. A failed lookup yields a readable text naming the
 * bundle, key and arguments instead of throwing. The cause is kept in its own field, returned by
 * getCause and printed after this exception's own stack trace.
 */
package oracle.portlet.server.containerimpl;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.portlet.utils.SimpleStringBuffer;
import oracle.portlet.utils.TextUtils;

/**
 * <code>ServerExceptionImpl</code> is an exception class used throughout the producer 
 * implementation. It allows for late resolution of a localized error message given a 
 * resource bundle name (which may be null), message key and parameter list. The 
 * resource bundle is loaded using the provided <code>ClassLoader</code> (which may be
 * null).
 *
 */

public class ServerExceptionImpl extends Exception
{
  private String   mBundle;
  private String   mName;
  private Object[] mArgs;
  private ClassLoader mClassLoader;
  private Throwable mCause;

  public ServerExceptionImpl(String resource, String name, Object[] args, 
      Throwable cause, ClassLoader classLoader)
  {
    mBundle = resource;
    mName = name;
    mArgs = args;
    mCause = cause;
    mClassLoader = classLoader;
  }

  public ServerExceptionImpl(String resource, String name, Object[] args, 
    Throwable cause)
  {
    // Each shorter constructor passes null for the arguments it lacks and ends in the
    // five-argument form.
    this(resource, name, args, cause, null);
  }

  public ServerExceptionImpl(String resource, String name, Object[] args)
  {
    this(resource, name, args, null);
  }

  public ServerExceptionImpl(String resource, String name)
  {
    this(resource, name, null);
  }

  public String getMessage()
  {
    // Resolves the message for the JVM default locale.
    return getMessage(Locale.getDefault());
  }

  public String getMessage(Locale locale)       
  {
    if( mBundle!=null )
    {
      String res;
      try
      {
        // With a class loader the bundle is searched through it; otherwise ResourceBundle uses the
        // caller's loader.
        if( mClassLoader!=null )
          res = TextUtils.getString(ResourceBundle.getBundle(mBundle, locale, mClassLoader), 
            mName, mArgs);
        else
          res = TextUtils.getString(ResourceBundle.getBundle(mBundle, locale), 
            mName, mArgs);
      }
      catch(MissingResourceException mre)
      {
          // Covers both a missing bundle and a missing key. Example: bundle msgs, key e1 and
          // arguments {a, 2} give Missing resource bundle=msgs name=e1 param=a param=2.
          SimpleStringBuffer tmp = new SimpleStringBuffer(100);
          tmp.append("Missing resource bundle=").append(mBundle).append(" name=").append(mName);
          if( mArgs!=null )
            for( int i=0; i<mArgs.length; i++ )
              tmp.append(" param=").append(mArgs[i]);
          res = tmp.toString();
       }

      return res;
    }
    else
    {
      return mName;
    }
  }
  
  public Throwable getCause()
  {
      return mCause;
  }

  public void printStackTrace()
  {
    printStackTrace(System.err);
  }

  public void printStackTrace(PrintStream stream)
  {
    super.printStackTrace(stream);
    if( mCause!=null )
    {
        stream.print("caused by: ");
        mCause.printStackTrace(stream);
    }
  }
  
  public void printStackTrace(PrintWriter writer)
  {
    super.printStackTrace(writer);
    if( mCause!=null )
    {
        writer.print("caused by: ");
        mCause.printStackTrace(writer);
    }
    // The writer is flushed after both traces; the PrintStream variant does not flush.
    writer.flush();
  }
}
