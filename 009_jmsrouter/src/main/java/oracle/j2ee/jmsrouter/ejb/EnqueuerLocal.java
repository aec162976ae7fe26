/*
 * Local view of the Enqueuer bean for in-VM callers, listing the job operations that EnqueuerBean
 * forwards to its Enqueuer. initJob reports its outcome as a boolean and declares no checked
 * exception.
 */
package oracle.j2ee.jmsrouter.ejb;

import javax.ejb.EJBLocalObject;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.engine.EnqLogRec;
import oracle.j2ee.jmsrouter.engine.JobData;
import oracle.j2ee.jmsrouter.engine.Packet;

/**
 * The Local interface of the Enqueuer EJB.
 */
public interface EnqueuerLocal extends EJBLocalObject {
  public boolean initJob(JobData job);

  public void createJob (JobData job) throws MsgRouterException;

  public void deleteJob (JobData job) throws MsgRouterException;

  public void processJob(Packet packet) throws MsgRouterException;

  public void stopJob(JobData job) throws MsgRouterException;

  public EnqLogRec getEnqLog (JobData job) throws MsgRouterException;
}
