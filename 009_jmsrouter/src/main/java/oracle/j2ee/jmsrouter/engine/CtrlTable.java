package oracle.j2ee.jmsrouter.engine;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.admin.AdminMgr;
import oracle.j2ee.jmsrouter.util.InvokeMgr;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
  * This is the central table in the JMS router. This is a 
  * singleton class. This maintains all data needed to run
  * the JMS router
  */
public class CtrlTable
{
  /**
   * Lazily created in getCtrlTable without synchronization, so concurrent first calls could build
   * two instances.
   */
  private static CtrlTable s_ref = null;
  private int              m_routerState = CtrlTable.ROUTER_SHUTDOWN;
  private int              m_maxDeqers;
  private int              m_maxReqsToServe;
  private JobTable         m_jobtab = new JobTable(); 
  /**
   * Field initializers run in declaration order, so m_jobtab is set before the handler gets it;
   * the handler receives this before the constructor body runs.
   */
  private AdminHandler     m_adminHandler = new AdminHandler( this, m_jobtab);
  private long             m_minPollInterval;
  private AdminMgr         m_adminMgr;
  private InvokeMgr        m_invoker;
  private int              m_deqerCount;
  private Object           m_deqerSync;
  private Logger     m_tracer;
  private JmsRouterMessages m_logMsgMgr;
  /**
   * The job table is the only stats source refreshed by the manager.
   */
  private StatManager      m_statMgr = new StatManager(
                                                     new StatsRefresh[]{m_jobtab});
  private String m_className;
  
  public static final int  ROUTER_RUNNING = 1;
  public static final int  ROUTER_SHUTDOWN = 2;

  public static final String ROUTER_RUNNING_STR = "RUNNING";
  public static final String ROUTER_SHUTDOWN_STR = "SHUT DOWN";
  
  /**
   * Tolerance, in the same unit as the poll interval, below which AdminHandler keeps the current
   * dispatcher interval.
   */
  protected static final long INTERVAL_RANGE = 100;

  /**
    * Default value for the maximum number of requests to serve
    */
  private static final int MAX_REQUESTS_PER_RUN = 2;

  /**
    * Private constructor. 
    * Initializes min poll interval to largest value(so that it is set to 
    * smallest interval when jobs are added).
    */
  private CtrlTable()
  {
    m_adminMgr = new AdminMgr( m_adminHandler, m_statMgr );
    // Long.MAX_VALUE marks no jobs, so the first job always differs by more than INTERVAL_RANGE
    // and sets the interval.
    m_minPollInterval = Long.MAX_VALUE; 
    // -1 is the sentinel startDeqers checks for unlimited dequeuers.
    m_maxDeqers  = -1;  // no restriction on number of dequeuers
    m_maxReqsToServe = MAX_REQUESTS_PER_RUN;
    m_deqerCount= 0;
    m_deqerSync = new Object();
    m_logMsgMgr = new JmsRouterMessages( "oracle.j2ee.jms.router.engine" );
    m_tracer = JmsRouterMessages.getTracer( CtrlTable.class );
    m_className = getClass().getName();
    m_logMsgMgr.infoRouterInitiating();
  }

  /**
    * Get a reference to the singleton CtrlTable.
    * @return CtrlTable instance.
    */
  public static CtrlTable getCtrlTable()
  {
    if(s_ref == null) { s_ref = new CtrlTable(); }
    return s_ref;
  }

  /**
    * Get reference to the admin manager.
    * @return AdminMgr the administration manager.
    */
  public AdminMgr getAdminMgr()
  {
    return m_adminMgr;
  }

  /**
    * Get the router state.
    * @return int which is router's current state.
    */
  public int getRouterState()
  {
    return m_routerState;
  }

  /**
    * Set the router state. Also sets the RouterState stat string
    * @return void.
    */
  public void setRouterState(int state)
  {
    m_routerState = state;
    RouterStrStat rstat = 
         (RouterStrStat)m_statMgr.getRouterStat("RouterState");
    // Any state other than ROUTER_RUNNING is shown as SHUT DOWN.
    if (state == CtrlTable.ROUTER_RUNNING)
    {
      rstat.setValue(CtrlTable.ROUTER_RUNNING_STR);
    }
    else
    {
      rstat.setValue(CtrlTable.ROUTER_SHUTDOWN_STR);
    }
  }

  /**
    * Get reference to the JobTable.
    * @return JobTable Reference to jobtable.
    */
  public JobTable getJobtab()
  {
    return m_jobtab;
  }

  /**
    * Set maximum number of dequeuers at any given time.
    * @param maxConc int Maximum number of dequeuers.
    */
  public void setMaxConcurrency(int maxConc)
  {
    m_maxDeqers = maxConc;
  }

  /**
    * Get maximum number of dequeuers at any given time.
    * @return int  Maximum number of dequeuers.
    */
  public int getMaxConcurrency()
  {
    return m_maxDeqers;
  }

