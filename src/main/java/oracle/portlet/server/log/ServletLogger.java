package oracle.portlet.server.log;

import javax.servlet.ServletContext;

/**
 * A {@link Logger} that writes through the servlet context's log.
 */
public class ServletLogger implements Logger
{
    private final ServletContext mContext;
    private final int mLevel;

    /**
     * @param context the servlet context whose log is written
     * @param level the log level; <code>null</code> means
     * {@link LogManager#LOG_LEVEL_EXCEPTION}
     */
    public ServletLogger(ServletContext context, Integer level)
    {
        mContext = context;
        mLevel = level == null ? LogManager.LOG_LEVEL_EXCEPTION : level.intValue();
    }

    public int getLogLevel()
    {
        return mLevel;
    }

    public void log(String message)
    {
        mContext.log(message);
    }
}
