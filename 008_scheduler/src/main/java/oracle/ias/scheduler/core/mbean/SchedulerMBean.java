package oracle.ias.scheduler.core.mbean;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.ias.scheduler.BlackoutException;
import oracle.ias.scheduler.IntervalSchedule;
import oracle.ias.scheduler.InvalidArgumentException;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.Schedule;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.WindowNotFoundException;
import oracle.ias.scheduler.core.dms.DMSStatsCollector;
import oracle.ias.scheduler.localization.Localizer;
import oracle.oc4j.admin.jmx.exceptions.ManagementException;
import oracle.oc4j.admin.jmx.model.ManagementModelMBeanProvider;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatsImpl;

/**
 * Management interface for the Scheduler.
 * The management object associated with this interface is a model mbean.
 *
 * @see javax.management.modelmbean.ModelMBean
 * @see javax.management.modelmbean.ModelMBeanInfo
 */
public class SchedulerMBean
  extends ManagementModelMBeanProvider {

  /**
   * The leading colon leaves the domain empty, which JMX replaces with the MBeanServer's default
   * domain when the mbean is registered.
   */
  private static final String SCHEDULER_NAME_PFX =
    ":j2eeType=OracleASScheduler, J2EEServer=standalone, JVM=single";



  /*
   * Constants defining attribute names in the scheduler MBean.  
   */
  public static final String MBEAN_ATTR_STATS             = "stats";
  public static final String MBEAN_OPER_ADD_JOB           = "addJob";
  /**
   * Each attribute name is the getter name in this class without "get": getJobs,
   * getJobstoreProvider, and getstats for "stats".
   */
  public static final String MBEAN_ATTR_JOBS              = "Jobs";
  public static final String MBEAN_ATTR_JOBSTORE_PROVIDER = "JobstoreProvider";
  public static final String MBEAN_OPER_ADD_BLACKOUT_WINDOW    =
    "addBlackoutWindow";
  public static final String MBEAN_OPER_REMOVE_BLACKOUT_WINDOW =
    "removeBlackoutWindow";
  public static final String MBEAN_OPER_LIST_BLACKOUT_WINDOWS  = "listBlackoutWindows";
  /**
   * Creates a new SchedulerMBean for the specified scheduler.
   *
   * @param    scheduler                     the scheduler that a management
   *                                         interface is to be created for
   * @param    jobstoreProviderClassName     the name of the JobStoreProvider
   *                                         that is realized by the class
   */
  public SchedulerMBean(String rootName,
                        SchedulerHandle   scheduler,
                        String           jobstoreProviderClassName) {

    super(Localizer.getResource());

    m_rootName = rootName;

    m_scheduler                 = scheduler.getScheduler();
    m_jobstoreProviderClassName = jobstoreProviderClassName;

    init();
  }

  /**
   * Sets only the locale-specific resources. The scheduler, root name and jobstore provider fields
   * stay null, so this instance can describe its attributes and operations but cannot act on a
   * scheduler.
   */
  public SchedulerMBean(Locale locale) {
    super(Localizer.getResource(locale),
          locale);

    init();
  }

  public String getDescription () {
    return getLocalizedMessage("SCH-20000");
  }


  /**
   * Initializes the scheduler mbean.  This basically amounts to describing
   * the attributes and operations of the mbean.
   */
  private void init() {

   /**
    * Add the interface to the schedlued job mbeans
    */
    addModelMBeanAttributeInfo(
      new ModelMBeanAttributeInfo(MBEAN_ATTR_JOBS,
                                  Collection.class.getName(),
                                  getLocalizedMessage("SCH-20001"),
                                  true,   // read
                                  false,  // write
                                  false)); // is


    // JobstoreProvider Attribute:  Get the name of the JobstoreProvider
    addModelMBeanAttributeInfo(
      new ModelMBeanAttributeInfo(MBEAN_ATTR_JOBSTORE_PROVIDER,
                                  String.class.getName(),
                                  getLocalizedMessage("SCH-20002"),
                                  true,  // read
                                  false, // write
                                  false)); // is


    // JSR-77 Stats:  Get runtime statistics
    addModelMBeanAttributeInfo(
      new ModelMBeanAttributeInfo(MBEAN_ATTR_STATS,
                                  Stats.class.getName(),
                                  getLocalizedMessage("SCH-20003"),
                                  true,   // read
                                  false,   // write
                                  false)); // is


    // Add Blackout Window Operation
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo(
	MBEAN_OPER_ADD_BLACKOUT_WINDOW,
	getLocalizedMessage("SCH-20004"),
	new MBeanParameterInfo[] {
	  new MBeanParameterInfo(
	    "description",
	    String.class.getName(),
	    getLocalizedMessage("SCH-20005")),
	  new MBeanParameterInfo(
	    "datetime",
	    String.class.getName(),
	    getLocalizedMessage("SCH-20006")),
	  new MBeanParameterInfo(
	    "duration",
	    Long.TYPE.getName(),
	    getLocalizedMessage("SCH-20007"))},
	Void.TYPE.getName(),
	ModelMBeanOperationInfo.ACTION));

    // Remove Blackout Window Operation
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo(
	MBEAN_OPER_REMOVE_BLACKOUT_WINDOW,
	getLocalizedMessage("SCH-20008"),
	new MBeanParameterInfo[] {
	  new MBeanParameterInfo(
	    "description",
	    String.class.getName(),
	    getLocalizedMessage("SCH-20005"))},
	Void.TYPE.getName(),
	ModelMBeanOperationInfo.ACTION));

    // List Blackout Windows Operation
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo(
	MBEAN_OPER_LIST_BLACKOUT_WINDOWS,
	getLocalizedMessage("SCH-20009"),
	new MBeanParameterInfo[0],
	Collection.class.getName(),
	ModelMBeanOperationInfo.INFO));

    // Add Job Operation
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo(
        MBEAN_OPER_ADD_JOB,
	getLocalizedMessage("SCH-20010"),
	new MBeanParameterInfo [] {
	  new MBeanParameterInfo(
            "description",
	    String.class.getName(),
	    getLocalizedMessage("SCH-20011")),
	  new MBeanParameterInfo(
	    "className",
	    String.class.getName(),
	    getLocalizedMessage("SCH-20012")),
	  new MBeanParameterInfo(
	    "expiration",
	    Long.class.getName(),
	    getLocalizedMessage("SCH-20013")),
	  new MBeanParameterInfo(
	    "interval",
	    Long.class.getName(),
	    getLocalizedMessage("SCH-20014"))
	},
	ObjectName.class.getName(),
	ModelMBeanOperationInfo.INFO));
  }

  /**
   * Indicates if the module provides a StatisticsProvider, i.e. if it
   * supports the JSR-77 Stats interface and hence exposes statistical data.
   *
   * @return  boolean    true indicates that the module does support the Stats
   *                     interface; false indicates that it doesn't
   */
  public boolean getstatisticsProvider() {
    // Always true, since getstats always builds a Stats object.
    return true;
  }  

  public Stats getstats () {
    // Every metric below is named under this per-root noun, so schedulers with different root
    // names report separate counters.
    final String     sh   = DMSStatsCollector.getSchedulerNounName(m_rootName);
    final DMSStatistic[] dmsStats =
      new DMSStatistic[] {
	new DMSCountStatistic(
	  new DMSMetric(
	    DMSStatsCollector.getMetricName(sh, "completedJobs"),
	    1,
	    "completedJobs",
	    "Number of completed Jobs",
	    "")),
	new DMSCountStatistic(
	  new DMSMetric(
	    DMSStatsCollector.getMetricName(sh, "executingJobs"),
	    1,
	    "executingJobs",
	    "Number of currently executing jobs",
	    "")),
	new DMSCountStatistic(
	  new DMSMetric(
	    DMSStatsCollector.getMetricName(sh, "activeJobs"),
	    1,
	    "activeJobs",
	    "Number of active jobs",
	    "")),
	new DMSCountStatistic(
	  new DMSMetric(
	    DMSStatsCollector.getMetricName(sh, "pausedJobs"),
	    1,
	    "pausedJobs",
	    "Number of paused jobs",
	    ""))
      };

    return new DMSStatsImpl(dmsStats);
  }


  /**
   * expiration and interval are boxed Long to match the Long.class types declared in init;
   * addBlackoutWindow takes a primitive long to match Long.TYPE. A null interval or expiration
   * throws NullPointerException rather than ManagementException.
   */
  public ObjectName addJob (String description,
			    String className,
			    Long   expiration,
			    Long   interval) 
    throws ManagementException {

    ObjectName        result = null;
    long              intervalValue;
    Schedule          schedule;
    Exception         exception = null;

    // Any break out of this block skips the rest, so the first failure is the one reported and no
    // job is added.
    attempt: {
      // An interval of 0 selects a plain Schedule; any other value goes through
      // IntervalSchedule.setInterval, which may reject it.
      if ((intervalValue = interval.longValue()) != 0) {
	schedule = new IntervalSchedule();
	try {
	  ((IntervalSchedule)schedule).setInterval(intervalValue);
	}
	catch (InvalidArgumentException ex) {
	  exception = ex;
	  break attempt;
	}
      }
      else {
	schedule = new Schedule();
      }

      try {
	schedule.setExpiration(expiration.longValue());
      }
      catch (InvalidArgumentException ex) {
	exception = ex;
	break attempt;
      }

      try {
	final JobHandle jh = m_scheduler.add(description,
					     className,
					     schedule,
					     null);
	// The returned name is derived from the new handle only. Nothing is registered here.
	result = JobMBean.generateMBeanName(jh);
      }
      catch (RemoteException ex) {
	exception = ex;
      }
      catch (InvalidArgumentException ex) {
	exception = ex;
      }
      catch (BlackoutException ex) {
	exception = ex;
      }
      catch (MalformedObjectNameException ex) {
	exception = ex;
      }
    }

    // Every checked failure reaches the caller as a ManagementException that wraps the original as
    // its cause.
    if (exception != null) {
      throw new ManagementException(exception);
    }

    return result;
  }

  /**
   * Get all of the jobs that are associated with this scheduler.
   *
   * @return    A Collection of ObjectName instances that uniquely
   *            identify and locate in a MBeanServer all jobs that 
   *            are associated with this scheduler
   */
  public Collection getJobs() throws ManagementException {
    // A HashSet collapses duplicate names and keeps no order.
    final Collection result = new HashSet();
    
    try {
      final Collection c = m_scheduler.getJobs();

      for (Iterator citr = c.iterator(); citr.hasNext ();) {
	// Each element the scheduler returns must be a JobHandle, or the cast throws
	// ClassCastException.
	final ObjectName o = JobMBean.generateMBeanName((JobHandle)citr.next());
	result.add(o);
      }
    }
    catch (MalformedObjectNameException ex) {
      throw new ManagementException(ex);
    }
    catch (RemoteException ex) {
      throw new ManagementException(ex);
    }
    
    return result;
  }

  /**
   * Get the name of the class that implements the JobstoreProvider used
   * by the scheduler.
   *
   * @return    The String name of the class that implements the JobstoreProvider
   */
  public String getJobstoreProvider() {
    return m_jobstoreProviderClassName;
  }

  public void addBlackoutWindow (String description,
				 String dateTime,
				 long   duration) 
    throws ManagementException {

    try {
      // A new formatter is created for each call because DateFormat instances are not thread-safe.
      // dateTime must follow the FULL date and FULL time style of the JVM's default locale, which
      // includes the weekday and the time zone name.
      final DateFormat dateTimeParser = DateFormat.getDateTimeInstance(DateFormat.FULL,
                                                                       DateFormat.FULL);

      // The returned Date is not used; the parsed value is read back from the formatter's
      // calendar, which parse sets.
      dateTimeParser.parse(dateTime);

      final Calendar c = dateTimeParser.getCalendar();
      final Schedule schedule = new Schedule();

      // The parsed moment becomes the expiration of the schedule handed to the scheduler,
      // alongside the unchanged duration.
      schedule.setExpiration(c);

      m_scheduler.addBlackoutWindow(description,
				    schedule,
				    duration);
    }
    catch (BlackoutException ex) {
      throw new ManagementException(ex);
    }
    catch (InvalidArgumentException ex) {
      throw new ManagementException(ex);
    }
    catch (ParseException ex) {
      throw new ManagementException(ex);
    }
    catch (RemoteException ex) {
      throw new ManagementException(ex);
    }
  }

  public void removeBlackoutWindow (String description)
    throws ManagementException {
    try {
      m_scheduler.removeBlackoutWindow(description);
    }
    catch (WindowNotFoundException ex) {
      throw new ManagementException(ex);
    }
    catch (RemoteException ex) {
      throw new ManagementException(ex);
    }
  }

  public Collection listBlackoutWindows ()
    throws ManagementException {
    Collection c = null;
    try {
      c = m_scheduler.getBlackoutWindowNames();
    }
    catch (RemoteException ex) {
      throw new ManagementException(ex);
    }

    return c;
  }

  public static ObjectName generateMBeanName()
    throws MalformedObjectNameException {
    // Returns an equal ObjectName on every call.
    return new ObjectName(SCHEDULER_NAME_PFX);
  }

  /**
   * The scheduler that the object is associated with
   */
  private Scheduler m_scheduler;


  /**
   * The name of the class that implements the specific jobstore
   * provider used by this scheduler
   */
  private String    m_jobstoreProviderClassName;

  /**
   * Root name used to locate the scheduler's statistics.
   */
  private String    m_rootName; 

}
