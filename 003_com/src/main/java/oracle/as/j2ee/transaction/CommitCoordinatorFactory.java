/*
 * Builds, from a commit coordinator configuration, the object that coordinates two-phase commit
 * for each transaction. The constructor picks one of two private strategies by the configuration's
 * runtime type. The middle-tier strategy opens a file, database or null log store once, then
 * creates a new commit engine per transaction over that shared store. The in-database strategy
 * creates a new database commit driver per transaction, carrying the configured JNDI location and
 * credentials. The two capability flags are fixed during construction, so they are only meaningful
 * once the constructor has returned.
 */
package oracle.as.j2ee.transaction;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.OracleTwoPhaseCommitDriver;
import com.dorbevel.server.TwoPhaseCommitProvider;

import javax.naming.Context;

import oracle.as.j2ee.transaction.tpc.DatabaseStore;
import oracle.as.j2ee.transaction.tpc.MultiFileStore;
import oracle.as.j2ee.transaction.tpc.NullStore;
import oracle.as.j2ee.transaction.tpc.Store;
import oracle.as.j2ee.transaction.tpc.TwoPhaseCommitEngine;

public class CommitCoordinatorFactory {
    /**
     * Chosen once by the constructor; createInstance and getStore only delegate to it, so every
     * transaction of this factory uses the same strategy and the same store.
     */
    private ConcreteCommitCoordinatorFactory m_concreteFactory;
    /**
     * Set by the middle-tier strategy while it builds a file or database store; a null store or
     * the in-database strategy leaves it false.
     */
    private boolean m_coordinatorSupportsLastResourceCommit = false;
    /**
     * True only after the in-database strategy has been chosen.
     */
    private boolean m_coordinatorDelegatesToDatabase = false;
    
    public CommitCoordinatorFactory(CommitCoordinatorConfiguration configuration, String serverId, Context ctx) 
        throws CoordinatorCreationException 
    {
        // Dispatches on the runtime subclass; a null configuration fails both instanceof tests
        // and, like any other subclass, ends in the exception below.
        if(configuration instanceof MiddleTierCoordinatorConfiguration)
            createMidTierCoordinator(configuration, serverId, ctx);
        else if(configuration instanceof InDbCoordinatorConfiguration)
            createDBCoordinator(configuration, serverId);
        else
            throw new CoordinatorCreationException("Invalid Commit Coordinator Configuration: "+configuration);
    }
    
	/**
	 * Only copies settings and builds a null store, so unlike the middle-tier path it declares no
	 * creation exception.
	 */
	private void createDBCoordinator(CommitCoordinatorConfiguration configuration, String serverId) {
	    m_concreteFactory = new InDbConcreteFactory((InDbCoordinatorConfiguration)configuration, serverId);
	    m_coordinatorDelegatesToDatabase = true;
	}
	
	private void createMidTierCoordinator(
                                    CommitCoordinatorConfiguration configuration,
                                    String serverId, Context ctx) throws CoordinatorCreationException 
    {
        m_concreteFactory = new MiddleTierConcreteFactory((MiddleTierCoordinatorConfiguration)configuration, serverId, ctx);
    }

    public boolean coordinatorSupportsLastResourceCommit() {
        return m_coordinatorSupportsLastResourceCommit;
    }
    
    public boolean coordinatorDelegatesToDatabase() {
        return m_coordinatorDelegatesToDatabase;
    }
	    
    /**
     * Returns a new coordinator object on each call; the transaction is handed to the strategy,
     * which either reads its identifiers or keeps it as the driver's handle.
     */
    public TwoPhaseCommitProvider createInstance(ApplicationServerTransaction tx) 
        throws CoordinatorCreationException 
    {
        return m_concreteFactory.createCommitCoordinator(tx);
    }
    
    public Store getStore() {
        return m_concreteFactory.getStore();
    }
    
    /**
     * Being a non-static inner class, it writes the enclosing factory's last-resource-commit flag
     * from createStore.
     */
    private class MiddleTierConcreteFactory implements ConcreteCommitCoordinatorFactory {
        private Store m_store;
        private int m_retryCount;

        private MiddleTierConcreteFactory(MiddleTierCoordinatorConfiguration configuration,
                                          String serverId, Context ctx) 
            throws CoordinatorCreationException 
        {
            // If the store cannot be built the exception leaves this constructor, so the enclosing
            // factory is never created with a partial strategy.
            createStore(configuration, serverId, ctx);
            m_retryCount = configuration.getRetryCount(); 
        }
        
