package com.dorbevel.server;

import java.util.HashMap;

import javax.management.MalformedObjectNameException;

import oracle.as.j2ee.transaction.TransactionManagerConfiguration;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.transaction.TransactionMessages;

/**
 * Keeps the JTA statistics of this instance in DMS.
 * 
 * This class also provides support for JTA related performance
 * monitoring thresholds. In the event of a threshold being exceeded a
 * "jtaThresholdEvent" notification will be fired via the
 * ApplicationServerTransactionManagerAdmin.
 */
public class ApplicationServerTransactionStats 
{
 
    //
    // JSR77 JTA Statistics we support
    //
    public final static String ACTIVECOUNT=               "ActiveCount";
    public final static String COMMITTEDCOUNT=            "CommittedCount";
    public final static String ROLLEDBACKCOUNT=           "RolledbackCount";
    public final static String ROLLEDBACKDUETOTIMEDOUTCOUNT= 
                                                        "RolledbackDueToTimedOutCount";
    public final static String ROLLEDBACKDUETOAPPCOUNT = "RolledbackDueToAppCount";
    public final static String ROLLEDBACKDUETORESOURCECOUNT = 
                                                        "RolledbackDueToResourceCount";
    public final static String ROLLEDBACKDUETOADMINCOUNT = 
                                                        "RolledbackDueToAdminCount";
    public final static String ROLLBACKEXCEPTIONCOUNT =  "RollbackExceptionCount";
    public final static String HEURISTICMIXEDEXCEPTIONCOUNT =
                                                        "HeuristicMixedExceptionCount";
    public final static String HEURISTICROLLBACKEXCEPTIONCOUNT =
                                                        "HeuristicRollbackExceptionCount";
    public final static String SECURITYEXCEPTIONCOUNT =  "SecurityExceptionCount";
    public final static String ILLEGALSTATEEXCEPTIONCOUNT =
                                                        "IllegalStateExceptionCount";
    public final static String SYSTEMEXCEPTIONCOUNT =    "SystemExceptionCount";
    public final static String HEURISTICCOMMITTEDCOUNT = "HeuristicCommittedCount";
    public final static String HEURISTICROLLEDBACKCOUNT= "HeuristicRolledbackCount";
    public final static String TOTALHEURISTICCOUNT =   "HeuristicCount";

    /**
     * This array decides which statistics exist, which names validate, and which ones clearStats
     * resets.
     */
    public final static String[] JTA_STAT_NAMES = { 
						    ACTIVECOUNT,
						    COMMITTEDCOUNT,            
						    ROLLEDBACKCOUNT,           
						    ROLLEDBACKDUETOTIMEDOUTCOUNT, 
						    ROLLEDBACKDUETOAPPCOUNT ,
						    ROLLEDBACKDUETORESOURCECOUNT, 
						    ROLLEDBACKDUETOADMINCOUNT,
						    ROLLBACKEXCEPTIONCOUNT,
						    HEURISTICMIXEDEXCEPTIONCOUNT,
						    HEURISTICROLLBACKEXCEPTIONCOUNT,
						    SECURITYEXCEPTIONCOUNT ,
						    ILLEGALSTATEEXCEPTIONCOUNT,
						    SYSTEMEXCEPTIONCOUNT ,
						    HEURISTICCOMMITTEDCOUNT,
						    HEURISTICROLLEDBACKCOUNT,
						    TOTALHEURISTICCOUNT  
                                                    };

    private NounIntf            m_dmsNoun;  
    private HashMap             m_statInfoMap;

    // Lets the commit path skip the threshold check when no commit
    // threshold is set.
    private boolean m_isCommitThresholdSet = false;
    public static final String JTARESOURCE="JTAResource";
    public static final String JTA_STATS="oc4j_jta_stats";

    // Rollback Causes
    public static final int RBCAUSE_UNDEFINED = 200;
    public static final int RBCAUSE_TIMEDOUT = 201;
    public static final int RBCAUSE_APP = 202;
    public static final int RBCAUSE_RESOURCE = 203;
    public static final int RBCAUSE_ADMIN = 204;
    public static final int RBCAUSE_SHUTDOWN = 205;

    /**
     * Every statistic in JTA_STAT_NAMES gets one statInfo here. No others are ever added.
     */
    public ApplicationServerTransactionStats() {
        m_statInfoMap = new HashMap();

	for (int i = 0; i < JTA_STAT_NAMES.length; i++)
	    m_statInfoMap.put(JTA_STAT_NAMES[i], new statInfo(JTA_STAT_NAMES[i]));
    }

    void updateActive(int current)
    {
	statInfo statInfo = getStatInfo(ACTIVECOUNT);
	statInfo.setActiveCount(current);
	checkThreshold(statInfo);
    }

