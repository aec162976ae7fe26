package oracle.j2ee.connector.logging;

import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Trace loggers of the connector (JCA) code: one per class, under the JCA trace logger name
 * "oracle.j2ee.connector" followed by the class name, so the whole area can be turned up at once.
 */
public class JCATraceLogger
{
    public static final String LOGGER_NAME_PREFIX = "oracle.j2ee.connector";

    public static Logger getLogger(Class cls)
    {
        return TraceLogger.getLogger(LOGGER_NAME_PREFIX + "." + cls.getName());
    }
}
