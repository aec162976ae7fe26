package oracle.j2ee.jmsrouter.schedjob;

import java.util.Properties;
import java.util.logging.Logger;

import oracle.ias.scheduler.Executable;
import oracle.ias.scheduler.JobCancellationException;
import oracle.ias.scheduler.JobContext;
import oracle.ias.scheduler.JobExecutionException;
import oracle.j2ee.jmsrouter.engine.Dispatcher;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * An <code>Executable</code> implementation that pulls the
 * <code>Job</code> off the <code>JobContext</code>, prepares the
 * <code>Job</code> before delegating to <code>Dispatcher</code>.
 *
 */
public class DispatcherJob
  extends Dispatcher
  implements Executable {
  
  // -----------------------------------------------------------------------
  // Instance Data
  // -----------------------------------------------------------------------
  String m_className;
  Logger m_tracer = JmsRouterMessages.getTracer(DispatcherJob.class);
  
  // -----------------------------------------------------------------------
  // Executable interface implementation
  // -----------------------------------------------------------------------
  public void execute(JobContext context) throws JobExecutionException,
        JobCancellationException {
    // This follows the same order as DequeuerJob: load the job properties into the Dispatcher,
    // execute it, then clean up.
    try {
      initJob(context);
      executeModule();
      cleanupModule();
    }
    catch (RuntimeException rt) {
      getLogMsgMgr().logException(rt);
      throw rt;
    }
    catch (Error er) {
      getLogMsgMgr().logException(er);
      throw er;
    }
  }
  
  /**
   * Must run before executeModule. The module is configured entirely from the properties attached
   * to the scheduled job.
   */
  public void initJob(JobContext context) throws JobExecutionException {
    m_className = getClass().getName();
    
    m_tracer.entering(m_className, "initJob");
    
    // Obtain the Job implementation from the context and create a
    // Properties object from its property values:
    Properties props = context.getJob().getProperties();
    initModule(props);
    
    m_tracer.exiting(m_className, "initJob");
  }
}
