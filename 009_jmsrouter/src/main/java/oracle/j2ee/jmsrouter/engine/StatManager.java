/*
 * Keeps statistics in a two-level map: a category name maps to a map from stat name to RouterStat,
 * with router-wide stats under one reserved category and each job's stats under its job name.
 * Callers create the router or job stats first, then fetch single stats by name to set them.
 * refresh asks each registered StatsRefresh object, such as JobTable, to push current values in
 * before getGlobalMap or getJobsMap copy them into plain name-to-value maps.
 */
package oracle.j2ee.jmsrouter.engine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

public class StatManager
{
  /**
   * constants 
   */
  public static final String STAT_ROUTER_STATE         = "RouterState";
  
  public static final String STAT_NUM_JOBS             = "NumberJobs";
  
  public static final String STAT_JOB_STATE            = "JobState";
  
  public static final String STAT_JOB_TARGETQ_MSGS     = "TargetQueueMessages";
  
  public static final String STAT_JOB_EXQ_MSGS         = "ExceptionQueueMessages";
  
  public static final String STAT_JOB_RETRIES          = "Retries";
  
  public static final String STAT_JOB_LAST_ERROR_TIME  = "LastErrorTime";
  
  public static final String STAT_VAL_UNDEF_STR        = "UNDEFINED";
  
  /**
   * Passed to RouterLongStat, this widens to -1L, so a job's message count reads -1 until it is
   * set.
   */
  public static final int    STAT_VAL_UNDEF_INT        = -1;
  
  public static final String STAT_VAL_RUNNING          = "RUNNING";

  public static final String STAT_VAL_ACTIVE           = "ACTIVE";
  
  public static final String STAT_VAL_INACTIVE         = "PAUSED";

  public static final String STAT_VAL_FAILED           = "FAILED";

  /**
   * to categorize global stats from job stats 
  */
  private static final String ROUTER_GENERIC = "MESSAGE_ROUTER";
  
  /**
   * Maps each category to its own Map of stat name to RouterStat; ROUTER_GENERIC is the router
   * category.
   */
  private HashMap m_stats;

  /**
   * objects that are warrented to have their states 
   * asked for through refresh  
   */
  private StatsRefresh[] m_refreshObjs;
  
  private JmsRouterMessages m_logMsgMgr;
  
  /**
   *  Class constructor
   */
  public StatManager(StatsRefresh[] refreshObjs)
  {
    m_refreshObjs= refreshObjs;
    m_stats= new HashMap();
  }
  
  public void createRouterStats()
  {
    RouterStat  stat=null;
    
    Map    globalStats= (Map)m_stats.get(ROUTER_GENERIC);
   
    // A second call reuses the same map and replaces both stats with fresh instances at their
    // start values.
    if (null==globalStats)
    {    
      globalStats= new HashMap();
    }
   
    stat= new RouterStrStat(STAT_ROUTER_STATE, getMessage("J2EE JMS8703"), STAT_VAL_UNDEF_STR, m_logMsgMgr);
    globalStats.put(STAT_ROUTER_STATE, stat);

    stat= new RouterIntStat(STAT_NUM_JOBS, getMessage("J2EE JMS8705"), 0, m_logMsgMgr);
    globalStats.put(STAT_NUM_JOBS, stat);
   
    m_stats.put(ROUTER_GENERIC, globalStats);
  }

