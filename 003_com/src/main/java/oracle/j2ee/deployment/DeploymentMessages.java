/*
 * Each public method builds a warning text from its arguments, logs it at WARNING through warn,
 * and returns that same text to the caller.
 */
package oracle.j2ee.deployment;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Deployment warnings, logged on "oracle.j2ee.deployment" and returned as text for the caller to report. */
public class DeploymentMessages {
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.deployment");

    /**
     * Logging and returning the one string keeps the logged warning and the reported one
     * identical.
     */
    private static String warn(String text) {
        m_logger.log(Level.WARNING, text);
        return text;
    }

    public static String warningDuplicateConnectorName(String connectorName, String applicationName) {
        // Example: ("jms", "app1") gives "A connector named jms is already deployed in application
        // app1".
        return warn("A connector named " + connectorName + " is already deployed in application " + applicationName);
    }

    public static String warningDuplicateServletMapping(String servletName, String urlPattern) {
        return warn("URL pattern " + urlPattern + " of servlet " + servletName + " is already mapped to another servlet");
    }
}
