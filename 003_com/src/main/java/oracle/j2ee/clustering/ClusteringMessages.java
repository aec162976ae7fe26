/*
 * Collects the clustering log messages behind static methods. Each method builds one fixed text
 * from its arguments and logs it at a set level on one shared logger, so callers need no Logger of
 * their own. Only the replication-start message is INFO. The others give FINE or FINEST detail
 * about cluster configuration, session creation, invalidation and persistence, and ORMI peers.
 */
package oracle.j2ee.clustering;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Messages of session replication and the cluster's membership, on one logger. */
public class ClusteringMessages {
    /**
     * Takes the name of ClusteringTraceLogger.NAME, so a level set for that name also controls
     * these messages, and the .http and .ejb trace loggers sit below it.
     */
    private static final Logger m_logger = Logger.getLogger(ClusteringTraceLogger.NAME);

    /**
     * Each message method builds its string before Logger.log checks the level. Callers can test
     * the level here first to skip costly arguments when it is off.
     */
    public static boolean isLoggable(Level level) {
        return m_logger.isLoggable(level);
    }

    /**
     * kind is placed before the text, so the message reads, for example, "HTTP session replication
     * started for cluster group g1".
     */
    public static void infoSessionManagerStarted(String kind, Object groupName) {
        m_logger.log(Level.INFO, kind + " session replication started for cluster group " + groupName);
    }

    public static void fineClusterConfig(Object config) {
        m_logger.log(Level.FINE, "Cluster configuration: " + config);
    }

    public static void fineHttpSessionCreatedWithId(Object id) {
        m_logger.log(Level.FINE, "Replicated HTTP session created with id " + id);
    }

    public static void fineEjbSessionCreatedWithId(long id) {
        m_logger.log(Level.FINE, "Replicated EJB session created with id " + id);
    }

    public static void fineInvalidateHttpSession(Object id) {
        m_logger.log(Level.FINE, "Replicated HTTP session " + id + " invalidated");
    }

    public static void fineInvalidateEjbSession(Object id) {
        m_logger.log(Level.FINE, "Replicated EJB session " + id + " invalidated");
    }

    public static void finePersistenceSessionCreatedWithId(long id) {
        m_logger.log(Level.FINE, "Persisted EJB session created with id " + id);
    }

    /**
     * Logged at FINEST, below the FINE creation and retrieval messages, because it fires on every
     * persist.
     */
    public static void finestSessionPersistedWithId(Object id) {
        m_logger.log(Level.FINEST, "Session " + id + " persisted");
    }

    public static void finePersistentSessionRetrieval(Object id) {
        m_logger.log(Level.FINE, "Retrieving persisted session " + id);
    }

    public static void fineORMIPeerInfo(String peers) {
        m_logger.log(Level.FINE, "ORMI peers of the cluster: " + peers);
    }

    public static void fineSecureORMIPeerInfo(String peers) {
        m_logger.log(Level.FINE, "Secure ORMI peers of the cluster: " + peers);
    }
}
