package oracle.ias.scheduler.core;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.SchedulerHome;
import oracle.ias.scheduler.SchedulerRemote;
import oracle.ias.scheduler.core.dms.DMSEventListener;
import oracle.ias.scheduler.core.dms.DMSInitializationJobStoreVisitor;
import oracle.ias.scheduler.core.dms.DMSSyncEventListener;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;
import oracle.ias.scheduler.core.mbean.MBeanInitializationJobStoreVisitor;
import oracle.ias.scheduler.core.mbean.MBeanPublisher;
import oracle.ias.scheduler.event.internal.SchedulerStartedEvent;
import oracle.ias.scheduler.localization.Localizer;
import oracle.ias.scheduler.util.Traceable;

/**
 *  The Configuration class creates and holds the various components
 *  making up the scheduler runtime in the app server.  Only
 *  one Configuration object exists per application.
 */
public class Configuration extends Traceable {
	/**
	 * Holds one reference per appid
	 */
	static Map s_instances = new HashMap();

	public static final String RESOURCE_PREFIX = "oracle.ias.scheduler.localization.Messages";
	static final String LOGGER_PREFIX = "oracle.j2ee.scheduler";
	static final String EVENT_MDB_NAME = "event";
	static final String EXECUTION_MDB_NAME = "execution";
	String m_queueFactory = "java:comp/env/jms/schedulerQCF";
	String m_XAqueueFactory = "java:comp/env/jms/schedulerXAQCF";
	String m_appid;
	boolean m_initialized = false;

	// Tells the bootstrap() whether we are going to change message driven bean selectors on next startup
	boolean m_writeSelectors = true;
	//  These are members of our configuration

	// interface to persistence store
	JobStoreProvider m_jobstore;

	// handle to the scheduler
	SchedulerHandle m_handle;

	// scheduler ejb logger
	Logger m_logger;

	// Monitored jobs with an interval that exceeds this threshold (in minutes) are managed
	// by our jobstore visitor
	long m_intervalThresholdMinutes;

	// set of currently running jobs
	ExecutionMonitor m_executionMonitor;

	// wait queue filled with jobs that follow other jobs.
	WaitQueue m_waitQueue;

	// job event listeners
	EventDispatch m_eventDispatch;

	// synchronous job event listeners
	EventDispatch m_syncEventDispatch;

	/**
	 * Creates the configuration of the scheduler in the given application
	 */
	public Configuration(String appid) {
		m_appid = appid;
		m_handle = null;
		m_waitQueue = new WaitQueue();
		m_executionMonitor = new ExecutionMonitor();
		m_eventDispatch = new EventDispatch();
		m_syncEventDispatch = new EventDispatch();

		// the name we use for logger is oracle.j2ee.scheduler.<appid>
		StringBuffer name = new StringBuffer(LOGGER_PREFIX);
		name.append('.');
		name.append(m_appid);

		// init the logger with the resource bundle
		m_logger = Logger.getLogger(name.toString(), RESOURCE_PREFIX);
		m_logger.setLevel(Scheduler.DEFAULT_ROOT_LOG_LEVEL);
	}
	
	/**
	 * Get an object that represents the configuration of the scheduler 
	 * in the current application.
	 * <p>
	 * Schedulers are isolated at the application level. The scheduler runs
	 * in a container-managed message-driven ejb. Message-driven ejbs are
	 * singleton including during application redeployment. For this reason
	 * we store references to the configuration object keyed by appid.
	 * @return a reference to a singleton of this class.
	 */
	public static Configuration getInstance() {
		Configuration config = null;

		// appid for the application where scheduler.jar is deployed
		String appid = MBeanServerFactory.newMBeanServer().getDefaultDomain();
		// Lock the shared map so that two threads asking for the same appid at once get the same
		// Configuration instead of each creating one.
		synchronized(s_instances) {
			// return config associated with appid
			if( s_instances.containsKey(appid) ) {
				config = (Configuration)s_instances.get(appid);
			}
			else {
				config = new Configuration(appid);
				s_instances.put(appid,config);
			}
		}
		return config;
	}
	
	/**
	 * Get handle to interface to persistence store
	 */
	public JobStoreProvider getJobstore() {
		return m_jobstore;
	}
	
	/**
	 * Get scheduler remote interface handle
	 */
	public SchedulerHandle getSchedulerHandle() {
		return m_handle;
	}
	
	/**
	 * Get handle to scheduler log facility
	 */
	public Logger getLogger() {
		return m_logger;
	}

	public long getIntervalThresholdMinutes() {
		return m_intervalThresholdMinutes;
	}

	public String getQueueFactoryName() {
		return m_queueFactory;
	}
	public String getXAQueueFactoryName() {
		return m_XAqueueFactory;
	}

