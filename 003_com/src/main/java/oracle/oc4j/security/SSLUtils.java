package oracle.oc4j.security;

import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Helpers shared by the SSL configuration code.
 */
public class SSLUtils
{
    /**
     * One logger for the whole class, made once when the class loads.
     */
    private static final Logger s_logger = TraceLogger.getLogger(SSLUtils.class);

    /** The logger of the SSL code. */
    public static Logger getLogger()
    {
        return s_logger;
    }
}
