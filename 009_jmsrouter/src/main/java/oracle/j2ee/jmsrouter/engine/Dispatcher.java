package oracle.j2ee.jmsrouter.engine;

import java.util.Properties;
import java.util.logging.Logger;

import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * Dispatcher is the jolt that starts Deqers.
 * It starts deqers based on the number of ready jobs in the job table.
 */
public class Dispatcher
{
  Properties m_props = null;
  private JmsRouterMessages m_logMsgMgr;
  private Logger m_tracer = null;
  private String m_className;

  /**
   * Constructor
   */
  public Dispatcher()
  {
    m_logMsgMgr = new JmsRouterMessages("oracle.j2ee.jms.router.engine");
    m_tracer = JmsRouterMessages.getTracer(Dispatcher.class);

    // Holds the runtime class name, so a subclass is traced under its own name.
    m_className = this.getClass().getName();
  }

  /**
   * Get the Dispatcher Log Message Manager
   */
  protected JmsRouterMessages getLogMsgMgr()
  {
    return m_logMsgMgr;
  }

  /**
   * Initialize the Dispatcher
   *
   * @param  props  Properties for the Dispatcher
   */
  public void initModule(Properties props)
  {
    // Stores the properties; nothing here reads them.
    m_props = props;
  }

  /**
   * Clean up the Dispatcher
   */
  public void cleanupModule()
  {
  }

  /**
   * Dispatch the Deqers
   */
  public void executeModule()
  {
    m_tracer.entering (m_className, "executeModule of the Dispatcher");

    // Start Deqers based on the number of ready jobs
    CtrlTable ctrltab = CtrlTable.getCtrlTable();
    // One call per cycle: the number of ready jobs is read once and passed as the workload that
    // sizes how many Deqers are started.
    int workload =  ctrltab.getJobtab().getReadyJobCount();
    ctrltab.startDeqers(workload);

    m_tracer.exiting (m_className, "executeModule of the Dispatcher");
  }
}