	/**
	 * Get object that holds all running jobs
	 */
	public ExecutionMonitor getExecutionMonitor() {
		return m_executionMonitor;
	}
	
	/**
	 * Get wait queue filled with jobs that follow others.
	 */
	public WaitQueue getWaitQueue() {
		return m_waitQueue;
	}
	
	/**
	 * Get object that receives events
	 */
	public EventDispatch getEventDispatch() {
		return m_eventDispatch;
	}

	/**
	 * Get object that receives events synchronously
	 */
	public EventDispatch getSyncEventDispatch() {
		return m_syncEventDispatch;
	}

	/**
	 * Minimal bootstrap of this object.
	 * Disables writing the message driven bean selectors and calls the
	 * scheduler session bean so that the scheduler starts up.
	 */
	public void bootstrap() throws EJBException {
		// Only bootstrap(SchedulerHandle) sets m_initialized. This method starts the scheduler
		// indirectly through the session bean, which is expected to call that overload.
		if(m_initialized) {
			return;
		}

		// No need to write selectors since we just want to testconnect
		m_writeSelectors = false;

		// lookup the scheduler session bean and call the getJobs() method
		try {
			Context initial = new InitialContext();
			Object objref = initial.lookup("java:comp/env/ejb/scheduler");
			SchedulerHome home = 
				(SchedulerHome)PortableRemoteObject.narrow(objref, SchedulerHome.class);
			SchedulerRemote remote = 
				(SchedulerRemote)PortableRemoteObject.narrow(home.create(), SchedulerRemote.class);
			// The result is ignored. The call only forces the scheduler bean to be created and
			// initialised.
			remote.getJobs("");
		} catch (NamingException e) {
			m_logger.log(Level.SEVERE, "SCH-13001", e);
			throw new EJBException(e);
		} catch (RemoteException e) {
			m_logger.log(Level.SEVERE, "SCH-13001", e);
			throw new EJBException(e);
		} catch (CreateException e) {
			m_logger.log(Level.SEVERE, "SCH-13001", e);
			throw new EJBException(e);
		}
	} // bootstrap
	
