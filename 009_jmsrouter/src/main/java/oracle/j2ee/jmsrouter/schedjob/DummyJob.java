/*
 * Gives the scheduler an Executable whose run has no effect.
 */
package oracle.j2ee.jmsrouter.schedjob;

import oracle.ias.scheduler.Executable;
import oracle.ias.scheduler.JobCancellationException;
import oracle.ias.scheduler.JobContext;
import oracle.ias.scheduler.JobExecutionException;

/**
 * This <code>Executable</code>'s <code>execute(JobContext)</code>
 * method is empty.
 */
public class DummyJob implements Executable {
  /**
   * Returns normally and never throws, whatever the context holds.
   */
  public void execute(JobContext ctx) 
    throws JobExecutionException, JobCancellationException {
    /*
     * Do nothing!
     */
  }
}
