package oracle.ds.v2.util.log;

/**
 * The logging interface of the dynamic services framework. Instances come from
 * LoggerFactory.getInstance: a SimpleLogger by default, or a Log4jLogger when the logger type
 * property says "log4j".
 */
public interface Logger {
    void debug(Object objMsg);

    void debug(Object objMsg, Throwable t);

    void info(Object objMsg);

    void warn(Object objMsg);

    void error(Object objMsg);

    void error(Object objMsg, Throwable t);

    void fatal(Object objMsg);

    void fatal(Object objMsg, Throwable t);

    /** Reports the message as an error if the condition does not hold. */
    void assert_(boolean bCond, String szMsg);

    /**
     * Lets callers skip building costly debug messages.
     */
    boolean isDebugEnabled();

    boolean isInfoEnabled();

    /** Configures the logging system; LoggerFactory calls it on the first logger it creates. */
    void init();
}
