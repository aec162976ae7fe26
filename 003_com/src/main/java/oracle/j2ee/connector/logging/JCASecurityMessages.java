/*
 * Logs the security messages of container-managed sign-on on their own logger through JCALog.log.
 * The English pattern is always used, and the formatted text is returned even when the level is
 * disabled.
 */
package oracle.j2ee.connector.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log messages of the connector (JCA) container-managed sign-on. Each method logs its message at its level and returns the text.
 */
public class JCASecurityMessages
{
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector.security");

    public static String warningNotImplementPrincipalMapping(Object cls)
    { return JCALog.log(m_logger, Level.WARNING, "{0} does not implement the oracle.j2ee.connector.PrincipalMapping interface", new Object[] {cls}); }

    public static String warningCannotInstantiatePrincipalMapping(Object cls, Object error)
    { return JCALog.log(m_logger, Level.WARNING, "Cannot instantiate the principal mapping class {0}: {1}", new Object[] {cls, error}); }

    /**
     * principals is formatted through its string form, so a collection prints its elements.
     */
    public static String severeErrorJaasLogin(Object application, Object principals)
    { return JCALog.log(m_logger, Level.SEVERE, "JAAS login of application {0} failed for the initiating principals {1}", new Object[] {application, principals}); }

    /**
     * The Throwable is both the whole text and the record's thrown exception.
     */
    public static String severeException(Throwable t)
    { return JCALog.log(m_logger, Level.SEVERE, "{0}", new Object[] {t}); }
}
