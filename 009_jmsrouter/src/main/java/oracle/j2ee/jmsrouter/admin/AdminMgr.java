package oracle.j2ee.jmsrouter.admin;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.engine.AdminHandler;
import oracle.j2ee.jmsrouter.engine.CtrlTable;
import oracle.j2ee.jmsrouter.engine.JmsAccessor;
import oracle.j2ee.jmsrouter.engine.RouterIntStat;
import oracle.j2ee.jmsrouter.engine.StatManager;
import oracle.j2ee.jmsrouter.schedjob.JobScheduleMgr;
import oracle.j2ee.jmsrouter.util.InvokeMgr;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * 
 * AdminMgr is responsible for administration of the message router,
 * including configuring the router and adding and removing jobs.
 *
 */

public class AdminMgr
{
  public final static int JOBS_ADD = 0;
  public final static int JOBS_ALTER = 1;
  public final static int JOBS_REMOVE = 2;
  public final static boolean DEFAULT_REMOVE_SUB = true;
  public final static int TEST_DISPATCH_INT = 3;

  /**
   * name of this class
   */
  private static String s_CLASSNAME = null;

  private static final long WAIT_TIMEOUT = 2000;

  private final static int  ADM_START       = 0;
  private final static int  ADM_STOP        = 1;
  private final static int  ADM_ADD_JOB     = 2;
  private final static int  ADM_UPDATE_ATTRS= 3;
  private final static int  ADM_REMOVE_JOB  = 4;
  private final static int  ADM_ALTER_JOB   = 5;

  /** Context used for obtaining initial JMS connection factory
   * */
  Context m_ctx;

  /** InvokeMgr performs work on behalf of AdminMgr for various 
   * admin functions.
   */
  InvokeMgr m_invokeMgr;

  /** UserTransaction used to control global transactions
   */
  UserTransaction m_utx;

  /** Object used for message logging
   */
  JmsRouterMessages m_logMgr;
  
  /** Tracer used for tracing code 
   */
  Logger  m_tracer;

  /** AdminHandler is invoked to handle the details of 
   * applying configuration changes to the local runtime
   * environment.
   */
  AdminHandler      m_adminHandler;

  /** StatManager manages all of the routers queue statistics.
   */
  StatManager       m_statMgr;

  /** m_statsCreated is used to indicate whether queue stats 
   * have already been created.
   */
  boolean           m_statsCreated = false;

  public AdminMgr(AdminHandler adminHandler, 
                  StatManager statMgr)
  {
    m_logMgr = new JmsRouterMessages("oracle.j2ee.jms.router.admin");
    m_tracer = JmsRouterMessages.getTracer(getClass());
    
    // A naming failure is only logged; m_ctx then stays null and is passed on to JobScheduleMgr
    // and every PersistentConfig.
    try {
      m_ctx = new InitialContext();
    } 
    catch (NamingException e)
    {
      m_logMgr.logException(e);
    }

    m_invokeMgr = new JobScheduleMgr(m_ctx, m_logMgr); 
    // The class name is cached once in a static field for tracer entry and exit calls.
    if (s_CLASSNAME == null)
      s_CLASSNAME = this.getClass().getName();

    m_adminHandler = adminHandler;
    m_statMgr = statMgr;

    
    // Stats are created eagerly; if this fails the error is logged and createStats is retried by
    // restart.
    try
    {
      createStats();
    }
    catch (MsgRouterException mre)
    {
      m_logMgr.logException(mre);
    }
  }