    void updateCommitted(long txStartTime) 
    {
	getStatInfo(COMMITTEDCOUNT).incrementCount();
	// Check threshold only if one is set
	if (!m_isCommitThresholdSet)
	    return;
	checkThreshold(getStatInfo(COMMITTEDCOUNT));
    }

    /**
     * The total is counted even when the cause is unknown, so ROLLEDBACKCOUNT also covers causes
     * that have no specific statistic.
     */
    void updateRolledback(int rollbackCause)
    {
	// Always update top-level stats
	statInfo statInfoRolledbackCount = getStatInfo(ROLLEDBACKCOUNT);
	statInfoRolledbackCount.incrementCount();
	checkThreshold(statInfoRolledbackCount);
	
	//
	// Update specific rollback stats
	//
	switch (rollbackCause) {

	case RBCAUSE_TIMEDOUT:
	    incrementStat(ROLLEDBACKDUETOTIMEDOUTCOUNT);
	    break;
	case RBCAUSE_ADMIN:
	    incrementStat(ROLLEDBACKDUETOADMINCOUNT);
	    break;
	case RBCAUSE_RESOURCE:
	    incrementStat(ROLLEDBACKDUETORESOURCECOUNT);
	    break;
	// RBCAUSE_UNDEFINED, RBCAUSE_APP, RBCAUSE_SHUTDOWN and any unknown cause are all counted here.
	default:
	    incrementStat(ROLLEDBACKDUETOAPPCOUNT);
	    break;
	}

    }

    //
    // Here is our general statistic increment with check threshold method
    // 
    void incrementStat(String statToIncrementAndCheck) 
    {
	
	// Statistics are only kept when DMS is enabled.
	if (!ApplicationServer.DMS_GATE)
            return;

        statInfo statInfo = getStatInfo(statToIncrementAndCheck);
	
	// Increment statistic
	statInfo.incrementCount();	         
	
	// Check commit threshold only if one is set
	if (statToIncrementAndCheck.equals(COMMITTEDCOUNT) && 
	    !m_isCommitThresholdSet)
	    return;

	// Check for threshold event same place stat is updated for all JTA stats
	checkThreshold(statInfo);	
    }

    /**
     * A heuristic outcome raises three statistics: the specific heuristic count, the heuristic
     * total and the matching committed or rolled back total. Each one goes through its own
     * threshold check.
     */
    void updateHeuristics(boolean heurcommit)
    {
      // Make sure the total counts include heuristic outcomes
      if (heurcommit) {
        incrementStat(HEURISTICCOMMITTEDCOUNT);
        incrementStat(TOTALHEURISTICCOUNT);
        incrementStat(COMMITTEDCOUNT);
      }
      else {
        incrementStat(HEURISTICROLLEDBACKCOUNT);
        incrementStat(TOTALHEURISTICCOUNT);
        incrementStat(ROLLEDBACKCOUNT);
      }
    }    
    
    /**
     * This will iterate through all threshold events in config and add them
     * 
     * @param config 
     */
    void addThresholdEventsFromConfig(TransactionManagerConfiguration config)
            throws InvalidConfigurationException {
        // A null name list means no thresholds are configured. Otherwise the threshold and
        // interval arrays are read by the same index and must be at least as long as the name
        // list.
        String[] statNames = config.getThresholdStatisticNamesFromConfig();
        if (statNames == null)
            return;
        int[] thresholds = config.getThresholdsFromConfig();
        int[] repeatNotificationIntervals = config.getRepeatIntervalFromConfig();
        for (int i = 0; i < statNames.length; i++) {
            // Each entry is validated, so one bad entry throws and stops the entries that follow
            // it. Entries before it stay in effect.
            addThresholdEvent(statNames[i], thresholds[i], repeatNotificationIntervals[i]);
        }
    }

    /**
     * Sets the threshold event for the given statistic, replacing any
     * existing one.
     * 
     * @return whether a threshold event was already set
     * @throws InvalidConfigurationException
     */
    boolean addThresholdEvent(String thresholdStatisticName, int threshold, int repeatNotificationInterval)
            throws InvalidConfigurationException {
        
        boolean eventExists;

        // The name is validated first, so an unknown name never reaches getStatInfo, which would
        // return null for it.
        validateStatName(thresholdStatisticName);

	// A threshold of 0 or less is rejected because a threshold of 0 is what marks a statistic as
	// having no event.
	if (threshold < 1) {
            throw new InvalidConfigurationException("Invalid threshold of "+threshold+" set for "+thresholdStatisticName+
						    " value must be greater than 0"); 
        }

	if (repeatNotificationInterval < 0) {
            throw new InvalidConfigurationException("Invalid repeatNotificationInterval of "+repeatNotificationInterval+
						    " set for "+thresholdStatisticName+
						    " value must be greater than or equal to 0"); 
        }
	// This reads the old state before the new settings overwrite it, so the caller can tell a
	// replacement from a new event.
	eventExists = (getStatInfo(thresholdStatisticName).isThresholdEventSet());

	// Record new settings    
	getStatInfo(thresholdStatisticName).addThresholdEvent(threshold,
							      repeatNotificationInterval);
	// Optimize by letting normal transaction flow know to check for commit
	if (thresholdStatisticName.equals(COMMITTEDCOUNT)) {
	    m_isCommitThresholdSet = true;
	}

	return eventExists;	
    }

