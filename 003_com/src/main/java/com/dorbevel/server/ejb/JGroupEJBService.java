/*
 * Replicates the state of stateful session beans across a cluster through a SessionManager built
 * from the application's cluster configuration. The constructor creates and starts that manager.
 * create and createSession register remote beans with it, and sendSessionValueUpdate pushes
 * attribute changes. MigrateSFSBAtEndCall and flushSession flush state after a call, and
 * requestSession pulls a copy from the cluster and unmarshalls it. reified and remove keep the
 * manager in step with the local bean lifecycle, and every lookup goes through getEJBSession.
 * destroy, restoreSessions and flushEJB only log.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationConfig;
import com.oracle.bricks.SessionManagerFactory;
import com.oracle.bricks.j2ee.EJBSession;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.SessionManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;

import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.ChannelException;

public class JGroupEJBService implements SessionReplicationService {

	/**
	 * Holds the Class object for this type; the logger initializer below fills it the first time
	 * it is needed.
	 */
	static Class classForJGroupEJBService;

	/**
	 * The class is resolved by name through classForName, so a failed lookup surfaces as
	 * NoClassDefFoundError while this class is being initialized.
	 */
	static Logger m_logger = ClusteringTraceLogger
			.getEJBTraceLogger(classForJGroupEJBService != null ? classForJGroupEJBService
					: (classForJGroupEJBService = classForName("com.dorbevel.server.ejb.JGroupEJBService")));

	private SessionManager manager;
	/**
	 * Wait passed to the manager only when requestSession fetches a session; every other lookup
	 * passes 1.
	 */
	private int promiseTimeout;
	private EJBContainer container;

	/**
	 * Constructor for JGroupEJBService.
	 */
	public JGroupEJBService(EJBContainer container, ApplicationConfig appConfig)
			throws ChannelException {
		JGroupConfig jgconf = appConfig.getClusterConfig();
		this.container = container;

		this.promiseTimeout = jgconf.getPromiseTimeout();
		// The manager is started here, before any session method can run, so all later calls see a
		// started manager.
		this.manager = SessionManagerFactory.create(appConfig);
		this.manager.start();

		ClusteringMessages.infoSessionManagerStarted("EJB", appConfig
				.getClusterConfig().getGroupName());
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "EJB Clustering service:'"
					+ appConfig.getClusterConfig().getGroupName()
					+ "' started");
	}

	/**
	 * Returns false only when storeSessions throws IOException, after logging through the
	 * application; other exceptions reach the caller.
	 */
	public boolean attemptSessionMigration(StatefulSessionEJBHome httpSession) {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "attemptSessionMigration" + httpSession);
		boolean result = true;

		// serialize the ejb objects in the home
		try {
			container.storeSessions(null, httpSession, true);
		} catch (IOException e) {
			container.application.log("Error persisting sessions for "
					+ httpSession.bindingPath, e);
			result = false;
		}

		return result;
	}

	public void destroy() {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "destroy");
	}

	public void restoreSessions() throws JMSException {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "restoreSessions");
	}

	public void MigrateSFSBAtEndCall(StatefulSessionEJBObject sfsbObject)
			throws Exception, IOException, InterruptedException {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "MigrateSFSBAtEndCall: "
					+ sfsbObject.getObject());

		// Invalidated or passivated beans are skipped, so no flush is done for a bean the
		// container has already released.
		if (sfsbObject.OC4J_isInvalidated() || sfsbObject.OC4J_isPassivated())
			return;

		// Local beans are never registered by create, so there is no replicated session to flush.
		if (!sfsbObject.isRemote)
			return; // nothing to do

		flushSession(null, sfsbObject, false);
	}

	public void flushEJB(String bindingPath, Object primaryKey_x)
			throws JMSException {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "flushEJB - not supported");
	}

	public void sendSessionValueUpdate(StatefulSessionContext sessionContext,
			String updateName, Object value) {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "sendSessionValueUpdate");
		// The cast sits outside the try, so a remoteWrapper of another type throws
		// ClassCastException to the caller instead of being logged.
		RemoteStatefulSessionEJBObject rsfso = (RemoteStatefulSessionEJBObject) sessionContext.remoteWrapper;
		try {
			EJBSession internalSession = getEJBSession(rsfso.OC4J_getId());

			// A session missing from the manager is created on demand; if createSession returns
			// null, the next line throws NullPointerException, which the catch below only logs.
			if (internalSession == null) {
				internalSession = createSession(rsfso);
			}

			// The value must be Serializable; any other value fails the cast and is swallowed by
			// the catch.
			internalSession.setContextAttribute(updateName, (Serializable) value);
			
		} catch (final Exception ex) {
			// No failure here reaches the caller; it is recorded only when FINEST logging is
			// enabled.
			if (m_logger.isLoggable(Level.FINEST)) {
				ex.fillInStackTrace();
				m_logger.log(Level.FINEST, "Exception while sending session state", ex);
			}

		}
	}

	public boolean shouldGetUser() {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "shouldGetUser");
		return false;
	}

	public void requestSession(String bindingPath, long id,
			long clusterSessionId) {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "requestSession");
		EJBSession internalSession = null;
		try {
			// Uses promiseTimeout instead of the wait of 1, allowing time for the copy held in the
			// cluster to arrive.
			internalSession = getEJBSession(id, promiseTimeout);
			// A null result means nothing arrived in time, and the request then does nothing.
			if (internalSession != null) {
				internalSession.setContainer(container);
				internalSession.unmarshall();
			}
		} catch (IllegalStateException e) {
			if (m_logger.isLoggable(Level.FINEST))
				m_logger.log(Level.FINEST, "trouble getting requested session",
						e);
		} catch (final Exception ex) {
			if (m_logger.isLoggable(Level.FINEST)) {
				ex.fillInStackTrace();
				m_logger.log(Level.FINEST, "trouble getting requested session", ex);
			}

		}
	}

	public void remove(StatefulSessionEJBObject sfsbObject)
			throws InterruptedException {
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST, "remove");
		// InterruptedException from the manager propagates, and in that case the invalidation
		// message is not sent.
		manager.remove(sfsbObject.OC4J_getId());
		ClusteringMessages.fineInvalidateEjbSession(new Long(sfsbObject
				.OC4J_getId()));
	}

	public void create(StatefulSessionEJBObject sfsbObject) {
		// only remote objects are replicated
		if (!sfsbObject.isRemote)
			return; // nothing to do
		
		createSession(sfsbObject);
	}

	/**
	 * Creates an ejbsession and adds it to the manager.
	 * @param sfsbObject
	 * @return EJBSession, or null if it could not be created
	 */
	private EJBSession createSession(StatefulSessionEJBObject sfsbObject) {
		ClusteringMessages
				.fineEjbSessionCreatedWithId(sfsbObject.OC4J_getId());
		if (m_logger.isLoggable(Level.FINEST)) {
			m_logger.log(Level.FINEST,
					"EJB Clustering Session created with id = '"
							+ Long.toString(sfsbObject.OC4J_getId()) + "'");
		}
		try {
			// The bean's id is the key that every later getEJBSession and remove call uses.
			EJBSession sess = manager.createEJB(sfsbObject.OC4J_getId(), sfsbObject
					.OC4J_getCreationTime());

			sess.setContainer(container);
			sess.setEJBObject(sfsbObject);
			return sess;
		} catch (final Exception ex) {
			if (m_logger.isLoggable(Level.FINEST)) {
				ex.fillInStackTrace();
				m_logger.log(Level.FINEST, "Exception while creating session", ex);
			}
		}
		// Reached only when createEJB or one of the setters throws.
		return null;
	}

	public void reified(StatefulSessionEJBObject sfsbObject, long id) {
		if (m_logger.isLoggable(Level.FINEST)) {
			m_logger.log(Level.FINEST, "reified session");
		}
		EJBSession internalSession = null;

		// Unlike the other log calls, this one has no isLoggable guard.
		if (sfsbObject == null) {
			// Log the error and continue because we still want to remove the
			// session
			m_logger.log(Level.FINEST,
					"object was null: possible session migration miss");

		}

		try {
			internalSession = getEJBSession(id);
			if (internalSession != null) {
				try {
					// With no bean object the replicated copy is dropped; otherwise the existing
					// session is rebound to the newly reified bean.
					if (sfsbObject == null) {
						manager.remove(id);
					} else {
						internalSession.setEJBObject(sfsbObject);
					}
				} catch (IllegalStateException e) {
					if (m_logger.isLoggable(Level.FINEST)) {
						e.fillInStackTrace();
						m_logger.log(Level.FINEST,
								"Exception while reifying EJB session", e);
					}
				}
			}
		} catch (final Exception ex) {
			if (m_logger.isLoggable(Level.FINEST)) {
				ex.fillInStackTrace();
				m_logger.log(Level.FINEST,
						"Exception while reifying EJB session", ex);
			}
		}
	}

	/**
	 * Flushes the replicated session of the given EJB object, if one exists.
	 * 
	 * @param  eos             unused
	 * @param  eObject         the EJB object whose session is flushed
	 * @param  passivate       whether the session is passivated
	 * @exception  Exception   if the session cannot be looked up or flushed
	 */
	public void flushSession(EJBInternalOutputStream eos,
			StatefulSessionEJBObject eObject, boolean passivate)
			throws Exception {
		// The eos argument is never read; callers in this class pass null.
		EJBSession internalSession = getEJBSession(eObject.OC4J_getId());

		if (internalSession != null) {
			internalSession.flush(passivate);
		} else {
			// A missing session is only logged, so flushing a bean that was never registered is
			// not an error.
			m_logger.log(Level.FINEST,
					"asked to flush non-existing session"
							+ eObject.OC4J_getId() + " "
							+ eObject.getEJBHome_X().OC4J_getBindingPath());
		}
	}

	/**
	 * Looks up the replicated session with the given id.
	 * 
	 * @param  id              the session id
	 * @return                 the session, or null if none
	 * @exception  Exception   if the lookup fails
	 */
	protected EJBSession getEJBSession(long id) throws Exception {
		// A wait of 1, shorter than the promiseTimeout used by requestSession.
		return getEJBSession(id, 1);
	}

	private EJBSession getEJBSession(long id, int wait) throws Exception {
		// The cast assumes every entry in the manager is an EJBSession, which holds for entries
		// made by createEJB.
		return (EJBSession)manager.get(id, wait);
}

	static Class classForName(String className) {
		try {
			// Turns the checked ClassNotFoundException into an Error so the lookup can run inside
			// a static field initializer.
			return Class.forName(className);
		} catch (ClassNotFoundException nofound) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(nofound);
		}
	}

}
