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
   * @param coordinatorType The commit coordinator type.
   * @param logType Where the logs are stored: "file" or "database".
   * @param logLocation The log location.
   * @param userName The user name.
   * @param password The password.
   * @param retryCount The retry count.
   */
  public void configureCoordinator(String coordinatorType,
                                   String logType, String logLocation,
                                                         String userName,
                                                         String password, int retryCount) throws
                                                         InvalidConfigurationException;

  /**
   * Configure the XA file logging implementation with the
   * specified parameters.
   * @param minPoolSize the minimum pool size.
   * @param maxOpenFiles the maximum number of open files.
   * @param oldFileReleaseSize the old file release size.
   */
  public void configureFileLoggingPerformance(int minPoolSize,
                                                         int maxOpenFiles,
                                                         int oldFileReleaseSize) throws
                                                         InvalidConfigurationException;

  /**
   * Configure the XA database logging implementation with the
   * specified parameters.
   * @param batchCreateInterval the batch create interval.
   * @param batchStateInterval the batch state interval.
   * @param batchPurgeInterval the batch purge interval.
   */
  public void configureDatabaseLoggingPerformance(int batchCreateInterval,
                                                         int batchStateInterval,
                                                         int batchPurgeInterval) throws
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
   * Adds a threshold event for the named statistic, with its threshold and the interval at which
   * the notification repeats.
   */
  public void addThresholdEvent(String thresholdStatisticName, int threshold, int repeatNotificationInterval) throws InvalidConfigurationException;
  public void removeThresholdEvent(String thresholdStatisticName) throws InvalidConfigurationException;
}
