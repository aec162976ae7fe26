package oracle.ias.scheduler;

import javax.ejb.EJBObject;

/**
 * The remote interface of the scheduler session bean.
 */
public interface SchedulerRemote extends EJBObject, Scheduler
{
}