	/**
	 * Called by scheduler ejb bean at startup.
	 */
	public void bootstrap(SchedulerHandle handle) throws EJBException {

		// A run that threw before reaching the end left m_initialized false, so a later call
		// retries the whole startup.
		if(m_initialized) {
			return;
		}

		if(isTraceable(Level.INFO)) { 
			m_tracer.log(Level.INFO, 
							 new StringBuffer()
							 .append("Initializing scheduler configuration in application :")
							 .append(m_appid)
							 .toString()
							 );
		}

		try {
			// Runs first, so a missing J2EE server MBean aborts startup before any handle,
			// selector or job store is set up.
			registerLifeCycleListener();
		}
		catch(Exception e) {
			m_logger.log(Level.SEVERE, "Initialization failed", e);
			throw new EJBException(e);
		}

		// save handle to scheduler remote interface
		m_handle = handle;
		String id = getApplicationID();		

		Level globalLogLevel = Scheduler.DEFAULT_ROOT_LOG_LEVEL;
		m_intervalThresholdMinutes = 30;
		// Slots 0 and 1 stay null unless DMS or JMX is enabled. Slot 2 (wait queue) and slot 3
		// (event dispatch) are always filled, in that order.
		JobStoreVisitor[] jobVisitors = new JobStoreVisitor[4];

		// Set the scheduler's activation-spec xml element for this application
		String value = null;
		if(m_writeSelectors) {
			// setup event queue selector for event mdb
			if(isTraceable(Level.INFO)) {
				m_tracer.log(Level.INFO, new StringBuffer()
										 .append("writing selectors, appid=")
										 .append(m_appid)
										 .toString()
										 );
			}
			try {
				// Both beans get a selector on this appid, so they only consume messages for this
				// application. Any lookup or invoke failure aborts startup as SCH-13001.
				writeActivationConfig(EVENT_MDB_NAME);
				writeActivationConfig(EXECUTION_MDB_NAME);
			}
			catch (Exception e) {
				// failed to set selector
				m_logger.log(Level.SEVERE, "SCH-13001", e);
				throw new EJBException(Localizer.localize("SCH-13001"), e);
			}
		}
		else {
			if(isTraceable(Level.INFO)) {
				m_tracer.log(Level.INFO, new StringBuffer()
										 .append("NOT writing selectors, appid=")
										 .append(m_appid)
										 .toString()
										 );
			}
		}
		// create an instance of the jobstore provider described in deployment descriptor

		// Parse jobStoreProviderClass deployment descriptor property
		value = get("jobStoreProviderClassName");
		// The job store class is required, and an unbound or empty property stops startup.
		if(value == null || value.length() ==0 ) {
			// required attribute
			m_logger.log(Level.SEVERE, "SCH-13002");
			throw new EJBException(Localizer.localize("SCH-13002"));
		}
		try {
			// Any failure to load the class, instantiate it or cast it to JobStoreProvider is
			// reported as the same SCH-13002.
			Class jobStoreClass = Class.forName(value);
			m_jobstore = (JobStoreProvider)jobStoreClass.newInstance();
		}
		catch(Exception e) {
			m_logger.log(Level.SEVERE, "SCH-13002");
			throw new EJBException(Localizer.localize("SCH-13002"));
		}
		
		// give id to the jobstore
		m_jobstore.init(id);
	
		// Parse deployment descriptor for global log level
		if(  (value = get("globalLogLevel")) != null) {
			try {
				// Upper-casing lets values such as "fine" or "Info" parse. A bad value leaves the
				// default level, which is still applied below.
				globalLogLevel = Level.parse(value.toUpperCase());
			}
			catch (IllegalArgumentException e) {
				// invalid level specification, write warning
				m_logger.log(Level.WARNING, "SCH-13003", Scheduler.DEFAULT_ROOT_LOG_LEVEL);
			}
			m_logger.setLevel(globalLogLevel);
		} // if globalscheduler logging


		// Parse deployment descriptor for interval threshold minutes
		if( (value = get("intervalThresholdMinutes")) != null) {
			try {
				// An unparsable value keeps the default of 30 set above, and a warning is logged.
				m_intervalThresholdMinutes = Long.parseLong(value);
			}
			catch (NumberFormatException e) {
				m_logger.log(Level.WARNING, "SCH-13004", new Long(30));
			}
		} // if interval threshold minutes

		// add the publisher of scheduler event messages
		m_eventDispatch.addListener(new EventService());

		// Parse deployment descriptor to determine whether we should enable dms metrics
		if( ((value = get("oracle.ias.scheduler.dms")) != null) && value.equalsIgnoreCase("true")) {
			DMSEventListener dmsListener = new DMSEventListener(handle,id);
			DMSSyncEventListener dmsSyncListener = new DMSSyncEventListener(id);
			jobVisitors[0] = new DMSInitializationJobStoreVisitor(id);
			m_syncEventDispatch.addListener(dmsSyncListener);
			m_eventDispatch.addListener(dmsListener);
		}

		// Determine whether we should activate JMX to manage schedules
		if((value = get("oracle.ias.scheduler.jmx")) != null && value.equalsIgnoreCase("true")) {
			MBeanPublisher mbeanPublisher = new MBeanPublisher(handle,m_eventDispatch,id);
			jobVisitors[1] = new MBeanInitializationJobStoreVisitor(handle,id);
			m_eventDispatch.addListener(mbeanPublisher);
		}

		jobVisitors[2] = m_waitQueue;

		// This makes the scheduler run, invoking the methods in the jobVisitors array
		// for each schedule in the jobstore
		jobVisitors[3] = m_eventDispatch;
		// Listeners must all be registered before this call, because visiting the job store is
		// what starts schedules and dispatches their events.
		m_jobstore.jobsAccept(jobVisitors);

		// Raise the startup event and mark us as initialized
		EventService.raise(new SchedulerStartedEvent(m_jobstore), false);
		m_initialized = true;
	} // bootstrap

	/**
   * Use the context ClassLoader of the current thread to load the specified class by name
   * @param className The fully qualified name of the class to load
   * @return a Class corresponding to the class name
   * @throws ClassNotFoundException
   */
	public static Class getClass(String className) throws ClassNotFoundException {
		// Uses the thread's context loader, which can see application classes that this class's
		// own loader may not.
		return Class.forName(className, true, Thread.currentThread().getContextClassLoader());
	}

	/**
	 * Get appid where this scheduler is (to be) deployed in
	 */
	public String getApplicationID() {
		return m_appid;
	}

	/**
	 * Get deployment descriptor property.
	 */
	public static String get(String name) {
		// Returns null when the name is not bound under java:comp/env. A bound value that is not a
		// String throws ClassCastException, which is not caught here.
		String result = null;
		StringBuffer fqname = new StringBuffer("java:comp/env/");
		fqname.append(name);
		try {
			InitialContext ctx = new InitialContext();
			result = (String) ctx.lookup(fqname.toString());
		} catch (NamingException e) {
			// property not bound, return null
		}
		return result;
	}

