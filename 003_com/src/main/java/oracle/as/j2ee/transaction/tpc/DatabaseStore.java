package oracle.as.j2ee.transaction.tpc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.MiddleTierCoordinatorConfiguration;
import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.j2ee.transaction.TransactionMessages;
import oracle.jdbc.pool.OracleDataSource;
import oracle.oc4j.sql.ManagedDataSource;

/**
 * Implementation of database repository. 
 * Separate connections are maintained for inserts, state updates
 * and deletes, each written by a background batch writer.
 * A single Connection is used for recovery.
 * 
 */
public class DatabaseStore extends Store
{
  // ----------------- DATA ----------------- //
  
  /** Maintained for notes on transactions - i.e. insert */
  DatabaseStoreConnection m_noteTransactionConnection;
  
  /** Maintained for notes on state of transaction - i.e. updates */
  DatabaseStoreConnection m_noteStateConnection;
  
  /** Maintained for notes on forgetting a transaction - i.e. deletes */
  DatabaseStoreConnection m_noteForgetConnection;

  /** Maintained for recovery */
  Connection m_noteRecoverConnection;
  
  // Prepared statements used across calls
  // We have a different connection and hence different prepared
  // statements for :
  //   a) transaction - branch inserts
  //   b) transaction updates
  //   c) transaction deletes
 
  private PreparedStatement m_txInsertStmt;
  private PreparedStatement m_branchInsertStmt;

  private PreparedStatement m_txUpdateStmt;

  private PreparedStatement m_txDeleteStmt;
    
  // These are the statements used for recovery
  private PreparedStatement m_txSelectTxForInstanceStmt;
  private PreparedStatement m_selectBranchesForXidStmt;
  private PreparedStatement m_selectForXidStmt;
   
  // Lookup name for datasource
  private String m_lookupName;
   
  // Context for datasource lookup
  private Context m_context;
  
  // Username and password for database connection, from configuration
  private String m_userName;
  private String m_passWord;
  
  // Stored in place of an empty branch qualifier. It is one byte longer
  // than the maximum branch qualifier length of 64 bytes and has a 1 in
  // element 64, so it can never equal a real branch qualifier.
  private static final byte[] NULL_BRANCH_QUAL = new byte[64+1];
  static 
  {
    Arrays.fill(NULL_BRANCH_QUAL, (byte)0);
    NULL_BRANCH_QUAL[64] = (byte)1;
  }
  
  // Wait-timeout for inserting transaction branch - 30 seconds
  // Can be overridden via the system property transaction.databasestore.maxwait
  private long m_waitTimeout = new Integer(System.getProperty("transaction.databasestore.maxwait","30000")).intValue();
  
  // Database columns
  private static final String BRANCHQUAL = "BRANCHQUAL";
  private static final String TID = "TID";
  private static final String STATE = "STATE";
  private static final String JNDINAME = "JNDINAME";
  private static final String ARG = "ARG";
  private static final String PARENTREF_PROTOCOL = "PARENTREF_PROTOCOL";
  private static final String PARENTREF_ENDPOINT = "PARENTREF_ENDPOINT";
  private static final String FORMATID = "FORMATID";

  // ----------------- SQL STATEMENTS ----------------- //

  
  private static final String INSERT_INTO_OC4J_TX = "INSERT INTO OC4J_TRANSACTION ( " + 
   TID + ", " + FORMATID + ", " + BRANCHQUAL + ", " + STATE + ", " + 
   PARENTREF_PROTOCOL + ", " + PARENTREF_ENDPOINT  + ", INSTANCE" + " ) " + 
   "VALUES ( ?, ?, ?, ?, ?, ?, ? )";
   
