/*
 * Keeps a job store on a single JMS queue. Each job is a text anchor message, whose JMS message ID
 * serves as the job ID, plus a correlated object message holding its JobData; blackout windows sit
 * in one map message per application, and listeners are text messages correlated to a job. Plain
 * reads use queue browsers, while read-for-update calls dequeue the message through dq and keep it
 * in the handle's cache, so later calls on that handle find and change the same payload. Closing
 * the handle through close(JobStoreHandle) sends every cached entity back to the queue, so each
 * batch of calls must run between open and close.
 */
package oracle.ias.scheduler.core.jobstore.jms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.ias.scheduler.BlackoutException;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.ListenerNotFoundException;
import oracle.ias.scheduler.WindowNotFoundException;
import oracle.ias.scheduler.core.CompiledTrigger;
import oracle.ias.scheduler.core.Configuration;
import oracle.ias.scheduler.core.Window;
import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.core.jobstore.JobStoreProviderException;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;
import oracle.ias.scheduler.util.Traceable;

public
class ProviderImpl
  extends Traceable
  implements JobStoreProvider
{
  // JMS message types and properties
  final String  MSG_JOB_ANCHOR_TYPE = "job_anchor";
  /**
   * These property names are set on messages and matched in selectors, while the *_TYPE values go
   * into JMSType and tell apart the four kinds of message that share the queue.
   */
  final String  MSG_DESC_ATTR = "desc";
  final String  MSG_CLASSNAME_ATTR = "class";
  final String  MSG_RETRY_ATTR = "retry";
  final String  MSG_THRESHOLD_ATTR = "threshold";
  final String  MSG_PARTIONID_ATTR = "partid";
  final String  MSG_JOB_DATA_TYPE = "job_data";
  final String  MSG_STATE_ATTR = "state";
  final String  MSG_BLACKOUT_TYPE = "blackouts";
  final String  MSG_LISTENER_TYPE = "job_listener";
  final String  MSG_APPID_ATTR = "appid";

  // Queue JNDI resource names
  final String  QUEUE_FACTORY = "java:comp/env/jms/schedulerQCF";
  /**
   * open picks this XA factory when a global transaction is active, and the plain factory
   * otherwise.
   */
  final String  XA_QUEUE_FACTORY = "java:comp/env/jms/schedulerXAQCF";
  final String  QUEUE_NAME = "java:comp/env/jms/store";

  // Timeout parms
  final long DEFAULT_RECV_TIMEOUT = 30000L;
  /**
   * dq splits m_recvTimeout across this many receive calls, so the default 30000 ms gives three
   * waits of up to 10000 ms each.
   */
  final int  RECV_ATTEMPTS = 3;

  // Instance state
  long          m_recvTimeout = DEFAULT_RECV_TIMEOUT;
  /**
   * Set by init and added to anchor and blackout selectors by qualify; job data and listener
   * messages carry no such property and are matched by correlation ID instead.
   */
  String        m_applicationID = null;
  
  /**
   * init must run before other calls so that m_applicationID is set. recvTimeoutSecs is read in
   * seconds and stored in milliseconds, so "10" gives 10000, while a non-numeric value only logs a
   * warning and keeps the 30000 ms default.
   */
  public
  void init(String applicationID)
    throws JobStoreProviderException
  {
    HandleImpl h = null;
    QueueSender s = null;
    
    m_applicationID = applicationID;
    
    // Check for recv timeout property value
    String  value = Configuration.get("recvTimeoutSecs");
    if (
        value != null
    )
    {
      try
      {
        // A value of 0 gives a timeout of 0, and receive(0) in JMS waits with no limit; this holds
        // both in dq and in removeEventListener.
        m_recvTimeout = Long.parseLong(value) * 1000L;
      } catch (NumberFormatException e) {
        Logger  logger =
            Configuration.getInstance().getLogger();
        logger.log(
            Level.WARNING,
            new StringBuffer()
              .append("Invalid recv timeout, ")
              .append(value)
              .toString()
                   );
      }
    }
    // A fresh handle is opened because no caller handle exists yet; browsing caches nothing, so
    // closing it at the end sends nothing back.
    try
    {
      h = (HandleImpl)open();
    
      // If there is no blackout state instance, create one
      s = h.createSender();
      StringBuffer  selector =
          new StringBuffer("JMSType='")
          .append(MSG_BLACKOUT_TYPE)
          .append("'");
      // qualify limits the check to this application, so each application ID gets its own blackout
      // anchor.
      qualify(selector);
      // The empty map is sent only when no anchor is visible, so a later init that browses the
      // existing anchor sends nothing.
      if (
          browse(h, selector).isEmpty()
      )
      {
        m_tracer.info("creating blackout anchor");
        ObjectMessage anchor = h.createObjectMessage();
        anchor.setJMSType(MSG_BLACKOUT_TYPE);
        anchor.setStringProperty(MSG_APPID_ATTR,
            m_applicationID);
        anchor.setObject(new HashMap());
        if (
            isTraceable(Level.FINE)
        )
        {
          m_tracer.log(Level.FINE,
              "send type={0}, appid={1}",
              new Object[]
              {
                MSG_BLACKOUT_TYPE,
                m_applicationID
              });
        }
        // The anchor is sent at once through the sender rather than through the handle cache.
        s.send(anchor);
      }
    } catch (JMSException e) {
      throw new JobStoreProviderException(
          "initialization failed",
          e);
    } finally {
      // If open failed, h is still null and close only traces a warning.
      close(s);
      close(h);
    }
  }
  
  public
  JobStoreHandle open()
    throws JobStoreProviderException
  {
    return open(0);
  }
  

  /**
   * Each call creates its own connection and session, so every handle must be passed to close to
   * release them and to flush its cache.
   */
  public
  JobStoreHandle open(int flags)
    throws JobStoreProviderException
  {
    JobStoreHandle result = null;
    try
    {
      // Determine whether there is an ongoing transaction;
      // must use XA connection factory resource if there
      // is such a transaction
      TransactionManager  txmgr =
          (TransactionManager)lookup(
              "java:comp/pm/TransactionManager");
      boolean transacted = false;
      Transaction tx = txmgr.getTransaction();
      // Here transacted means a locally transacted JMS session, used when no global transaction is
      // active; inside one, the XA factory is used and the session is created with the transacted
      // flag false.
      if (
          (tx == null) ||
          (tx.getStatus() == Status.STATUS_NO_TRANSACTION)
      )
      {
        transacted = true;
      }
      QueueConnectionFactory qcf =
          (QueueConnectionFactory)lookup(transacted ?
              QUEUE_FACTORY : XA_QUEUE_FACTORY);
      QueueConnection c = qcf.createQueueConnection();
      // Starting the connection lets the receivers created later in dq and removeEventListener get
      // messages.
      c.start();
      QueueSession  s =
          c.createQueueSession(transacted,
              Session.AUTO_ACKNOWLEDGE);
      Queue q = (Queue)lookup(QUEUE_NAME);
      result = new HandleImpl(c, q, s, transacted);
      m_tracer.finer(transacted ?
          "open transacted" : "open non-transacted");
    } catch (Exception e) {
      // Naming, transaction-manager and JMS failures are all wrapped in the same
      // JobStoreProviderException.
      throw new JobStoreProviderException("open failed", e);
    }
    return result;
  }
  
  /**
   * Sends back every entity cached on the handle, which is how dequeued read-for-update state and
   * new job data reach the queue, then closes the handle; a null or already closed handle is only
   * traced.
   */
  public
  void close(JobStoreHandle h)
    throws JobStoreProviderException
  {
    HandleImpl  handle = (HandleImpl)h;
    QueueSender s = null;
    
    if (
        (handle != null) &&
        handle.isOpen()
    )
    {
      // Update state for all affected jobs, tolerating
      // local work loss when failures occur
      try
      {
        // The cache holds entities stored by putJob and by dq when invalidate is false; entities
        // dropped by removeJob are not here, and not re-sending them is what deletes them.
        Iterator  i = handle.getCache();
        if (
            i.hasNext()
        )
        {
          s = handle.createSender();
          // IDs and timestamps are turned off because job data and blackout messages are found by
          // correlation ID or type, never by message ID.
          s.setDisableMessageID(true);
          s.setDisableMessageTimestamp(true);
          while (
              i.hasNext()
          )
          {
            Entity  entity = (Entity)i.next();
            // toMessage rebuilds the message from the payload whenever getObject loaded it,
            // because loading cleared the original body.
            Message msg = entity.toMessage(handle);
            if (
                isTraceable(Level.FINE)
            )
            {
              String  appid =
                  msg.getStringProperty(MSG_APPID_ATTR);
              m_tracer.log(Level.FINE,
                  "send type={0}, appid={1}",
                  new Object[]
                  {
                    msg.getJMSType(),
                    appid
                  });
            }
            s.send(msg);
          }
        }
      } catch (JMSException e) {
        // A send failure stops sending the remaining entities and is only traced; the handle is
        // still closed below.
        if (
            isTraceable(Level.WARNING)
        )
        {
          m_tracer.warning("close send failed");
          e.printStackTrace();
        }
      } finally {
        close(s);
      }
      try
      {
        // The handle is closed whether or not the sends succeeded, and only a failure here reaches
        // the caller.
        handle.close();
      } catch (JMSException e) {
        throw new JobStoreProviderException("close failed", e);
      }
    } else {
      m_tracer.warning("close not open");
    }
  }
  
  /**
   * The anchor is sent at once so the provider assigns the JMS message ID that becomes the job ID;
   * the data message is only cached and goes to the queue when the handle closes.
   */
  public
  JobID putJob(JobStoreHandle h,
      JobInfo jinfo, CompiledTrigger trigger)
    throws JobStoreProviderException
  {
    QueueSender s = null;
    JobID result;
    
    try
    {
      HandleImpl handle = (HandleImpl)h;
      s = handle.createSender();
      // Only the timestamp is turned off, because the anchor's message ID is the job's identity.
      s.setDisableMessageTimestamp(true);
      
      // Create anchor message
      TextMessage anchor = handle.createTextMessage();
      anchor.setJMSType(MSG_JOB_ANCHOR_TYPE);
      anchor.setStringProperty(MSG_APPID_ATTR,
          m_applicationID);
      anchor.setStringProperty(MSG_DESC_ATTR, jinfo.getDesc());
      anchor.setStringProperty(MSG_CLASSNAME_ATTR,
          jinfo.getClassName());
      anchor.setLongProperty(MSG_RETRY_ATTR,
          jinfo.getRetryPeriod());
      anchor.setLongProperty(MSG_THRESHOLD_ATTR,
          jinfo.getExecutionThreshold());
      if (
          isTraceable(Level.FINE)
      )
      {
        m_tracer.log(Level.FINE,
            "send type={0}, appid={1}",
            new Object[]
            {
              MSG_JOB_ANCHOR_TYPE,
              m_applicationID
            });
      }
      s.send(anchor);
      // JMS fills in the message ID during send, so it is read only after the send.
      result = new JobID(anchor.getJMSMessageID());
      s.setDisableMessageID(true);
      
      // Create trigger data message
      ObjectMessage data = handle.createObjectMessage();
      // The correlation ID ties the data message to its anchor, and dqByCorr selects on it.
      data.setJMSCorrelationID(result.getIdent());
      data.setJMSType(MSG_JOB_DATA_TYPE);
      // The state is kept both as a property and inside the JobData payload, and toMessage copies
      // the payload state back into the property when it rebuilds the message.
      data.setIntProperty(MSG_STATE_ATTR,
          jinfo.getState());
      data.setObject(new JobData(jinfo.getSchedule(),
                                 jinfo.getTrigger(),
                                 jinfo.getProperties(),
                                 jinfo.getLogLevel(),
                                 trigger,
                                 jinfo.getState(),
                                 jinfo.getLastTimeout()));
      // The entity is cached without a payload, so unless getData runs on this handle first, close
      // sends this message exactly as built.
      handle.putCache(result.getIdent(),
          new Entity(data));
    } catch (JMSException e) {
      throw new JobStoreProviderException("put job failed", e);
    } finally {
      close(s);
    }
    return result;
  }

  
  /**
   * Merges the browsed anchor's properties with the job data from dqByCorr; that data stays in the
   * handle cache and off the queue until this handle closes.
   */
  public
  JobInfo getJob(JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    JobInfo result = null;
    
    try
    {
      // Anchor message attributes
      TextMessage anchor = browseJob(h, jid.toString());
      
      // Trigger data is taken from the handle cache if present;
      // otherwise it is dequeued by correlation ID and cached
      JobData data = null;
      try
      {
        data = dqByCorr(h, jid).getData();
      } catch (JobNotFoundException e) {
        throw new JobStoreProviderException(
            "read inconsistency", e);
      }
      result = new JobInfo(
          anchor.getStringProperty(MSG_DESC_ATTR),
          anchor.getStringProperty(MSG_CLASSNAME_ATTR),
          data.getSchedule(),
          data.getTrigger(),
          data.getProperties(),
          data.getLogLevel(),
          data.getState(),
          anchor.getLongProperty(MSG_RETRY_ATTR),
          anchor.getLongProperty(MSG_THRESHOLD_ATTR),
          data.getLast());
      result.setJobID(jid);
    } catch (JMSException e) {
        throw new JobStoreProviderException("get job failed", e);
    }
    return result;
  }
  
  /**
   * Return anchor message associated with job
   * @param h JMS store handle
   * @param identifier job identifier
   * @return TextMessage representation of job anchor
   * @throws JobNotFoundException if the job is not found
   * @throws JobStoreProviderException if failure
   */
  TextMessage
  browseJob(JobStoreHandle h, String identifier)
    throws JobNotFoundException, JobStoreProviderException
  {
    TextMessage result = null;
    
    // The identifier goes into the selector as given, so it must be a JMS message ID such as
    // putJob returns; when several messages match, the first one browsed is returned.
    StringBuffer  selector =
        new StringBuffer("JMSMessageID='")
        .append(identifier)
        .append("'");
    Collection  msgs = browse(h, selector);
    if (
        msgs.isEmpty()
    )
    {
      throw new JobNotFoundException();
    } else {
      result = (TextMessage)msgs.iterator().next();
    }
    return result;
  }
  
  public
  Collection getJobs(JobStoreHandle h)
    throws JobStoreProviderException
  {
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_JOB_ANCHOR_TYPE)
        .append("'");
    qualify(selector);
    return getJobs(h, selector);
  }
  
  public
  Collection getJobs(JobStoreHandle h, String desc)
    throws JobStoreProviderException
  {
    // escape doubles quotes in desc, so a description such as it's becomes it''s inside the
    // selector literal.
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_JOB_ANCHOR_TYPE)
        .append("' AND ")
        .append(MSG_DESC_ATTR)
        .append("='")
        .append(escape(desc))
        .append("'");
    qualify(selector);
    return getJobs(h, selector);
  }
  
  public
  Collection getJobs(JobStoreHandle h, int state)
    throws JobStoreProviderException
  {
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_JOB_ANCHOR_TYPE)
        .append("'");
    qualify(selector);
    
    // Jobs with specified state in correlated
    // data must be returned. This requires looking up
    // the data message for each job
    Collection  result = getJobs(h, selector);
    // Each check calls getJobStateForUpdate, which dequeues that job's data into the handle cache,
    // so the data of every listed job stays held by this handle until it closes; Iterator.remove
    // drops non-matching IDs from the ArrayList in place.
    for (
        Iterator  i = result.iterator();
        i.hasNext();
    )
    {
      JobID jid = (JobID)i.next();
      try
      {
        if (
            getJobStateForUpdate(h, jid) != state
        )
        {
          i.remove();
        }
      } catch (JobNotFoundException e) {
        // A job whose data cannot be found is dropped from the result instead of failing the whole
        // call.
        m_tracer.warning("get jobs failed retrieving state for job");
        i.remove();
      }
    }
    return result;
  }
  
  public
  Collection getJobs(JobStoreHandle h,
      String desc, int state)
    throws JobStoreProviderException
  {
    // Starts from the description match and keeps only jobs whose data state equals state, with
    // the same caching effect as getJobs(h, state).
    Collection  result = getJobs(h, desc);
    for (
        Iterator  i = result.iterator();
        i.hasNext();
    )
    {
      JobID jid = (JobID)i.next();
      try
      {
        if (
            getJobStateForUpdate(h, jid) != state
        )
        {
          i.remove();
        }
      } catch (JobNotFoundException e) {
        m_tracer.warning("get jobs failed retrieving state for job");
        i.remove();
      }
    }
    return result;
  }
  
  /**
   * Builds one JobID per browsed anchor, in browse order.
   */
  Collection getJobs(JobStoreHandle h, StringBuffer s)
    throws JobStoreProviderException
  {
    Collection  result = new ArrayList();
    
    Iterator  i = browse(h, s).iterator();
    while (
        i.hasNext()
    )
    {
      Message anchor = (Message)i.next();
      try
      {
        String  jid = anchor.getJMSMessageID();
        
        // Fall back to the correlation ID when the message
        // carries no message ID
        if (
            jid == null
        )
        {
          jid = anchor.getJMSCorrelationID();
        }
        result.add(new JobID(jid));
      } catch (JMSException e) {
        throw new JobStoreProviderException("get jobs failed", e);
      }
    }
    return result;
  }
  
  /**
   * Deletion works by consuming messages without caching them: first the listeners, then the
   * anchor, then the data. If the anchor is missing, getEventListeners throws
   * JobNotFoundException, which is not caught, before anything is removed.
   */
  public
  void removeJob(JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    // Remove any listeners associated with job
    
    String[] listeners = new String[0];
    try
    {
      listeners = getEventListeners(h, jid);
    } catch (JobStoreProviderException e) {
      m_tracer.warning("remove listeners for job failed");
    }
    for (
        int x = 0;
        x < listeners.length;
        x ++
    )
    {
      try
      {
        // Each call consumes one matching listener message; a class registered twice appears twice
        // in the array and so is removed twice.
        removeEventListener(h, jid, listeners[x]);
      } catch (ListenerNotFoundException e) {
        m_tracer.warning("remove listener for job failed");
      }
    }
    
    // Delete anchor message 
    Entity  result = dqByID(h, jid, true);
    if (
        result == null
    )
    {
      m_tracer.warning("remove job anchor failed");
    }
    
    // Delete trigger data message
    result = dqByCorr(h, jid, true);
    // With invalidate true, dqByCorr returns null instead of throwing, so a missing data message
    // is only traced; a cached copy is dropped so close will not send it back.
    if (
        result == null
    )
    {
      m_tracer.warning("remove job data failed");
    }
  }
  
  public
  CompiledTrigger getJobTriggerForUpdate(
      JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    // The trigger is read from the cached JobData; on first use dqByCorr dequeues the data, which
    // then stays with this handle until close.
    return dqByCorr(h, jid).getData().getCompiledTrigger();
  }
  
  public
  void updateJobTrigger(JobStoreHandle h, JobID jid,
      CompiledTrigger trigger)
    throws JobNotFoundException, JobStoreProviderException
  {
    // The cached JobData object is changed in place; the change reaches the queue only when close
    // rebuilds and resends the message.
    dqByCorr(h, jid).getData().setCompiledTrigger(trigger);
  }
  
  public
  int getJobStateForUpdate(JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    return dqByCorr(h, jid).getData().getState();
  }
  
  public
  void updateJobState(JobStoreHandle h, JobID jid, int state)
    throws JobNotFoundException, JobStoreProviderException
  {
    // Because toMessage copies data.getState() into the state property, this call also updates the
    // property once the handle closes.
    dqByCorr(h, jid).getData().setState(state);
  }
  
  public
  Level getJobLogLevelForUpdate(JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    return dqByCorr(h, jid).getData().getLogLevel();
  }
  
  public
  void updateJobLogLevel(JobStoreHandle h, JobID jid, Level l)
    throws JobNotFoundException, JobStoreProviderException
  {
    dqByCorr(h, jid).getData().setLogLevel(l);
  }

  public
  long getJobLastTimeoutForUpdate(JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    return dqByCorr(h, jid).getData().getLast();
  }
  
  public
  void updateJobLastTimeout(JobStoreHandle h, JobID jid, long t)
    throws JobNotFoundException, JobStoreProviderException
  {
    dqByCorr(h, jid).getData().setLast(t);
  }
  
  /**
   * Uses a handle of its own, so each job's data is dequeued during the walk and written back only
   * by the final close. A failure on one job is logged and the walk goes on, while a failure
   * listing the jobs ends it.
   */
  public
  void jobsAccept(JobStoreVisitor[] visitors)
  {
    JobStoreHandle  h = null;
    Logger  logger =
        Configuration.getInstance().getLogger();
    try
    {
      h = open();
    
      Collection  jobs = getJobs(h);
      for (
          Iterator  i = jobs.iterator();
          i.hasNext();
      )
      {
        JobID jid = (JobID)i.next();
        JobInfo jInfo = null;
        try
        {
          jInfo = getJob(h, jid);
          for (
              int x = 0;
              x < visitors.length;
              x ++
          )
          {
            // Null entries in visitors are skipped; each visitor gets the same handle, so any
            // updates it makes through that handle are flushed by the close below.
            if (
                visitors[x] != null
            )
            {
              visitors[x].visit(h, jInfo);
            }
          }
        } catch (Exception e) {
          logger.log(Level.WARNING, "SCH-13001", e);
          m_tracer.log(Level.WARNING,
              "job store accept visitor failed", e);
          m_tracer.log(Level.WARNING,
              "accept visitor failed for jid = {0}", jid);
        }
      }
    } catch (JobStoreProviderException e) {
      logger.log(Level.WARNING, "SCH-13001", e);
      m_tracer.log(Level.WARNING,
          "job store accept get jobs failed", e);
    } finally {
      // This runs even if open failed, and then close only traces a warning about the null handle.
      close(h);
    }
  }
  

  /**
   * The application's blackout windows live in one map payload; dqByType dequeues and caches that
   * message, so the map changed here is written back when the handle closes.
   */
  public
  void putWindow(JobStoreHandle h, Window w)
    throws BlackoutException, JobStoreProviderException
  {
    String  name = w.getName();
    
    /***
     * Blackout state is managed as an HashMap, with the
     * name as key and the blackout as the data type
    ***/
    
    HashMap data = (HashMap)dqByType(h,
        MSG_BLACKOUT_TYPE).getObject();
    
    // Update blackout state
    if (
        data.containsKey(name)
    )
    {
      // An existing name is rejected; updateWindow is the call that replaces a window.
      throw new BlackoutException();
    } else {
      // The map is the cached payload itself, so this put is what close later serializes.
      data.put(name, w);
    }
  }
  
  public
  void removeWindow(JobStoreHandle h, String name)
    throws WindowNotFoundException, JobStoreProviderException
  {
    // Blackout state is managed as an HashMap, with the
    // name as key and the blackout as the data type
    HashMap data = (HashMap)dqByType(h,
        MSG_BLACKOUT_TYPE).getObject();
    
    // Remove window from state
    if (
        data.containsKey(name)
    )
    {
      data.remove(name);
    } else {
      // A missing name raises WindowNotFoundException and leaves the map unchanged.
      throw new WindowNotFoundException();
    }
  }
  
  public
  Window getWindowForUpdate(JobStoreHandle h, String name)
    throws WindowNotFoundException, JobStoreProviderException
  {
    Window  result = null;
    
    // Blackout state is managed as an HashMap, with the
    // name as key and the blackout as the data type
    HashMap data = (HashMap)dqByType(h,
        MSG_BLACKOUT_TYPE).getObject();
    
    // Retrieve window from state
    if (
        data.containsKey(name)
    )
    {
      // The stored Window itself is returned, not a copy, so changes made to it land in the cached
      // map and are sent on close.
      result = (Window)data.get(name);
    } else {
      throw new WindowNotFoundException();
    }
    return result;
  }
  
  public
  void updateWindow(JobStoreHandle h, Window window)
    throws JobStoreProviderException
  {
    // Blackout state is managed as an HashMap, with the
    // name as key and the blackout as the data type
    HashMap data = (HashMap)dqByType(h,
        MSG_BLACKOUT_TYPE).getObject();
    
    // Puts without checking, so it both adds a new name and replaces an existing one.
    data.put(window.getName(), window);
  }
  
  /**
   * A read-only view. If this handle already dequeued the blackout message, the cached map is
   * used. Otherwise the queue is browsed again and again until the message appears or
   * m_recvTimeout has passed.
   */
  public
  Collection getWindows(JobStoreHandle h)
    throws JobStoreProviderException
  {
    HashMap data = null;
    
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_BLACKOUT_TYPE)
        .append("'");
    qualify(selector);
    // The anchor may already be held in this handle's cache
    Entity  cached = (Entity)((HandleImpl)h).getCache(MSG_BLACKOUT_TYPE);
    if (
        cached != null
    )
    {
      data = (HashMap)cached.getObject();
    }
    // Poll for the anchor for some period of time
    // before timing out
    long  start = System.currentTimeMillis();
    // Browses follow each other without a pause; with the default timeout this goes on for up to
    // 30000 ms while another handle holds the dequeued message.
    do
    {
      Collection  msgs = browse(h, selector);
      if (
          !msgs.isEmpty()
      )
      {
        ObjectMessage msg =
            (ObjectMessage)msgs.iterator().next();
        try
        {
          data = (HashMap)msg.getObject();
        } catch (JMSException e) {
          m_tracer.warning("browse get window failed");
          throw new JobStoreProviderException(
              "browse get window failed",
              e);
        }
        // A browsed copy, when found, replaces any cached map.
        break;
      }
    } while (
        (data == null) &&
        ((System.currentTimeMillis() - start) <= m_recvTimeout)
    );
    if (
        data == null
    )
    {
      m_tracer.warning("browse window failed");
      throw new JobStoreProviderException(
          "browse window failed");
    } else {
     // A shallow clone is taken so the values collection returned is not backed by the cached map;
     // the Window objects inside are still shared.
     HashMap   result = (HashMap)data.clone();
      return result.values();
    }
  }

  /**
   * The listener message is sent at once instead of being cached; it has no message ID or
   * timestamp and is linked to the job only through its correlation ID.
   */
  public
  void putEventListener(JobStoreHandle h, JobID jid,
      String lClass)
    throws JobNotFoundException, JobStoreProviderException
  {
    QueueSender s = null;
    HandleImpl  handle = (HandleImpl)h;

    try
    {
      s = handle.createSender();
      s.setDisableMessageID(true);
      s.setDisableMessageTimestamp(true);
      TextMessage listener = handle.createTextMessage();
      listener.setJMSType(MSG_LISTENER_TYPE);
      listener.setJMSCorrelationID(jid.toString());
      listener.setStringProperty(MSG_CLASSNAME_ATTR, lClass);
      if (
          isTraceable(Level.FINE)
      )
      {
        m_tracer.log(Level.FINE,
            "send type={0}, appid={1}",
            new Object[]
            {
              MSG_LISTENER_TYPE,
              m_applicationID
            });
      }
      s.send(listener);
    } catch (JMSException e) {
      throw new JobStoreProviderException("put event listener failed", e);
    } finally {
      close(s);
    }
  }
  
  public
  void removeEventListener(JobStoreHandle h, JobID jid,
      String lClass)
    throws ListenerNotFoundException,
      JobNotFoundException,
      JobStoreProviderException
  {
    // browseJob below throws JobNotFoundException before any listener message is touched when the
    // anchor is missing.
    HandleImpl handle = (HandleImpl)h;
    QueueReceiver r = null;
    
    // Verify existence of job
    browseJob(h, jid.toString());
    
    // If not found, this is an error condition
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_LISTENER_TYPE)
        .append("' AND JMSCorrelationID='")
        .append(jid.toString())
        .append("' AND ")
        .append(MSG_CLASSNAME_ATTR)
        .append("='")
        .append(escape(lClass))
        .append("'");
    try
    {
      // The message received is consumed, which deletes the listener; it is not cached, so close
      // will not restore it. One receive waits up to the full m_recvTimeout.
      r = handle.createReceiver(selector.toString());
      if (
          r.receive(m_recvTimeout) == null
      )
      {
        throw new ListenerNotFoundException();
      }
    } catch (JMSException e) {
      throw new JobStoreProviderException("remove event listener failed", e);
    } finally {
      close(r);
    }
  }
  
  /**
   * Returns the class names in browse order, one per listener message and duplicates included; an
   * unknown job raises JobNotFoundException through browseJob, and a job with no listeners gives
   * an empty array.
   */
  public
  String[] getEventListeners(JobStoreHandle h, JobID jid)
    throws JobNotFoundException, JobStoreProviderException
  {
    String[]  result = null;
    
    // Verify existence of job
    browseJob(h, jid.toString());
    
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_LISTENER_TYPE)
        .append("' AND JMSCorrelationID='")
        .append(jid.toString())
        .append("'");
    Collection  msgs = browse(h, selector);
    result = new String[msgs.size()];
    int x = 0;
    for (
        Iterator  i = msgs.iterator();
        i.hasNext();
    )
    {
      Message msg = (Message)i.next();
      try
      {
        result[x ++] = msg.getStringProperty(MSG_CLASSNAME_ATTR);
      } catch (JMSException e) {
        throw new JobStoreProviderException("get event listeners failed", e);
      }
    }
    return result;
  }

  /**
   * Anchors are cached under the anchor type, a colon and the ID, so their keys never clash with
   * data entries, which dqByCorr caches under the bare job ID.
   */
  Entity dqByID(JobStoreHandle h, Object key,
      boolean invalidate)
    throws JobStoreProviderException
  {
    StringBuffer  selector =
        new StringBuffer("JMSMessageID='")
        .append(key.toString())
        .append("'");
    return dq(h, MSG_JOB_ANCHOR_TYPE + ":" + key.toString(),
        selector, invalidate);
  }
  
  /**
   * Here this serves the blackout map: the cache key is the JMSType itself, and a missing message
   * is a provider failure rather than a not-found error.
   */
  Entity dqByType(JobStoreHandle h, String key)
    throws JobStoreProviderException
  {
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(key)
        .append("'");
    qualify(selector);
    Entity  result;
    if (
        (result = dq(h, key, selector, false)) == null
    )
    {
      m_tracer.warning("get window or listener failed");
      throw new JobStoreProviderException(
          "get window or listener failed");
    }
    return result;
  }
  
  Entity dqByCorr(JobStoreHandle h, JobID key)
    throws JobNotFoundException, JobStoreProviderException
  {
    return dqByCorr(h, key, false);
  }
  
  /**
   * getData in the check below loads the payload and clears the message body, so any non-null
   * entity that reaches it is later rebuilt by toMessage. Without invalidate, a missing entity
   * raises JobNotFoundException; with it, null is returned to removeJob.
   */
  Entity dqByCorr(JobStoreHandle h, JobID key,
      boolean invalidate)
    throws JobNotFoundException, JobStoreProviderException
  {
    StringBuffer  selector =
        new StringBuffer("JMSType='")
        .append(MSG_JOB_DATA_TYPE)
      .append("' AND JMSCorrelationID='")
      .append(key.toString())
      .append("'");
    Entity  result = dq(h, key.toString(), selector, invalidate);
    if (
        ((result == null) || (result.getData() == null)) &&
        !invalidate
    )
    {
      m_tracer.warning("get job data failed");
      throw new JobNotFoundException();
    }
    return result;
  }
  
  /**
   * Looks in the cache first: a cached entity is returned as it is, and dropped from the cache
   * when invalidate is true. Otherwise a receiver consumes one matching message, which is cached
   * under key unless invalidate is set.
   */
  Entity dq(JobStoreHandle h, String key,
      StringBuffer selector, boolean invalidate)
    throws JobStoreProviderException
  {
    HandleImpl  handle = (HandleImpl)h;
    Entity  result;
    
    if (
        ((result = (Entity)handle.getCache(key)) != null) &&
        invalidate
    )
    {
      handle.removeCache(key);
    }
    if (
        result == null
    )
    {
      QueueReceiver  r = null;
      
      try
      {
        r = handle.createReceiver(selector.toString());
        m_tracer.log(Level.FINER,
            "recv {0}...", selector.toString());
        Message msg = null;
        for (
            int x = 0;
            x < RECV_ATTEMPTS;
            x ++
        )
        {
          // Each try waits m_recvTimeout/RECV_ATTEMPTS ms by integer division, such as 30000/3 =
          // 10000, or 30000 ms in all; a timeout below 3 ms gives receive(0), which in JMS waits
          // with no limit.
          msg = r.receive(m_recvTimeout/RECV_ATTEMPTS);
          if (
            msg != null
          )
          {
            break;
          }
        }
        if (
            msg != null
        )
        {
          m_tracer.log(Level.FINE,
              "recv {0}, msgs 1", selector.toString());
          if (
              msg instanceof ObjectMessage
          )
          {
            result = new Entity((ObjectMessage)msg);
          } else {
            // A message that is not an object message, such as a text anchor, gives an empty
            // entity that only signals it was found and consumed.
            result = new Entity();
          }
        } else {
          m_tracer.log(Level.FINE,
              "recv {0}, msgs 0", selector.toString());
        }
      } catch (JMSException e) {
        throw new JobStoreProviderException("dequeue failed", e);
      } finally {
        close(r);
      }
      if (
          (result != null) &&
          !invalidate
      )
      {
        // Uncached consumption under invalidate is what makes a removal final.
        handle.putCache(key, result);
      }
    }
    return result;
  }

  /**
   * Browsing does not consume messages, so it sees only those now on the queue; messages any
   * handle has dequeued into its cache stay out of view until that handle closes.
   */
  Collection browse(JobStoreHandle h,
      StringBuffer selector)
  {
    HandleImpl  handle = (HandleImpl)h;
    ArrayList result = new ArrayList();
    QueueBrowser  b = null;
    try
    {
      b = handle.createBrowser(selector.toString());
      Enumeration i = b.getEnumeration();
      while (
          i.hasMoreElements()
      )
      {
        result.add(i.nextElement());
      }
    } catch (JMSException e) {
      throw new JobStoreProviderException("browse failed", e);
    } finally {
      close(b);
    }
    if (
        isTraceable(Level.FINE)
    )
    {
      m_tracer.log(Level.FINE,
          "browse {0}, msgs {1}",
          new Object[]
          {
            selector.toString(),
            new Integer(result.size())
          });
    }
    return result;
  }
  
  /**
   * These three close helpers accept null and only trace failures, so they can sit in finally
   * blocks without hiding an earlier exception.
   */
  void close(QueueReceiver r)
  {
    if (
        r != null
    )
    {
      try {
        r.close();
      } catch (JMSException e) {
        if (
            isTraceable(Level.WARNING)
        )
        {
          m_tracer.warning("close queue receiver failed");
          e.printStackTrace();
        }
      }
    }
  }
  
  void close(QueueBrowser b)
  {
    if (
        b != null
    )
    {
      try {
        b.close();
      } catch (JMSException e) {
        if (
            isTraceable(Level.WARNING)
        )
        {
          m_tracer.warning("close queue browser failed");
          e.printStackTrace();
        }
      }
    }
  }
  
  void close(QueueSender s)
  {
    if (
        s != null
    )
    {
      try {
        s.close();
      } catch (JMSException e) {
        if (
            isTraceable(Level.WARNING)
        )
        {
          m_tracer.warning("close queue sender failed");
          e.printStackTrace();
        }
      }
    }
  }
  
  Object lookup(String name)
    throws NamingException
  {
    // A new InitialContext is made and closed for each lookup; open makes three lookups per
    // handle.
    InitialContext  ctx = new InitialContext();
    Object  result = ctx.lookup(name);
    ctx.close();
    return result;
  }
  
  /**
   * Restrict the selector to messages of this application
   */
  void qualify(StringBuffer selector)
  {
    // For example, JMSType='blackouts' becomes JMSType='blackouts' AND appid='A' when init was
    // given A.
    selector.append(" AND ")
            .append(MSG_APPID_ATTR)
            .append("='")
            .append(m_applicationID)
            .append("'");
  }
  
  /**
   * Double single quotes so the value can sit inside a
   * quoted selector literal
   */
  String escape(String value)
  {
    // String.valueOf turns null into the text null, so a null value matches that literal; it's
    // becomes it''s.
    return String.valueOf(value).replace("'", "''");
  }
  
  
  /*
   * Helper classes
   */
  class Entity
  {
    /*
     * A store entity obtained from the store,
     * with a message (or pending message) and
     * payload
     */
    
    // The source message, possibly null
    ObjectMessage m_msg;
    // Possibly null payload; null for non-ObjectMessage
    Serializable  m_payload;
    
    /**
     * Null entity
     */
    Entity()
    {
      super();
    }
    
    /**
     * Wraps a received or newly built object message; the payload stays null until getObject reads
     * it.
     */
    Entity(ObjectMessage msg)
    {
      super();
      m_msg = msg;
    }
    
    /**
     * Return message equivalent of the entity
     */
    ObjectMessage toMessage(HandleImpl h)
      throws JMSException
    {
      if (
          m_payload != null
      )
      {
        // The application ID is read before m_msg is replaced, because the new message starts with
        // no properties.
        String  appid = m_msg.getStringProperty(MSG_APPID_ATTR);
        if (
            MSG_JOB_DATA_TYPE.equals(m_msg.getJMSType())
        )
        {
          // Job data messages are rebuilt with correlation ID, type and current state only, just
          // as putJob built them; other types, here the blackout map, keep their type and
          // application ID.
          JobData data = (JobData)m_payload;
          String v = m_msg.getJMSCorrelationID();
          // Re-create message for effecting data change
          m_msg = h.createObjectMessage();
          m_msg.setJMSCorrelationID(v);
          m_msg.setJMSType(MSG_JOB_DATA_TYPE);
          m_msg.setIntProperty(MSG_STATE_ATTR, data.getState());
        } else {
          String  v = m_msg.getJMSType();
          // Re-create message for effecting data change
          m_msg = h.createObjectMessage();
          m_msg.setJMSType(v);
          m_msg.setStringProperty(MSG_APPID_ATTR, appid);
        }
        m_msg.setObject(m_payload);
      }
      // If getObject was never called, the message is returned as received or built, with its body
      // intact.
      return m_msg;
    }
    
    /**
     * Return cached payload, loading from the message
     * first if needed
     */
    Object getObject()
      throws JobStoreProviderException
    {
      try
      {
        if (
            m_payload == null
        )
        {
          // Loaded only once, so later calls return the same object and in-place changes by the
          // update methods last until toMessage serializes them.
          m_payload = m_msg.getObject();
          
          // Clear message to lower memory commitment
          m_msg.clearBody();
        }
      } catch (JMSException e) {
        throw new JobStoreProviderException(
            "get object failed", e);
      }
      return m_payload;
    }
    
    JobData getData()
      throws JobStoreProviderException
    {
      // The cast holds only for job data entities; dqByCorr is the one caller shown.
      return (JobData)getObject();
    }
  }
}
