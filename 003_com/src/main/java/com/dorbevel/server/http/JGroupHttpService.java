/*
 * Connects an HTTP application's sessions to a replicated session manager built from the
 * application's cluster configuration. The constructor creates and starts the manager and caches
 * the promise timeout and replication policy that later lookups and sessions read. New sessions
 * are created in the manager and wrapped as JGroupHttpSession objects. Lookups try the
 * application's local session map first and fall back to the manager, registering and activating
 * any session found there. Context replication and stream reading are not supported and throw
 * IllegalStateException.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ejb.EJBInputStream;
import com.dorbevel.util.ByteString;
import com.oracle.bricks.SessionManagerFactory;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.ReplicationPolicy;
import com.oracle.bricks.j2ee.Session;
import com.oracle.bricks.j2ee.SessionManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.ChannelException;

public class JGroupHttpService implements SessionReplicationService
{

	static Logger m_logger = ClusteringTraceLogger.getHttpTraceLogger(JGroupHttpService.class);

	private HttpApplication application;
	private SessionManager manager;
	/**
	 * Upper wait passed to manager.get when a session is not in the local map.
	 */
	private int promiseTimeout;
	/**
	 * Read by every JGroupHttpSession to decide when to flush (on set attribute, at request end)
	 * and whether to flush the whole attribute map.
	 */
	private ReplicationPolicy replicationPolicy = null;

	protected JGroupHttpService(HttpApplication app, HttpApplicationConfig config) throws ChannelException
	{
		JGroupConfig cluster_config = config.getClusterConfig();
		this.application = app;
		this.promiseTimeout = cluster_config.getPromiseTimeout();
		this.replicationPolicy = cluster_config.getReplicationPolicy();

		// The manager is built from the full application config and started before any create, get
		// or remove call reaches it.
		manager = SessionManagerFactory.create(config); 
		manager.start();	

		ClusteringMessages.infoSessionManagerStarted("HTTP",config.getClusterConfig().getGroupName());


		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST,"HTTP Clustering service:'" + config.getClusterConfig().getGroupName() + "' started");
	}

	protected HttpApplication getHttpApplication()
	{
		return application;
	}

	/**
	 * Not supported
	 */
	public boolean isReplicateServletContext()
	{
		return false;
	}    

	/**
	 * Not supported
	 */
	public void setReplicateServletContext(boolean replicateContext)
	{
		// Only turning context replication off is accepted; asking to turn it on throws.
		if (replicateContext)
			throw new IllegalStateException("NYI");
	}

	/**
	 * Always throws, whatever the name.
	 */
	public void updateContextRMIValue(String rmiName)
	{
		throw new IllegalStateException("NYI");

	}

	public void sendContextValueUpdate(String name, Serializable value)
	{
		throw new IllegalStateException("NYI");

	}

	public DorbevelHttpSession createSession(HttpApplication app, ByteString id, int maxInactiveInterval, byte[] ip)
	{
		Session internalSession = null;

		try {

			// The internal session gets a null second argument, the IP converted by
			// HttpApplication.getSessionIp, the current time as creation time and the caller's
			// inactivity limit.
			internalSession= manager.create (
					id,
					null,
					HttpApplication.getSessionIp(ip),
					System.currentTimeMillis (),
					maxInactiveInterval
			);

			return createSession(app,id,maxInactiveInterval,internalSession);
		} catch (Exception e) {
			// Any exception, checked or not, is rethrown unchecked with the original kept as
			// cause.
			throw (RuntimeException) new IllegalStateException("failed in createSession").initCause(e);
		}

	}

	/**
	 * Used both for new sessions and for sessions fetched from the manager; the wrapper's
	 * constructor registers itself as the internal session's event listener.
	 */
	public DorbevelHttpSession createSession(HttpApplication app, ByteString id, int maxInactiveInterval, Session internalSession)
	{ 
		ClusteringMessages.fineHttpSessionCreatedWithId(id.toString());

		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST,"HTTP Clustering Session created with id = '" + id.toString( ) + "'");


		return new JGroupHttpSession(this, internalSession, app, id, maxInactiveInterval);
	}


	/**
	 * Local timeouts are checked first, then replicas are reaped; an interruption during reaping
	 * is only logged.
	 */
	public void checkSessionTimeouts()
	{
		application._checkSessionTimeouts();
		try {
			manager.reapReplicas ();

		} catch (InterruptedException e) {
			ServletMessages.logException(e);      	
		}
	}


	public DorbevelHttpSession getExistingSession(ByteString id)
	{
		DorbevelHttpSession ret = null;
		Map sessions = getHttpApplication().sessions;

		// Lookup, creation and insertion run under the map's lock, so only one thread can register
		// a session for a given missing id while others wait on that lock.
		synchronized (sessions)
		{
			//
			// Try local store
			//
			ret = (DorbevelHttpSession) sessions.get(id);	
			if (ret != null) return ret;

			//
			// Session doesn't exists locally
			//
			Session internalSession = null;
			// The clone is used both as the manager key and as the key stored in the map, so the
			// caller's id object is never the one kept.
			ByteString dup = (ByteString) id.clone();
			try {
				internalSession = (Session) manager.get(dup,promiseTimeout);
			} catch (Exception e) {
				// Any failure, including one from the timed wait, is logged only at FINEST and
				// then treated like a missing session.
				if (m_logger.isLoggable(Level.FINEST))
					m_logger.log(Level.FINEST, "failed get from manager",e);
			}
			//
			//Doesn't exists... returning null
			//
			if (internalSession==null)
			{
				return null;
			}
			//
			//Session was not found its needed to create it from the remote node
			//
			ret = this.createSession(getHttpApplication(), dup, internalSession.getMaxInactiveTime(), internalSession);
			//
			//Add to current HttpApplication session map
			//
			sessions.put(dup, ret);
			//
			//Activate it
			//
			((JGroupHttpSession)ret).doActivate();

		}

		return ret;
	}

	public DorbevelHttpSession read(EJBInputStream ois) throws IOException,ClassNotFoundException
	{
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST,"This service should never perform this operation");
		// Always throws; sessions in this service never come from a stream.
		throw new IllegalStateException("This service should never perform this operation"); 			
	}

	public void invalidateSession(ByteString id)
	{
		try {
			manager.remove(id);
		} catch (InterruptedException e) {
			// An interrupted removal is only logged; the caller is not told.
			if (m_logger.isLoggable(Level.FINEST))
				m_logger.log(Level.FINEST, "invalidation interupted",e);      			
		}
	}

	public void destroy()
	{
		if (m_logger.isLoggable(Level.FINEST))
			m_logger.log(Level.FINEST,"JGroupHttpService.destroy");

		// Teardown is left entirely to the application.
		getHttpApplication().flushJGroupSessions();
	}

	public ReplicationPolicy getReplicationPolicy()
	{
		return replicationPolicy;
	}
}