  private static final String INSERT_INTO_OC4J_BRANCH = "INSERT INTO OC4J_BRANCH ( " + 
   TID + ", " + FORMATID + ", " + "PARENTBRANCHQUAL" + ", " + BRANCHQUAL + ", " + JNDINAME + ", " + ARG + " ) " + 
   "VALUES ( ?, ?, ?, ?, ?, ? )";
   
   
  private static final String UPDATE_OC4J_TX = "UPDATE OC4J_TRANSACTION SET " +  STATE + " = ? " +
    " WHERE " + TID + " = ? AND " + FORMATID + "=? AND " +
    BRANCHQUAL + " = ?";
    
  private static final String DELETE_FROM_OC4J_TX = "DELETE FROM OC4J_TRANSACTION WHERE " +
    TID + " = ? AND " + FORMATID + " = ? AND " + BRANCHQUAL + " = ?";

  private static final String SELECT_TX_WHERE_INSTANCE = 
    "SELECT " + TID + ", " + FORMATID + ", " + BRANCHQUAL + ", " + STATE + ", " + 
   PARENTREF_PROTOCOL + ", " + PARENTREF_ENDPOINT + 
   " FROM OC4J_TRANSACTION WHERE INSTANCE = ? ";     
      
  private static final String SELECT_BRANCH_WHERE_TID = "SELECT * FROM OC4J_BRANCH" +
    " WHERE " + TID + " = ? AND " + FORMATID + " = ? AND " + "PARENTBRANCHQUAL" + " = ?";

  // The global transaction id alone may not identify a transaction,
  // so the format id and branch qualifier are matched as well
  private static final String SELECT_TX_WHERE_TID = "SELECT " +
    PARENTREF_PROTOCOL + ", " + PARENTREF_ENDPOINT + ", " + STATE + ", INSTANCE" +
    " FROM OC4J_TRANSACTION WHERE " + TID + " =  ?" + " AND " + FORMATID + " = ?" + " AND " + BRANCHQUAL + " = ?";
    
  // -------------------------------------------------------- //
  
  // The background writers - separate for transactions, state and forget
  // Background writer responsible for notifying concurrent transactions
  // batched together upon write completion
  
  private DatabaseStoreBatchWriter m_batchTransactionWriter;
  private DatabaseStoreBatchWriter m_batchStateWriter;
  private DatabaseStoreBatchWriter m_batchForgetWriter;
  
  // Server id for update
  private String m_offlineUpdateServerId;

  // ----------------- CONSTRUCTORS ----------------- //
  
  /** Constructs the database store 
   */
  public DatabaseStore(MiddleTierCoordinatorConfiguration config, Context ctx, String serverId) throws StoreException
  {
    super(serverId);
    
    m_context = ctx;
    m_lookupName = config.getLocation();
    m_userName = config.getUserName();
    m_passWord = config.getPassword();

    // Order matters here: the connections must exist before the batch writers are created, because
    // each writer is built on one of them.
    DataSource ds = getValidDataSource();
    setConnsAndStmts(ds);
    createAndLaunchBatchWriterThread(config);
  }
  
  /** Constructs the database store for offline recovery.
   *@param location is the jdbc URL 
   *@param username database user name
   *@param password for database connection
   *@throws SQLException upon failed creation of a connection
   */
  public DatabaseStore(String location, String username, String password) 
    throws SQLException
  {
    // This offline store has no batch writers and no insert, update or delete connections. Only
    // the recovery connection and its statements exist, so only the recover methods can be used on
    // it, besides noteOffline and shutdown.
    super("*");

    // Since this is offline update also, initialize value to *
    m_offlineUpdateServerId = "*";

    // Register the Oracle JDBC driver for the offline connection
    DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());

