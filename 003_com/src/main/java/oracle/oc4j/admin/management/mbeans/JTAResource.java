/*
 * Exposes a transaction manager as a JMX model MBean. Each constructor builds the object name and
 * registers attribute, operation and notification metadata, and most accessors and operations then
 * delegate to the ApplicationServerTransactionManagerAdmin held in m_tmAdmin. The configuration
 * setters check their argument and then update both the running manager and its configuration
 * object; store() asks that configuration object to save itself. getstats builds a new array of
 * statistic objects from two lists of statistic names on every call. The constructors that take a
 * transaction manager hand this object back to the admin only after its metadata is registered.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ApplicationServerTransactionManager;
import com.dorbevel.server.ApplicationServerTransactionManagerAdmin;
import com.dorbevel.server.DMSEvent;
import com.dorbevel.server.InvalidConfigurationException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.Notification;
import javax.management.RuntimeOperationsException;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.transaction.SystemException;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.j2ee.transaction.TransactionDetail;
import oracle.j2ee.transaction.TransactionManagerConfigurationDetail;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.shared.statistic.JTAStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

public class JTAResource
  extends J2EEResourceBase
  implements JTAResourceMBean, StatisticsProvider
{
  /**
   * Every delegating method goes through this admin. Only the two constructors that take a
   * transaction manager assign it, so with the other constructors it stays null unless it is set
   * through this public field.
   */
  public ApplicationServerTransactionManagerAdmin m_tmAdmin;
  /**
   * Notification type string; addThresholdEventNoficationMetaData registers the same literal as
   * its notification type.
   */
  public static final String JTA_THRESHOLD_EVENT = "jtaThresholdEvent";
  /**
   * Notification type string; addProtocolErrorEventNoficationMetaData registers the same literal.
   */
  public static final String JTA_PROTOCOL_ERROR_EVENT = "jtaProtocolErrorEvent";

  private final String JTARESOURCE_MESSAGE_PREFIX = "jtaresource_";

  /**
   * One mutable map shared by every registration that passes it, so it must keep holding only the
   * single persistPolicy entry set in the static block.
   */
  public static final Map NEVER_PERSISTENCE_PROPERTIES = new HashMap();

  // Lazily resolved classes used for MBean type names
  static Class xidClass;
  /**
   * Class caches filled on first use by the ternaries in the metadata methods and reused
   * afterwards. The array types are loaded from "[L...;" binary names, which Class.forName accepts
   * and which getName returns unchanged.
   */
  static Class transactionDetailArrayClass;
  static Class transactionManagerConfigurationDetailClass;
  static Class xidArrayClass;
  static Class statsClass;
  static Class stringClass;

  static {
    // Runs once, when the class is initialized, so the shared map is filled before any constructor
    // registers metadata with it.
    NEVER_PERSISTENCE_PROPERTIES.put("persistPolicy", "Never");
  }
  
  /**
   * The object name is set and the metadata registered before setJTAResource runs, so the admin
   * receives an instance that already carries its full MBean description.
   */
  public JTAResource(ApplicationServerTransactionManager tm, String domain, String j2eeServerName, String name)  {
    super(domain, j2eeServerName, name);
    this.m_tmAdmin = new ApplicationServerTransactionManagerAdmin(tm);
    
    setBaseObjectNameForJTAResource(j2eeServerName);
    
    initMetaData();
    // Kept last so the admin is linked to this resource only after construction work has
    // succeeded.
    this.m_tmAdmin.setJTAResource(this);
  }

  
  /**
   * Same steps as the constructor above, but the server name for the object name comes from
   * getJ2eeServerName on the base class.
   */
  public JTAResource(ApplicationServerTransactionManager tm, String name)
  {
    super(name);
    this.m_tmAdmin = new ApplicationServerTransactionManagerAdmin(tm);
    
    setBaseObjectNameForJTAResource();
    
    initMetaData();
    this.m_tmAdmin.setJTAResource(this);
  }

  /**
   * Builds name and metadata only; m_tmAdmin is not assigned here, so the delegating methods need
   * it set before they are used.
   */
  public JTAResource(String domain, String j2eeServerName, String name)  {
    super(domain, j2eeServerName, name);
    setBaseObjectNameForJTAResource(j2eeServerName);
    initMetaData();
  }

  public JTAResource(String name) {
    super(name);
    setBaseObjectNameForJTAResource();
    initMetaData();
  }
  
  private void setBaseObjectNameForJTAResource()
  {
    setBaseObjectNameForJTAResource(getJ2eeServerName());
  }
  
  /**
   * With server name "s1", the base object name becomes ":j2eeType=JTAResource,name=" plus
   * getQuotedName() plus ",J2EEServer=s1".
   */
  private void setBaseObjectNameForJTAResource(String j2eeServerName)
  {
    super.setBaseObjectName(":j2eeType=JTAResource,name=" + 
      getQuotedName() + 
      ",J2EEServer=" + j2eeServerName);
  }

  /**
   * Registers metadata for the given locale but sets neither the base object name nor m_tmAdmin.
   */
  public JTAResource(Locale loc) {
    super(loc);

    initMetaData();
  }

  public Xid[] getinDoubtXids()
  {
    return this.m_tmAdmin.getInDoubtXids();
  }

  public Xid[] getactiveXids()
  {
    return this.m_tmAdmin.getActiveXids();
  }

  /**
   * Delegates to the admin's adminRollback for the given transaction id.
   */
  public void setRollbackOnly(Xid xid)
    throws SystemException, IllegalStateException
  {
    this.m_tmAdmin.adminRollback(xid);
  }

  public void rollbackTransaction(Xid xid)
    throws SystemException, IllegalStateException
  {
    this.m_tmAdmin.rollbackTransaction(xid);
  }

  public void heuristicRollback(Xid xid)
    throws SystemException, IllegalStateException
  {
    this.m_tmAdmin.heuristicRollback(xid);
  }

  public void heuristicCommit(Xid xid)
    throws SystemException, IllegalStateException
  {
    this.m_tmAdmin.heuristicCommit(xid);
  }

  public Xid[] getheuristicCommittedXids()
  {
    // The two heuristic getters differ only in the fixed state code they pass to
    // getHeurCompletedTxsForState.
    return this.m_tmAdmin.getHeurCompletedTxsForState(10);
  }

  public Xid[] getheuristicRolledbackXids()
  {
    return this.m_tmAdmin.getHeurCompletedTxsForState(11);
  }
  
  /**
   * Merges live and recovering transactions into one array, with the live ones first.
   */
  public TransactionDetail[] getcurrentTransactionDetail()
  {
    ApplicationServerTransaction[] liveTxs = this.m_tmAdmin.getCopyOfTransactions();
    GlobalTransaction[] recoveringTransactions;
    // The array is sized to hold both lists. For example, with 3 live and 2 recovering
    // transactions the length is 5: live entries fill slots 0 to 2 and recovering entries fill 3
    // to 4.
    TransactionDetail[] txDetail = new TransactionDetail[liveTxs.length + (recoveringTransactions = this.m_tmAdmin.getRecoveryManager().getCopyOfTransactions()).length];
    // i is declared outside the loop because the second loop continues from where the first one
    // stopped.
    int i = 0;
    for (i = 0; i < liveTxs.length; ++i)
    {
      txDetail[i] = new TransactionDetail(liveTxs[i]);
    }
    // j walks the recovery list while i keeps advancing through the combined array.
    for (int j = 0; j < recoveringTransactions.length; ++j, ++i)
    {
      txDetail[i] = new TransactionDetail(recoveringTransactions[j]);
    }
    
    return txDetail;
  }

  /**
   * Values below 1 are rejected; for example, 0 throws and 30 is accepted.
   */
  public void settransactionTimeout(int txTimeout)
    throws InvalidConfigurationException 
  {
    if (txTimeout < 1) {
      throw new InvalidConfigurationException("transaction-timeout must be greater than 0");
    }
    // The running manager is updated before the config object, so if the admin call throws, the
    // stored configuration keeps its old value.
    this.m_tmAdmin.setDefaultTransactionTimeout(txTimeout);
    this.m_tmAdmin.getConfig().setTransactionTimeout(txTimeout);
  }

  public int gettransactionTimeout() {
    // Reads from the config object, whereas getmaxConcurrentTransactions reads from the admin.
    return this.m_tmAdmin.getConfig().getTransactionTimeout();
  }

  public void setmaxConcurrentTransactions(int maxConncurrentTx) throws InvalidConfigurationException
  {
    // Accepts -1 or any value of at least 1. For example, 0 and -5 throw, while -1 and 50 pass.
    if ((maxConncurrentTx < 1) && (maxConncurrentTx != -1))
    {
      throw new InvalidConfigurationException("max-concurrent-transactions must be greater than 0 or equal -1 (for unlimited)");
    }
    // Here the order is reversed compared with settransactionTimeout: the config object is written
    // first and the running manager second.
    this.m_tmAdmin.getConfig().setMaxConcurrentTransactions(maxConncurrentTx);
    this.m_tmAdmin.setMaxConcurrentTransactions(maxConncurrentTx);
  }

  public int getmaxConcurrentTransactions()
  {
    return this.m_tmAdmin.getMaxConcurrentTransactions();
  }
  
  /**
   * Routed through getNonNullConfig, so a missing configuration produces
   * InvalidConfigurationException rather than a call on null.
   */
  public void configureCoordinator(String coordinatorType, String logType, String logLocation, String userName, String password, int retryCount)
    throws InvalidConfigurationException
  {
    getNonNullConfig().configureCoordinator(coordinatorType, logType, logLocation, userName, password, retryCount);
  }
  
  public void configureFileLoggingPerformance(int minPoolSize, int maxOpenFiles, int oldFileReleaseSize)
    throws InvalidConfigurationException
  {
    getNonNullConfig().configureFileLoggingPerformance(minPoolSize, maxOpenFiles, oldFileReleaseSize);
  }

  public void configureDatabaseLoggingPerformance(int batchCreateInterval, int batchStateInterval, int batchPurgeInterval)
    throws InvalidConfigurationException
  {
    getNonNullConfig().configureDatabaseLoggingPerformance(batchCreateInterval, batchStateInterval, batchPurgeInterval);
  }

  /**
   * Shared by the three configure operations; it returns the admin's config only when one exists.
   */
  private TransactionManagerConfiguration getNonNullConfig()
    throws InvalidConfigurationException
  {
    TransactionManagerConfiguration config = this.m_tmAdmin.getConfig();
    if (config == null)
    {
      throw new InvalidConfigurationException("transaction-manager.xml config file does not exist or is not specified in server.xml");
    }return config;
  }

  /**
   * Builds the detail object from the current config on every call, so the result reflects the
   * latest setter calls.
   */
  public TransactionManagerConfigurationDetail gettransactionManagerConfigurationDetail()
    throws InvalidConfigurationException
  {
    return this.m_tmAdmin.getConfig().getTransactionManagerConfigurationDetail();
  }

  /**
   * Clears the admin's statistics; getstats builds new statistic objects on each call.
   */
  public void clearStats() {
    this.m_tmAdmin.getStats().clearStats();
  }

  /**
   * Passes the base class's notification broadcaster so that the admin can emit jtaThresholdEvent
   * notifications for this MBean.
   */
  public void addThresholdEvent(String thresholdStatisticName, int threshold, int repeatNotificationInterval)
      throws InvalidConfigurationException
    {
      this.m_tmAdmin.addThresholdEvent(thresholdStatisticName, threshold, repeatNotificationInterval, getNotificationBroadcaster());
    }

    public void removeThresholdEvent(String thresholdStatisticName)
      throws InvalidConfigurationException
    {
      this.m_tmAdmin.removeThresholdEvent(thresholdStatisticName);
    }

    /**
     * Public entry point that passes a notification to the base class fireEvent.
     */
    public void fireThresholdEvent(Notification notification)
    {
      fireEvent(notification);
    }

    /**
     * Any failure from the config store, checked or not, is rethrown wrapped in
     * JMXRuntimeException.
     */
    public final void store()
      throws MBeanException, RuntimeOperationsException, InstanceNotFoundException
    {
      try
      {
        this.m_tmAdmin.getConfig().store(); } catch (Exception e) {
        throw new JMXRuntimeException(e);
      }
    }

    /**
     * Constant flags; both this and getstatisticsProvider always return true.
     */
    public final boolean geteventProvider() { return true;
    }

    public boolean getstatisticsProvider()
    {
      return true;
    }

    /**
     * The array is sized for both name lists. If the first list has 4 names and the second has 2,
     * the length is 6, the first list fills slots 0 to 3 and the second fills 4 and 5.
     */
    public Stats getstats()
    {
      DMSStatistic[] stats = new DMSStatistic[com.dorbevel.server.ApplicationServerTransactionStats.JTA_STAT_NAMES.length + DMSEvent.JTA_STAT_NAMES.length];

      createStatsForNames(0, com.dorbevel.server.ApplicationServerTransactionStats.JTA_STAT_NAMES, stats);

      // The offset equals the first list's length, so the two lists never overlap in the array.
      createStatsForNames(com.dorbevel.server.ApplicationServerTransactionStats.JTA_STAT_NAMES.length, DMSEvent.JTA_STAT_NAMES, stats);

      return new JTAStatsImpl(stats);
    }

    /**
     * Writes one statistic per name into stats, starting at startingPointInArray; the caller must
     * size the array to hold every slot that is written.
     */
    private void createStatsForNames(int startingPointInArray, String[] jtaStatNames, DMSStatistic[] stats)
    {
      for (int i = 0; i < jtaStatNames.length; ++i)
      {
        // The description key is the "jtaresource_" prefix followed by the converted form of the
        // name.
        String localizedMessage = getLocalizedMessage("jtaresource_" + com.dorbevel.server.ApplicationServerTransactionStats.jsr77ToDMSStatNameConvention(jtaStatNames[i]));

        // The metric path is the fixed prefix plus the raw name. The unit is COUNT when the name
        // contains "Count" anywhere (the match is case-sensitive) and MILLISECONDS otherwise.
        DMSMetric dmsMetric = new DMSMetric(new StringBuffer().append("/oc4j/JTAResource/").append(jtaStatNames[i]).toString(), jtaStatNames[i], localizedMessage, ((jtaStatNames[i].indexOf("Count") != -1) ? "COUNT" : "MILLISECONDS"));

        // The same "Count" test picks the statistic class, so a name such as "RollbackCount"
        // becomes a DMSCountStatistic with unit COUNT, and a name without "Count" becomes a
        // DMSTimeStatistic with unit MILLISECONDS.
        if (jtaStatNames[i].indexOf("Count") != -1)
        {
          stats[(startingPointInArray + i)] = new DMSCountStatistic(dmsMetric);
        }
        else
        {
          stats[(startingPointInArray + i)] = new DMSTimeStatistic(dmsMetric);
        }
      }
    }

    /**
     * Called by every constructor; it registers the read attributes, the writable settings, the
     * admin operations, the threshold event operations and notification, and the stats entries
     * with the base model.
     */
    private void initMetaData()
    {
      addInDoubtXidsAttributeMetaData();
      addActiveXidsAttributeMetaData();
      addHeuristicCommittedXidsAttributeMetaData();
      addHeuristicRolledbackXidsAttributeMetaData();
      addCurrentTransactionDetailAttributeMetaData();
      addTransactionManagerConfigurationAttributeMetaData();
      addTransactionTimeoutAttributeMetaData();
      addMaxConcurrentTransactionsAttributeMetaData();

      addSetRollbackOnlyTransactionMetadata();
      addHeuristicRollbackMetadata();
      addHeuristicCommitMetadata();
      addConfigureCoordinatorMetaData();
      addConfigureFileLoggingPerformanceMetaData();
      addConfigureDatabaseLoggingPerformanceMetaData();

      addAddThresholdEventMetaData();
      addThresholdEventNoficationMetaData();
      addRemoveThresholdEventMetaData();
      
      addClearStatsMetaData();
      addStatsAttributeMetaData();
    }

    /**
     * Impact code 1 is MBeanOperationInfo.ACTION. The Xid parameter type is described by the class
     * name that is cached in xidClass.
     */
    private void addSetRollbackOnlyTransactionMetadata() {
      MBeanParameterInfo[] params = new MBeanParameterInfo[1];
      params[0] = new MBeanParameterInfo("xid", (xidClass == null ? (xidClass = loadClass("javax.transaction.xa.Xid")) : xidClass).getName(), "transaction to setRollbackOnly on");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setRollbackOnly", getLocalizedMessage("jtaresource_SetRollbackOnly"), params, "void", 1), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addRollbackTransactionMetadata()
    {
      MBeanParameterInfo[] params = new MBeanParameterInfo[1];
      params[0] = new MBeanParameterInfo("xid", (xidClass == null ? (xidClass = loadClass("javax.transaction.xa.Xid")) : xidClass).getName(), "transaction to be rolledback");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("rollbackTransaction", getLocalizedMessage("jtaresource_RollbackTransaction"), params, "void", 1), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addHeuristicRollbackMetadata()
    {
      MBeanParameterInfo[] params = new MBeanParameterInfo[1];
      params[0] = new MBeanParameterInfo("xid", (xidClass == null ? (xidClass = loadClass("javax.transaction.xa.Xid")) : xidClass).getName(), "branch to be rolledback");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("heuristicRollback", getLocalizedMessage("jtaresource_HeuristicRollback"), params, "void", 1), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addHeuristicCommitMetadata()
    {
      MBeanParameterInfo[] params = new MBeanParameterInfo[1];
      params[0] = new MBeanParameterInfo("xid", (xidClass == null ? (xidClass = loadClass("javax.transaction.xa.Xid")) : xidClass).getName(), "branch to be committed");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("heuristicCommit", getLocalizedMessage("jtaresource_HeuristicCommit"), params, "void", 1), NEVER_PERSISTENCE_PROPERTIES);
    }

    /**
     * The only attributes registered as writable are this one and maxConcurrentTransactions, and
     * both use persistPolicy OnUpdate, unlike the read-only attributes, which use Never.
     */
    private void addTransactionTimeoutAttributeMetaData()
    {
      Map persistenceDescriptorProperties = new HashMap();

      persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");

      // The arguments are readable = true, writable = true and isIs = false, with the primitive
      // type name "int".
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("transactionTimeout", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_TransactionTimeout"), true, true, false), persistenceDescriptorProperties);
    }

    private void addMaxConcurrentTransactionsAttributeMetaData()
    {
      Map persistenceDescriptorProperties = new HashMap();

      persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");

      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("maxConcurrentTransactions", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_MaxConcurrentTransactions"), true, true, false), persistenceDescriptorProperties);
    }

    private void addCurrentTransactionDetailAttributeMetaData()
    {
      // Read-only attribute whose type is the array class name
      // "[Loracle.j2ee.transaction.TransactionDetail;", matching the return type of
      // getcurrentTransactionDetail.
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("currentTransactionDetail", (transactionDetailArrayClass == null ? (transactionDetailArrayClass = loadClass("[Loracle.j2ee.transaction.TransactionDetail;")) : transactionDetailArrayClass).getName(), getLocalizedMessage("jtaresource_CurrentTransactionDetail"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addTransactionManagerConfigurationAttributeMetaData()
    {
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("transactionManagerConfigurationDetail", (transactionManagerConfigurationDetailClass == null ? (transactionManagerConfigurationDetailClass = loadClass("oracle.j2ee.transaction.TransactionManagerConfigurationDetail")) : transactionManagerConfigurationDetailClass).getName(), getLocalizedMessage("jtaresource_TransactionManagerConfigurationDetail"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addInDoubtXidsAttributeMetaData()
    {
      // The four Xid-array attributes share the single xidArrayClass cache, so only the first of
      // them to run loads the class.
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("inDoubtXids", (xidArrayClass == null ? (xidArrayClass = loadClass("[Ljavax.transaction.xa.Xid;")) : xidArrayClass).getName(), getLocalizedMessage("jtaresource_InDoubtXids"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addActiveXidsAttributeMetaData()
    {
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("activeXids", (xidArrayClass == null ? (xidArrayClass = loadClass("[Ljavax.transaction.xa.Xid;")) : xidArrayClass).getName(), getLocalizedMessage("jtaresource_ActiveXids"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addHeuristicCommittedXidsAttributeMetaData()
    {
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("heuristicCommittedXids", (xidArrayClass == null ? (xidArrayClass = loadClass("[Ljavax.transaction.xa.Xid;")) : xidArrayClass).getName(), getLocalizedMessage("jtaresource_HeuristicCommittedXids"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addHeuristicRolledbackXidsAttributeMetaData()
    {
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("heuristicRolledbackXids", (xidArrayClass == null ? (xidArrayClass = loadClass("[Ljavax.transaction.xa.Xid;")) : xidArrayClass).getName(), getLocalizedMessage("jtaresource_HeuristicRolledbackXids"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    /**
     * clearStats takes no arguments, so it is registered with an empty parameter array.
     */
    private void addClearStatsMetaData()
    {
      MBeanParameterInfo[] params = new MBeanParameterInfo[0];
      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("clearStats", getLocalizedMessage("jtaresource_ClearStats"), params, "void", 1), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addStatsAttributeMetaData()
    {
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", (statsClass == null ? (statsClass = loadClass("javax.management.j2ee.statistics.Stats")) : statsClass).getName(), getLocalizedMessage("jtaresource_stats"), true, false, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    private void addConfigureCoordinatorMetaData()
    {
      // Six parameters, in the same order as the arguments of configureCoordinator: five strings
      // followed by an int.
      MBeanParameterInfo[] params = new MBeanParameterInfo[6];
      params[0] = new MBeanParameterInfo("commitcoordinator", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_ConfigureCoordinator_commitcoordinator"));

      params[1] = new MBeanParameterInfo("logType", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_ConfigureCoordinator_logType"));

      params[2] = new MBeanParameterInfo("logLocation", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_ConfigureCoordinator_logLocation"));

      params[3] = new MBeanParameterInfo("userName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_ConfigureCoordinator_password"));

      params[4] = new MBeanParameterInfo("password", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_ConfigureCoordinator_password"));

      params[5] = new MBeanParameterInfo("retryCount", Integer.TYPE.getName(), "jtaresource_ConfigureCoordinator_retryCount");

      Map persistenceDescriptorProperties = new HashMap();

      // These two descriptor keys are set instead of persistPolicy. The same pair is used by both
      // logging-performance operations.
      persistenceDescriptorProperties.put("extendedPersistPolicy", "OnUnregister");
      persistenceDescriptorProperties.put("requireRestart", "oc4jRestart");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("configureCoordinator", getLocalizedMessage("jtaresource_ConfigureCoordinator"), params, "void", 1), persistenceDescriptorProperties);
    }

    /**
     * Three int parameters, in the order that configureFileLoggingPerformance takes them.
     */
    private void addConfigureFileLoggingPerformanceMetaData()
    {
      MBeanParameterInfo[] params = new MBeanParameterInfo[3];

      params[0] = new MBeanParameterInfo("minPoolSize", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_ConfigureFileLoggingPerformance_minPoolSize"));

      params[1] = new MBeanParameterInfo("maxOpenFiles", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_ConfigureFileLoggingPerformance_maxOpenFiles"));

      params[2] = new MBeanParameterInfo("oldFileReleaseSize", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_ConfigureFileLoggingPerformance_oldFileReleaseSize"));

      Map persistenceDescriptorProperties = new HashMap();

      persistenceDescriptorProperties.put("extendedPersistPolicy", "OnUnregister");
      persistenceDescriptorProperties.put("requireRestart", "oc4jRestart");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("configureFileLoggingPerformance", getLocalizedMessage("jtaresource_ConfigureFileLoggingPerformance"), params, "void", 1), persistenceDescriptorProperties);
    }

    /**
     * Three int parameters, in the order that configureDatabaseLoggingPerformance takes them.
     */
    private void addConfigureDatabaseLoggingPerformanceMetaData()
    {
      MBeanParameterInfo[] params = new MBeanParameterInfo[3];

      params[0] = new MBeanParameterInfo("batchCreateInterval", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_ConfigureDatabaseLoggingPerformance_batchCreateInterval"));

      params[1] = new MBeanParameterInfo("batchStateInterval", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_ConfigureDatabaseLoggingPerformance_batchStateInterval"));

      params[2] = new MBeanParameterInfo("batchPurgeInterval", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_ConfigureDatabaseLoggingPerformance_batchPurgeInterval"));

      Map persistenceDescriptorProperties = new HashMap();

      persistenceDescriptorProperties.put("extendedPersistPolicy", "OnUnregister");
      persistenceDescriptorProperties.put("requireRestart", "oc4jRestart");

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("configureDatabaseLoggingPerformance", getLocalizedMessage("jtaresource_ConfigureDatabaseLoggingPerformance"), params, "void", 1), persistenceDescriptorProperties);
    }

    /**
     * Each call builds its own descriptor map, so the OnUpdate policy here does not touch the
     * shared Never map.
     */
    private void addAddThresholdEventMetaData()
    {
      Map persistenceDescriptorProperties = new HashMap();
      persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");

      MBeanParameterInfo[] params = new MBeanParameterInfo[3];
      params[0] = new MBeanParameterInfo("statName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_AddThresholdEvent_statName"));

      params[1] = new MBeanParameterInfo("threshold", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_AddThresholdEvent_threshold"));

      params[2] = new MBeanParameterInfo("repeatNotificationInterval", Integer.TYPE.getName(), getLocalizedMessage("jtaresource_AddThresholdEvent_repeatNotificationInterval"));

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addThresholdEvent", getLocalizedMessage("jtaresource_AddThresholdEvent"), params, "void", 1), persistenceDescriptorProperties);
    }

    /**
     * Registers the single-String removeThresholdEvent operation with the same OnUpdate descriptor
     * as addThresholdEvent.
     */
    private void addRemoveThresholdEventMetaData()
    {
      Map persistenceDescriptorProperties = new HashMap();
      persistenceDescriptorProperties.put("persistPolicy", "OnUpdate");

      MBeanParameterInfo[] params = new MBeanParameterInfo[1];
      params[0] = new MBeanParameterInfo("statName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName(), getLocalizedMessage("jtaresource_RemoveThresholdEvent_statName"));

      addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeThresholdEvent", getLocalizedMessage("jtaresource_RemoveThresholdEvent"), params, "void", 1), persistenceDescriptorProperties);
    }

    private void addThresholdEventNoficationMetaData()
    {
      // Declares that jtaThresholdEvent notifications are sent as plain
      // javax.management.Notification objects.
      addModelMBeanNotificationInfo(new ModelMBeanNotificationInfo(new String[] { "jtaThresholdEvent" }, "javax.management.Notification", getLocalizedMessage("jtaresource_ThresholdEventNofication")));
    }
    
    private void addProtocolErrorEventNoficationMetaData()
    {
      addModelMBeanNotificationInfo(new ModelMBeanNotificationInfo(new String[] { "jtaProtocolErrorEvent" }, "javax.management.Notification", getLocalizedMessage("jtaresource_ProtocolErrorEventNotification")));
    }

    /**
     * Always throws UnsupportedOperationException, and being final it cannot be overridden.
     * Notification metadata is registered through addModelMBeanNotificationInfo instead.
     */
    public final MBeanNotificationInfo[] getNotificationInfo()
    {
      throw new UnsupportedOperationException("CANNOT DELEGATE the getNotificationInfo() method");
    }
    
    // Resolves a class by name; a missing class surfaces as NoClassDefFoundError
    static Class loadClass(String className)  {
        try  {
            // Uses the one-argument Class.forName, which loads through the caller's class loader
            // and initializes the class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)  {
         // The ClassNotFoundException is kept as the cause of the NoClassDefFoundError. Writing
         // "throw" in front of the call lets the compiler treat this branch as ending the method,
         // even though rethrow itself always throws.
         throw rethrow(new NoClassDefFoundError().initCause(e));
       }
   }
    
    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
         // The unchecked cast to T lets any Throwable escape without a throws clause on the
         // caller, so this method never returns normally.
         throw ((T) ex);
     }
    
}
