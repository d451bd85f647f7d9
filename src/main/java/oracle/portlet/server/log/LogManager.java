package oracle.portlet.server.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * Per-thread logging. A {@link Logger} is registered once with {@link #init}, which returns its
 * key; each request then binds its thread to that logger, with a {@link MessageContext} that tags
 * the thread's log lines, through {@link #initCurrentThread}, and releases the thread with
 * {@link #resetCurrentThread} when it is done. A thread bound to no logger writes to the
 * <code>java.util.logging</code> logger "oracle.portlet.server.log" instead.
 */
public final class LogManager
{
    /** Log level at which only exceptions are logged: the default. */
    public static final int LOG_LEVEL_EXCEPTION = 1;
    /** Log level from which performance lines ({@link #perf}) are logged as well. */
    public static final int LOG_LEVEL_PERF = 2;

    private static final java.util.logging.Logger sFallbackLogger =
        java.util.logging.Logger.getLogger("oracle.portlet.server.log");

    private static final AtomicInteger sKeyCount = new AtomicInteger();
    /** Key to Logger. */
    private static final Map sLoggers = new ConcurrentHashMap();
    private static final ThreadLocal sThreadContext = new ThreadLocal();

    private LogManager()
    {
    }

    /**
     * Registers a logger.
     * @return the key by which threads are bound to it
     */
    public static String init(Logger logger)
    {
        String key = "log" + sKeyCount.incrementAndGet();
        sLoggers.put(key, logger);
        return key;
    }

    /**
     * Binds the current thread to the logger registered under the key (none if the key is
     * unknown) and tags the thread's log lines with the message context, if not
     * <code>null</code>.
     */
    public static void initCurrentThread(String key, MessageContext context)
    {
        Logger logger = key == null ? null : (Logger) sLoggers.get(key);
        sThreadContext.set(new ThreadContext(logger, context));
    }

    /**
     * Releases the current thread from its logger and message context.
     */
    public static void resetCurrentThread()
    {
        sThreadContext.remove();
    }

    /**
     * @return whether performance lines are logged on the current thread: its logger's level is
     * at least {@link #LOG_LEVEL_PERF} or, for a thread bound to no logger, the fallback logger
     * logs <code>FINE</code>
     */
    public static boolean isPerfEnabled()
    {
        Logger logger = getCurrentLogger();
        if (logger == null)
            return sFallbackLogger.isLoggable(Level.FINE);
        return logger.getLogLevel() >= LOG_LEVEL_PERF;
    }

    /**
     * Logs a performance line on the current thread, if {@link #isPerfEnabled()}, tagged with
     * the thread's message context, e.g. "[perf] [id=1234] requestTime=250ms".
     */
    public static void perf(String message)
    {
        if (!isPerfEnabled())
            return;
        StringBuilder line = new StringBuilder("[perf] ");
        ThreadContext threadContext = (ThreadContext) sThreadContext.get();
        if (threadContext != null && threadContext.mMessageContext != null)
            line.append('[').append(threadContext.mMessageContext).append("] ");
        line.append(message);

        Logger logger = getCurrentLogger();
        if (logger == null)
            sFallbackLogger.fine(line.toString());
        else
            logger.log(line.toString());
    }

    private static Logger getCurrentLogger()
    {
        ThreadContext threadContext = (ThreadContext) sThreadContext.get();
        return threadContext == null ? null : threadContext.mLogger;
    }

    /** What a thread is bound to. */
    private static final class ThreadContext
    {
        private final Logger mLogger;
        private final MessageContext mMessageContext;

        ThreadContext(Logger logger, MessageContext messageContext)
        {
            mLogger = logger;
            mMessageContext = messageContext;
        }
    }
}