        private void createStore(MiddleTierCoordinatorConfiguration configuration, 
                String serverId, Context ctx) throws CoordinatorCreationException 
        {
            switch(configuration.getLogType()) {
                case MiddleTierCoordinatorConfiguration.FILE_LOG :
                    createMultiFileStore(configuration, serverId);
                    m_coordinatorSupportsLastResourceCommit = true;
                    break;
                case MiddleTierCoordinatorConfiguration.DATABASE_LOG :
                    createDatabaseStore(configuration, serverId, ctx);
                    m_coordinatorSupportsLastResourceCommit = true;
                    break;
                // The null store leaves last-resource commit unsupported, unlike the file and
                // database cases.
                case MiddleTierCoordinatorConfiguration.NULL_LOG :
                    createNullStore(serverId);
                    break;
                default :
                    // For example a log type of 7 yields the message Invalid log type 7.
                    throw new CoordinatorCreationException(new StringBuffer()
                            .append("Invalid log type ")
                            .append(configuration.getLogType()).toString());
            }
        }

        private void createNullStore(String serverId) {
            m_store = new NullStore(serverId);
        }

        private void createMultiFileStore(MiddleTierCoordinatorConfiguration configuration,
                                          String serverId) 
        throws CoordinatorCreationException 
        {
            try {
                m_store = new MultiFileStore(configuration, serverId);
            } catch(Store.StoreException e) {
                throwCreationException(e, new StringBuffer()
                                                    .append("Could not create the file store : ")
                                                    .append(e.getMessage()).toString());
            }
        }

        private void createDatabaseStore(MiddleTierCoordinatorConfiguration configuration,
                                         String serverId, Context ctx) throws CoordinatorCreationException
        {
            try {
                m_store = new DatabaseStore(configuration, ctx, serverId);
            } catch (Store.StoreException e) {
                throwCreationException( e, "Could not create the database store" );
            }
        }

        /**
         * Keeps the store failure as the cause so its stack trace survives the wrapping; the
         * method always throws.
         */
        private void throwCreationException(Exception e, String message) throws CoordinatorCreationException {
            CoordinatorCreationException ce = new CoordinatorCreationException(message);
            ce.initCause(e);
            throw ce;
        }

        public TwoPhaseCommitProvider createCommitCoordinator(ApplicationServerTransaction tx)
                throws CoordinatorCreationException
        {
            // The same store and retry count are shared by every engine, while the transaction id
            // and the recoverability flag come from each transaction.
            return new TwoPhaseCommitEngine(tx.getXid(), m_store, null,
                m_retryCount, tx.isParticipantRecoverable() );
        }
        
        public Store getStore() {
            return m_store;
        }
    }
    
    /**
     * Keeps no log of its own; the null store exists so that getStore gives callers a non-null
     * store.
     */
    private class InDbConcreteFactory implements ConcreteCommitCoordinatorFactory {
        private Store m_store;
        private String m_jndiLocation;
        private String m_userName;
        private String m_password;
        
        private InDbConcreteFactory(InDbCoordinatorConfiguration config, String serverId) {
            m_store = new NullStore(serverId);
            m_jndiLocation = config.getLocation();
            m_userName = config.getUserName();
            m_password = config.getPassword();
        }
        
        public TwoPhaseCommitProvider createCommitCoordinator(ApplicationServerTransaction tx) 
            throws CoordinatorCreationException 
        {
            OracleTwoPhaseCommitDriver coord = new OracleTwoPhaseCommitDriver();
            coord.setJndiName(m_jndiLocation);
            // Credentials are applied only as a pair; if either one is null the driver gets
            // neither.
            if(m_userName != null && m_password != null) {
                coord.setUserName(m_userName);
                coord.setPassword(m_password);
            }
            coord.setTransactionHandle(tx);
            return coord;
        }
        
        public Store getStore() {
            return m_store;
        }
    }
    
    /**
     * The strategy the constructor selects; each implementation owns the store that getStore
     * returns.
     */
    private interface ConcreteCommitCoordinatorFactory {
        TwoPhaseCommitProvider createCommitCoordinator(ApplicationServerTransaction tx) 
            throws CoordinatorCreationException;
        Store getStore();
    }
}
