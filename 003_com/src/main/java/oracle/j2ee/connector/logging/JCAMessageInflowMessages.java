package oracle.j2ee.connector.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log messages of the connector (JCA) message inflow. Each method logs its message at its level and returns the text.
 */
public class JCAMessageInflowMessages
{
    /**
     * Inflow messages have their own logger and no bundle, so the English text is always logged.
     */
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector.messageinflow");

    public static String warningReleaseEndpointWithoutDeliveryCompletion()
    { return JCALog.log(m_logger, Level.WARNING, "A message endpoint is released before its message delivery completed", new Object[0]); }
}