    m_noteRecoverConnection = DriverManager.getConnection(location, username, password);
    // Create this localized to the connection
    createRecoverStmts();
 }
  
  /** 
   * Stomp over server id for the purposes of offline recovery 
   * @param updateServerId the server id to set
   */
  /*package*/ void setServerId(String updateServerId)
  {
      m_offlineUpdateServerId = updateServerId;
  }

  /** The server id that must have transactions recovered
   *  @return the server id
   */
  /*package*/ String serverId()
  {
      // Only the offline constructor or setServerId sets the override. Online stores fall back to
      // the id given to Store.
      if (m_offlineUpdateServerId == null)
      {
          return super.serverId();

      } else
      {
          return m_offlineUpdateServerId;
      }
  }
  

  /** Create the background thread that is responsible for notifying concurrent
   * transactions both batched and singly after performing the write
   */
  /*package*/ void createAndLaunchBatchWriterThread(MiddleTierCoordinatorConfiguration config)
  {
    // The batch transaction writer 
     m_batchTransactionWriter = new DatabaseStoreBatchWriter(m_noteTransactionConnection, 
                                                             config.getBatchCreateInterval());
     Thread transactionWriterThread = new Thread(m_batchTransactionWriter, 
                                "2PC_DatabaseStoreBatchTransactionWriterThread");
     // These are daemon threads, so they do not keep the JVM alive. A pending batch can be lost at
     // exit unless shutdown runs first.
     transactionWriterThread.setDaemon(true);
     transactionWriterThread.start();
     
     // The batch state writer
     
     m_batchStateWriter = new DatabaseStoreBatchWriter(m_noteStateConnection,
                                                       config.getBatchStateInterval());
     // The state writer flushes on the batch state interval from the configuration, independently
     // of the insert writer. A state update can therefore reach the database only after its insert
     // has been flushed by the other thread.
     Thread stateWriterThread = new Thread(m_batchStateWriter, 
                                 "2PC_DatabaseStoreBatchStateWriterThread");
     stateWriterThread.setDaemon(true);
     stateWriterThread.start();
     
     // The forget writer
     m_batchForgetWriter = new DatabaseStoreBatchWriter(m_noteForgetConnection,
                                                       config.getBatchPurgeInterval());
     Thread forgetWriterThread = new Thread(m_batchForgetWriter, 
                                 "2PC_DatabaseStoreBatchForgetWriterThread");
     forgetWriterThread.setDaemon(true);
     forgetWriterThread.start();
  }

  /** How long to wait for (in ms) when inserting or updating the record
   */
  /*package*/ long getWaitTimeout()
  {
    return m_waitTimeout;
  }
  
 /** This store is durable
  * @see oracle.as.j2ee.transaction.tpc.Store#providesDurability()
  */     
  /*package*/boolean providesDurability()
  {
    return true;
  }


    // ----------------- METHODS ----------------- //


  /** Obtains the data source as per parameters passed in
   */
  private DataSource getValidDataSource() throws StoreException
  {
    DataSource dataSource;
    
    if(getLogLocation() == null)
    {
      throw new StoreException("Lookup name not set");
    }
    
    try
    {
      dataSource = (DataSource)m_context.lookup(getLogLocation());
    } catch(NamingException ne)
    {
      StoreException se = new StoreException("Datasource lookup failed for " + getLogLocation());
      se.initCause(ne);
      throw se;
    }
    
    // Connections are held for the store's lifetime, so the data source must be an Oracle native
    // data source. A managed data source is rejected. Anything that is not an OracleDataSource is
    // also rejected.
    if(dataSource instanceof ManagedDataSource)
    {
      throw new StoreException("Datasource specified for transaction logging must be " + 
       "an Oracle native-data-source, not a managed-data-source : " +  getLogLocation());
    }
    
    if(!(dataSource instanceof OracleDataSource))
    {
      throw new StoreException("Datasource specified for transaction logging is " + 
      "a native-data-source :  but is not an Oracle datasource : " + getLogLocation());
    }
    
    return dataSource;
    
  }
    
    
  /** Sets up the connections and statements associated with this store
   * using the passed in datasource
   *@throws StoreException
   */
  /*package*/ void setConnsAndStmts(DataSource ds) throws StoreException
  {
    try
    {
      // Set up the transaction/branch connection and prepared statements
      m_noteTransactionConnection = new DatabaseStoreConnection(getConnection(ds), "note transaction");  
      TransactionMessages.finer("Database store : note transaction connection created");
      m_txInsertStmt = m_noteTransactionConnection.prepareStatement(INSERT_INTO_OC4J_TX);
      m_branchInsertStmt = m_noteTransactionConnection.prepareStatement(INSERT_INTO_OC4J_BRANCH);
    
      // Set up the state connection and statement
      m_noteStateConnection = new DatabaseStoreConnection(getConnection(ds), "note state");  
      TransactionMessages.finer("Database store : note state connection created");
      m_txUpdateStmt = m_noteStateConnection.prepareStatement(UPDATE_OC4J_TX);      

      // Set up the forget connection and statement
      m_noteForgetConnection = new DatabaseStoreConnection(getConnection(ds), "note forget"); 
      TransactionMessages.finer("Database store : note forget connection created"); 
      m_txDeleteStmt = m_noteForgetConnection.prepareStatement(DELETE_FROM_OC4J_TX);

      // Recovery gets a plain connection of its own, separate from the three batch-written ones,
      // so its queries never run on a connection that a writer is flushing.
      m_noteRecoverConnection = getConnection(ds);
      TransactionMessages.finer("Database store : note recover connection created");

      // Update local db connection and statements for recovery
      createRecoverStmts();
        
     } catch(SQLException sqle)
     {
       StoreException se = new StoreException("Initialization of connections for database store failed for " + getLogLocation());
       se.initCause(sqle);
       throw se;
     }
  }

  /** Create all prepared statements over m_noteRecoverConnection.
   * The prepared statements are specifically used for recovery
  */
  private void createRecoverStmts() throws SQLException
  {
    m_txSelectTxForInstanceStmt = m_noteRecoverConnection.prepareStatement(SELECT_TX_WHERE_INSTANCE);
    m_selectBranchesForXidStmt = m_noteRecoverConnection.prepareStatement(SELECT_BRANCH_WHERE_TID);
    m_selectForXidStmt = m_noteRecoverConnection.prepareStatement(SELECT_TX_WHERE_TID);
  }


  /** Obtains a connection from the datasource, if connection parameters
   * have been set, the username, password are used to obtain a connection
   *@return Connection a new connection to the database
   */
  private Connection getConnection(DataSource ds) throws SQLException, StoreException
  {
    Connection tempConn;
    
    // An empty or null user name falls back to the no-argument getConnection, which uses the data
    // source's own credentials.
    if(m_userName != null && !m_userName.equals(""))
    {
      return ds.getConnection(m_userName, m_passWord);  
    }
    
    tempConn = ds.getConnection();
    
    // A null connection from the data source is turned into a StoreException instead of failing
    // later on prepareStatement.
    if(tempConn != null)
    {
      return tempConn;
    }
    
    throw new StoreException("Failed to create database store as connection " + 
    		"was null.");
  }
  
  /** Get datasource lookup name
   * @see oracle.as.j2ee.transaction.tpc.Store#getLogLocation()
   */
  public String getLogLocation()
  {
    return m_lookupName;
  }
     
  /** Note the transaction
   * The insert is added to the batch of the background writer
   * and this waits until the writer has performed the write
   * or the wait timeout has elapsed.
   * @see oracle.as.j2ee.transaction.tpc.Store#noteTransaction(oracle.as.j2ee.transaction.tpc.GlobalTransaction, int)
   */                         
 protected void noteTransaction(GlobalTransaction transaction, int newState) 
  throws StoreException
 {         
   try
   {                                                                              
     // Notify the thread batching the transaction insert
     synchronized(m_noteTransactionConnection)                                               
     {  
       // Set all params on prepared statement for the tx and all branches via batch                                                                     
       insertTransaction(transaction, newState);             
       m_noteTransactionConnection.setWorkConducted(true);                      
       
       try
       {  
            long timeBeforeWaiting = System.currentTimeMillis();
            // wait releases the monitor, which lets the batch writer acquire it, execute the
            // batched statements and notify. The parameters and addBatch must be set while the
            // monitor is held, so the writer never runs a half-filled batch. The setWorkConducted
            // flag is set before waiting so the writer knows there is work to flush.
            m_noteTransactionConnection.wait(m_waitTimeout);

            // wait returns either when the batch writer notifies this monitor or when the timeout
            // runs out, and the two cases cannot be told apart directly. A full elapsed interval
            // is therefore treated as a timeout. With the default 30000 ms, a wakeup at 30000 ms
            // or later fails.
            if(System.currentTimeMillis() >= timeBeforeWaiting + m_waitTimeout)
            {
                 throw new StoreException("Timed-out while waiting for transaction entry to " + 
                                          "be inserted, see log for details");

            }                                           
       } catch(InterruptedException ie)
       {
         StoreException se = new StoreException("Interrupted while waiting for transaction entry to be inserted");
         se.initCause(ie);
         throw se;
       }                                                              
     }
   
   } catch(SQLException se)
   {          
       StoreException storeexc = new StoreException("Cannot insert transaction due to SQLException : " + se);
       storeexc.initCause(se);
       throw storeexc;
   }                                       
 }
 
 
 private void insertTransaction(GlobalTransaction transaction, int newState) 
  throws SQLException, StoreException
 {
   m_txInsertStmt.setBytes(1, transaction.getXid().getGlobalTransactionId());
   m_txInsertStmt.setInt(2, transaction.getXid().getFormatId());
   // An empty branch qualifier is stored as NULL_BRANCH_QUAL
   // and mapped back when reading from the database
   m_txInsertStmt.setBytes(3, mediateNullInXid(transaction.getXid().getBranchQualifier()));
   m_txInsertStmt.setInt(4, newState);   
   ParentReference pref = transaction.getParentReference();
   m_txInsertStmt.setString(5, (pref == null) ? null : pref.getProtocol());
   m_txInsertStmt.setString(6, (pref == null) ? null : pref.getEndpoint());
   m_txInsertStmt.setString(7, serverId());
   m_txInsertStmt.addBatch();
   
   noteBranches(transaction);
 }
 
 private void noteBranches(GlobalTransaction transaction) throws StoreException
 {
   try
   {
     // Shove in all branches associated with the transaction
     // in a batch
     for(int xBranch=0; xBranch<transaction.numberOfBranches(); xBranch++)
     {
        setBranchInsertStatement(transaction.getBranch(xBranch));
        m_branchInsertStmt.addBatch();
     }

   } catch(SQLException se)
   {
     // Any SQLException while adding branches to the batch is rethrown as a StoreException. That
     // makes the noteTransaction caller fail before waiting.
     StoreException storeexc = new StoreException("Cannot writeParentReference managers");
     storeexc.initCause(se);
     throw storeexc;
   }
 }
 
 private void setBranchInsertStatement(Branch branch) 
  throws SQLException, StoreException
 {
    RMId rmId = branch.getRmId();
     
    // The RM id is validated before any parameter is set, so a rejected branch leaves no partial
    // row in the batch.
    validateRMId(rmId, branch);

    m_branchInsertStmt.setBytes(1, branch.getXid().getGlobalTransactionId());
    m_branchInsertStmt.setInt(2, branch.getXid().getFormatId());
    // An empty parent branch qualifier is stored as NULL_BRANCH_QUAL
    m_branchInsertStmt.setBytes(3, mediateNullInXid(branch.getTransaction().getXid().getBranchQualifier()));
    // The branch's own qualifier is stored as is, without mediation. Only the parent qualifier in
    // column 3 is mediated, and that column is what the branch select matches on.
    m_branchInsertStmt.setBytes(4, branch.getXid().getBranchQualifier());
    m_branchInsertStmt.setString(5, rmId.getRMFactoryJndiLocation().getJndiLocation());
    m_branchInsertStmt.setString(6, rmId.getRMFactoryArg());
 }
   
 /** Note the state of the transaction
   *@see oracle.as.j2ee.transaction.tpc.Store#noteState(oracle.as.j2ee.transaction.tpc.GlobalTransaction, int)
   */
  public void noteState(GlobalTransaction transaction, int state) throws StoreException
  {

    try
    {
      synchronized(m_noteStateConnection)
      {
        updateTransaction(transaction, state);
        m_noteStateConnection.setWorkConducted(true);
        
        try
        {

          long timeBeforeWaiting = System.currentTimeMillis();
          m_noteStateConnection.wait(m_waitTimeout);

          // This check uses a strict greater-than, while the insert path uses >=. A notify that
          // arrives at exactly the timeout counts as success here.
          if(System.currentTimeMillis() > timeBeforeWaiting + m_waitTimeout)
          {
             throw new StoreException("Timed-out while waiting for transaction state to " +
                "be updated, see log for details");
            
          }                                   
        } catch(InterruptedException ie)
        {
          StoreException storeexc = new StoreException("Interrupted while waiting for " + 
                  "transaction state to be updated");
          storeexc.initCause(ie);
          throw storeexc;
        }
      }
      
    } catch(SQLException se)
    {
      StoreException storeexc = new StoreException("Could not find transaction log for " 
                            + transaction);
      storeexc.initCause(se);
      throw storeexc;
    }
  }

  private void updateTransaction(GlobalTransaction transaction, int state) throws SQLException
  {

    m_txUpdateStmt.setInt(1, state);
    m_txUpdateStmt.setBytes(2, transaction.getXid().getGlobalTransactionId());
    m_txUpdateStmt.setInt(3, transaction.getXid().getFormatId());
    m_txUpdateStmt.setBytes(4, mediateNullInXid(transaction.getXid().getBranchQualifier()));
    m_txUpdateStmt.addBatch();
 
  }
 
  /** Forget the transaction
   * @see oracle.as.j2ee.transaction.tpc.Store#noteForget(oracle.as.j2ee.transaction.tpc.GlobalTransaction)
   */
  public void noteForget(GlobalTransaction transaction) throws StoreException
  {
    try
    {
      synchronized(m_noteForgetConnection)
      {
        // No wait follows the delete. The caller returns once the delete is batched, and the
        // forget writer executes it on its own interval, so the delete is not yet durable when
        // this method returns.
        deleteTransaction(transaction);
        m_noteForgetConnection.setWorkConducted(true);
      }
      
    } catch(SQLException se)
    {
      StoreException storeexc = new StoreException("Database error deleting " + transaction);
      storeexc.initCause(se);
      throw storeexc;
    }
  }
  
  private void deleteTransaction(GlobalTransaction transaction) throws SQLException
  {
    m_txDeleteStmt.setBytes(1, transaction.getXid().getGlobalTransactionId());
    m_txDeleteStmt.setInt(2, transaction.getXid().getFormatId());
    m_txDeleteStmt.setBytes(3, mediateNullInXid(transaction.getXid().getBranchQualifier()));
    m_txDeleteStmt.addBatch();
  }
   
  /**
   * @see oracle.as.j2ee.transaction.tpc.Store#toString()
   */
  public String toString()
  {
    return "Database Store using " + getLogLocation();
  }
  
  /** Recover in-flight transaction for an instance
   * @see oracle.as.j2ee.transaction.tpc.Store#recover()
   */
  public List recover() throws StoreException
  {
     LinkedList list;

     // All recovery statements share one connection and one set of prepared statements. Holding
     // its monitor keeps concurrent recover calls from overwriting each other's parameters.
     synchronized (m_noteRecoverConnection)
     {
       list = new LinkedList();
       
       try
       {
          m_txSelectTxForInstanceStmt.setString(1, serverId());
          ResultSet results = m_txSelectTxForInstanceStmt.executeQuery();

          while(results.next())
          {
            // buildBranchesForRecovery runs a second statement on the same connection while this
            // result set is still open. The driver must allow that.
            GlobalTransaction tx = createGlobalTransaction(results);
 
            // Fill out branches for transactions recovered
            buildBranchesForRecovery(tx);
            list.add(tx);
          }
       } catch(SQLException sqe)
       {
            StoreException se = new StoreException("Database error during recover");
            se.initCause(sqe);
            throw se;
       }
     }

     return list;
  }

  /** Recovers a single record for a given XID
  */
  public GlobalTransaction recover(Xid xid) throws StoreException
  {
    synchronized (m_noteRecoverConnection)
    {
      try
      {
          // recover from the local db connection
          ResultSet results = executeRecoveryQuery(xid);

          // A missing row is reported as an exception, never as null.
          if(!results.next())
          {
             // Transaction not found in the database
             throw new StoreException("Transaction unknown");
          }

          // For offline update, the server id is stamped with the instance that
          // owned this transaction while it was online
          if (m_offlineUpdateServerId != null)
          {
            // For offline recovery, the owning instance is taken from the row found. Later calls
            // to serverId() then return that instance instead of "*".
            setServerId(results.getString("INSTANCE"));
          }
             
          GlobalTransaction tx = 
            new GlobalTransaction(this, xid, results.getInt(STATE),
                                  getParentReference(results)); 

          buildBranchesForRecovery(tx);
          return tx;

      } catch(SQLException sqe)
      {
         StoreException se = new StoreException("Error in recovery");
         se.initCause(sqe);
         throw se;         
      }
    }
  }

  private ParentReference getParentReference(ResultSet results)
   throws SQLException
  {
    String parentrefProtocol = results.getString(PARENTREF_PROTOCOL);

    // A null protocol means the transaction had no parent reference when it was inserted. In that
    // case the endpoint is ignored.
    return (parentrefProtocol != null) ?
        new ParentReference(parentrefProtocol, 
                            results.getString(PARENTREF_ENDPOINT)) : null;

  }
  
  private ResultSet executeRecoveryQuery(Xid xid)
    throws SQLException
  {
    m_selectForXidStmt.setBytes(1, xid.getGlobalTransactionId());
    m_selectForXidStmt.setInt(2, xid.getFormatId());
    m_selectForXidStmt.setBytes(3, mediateNullInXid(xid.getBranchQualifier()));
    return m_selectForXidStmt.executeQuery();
  }
   
  /** Adds the branches stored for the transaction to it
   */
  private void buildBranchesForRecovery(GlobalTransaction transaction) 
   throws SQLException
  {
    m_selectBranchesForXidStmt.setBytes(1, transaction.getXid().getGlobalTransactionId());
    m_selectBranchesForXidStmt.setInt(2, transaction.getXid().getFormatId());
    // The parent branch qualifier is stored in its mediated form
    m_selectBranchesForXidStmt.setBytes(3, mediateNullInXid(transaction.getXid().getBranchQualifier()));
    ResultSet results = m_selectBranchesForXidStmt.executeQuery();    

    while(results.next())
     {
      // A recovered branch carries the parent's global transaction id, its stored format id and
      // the unmediated branch qualifier. The first argument is null and the last is 0 for every
      // recovered branch.
      transaction.addBranch(
          null,
          // null is mediated
          new NormalXid(transaction.getXid().getGlobalTransactionId(), 
                     results.getInt(FORMATID), mediateNullInDatabase(results.getBytes(BRANCHQUAL))),
          new RecoveredRMId(results.getString(JNDINAME), results.getString(ARG)), 
          0);
      }
  }

  private GlobalTransaction createGlobalTransaction(ResultSet results) 
    throws SQLException
  {
     byte[] tid = results.getBytes(TID);
     int formatId = results.getInt(FORMATID);
     byte[] branchQualifier = mediateNullInDatabase(results.getBytes(BRANCHQUAL));
     int state =  results.getInt(STATE);
    
     GlobalTransaction tx = new GlobalTransaction(this, new NormalXid(tid, formatId, branchQualifier)); 

     tx.setTransactionState(state);

     // Fill out parent reference
     ParentReference parentRef = getParentReference(results);
     tx.setParentReference(parentRef);     
  
     return tx;
    }
  
  /** Note : an empty branch qualifier is replaced by NULL_BRANCH_QUAL
   * before being written to the database.
   */
  private byte[] mediateNullInXid(byte[] temp)
  {
    // An empty branch qualifier is written as the 65-byte marker, so a lookup on an empty
    // qualifier uses the same key as the insert. Every insert, update, delete and select that keys
    // on the branch qualifier must pass through this method, or rows written with an empty
    // qualifier will not be found. A null qualifier would throw a NullPointerException here.
    if(temp.length == 0)
    {
        return NULL_BRANCH_QUAL;
    } else
    {
        return temp;
    }
  }

  /** Maps NULL_BRANCH_QUAL read from the database back to an empty
   * branch qualifier
   */
  private byte[] mediateNullInDatabase(byte[] qual)
  {
    // Recognises the stored marker by length 65 and a 1 in element 64. A real branch qualifier is
    // at most 64 bytes, so it never matches here and is returned unchanged.
    if(qual.length == 64+1 && qual[64] == 1)
    {
        return new byte[0];
    } else
    {
        return qual;
    }
  }

  /** Offline update of a store made by the offline constructor: sets the transaction's state
   * or, with forget, deletes it, at once on the recovery connection.
   */
  /*package*/ void noteOffline(GlobalTransaction transaction, int state, boolean forget) throws SQLException
  {
    Xid xid = transaction.getXid();
    PreparedStatement stmt = m_noteRecoverConnection.prepareStatement(forget ? DELETE_FROM_OC4J_TX : UPDATE_OC4J_TX);
    try
    {
      int i = 1;
      if (!forget)
        stmt.setInt(i++, state);
      stmt.setBytes(i++, xid.getGlobalTransactionId());
      stmt.setInt(i++, xid.getFormatId());
      stmt.setBytes(i, mediateNullInXid(xid.getBranchQualifier()));
      stmt.executeUpdate();
      if (!m_noteRecoverConnection.getAutoCommit())
        m_noteRecoverConnection.commit();
    } finally
    {
      stmt.close();
    }
  }

   /** Shutsdown the store.
    * The background batch writers are cancelled
    * and all connections are closed.
    */    
   public boolean shutdown()
   {
     try
     {
       // Cancel all batch writer threads
       TransactionMessages.finer("Shutting down database store");

       // The writers are cancelled before the connections are closed, so a writer is not left
       // flushing on a closed connection. Any SQLException stops the remaining closes and makes
       // shutdown return false.
       if (m_batchTransactionWriter != null) m_batchTransactionWriter.cancel();
       if (m_batchStateWriter != null) m_batchStateWriter.cancel();
       if (m_batchForgetWriter != null) m_batchForgetWriter.cancel();
       
       // Close all connections externally
       if(m_noteTransactionConnection != null)
       {
          m_noteTransactionConnection.close();
          TransactionMessages.finer("Shutting down database store : closed note transaction connection");
       }
       
       if(m_noteStateConnection != null)
       {
          m_noteStateConnection.close();
          TransactionMessages.finer("Shutting down database store : closed note state connection");    
       }
         
       if(m_noteForgetConnection != null)
       {
         m_noteForgetConnection.close();  
         TransactionMessages.finer("Shutting down database store : closed note forget connection");
       }
       
       if(m_noteRecoverConnection != null)
       {
         m_noteRecoverConnection.close(); 
         TransactionMessages.finer("Shutting down database store : closed note recover connection");
       }
       
       return true;

     } catch(SQLException sqlException)
     {
       TransactionMessages.warning("SQLException while shutting down database store : " + sqlException);
       return false;
     }

   }

}
