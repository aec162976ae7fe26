package oracle.j2ee.connector.logging;

import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Trace loggers of the connector (JCA) code: the server's trace logger of the class.
 */
public class JCATraceLogger
{
    /**
     * Delegates to TraceLogger; no level or bundle is applied here.
     */
    public static Logger getLogger(Class cls)
    {
        return TraceLogger.getLogger(cls);
    }
}