    /**
     * Throws an InvalidConfigurationException if the name is not one of
     * the known JTA statistics.
     */
    private void validateStatName(String thresholdStatisticName)
            throws InvalidConfigurationException {

	if (getStatInfo(thresholdStatisticName) == null) {
	    StringBuffer buf = new StringBuffer();
            for (int i = 0; i < JTA_STAT_NAMES.length; i++)
                buf.append(JTA_STAT_NAMES[i] + "\n");

	    throw new InvalidConfigurationException("Invalid JTA statistic "+thresholdStatisticName+
						    " Value must provide one of the following statistics:\n"+buf); 
        }
        
    }
    
    /**
     * This will remove the current threshold event for the given
     * statistic 
     * @param thresholdStatisticName
     */
    void removeThresholdEvent(String thresholdStatisticName) 
	throws InvalidConfigurationException {

        validateStatName(thresholdStatisticName);

	// Removing an event that does not exist is an error rather than a no-op.
	if (!getStatInfo(thresholdStatisticName).isThresholdEventSet()) {
            throw new InvalidConfigurationException("No threshold events currently exists for "+thresholdStatisticName);
        }
	statInfo statInfo = getStatInfo(thresholdStatisticName);
	statInfo.removeThresholdEvent();

	// A removal on any statistic recomputes the flag from COMMITTEDCOUNT, so removing another
	// statistic's threshold leaves a commit threshold active.
	if (!getStatInfo("CommittedCount").isThresholdEventSet()) {
	    m_isCommitThresholdSet = false;
	}
    }

    /**
     * This method is called whenever a statistic is updated and it will
     * fire an event if the threshold has been reached.
     */
    private void checkThreshold(statInfo statToCheck) {

	// Quick exit if no threshold event set
	if (!statToCheck.isThresholdEventSet())
	    return;

        // if any alerts to be sent, check threshold count
        if (statToCheck.getCount() >= statToCheck.getThreshold()) {
            // The first alert fires when the count first reaches the threshold. After that an
            // alert fires only when (count - threshold) % repeatInterval == 0. For example, with
            // threshold 10 and interval 5, alerts go out at 10, 15, 20, 25 and so on. An interval
            // of 0 means only the first alert is sent.
            String om = (statToCheck.getRepeatInterval() > 1) ? " alerts will continue every "
                    + statToCheck.getRepeatInterval() + " increments" : "";
            // The alertsSent count is set back to 0 whenever a threshold is added or removed, so
            // changing a threshold restarts the series with a first alert.
            if ((statToCheck.getAlertsSent() > 0)) {
                if(statToCheck.getRepeatInterval() > 0
                   && (((statToCheck.getCount()-statToCheck.getThreshold())%statToCheck.getRepeatInterval())==0)) {
		    fireThresholdEvent(statToCheck.getStatName() + " = " 
				       + statToCheck.getCount() 
				       + " exceeded set threshold, this is alert number " 
				       + (statToCheck.getAlertsSent() + 1)
				       + ", " + om);
		    // Increment alerts sent after each send
		    statToCheck.incrementAlertsSent();
		}
            } else {
                fireThresholdEvent(statToCheck.getStatName() + " = "
                        + statToCheck.getCount() + " exceeded set threshold, this is the first alert, " + om);
                statToCheck.incrementAlertsSent();
            }
        }
    }
    /**
     * This method will create and fire an event representing a breach of a
     * threshold
     * 
     * @param message
     */
    private void fireThresholdEvent(String message) {
        try {
            ApplicationServerTransactionManager tManager =
                (ApplicationServerTransactionManager)ApplicationServer.getInstance().getTransactionManager();
            ApplicationServerTransactionManagerAdmin admin =
                new ApplicationServerTransactionManagerAdmin(tManager);
            // Each alert builds a new admin object and fires the event through it. A failure to
            // build the ObjectName is only logged, and the statistic still counts the alert as
            // sent.
            admin.fireEvent("jtaThresholdEvent", 0, message);
        } catch (MalformedObjectNameException e) {
            TransactionMessages.warning("Error getting JTAResource ObjectName");
        }
    }
    
