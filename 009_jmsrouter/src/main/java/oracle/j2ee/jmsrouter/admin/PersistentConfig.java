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

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.schedjob.JobScheduleMgr;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.j2ee.jmsrouter.util.TransactedResourceMgr;

/**
 * An internal object used for managing changes to the JMS router configuration.
 *
 */
public class PersistentConfig implements TransactedResourceMgr
{

  public static final int JOB_NONEXISTENT = 0;
  public static final int JOB_IDENTICAL = 1;
  public static final int JOB_ALTERABLE = 2;
  public static final int JOB_NOT_ALTERABLE = 3;

  public static final int JOB_NO_ACTION = 0;
  public static final int JOB_ADDED = 1;
  public static final int JOB_ALTERED = 2;
  public static final int JOB_REPLACED = 3;

  JobScheduleMgr m_schedMgr;     // JobScheduleMgr
  Context m_ctx;                  // JNDI Context
  JmsRouterMessages m_logMgr;     // LogMgr
  Logger m_tracer;                // Tracer object
  Properties m_props;

  RouterConfig m_lConfig = null;  // Local copy of RouterConfig
  RouterConfig m_pConfig = null;  // Local copy of persistent RouterConfig 

  /**
   * Primary constructor for a PersistentConfig which allows
   * manipulation and simple validation of (persistent)
   * config data.
   * @param ctx the JNDI Context in which this component is running.
   * @param logMgr the message manager used for error messages.
   */
  public PersistentConfig (Context ctx, JmsRouterMessages logMgr)
  {
    m_ctx = ctx;
    m_logMgr = logMgr;
    m_tracer = JmsRouterMessages.getTracer(getClass());
  }

  /**
   * Returns a constant value based on the state of the given job.<p>
   * <li> JOB_NONEXISTENT <br>
   * <li> JOB_IDENTICAL <br>
   * <li> JOB_ALTERABLE <br>
   * <li> JOB_NOT_ALTERABLE <br>
   * @param jc the job to be changed
   * @returns the constant value related to the given job state.
   */
  public int checkJob(JobConfig jc)
    throws MsgRouterException
  {
    // The states are tested in a fixed order: missing, then equal, then alterable, and otherwise
    // not alterable.
    int retVal;
    String jobName = jc.getJobName();
    // Does the job exist?
    JobConfig jcOld = (JobConfig) getLocalConfig().getJobs().get(jobName);

    if (jcOld == null)
      retVal = JOB_NONEXISTENT;     // Job does not exist in JMS router yet
    else
      if (jcOld.equals(jc))
        retVal = JOB_IDENTICAL;       // Job is identical to old job (no change)
      // Certain changes are not allowed after deployment
      else if (jcOld.alterable(jc))
        retVal = JOB_ALTERABLE;       // Job exists, change is allowed
    else
      retVal = JOB_NOT_ALTERABLE;   // Job exists, change is not allowed
    return retVal;
  }

  /**
   * Returns true if a job with the given name exists.<p>
   * @param jobName name of the job to check for existence.
   * @returns true if the given job exists.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException thrown if the configuration
   * is deemed invalid for any reason.
   */
  public boolean jobExists(String jobName)
    throws MsgRouterException
  {
    boolean jobExists  = false;
    // Does the job exist?
    JobConfig jc = (JobConfig) getLocalConfig().getJobs().get(jobName);

    if (jc != null)
      jobExists = true;
    return jobExists;
  }

  /**
   * Adds the given job to the job collection after checking its
   * compatibility with the existing jobs. A null job is ignored.
   * @param jc an object representing the job to add
   * @throws oracle.j2ee.jmsrouter.MsgRouterException thrown if the configuration
   * is deemed invalid for any reason.
   * @see JobConfig
   */
  public void addJob(JobConfig jc)
    throws MsgRouterException
  {
    if (jc != null)
    {    
      RouterConfig config = getLocalConfig();
      String jobName = jc.getJobName();

      // Check for jobs with the same or similar names.
      // These must be checked prior to accepting
      // a new job.
      Map jobs = config.getJobs();
      Iterator iter = jobs.values().iterator();

      while (iter.hasNext())
      {
        JobConfig ijc = (JobConfig) iter.next();
        // Each existing job may throw to reject the new one, so a single conflict aborts the add
        // and leaves the jobs map unchanged.
        ijc.checkCompatibility(m_ctx, jc);
      }
      // Add new job to Persistent config
      jc.setTimestamp(System.currentTimeMillis());  // Set job time
      // The newly created mark is what lets addOrUpdateJob reject a later identical add of this
      // same object as a duplicate.
      jc.setNewlyCreated();
      jobs.put(jobName, jc);
      if (m_tracer.isLoggable(Level.FINE))
        m_tracer.fine("Added job to persistent configuration:\n" + 
                      jc.toTraceString());
    }
  }

