/*
 * A serializable snapshot whose constructor stores its fifteen arguments in field order; the
 * getters return them unchanged, with no value checked or converted. toString shows only the
 * coordinator type, log type, log location and transaction timeout. It leaves out the user name,
 * password and all pool, file and batch settings.
 */
package oracle.j2ee.transaction;

import java.io.Serializable;

/**
 * The transaction manager's configuration as the management clients see it: the commit
 * coordinator and its log, the timeouts and limits, the threshold events and the logging
 * performance settings. The password is kept but never shown by toString.
 */
public class TransactionManagerConfigurationDetail implements Serializable {
  private final String commitCoordinatorType_;
  private final String logType_;
  private final String logLocation_;
  private final String userName_;
  private final String password_;
  private final int retryCount_;
  private final int transactionTimeout_;
  private final int maxConcurrentTransactions_;
  /**
   * The array is stored as passed, and serializing this detail serializes each
   * ThresholdEventDetail in it.
   */
  private final ThresholdEventDetail[] thresholdEvents_;
  private final int minPoolSize_;
  private final int maxOpenFiles_;
  private final int oldFileReleaseSize_;
  private final int batchCreateInterval_;
  private final int batchStateInterval_;
  private final int batchPurgeInterval_;

  /**
   * Many parameters share type int, so swapping two compiles without error; keep call sites in
   * this parameter order.
   */
  public TransactionManagerConfigurationDetail(String commitCoordinatorType, String logType, String logLocation, String userName, String password, int retryCount, int transactionTimeout, int maxConcurrentTransactions, ThresholdEventDetail[] thresholdEvents, int minPoolSize, int maxOpenFiles, int oldFileReleaseSize, int batchCreateInterval, int batchStateInterval, int batchPurgeInterval) {
    commitCoordinatorType_ = commitCoordinatorType;
    logType_ = logType;
    logLocation_ = logLocation;
    userName_ = userName;
    password_ = password;
    retryCount_ = retryCount;
    transactionTimeout_ = transactionTimeout;
    maxConcurrentTransactions_ = maxConcurrentTransactions;
    thresholdEvents_ = thresholdEvents;
    minPoolSize_ = minPoolSize;
    maxOpenFiles_ = maxOpenFiles;
    oldFileReleaseSize_ = oldFileReleaseSize;
    batchCreateInterval_ = batchCreateInterval;
    batchStateInterval_ = batchStateInterval;
    batchPurgeInterval_ = batchPurgeInterval;
  }

  public String getCommitCoordinatorType() {
    return commitCoordinatorType_;
  }

  public String getLogType() {
    return logType_;
  }

  public String getLogLocation() {
    return logLocation_;
  }

  public String getUserName() {
    return userName_;
  }

  /**
   * Unlike toString, this returns the password as given.
   */
  public String getPassword() {
    return password_;
  }

  public int getRetryCount() {
    return retryCount_;
  }

  public int getTransactionTimeout() {
    return transactionTimeout_;
  }

  public int getMaxConcurrentTransactions() {
    return maxConcurrentTransactions_;
  }

  /**
   * Returns the very array given to the constructor, so changing its elements changes this detail
   * too.
   */
  public ThresholdEventDetail[] getThresholdEvents() {
    return thresholdEvents_;
  }

  public int getMinPoolSize() {
    return minPoolSize_;
  }

  public int getMaxOpenFiles() {
    return maxOpenFiles_;
  }

  public int getOldFileReleaseSize() {
    return oldFileReleaseSize_;
  }

  public int getBatchCreateInterval() {
    return batchCreateInterval_;
  }

  public int getBatchStateInterval() {
    return batchStateInterval_;
  }

  public int getBatchPurgeInterval() {
    return batchPurgeInterval_;
  }

  public String toString() {
    // Example: "A", "file", "/tx" and timeout 60 give "A coordinator, file log at /tx, timeout
    // 60s".
    return commitCoordinatorType_ + " coordinator, " + logType_ + " log at " + logLocation_ + ", timeout " + transactionTimeout_ + "s";
  }
}
