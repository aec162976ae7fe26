/*
 * Each public method passes its level, a four-digit code, the English pattern and its parameters
 * to the private log. log adds "J2EE JCAC" to the code and delegates to JCALog.log, which tries
 * that key in the bundle loaded once when the class initializes. It formats the bundle text or the
 * English fallback, writes a record only when the logger is enabled for the level, and returns the
 * formatted text either way. Any Throwable parameter also becomes the record's thrown exception.
 */
package oracle.j2ee.connector.logging;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Common log messages of the connector (JCA) container. Texts come from the locale's
 * JCACommonMessageBundle where one exists, else the English text here. Each method returns the text.
 */
public class JCACommonMessages
{
    /**
     * One logger serves every common message, so its configured level alone decides which of them
     * are written.
     */
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector");
    /**
     * JCALog.bundle yields null when no bundle can be loaded; then every key lookup is skipped and
     * the inline English texts are used.
     */
    private static final ResourceBundle m_bundle = JCALog.bundle("oracle.j2ee.connector.logging.JCACommonMessageBundle");

    /**
     * For example, the code "0003" becomes the key "J2EE JCAC0003", which is
     * KEY_CANNOT_CREATE_CONNPOOL in the bundle.
     */
    private static String log(Level level, String code, String text, Object[] params)
    {
        return JCALog.log(m_logger, m_bundle, level, "J2EE JCAC" + code, text, params);
    }

    public static String warningCannotFindConnPoolImpl(Object p0)
    { return log(Level.WARNING, "0001", "Cannot find the ConnectionPool implementation class {0}", new Object[] {p0}); }
    public static String warningNotImplementConnPoolInterface(Object p0)
    { return log(Level.WARNING, "0002", "{0} does not implement the oracle.j2ee.connector.ConnectionPool interface", new Object[] {p0}); }
    public static String severeCannotCreateConnPool(Object p0)
    { return log(Level.SEVERE, "0003", "Cannot create the connection pool for the CF at JNDI location {0}", new Object[] {p0}); }
    /**
     * The Throwable is both the {0} text and the record's thrown exception.
     */
    public static String severeException(Throwable t)
    { return log(Level.SEVERE, "0004", "{0}", new Object[] {t}); }
    public static String warningCannotSetLogwriter(Object p0)
    { return log(Level.WARNING, "0005", "setLogWriter on the MCF class {0} failed.", new Object[] {p0}); }
    /**
     * Messages without placeholders pass an empty array, not null, because JCALog.log reads
     * params.length.
     */
    public static String severeErrorAcmInit()
    { return log(Level.SEVERE, "0006", "Error initializing an ApplicationConnectionManager - ConnectorArchive and Application cannot be null", new Object[0]); }
    public static String severeErrorAcmInitNoRaelement(Object p0)
    { return log(Level.SEVERE, "0007", "No resourceadapter element is defined in the deployment descriptor of {0}", new Object[] {p0}); }
    public static String infoNoOutboundSupport()
    { return log(Level.INFO, "0008", "The resource adapter does not support outbound communication", new Object[0]); }
    /**
     * Doubled quotes print as single quotes around the property and the object names.
     */
    public static String severeErrorSetJavabeanProperty(Object p0, Object p1, Object p2)
    { return log(Level.SEVERE, "0009", "Error setting JavaBean property ''{0}'' on ''{1}'' for {2}", new Object[] {p0, p1, p2}); }
    public static String severeErrorSharedConnpoolDefinition(Object p0, Object p1)
    { return log(Level.SEVERE, "0010", "Error setting up the resource adapter for {0}. Shared connection pool ''{1}'' is not defined.", new Object[] {p0, p1}); }
    /**
     * {2} appears first in the text, but it is still the third argument.
     */
    public static String warningErrorCreatingMcf(Object p0, Object p1, Object p2)
    { return log(Level.WARNING, "0011", "Error ({2}) creating MCF ({1}) for {0}", new Object[] {p0, p1, p2}); }
    public static String warningErrorBindingCf(Object p0, Object p1)
    { return log(Level.WARNING, "0012", "Error ({1}) binding {0} to JNDI", new Object[] {p0, p1}); }
    public static String warningErrorSettingupRa(Object p0, Object p1, Object p2)
    { return log(Level.WARNING, "0013", "Error ({2}) setting up the RA for MCF ({1}) for {0}", new Object[] {p0, p1, p2}); }
    public static String severeCannotCreateMcNullContext()
    { return log(Level.SEVERE, "0014", "Unable to create ManagedConnection - ConnectionPoolConnectionFactoryContext is null", new Object[0]); }
    public static String severeCannotCreateMcNoMcf()
    { return log(Level.SEVERE, "0015", "Unable to create ManagedConnection - no ManagedConectionFactory instance is provided", new Object[0]); }
    /**
     * FINE messages are written only where the logger is enabled for FINE; the text is still
     * formatted and returned.
     */
    public static String fineStopCalled()
    { return log(Level.FINE, "0016", "stop called on the ACM", new Object[0]); }
    public static String fineDestroyCalled()
    { return log(Level.FINE, "0017", "destroy called on the ACM", new Object[0]); }
    public static String fineLazyEnlistCalled(Object p0)
    { return log(Level.FINE, "0018", "lazyEnlist() called for ManagedConnection {0}", new Object[] {p0}); }
    /**
     * t fills {1} and is attached to the record as its thrown exception.
     */
    public static String warningDestroyException(Object p0, Throwable t)
    { return log(Level.WARNING, "0019", "Exception {1} occurred while cleaning up the connection for the CF at JNDI location {0}", new Object[] {p0, t}); }
    public static String warningSetCfException(Object p0, Throwable t)
    { return log(Level.WARNING, "0020", "Exception {1} occurred while setting a configuration property of the CF at JNDI location {0}", new Object[] {p0, t}); }
    public static String warningSetLogwriterException(Object p0, Throwable t)
    { return log(Level.WARNING, "0021", "Exception {1} occurred while setting the log writer of the CF at JNDI location {0}", new Object[] {p0, t}); }
    public static String warningSetLogwriterLogException(Object p0, Throwable t)
    { return log(Level.WARNING, "0022", "Exception {1} occurred while setting the log writer of the CF for log {0}", new Object[] {p0, t}); }
    public static String warningSetPrincipalMapException(Object p0, Throwable t)
    { return log(Level.WARNING, "0023", "Exception {1} occurred while setting up the principal mapping instance for scheme {0}", new Object[] {p0, t}); }
    public static String severeThrowable(Throwable t)
    { return log(Level.SEVERE, "0024", "{0}", new Object[] {t}); }
    /**
     * If p0 were also a Throwable, the later parameter t would win as the record's thrown
     * exception, since each Throwable found overwrites the last.
     */
    public static String severeThrowableWithMessage(Object p0, Throwable t)
    { return log(Level.SEVERE, "0025", "{0}. {1}", new Object[] {p0, t}); }
    /**
     * If the free text p0 is a Throwable, it is attached to the record as its thrown exception
     * too.
     */
    public static String infoMessage(Object p0)
    { return log(Level.INFO, "0026", "{0}", new Object[] {p0}); }
}
