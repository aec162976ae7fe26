package oracle.ias.scheduler.core.mbean;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.SchedulerHandle;
import oracle.ias.scheduler.core.JobHandleImpl;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;
import oracle.oc4j.admin.jmx.model.MBeanFactory;

/**
 * A JobStore visitor used to bring up MBeans of the jobs from the JobStore 
 * 
 */
public class MBeanInitializationJobStoreVisitor implements JobStoreVisitor
{
  /**
   * The SchedulerHandle of the scheduler being visited
   */
  private SchedulerHandle m_schedulerHandle;

  // the scheduler's name
  private String m_rootName;
  
  /**
   * Constructor
   * 
   * @param handle The SchedulerHandle of the scheduler being visited
   * @param rootName The scheduler's name
   */
  public MBeanInitializationJobStoreVisitor(SchedulerHandle handle, String rootName)
  {
    // Both values are handed to every JobMBean this visitor creates, so all jobs from one store
    // share one scheduler and root name.
    m_schedulerHandle = handle;
    m_rootName = rootName;
  }

  /**
   * Called by the JobStoreHandle
   * 
   * @param handle The JobStoreHandle
   * @param jobInfo The JobInfo
   * 
   * @exception InstanceAlreadyExistsException
   * @exception MBeanRegistrationException
   * @exception NotCompliantMBeanException
   * @exception MalformedObjectNameException
   * @throws MBeanException
   */
  public void visit(JobStoreHandle handle, Object jobInfo)
    throws InstanceAlreadyExistsException, MBeanRegistrationException,
           NotCompliantMBeanException, MalformedObjectNameException,
           MBeanException
  {
    // Entries that are not JobInfo are skipped silently and get no MBean.
    if(jobInfo instanceof JobInfo)
    {
      dispatch((JobInfo)jobInfo);
    }
  }
  
  /**
   * Creates and registers a JobMBean for the given job
   * 
   * @param jInfo the JobInfo of the job
   * @throws InstanceAlreadyExistsException 
   * @throws MBeanRegistrationException
   * @throws NotCompliantMBeanException
   * @throws MalformedObjectNameException
   * @throws MBeanException
   */
  private void dispatch(JobInfo jInfo)
    throws InstanceAlreadyExistsException, MBeanRegistrationException,
           NotCompliantMBeanException, MalformedObjectNameException,
           MBeanException
  {
    // Create the JobHandle
    JobHandle jhandle = new JobHandleImpl(jInfo.getJobID());
      
    // Create the JobMBean
    JobMBean jobMBean = new JobMBean(m_rootName,
                                     m_schedulerHandle,
                                     jhandle, 
                                     jInfo.getDesc(), 
                                     jInfo.getClassName(),
                                     jInfo.getRetryPeriod(),
                                     jInfo.getExecutionThreshold());
    
    // Generate a name
    ObjectName mbeanName =  JobMBean.generateMBeanName(jhandle);

    // Register the MBean
    MBeanFactory factory = DefaultMBeanFactory.getInstance();
      
    // Registration uses the name derived from the job id, so visiting the same job twice throws
    // InstanceAlreadyExistsException to the JobStoreHandle driving the visit.
    factory.registerMBean(mbeanName, jobMBean);
  }
}
