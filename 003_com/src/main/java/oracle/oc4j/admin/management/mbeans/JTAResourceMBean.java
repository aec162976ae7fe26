package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.InvalidConfigurationException;

import javax.transaction.SystemException;
import javax.transaction.xa.Xid;

import oracle.j2ee.transaction.TransactionDetail;
import oracle.j2ee.transaction.TransactionManagerConfigurationDetail;
import oracle.oc4j.admin.management.mbeans.proxies.JTAResourceMBeanProxy;

/**
 * Provides operations to query and control the behavior of the JTA
 * transaction manager.
 *
 * @see javax.transaction.Transaction
 * @see javax.transaction.TransactionManager
 */

public interface JTAResourceMBean extends JTAResourceMBeanProxy,
       J2EEResource {

  /**
   * Return an array of transaction Xids in doubt.
   * @return an array of in doubt Xids.
   */
  public Xid[] getinDoubtXids();

  /**
   * Return an array of active Xids.
   * @return array of active Xids.
   */
  public Xid[] getactiveXids();

  /**
   * Set the rollback only flag on the specified transaction
   * @param xid The specified Xid for setting rollback only.
   */
  public void setRollbackOnly(Xid xid) throws SystemException,
                                                  IllegalStateException;

  /**
   * Rollback the specified transaction.
   * @param xid  specified Xid for rollback.
   */
  public void rollbackTransaction(Xid xid)
                          throws SystemException, IllegalStateException;

  /**
   * Roll back heuristically the specified transaction.
   * @param xid specified Xid for heuristic rollback.
   */
  public void heuristicRollback(Xid xid) throws SystemException,
                                                  IllegalStateException;

  /**
   * Commit heuristically the specified transaction.
   * @param xid specified Xid for heuristic commit of transaction.
   */
  public void heuristicCommit(Xid xid) throws SystemException,
                                                  IllegalStateException;

  /**
   * Return an array of committed Xids
   * @return array of committed Xids.
   */
  public Xid[] getheuristicCommittedXids();

  /**
   * Return an array of rolled back Xids.
   * @return array of rolled back Xids.
   */
  public Xid[] getheuristicRolledbackXids();

  /**
   * Return an array containing detail of the current transaction for every
   * active transaction.
   * @return array of TransactionDetails.
   * @see oracle.j2ee.transaction.TransactionDetail
   */
  public TransactionDetail[] getcurrentTransactionDetail();

  /**
   * Set the default transaction timeout value.
   * @param tminterval The new interval used as the default timeout value.
   */
  public void settransactionTimeout(int tminterval) throws
                                                         InvalidConfigurationException;

  /**
   * Get the default transaction timeout value.
   * @return the current transaction timeout interval.
   */
  public int gettransactionTimeout();

  /**
   * Configure the transaction coordinator.
   * @param coordinator The coordinator.
   * @param host The host name on which the coordinator is running.
   * @param port The port at which the coordinator is listening.
   * @param realm The transaction realm.
   * @param description The transaction realm description.
   * @param idleTimeout The idle timeout.
   */
  public void configureCoordinator(String coordinator,
                                   String host, String port,
                                                         String realm,
                                                         String description, int idleTimeout) throws
                                                         InvalidConfigurationException;

  /**
   * Configure the XA file logging implementation with the
   * specified parameters.
   * @param maxCachedConnections the maximum number of cached connections.
   * @param inMemoryBufferLimit the in memory buffer limit.
   * @param diskSyncInterval The disk sync interval for the file logging implementation.
   */
  public void configureFileLoggingPerformance(int maxCachedConnections,
                                                         int inMemoryBufferLimit,
                                                         int diskSyncInterval) throws
                                                         InvalidConfigurationException;

  /**
   * Configure the XA database logging implementation with the
   * specified parameters.
   * @param maxCachedXAs the maximum number of cached XA records.
   * @param memoryLimit the in memory buffer limit.
   * @param syncInterval The sync interval for the database implementation.
   */
  public void configureDatabaseLoggingPerformance(int maxCachedXAs,
                                                         int memoryLimit,
                                                         int syncInterval) throws
                                                         InvalidConfigurationException;

  /**
   * Return the configuration attributes of this transaction manager.
   * @return a TransactionManagerConfigurationDetail holding the
   * transaction manager configuration.
   * @see oracle.j2ee.transaction.TransactionManagerConfigurationDetail
   */
  public TransactionManagerConfigurationDetail gettransactionManagerConfigurationDetail()
                                                                         throws
                                                         InvalidConfigurationException;

  /**
   * Clear the transaction manager statistics.
   */
  public void clearStats();
  
  /**
   * Set the maximum number of open JTA transactions
   * @param maxConcurrentTransactions The maximum number of concurrent JTA
   * transactions which may be open.
   */
  public void setmaxConcurrentTransactions(int maxConcurrentTransactions) throws 
                                                                       InvalidConfigurationException;
  
  /**
   * Paired with setmaxConcurrentTransactions; lowercase names follow the attribute naming of the
   * other getters.
   */
  public int getmaxConcurrentTransactions();
  
  
  /**
   * Adds a threshold event for the named resource, with low and high bounds given as ints.
   */
  public void addThresholdEvent(String resource, int lowThreshold, int highThreshold) throws InvalidConfigurationException;
  public void removeThresholdEvent(String resource) throws InvalidConfigurationException;
}