  /**
    * Set Dispatcher polling interval.
    * @param interval Dispatcher polling interval.
    * @return void. 
    */
  public void setPollInterval(long interval)
  {
    m_minPollInterval = interval;
  }

  /**
    * Get the dispatcher polling interval.
    * @return long Dispatcher polling interval.
    */
  public long getPollInterval()
  {
    return m_minPollInterval;
  }


  /**
    * Decrement count of dequeuers.
    */
  public void decDeqer()
  {
    m_tracer.entering( m_className, "decDeqers" );
    synchronized (m_deqerSync)
    {
      // The count is not bounded below here; a decrement without a matching start would make it
      // negative.
      --m_deqerCount;
      if (m_tracer.isLoggable(Level.FINER))
      {
        m_tracer.finer( "Decrementing dequeuer count to " + 
                         m_deqerCount);
      }
    }
    m_tracer.exiting( m_className, "decDeqers" );
  }

  /**
    * start dequeuers.
    * @param workload Number of jobs that needs to run.
    */
  public void startDeqers(int workload)
  {
    m_tracer.entering( m_className, "startDeqers" );

    // The state is read outside the lock, so a shutdown racing with this call may still start
    // dequeuers.
    if(m_routerState == ROUTER_SHUTDOWN)
    {
      m_tracer.exiting( m_className, "startDeqers as the router shutdown." );
      return;
    }

    synchronized(m_deqerSync)
    {
      // the dequeuer count is incremented as soon as a dequeuer is requested
      int numNewDequer = 0;

      // Only the shortfall is started, e.g. workload 5, count 2, max 3 gives min(3,5)-2 = 1 new
      // dequeuer; when the count already meets the cap the result is zero or negative and the loop
      // does not run.
      if(workload > m_deqerCount)
      {
        // unlimited deqers (m_maxDeqers == -1)
        if(m_maxDeqers == -1)
        {
          numNewDequer = workload - m_deqerCount;
        }
        else
        {
          numNewDequer = (java.lang.Math.min(m_maxDeqers,workload)) - m_deqerCount;
        }
      }

      for(int i=0; i < numNewDequer; i++)
      {
        try
        {
          // m_invoker is set only when the router starts; the count rises only after a successful
          // notify, so a failed request is not counted.
          m_invoker.notify(InvokeMgr.JOB_TYPE_DEQUEUER);
          if(m_tracer.isLoggable(Level.FINER))
          {
            m_tracer.finer( "starting a deqer." );
          }
          m_deqerCount++;
        }catch(MsgRouterException me)
        {
          String errMsg = m_logMsgMgr.getMessage( "J2EE JMS8915" );
          m_logMsgMgr.logException( errMsg, me );
        }
      }
      if(m_tracer.isLoggable(Level.FINER))
      {
        m_tracer.finer("Incrementing dequeuer count by " + 
                          numNewDequer + " to " + m_deqerCount +
                          " for " + workload + " jobs");
      }
    }
    m_tracer.exiting( m_className, "startDeqers." );
  }

  /**
    * Sets the maximum number of requests to serve; values below 1 become 1
    * @param maxReqs Maximum number of requests to serve.
    */
  public void setMaxReqsToServe(int maxReqs)
  {
     // Values below 1 become 1 so each run serves at least one request.
     if (maxReqs <= 0)
     {
        m_maxReqsToServe = 1;
     }
     else
     {
        m_maxReqsToServe = maxReqs;
     }
  }

  /**
    * Get the maximum number of requests to serve
    * @return int returns maxReqsToServe.
    */
  public int getMaxReqsToServe()
  {
     return m_maxReqsToServe;
  }

  /**
    * Set the InvokeMgr
    * @param invMgr
    */
  public void setInvoker( InvokeMgr invMgr )
  {
    m_invoker = invMgr;
  }

  /**
    * Get invoke manager
    * @return InvokerMgr Invoker for dispatcher and dequeuers.
    */
  protected InvokeMgr getInvoker()
  {
    return m_invoker;
  }

  /**
    * Get Admin Handler
    * @return AdminHandler Handler to process router-related 
    * admin request.
    */
  public AdminHandler getAdminHandler()
  {
    return m_adminHandler;
  }

  /**
    * Shut down. Close the job table and reset the counters.
    */
  public void close()
  {
    m_jobtab.close();
    m_minPollInterval = Long.MAX_VALUE; 
    // The count is reset without waiting for running dequeuers, whose later decDeqer calls can
    // drive it below zero.
    m_deqerCount= 0;
  }

  /**
    * Method to get JmsRouterMessages
    */
  public JmsRouterMessages getLogMsgMgr()
  {
    return m_logMsgMgr;
  }

  /**
    * Method to get StatManager
    */
  public StatManager getStatManager()
  {
    return m_statMgr;
  }
}
