package oracle.j2ee.connector.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log messages of the connector (JCA) transaction handling. Each method logs its message at its level and returns the text.
 */
public class JCATransactionMessages
{
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector.transaction");

    /**
     * The ResourceException is the text's parameter and also the record's cause.
     */
    public static String warningResourceExceptionFromProtocolErrorNotification(Throwable t)
    { return JCALog.log(m_logger, Level.WARNING, "ResourceException while notifying the resource adapter of a protocol error: {0}", new Object[] {t}); }
}