	/**
	 * Implementation specific method to set activation specification properties
	 * of the message driven bean with the given name.
   * @param mdbEjbName
   */
	private void writeActivationConfig(String mdbEjbName) 
	throws MalformedObjectNameException,
	InstanceNotFoundException,
	MBeanException,
	ReflectionException,
	IllegalStateException{

		ObjectName queryName = null;
		ObjectName objectName = null;

		// For appid "app1" and bean "event" the pattern becomes
		// *:j2eeType=MessageDrivenBean,J2EEApplication=app1,name="event",* so any domain and any
		// extra keys match.
		StringBuffer sb = new StringBuffer("*:j2eeType=MessageDrivenBean,J2EEApplication=");
		sb.append(m_appid);

		sb.append(",name=\"");
		sb.append(mdbEjbName);
		sb.append("\",*");

		String queryStr = new String(sb);

		MBeanServer mbsrv = MBeanServerFactory.newMBeanServer();

		// Determine the object name of the mbean representing the MDB to configure
		queryName = new ObjectName(queryStr);
		Set s = mbsrv.queryNames(queryName, null);
		int count = s.size();

		// Exactly one matching MBean is required. Zero or several make the bean to configure
		// ambiguous, so startup is aborted.
		if(count != 1) {
			if(isTraceable(Level.SEVERE)) {
				m_tracer.log(Level.SEVERE, "incorrect number of mbeans returned "
										   + " object name query : {0} count : {1}",
										   new Object[]{queryName, new Integer(count)});
			}
			throw new IllegalStateException(new StringBuffer().append("unexpected mbean count, ")
											.append(count).toString());
		}
		objectName = (ObjectName) s.iterator().next();

		// Construct the message selector for the specified application
		sb = new StringBuffer(EventService.MSG_APPID_ATTR);
		// With appid "app1" the selector reads <MSG_APPID_ATTR>='app1'. The appid is inserted as
		// is, inside single quotes.
		sb.append("='");
		sb.append(m_appid);
		sb.append("'");

		// Create the activation config parms
		String msgSelectorStr = new String(sb);
		HashMap map = new HashMap();
		map.put("messageSelector", msgSelectorStr);

		// Now set the activation spec properties using the internal OC4J operation
		mbsrv.invoke(objectName,
					 "setactivationConfigProperties",
					 new Object[]{map},
					 new String[]{"java.util.Map"});
	} // writeActivationConfig(String mdbEjbName)
	
	/**
	 * On OC4J, registers a notification listener to be notified when the application is removed from
	 * the container, in order to clean each scheduler instance map
	 * @throws MalformedObjectNameException
	 * @throws InstanceNotFoundException
	 */
	private void registerLifeCycleListener() 
	throws MalformedObjectNameException, InstanceNotFoundException {
		// Get the MBean server instance
	  MBeanServer mbsrv = MBeanServerFactory.newMBeanServer();

		// the J2EE server MBean emits the application lifecycle notifications
	  String j2eeSrvStr = "oc4j:j2eeType=J2EEServer,name=standalone";
		ObjectName j2eeSrv = null;

		try {
		  j2eeSrv = new ObjectName(j2eeSrvStr);
	    NotificationFilterSupport notifFilter = new NotificationFilterSupport();

	    // Application removal notifications contains the deleted application name
		  notifFilter.enableType("j2ee.lifecycle.application");
		  mbsrv.addNotificationListener(
																		j2eeSrv,
																		new LifeCycleListener(),
																		notifFilter,
																		null);
		}
		catch(MalformedObjectNameException e) {
			if(isTraceable(Level.SEVERE)) {
				m_tracer.log(Level.SEVERE, j2eeSrvStr, e);
		  }
		  throw e;
		}
		catch (InstanceNotFoundException e) {
			if(isTraceable(Level.SEVERE)) {
				m_tracer.log(Level.SEVERE, j2eeSrvStr, e);
		  }
		  throw e;
		}
	} // registerLifeCycleListener()
	
	/**
	 * Used only on OC4J to notify each scheduler instance that its own application has been removed
	 * and so it must be discarded
	 *
	 */
	class LifeCycleListener implements NotificationListener {

		public void handleNotification(Notification notification, Object handback) {
			String removeAppEventType = "j2ee.lifecycle.application.removed";
			String lifeCycleEventType = notification.getType();
		  String appName = notification.getUserData().toString();

		  /* leave the method immediately if it is not the removal of this application */
		  if (!(m_appid.equals(appName)) || !(removeAppEventType.equals(lifeCycleEventType)))
	    {
	    	return;
	    } else
	    {
	    	synchronized(s_instances) {
	    		// Same lock as getInstance. After removal, the next getInstance for this appid
	    		// builds a new Configuration.
	    		s_instances.remove(m_appid);
	    	}
	    }
		}
		
	} // class LifeCycleListener
	
} // end of class