  /**
   * Removes the job that matches the given job name from the
   * persistent router configuration.<p>
   * @param jobName the name of the job to be removed
   * @return the job configuration that was removed or null if it
   * did not exist.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException thrown if the configuration
   * is deemed invalid for any reason.
   */
  public JobConfig removeJob(String jobName)
    throws MsgRouterException
  {
    JobConfig jc = (JobConfig)
      getLocalConfig().getJobs().remove(jobName);
    if (m_tracer.isLoggable(Level.FINE))
      m_tracer.fine("Removed job from persistent configuration: " + 
                    jobName);
    return jc;
  }

  /**
   * Removes the jobs with the given names and returns them in a map
   * keyed by job name.<p>
   * @param jobs collection of job names for jobs to be removed
   * @return the map of job names to the removed job configurations
   * (null values for jobs which did not exist).
   * @throws oracle.j2ee.jmsrouter.MsgRouterException thrown if the configuration
   * is deemed invalid for any reason.
   */
  public Map removeJobs(Collection jobs)
    throws MsgRouterException
  {
    Map removedJobs = new HashMap();
    if (jobs != null)
    {
      Iterator iter = jobs.iterator();
      String name;

      while (iter.hasNext())
      {
        name = (String) iter.next();
        // Names that do not exist are kept as keys with null values, so the size of the result
        // always equals the number of distinct names given.
        removedJobs.put(name, getLocalConfig().getJobs().remove(name));
      }
    }
    return removedJobs;
  }

  /**
   * Makes necessary changes to the internal configuration to allow
   * the given job configuration to have only the attributes in
   * the new configuration object.
   * Only a JOB_ALTERABLE state will trigger a valid alteration
   * from the old configuration to the one given.
   * @param jc a JobConfiguration object representing the (ALTERABLE!) job
   * configuration change.
   * @throws MsgRouterException thrown if the configuration
   * is deemed invalid for any reason.
   * @see JobConfig#checkCompatibility(Context, JobConfig)
   */
  public void alterJob(JobConfig jc)
    throws MsgRouterException
  {
    alterJob(jc, checkJob(jc));
  }

  /**
   * Either adds or updates the given job configuration based on
   * its current state in the internal stored configuration.
   * @param jc the JobConfig object to add or update
   * @return a constant value meaning one of the following:
   * JOB_NO_ACTION:  the job already exists; no action taken
   * JOB_ADDED:  the job was added
   * JOB_ALTERED:  an existing job was altered as a result
   * of this operation
   * JOB_REPLACED:  an existing job was replaced by the given one
   * @throws MsgRouterException thrown if there was a problem
   * @see #checkJob(JobConfig)
   */
  public int addOrUpdateJob(JobConfig jc)
    throws MsgRouterException
  {
    // JOB_IDENTICAL returns JOB_NO_ACTION unless the job was created in this session, in which
    // case adding it again is an error.
    int checkResult = checkJob(jc);
    int action = JOB_NO_ACTION;

    if (checkResult == JOB_NONEXISTENT)
    {
      // Add the job
      addJob(jc);
      action = JOB_ADDED;
    }
    else if (checkResult == JOB_IDENTICAL)
    {
      // Nothing to change, but a newly created duplicate is an error
      if (jc.newlyCreated())
      {
        String errMsg = m_logMgr.getMessage("J2EE JMS8400", jc.getJobName());
        throw new RouterException(errMsg);
      }
    }
    else if (checkResult == JOB_ALTERABLE)
    {
      alterJob(jc, checkResult);
      action = JOB_ALTERED;
    }
    else if (checkResult == JOB_NOT_ALTERABLE)
    {
      // remove old job and add new job, we do this by delete the old one
      // and add the new to the collection
      removeJob(jc.getJobName());
      // set timestamp for new job
      jc.setTimestamp(System.currentTimeMillis());
      // The addJob call resets the timestamp, so the replacement never keeps the old job's time;
      // the compatibility check then runs without the old job, which has already been removed.
      addJob(jc);
      action = JOB_REPLACED;
    }
    return action;
  }

  /**
   * Updates the given attributes in the internal router
   * configuration.
   * @param attrs a Map of key-value pairs where the key is
   * the attribute name and the value is the attribute value.
   * @throws MsgRouterException thrown if there was a problem
   * @return the map of key-value pairs which were incorrect
   * for the given attribute and thus not set.
   */
  public Map updateAttrs(Map attrs) throws MsgRouterException
  {
    return getLocalConfig().updateAttrs(attrs);
  }

