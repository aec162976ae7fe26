/*
 * Formats the connector's log messages through JCALog on one package-level logger. Each method
 * passes its arguments as a positional Object array for the {0}, {1} and {2} placeholders of its
 * text.
 */
package oracle.j2ee.connector;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.connector.logging.JCALog;

/**
 * Log messages of the connector (JCA) connection handling. Each method logs its message at its
 * level and returns the text.
 */
public class ConnectorMessages
{
    /**
     * Logger.getLogger returns the same logger for the same name, so every method here logs to the
     * one oracle.j2ee.connector logger and obeys its configured level.
     */
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector");

    /** Whether FINER messages (connection tracing) are logged; read once at start. */
    public static final boolean LOG_LEVEL_FINER_OR_HIGHER = m_logger.isLoggable(Level.FINER);

    public static String debugGotConnection(Object thread)
    { return JCALog.log(m_logger, Level.FINER, "Thread {0} got a connection from the pool", new Object[] {thread}); }

    public static String debugUnableToGetConnection(Object thread)
    { return JCALog.log(m_logger, Level.FINER, "Thread {0} timed out waiting for a connection from the pool", new Object[] {thread}); }

    /**
     * The wait time is boxed with Long.valueOf because the argument array holds only objects.
     */
    public static String debugWaitingForConnection(Object thread, long waitTime)
    { return JCALog.log(m_logger, Level.FINER, "Thread {0} waits up to {1} ms for a connection from the pool", new Object[] {thread, Long.valueOf(waitTime)}); }

    public static String warningBadAdminLocation(Object location, Object application, Throwable t)
    { return JCALog.log(m_logger, Level.WARNING, "Cannot set up the administered object at {0} of the resource adapter in application {1}: {2}", new Object[] {location, application, t}); }

    /**
     * With no application to report, the throwable fills placeholder {1} here rather than {2} as
     * in warningBadAdminLocation.
     */
    public static String warningBadAdminLocationStandalone(Object location, Throwable t)
    { return JCALog.log(m_logger, Level.WARNING, "Cannot set up the administered object at {0} of the standalone resource adapter: {1}", new Object[] {location, t}); }

    public static String warningUnclosedConnection(Throwable creation)
    { return JCALog.log(m_logger, Level.WARNING, "A connection handle was never closed by the application; it was obtained at: {0}", new Object[] {creation}); }
}