    public void clearStats() {

	// Don't clear active txns
	for (int i = 0; i < JTA_STAT_NAMES.length; i++)
	    if (!JTA_STAT_NAMES[i].equals(ACTIVECOUNT))
		getStatInfo(JTA_STAT_NAMES[i]).clearCount();
    }

    public long getStatCount(String statName)
    {
	// Only names from JTA_STAT_NAMES have an entry, and while DMS is off every count reads as 0.
	return getStatInfo(statName).getCount();
    }    

    private class statInfo
    {
	private String	    m_statName;
	private long        m_threshold;        // When to alert for threshold
	private long        m_repeatInterval;   // How often to alert after first one
	private long        m_alertsSent;       // Number of alerts sent thus far.
	private StateIntf   m_dmsState;         // DMS pointer to stat internals
	private PhaseEventIntf m_phaseEvent;

	// Statistic Name
	private statInfo(String statName)
	{
	    m_statName = statName;
	    if (ApplicationServer.DMS_GATE)
		createDMS();
	}	
	private void createDMS()
	{
	    // The DMS noun lives in the enclosing object and is created only once, by the first
	    // statInfo. All the statistics then hang under that noun.
	    if (m_dmsNoun == null)
		m_dmsNoun = ApplicationServer.nounFactory().create(ApplicationServer.nounFactory().create("/oc4j"),
								   JTARESOURCE,JTARESOURCE);
            m_dmsState = ApplicationServer.stateFactory().create(m_dmsNoun, m_statName, (byte) 2,
								 jsr77ToDMSStatNameConvention(m_statName), m_statName);	    
	    m_dmsState.deriveMetric(3);
	}
	// Return JSR77 name for stat
	private String getStatName()
	{
	    return m_statName;
	}

	// Check if DMS stat and go ahead and create to enable
	private boolean isDMS()
	{
	    // DMS objects are created on first use when DMS was off at construction time, so enabling
	    // DMS later still yields working statistics.
	    if (ApplicationServer.DMS_GATE) 
	    {  
		if (m_dmsNoun == null ||
		    m_dmsState == null)
		    createDMS();
		return true;
	    }
	    else
		return false;	       		
	}

	// Increment stat by one
	private void incrementCount()
	{
	    if (isDMS())
	       m_dmsState.increment(1);
	}

	    
	// Active txn count is set instead of incremented
	private void setActiveCount(long count)
	{
	    // The active count is written as an absolute value rather than incremented.
	    if (isDMS())
		m_dmsState.update(count);
	}

	// Get current count
	private long getCount()
	{
	    if (isDMS())
	    {       
		int metricName = 2;
		return ((Integer)m_dmsState.getMetric(metricName).getValue()).longValue();
	    }
	    else
		return (long)0;
	}

	// Clear Count
	private void clearCount()
	{
	    if (isDMS() && m_dmsState != null)
		m_dmsState.update(0);
	}

	// Has threshold event been set
	private boolean isThresholdEventSet()
	{
	    // A threshold of 0 means no event is set, and removeThresholdEvent resets it to 0.
	    return (m_threshold > 0);
	}
	// Get threshold
	private long getThreshold()
	{
	    return m_threshold;
	}

	// Get repeat interval
	private long getRepeatInterval()
	{
	    return m_repeatInterval;
	}

	// Increment alerts sent
	private void incrementAlertsSent()
	{
	    m_alertsSent++;
	}
	// Get alerts sent
	private long getAlertsSent()
	{
	    return m_alertsSent;
	}

	/*
	 * This will add and configure the threshold event 
	 * @param threshold count at which to alert
	 * @param repeatInterval how often to alert after the first one
	 */
	private void addThresholdEvent(int threshold, int repeatInterval)
	{
        

	    // The three fields are written together under the lock, so a new threshold always starts
	    // with alertsSent at 0.
	    synchronized (this)
	    {
                
		// Record threshold
		m_threshold = threshold;
	    
		// Set up if and how frequently to repeat alerts
		m_repeatInterval = repeatInterval;
	    
		// Reset number of alerts sent
		m_alertsSent = 0;
	    }
        
	}
	/**
	 * This will clear the threshold event of this statistic 
	 */
	private void removeThresholdEvent()
	{
	    synchronized (this)
            {	        
		m_threshold = 0;
		m_repeatInterval = 0;
		m_alertsSent = 0;
	    }
	}
    }

    // Map a simple method call from JSR77 name to a DMS convention name
    public static String jsr77ToDMSStatNameConvention(String jsr77StatName)
    {	
	// Only the first character is lowered, for example "ActiveCount" becomes "activeCount".
	return jsr77StatName.replaceFirst(
	    jsr77StatName.substring(0,1),
	    jsr77StatName.substring(0,1).toLowerCase());
    }

    private statInfo getStatInfo(String statName)
    {
	return (statInfo)m_statInfoMap.get(statName);
    }

}
