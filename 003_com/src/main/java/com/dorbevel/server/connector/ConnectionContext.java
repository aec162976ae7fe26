/*
 * Tracks one pooled ManagedConnection while it is lent out: the application handles opened on it,
 * its enlistment in a JTA transaction, and local-transaction state. As a connection event listener
 * and transaction synchronization it reacts to handle closes, connection errors and transaction
 * end, and it hands the connection back to the pool once no handle references it and no
 * transaction is open. The manager calls setup, then setupForTransaction, then
 * preAddConnectionHandle and addConnectionHandle for each handle. After cleanup, init clears the
 * per-use state so the same context can be set up again for the next borrower.
 */
package com.dorbevel.server.connector;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.connector.deployment.OutboundResourceAdapter;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LazyEnlistableManagedConnection;
import javax.resource.spi.ManagedConnection;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

import oracle.as.j2ee.transaction.tpc.ProtocolErrorNotification;
import oracle.dms.instrument.EventIntf;
import oracle.j2ee.connector.ConnectionPool;
import oracle.j2ee.connector.InternalConnectorException;
import oracle.j2ee.connector.logging.JCATraceLogger;
import oracle.j2ee.connector.logging.JCATransactionMessages;
import oracle.j2ee.connector.proxy.AbstractProxy;
import oracle.j2ee.connector.transaction.EmulatedXAResource;
import oracle.j2ee.connector.transaction.XAResourceWrapper;