  /**
   * Will persist the current local configuration
   * by first removing the persistent storage and then saving
   * the local configuration.
   * @throws MsgRouterException thrown if there was a problem.
   */
  public void persist()
    throws MsgRouterException
  {
    // The local configuration is loaded first (from storage, if no change loaded it), as the
    // current persistent storage is removed before the JMS Router config is saved
    RouterConfig config = getLocalConfig();
    removePersistentConfig();
    // Both caches are cleared afterwards, so the next read reloads from storage.
    createStorage(config);
    if (m_tracer.isLoggable(Level.FINEST))
      m_tracer.finest("Set persistent storage: " + m_lConfig);
    m_pConfig = null;
    m_lConfig = null;
  }

  /**
   * Returns the currently persistent configuration of the router
   * if a previous save occurred.
   * @return the RouterConfig object retrieved from persistent storage
   * or null if no persistent configuration exists
   * @throws MsgRouterException thrown if there was a problem
   */
  public RouterConfig getPersistentConfig()
    throws MsgRouterException
  {
    if (m_pConfig == null)
    {
      // Retrieve persistent config
      Properties props = getScheduleMgr().getJobConfig(JobScheduleMgr.JOB_TYPE_PERSIST);
      if (props != null)
        m_pConfig = new RouterConfig(props);
    }
    return m_pConfig;
  }

  /**
   * Removes the persistent configuration data used by the internal configuration,
   * if it exists.
   *
   * @throws MsgRouterException on failure.
   *
   */
  public void removePersistentConfig()
    throws MsgRouterException
  {
    // Remove persistent data for the entire configuration object.
    getScheduleMgr().removeMod(JobScheduleMgr.JOB_TYPE_PERSIST);
  }

  /**
   * Returns the names of the persistent jobs which are not in the given
   * collection, or null if there is no persistent configuration.
   *
   * @param jobs a collection containing the set of job names to exclude.
   * @return A collection of job names that make up the complement of the parameter
   * set and the persistent set.
   * @throws MsgRouterException thrown if there was a problem
   *
   */
  public Collection getJobComplement(Collection jobs)
    throws MsgRouterException
  {
    Set pJobs = null;
    RouterConfig rc = getPersistentConfig();
    if (rc != null)
    {
      // A copy of the keySet, so removeAll leaves the cached persistent config as it was.
      pJobs = new HashSet(rc.getJobs().keySet());
      if (jobs != null)
        pJobs.removeAll(jobs);
    }
    return pJobs;
  }

  /**
   * Sets the state of the internal local configuration to the given
   * router state.
   * @param state an integer constant of a router state
   * @throws MsgRouterException thrown if there was a problem
   *
   */
  public void setRouterState(int state)
    throws MsgRouterException
  {
    getLocalConfig().setRouterState(state);
  }

// TransactedResourceMgr methods

  public void beginTransaction()
    throws MsgRouterException
  {
    getScheduleMgr().beginTransaction();
  }

  public void commitTransaction()
    throws MsgRouterException
  {
    getScheduleMgr().commitTransaction();
  }

  public void rollbackTransaction()
    throws MsgRouterException
  {
    getScheduleMgr().rollbackTransaction();
  }

// Internal methods

  protected Context getJndiContext()
  {
    return m_ctx;
  }

  private void alterJob(JobConfig jc, int checkResult)
    throws MsgRouterException
  {
    if (checkResult == JOB_ALTERABLE)
    {
      // If we are altering the job, we need to set
      // the old timestamp from the old job to the
      // new altered job
      JobConfig oldJc = (JobConfig)
        getLocalConfig().getJobs().remove(jc.getJobName());
      // addJob sets the current time, so the old job's timestamp is set after it.
      addJob(jc);
      jc.setTimestamp(oldJc.getTimestamp());
    }
    else if (checkResult == JOB_NOT_ALTERABLE)
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8401", jc.getJobName());
      throw new RouterException(errMsg);
    }
    else if (checkResult == JOB_NONEXISTENT)
    {
      String errMsg = m_logMgr.getMessage("J2EE JMS8402", jc.getJobName());
      throw new RouterException(errMsg);
    }
  }

  private void createStorage(RouterConfig config)
    throws MsgRouterException
  {
    // Store our state
    Properties props = null;
    if (config != null) props = config.createProperties();
    getScheduleMgr().addMod(JobScheduleMgr.JOB_TYPE_PERSIST, props, null);
  }

  private JobScheduleMgr getScheduleMgr()
  {
    if (m_schedMgr == null) {
      m_schedMgr = new JobScheduleMgr(getJndiContext(), m_logMgr);
    }
    return m_schedMgr;
  }

  private RouterConfig getLocalConfig()
    throws MsgRouterException
  {
    if (m_lConfig == null)
    {
      RouterConfig pConfig = getPersistentConfig();
      // Changes are made to a clone, so the cached persistent copy is left as it was until persist
      // is called.
      if (pConfig != null)
        m_lConfig = pConfig.cloneMe();
      if (m_lConfig == null)
        m_lConfig = new RouterConfig();
    }
    return m_lConfig;
  }  
}
