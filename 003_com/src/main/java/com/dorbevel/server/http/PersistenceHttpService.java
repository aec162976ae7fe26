/*
 * Keeps HTTP sessions in a database through a non-transactional persistence manager looked up for
 * the owning application, instead of replicating them over the network. The constructor copies the
 * data source name, promise timeout and replication policy from the cluster configuration.
 * getPersistenceManager initializes the manager lazily with the session mapping and data source
 * and creates the tables. getExistingSession checks the application's in-memory session map first,
 * then loads the stored record, wraps it, caches it and activates it. invalidateSession removes a
 * stored record only once the database clock shows it has expired. Servlet-context replication and
 * stream reads are rejected.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.server.http.persistence.InternalHttpSessionInterface;
import com.dorbevel.server.http.persistence.InternalHttpSessionObject;
import com.dorbevel.server.http.persistence.InternalHttpSessionTableCreator;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.HTTPProperties;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.ReplicationPolicy;
import com.oracle.bricks.j2ee.SessionManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ias.container.persistence.InternalPM;
import oracle.ias.container.persistence.InternalPMManager;
import oracle.ias.container.persistence.InternalPersistenceException;
import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.util.TraceLogger;

import org.jgroups.ChannelException;

public class PersistenceHttpService implements SessionReplicationService {


    /**
     * The level is fixed at class load by getClusterLogger: ALL when HTTP cluster debug is on,
     * SEVERE otherwise.
     */
    static Logger log = getClusterLogger(PersistenceHttpService.class.getName());

    /**
     * Both names go to initSession so the manager can locate its session mapping data.
     */
    static final String sessionFileName = "InternalHttpSessionPersistence.xml";
    static final String sessionName = "InternalHttpSessionPersistence";

    private HttpApplication application;
    private int promiseTimeout;
    private String dataSourceName;
    /**
     * Answers isOnCall and isOnChange; it comes from the cluster configuration.
     */
    private ReplicationPolicy replicationPolicy = null;

    private SessionManager manager;

    private static Logger m_traceLogger = TraceLogger.getLogger(PersistenceHttpService.class);

    protected PersistenceHttpService(HttpApplication application,
                                     HttpApplicationConfig config)   throws ChannelException
    {
        JGroupConfig jconfig = config.getClusterConfig();
        this.application = application;
        promiseTimeout = jconfig.getPromiseTimeout();
        dataSourceName = jconfig.getDataSourceName();
        replicationPolicy = jconfig.getReplicationPolicy();
    }

    /**
     * Logger.getLogger returns the shared logger for a name, so the level set here also applies to
     * every other user of that name.
     */
    public static Logger getClusterLogger(String name) {
        Logger someLogger = Logger.getLogger(name);
        if (HTTPProperties.getHttpClusterDebug()) {

            someLogger.setLevel(Level.ALL);
        } else {
            someLogger.setLevel(Level.SEVERE);
        }
        return someLogger;
    }

    protected HttpApplication getHttpApplication() {
        return application;
    }

    protected InternalPM getPersistenceManager() {
        return getPersistenceManager(true);
    }

    /**
     * With forceInitialization false, an uninitialized manager is returned untouched. Only true
     * combined with an uninitialized manager triggers initSession and table creation.
     */
    protected InternalPM getPersistenceManager(boolean forceInitialization) {
         try {
            InternalPM aPM =
                InternalPMManager.getInstance().
                getNonTransactionalPM(application.getApplication());
             if (forceInitialization || aPM.isInitialized()) {
                 // before telling pm to intialize itself, lets check if the db config is set properly
                 // else thrown an exception thats easy to spot
                 if (! aPM.isInitialized())
                 {
                     // Checked before initSession so that a missing data source fails with a plain
                     // message.
                     if (dataSourceName == null) {
                         throw new InternalPersistenceException("Data source has not been specified in the cluster configuration");
                     }
                     String aDataSourceName = dataSourceName;

                     // pass the sessionFileName and sessionName to intialize method, so pm knows where to find additional info
                     aPM.initSession(sessionFileName, sessionName, aDataSourceName, HTTPProperties.getHttpClusterDebug());
                     try {
                         aPM.createTables(new InternalHttpSessionTableCreator());
                     } catch (InternalPersistenceException ipe) {
                         // A failed table creation is treated as the tables already existing and
                         // is logged at FINEST only.
                         m_traceLogger.log(Level.FINEST, "duplicate ignore table creation exception");
                     }


                 }

             }
            return aPM;
        } catch (Exception e) {
            m_traceLogger.log(Level.FINEST, "Exception: " + e.getMessage(), e);
            // Every failure, including the data-source check, is rethrown carrying only its
            // message; the original stack trace is logged at FINEST.
            throw new InternalPersistenceException(e.getMessage());
        }
    }

    /**
     * Servlet context is not replicated; the setter below accepts only false.
     */
    public boolean isReplicateServletContext() {
        return false;
    }

    public boolean isOnCall() {
        return replicationPolicy.isOnCall();
    }

    public boolean isOnChange() {
        return replicationPolicy.isOnChange();
    }


    public void setReplicateServletContext(boolean replicateServletContext) {
        // Passing false does nothing; passing true throws.
        if (replicateServletContext)
            throw new IllegalStateException("NYI");
    }

    public void updateContextRMIValue(String servletContext) {
        throw new IllegalStateException("NYI");
    }

    public void sendContextValueUpdate(String name, Serializable value) {
        throw new IllegalStateException("NYI");
    }

    public DorbevelHttpSession
            createSession(HttpApplication app, ByteString id, int maxInactiveInterval,
                          byte [] ip)
    {
        try {
            // The new stored record is keyed by the id string and carries the client address from
            // getSessionIp and the current time; any failure is wrapped in an
            // IllegalStateException with its cause.
            InternalHttpSessionInterface internalSE = new InternalHttpSessionObject(id.toString(),
                                           HttpApplication.getSessionIp(ip), System.currentTimeMillis());
            return createSession(app, id, maxInactiveInterval, internalSE);
        } catch (Exception e) {
            throw (RuntimeException)
                    new IllegalStateException("failed in createSession").
                            initCause(e);
          }
    }

    public DorbevelHttpSession
            createSession(HttpApplication app, ByteString id, int maxInactiveInterval,
                          InternalHttpSessionInterface internalSession) {

        // Shared by the overload above and getExistingSession to wrap a stored record in a session
        // object.
        return new PersistenceHttpSession(this, internalSession, app, id, maxInactiveInterval);
    }

    public InternalHttpSessionInterface
            refreshSession(InternalHttpSessionInterface internalSession) {
        return internalSession.refresh();
    }

    public void checkSessionTimeouts() {
        getHttpApplication()._checkSessionTimeouts();
    }

    public DorbevelHttpSession
            getExistingSession(ByteString id) {

        DorbevelHttpSession session = null;

        // The manager is obtained, and initialized if needed, before the lock, so setup errors
        // surface before the map is touched.
        InternalPM aPM = getPersistenceManager();
        Map sessionMap = getHttpApplication().sessions;
        // Holding the map's lock makes lookup, load and insert one step for callers that also lock
        // this map, so two requests for the same id do not both build a wrapper.
        synchronized (sessionMap) {
            PersistenceHttpSession tempSession =
                    (PersistenceHttpSession) sessionMap.get(id);
            if (tempSession != null) {
                // A cached session is refreshed rather than re-read from the database.
                session = tempSession.refresh();
                return session;
            }

            InternalHttpSessionInterface internalSession = null;
            // The clone, not the caller's object, becomes the map key and the session id.
            ByteString sessionId = (ByteString) id.clone();

            try {
                internalSession =
                (InternalHttpSessionInterface) aPM.selectById(InternalHttpSessionObject.class,
                                                              sessionId.toString());
            } catch(Exception e) {
                log.info("failed get from manager");
                throw (RuntimeException)
                        new IllegalStateException("failed getting existing session").
                                initCause(e);
            }

            // No stored record means no session; nothing is added to the map.
            if (internalSession == null)
                return null;

            // time to create new persistent session and update session map
            // before returning
            session =
            createSession(getHttpApplication(), sessionId,
                          internalSession.getMaxInactiveTime(), internalSession);

            // Add this session into the session table
            sessionMap.put(sessionId, session);
            ((PersistenceHttpSession) session).doActivate();

            ClusteringMessages.finePersistentSessionRetrieval(sessionId);
            return session;
        }
    }


    public DorbevelHttpSession read(EJBInputStream in) throws IOException,
                                                        ClassNotFoundException {
        log.log(Level.SEVERE, "This service should never perform this operation");
        throw new IllegalStateException("This service should never perform this operation");
    }

    public void invalidateSession(ByteString id) {
        InternalHttpSessionInterface internalSession = null;
        try {
            InternalPM aPM = getPersistenceManager();

            internalSession =
                    (InternalHttpSessionInterface) aPM.selectById(InternalHttpSessionObject.class,
                                                                  id.toString());

            if (internalSession != null) {
                // Expiry is judged against the database timestamp, and unexpired records are left
                // in place.
                if (internalSession.isExpired(aPM.getDatabaseTimeStamp())) {
                    aPM.deleteObject(internalSession);

                    ClusteringMessages.fineInvalidateHttpSession(id.toString());
                }
            }  // else session already invalidated...
        } catch (Exception e) {
               // Failures are logged as warnings and not rethrown, so the caller continues.
               log.log(Level.WARNING,
                       "invalidation interupted", e);
        }
    }

    public void destroy() {
        log.info("destroy");
        // On shutdown, the application's in-memory sessions are written to the database.
        getHttpApplication().flushDBSessions();
    }

    public int getFlushPolicy() {
        return -1;
    }


}