  /*
   *  Creates job specific statistics
   */
  public void createJobStats(String jobName)
  {
    RouterStat  stat=null;
  
    // As with router stats, calling again for the same job resets its five stats to their start
    // values.
    Map    jobStats= (Map)m_stats.get(jobName);
  
    if (null==jobStats)
    {    
      jobStats= new HashMap();
    }
  
    stat= new RouterStrStat(STAT_JOB_STATE, getMessage("J2EE JMS8720", jobName), STAT_VAL_UNDEF_STR, m_logMsgMgr);
    jobStats.put(STAT_JOB_STATE, stat);
  
    stat= new RouterLongStat(STAT_JOB_TARGETQ_MSGS, getMessage("J2EE JMS8721", jobName), STAT_VAL_UNDEF_INT, m_logMsgMgr);
    jobStats.put(STAT_JOB_TARGETQ_MSGS, stat);

    stat= new RouterLongStat(STAT_JOB_EXQ_MSGS, getMessage("J2EE JMS8722", jobName), STAT_VAL_UNDEF_INT, m_logMsgMgr);
    jobStats.put(STAT_JOB_EXQ_MSGS, stat);

    stat= new RouterIntStat(STAT_JOB_RETRIES, getMessage("J2EE JMS8723", jobName), 0, m_logMsgMgr);
    jobStats.put(STAT_JOB_RETRIES, stat);
    
    // Zero leaves the date null, so no last error time shows until one is set.
    stat= new RouterDateStat(STAT_JOB_LAST_ERROR_TIME, getMessage("J2EE JMS8724",jobName), 0, m_logMsgMgr);
    jobStats.put(STAT_JOB_LAST_ERROR_TIME, stat);

    m_stats.put(jobName, jobStats);
  }
  
  public RouterStat getRouterStat(String statName)
  {
    return getStat(statName, ROUTER_GENERIC);
  }
  
  public RouterStat getJobStat(String statName, String jobName)
  {
    return getStat(statName, jobName);
  }
  
  /**
   * Returns null both when the category is missing and when the name is missing from it.
   */
  public RouterStat getStat(String statName, String statCategory)
  {
    RouterStat stat= null;
    Map        stats= (Map)m_stats.get(statCategory);
    if (stats!=null)
    {
      stat= (RouterStat)stats.get(statName);
    }
    return stat;
  }
  
  public void removeRouterStats()
  {
    m_stats.remove(ROUTER_GENERIC);
  }
  
  /**
   * Drops the job's whole map, so getJobStat for that job returns null until createJobStats runs
   * again.
   */
  public void removeJobStats(String jobName)
  {
    m_stats.remove(jobName);
  }
  
  /**
   * Calls each registered object in array order, using the constructor's array directly.
   */
  public void refresh()
  {
    for (int i= 0; i<m_refreshObjs.length; i++)
    {
      m_refreshObjs[i].refresh();
    }
  }
  
  public Map getGlobalMap()
  {
    return createPropMap((Map)m_stats.get(ROUTER_GENERIC));
  }
  
  /**
   * Gives one value map per category except the router one, e.g. jobs A and B yield
   * {A={JobState=..., Retries=...}, B={...}}.
   */
  public Map getJobsMap()
  {
    HashMap hm= new HashMap();
   
    Iterator iter= m_stats.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry= (Map.Entry)iter.next();
      String key= (String)entry.getKey();
      
      if (!key.equals(ROUTER_GENERIC))
      {
        hm.put(key, createPropMap((Map)entry.getValue()));
      }
    }
    return hm;
  }
  
  /**
   * Copies each stat's current boxed value under its own name; later setValue calls store new
   * objects, so the returned map keeps the snapshot.
   */
  private Map createPropMap(Map statMap)
  {
    HashMap propMap= new HashMap();
    
    Iterator iter= statMap.values().iterator();
    
    while (iter.hasNext())
    {
      RouterStat stat= (RouterStat)iter.next();
      propMap.put(stat.getName(), stat.getValue());
    }
   
    return propMap;
  }
  
  /**
   * Created on first use with a fixed resource name; the getMessage helpers trigger it when stats
   * are created.
   */
  private JmsRouterMessages getLogMsgMgr()
  {
    if (m_logMsgMgr == null)
      m_logMsgMgr = new JmsRouterMessages("oracle.j2ee.jms.router.engine");
    return m_logMsgMgr;
  }
  
  private String getMessage(String msg)
  {
    return getLogMsgMgr().getMessage(msg);
  }

  private String getMessage(String msg, String arg)
  {
    return getLogMsgMgr().getMessage(msg, arg);
  }
}
