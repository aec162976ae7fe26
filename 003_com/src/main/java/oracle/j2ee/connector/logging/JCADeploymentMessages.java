/*
 * Each method passes its deployment message's English pattern and parameters to JCALog.log on the
 * deployment logger. No bundle or key is given, so the inline English text is always the one
 * formatted. The formatted text is returned whether or not the record is written.
 */
package oracle.j2ee.connector.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log messages of the connector (JCA) deployment. Each method logs its message at its level and returns the text.
 */
public class JCADeploymentMessages
{
    /**
     * All deployment messages share this logger, so its level decides which of them appear.
     */
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.connector.deployment");

    /**
     * {0} is the configured class, in whatever string form the caller passes.
     */
    public static String warningActivationSpecNotImplementedInterface(Object cls)
    { return JCALog.log(m_logger, Level.WARNING, "<activationspec-class> {0} does not implement the javax.resource.spi.ActivationSpec interface", new Object[] {cls}); }

    public static String warningActivationSpecNullConstructor(Object cls)
    { return JCALog.log(m_logger, Level.WARNING, "<activationspec-class> {0} does not contain a null constructor per JCA spec", new Object[] {cls}); }

    public static String warningActivationSpecRequiredCPGetterMethodMissing(Object cls)
    { return JCALog.log(m_logger, Level.WARNING, "<activationspec-class> {0} does not provide a getter or setter for a required config property", new Object[] {cls}); }

    /**
     * Pairs with the standalone variant below, which leaves out the application. An error argument
     * that is a Throwable also becomes the record's thrown exception.
     */
    public static String warningBadConnFactoryLocation(Object location, Object application, Object error)
    { return JCALog.log(m_logger, Level.WARNING, "Cannot set up the connection factory at {0} of the resource adapter in application {1}: {2}", new Object[] {location, application, error}); }

    public static String warningBadConnFactoryLocationStandalone(Object location, Object error)
    { return JCALog.log(m_logger, Level.WARNING, "Cannot set up the connection factory at {0} of the standalone resource adapter: {1}", new Object[] {location, error}); }

    /**
     * Takes no parameters, so the text names neither the listener type nor the adapter.
     */
    public static String warningDuplicateMsgLsnrType()
    { return JCALog.log(m_logger, Level.WARNING, "A messagelistener-type is declared more than once in the inbound resource adapter; the first is kept", new Object[0]); }

    /**
     * Pairs with the standalone variant below, which names only the module.
     */
    public static String warningJNDILocationNotDefined(Object module, Object application)
    { return JCALog.log(m_logger, Level.WARNING, "No JNDI location is defined for a connection factory of connector module {0} in application {1}", new Object[] {module, application}); }

    public static String warningJNDILocationNotDefinedStandalone(Object module)
    { return JCALog.log(m_logger, Level.WARNING, "No JNDI location is defined for a connection factory of standalone connector module {0}", new Object[] {module}); }
}