public class ConnectionContext
	implements Synchronization, ProtocolErrorNotification, ConnectionEventListener
{
        /**
         * The class object is cached in the static connectionContextClass; because that field has
         * no initializer of its own, the value assigned here is kept.
         */
        private static Logger m_logger = JCATraceLogger.getLogger(ConnectionContext.connectionContextClass == null ? (ConnectionContext.connectionContextClass = loadClass("com.dorbevel.server.connector.ConnectionContext")) : ConnectionContext.connectionContextClass);
        
	private ManagedConnection m_managedConnection;
        private ConnectionRequestInfo m_cxRequestInfo;
        private ApplicationConnectionManager m_connectionManager;
        private Transaction m_xaTransaction;
	private EmulatedXAResource m_emulatedXaResource;
	private boolean m_transactionEnded;
	/**
	 * Maps each open handle to its ConnectionHandleContext; a WeakHashMap, so a handle the
	 * application no longer references can drop out without being closed.
	 */
	private Map m_connectionHandles;
	private ContainerAuthenticationData m_containerAuthenticationData;
        /**
         * Set by connectionErrorOccurred; once true, setup does nothing for this context.
         */
        private boolean m_errorOccurred;
        /**
         * Makes cleanup run at most once per use; setup clears it again.
         */
        private boolean m_cleanedUp;

	// keeps track of connection handles while connection handles are being created
	// this prevents the connection from being cleaned up in that interval
	private int m_creatingHandlesCount;
	/**
	 * One of NO_ACTION, CLOSECONNECTION_ACTION or CLEANUP_ACTION: work deferred because a handle
	 * was being created when the last handle went away.
	 */
	int m_suspendedAction;

	private boolean m_shareable;
        
        /**
         * RA connections are not involved in local transactions by default
         */
        private boolean m_inLocalTx = false;

	/**
	 * Indicates whether the underlying physical connection should be
	 * discarded at the end of the current logical connection.
	 */
	private boolean m_discard = false;

	/**
	 * is fast suspend/resume available
	 */
	private boolean m_supportsFastSuspend = true;

	static final int NO_ACTION = 0;
	static final int CLOSECONNECTION_ACTION = 1;
	static final int CLEANUP_ACTION = 2;

	static Class connectionContextClass;

	public Transaction getXaTransaction()
	{
		return m_xaTransaction;
	}


	public ManagedConnection getManagedConnection()
	{
		return m_managedConnection;
	}


	/**
	 * Rejects a null connection before storing anything, so every later method can use
	 * m_managedConnection without a null check.
	 */
	ConnectionContext(ManagedConnection mc, boolean shareable)
		throws ResourceException
	{
                if (mc == null) {
                    throw new ResourceException("MC cannot be null!");
                }
		m_managedConnection = mc;
		m_shareable = shareable;
                m_errorOccurred = false;
                m_cleanedUp = false;
		init();
	}
        
        /**
         * Resets only per-use state; m_managedConnection, m_shareable, m_inLocalTx and any
         * emulated resource (reset, not dropped) survive for the next use. A fresh handle map
         * replaces the old one.
         */
        private void init() {
            m_containerAuthenticationData = null;
            m_cxRequestInfo = null;
            m_xaTransaction = null;
            if (m_emulatedXaResource != null) {
                m_emulatedXaResource.reset();
            }
            m_transactionEnded = false;
            m_connectionHandles = new WeakHashMap();
            m_connectionManager = null;
            m_discard = false;
        }

    
    /**
     * Ignored after a connection error, so a broken context is never given new credentials or a
     * manager.
     */
    public synchronized void setup(ContainerAuthenticationData containerAuthenticationData, ConnectionRequestInfo cxRequestInfo, ApplicationConnectionManager connectionManager) throws ResourceException 
    {
        if (m_errorOccurred) return;
        m_containerAuthenticationData = containerAuthenticationData;
        m_cxRequestInfo = cxRequestInfo;
        m_connectionManager = connectionManager;
        m_cleanedUp = false;
    }


	/**
	 * Does nothing when the resource adapter declares no transaction support, or when there is no
	 * application server or transaction manager to enlist with.
	 */
	public void setupForTransaction()
		throws ResourceException
	{
		int transactionSupport = m_connectionManager.getTransactionSupport();

		// 1: no transaction support
		if (transactionSupport != OutboundResourceAdapter.NO_TRANSACTION)
		{
			ApplicationServer appServer = ApplicationServer.getInstance();
			if (appServer != null)
			{
				if (appServer.getTransactionManager() != null)
				{
					setupForTransaction(transactionSupport);
				}
			}
		}
	}


	/**
	 * Without a current global transaction nothing happens. A support level other than XA or LOCAL
	 * skips enlistment but still puts this context into a pool keyed by the transaction.
	 */
	void setupForTransaction(int transactionSupport)
		throws ResourceException
	{
		Transaction globalTxn = m_connectionManager.getTransaction();

		if (globalTxn != null)
		{
			// 3: XA transaction support
			if (transactionSupport == OutboundResourceAdapter.XA_TRANSACTION)
			{
				setupForJTATransaction(globalTxn, false);
			}
			// 2: local transaction support, emulated as XA
			else if (transactionSupport == OutboundResourceAdapter.LOCAL_TRANSACTION)
			{
				setupForJTATransaction(globalTxn, true);
			}


			// Shareable contexts go into the pool other requests in the same transaction may
			// reuse; others go into the unshareable pool for that transaction.
			if (m_shareable)
			{
				m_connectionManager.addToShareablePool(globalTxn, this);
			}
			else
			{
				m_connectionManager.addToUnshareablePool(globalTxn, this);
			}


		}
	}



	/**
	 * A null transaction only clears the link. Enlisting twice in the same transaction is skipped,
	 * and a connection already inside a local transaction cannot join a global one.
	 */
	void setupForJTATransaction(Transaction globalTxn, boolean emulated)
		throws ResourceException
	{
		if(globalTxn == null) {
			m_xaTransaction = null;
			return;
		}

		if(isEnlistedInTransaction(globalTxn)) {
			//resource has already been enlisted in this transaction
			return;
		}
                
                if (m_inLocalTx) {                
                    throw new ResourceException("Can't enlist resource which is already involved in a local transaction");
                }

		XAResource resource = null;
		if(!emulated) {
			resource = m_managedConnection.getXAResource();
			if(resource == null) {
				throw new ResourceException("Unable to obtain an XAResource from the resource adapter");
			}
		} else {
			// The emulated resource is created once per context and reused across transactions;
			// init only resets it.
			if(m_emulatedXaResource==null) {
				m_emulatedXaResource = new EmulatedXAResource(m_managedConnection);
			}

			resource = m_emulatedXaResource;

			if(resource == null) {
				throw new ResourceException("Unable to obtain a LocalTransaction from the resource adapter");
			}
		}
                String oc4jUserInfo = null;
                if (m_containerAuthenticationData != null) {
                    oc4jUserInfo = m_containerAuthenticationData.getOc4jUserInfo();
                }
		// The adapter's resource is wrapped together with the manager's resource-manager JNDI
		// location, the container user info (null without authentication data) and the
		// fast-suspend setting before enlistment.
		XAResource wrapperXAResource = new XAResourceWrapper(resource, m_connectionManager.getRmFactoryJndiLocation(), 
                                                                     oc4jUserInfo, m_supportsFastSuspend);
		try {
			// Cleared first so that, once registration succeeds, isAssociatedWithTransaction
			// reports true.
			m_transactionEnded = false;
			globalTxn.enlistResource(wrapperXAResource);
			globalTxn.registerSynchronization(this);
			m_xaTransaction = globalTxn;
			((ApplicationServerTransaction) globalTxn).registerProtocolErrorNotification( this );
		} catch(RollbackException e) {
			// Only the message of the transaction exception is kept; the original exception is not
			// attached as a cause.
			throw new ResourceException("RollbackException: " + e.getMessage());
		} catch(SystemException e) {
			throw new ResourceException("SystemException: " + e.getMessage());
		} finally {
			// Set only once the synchronization is registered; otherwise the context is not
			// left tied to a transaction whose end it would never see.
			if (m_xaTransaction != globalTxn) {
				m_transactionEnded = true;
			}
		}
	}


	/**
	 * Identity comparison: another Transaction object equal to the stored one does not count.
	 */
	public boolean isEnlistedInTransaction(Transaction globalTxn) {
		return m_xaTransaction != null && m_xaTransaction == globalTxn;
	}

	public boolean isLazyEnlistable()
	{
		return (m_managedConnection instanceof LazyEnlistableManagedConnection);
	}



	boolean isCreatingHandle()
	{
		return m_creatingHandlesCount > 0;
	}

	/**
	 * Must be paired with a later addConnectionHandle, which decrements the count even when
	 * creation produced no handle.
	 */
	synchronized void preAddConnectionHandle()
	{
		m_creatingHandlesCount ++;
	}


	/**
	 * A null handle means creation failed. For example, if a handle was closed while this was the
	 * only handle being created, the count falls from 1 to 0, the map is empty, and the deferred
	 * CLOSECONNECTION_ACTION now runs closeConnection. A real handle cancels any deferred action
	 * because the connection is in use again.
	 */
	synchronized void addConnectionHandle( Object connectionHandle, AbstractProxy proxy, Throwable creationStacktrace)
	{
		m_creatingHandlesCount --;

		if (connectionHandle == null)
		{
			if (!isCreatingHandle())
			{
				if (getNumConnectionHandles() == 0)
				{
					if (m_suspendedAction == CLOSECONNECTION_ACTION)
					{
						closeConnection();
					}
					else if (m_suspendedAction == CLEANUP_ACTION)
					{
						cleanup();
					}

					m_suspendedAction = NO_ACTION;
				}
			}
		}
		else
		{
			m_suspendedAction = NO_ACTION;

                        useConnectionHandle( connectionHandle, proxy, creationStacktrace);
		}
	}

        
        /**
         * When DMS_GATE is on, both use-time events share the token of the first one; the token
         * stays 0 when the gate is off or no use-time event exists. The token is stored with the
         * handle so its removal stops the same measurement.
         */
        private void useConnectionHandle( Object connectionHandle, AbstractProxy proxy, Throwable creationStacktrace) {
            long useTimeToken = 0;	    
            if(ApplicationServer.DMS_GATE && m_connectionManager != null) {
                //increment usecount
                if(m_connectionManager.getUseTimeEvent()!=null) {
                    useTimeToken = m_connectionManager.getUseTimeEvent().start();                    
                }

                if(m_connectionManager.getSharedPoolUseTimeEvent()!=null) {
                    m_connectionManager.getSharedPoolUseTimeEvent().start(useTimeToken);                    
                }
            }
            ConnectionHandleContext handleContext = new ConnectionHandleContext(useTimeToken, creationStacktrace, m_connectionManager, proxy);
            m_connectionHandles.put(connectionHandle, handleContext);
        }
        
        
        
	/**
	 * Returns null, and does nothing else, for a handle not in the map. Marking the context
	 * removed keeps its finalizer from warning about an unclosed connection; closed is true only
	 * when the application closed the handle.
	 */
	ConnectionHandleContext removeConnectionHandle( Object connectionHandle, boolean closed)
	{
            ConnectionHandleContext handleContext = null;
            handleContext = (ConnectionHandleContext) m_connectionHandles.remove(connectionHandle);

            if (handleContext != null) {
                if (closed) handleContext.closed();
                handleContext.removed();

                //decrement usecount
                if (ApplicationServer.DMS_GATE && m_connectionManager != null) {
                    long token = handleContext.getUseTimeToken();
                    if (m_connectionManager.getUseTimeEvent() != null)
                            m_connectionManager.getUseTimeEvent().stop(token);

                    if (m_connectionManager.getSharedPoolUseTimeEvent() != null)
                            m_connectionManager.getSharedPoolUseTimeEvent().stop(token);
                }
            }
            return handleContext;
	}


	int getNumConnectionHandles()
	{
		return m_connectionHandles.size();
	}


	/**
	 * Returns any one handle, which for an unshareable connection should be the only one, or null
	 * when none is open.
	 */
	Object getUnshareableConnectionHandle()
	{
		try
		{
			return m_connectionHandles.keySet().iterator().next();
		}
		catch (NoSuchElementException e)
		{
			return null;
		}
	}


	synchronized boolean hasErrorOccurred()
	{
		return m_errorOccurred;
	}

	synchronized boolean hasCleanupOccurred() {
                return m_cleanedUp;
        }
        
	/**
	 * A protocol error ends the transaction the same way, but the connection is destroyed instead
	 * of returned.
	 */
	public void protocolErrorOccurred()
	{
		jtaTransactionEnded(true);
	}

	public void afterCompletion(int status)
	{
		jtaTransactionEnded(false);
	}


	public void beforeCompletion()
	{
	}

	public void localTransactionStarted(ConnectionEvent event)
	{
                m_inLocalTx = true;
	}


	public void localTransactionCommitted(ConnectionEvent event)
	{
                m_inLocalTx = false;
	}


	public void localTransactionRolledback(ConnectionEvent event)
	{
                m_inLocalTx = false;
	}


	/**
	 * Under the lock the error flag is set and the context is dropped from the manager and
	 * shareable pool, so no other request picks this connection up. With no manager set, only the
	 * flag changes.
	 */
	public void connectionErrorOccurred(ConnectionEvent event)
	{
                if (m_logger.isLoggable(Level.FINEST)) {
                        m_logger.finest("Thr[" + ThreadState.getCurrentState().toString() + "]-" + "ConnectionContext:connectionErrorOccurred()");
                }

                synchronized (this) {
                    m_errorOccurred = true;

                    if (m_connectionManager == null) return;
                    m_connectionManager.removeConnectionContext(m_managedConnection);

                    ConnectionSharingPool pool = m_connectionManager.getShareablePool();
                    if (pool != null) {
                        pool.remove(this);
                    }
                }

                m_connectionManager.logThrowable("connectionErrorOccurred", event.getException());

                LoginContext loginContext = null;
                if (m_containerAuthenticationData != null) {
                    loginContext = m_containerAuthenticationData.getLoginContext();
                }

                if (loginContext != null) {
                    // A failed logout is ignored so the connection is still destroyed and
                    // reported.
                    try { loginContext.logout(); } catch (LoginException e) { }
                }
                
                m_inLocalTx = false;


                try {
                    m_managedConnection.destroy();
                } catch (ResourceException e) {
                    m_connectionManager.logThrowable("Error while destroying resource adapter." , e);
                }
                m_emulatedXaResource = null;

                ConnectionPool connectionPool = m_connectionManager.getConnectionPool();
                // The pool is told of the error after destroy, so it sees a connection that can no
                // longer be used.
                connectionPool.connectionErrorOccurred(m_managedConnection);
	}


	/**
	 * Events that arrive before setup or after cleanup (no manager) are ignored.
	 */
	public void connectionClosed(ConnectionEvent event)
	{
            if (m_connectionManager == null) {
                return;
            }
            Object connectionHandle = event.getConnectionHandle();
            EventIntf dmsEvent;
            if (ApplicationServer.DMS_GATE) {
                dmsEvent = m_connectionManager.getCloseCountEvent();
                if (dmsEvent != null)
                        dmsEvent.occurred();
            }


            synchronized (this) {
                removeConnectionHandle(connectionHandle, true);

                    // When the last handle closes while another is still being created, closing is
                    // deferred to addConnectionHandle rather than done now.
                    if (getNumConnectionHandles() == 0) {
                        if (isCreatingHandle()) {
                            m_suspendedAction = CLOSECONNECTION_ACTION;
                        } else {
                            closeConnection();
                        }

                }
            }

	}

	/**
	 * Set the flag indicating the discardability of the underlying
	 * physical connection.
	 */
	public void setDiscardFlag(boolean flag)
	{
		m_discard = flag;
	}		



	/**
	 * The ended flag is set first so that isAssociatedWithTransaction is false when
	 * cleanupIfUnreferenced runs below. The transaction's entries are removed from the shareable
	 * and unshareable pools; then, in the finally block, which runs even if that removal throws, a
	 * protocol error destroys the connection while a normal end returns it to the pool if no
	 * handle remains.
	 */
	private synchronized void jtaTransactionEnded(boolean isProtocolError)
	{
		m_transactionEnded = true;
                try {
                    if (m_xaTransaction != null) {
                        ConnectionSharingPool pool = m_connectionManager.getShareablePool();
                        if (pool != null) {
                            pool.transactionEnded(m_xaTransaction);
                        }
                                       

                        m_connectionManager.removeFromUnshareablePool(m_xaTransaction);
                    }
                
                    //Dissociate all handles if the connection is shared
                    if (isShared()) {
                        // Shared means more than one open handle; for example two handles at
                        // transaction end are both dissociated, leaving the map empty so the
                        // connection can be cleaned up.
                        dissociateAllHandles();
    		    }
                } finally {
                    if (isProtocolError)
                    {
                       try
                       {
                           m_managedConnection.cleanup();
                           m_managedConnection.destroy();
                       }
                       catch(ResourceException resourceException)
                       {
                           JCATransactionMessages.warningResourceExceptionFromProtocolErrorNotification(resourceException);
                       }
                    }
                    else
                    {
                        cleanupIfUnreferenced();
                    }
                }
	}
        
        
        /**
         * Connections that do not support dissociation are left untouched, and their handles stay
         * open.
         */
        private synchronized void dissociateAllHandles() {
            ManagedConnection mc = getManagedConnection();
            
            if (mc instanceof DissociatableManagedConnection) {
                try {
                    ((DissociatableManagedConnection)mc).dissociateConnections();
                    int numConnections = 0;
                    // Keys are copied first because removeConnectionHandle changes the map during
                    // the loop; numConnections, not the array length, bounds the second loop since
                    // weak keys may vanish while copying.
                    Object[] connectionHandles = new Object[m_connectionHandles.size()];

                    for (Iterator iterator = m_connectionHandles.keySet().iterator(); iterator.hasNext();){
                            connectionHandles[numConnections] = iterator.next();
                            numConnections++;
                    }

                    // Remove connection from ConnectionContext
                    for (int connectionNum = 0; connectionNum < numConnections; connectionNum++) {
                        ConnectionHandleContext ctx = 
                                (ConnectionHandleContext)m_connectionHandles.get(connectionHandles[connectionNum]);
                        if (ctx != null) {
                            // Each handle's context is given to the manager before it is removed
                            // here, so a dissociated handle can later be re-associated through
                            // beginAssociation.
                            m_connectionManager.addDisassociatedHandleContext(connectionHandles[connectionNum], ctx);
                        }
                        removeConnectionHandle(connectionHandles[connectionNum], false);
                    }
                    

                } catch (ResourceException e) {
                    throw new InternalConnectorException(e.toString(), e);
                }
            }
        }

	public boolean isInLocalTx() {
            return m_inLocalTx;
	}
	
	/**
	 * Returns null for a handle this context does not hold. If removing the handle leaves the
	 * connection unreferenced while a local transaction is still open, the connection is cleaned
	 * up anyway and the caller gets an exception instead of the handle context.
	 */
	public synchronized ConnectionHandleContext endAssociation(Object handle) 
                throws ResourceException {
            if (!m_connectionHandles.containsKey(handle)){
               return null;
            }

            ConnectionHandleContext handleContext = removeConnectionHandle(handle, false);
            boolean inLocalTx = m_inLocalTx;

            boolean connectionCleaned = cleanupIfUnreferenced();
            if (inLocalTx && connectionCleaned) {
                throw new ResourceException("Uncompleted local transaction detected.");
            }   

            return handleContext;
    	}

    	public synchronized boolean isAssociated(Object handle) {
            return m_connectionHandles.containsKey(handle);
    	}

        /**
         * Based only on the number of handles, so a shareable connection with one handle is not
         * shared.
         */
        public synchronized boolean isShared() {
            return m_connectionHandles.size() > 1;
        }
        
        public synchronized void beginAssociation(Object handle, AbstractProxy proxy, Throwable creationStacktrace) {
            useConnectionHandle(handle, proxy, creationStacktrace);
        }
	
	/**
	 * Returns true only when cleanup ran now. While a handle is being created, the cleanup is
	 * deferred unless a close is already pending, which stays pending because closeConnection also
	 * logs out before cleaning up.
	 */
	private synchronized boolean cleanupIfUnreferenced()
        {
            if (getNumConnectionHandles() == 0 && !isAssociatedWithTransaction()) {
                if (!isCreatingHandle()) {
                    cleanup();                
                    return true;
                } else if (m_suspendedAction != CLOSECONNECTION_ACTION) {
                    m_suspendedAction = CLEANUP_ACTION;
                }
            }
            return false;
        }

	/**
	 * True from successful enlistment until the transaction ends or the enlistment fails.
	 */
	public boolean isAssociatedWithTransaction()
	{
		return m_xaTransaction != null && !m_transactionEnded;
	}


	synchronized void closeConnection()
	{
            //
            // explicitly log out from our login context
            //

            m_inLocalTx = false; //we are using a fresh one

            LoginContext loginContext = null;
            if (m_containerAuthenticationData != null) {
                loginContext = m_containerAuthenticationData.getLoginContext();
            }

            if (loginContext != null) {
                try { 
                    loginContext.logout(); 
                } catch (LoginException e) { }
            }


            // Inside an open transaction the connection is kept; jtaTransactionEnded returns it
            // once the transaction completes.
            if (!isAssociatedWithTransaction()) {
                cleanup();
            }
	}


        private synchronized void cleanup() 
        { 
            // Guards against a second return of the same connection to the pool, for example when
            // a close and a transaction end both reach this point.
            if (m_cleanedUp) return;
            m_cleanedUp = true;
            
            try
            {
                m_managedConnection.cleanup();
                m_managedConnection.setLogWriter(null);
            }
            catch (ResourceException e)
            {
                // An adapter failure here is logged and the connection is still returned to the
                // pool.
                m_connectionManager.logThrowable("Error in resource adapter cleanup.", e);
            }

            ConnectionSharingPool pool = m_connectionManager.getShareablePool();
            if (pool != null)
            {
                pool.remove(this);
            }

            m_connectionManager.removeConnectionContext(m_managedConnection);

            // hand-back the connection to the pool
            ConnectionPool connectionPool = m_connectionManager.getConnectionPool();
            connectionPool.connectionClosed(m_connectionManager, m_managedConnection, m_discard);

            // Run last, because the steps above still need the manager, which init clears.
            init(); //re-init any info specific to current handle
                
        }

	/**
	 * Null-safe equality for both parts: two nulls match, one null against a non-null does not.
	 * For example, a context created without authentication data matches only a request whose
	 * subject is also null.
	 */
	boolean matchCredentials(Subject subject, ConnectionRequestInfo cxRequestInfo)
	{
                Subject mySubject = null;
		if (m_containerAuthenticationData != null)
		{
			mySubject = m_containerAuthenticationData.getSubject();
		}

		if (mySubject != null ? !mySubject.equals(subject) : subject != null)
		{
			return false;
		}

                if (m_cxRequestInfo != null ? !m_cxRequestInfo.equals(cxRequestInfo) : cxRequestInfo != null)
                {
                    return false;
                }

		return true;
	}

	/**
	 * Sets whether fast suspend/resume is supported.
	 */
	public void setSupportsFastSuspend(boolean supportsFastSuspend)
	{
		m_supportsFastSuspend = supportsFastSuspend;
	}


	/**
	 * Replaces the credentials used for matching, logout and user info without going through
	 * setup.
	 */
	void setConatinerAuthenticationData(ContainerAuthenticationData caData)
	{
		m_containerAuthenticationData = caData;
	}


	void setConnectionManager(ApplicationConnectionManager connectionManager)
	{
		m_connectionManager = connectionManager;
	}


        /*-----------------------------------------------------------------------------------
                                                 Dynamic class loading
        -----------------------------------------------------------------------------------*/

        final static Class loadClass(final String className) 
        {
            // ClassNotFoundException becomes NoClassDefFoundError so this can run inside a static
            // field initializer, which cannot throw a checked exception.
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException clnf) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(clnf);
            }
        }     
}
