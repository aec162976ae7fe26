/*
 * Listens for scheduler lifecycle events and turns them into management bean registrations.
 * dispatch sends a scheduler-started event to registration of the single scheduler bean, a
 * job-created event to registration of a per-job bean, and a job-removed event to unregistration
 * under the job's generated name. wants returns the three event classes that dispatch handles,
 * loading each lazily into a static field shared by all instances. The scheduler handle, event
 * dispatcher and root name given at construction are passed into every bean it creates.
 */
package oracle.ias.scheduler.core.mbean;

import java.rmi.RemoteException;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import oracle.ias.scheduler.Job;
import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.core.EventDispatch;
import oracle.ias.scheduler.event.EventListener;
import oracle.ias.scheduler.event.JobCreatedEvent;
import oracle.ias.scheduler.event.JobRemovedEvent;
import oracle.ias.scheduler.event.SchedulerEvent;
import oracle.ias.scheduler.event.internal.SchedulerStartedEvent;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;
import oracle.oc4j.admin.jmx.model.MBeanFactory;
import oracle.oc4j.admin.jmx.model.ModelMBeanProvider;

/**
 * Responds to scheduler events so that management information
 * can be exposed via JSR 77 mbeans.
 *
 */
public class MBeanPublisher implements EventListener {
  public MBeanPublisher(SchedulerHandle scheduler, EventDispatch dispatch,
                        String rootName) {
    m_scheduler    = scheduler;
    m_eventDispatch = dispatch;
    m_rootName      = rootName;
  }

  /**
   * Events of any other type are ignored. For job events the event source must be a JobHandle, or
   * the cast throws ClassCastException.
   */
  public void dispatch(SchedulerEvent event) throws Exception {
    if (event instanceof SchedulerStartedEvent) {
      registerSchedulerMBean((SchedulerStartedEvent) event);
    } else if (event instanceof JobCreatedEvent) {
      registerJobMBean((JobHandle)event.getSource());
    } else if (event instanceof JobRemovedEvent) {
      unregisterJobMBean((JobHandle)event.getSource());
    }
  }

  public Class[] wants() {
    // Each class is loaded by name on the first call and cached in its static field, so later
    // calls reuse the cached Class objects.
    return new Class[] {(schedulerStartedEventClass == null?
                         schedulerStartedEventClass = loadClass("oracle.ias.scheduler.event.internal.SchedulerStartedEvent")
                         :schedulerStartedEventClass),
                        (jobCreatedEventClass == null?
                         jobCreatedEventClass = loadClass("oracle.ias.scheduler.event.JobCreatedEvent")
                         :jobCreatedEventClass),
                        (jobRemovedEventClass == null?
                         jobRemovedEventClass = loadClass("oracle.ias.scheduler.event.JobRemovedEvent")
                         :jobRemovedEventClass)};
  }

  void registerSchedulerMBean(SchedulerStartedEvent event) 
    throws InstanceAlreadyExistsException, MBeanRegistrationException,
           NotCompliantMBeanException, MalformedObjectNameException,
           MBeanException {
    // The provider gets the job-store provider carried by the started event.
    final ModelMBeanProvider mbeanPvr = new SchedulerMBean(m_rootName,
                                                           m_scheduler,
                                                           event.getJobStoreProvider());
    // The name does not depend on the event, so a second registration under it may be rejected
    // with InstanceAlreadyExistsException.
    final ObjectName   name    = SchedulerMBean.generateMBeanName();
    final MBeanFactory factory = DefaultMBeanFactory.getInstance();
    
    factory.registerMBean(name,
                          mbeanPvr);
  }

  void registerJobMBean(JobHandle handle) 
    throws InstanceAlreadyExistsException, MBeanRegistrationException,
           NotCompliantMBeanException, MalformedObjectNameException,
           JobNotFoundException, RemoteException, MBeanException {
    final Scheduler scheduler = m_scheduler.getScheduler();
    // If the handle no longer matches a job, JobNotFoundException is thrown before any listener is
    // added or bean registered.
    final Job       job       = scheduler.getJob(handle);
    // The description, class name, retry period and execution threshold are read once here, when
    // the job is created, and handed to the bean.
    final ModelMBeanProvider   mbeanPvr = new JobMBean(m_rootName, m_scheduler, 
                                                 handle, job.getDescription(),
                                                 job.getClassName(),
                                                 job.getRetryPeriod(),
                                                 job.getExecutionThreshold());
    final ObjectName   name    = JobMBean.generateMBeanName(handle);

    // The provider is cast to EventListener, so the job bean must implement it. It is attached as
    // a listener for this handle before it is registered.
    m_eventDispatch.addListener(handle,
                                (EventListener)mbeanPvr);
    
    final MBeanFactory factory = DefaultMBeanFactory.getInstance();
    
    factory.registerMBean(name,
                          mbeanPvr);

  }

  private void unregisterJobMBean(JobHandle handle) 
    throws InstanceNotFoundException, MalformedObjectNameException,
           MBeanRegistrationException {
    /*
     * Create a new MBeanServer and unregister the job mbean through it.
     */
    final MBeanServer mbsrv = MBeanServerFactory.newMBeanServer();

    if (mbsrv != null) {
      // The name is built from the handle in the same way as in registerJobMBean, so it matches
      // the name used at registration.
      final ObjectName name = JobMBean.generateMBeanName(handle);

      mbsrv.unregisterMBean(name);
    }
  }
  /*
   * The classes that we are depending on are:
   * oracle.ias.scheduler.event.internal.SchedulerStartedEvent
   * oracle.ias.scheduler.event.JobCreatedEvent
   * oracle.ias.scheduler.event.JobRemovedEvent
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with
      // the original as its cause, so wants needs no throws clause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }

  private SchedulerHandle  m_scheduler;
  private EventDispatch m_eventDispatch;
  private String        m_rootName;
  /**
   * Lazily filled caches used by wants; null until the first call.
   */
  static Class schedulerStartedEventClass;
  static Class jobCreatedEventClass;
  static Class jobRemovedEventClass;
}
