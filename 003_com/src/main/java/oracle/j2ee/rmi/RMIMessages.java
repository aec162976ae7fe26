/*
 * Static methods that each write one fixed English message to the shared logger. The level is
 * SEVERE when the server socket cannot be created, INFO for the three kinds of refused login, and
 * WARNING for release errors at shutdown.
 */
package oracle.j2ee.rmi;

import com.dorbevel.server.rmi.Credentials;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Messages of the ORMI server, on the "oracle.j2ee.rmi" logger. */
public class RMIMessages {
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.rmi");

    public static void severeUnableToCreateSocket(String host, int port, Throwable t) {
        // The throwable is attached to the log record, so handlers can print its stack trace.
        m_logger.log(Level.SEVERE, "Unable to create the RMI server socket on " + host + ":" + port, t);
    }

    /**
     * Only the user name from the credentials enters the message, and credentials must be non-null
     * or getUsername throws.
     */
    public static void infoLoginFailedWithUnknownUser(String domain, Credentials credentials) {
        m_logger.log(Level.INFO, "RMI login to " + domain + " failed: unknown user " + credentials.getUsername());
    }

    public static void infoLoginFailedWithBadPassword(String domain, Credentials credentials) {
        m_logger.log(Level.INFO, "RMI login to " + domain + " failed: wrong password for user " + credentials.getUsername());
    }

    public static void infoLoginNotPermitted(String domain, Credentials credentials) {
        m_logger.log(Level.INFO, "RMI login to " + domain + " refused: user " + credentials.getUsername()
                + " lacks the RMI login permission");
    }

    public static void warningReleaseErrorDuringShutdown(Throwable t) {
        m_logger.log(Level.WARNING, "Error releasing remote objects while the RMI connection shut down", t);
    }
}
