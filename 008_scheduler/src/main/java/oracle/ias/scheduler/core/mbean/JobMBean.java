package oracle.ias.scheduler.core.mbean;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;

import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.ias.scheduler.IllegalOperationException;
import oracle.ias.scheduler.InvalidArgumentException;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.Trigger;
import oracle.ias.scheduler.core.JobHandleImpl;
import oracle.ias.scheduler.core.dms.DMSStatsCollector;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.SchedulerEvent;
import oracle.ias.scheduler.localization.Localizer;
import oracle.ias.scheduler.util.SerialGenerator;
import oracle.oc4j.admin.jmx.exceptions.ManagementException;
import oracle.oc4j.admin.jmx.model.ManagementModelMBeanProvider;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * A JobMBean. Exposes the attributes, operations and statistics of a single
 * scheduled job, and forwards job events as notifications.
 * 
 */
public class JobMBean extends ManagementModelMBeanProvider
  implements EventListener
{
  /**
   * A JobMBean Name prefix when the MBeans are to be registered in the
   * MBeanServer
   */
  private static final String JOB_NAME_PFX = ":j2eeType=OracleASSchedulerJob, jobid=";

  /**
   * A JobMBean Name suffix when the MBeans are to be registered in the
   * MBeanServer
   */
  private static final String JOB_NAME_SFX = ", J2EEServer=standalone, JVM=single";

  /*
   * Operations
   */
  
  public static final String MBEAN_ATTR_STATS = "stats";
  /**
   * The key identifying the pause operation
   */
  public static final String MBEAN_OPER_PAUSE = "pause";

  /**
   * The key identifying the resume operation
   */
  public static final String MBEAN_OPER_RESUME = "resume";

  /**
   * The key identifying the cancel operation
   */
  public static final String MBEAN_OPER_CANCEL = "cancel";
  
  /*
   * Attributes
   */

  /**
   * The key identifying the attribute that provides the description of the job
   */
  public static final String MBEAN_ATTR_DESC = "JobDescription";

  /**
   * The key identifying the attribute that provides the classname of the job
   */
  public static final String MBEAN_ATTR_CLASSNAME = "ClassName";

  /**
   * The key identifying the attribute that provides the schedule of the job
   */
  public static final String MBEAN_ATTR_SCHEDULE = "Schedule";

  /**
   * The key identifying the attribute that provides the trigger of the job
   */
  public static final String MBEAN_ATTR_TRIGGER = "Trigger";

  /**
   * The key identifying the attribute that provides the properties of the job
   */
  public static final String MBEAN_ATTR_PROPS = "Properties";

  /**
   * The key identifying the attribute that provides the current state of the
   * job
   */
  public static final String MBEAN_ATTR_STATE = "State";

  /**
   * The key identifying the attribute the provides (and sets) the log level of
   * the job
   */
  public static final String MBEAN_ATTR_LOG_LEVEL = "Loglevel";
  
  /**
   * The key identifying the attribute for retry period of the job
   */
  public static final String MBEAN_ATTR_RETRY_PERIOD = "RetryPeriod";
  
  /**
   * The key identifying the attribute for execution threshold of the job
   */
  public static final String MBEAN_ATTR_EXECUTION_THRESHOLD = "ExecutionThreshold";
  
  // the name of the root scheduler that hosts/owns this job
  private String m_rootName;

  // the scheduler
  private Scheduler m_scheduler;

  // the handle to the job represented by this mbean
  private JobHandle m_jobHandle;

  // a description of the job
  private String m_desc;

  // the class this job runs
  private String m_className;
  
  // timeout threshold for a job
  private long m_executionThreshold;
  
  // retry period of the job
  private long m_retryPeriod;
  
  /**
   * Constructor
   * 
   * @param locale Specifies the Locale to be used to become the default Locale
   * When getLocalizedMessage is called, and a resource is searched for a
   * particular Locale, if a resource does not exist for that Locale, the
   * default Locale is used instead. See getLocalizedMessage.
   */
  public JobMBean(Locale locale)
  {
    // This constructor leaves the scheduler, job handle and the other fields unset, so only the
    // metadata built by init() is usable. Getters and operations that reach the scheduler need the
    // full constructor.
    super(Localizer.getResource(locale), locale);
    
    init();
  }

  /**
   * Constructor
   * 
   * @param rootName The name of the root scheduler that owns the job
   * @param schedulerHandle The handle of the scheduler
   * @param jobHandle The job
   * @param desc A description of the job
   * @param className The class this job runs
   * @param retryPeriod The retry period of the job
   * @param executionThreshold The execution threshold of the job
   */
  public JobMBean(String rootName, SchedulerHandle schedulerHandle,
                  JobHandle jobHandle, String desc, String className, long retryPeriod,
                  long executionThreshold)
  {
    // Uses the resource bundle without a locale, so localized descriptions come from the default
    // resource.
    super(Localizer.getResource());
    
    m_rootName = rootName;
    // The scheduler is looked up once here and kept for the life of this MBean. A null
    // schedulerHandle fails at this point, before any metadata is registered.
    m_scheduler = schedulerHandle.getScheduler();
    m_jobHandle = jobHandle;
    m_desc = desc;
    m_className = className;
    m_retryPeriod = retryPeriod;
    m_executionThreshold = executionThreshold;

    // init() runs after super() so the localizer is in place for getLocalizedMessage. It depends
    // on no field set above, so the assignments may move without changing the metadata.
    init();
  }

  /**
   * Handle the notifications and do respective tasks.
   * 
   * @param event The SchedulerEvent that happened.
   * 
   * @throws MBeanException to be thrown if the JobMBean throws an exception
   * during a callback.
   */
  public void dispatch(SchedulerEvent event) throws MBeanException
  {
    // The notification type is the fully qualified event class name, and the source is the event's
    // source. SerialGenerator supplies the sequence number, so notifications from all jobs share
    // one sequence rather than one per MBean.
    fireEvent(new Notification(event.getClass().getName(), 
                               event.getSource(),
                               SerialGenerator.getInstance().next()));
  }

  /**
   * Get the array of event class objects.
   * 
   * @return A Class array containing subclasses of SchedulerEvent.
   */
  public Class[] wants()
  {
    // Each event class is loaded on first use and then served from the static fields below, so
    // later calls do no class lookup. Two threads calling this for the first time may both load a
    // class before either stores it. A missing event class surfaces as NoClassDefFoundError rather
    // than a checked exception. Only events of these eleven types reach dispatch.
    return 
      new Class[] {blackoutEventClass == null ?
                   (blackoutEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobBlackoutEvent")) :
                   blackoutEventClass,
                   executionCancelledEventClass == null ?
                   (executionCancelledEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobExecutionCancelledEvent")) :
                   executionCancelledEventClass,
                   completedEventClass == null ?
                   (completedEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobCompletedEvent")) :
                   completedEventClass,
                   createdEventClass == null ?
                   (createdEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobCreatedEvent")) :
                   createdEventClass,
                   executionFailedEventClass == null ?
                   (executionFailedEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobExecutionFailedEvent")) :
                   executionFailedEventClass,
                   pausedEventClass == null ?
                   (pausedEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobPausedEvent")) :
                   pausedEventClass,
                   removedEventClass == null ?
                   (removedEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobRemovedEvent")) :
                   removedEventClass,
                   resumedEventClass == null ?
                   (resumedEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobResumedEvent")) :
                   resumedEventClass,
                   executionSucceededEventClass == null ?
                   (executionSucceededEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobExecutionSucceededEvent")) :
                   executionSucceededEventClass,
                   thresholdExceededEventClass == null ?
                   (thresholdExceededEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobExecutionThresholdExceededEvent")) :
                   thresholdExceededEventClass,
                   executionPausedEventClass == null ?
                   (executionPausedEventClass = JobMBean.loadClass("oracle.ias.scheduler.event.JobExecutionPausedEvent")) :
                   executionPausedEventClass,
      };
  }

  /**
   * Get the description of the JobMBean
   * 
   * @return The description of the JobMBean
   */
  public String getDescription()
  {
    return getLocalizedMessage("SCH-21000");
  }
  
  /**
   * Initialize the JobMBean Operations and Attributes
   */
  private void init()
  {
    /*
     * Add the Operations and attributes metadata
     */
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
                                MBEAN_OPER_PAUSE,
                                getLocalizedMessage("SCH-21001"),
                                new MBeanParameterInfo[] {},
                                "void",
                                MBeanOperationInfo.ACTION));
    
    // The operation name and the single boolean "replay" parameter must match resume(boolean) so
    // the operation can be invoked with one argument.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
                                MBEAN_OPER_RESUME,
                                getLocalizedMessage("SCH-21002"),
                                new MBeanParameterInfo[] {
                                  new MBeanParameterInfo("replay", "boolean",
                                                         getLocalizedMessage("SCH-21004"))},
                                "void",
                                MBeanOperationInfo.ACTION));
    
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(
                                MBEAN_OPER_CANCEL,
                                getLocalizedMessage("SCH-21003"),
                                new MBeanParameterInfo[] {},
                                "void",
                                MBeanOperationInfo.ACTION));
    
    // The three flags are readable, writable and "is"-style getter. Every attribute here is
    // read-only except the log level.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_DESC,                               
                                String.class.getName(),
                                getLocalizedMessage("SCH-21005"),
                                true,
                                false,
                                false));
    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_CLASSNAME,
                                String.class.getName(),
                                getLocalizedMessage("SCH-21006"),
                                true,
                                false,
                                false));
    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_SCHEDULE,
                                oracle.ias.scheduler.Schedule.class.getName(),
                                getLocalizedMessage("SCH-21007"),
                                true,
                                false,
                                false));
    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_TRIGGER,
                                oracle.ias.scheduler.Trigger.class.getName(),
                                getLocalizedMessage("SCH-21010"),
                                true,
                                false,
                                false));
    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_PROPS,
                                java.util.Properties.class.getName(),
                                getLocalizedMessage("SCH-21008"),
                                true,
                                false,
                                false));
    
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_STATE,
                                String.class.getName(),
                                getLocalizedMessage("SCH-21009"),
                                true,
                                false,
                                false));
    
    // The only writable attribute; writes land in setLoglevel(String) and reads in getLoglevel().
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_LOG_LEVEL,
                                String.class.getName(),
                                getLocalizedMessage("SCH-21011"),
                                true,
                                true,
                                false));
    
    // Declared with the primitive type name "long", matching the return type of getRetryPeriod and
    // getExecutionThreshold.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_RETRY_PERIOD,
                                long.class.getName(), 
                                getLocalizedMessage("SCH-21012"),
                                true, false, false));

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_EXECUTION_THRESHOLD,
                                long.class.getName(), 
                                getLocalizedMessage("SCH-21013"),
                                true, false, false));
    
    // The attribute is named "stats" in lower case, matching the getter getstats(), which also
    // starts with a lower-case letter.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(
                                MBEAN_ATTR_STATS,
                                Stats.class.getName(), 
                                getLocalizedMessage("SCH-21014"),
                                true, false, false));
  }

  /**
   * Return the retry period of the job
   * 
   * @return the retry period of the job
   */
  public long getRetryPeriod()
  {
    // Fixed at construction; later changes to the job in the scheduler are not reflected here.
    return m_retryPeriod;
  }

  /**
   * Return the execution threshold of the job
   * 
   * @return the execution threshold of the job
   */
  public long getExecutionThreshold()
  {
    return m_executionThreshold;
  }

  /**
   * Return the job description
   * 
   * @return the job description
   */
  public String getJobDescription()
  {
    // Like the class name, set once from the constructor and never refreshed from the scheduler.
    return m_desc;
  }

  /**
   * Return the class name
   * 
   * @return the class name
   */
  public String getClassName()
  {
    return m_className;
  }

  /**
   * Return the schedule
   * 
   * @return the schedule
   * @throws ManagementException
   */
  public Schedule getSchedule() throws ManagementException
  {
    Schedule schedule = null;

    try 
    {
      // Every read fetches the job from the scheduler again, so the value reflects its current
      // schedule. Remote failures and a job removed since this MBean was created both surface as
      // ManagementException.
      schedule = m_scheduler.getJob(m_jobHandle).getSchedule();
    } catch (RemoteException e) {
      throw new ManagementException(e);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    }

    return schedule;
  }

  /**
   * Return the trigger
   * 
   * @return the trigger
   * @throws ManagementException
   */
  public Trigger getTrigger() throws ManagementException
  {
    Trigger trigger = null;

    try 
    {
      // Fetched on every call, like getSchedule, with the same exception wrapping.
      trigger = m_scheduler.getJob(m_jobHandle).getTrigger();
    } catch (RemoteException e) {
      throw new ManagementException(e);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    }

    return trigger;
  }
  
  /**
   * Return the properties of the job.
   * 
   * @return the Properties of this Job
   * @throws ManagementException
   */
  public Properties getProperties() throws ManagementException
  {
    Properties properties = null;

    try 
    {
      // Fetched on every call, like getSchedule, with the same exception wrapping.
      properties = m_scheduler.getJob(m_jobHandle).getProperties();
    } catch (RemoteException e) {
      throw new ManagementException(e);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    }

    return properties;
  }

  /**
   * Return the current state of the job
   * 
   * @return a String representing the current state of the job, or null for
   * an unknown state
   * @throws ManagementException
   */
  public String getState() throws ManagementException
  {
    // Any state code other than 0, 1 or 2 falls through the switch and returns null, as the method
    // contract states.
    String state = null;    
    
    try 
    {
      int jstate = m_scheduler.getState(m_jobHandle);

      // map the scheduler's numeric job state to a localized label
      switch(jstate)
      {
      case 0:
        state = getLocalizedMessage("SCH-21015");
        break;
      case 1:
        state = getLocalizedMessage("SCH-21016");
        break;
      case 2:
        state = getLocalizedMessage("SCH-21017");
        break;
      }
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    } catch (RemoteException e) {
      throw new ManagementException(e);
    }

    return state;
  }

  /**
   * Return the log level of the job
   * 
   * @return the log level of the job
   * @throws ManagementException
   */
  public String getLoglevel() throws ManagementException
  {
    Level logLevel = null;

    try 
    {
      // The level comes from the scheduler on every read, so a change made elsewhere is visible
      // here.
      logLevel = m_scheduler.getLogLevel(m_jobHandle);
    } catch (RemoteException e) {
      throw new ManagementException(e);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    }

    return logLevel.toString();
  }

  /**
   * Set the log level of the job
   * 
   * @param level The log level for the job
   * @throws ManagementException
   */
  public void setLoglevel(String level) throws ManagementException
  {
    // Matching is case-insensitive, so "fine", "Fine" and "FINE" all give Level.FINE. Only the
    // nine standard java.util.logging names are recognized.
    String nlevel = level.toUpperCase();
    Level loglevel = null;

    if (nlevel.equals("OFF")) {
      loglevel = Level.OFF;
    }
    else if (nlevel.equals("SEVERE")) {
      loglevel = Level.SEVERE;
    }    
    else if (nlevel.equals("ALL")) {
      loglevel = Level.ALL;
    }
    else if (nlevel.equals("WARNING")) {
      loglevel = Level.WARNING;
    }
    else if (nlevel.equals("INFO")) {
      loglevel = Level.INFO;
    }
    else if (nlevel.equals("CONFIG")) {
      loglevel = Level.CONFIG;
    }    
    else if (nlevel.equals("FINE")) {
      loglevel = Level.FINE;
    }    
    else if (nlevel.equals("FINER")) {
      loglevel = Level.FINER;
    }    
    else if (nlevel.equals("FINEST")) {
      loglevel = Level.FINEST;
    }    

    // A name matching none of the branches reaches the scheduler as a null level. The scheduler's
    // InvalidArgumentException, as well as lookup and remote failures, are rethrown as
    // ManagementException.
    try 
    {
      m_scheduler.setLogLevel(m_jobHandle, loglevel);
    } catch (InvalidArgumentException e) {
      throw new ManagementException(e);          
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    } catch (RemoteException e) {
      throw new ManagementException(e);
    }
  }              

  /**
   * Pauses the job.
   * 
   * @throws ManagementException
   */
  public void pause() throws ManagementException
  {
    try 
    {
      // State errors reported by the scheduler, such as pausing a job that cannot be paused,
      // arrive as IllegalOperationException and are wrapped like the other failures.
      m_scheduler.pause(m_jobHandle);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    } catch (IllegalOperationException e) {
      throw new ManagementException(e);
    } catch (RemoteException e) {
      throw new ManagementException(e);
    }
  }

  /**
   * Resumes the job.
   * 
   * @param replay true if missed executions should be replayed, false if they
   * should be skipped
   * @throws ManagementException
   */
  public void resume(boolean replay) throws ManagementException
  {
    try 
    {
      // The replay flag is passed through unchanged; true replays missed executions and false
      // skips them.
      m_scheduler.resume(m_jobHandle, replay);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    } catch (IllegalOperationException e) {
      throw new ManagementException(e);
    } catch (RemoteException e) {
      throw new ManagementException(e);
    }
  }

  /**
   * Cancels the job.
   * 
   * @throws ManagementException
   */
  public void cancel() throws ManagementException
  {
    try 
    {
      // Cancellation is delegated to the scheduler. This MBean stays registered; it is not
      // unregistered here.
      m_scheduler.cancel(m_jobHandle);
    } catch (JobNotFoundException e) {
      throw new ManagementException(e);
    } catch (IllegalOperationException e) {
      throw new ManagementException(e);
    } catch (RemoteException e) {
      throw new ManagementException(e);
    }
  }
  
  /**
   * Checks if this MBean has a stats provider
   * 
   * @return Whether this MBean has a stats provider
   */
  public boolean getstatisticsProvider()
  {
    // Always true, so every JobMBean reports that it provides statistics through getstats().
    return true;
  }
  
  /**
   * Gets the Stats associated with the provider MBean, built from the DMS
   * metrics of this job.
   * 
   * @return The runtime statistics
   */
  @SuppressWarnings("deprecation")
  public Stats getstats()
  {
    // The noun names must be built the same way DMSStatsCollector builds them when recording, or
    // the metrics below name nothing. The chain is root scheduler, then job id, then metric.
    String sh = DMSStatsCollector.
      getSchedulerNounName(m_rootName);

    // The handle must be a JobHandleImpl; any other JobHandle implementation throws
    // ClassCastException here.
    String jid = ((JobHandleImpl)m_jobHandle).getJobID().toString();
    String jobSh = DMSStatsCollector.getJobNounName(sh, jid);
    DMSStatistic[] dmsStats = new DMSStatistic[] {
       new DMSTimeStatistic(new DMSMetric(DMSStatsCollector.getMetricName(jobSh, "execution"),
                                          1,
                                          "execution",
                                          "Time to execute job", "")), 
       new DMSCountStatistic(new DMSMetric(DMSStatsCollector.getMetricName(jobSh, "failedExecutions"),
                                           1,
                                           "failedExecutions",
                                           "Number of failed executions", "")),
       new DMSCountStatistic(new DMSMetric(DMSStatsCollector.getMetricName(jobSh, "cancelledExecutions"),
                                           1,
                                           "cancelledExecutions",
                                           "Number of cancelled executions", "")),
       new DMSCountStatistic(new DMSMetric(DMSStatsCollector.getMetricName(jobSh, "succeededExecutions"),
                                           1,
                                           "succeededExecutions",
                                           "Number of successful executions", "")),
       new DMSCountStatistic(new DMSMetric(DMSStatsCollector.getMetricName(jobSh, "blackoutExecutions"),
                                           1,
                                           "blackoutExecutions",
                                           "Number of executions that were blacked out", "")),
       new DMSCountStatistic(new DMSMetric(DMSStatsCollector.getMetricName(jobSh, "thresholdExceededExecutions"),
                                           1,
                                           "thresholdExceededExecutions",
                                           "Number of executions that exceeded execution threshold", "")) };
    // A new Stats object is built on every call from the metric names, so nothing is cached
    // between reads.
    return new DMSStatsImpl(dmsStats);
  }

  /**
   * Generates an MBean name for the mbean for the given JobHandle.
   * 
   * @param jhandle the job handle
   * @return the job's mbean name
   * @throws MalformedObjectNameException
   */
  public static ObjectName generateMBeanName(JobHandle jhandle)
    throws MalformedObjectNameException
  {
    StringBuffer name = new StringBuffer();

    name.append(JOB_NAME_PFX);

    // Same JobHandleImpl requirement as in getstats.
    String v = ((JobHandleImpl)jhandle).getJobID().toString();

    // Quoting keeps characters such as comma, colon, equals or quote inside the id from breaking
    // the key list. For id 42, the name becomes :j2eeType=OracleASSchedulerJob, jobid="42",
    // J2EEServer=standalone, JVM=single. The empty domain before the colon selects the
    // MBeanServer's default domain.
    v = ObjectName.quote(v);

    name.append(v);

    name.append(JOB_NAME_SFX);

    return new ObjectName(name.toString());
  }

  /*------------------------------------------------------
   * Rethrows any Throwable without declaring it
   *------------------------------------------------------*/
  private static <T extends Throwable> RuntimeException
    sneakyThrow( Throwable t ) throws T
  {
	  // The cast to T is unchecked and erased, so a checked Throwable can leave a method that does
	  // not declare it. This method never returns normally; its RuntimeException return type only
	  // lets callers write "throw sneakyThrow(t)".
	  throw (T)t;
  }
  
  /**
   * Loads a class by name
   * 
   * @param className The name of the class
   * @return The Class; a NoClassDefFoundError is thrown if the class was not
   * found.
   */
  static Class loadClass(String className)
  {
    Class klass = null;
    
    try 
    {
      klass = Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The ClassNotFoundException is kept as the cause. Because sneakyThrow always throws, the
      // return below is reached only with a loaded class, never null.
      sneakyThrow(new NoClassDefFoundError().initCause(e));
    }

    return klass;
  }
  
  // Cached event Classes
  static Class blackoutEventClass;
  /**
   * Filled lazily by wants(); null means not yet loaded.
   */
  static Class executionCancelledEventClass;
  static Class completedEventClass;
  static Class createdEventClass;
  static Class executionFailedEventClass;
  static Class pausedEventClass;
  static Class removedEventClass;
  static Class resumedEventClass;
  static Class executionSucceededEventClass;
  static Class thresholdExceededEventClass;
  static Class executionPausedEventClass;
  
}
