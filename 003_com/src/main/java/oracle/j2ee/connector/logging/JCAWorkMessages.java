package oracle.j2ee.connector.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log messages of the connector (JCA) work manager. Each method logs its message at its level and returns the text.
 */
public class JCAWorkMessages
{
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector.work");

    /**
     * The texts name what happens, defaults used or work accepted; these methods only log it and
     * do not do it.
     */
    public static String warningInvalidParmWMPoolEntries()
    { return JCALog.log(m_logger, Level.WARNING, "Invalid work manager thread pool settings; the defaults are used", new Object[0]); }

    public static String warningInvalidWMStartTimeout()
    { return JCALog.log(m_logger, Level.WARNING, "Negative work start timeout; the work is accepted anyway", new Object[0]); }

    public static String warningMultipleWMPoolEntries()
    { return JCALog.log(m_logger, Level.WARNING, "The work manager supports one thread pool only; the extra entries are dropped", new Object[0]); }
}
