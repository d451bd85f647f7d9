package oracle.portlet.server.log;

/**
 * Where {@link LogManager} writes the log lines of the threads bound to it, and up to which level.
 */
public interface Logger
{
    /**
     * @return the log level: a line of a level up to this one is written (see the
     * <code>LOG_LEVEL_</code> constants of {@link LogManager})
     */
    int getLogLevel();

    /**
     * Writes one log line.
     */
    void log(String message);
}