  public void start()
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "start");
    
    PersistentConfig pc = new PersistentConfig(m_ctx, m_logMgr);

    // start the dequeuer
    m_invokeMgr.beginTransaction();

    try
    {
      // start the jms router dequeuer
      m_invokeMgr.initialize();
      
      // now update persistent state, marking the router as running
      pc.setRouterState(RouterConfig.I_STATE_STARTED);
      pc.persist();
      
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }

      throw mre; 
    }

    // commit, so the persistent state reflects the running router
    m_invokeMgr.commitTransaction();

    // verify that the router restarted if required. There is a possibility of
    // the router not restarting if we've crashed somehow.
    if (CtrlTable.getCtrlTable().getRouterState() != CtrlTable.ROUTER_RUNNING)
    {
      // the change took, but we still didn't get started in memory. Call
      // restart
      restart(pc);
    }

    
    m_tracer.exiting(s_CLASSNAME, "start");

  }

  public void stop()
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "stop");
    // stop admin queue
    m_adminHandler.stopRouter();

    // shutdown jobs
    m_invokeMgr.beginTransaction();
    
    try
    {
      PersistentConfig pc = new PersistentConfig(m_ctx, m_logMgr);
      pc.setRouterState(RouterConfig.I_STATE_STOPPED);
      // An exception from persist or removeMod rolls back the begun transaction before it is
      // rethrown.
      pc.persist();
      
      m_invokeMgr.removeMod(InvokeMgr.JOB_TYPE_DEQUEUER);
      m_invokeMgr.removeMod(InvokeMgr.JOB_TYPE_DISPATCHER);
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }
      throw mre;
    }
    m_invokeMgr.commitTransaction();
    m_tracer.exiting(s_CLASSNAME, "stop");

  }

  public void reboot()
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "reboot");
    // stop admin queue
    m_adminHandler.stopRouter();
    // Passing null makes restart read a fresh PersistentConfig.
    restart(null);
    m_tracer.exiting(s_CLASSNAME, "reboot");
  }

  public void resetRouterJob(String jobName)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "resetJob");

    // only apply to running router
    if (CtrlTable.getCtrlTable().getRouterState() == CtrlTable.ROUTER_RUNNING)
    {
      // Be careful here. The desired behavior is to only reset jobs 
      // that exist in the persistent config. But we
      // don't actually change any data, so we don't need a transaction.
      
      // first verify that this job exists in the config. If it does, allow
      // the reset to proceed
      PersistentConfig pConfig = new PersistentConfig(m_ctx, m_logMgr);
    
      // Jobs not in the persistent config are silently ignored, and nothing happens unless the
      // router state is 1 (running).
      if (pConfig.jobExists(jobName))
      {
        m_adminHandler.resetJob(jobName);
      }
      
    }

    m_tracer.exiting(s_CLASSNAME, "resetJob");

    
  }



  public void cleanAll()
    throws MsgRouterException
  {

    m_invokeMgr.beginTransaction();

    try
    {
      // clean all router state
      m_invokeMgr.cleanAll();
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }

      throw mre;
    }

    m_invokeMgr.commitTransaction();
    
  }

  public void addRouterJob(String jobName, Properties jobProps)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "addRouterJob<props>");

    JobConfig jc = new JobConfig(jobName, jobProps);
    
    // process job properties, creating and persisting configuration
    addPersistentJob(jc); 

    // add job in memory
    addInMemoryJob(jc);

    m_tracer.exiting(s_CLASSNAME, "addRouterJob<props>");

  }

  public void alterRouterJob(String jobName, Properties props)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "alterRouterJob");

    // process job properties, creating and persisting configuration
    JobConfig jc = alterPersistentJob(jobName, props);

    // alter job in memory
    alterInMemoryJob(jc);

    m_tracer.exiting(s_CLASSNAME, "alterRouterJob");

  }

  public void pauseRouterJob(String jobName)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "pauseRouterJob");

    // do the in memory stuff first.
    if (!isPaused(jobName))
    {
      // pause the job in memory
      m_adminHandler.pauseJob(jobName);

      // persist the paused state
      try
      {
        Properties props = JobConfig.createProperties(
          jobName,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          "true", // job pause
          null,
          null);
        
        alterPersistentJob(jobName, props);
      }
      catch (MsgRouterException mre)
      {
        // something went wrong, resume job in memory
        m_adminHandler.resumeJob(jobName);
        throw mre;       
      }
    }

    m_tracer.exiting(s_CLASSNAME, "pauseRouterJob");

  }

  public void resumeRouterJob(String jobName)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "resumeRouterJob");

    // do the in memory stuff first.
    if (isPaused(jobName))
    {
      // resume the job in memory
      m_adminHandler.resumeJob(jobName);

      // persist the resumed state
      try
      {
        Properties props = JobConfig.createProperties(
          jobName,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          "false", // job pause
          null,
          null);
        
        alterPersistentJob(jobName, props);
      }
      catch (MsgRouterException mre)
      {
        // something went wrong, pause job in memory again
        m_adminHandler.pauseJob(jobName);
        throw mre;       
      }
    }

    m_tracer.exiting(s_CLASSNAME, "resumeRouterJob");


  }

  public void removeRouterJob(String jobName, Boolean removeSubscriber)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "removeJob");

    // The returned state is not used.
    CtrlTable.getCtrlTable().getRouterState();

    boolean rmsub = (removeSubscriber == null ? DEFAULT_REMOVE_SUB : removeSubscriber.booleanValue());
    
    // verify that the job exists in the persistent state
    PersistentConfig pConfig = new PersistentConfig(m_ctx, m_logMgr);
    
    RouterConfig oldConfig = pConfig.getPersistentConfig();


    if (pConfig.jobExists(jobName))
    {
      // isPaused throws if the persistent config or the job is missing, but jobExists above has
      // already confirmed the job.
      boolean jobPaused = isPaused(jobName, oldConfig);
      JobConfig removedJob = null;
      
      // If the job is not paused, pause it, since we must rollback if the persistent change fails
      if (!jobPaused)
      {
        // Since we might be undoing an offer to the dispatcher, pause the job
        pauseInMemoryJob(jobName);

      }
      
      try
      {
        // removes the job, persists and commits
        removedJob = removePersistentJob(pConfig, jobName);
      }
      catch (MsgRouterException mre)
      {
        // reset in memory attrs, only if we paused the job here
        if (!jobPaused)
          resumeInMemoryJob(jobName);
        throw mre;
      }
      

      // update job in memory
      removeInMemoryJob(removedJob, rmsub);
      
      
    }

    m_tracer.exiting(s_CLASSNAME, "removeJob");

  }

  public void configureRouter(int maxLocalConcurrency)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "configureRouter");

    Map changedAttrs = configureRouterPersistent(maxLocalConcurrency);

    // configure router in memory
    configureRouterInMemory(changedAttrs);

    m_tracer.exiting(s_CLASSNAME, "configureRouter");

  }

  public void updateRouter(Properties props)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "updateRouter");

    try
    {
      RouterConfig newConfig = new RouterConfig(props);
      
      PersistentConfig pConfig = new PersistentConfig(m_ctx, m_logMgr);
      
      RouterConfig oldConfig = pConfig.getPersistentConfig();
      
      // get new and remove jobs maps
      Map jobs = newConfig.getJobs();
      Map addedJobs = new HashMap();
      Map alteredJobs = new HashMap();
      Map changedAttrs = null;

      Map removedJobs = new HashMap();
      Set pausedJobs = new HashSet();
      Set resumedJobs = new HashSet();
      
      // iterate through jobs configuration, creating and pausing
      // new jobs. Jobs are either new, unchanged, altered or removed.
      // do as much work as we can in memory before updating the persistent state.
      Set jobKeys = jobs.keySet();
      Iterator jobIter = jobKeys.iterator();
      while (jobIter.hasNext())
      {
        String jobName = (String)jobIter.next();
        JobConfig jc = (JobConfig)jobs.get(jobName);

        // checkJob returns 0 for a new job, 2 for an existing job with only alterable changes, 3
        // for an existing job whose changes need recreation; any other value is treated as
        // unchanged.
        switch (pConfig.checkJob(jc))
        {
          case PersistentConfig.JOB_NONEXISTENT: // does not exist
          {
            if (m_tracer.isLoggable(Level.FINER))
              m_tracer.finer("Job "+jobName+" did not exist");
            addedJobs.put(jc.getJobName(), jc);
            break; 
          }
          case PersistentConfig.JOB_ALTERABLE: // job exists and has alterable attributes
          { 
            if (m_tracer.isLoggable(Level.FINER))
              m_tracer.finer("Job "+jobName+" is alterable");
            boolean jobWasPaused = isPaused(jc.getJobName(), oldConfig);
            
            // add to alterable case
            alteredJobs.put(jc.getJobName(), jc);
            
            // if job should be paused and was not originally paused, pause job
            if (!jobWasPaused && (jc.pauseJob()))
            {
              pausedJobs.add(jc.getJobName());
            }
            // if job was originally paused, but will now be resumed, resume it.
            else if (jobWasPaused && !(jc.pauseJob()))
            {
              resumedJobs.add(jc.getJobName());
            }
              
            break;
          }
          case PersistentConfig.JOB_NOT_ALTERABLE: // job exists but has non-alterable attributes
          {
            if (m_tracer.isLoggable(Level.FINER))
              m_tracer.finer("Job "+jobName+" is not alterable");
            // remove job from persistent config, add to in memory added case
            removedJobs.put(jc.getJobName(), jc);
            addedJobs.put(jc.getJobName(), jc);
            
            // pause job in memory case
            if (!isPaused(jc.getJobName(), oldConfig))
            {
              pausedJobs.add(jc.getJobName());
            }
            
            break;
          }
          default: // job is unchanged, continue with other jobs
            break;
        } // end switch
      } // end iter.hasNext

      // now check for persistent jobs not in new config file
      Collection obsoleteJobs = pConfig.getJobComplement(jobKeys);
      
      if (obsoleteJobs != null)
      {
        Iterator iter = obsoleteJobs.iterator();
        while (iter.hasNext())
        {
          String jobName = (String)iter.next();
          // The removed entry takes the old persisted JobConfig, since the new configuration has
          // no entry for this name.
          removedJobs.put(jobName, oldConfig.getJob(jobName));
          // pause job if necessary
          if (!isPaused(jobName, oldConfig))
          {
            pausedJobs.add(jobName);
          }
        }
      } // end if obsolete jobs != null
            
      // pause jobs in memory - in order to be able to alter or remove, they
      // need to be paused
      pauseInMemoryJobs(pausedJobs);

      // resume jobs in memory
      try
      {
        resumeInMemoryJobs(resumedJobs);
      }
      catch (MsgRouterException mre)
      {
        // Rolls back pausedJobs already paused above, since a resume failure leaves the persistent
        // state untouched; resumeInMemoryJobs has already re-paused any jobs it had resumed before
        // failing.
        restoreResumedInMemoryJobs(pausedJobs);
        throw mre;
      }
      
      // now apply persistent change
      m_invokeMgr.beginTransaction();
      try
      {
        // update persistent state within the transaction
        removePersistentJobs(pConfig, removedJobs);
        addPersistentJobs(pConfig, addedJobs);
        alterPersistentJobs(pConfig, alteredJobs);
        // updateAttrs returns only the attributes that changed; a null result makes
        // configureRouterInMemory do nothing.
        changedAttrs = pConfig.updateAttrs(newConfig.createAttrsMap());
        pConfig.persist();
      }
      catch (MsgRouterException mre)
      {
        try
        {
          m_invokeMgr.rollbackTransaction();
        }
        catch (MsgRouterException mre1)
        {
          m_logMgr.logException(mre1);
        }
        // Undo both in-memory steps in reverse sense: jobs resumed earlier are paused again and
        // jobs paused earlier are resumed, so memory matches the still-unchanged persistent
        // config.
        restorePausedInMemoryJobs(resumedJobs);
        restoreResumedInMemoryJobs(pausedJobs);
        throw mre;
      }
      m_invokeMgr.commitTransaction();

      // persistent state okay, apply in memory changes.
      CtrlTable ctrlTable = CtrlTable.getCtrlTable();
      // Order matters: removals run before additions so a job with non-alterable changes, which
      // sits in both removedJobs and addedJobs under the same name, is deleted and then recreated
      // rather than the reverse.
      removeInMemoryJobs(removedJobs, ctrlTable);
      alterInMemoryJobs(alteredJobs, ctrlTable);
      addInMemoryJobs(addedJobs, ctrlTable);
      configureRouterInMemory(changedAttrs);
    }
    catch (MsgRouterException mre)
    {
      // Every failure, including validation and rollback paths, is rethrown wrapped in one
      // RouterException with the JMS8416 message.
      String errMsg = m_logMgr.getMessage("J2EE JMS8416");
      throw new RouterException(errMsg, mre);
    }

    m_tracer.exiting(s_CLASSNAME, "updateRouter");

  }


  
  /**
   * Synchronized with setDispatcherInterval so dispatcher remove/add pairs on this instance do not
   * interleave.
   */
  public synchronized void unscheduleDispatcher()
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "unscheduleDispatcher");

    Integer disp = InvokeMgr.JOB_TYPE_DISPATCHER;
    m_invokeMgr.beginTransaction();
    m_invokeMgr.removeMod(disp);
    m_invokeMgr.commitTransaction();

    m_tracer.exiting(s_CLASSNAME, "unscheduleDispatcher");

  }

  public synchronized void setDispatcherInterval(long interval)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "setDispatcherInterval", String.valueOf(interval));

    Integer disp = InvokeMgr.JOB_TYPE_DISPATCHER;
    m_invokeMgr.beginTransaction();

    try
    {
      m_invokeMgr.removeMod(disp);
      // The dispatcher is removed and re-added with the new interval in one transaction, so a
      // failure leaves the old schedule.
      m_invokeMgr.addMod(disp, null, new Long(interval));
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }

      throw mre;
    }

    m_invokeMgr.commitTransaction();
    m_tracer.exiting(s_CLASSNAME, "setDispatcherInterval");

  }




  /**
   * Returns null when no persistent config exists.
   */
  public Properties getConfig()
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "getConfig");

    Properties props = null;
    
    PersistentConfig pConfig = new PersistentConfig(m_ctx, m_logMgr);

    RouterConfig rc = pConfig.getPersistentConfig();
    // The config is read a second time here rather than reusing rc.
    if (rc != null)
      props = pConfig.getPersistentConfig().createProperties();

    m_tracer.exiting(s_CLASSNAME, "getConfig");

    return props;

  }

  public JmsRouterMessages getLogMgr()
  {
    return m_logMgr;
  }

  public InvokeMgr getInvokeMgr()
  {
    return m_invokeMgr;
  }



  public void createStats()
    throws MsgRouterException
  {

    // Guarded by m_statsCreated so repeated calls from restart do not create stats twice or
    // double-count NumberJobs; the flag is set only after every job was counted.
    if (!m_statsCreated)
    {
      // create all router stats and counters
      m_statMgr.createRouterStats();

      // if a current persistent state exists, create job based stats
      RouterIntStat statNumJobs = (RouterIntStat)m_statMgr.getRouterStat("NumberJobs");

      Map jobs = getPersistentJobs();
      if (jobs != null)
      {
        Iterator iter = jobs.keySet().iterator();
        while (iter.hasNext())
        {
          m_statMgr.createJobStats((String)iter.next());
          // NumberJobs starts from the number of persisted jobs, e.g. 3 persisted jobs give a
          // count of 3; later add and remove calls adjust it by one.
          statNumJobs.increment(1);
        }
      }

      m_statsCreated = true;
    }
  }

  /**
   * Rebuilds the in-memory router from the persistent config; with nothing persisted an empty
   * RouterConfig is used, so the router starts with no jobs and default attributes.
   */
  private void restart(PersistentConfig pc)
    throws MsgRouterException
  {
    createStats();    


    PersistentConfig pConfig = pc;
    if (pConfig == null)
        pConfig = new PersistentConfig(m_ctx, m_logMgr);

    // get jobs from persistent state
    RouterConfig rc = pConfig.getPersistentConfig();
    if (rc == null)
      rc = new RouterConfig();

    Map jobs = rc.getJobs();

    // The router is started before jobs are added and attributes are applied.
    m_adminHandler.startRouter();
    
    // add them to memory
    Iterator iter = jobs.values().iterator();
    while (iter.hasNext())
      m_adminHandler.addJob((JobConfig)iter.next());

    m_adminHandler.updateAttrs(rc.createAttrsMap());


  }

  private Map getPersistentJobs()
    throws MsgRouterException
  {
    PersistentConfig pConfig = new PersistentConfig(m_ctx, m_logMgr);
    RouterConfig rc = pConfig.getPersistentConfig();
    return (rc == null ? null : rc.getJobs());

  }

  /**
   * allowSrcDefaults may be passed in from checkSrcLogQueue to avoid a second provider lookup;
   * null means it is still unknown.
   */
  private void checkExceptionQueue(JobConfig jc, Boolean allowSrcDefaults)
    throws MsgRouterException
  {
    // if not yet known, find out whether the source provider allows defaults
    if (allowSrcDefaults == null)
      allowSrcDefaults = JmsAccessor.isOracleASProvider(m_logMgr, jc.getSourceConnectionFactory());
  
    // Only an Oracle AS source provider may use the default exception queue; for other providers a
    // used exception queue must be explicit and a real destination.
    if (Boolean.TRUE.equals(allowSrcDefaults))
    {
      // if no exception queue is defined, use the default
      if (jc.getExceptionQueue() == null)
      {
        jc.setExceptionQueueDefault();
      }
      // otherwise, if not using the default, verify queue
      else if (!jc.usesDefaultExceptionQ())
      {
        JmsAccessor.verifyDestination(m_ctx, m_logMgr, jc.getExceptionQueue());
      }
    }
    // the source connection factory isn't oracle as, so exception queue
    // should not be set to default, or null
    else
    {
      // only if we're using an exception queue is it an error
      if (jc.useExceptionQueue())
      {
        // can't be null, and shouldn't be default name
        if (jc.getExceptionQueue() == null ||
            jc.usesDefaultExceptionQ())
        {
          String errMsg = m_logMgr.getMessage("J2EE JMS8413", jc.getJobName());
          throw new RouterException(errMsg);
        }
        else
        {
          // must be valid destination
          JmsAccessor.verifyDestination(m_ctx, m_logMgr, jc.getExceptionQueue());
        }
      }
    } // end if
   
  }

  /**
   * Returns the provider check result only when the source log queue is defaulted; otherwise the
   * input value, which may be null, is returned unchanged.
   */
  private Boolean checkSrcLogQueue(JobConfig jc, Boolean allowSrcDefaults)
    throws MsgRouterException
  {
    // if source log queue is defaulted, make sure source connection factory is AS
    if (jc.usesDefaultSourceLogQ())
    {
      allowSrcDefaults = JmsAccessor.isOracleASProvider(m_logMgr, jc.getSourceConnectionFactory());
      if (Boolean.FALSE.equals(allowSrcDefaults))
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8411", jc.getJobName());
        throw new RouterException(errMsg);
      }
    }
    // verify queue by looking up
    JmsAccessor.verifyQueue(m_ctx, m_logMgr, jc.getSourceLogQueue());
    
    return allowSrcDefaults;
  }

  private void checkTargetLogQueue(JobConfig jc)
    throws MsgRouterException
  {
    // if target log queue is defaulted, make sure target connection factory is AS
    if (jc.usesDefaultTargetLogQ())
    {
      if (!JmsAccessor.isOracleASProvider(m_logMgr, jc.getTargetConnectionFactory()))
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8412", jc.getJobName());
        throw new RouterException(errMsg);
      }
    }
    // verify queue by looking up

    JmsAccessor.verifyQueue(m_ctx, m_logMgr, jc.getTargetLogQueue());
  }

  /**
   * Validates a job and adds it to pc without persisting or managing a transaction; callers
   * persist and commit. Any missing or empty required name throws JMS8417 naming the field.
   */
  private void addPersistentJobP(PersistentConfig pc, JobConfig jc)
    throws MsgRouterException
  {

    Boolean allowSrcDefaults = null;

    // verify source connection factory
    String temp = jc.getSourceConnectionFactory();
    if ((temp == null) || "".equals(temp))
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8417", "sourceConnectionFactory");
      throw new RouterException(errMsg);
    }
    else
      JmsAccessor.verifyConnectionFactory(m_ctx, m_logMgr, temp);

    // verify target connection factory
    temp = jc.getTargetConnectionFactory();
    if ((temp == null) || "".equals(temp))
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8417", "targetConnectionFactory");
      throw new RouterException(errMsg);
    }
    else
      JmsAccessor.verifyConnectionFactory(m_ctx, m_logMgr, temp);

    // verify message source
    temp = jc.getMessageSource();
    if ((temp == null) || "".equals(temp))
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8417", "messageSource");
      throw new RouterException(errMsg);
    }
    else
    {
      JmsAccessor.verifyDestination(m_ctx, m_logMgr, temp);

      // if this is a topic, set the subscriber if not set
      if ((jc.getSubscriberName() == null) &&
          (JmsAccessor.isTopic(m_ctx, m_logMgr, temp)))
      {
        jc.setSubscriberDefault();
      }
    }
    
    // verify message target
    temp = jc.getMessageTarget();
    if ((temp == null) || "".equals(temp))
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8417", "messageTarget");
      throw new RouterException(errMsg);
    }
    else
      JmsAccessor.verifyDestination(m_ctx, m_logMgr, temp);

    
    // check source logging queue
    allowSrcDefaults = checkSrcLogQueue(jc, allowSrcDefaults);

    // check exception queue
    checkExceptionQueue(jc, allowSrcDefaults);

    // check target log queue
    checkTargetLogQueue(jc);

    pc.addJob(jc);
    
  }
  

  private void addPersistentJob(JobConfig jc)
    throws MsgRouterException
  {
    PersistentConfig pConfig = new PersistentConfig(m_ctx, m_logMgr);

    // process job properties, creating and persisting configuration
    m_invokeMgr.beginTransaction();
    try
    {

      addPersistentJobP(pConfig, jc);

      pConfig.persist();
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }
      throw mre;
    }

    m_invokeMgr.commitTransaction();
    
  }

  private boolean isPaused(String jobName)
    throws MsgRouterException
  {
    PersistentConfig pC = new PersistentConfig(m_ctx, m_logMgr);
    RouterConfig pConfig = pC.getPersistentConfig();


    return isPaused(jobName, pConfig);

  }

  private boolean isPaused(String jobName, RouterConfig pConfig)
    throws MsgRouterException
  {

    if (pConfig == null)
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8402", jobName);
      throw new RouterException(errMsg);
    }

    JobConfig jc = pConfig.getJob(jobName);
    if (jc == null)
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8402", jobName);
      throw new RouterException(errMsg);
    }
      
    return jc.pauseJob();
    
  }

  
  /**
   * The stored job is cloned, altered and validated, so a failure leaves the cached original
   * unchanged; the returned clone is what memory is updated with.
   */
  private JobConfig alterPersistentJob(String jobName, Properties props)
    throws MsgRouterException
  {

    PersistentConfig pC = new PersistentConfig(m_ctx, m_logMgr);
    JobConfig jcClone = null;

    // process job properties, creating and persisting configuration
    m_invokeMgr.beginTransaction();

    try
    {     
      // get old config, clone it, and apply properties
      RouterConfig pConfig = pC.getPersistentConfig();
      if (pConfig == null)
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8402", jobName);
        throw new RouterException(errMsg);
      }
      JobConfig jc = pConfig.getJob(jobName);
      if (jc == null)
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8402", jobName);
        throw new RouterException(errMsg);
      }
      // now get a clone of this config and alter
      jcClone = jc.cloneMe();
      jcClone.alter(props);

      // check exception queue
      checkExceptionQueue(jcClone, null);
      
      pC.alterJob(jcClone);


      pC.persist();
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }
      throw mre;
    }

    m_invokeMgr.commitTransaction();

    return jcClone;
    
  }

  private JobConfig removePersistentJob(String jobName)
    throws MsgRouterException
  {
    PersistentConfig pC = new PersistentConfig(m_ctx, m_logMgr);

    return removePersistentJob(pC, jobName);

  }


  /**
   * Runs its own transaction; the caller removeRouterJob relies on that for its resume-on-failure
   * path.
   */
  private JobConfig removePersistentJob(PersistentConfig pConfig, String jobName)
    throws MsgRouterException
  {
    JobConfig jc = null;
    // remove the job and persist the configuration
    m_invokeMgr.beginTransaction();
    
    try
    {     
      

      jc = pConfig.removeJob(jobName);


      pConfig.persist();
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }
      throw mre;
    }
    
    m_invokeMgr.commitTransaction();
    return jc;
    
    
  }


  private void removePersistentJobs(Map jobs)
    throws MsgRouterException
  {
    PersistentConfig pC = new PersistentConfig(m_ctx, m_logMgr);

    // remove the jobs within a transaction
    m_invokeMgr.beginTransaction();

    try
    {     
      removePersistentJobs(pC, jobs);
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }
      throw mre;
    }
    
   
    m_invokeMgr.commitTransaction();


  }

  /**
   * These helpers only change pConfig; the caller persists and owns the transaction.
   */
  private void removePersistentJobs(PersistentConfig pConfig, Map jobs)
    throws MsgRouterException
  {

    // now delete jobs one at a time
    if (jobs != null)
    {
      Iterator iter = jobs.keySet().iterator();
      while (iter.hasNext())
      {
        pConfig.removeJob(((String)iter.next()));
      }
    }
  }

  private void addPersistentJobs(PersistentConfig pConfig, Map jobs)
    throws MsgRouterException
  {
    // now add jobs one at a time
    if (jobs != null)
    {
      Iterator iter = jobs.values().iterator();
      while (iter.hasNext())
      {
        // perform best effort error checking on added job
        // and add job to persistent configuration in memory
        addPersistentJobP(pConfig, (JobConfig)iter.next());
      }
    }
  }



  private void alterPersistentJobs(PersistentConfig pConfig, Map jobs)
    throws MsgRouterException
  {
    // now alter jobs one at a time
    if (jobs != null)
    {
      Iterator iter = jobs.values().iterator();
      while (iter.hasNext())
        pConfig.alterJob((JobConfig)iter.next());
    }
  }


  

  /**
   * Stats and the NumberJobs count are always adjusted, but the handler only deletes the job while
   * the router is running (state 1).
   */
  private void removeInMemoryJob(JobConfig jc, boolean removeSubscriber)
  {
    removeInMemoryJob(jc, CtrlTable.getCtrlTable(), removeSubscriber);
  }

  private void removeInMemoryJob(JobConfig jc, CtrlTable ctrlTable, boolean removeSubscriber)
  {
    // Handle other job removal code outside of transaction
    String jobName = jc.getJobName();

    m_statMgr.removeJobStats(jobName);
    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.fine("Removed stats for job "+jobName);

    if (ctrlTable.getRouterState() == CtrlTable.ROUTER_RUNNING)
    {
      m_adminHandler.deleteJob(jobName, removeSubscriber);
    }

    // we're keeping track of how many jobs are in memory - adjust
    // that count
    ((RouterIntStat)m_statMgr.getRouterStat("NumberJobs")).increment(-1);
    

  }

  private void addInMemoryJob(JobConfig jc)
  {
    addInMemoryJob(jc, CtrlTable.getCtrlTable());

  }

  /**
   * Stats and the count are updated even when the router is stopped, so they track the persisted
   * jobs; restart later loads the job into the handler.
   */
  private void addInMemoryJob(JobConfig jc, CtrlTable ctrlTable)
  {
    m_statMgr.createJobStats(jc.getJobName());
    

    // only add the job in memory if the router is running
    if (ctrlTable.getRouterState() == CtrlTable.ROUTER_RUNNING)
    {
      m_adminHandler.addJob(jc);
    }
    ((RouterIntStat)m_statMgr.getRouterStat("NumberJobs")).increment(1);
    
    
  }

  private void alterInMemoryJob(JobConfig jc)
    throws MsgRouterException
    {
      alterInMemoryJob(jc, CtrlTable.getCtrlTable());
    }

  private void alterInMemoryJob(JobConfig jc, CtrlTable ctrlTable)
    throws MsgRouterException

    {
      // only make changes to in memory state if the router is running
      if (ctrlTable.getRouterState() == CtrlTable.ROUTER_RUNNING)
      {
        m_adminHandler.alterJob(jc);        
      }
    
    }

  private void addInMemoryJobs(Map jobs, CtrlTable ctrlTable)
    throws MsgRouterException
  {
    if (jobs != null)
    {
      Iterator iter = jobs.values().iterator();
      while (iter.hasNext())
        addInMemoryJob((JobConfig)iter.next(), ctrlTable);
    }
    
  }

  private void alterInMemoryJobs(Map jobs, CtrlTable ctrlTable)
    throws MsgRouterException
  {
    if (ctrlTable.getRouterState() == CtrlTable.ROUTER_RUNNING) 
    {
      if (jobs != null)
      {
        Iterator iter = jobs.values().iterator();
        while (iter.hasNext())
          alterInMemoryJob((JobConfig)iter.next(), ctrlTable);
      }
    }
    
  }

  private void removeInMemoryJobs(Map jobs, CtrlTable ctrlTable)
  {
    if (jobs != null)
    {      
      Iterator iter = jobs.values().iterator();
      while (iter.hasNext())
        removeInMemoryJob((JobConfig)iter.next(), ctrlTable, DEFAULT_REMOVE_SUB);
    }
    
  }

  private void configureRouterInMemory(Map changedAttrs)
  {
    if (changedAttrs != null)
    {
      // only make changes to in memory state if the router is running
      CtrlTable ctrlTable = CtrlTable.getCtrlTable();
      
      if (ctrlTable.getRouterState() == CtrlTable.ROUTER_RUNNING)
      {
        m_adminHandler.updateAttrs(changedAttrs);
      }
    } 
  }

  private Map configureRouterPersistent(int maxLocalConcurrency)
    throws MsgRouterException
  {

    PersistentConfig pC = new PersistentConfig(m_ctx, m_logMgr);
    Map changedAttrs = null;
    m_invokeMgr.beginTransaction();
    
    try
    {     
      // get old config and clone
      RouterConfig pConfig = pC.getPersistentConfig();

      // With no stored config, a fresh RouterConfig receives the concurrency value, so other
      // attributes take its defaults.
      RouterConfig newConfig;
      if (pConfig == null) {
        newConfig = new RouterConfig();
      }
      else
      {
        newConfig = pConfig.cloneMe();
      }

      // apply maxLocalConcurrency
      newConfig.setMaxConcurrency(maxLocalConcurrency);

      changedAttrs = pC.updateAttrs(newConfig.createAttrsMap());

      pC.persist();
    }
    catch (MsgRouterException mre)
    {
      try
      {
        m_invokeMgr.rollbackTransaction();
      }
      catch (MsgRouterException mre1)
      {
        m_logMgr.logException(mre1);
      }
      throw mre;
    }
    
    // persistent state okay, commit
    m_invokeMgr.commitTransaction();
    return changedAttrs;
    
    
  }


  private void pauseInMemoryJob(String jobName)
    throws MsgRouterException
  {


    if (CtrlTable.getCtrlTable().getRouterState() == CtrlTable.ROUTER_RUNNING)
    {
      try
      {
        m_adminHandler.pauseJob(jobName);
      }
      catch (MsgRouterException mre)
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8409", jobName);
        throw new RouterException(errMsg, mre);
      }
    }
    

  }

  /**
   * If pausing the job at index i fails, only jobs 0 to i-1 are resumed, then the error is
   * rethrown. Only RouterException triggers this undo, which pauseInMemoryJob always throws.
   */
  private void pauseInMemoryJobs(Set jobs)
    throws MsgRouterException
  {
    int i=0;
    if (jobs != null)
    {
      // put jobNames in array for easy iteration
      Object[] jobNames = jobs.toArray();

      // pause jobs, keeping track of which ones have been paused in 
      // case we have to unpause.
      try
      {
        for (i = 0; i<jobNames.length; i++)
          pauseInMemoryJob((String)jobNames[i]);
      }
      catch (RouterException mre)
      {
        // unpause
        for (int j=0; j<i; j++)
          resumeInMemoryJob((String)jobNames[j]);

        throw mre;
      }
    }
  }


  /**
   * Best-effort undo used after failures: errors are logged, not thrown, so every job is
   * attempted.
   */
  private void restorePausedInMemoryJobs(Set jobs)
  {

    // paused jobs
    if (jobs != null) 
    {
      Object[] jobNames = jobs.toArray();
      for (int i=0; i<jobNames.length; i++)
      {
        try
        {
          pauseInMemoryJob((String)jobNames[i]);
        }
        catch (MsgRouterException mre)
        {
          // cannot throw, best effort restore
          m_logMgr.logException(mre);
        }
        
      }
    }

  }


  /**
   * On failure at index i, jobs 0 to i-1 are paused again before rethrowing.
   */
  private void resumeInMemoryJobs(Set jobs)
    throws MsgRouterException
  {
   
    int i=0;
    if (jobs != null) 
    {
      Object[] jobNames = jobs.toArray();

      try
      {
        for (i = 0; i<jobNames.length; i++)
          resumeInMemoryJob((String)jobNames[i]);
      }
      catch (RouterException mre)
      {
        // pause again
        for (int j=0; j<i; j++)
          pauseInMemoryJob((String)jobNames[j]);

        throw mre;
      }
    }

  }


  private void restoreResumedInMemoryJobs(Set jobs)
  {
    if (jobs != null) 
    {
      Object[] jobNames = jobs.toArray();
      for (int i=0; i<jobNames.length; i++)
      {
        try
        {
          resumeInMemoryJob((String)jobNames[i]);
        }
        catch (MsgRouterException mre)
        {
          // do best effort restore
          m_logMgr.logException(mre);
        }
        
      }
    }

  }


  private void resumeInMemoryJob(String jobName)
    throws RouterException
  {


    // When the router is not running (state 1), pause and resume are no-ops, so restoring after a
    // failure cannot fail there.
    if (CtrlTable.getCtrlTable().getRouterState() == CtrlTable.ROUTER_RUNNING)
    {
      try
      {
        m_adminHandler.resumeJob(jobName);
      }
      catch (MsgRouterException cause)
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8410", jobName);
        throw new RouterException(errMsg, cause);
      }
    }
   

  }


  
  
}
