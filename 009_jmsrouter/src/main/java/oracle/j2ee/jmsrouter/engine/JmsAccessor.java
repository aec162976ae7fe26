package oracle.j2ee.jmsrouter.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageFormatException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import oracle.j2ee.jmsrouter.InternalException;
import oracle.j2ee.jmsrouter.MessageException;
import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.admin.JobConfig;
import oracle.j2ee.jmsrouter.admin.Oc4jJmsMbeanAccessor;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.j2ee.jmsrouter.util.RouterUtils;
import oracle.j2ee.jmsrouter.util.TransactedResourceMgrImpl;

/*------------------------------------------------------------------------
 * Provides a generic interface to JMS.
 */
public class JmsAccessor extends TransactedResourceMgrImpl
{
  public static final int NO_BLOCK = 0;

  public static final String JMS_PROP_JOBID = "ROUTER_PROP_JOBID";
  public static final String JMS_PROP_MSG_SIZE     = "ROUTER_PROP_MSG_SIZE";
  public static final String JMS_PROP_BAD_DEST_MSG = "ROUTER_PROP_BAD_DEST_MSG";
  public static final String JMS_PROP_BAD_SRC_MSG  = "ROUTER_PROP_BAD_SRC_MSG";

  private static String  s_CLASSNAME = null;

  final static String ORACLEASJMS_CLASS = "oracle.j2ee.ra.jms.generic.SessionWrapper";
  final static String ORACLEASJMS_MSG_CLASS = "oracle.j2ee.ra.jms.generic.MessageWrapper";
  final static String ORACLEAS_RA_QUEUE_CLASS = "oracle.j2ee.ra.jms.generic.AdminObjectQueueImpl";
  final static String ORACLEAS_RA_TOPIC_CLASS = "oracle.j2ee.ra.jms.generic.AdminObjectTopicImpl";
  final static String OJMS_ECODE_INVALID_MSG_TYPE = "108";
  final static int    CFTYPE_UNIV = 0;
  final static int    CFTYPE_QUEUE = 1;
  final static int    DEST_TYPE_QUEUE = 0;
  final static int    DEST_TYPE_TOPIC = 1;

  private String              m_cfName;
  private int                 m_cfType;           // CFTYPE_UNIV, CFTYPE_QUEUE
  private JmsConnectionFactory  m_connFactory;
  private JmsConnection       m_conn;
  private Session             m_sess;
  private Context             m_ctx;
  private Logger              m_tracer;
  private JmsRouterMessages        m_logMgr;

  private Map                 m_dests;
  private Map                 m_producers;
  private Map                 m_consumers;
  private Map                 m_tempTopicConsumers;
  private Map                 m_tempQueueConsumers;

  private Map                 m_browsers;

  private boolean             m_transacted   = true;
  private int                 m_ackMode      = Session.AUTO_ACKNOWLEDGE;

  UserTransaction               m_utx;

  public static final int BYTES_MESSAGE = 0;
  public static final int TEXT_MESSAGE  = 1;

  static Class jmsAccessorClass;


  /*-----------------------------------------------------
   * This class caches Queue/Topic consumers along with
   * the message selector string used to create
   * the consumer, so that a cached consumer is not
   * reused with a different selector.
   */
  private class ConsCacheElem
  {
    public MessageConsumer m_consumer;
    public String          m_selector;

    ConsCacheElem(MessageConsumer consumer, String selector)
    {
      m_consumer      = consumer;
      m_selector      = selector;
    }
  }

  /*-----------------------------------------------------
   * This JmsConnection wrapper class determines which
   * JMS provider we are connected to, since the Oracle AS JMS,
   * OJMS and SonicMQ providers are handled specially.
   */
  private class JmsConnection
  {
    // Provider identifiers
    public static final int  PROVIDER_NOT_SET  = -1;
    public static final int  PROVIDER_ORACLEAS_JMS = 0;
    public static final int  PROVIDER_OJMS         = 1;
    public static final int  PROVIDER_SONIC        = 2;
    public static final int  PROVIDER_OTHER        = 10;
    

    private Connection   m_conn = null;
    private String       m_cfName;
    private int          m_cfDestType;
    private int          m_provider   = PROVIDER_NOT_SET;

    JmsConnection(JmsConnectionFactory cf) throws RouterException
    {
      // A factory found to be XA yields an XAConnection; the connection is chosen once from the
      // factory's transaction type.
      if (cf.getCFTransType() == JmsConnectionFactory.CF_TRANS_TYPE_LOCAL)
        m_conn = cf.createConnection();
      else
        m_conn = cf.createXAConnection();

      m_cfName     = cf.getName();
      m_cfDestType = cf.getCFDestType();
    }

    public Session createSession(boolean transacted, int ackMode) throws RouterException
    {
      Session session = null;

      try
      {
        // Use the create method matching the connection factory type

        if (m_cfDestType == CFTYPE_QUEUE)
          session = ((QueueConnection)m_conn).createQueueSession(transacted, ackMode);
        else
          session = m_conn.createSession(transacted, ackMode);
      }
      catch (JMSException e)
      {
        String errMsg = m_logMgr.getJmsCreateSessErr(m_cfName);
        throw new RouterException(errMsg, e);
      }

      return session;
    }


    /**-----------------------------------------------------------
     * Determine which JMS provider we are using.
     */
    public int getProvider() throws RouterException
    {
      // The provider name is read once and cached for the life of the connection.
      if (m_provider == PROVIDER_NOT_SET)
      {
        // We only extract the provider name 1st time

        try
        {
          String providerName = m_conn.getMetaData().getJMSProviderName();

          // The OracleAS check is a pattern match, while OJMS and SonicMQ must match exactly; any
          // other name is PROVIDER_OTHER.
          if (providerName.matches("Oracle.*Containers for J2EE.*"))
            m_provider = PROVIDER_ORACLEAS_JMS;
          else
            if (providerName.equals("Oracle"))
              m_provider = PROVIDER_OJMS;
            else
              if (providerName.equals("SonicMQ"))
                m_provider = PROVIDER_SONIC;
              else
                m_provider = PROVIDER_OTHER;
        }
        catch (JMSException e)
        {
          throw new RouterException(e.getMessage(), e);
        }
      }
      return m_provider;
    }

    /*--------------------------------------------------------
     * Let caller know whether we are using the Oracle AS JMS
     * (OracleAS RA) Provider.
     */
    public boolean oracleASjmsProvider() throws RouterException
    {
      return (getProvider() == PROVIDER_ORACLEAS_JMS);
    }

    /*--------------------------------------------------------
     * Let caller know whether we are using the Oracle
     * OJMS Provider implementation.
     */
    public boolean ojmsProvider() throws RouterException
    {
      return (getProvider() == PROVIDER_OJMS);
    }

    public boolean sonicProvider() throws RouterException
    {
      return (getProvider() == PROVIDER_SONIC);
    }

    public void close()
    {
      try
      {
        if (m_conn != null)
          m_conn.close();
      }
      catch (JMSException e)
      {
        String errMsg = m_logMgr.getJmsObjectClose("Connection", m_cfName);
        m_logMgr.logException(errMsg, e);
      }
      finally
      {
        // Cleared in finally so a failed close is never retried.
        m_conn = null;
      }
    }
  } // JmsConnection

  private class JmsConnectionFactory
  {
    public static final int CF_TRANS_TYPE_LOCAL  = 0;
    public static final int CF_TRANS_TYPE_XA     = 1;

    private ConnectionFactory      m_cf   = null;
    private XAConnectionFactory    m_xacf = null;

    private String m_cfName;
    private int    m_cfType;  // CFTYPE_UNIV, CFTYPE_QUEUE


    JmsConnectionFactory(String cfName, JmsAccessor jmsAcc) throws RouterException
    {
      Object cfObj = jmsAcc.getResource(cfName);

      // Check the defined ConnectionFactory type

      if (cfObj instanceof XAConnectionFactory)
        m_xacf = (XAConnectionFactory)cfObj;
      else
        m_cf   = (ConnectionFactory)cfObj;

      m_cfName       = cfName;

      // Get JMS destination type so we can do proper casting to queue or universal destination type

      if (cfObj instanceof QueueConnectionFactory)
      {
        // Determine if a Queue CF or a universal CF

        if (cfObj instanceof TopicConnectionFactory)
          m_cfType = CFTYPE_UNIV;
        else
          m_cfType = CFTYPE_QUEUE;
      }
      else
      {
        // A CF that implements TopicConnectionFactory but not
        // QueueConnectionFactory is a Topic only connection factory,
        // which is not supported.

        if (cfObj instanceof TopicConnectionFactory)
        {
          String errMsg = m_logMgr.getJmsTopicCFErr();
          throw new RouterException(errMsg);
        }
        else
          m_cfType = CFTYPE_UNIV;
      }
    }

    /**-----------------------------------------------------------
     * Return connection factory transaction type.
     */
    public int getCFTransType()
    {
      // A factory is local exactly when a non-XA factory was found.
      if (m_cf != null)
        return CF_TRANS_TYPE_LOCAL;

      return CF_TRANS_TYPE_XA;
    }

    /**-----------------------------------------------------------
     * Return connection factory domain type.
     */
    public int getCFDestType()
    {
      return m_cfType;
    }

    public Connection createConnection() throws RouterException
    {
      Object o = null;

      if (m_cf != null)
      {
        try
        {
          if (m_cfType == CFTYPE_QUEUE)
            o = ((QueueConnectionFactory)m_cf).createQueueConnection();
          else
            o = m_cf.createConnection();

          ((Connection)o).start();
        }
        catch (JMSException e)
        {
          String errMsg = m_logMgr.getJmsCreateConnErr(m_cfName);
          throw new RouterException(errMsg, e);
        }
      }
      // Returns null when the factory is XA; callers pick the method by getCFTransType.
      return (Connection)o;
    }

    public XAConnection createXAConnection() throws RouterException
    {
      Object o = null;

      if (m_xacf != null)
      {
        try
        {
          if (m_cfType == CFTYPE_QUEUE)
            o = ((XAQueueConnectionFactory)m_xacf).createXAQueueConnection();
          else
            o = m_xacf.createXAConnection();

          ((XAConnection)o).start();
        }
        catch (JMSException e)
        {
          String errMsg = m_logMgr.getJmsCreateConnErr(m_cfName);
          throw new RouterException(errMsg, e);
        }
      }
      return (XAConnection)o;
    }

    public String getName()
    {
      return m_cfName;
    }
  }

  /*------------------------------------------------------
   * QBrowser - wraps a QueueBrowser and its message enumeration
   */
  private class QBrowser
  {
    QueueBrowser   m_browser;
    String         m_selector;
    boolean        m_firstBrowse = true;
    Enumeration    m_messages    = null;

    QBrowser (Session session, Queue queue, String selector) throws RouterException
    {
      m_selector = selector;
      try
      {
         // Use the create method matching the connection factory type
         if (m_cfType == CFTYPE_QUEUE)
            m_browser = ((QueueSession)session).createBrowser(queue, selector);
         else
         if (m_cfType == CFTYPE_UNIV)
            m_browser = session.createBrowser(queue, selector);
      }
      catch (JMSException e)
      {
        String errMsg = null;
        try
        {
          // If reading the queue name fails, the error message is null but the original exception
          // is still kept as the cause.
          errMsg = m_logMgr.getJmsCreateBrowserErr(queue.getQueueName());
        }
        catch (JMSException e1)
        {
        }
        throw new RouterException(errMsg, e);
      }
    }

    void reset()
    {
      m_firstBrowse = true;
    }

    /**-----------------------------------------------------------
     * Get the next message from the browser or null if no more messages are left.
     * If "reset" is true, getMessage always starts from the first message on the queue.
     */
    Message getMessage(boolean reset) throws RouterException
    {
      Message msg = null;

      if (reset)
        reset();

      try
      {
        // A new enumeration restarts from the head of the queue; otherwise browsing continues
        // where the last call stopped.
        if (m_messages == null || m_firstBrowse)
        {
           m_messages    = m_browser.getEnumeration();
           m_firstBrowse = false;
        }

        // Once exhausted, the browser keeps returning null until a reset.
        if (m_messages != null)
           if (m_messages.hasMoreElements())
             msg = (Message)m_messages.nextElement();
        return msg;
      }
      catch (JMSException e)
      {
        String errMsg = null;
        try
        {
          errMsg = m_logMgr.getBrowseErr(m_browser.getQueue().getQueueName());
        }
        catch (JMSException e1)
        {
        }
        throw new RouterException(errMsg, e);
      }
    }

    void close() throws RouterException
    {
      m_tracer.entering(getClass().getName(), "close", this);

      if (m_browser != null)
      {
        try
        {
          m_browser.close();
        }
        catch (JMSException e)
        {
          String errMsg = null;
          try
          {
            errMsg = m_logMgr.getJmsObjectClose("QueueBrowser", m_browser.getQueue().getQueueName());
          }
          catch (JMSException e1)
          {
          }
          throw new RouterException(errMsg, e);
        }
      }

      m_tracer.exiting(getClass().getName(), "close", this);
    }
  }

  /**-----------------------------------------------------------
   * Creates new JmsAccessor
   * @param logMgr
   * @param cfName
   */
  public JmsAccessor(JmsRouterMessages logMgr, String cfName)
    throws RouterException
  {
    m_cfName = cfName;   // Set the defined ConnectionFactory name
    m_logMgr = logMgr;

    // s_CLASSNAME is shared by all instances and set once by the first constructor call.
    if (s_CLASSNAME == null)
      s_CLASSNAME = getClass().getName();

    // Tracer associated with this class

    m_tracer = JmsRouterMessages.getTracer(getClass());

    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Created JmsAccessor: " + this);
  }

  /*----------------------------------------------------------
   * Creates new JmsAccessor with a message manager based on the given logger
   */
  public JmsAccessor(Logger logger, String cfName)
   throws RouterException
  {
    m_cfName = cfName;   // Set the defined ConnectionFactory name
    m_logMgr = new JmsRouterMessages(logger);

    if (s_CLASSNAME == null)
      s_CLASSNAME = getClass().getName();

    // Tracer associated with this class

    m_tracer = JmsRouterMessages.getTracer(getClass());

    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Created JmsAccessor: " + this);
  }

  /**-----------------------------------------------------------
   * Enqueue a message to the named destination and return its message ID.
   * The calling object must commit or roll back the message.
   * @param destName
   * @param msg
   * @throws MsgRouterException
   */
  public String enqueue(String destName, Message msg)
    throws MsgRouterException
  {
    String msgId = null;

    try
    {
      // Test-marked bad messages and messages the provider rejects as an invalid type become
      // MessageException; other JMS failures become RouterException.
      msgId = checkAndEnqueue(getProducer(getDestination(destName)), msg);
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.finer("Enqueued message to " + destName + ": " + msgId);
      return msgId;
    }
    catch (MessageFormatException e)
    {
      String errMsg = m_logMgr.getEnqErr(destName);
      throw new MessageException(errMsg, e, null);
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getEnqErr(destName);
      throw new RouterException(errMsg, e);
    }
  }

  /*---------------------------------------------------------------------------------------------
   * Dequeue a message without blocking (timeout is NO_BLOCK).
   */
  public Message dequeue(String destName, String messageSelector, String subscriberName)
    throws MsgRouterException
  {
    Destination dest    = getDestination(destName);
    long        timeout = NO_BLOCK;

    // A queue consumer created here is kept across transactions, so later calls for the same queue
    // must pass the same selector.
    MessageConsumer consumer  = getConsumer(dest, messageSelector, subscriberName, true/*use queue cache*/);
    return dequeueAndCheck(consumer, timeout, destName);
  }

  /**-----------------------------------------------------------
   * Dequeue message based on message ID only.
   * Note: This operation is only supported for Queues, not Topics.
   * @param destName
   * @param msgId
   * @throws MsgRouterException
   */
  public Message dequeueMsgId(String destName, String msgId)
    throws MsgRouterException
  {
    Destination dest    = getDestination(destName);

    assertDestTypeInt(dest, DEST_TYPE_QUEUE, "dequeueMsgId");

    long        timeout = NO_BLOCK;

    String      messageSelector = buildSelector_MessageID(msgId);
    // Consumers filtered on a message ID are used once, so they are not kept in the long-lived
    // cache and are closed at transaction end.
    MessageConsumer consumer    = getConsumer(dest, messageSelector, null, false);
    return dequeueAndCheck(consumer, timeout, destName);
  }

  /*----------------------------------
   * Enqueue an array of message objects.
   * Returns an array of the corresponding message IDs.
   */
  public String[] enqueueArray(String destName, Message[] msgs)
    throws MsgRouterException
  {
    // msgIds has one entry per input message; a null msgs array throws NullPointerException here.
    String[] msgIds = new String[msgs.length];
    int      i      = 0;

    MessageProducer prod = getProducer(getDestination(destName));
    try
    {
      for (i=0; i < msgs.length; i++)
        msgIds[i] = checkAndEnqueue(prod, msgs[i]);

      return msgIds;
    }
    catch (MessageFormatException e)
    {
      String errMsg = m_logMgr.getEnqErr(destName);
      // msgs[i] and i identify the message that failed; messages before index i were already sent
      // in the current transaction.
      throw new MessageException(errMsg, e, msgs[i], i);
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getEnqErr(destName);
      throw new RouterException(errMsg, e);
    }
  }

  /*---------------------------------------------
   * Dequeue array of message objects.
   * Returns a JmsMessages object holding the messages received,
   * the bad message (if any) and the exception (if any).
   */
  public JmsMessages dequeueArray(String destName, int batchSize, String messageSelector, String subscriberName)
  {
    // A batchSize of 0 returns a null message array; a negative batchSize throws
    // NegativeArraySizeException before the try.
    Message[]         msgs   = new Message[batchSize];
    MsgRouterException ex     = null;
    Message           badMsg = null;
    long              timeout = NO_BLOCK;

    try
    {
      Destination       dest  = getDestination(destName);
      MessageConsumer   consumer = getConsumer(dest, messageSelector, subscriberName, true);

      int  i = 0;

      try
      {
        for (i=0; i < batchSize; i++)
        {
          msgs[i] = dequeueAndCheck(consumer, timeout, destName);
          if (msgs[i] == null)
            break;   // No more messages to read.
        }
      }
      catch (MessageException e)
      {
        // Record the index of the bad message

        e.setBadMessageIndex(i);
        // The slot at the failing index receives the bad message so it stays in the returned
        // batch; packArray keeps it because it is non-null.
        msgs[i] = e.getBadMessage();          // Return bad message as part of receive batch
        badMsg  = e.getBadMessage();          // Save bad message

        ex      = e;                          // Retain exception
      }
      catch (RouterException e)
      {
        ex = e;          // Retain exception
      }
    }
    catch (MsgRouterException mre)
    {
      ex = mre;
    }

    // Errors are never thrown from this method; they are returned in the JmsMessages together with
    // the messages read before the failure.
    return new JmsMessages(packArray(msgs), badMsg, ex);
  }

  /**-----------------------------------------------------------
   * Send message to exception queue, attaching the given additional
   * properties to the message.
   */
  public void sendToExceptionQueue(String queueName, Message msg, Map extraProps)
    throws MsgRouterException
  {
    // Only the default exception queue on the OracleAS JMS provider goes through the provider's
    // own exception queue; any other queue or provider gets a plain send with the extra properties
    // added.
    if (JobConfig.isDefaultExQ(queueName) && getConnection().oracleASjmsProvider()) // Default exception queue on OracleAS JMS: use Session.sendToExceptionQueue
    {
      Session sess = getSession();

      try
      {
        if (m_tracer.isLoggable(Level.FINE))
          m_tracer.fine("Enqueueing message to OracleASJMS exception queue ");

        Class raSessionClass = Class.forName(ORACLEASJMS_CLASS);
        Class raMessageClass = Class.forName(ORACLEASJMS_MSG_CLASS);
        // When the session is not a SessionWrapper an error is raised.
        if (raSessionClass.isInstance(sess))
        {
          Message   innerMsg = msg;

          if (m_tracer.isLoggable(Level.FINER))
            m_tracer.finer("Session class is " + ORACLEASJMS_CLASS);

          // Get the SessionWrapper unwrapped inner Session so
          // we can invoke the sendToExceptionQueue method.
          Method unwrapMethod = raSessionClass.getMethod("unwrapSession", (Class[])null);
          // sendToExceptionQueue exists only on the inner provider session, not on the wrapper,
          // hence the unwrap.
          Session innerSess   = (Session)unwrapMethod.invoke(sess, (Object[])null);

          // Reflection is used so that there is no compile time
          // dependency on the OracleAS JMS classes.

          // The message will typically be wrapped so
          // we must get the unwrapped message here.
          if (raMessageClass.isInstance(msg))
          {
            if (m_tracer.isLoggable(Level.FINER))
              m_tracer.finer("Message class is " + ORACLEASJMS_MSG_CLASS);

            unwrapMethod = raMessageClass.getMethod("unwrapMessage", (Class[])null);
            innerMsg = (Message)unwrapMethod.invoke(msg, (Object[])null);
          }

          // Call the sendToExceptionQueue on the unwrapped session
          Class innerSessClass = innerSess.getClass();
          Class[] paramTypes   = new Class[]
            {Class.forName("javax.jms.Message"), Class.forName("java.util.Map")};

          Method sendToExQMethod = innerSessClass.getMethod("sendToExceptionQueue", paramTypes);

          sendToExQMethod.invoke(innerSess, new Object[]{innerMsg, extraProps});

          if (m_tracer.isLoggable(Level.FINE))
            m_tracer.fine("Enqueued message to OracleAS JMS exception queue ");
        }
        else
          throw new RouterException(m_logMgr.getEnqExQErr(queueName));
      }
      catch (ClassNotFoundException e)
      {
        String errMsg = m_logMgr.getJmsGetSessErr();
        throw new RouterException(errMsg, e);
      }
      catch (NoSuchMethodException e)
      {
        String errMsg = m_logMgr.getJmsGetSessErr();
        throw new RouterException(errMsg, e);
      }
      catch (IllegalAccessException e)
      {
        String errMsg = m_logMgr.getJmsGetSessErr();
        throw new RouterException(errMsg, e);
      }
      catch (InvocationTargetException e)
      {
        // InvocationTargetException means the provider call itself failed, so it is reported as an
        // exception queue send error rather than a lookup error.
        String errMsg = m_logMgr.getEnqExQErr("OcjJmsExceptionQueue");
        throw new RouterException(errMsg, e);
      }
    }
    else      //  Not using OracleAS JMS exception queue
    {
      // Unlike the provider path, the extra properties become ordinary message properties here,
      // after the unsettable ones are cleared.
      addPropsToMsg(msg, extraProps);

      try
      {
        // Goes through enqueue(MessageProducer, Message) directly, bypassing the test-only
        // bad-destination check in checkAndEnqueue.
        String msgId = enqueue(getProducer(getDestination(queueName)), msg);
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Enqueued message to " + queueName + ": " + msgId);
      }
      catch (JMSException e)
      {
        String errMsg = m_logMgr.getEnqExQErr(queueName);
        throw new RouterException(errMsg, e);
      }
    }
  }

  /*-------------------------------------------------------
   * Create a durable subscriber. The subscriber is identified
   * by the combination of subscriberName and clientId.
   */
  public void createSubscriber(String topicName, String subscriberName, String selector)
    throws MsgRouterException
  {
    // Creating the consumer creates the durable subscription;
    // closing the consumer afterwards leaves the subscription in place.

    MessageConsumer cons  = getConsumer(getDestination(topicName), selector, subscriberName, false /* do not cache queue consumer */);

    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Created durable subscriber, " + subscriberName +
        " using selector --> " + selector + " <--, on topic, " + topicName);

    // Now close this consumer (cons), dropping it first from the temporary topic cache so that a
    // later dequeue on the topic creates a fresh one.

    m_tempTopicConsumers.remove(getDestination(topicName));
    try
    {
      // Closing the consumer does not remove the durable subscription.
      cons.close();
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getJmsObjectClose("MessageConsumer", topicName);
      m_logMgr.logException(errMsg, e);
    }
  }

  /* ----------------------------------------------------------
   * Removes a durable subscriber. This version does not try to
   * create the subscription if it doesn't exist.
   */
  public void removeSubscriber(String subscriberName)
    throws MsgRouterException
  {
    // Durable subscriptions can only be removed through a universal connection factory's session.
    assertCFType(CFTYPE_UNIV, "removeSubscriber - " + subscriberName);
    try
    {
      getSession().unsubscribe(subscriberName);
    }
    catch (InvalidDestinationException ide)
    {
      m_logMgr.finerJmsUnsubscribeNotExist(subscriberName);
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getJmsUnsubscribeErr(subscriberName);
      throw new RouterException(errMsg, e);
    }

    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Removed durable subscriber, " + subscriberName);
  }

  /**-----------------------------------------------------------
   * Remove durable subscriber. If the subscriber is reported as not existing
   * and the provider is OJMS, the subscriber is created on the given topic
   * with the given selector and then removed.
   * @param topicName
   * @param subscriberName
   * @param selector
   * @throws MsgRouterException
   */
  public void removeSubscriber(String topicName, String subscriberName, String selector)
    throws MsgRouterException
  {
    assertCFType(CFTYPE_UNIV, "removeSubscriber - " + subscriberName);
    try
    {
      getSession().unsubscribe(subscriberName);
    }
    catch (InvalidDestinationException ide)
    {

      // For the OJMS provider, create the subscriber first
      // and then unsubscribe it.

      if (m_conn.ojmsProvider())
        try
        {
          createSubscriber(topicName, subscriberName, selector);
          getSession().unsubscribe(subscriberName);
        }
        catch (InvalidDestinationException ide2)
        {
          m_logMgr.finerJmsUnsubscribeNotExist(subscriberName);
        }
        catch (Exception e)
        {
          String errMsg = m_logMgr.getJmsUnsubscribeErr(subscriberName);
          throw new RouterException(errMsg, e);
        }
      else
        m_logMgr.finerJmsUnsubscribeNotExist(subscriberName);
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getJmsUnsubscribeErr(subscriberName);
      throw new RouterException(errMsg, e);
    }

    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Removed durable subscriber, "+ subscriberName +
          ", from topic, " + topicName);
  }

  /*------------------------------------
   * Enqueue log message.
   */
  public String enqueueLog(String dest, LogRecord lmsg)
    throws MsgRouterException
  {
    return enqueue(dest, logToJms(lmsg));
  }

  /*------------------------------------
   * Dequeue log message.
   */
  public LogRecord dequeueLog(String dest, String jobId, boolean browse)
    throws MsgRouterException
  {
    LogRecord      lmsg;
    String         selector = buildSelector_JobId(jobId);

    // Browsing returns the next matching record without removing it; otherwise the record is
    // consumed in the current transaction.
    if (browse)
      lmsg = jmsToLog(browseQueue(dest,     selector, false));
    else
      lmsg = jmsToLog(dequeue(dest, selector, null));

    return lmsg;
  }

  /*------------------------------
   * Dequeue log message by JMS Message ID
   */
  public LogRecord dequeueLogMsgId(String dest, String msgId)
    throws MsgRouterException
  {
    return jmsToLog(dequeueMsgId(dest, msgId));
  }

  public void beginTransaction() throws MsgRouterException
  {
    // A local factory needs no begin; the transacted session starts a transaction implicitly.
    int cfTransType = getConnectionFactory().getCFTransType();

    if (cfTransType == JmsConnectionFactory.CF_TRANS_TYPE_XA)
      super.beginTransaction();
  }

  public void commitTransaction() throws MsgRouterException
  {
    int cfTransType = getConnectionFactory().getCFTransType();

    // XA work is ended through the inherited transaction manager; a local factory commits the
    // transacted session.
    if (cfTransType == JmsConnectionFactory.CF_TRANS_TYPE_XA)
      super.commitTransaction();
    else
      commit();

    // Clean up - Close any consumers not cached.

    closeTempConsumers();
  }

  public void rollbackTransaction() throws MsgRouterException
  {
    try
    {
      int cfTransType = getConnectionFactory().getCFTransType();

      if (cfTransType == JmsConnectionFactory.CF_TRANS_TYPE_XA)
        super.rollbackTransaction();
      else
        rollback();
    }
    finally
    {
      // Always clean up, i.e., close any consumers not cached

      closeTempConsumers();
    }
  }

  /*---------------------------------------------------------------------
   * Return true if the given destination is a Topic. Topics require
   * a universal connection factory.
   */
  public boolean checkDestTypeTopic(String destName)
    throws MsgRouterException
  {
    boolean isTopic = false;     // Assume Queue

    Destination dest = getDestination(destName);
    if (dest instanceof Topic)
    {
      isTopic = true;
      assertCFType(CFTYPE_UNIV, "checkDestTypeTopic");
    }
    return isTopic;
  }

  /*-----------------------------------------------------------
   * Close and discard the browser cached for the given destination.
   */
  public void resetBrowser(String destName)
  {
    if (m_browsers != null)
      try
      {
        // Removal from the cache comes first so a browser that fails to close is still discarded.
        QBrowser qb = (QBrowser)m_browsers.remove(getDestination(destName));
        if (qb != null)
          qb.close();
      }
      catch (MsgRouterException e)
      {
        m_logMgr.logException(e);
      }
  }

  /*-----------------------
   * Let caller know if the given JMS destination allows persistent messages.
   */
  public boolean supportsPersistence(String destName)
    throws MsgRouterException
  {
    boolean supportsPersistence = true;

    Destination dest = getDestination(destName);

    try
    {
      // For OracleAS RA admin objects, ask the OC4J JMS server whether
      // the underlying destination is persistent. Reflection is used so
      // that there is no compile time dependency on the RA classes.

      Class queueClass = Class.forName(ORACLEAS_RA_QUEUE_CLASS);
      Class topicClass = Class.forName(ORACLEAS_RA_TOPIC_CLASS);

      if (queueClass.isInstance(dest))
      {
         Method method   = queueClass.getMethod("getQueueName", (Class []) null);
         String provName = (String)method.invoke(dest, (Object[])null);

         // Get destination persistence from the associated OC4J JMS server
         Oc4jJmsMbeanAccessor jmsserver = new Oc4jJmsMbeanAccessor(m_logMgr);
         supportsPersistence = jmsserver.isDestPersistent(provName);
      }
      else
      if (topicClass.isInstance(dest))
      {
         Method method   = topicClass.getMethod("getTopicName", (Class []) null);
         String provName = (String)method.invoke(dest, (Object[])null);

         // Get destination persistence from the associated OC4J JMS server
         Oc4jJmsMbeanAccessor jmsserver = new Oc4jJmsMbeanAccessor(m_logMgr);
         supportsPersistence = jmsserver.isDestPersistent(provName);
      }
      // Destinations that are neither RA queue nor RA topic are assumed to support persistence.
      return supportsPersistence;
    }
    catch (ClassNotFoundException e)
    {
      String errMsg = m_logMgr.getResourceNotFound(destName);
      throw new RouterException(errMsg, e);
    }
    catch (NoSuchMethodException e)
    {
      String errMsg = m_logMgr.getResourceNotFound(destName);
      throw new RouterException(errMsg, e);
    }
    catch (IllegalAccessException e)
    {
      String errMsg = m_logMgr.getResourceNotFound(destName);
      throw new RouterException(errMsg, e);
    }
    catch (InvocationTargetException e)
    {
      String errMsg = m_logMgr.getResourceNotFound(destName);
      throw new RouterException(errMsg, e);
    }
  }

  /*---------------------------------------
   * Returns true if the this connection factory (cfName) is talking to Oracle AS JMS Provider
   */
  public static boolean isOracleASProvider(JmsRouterMessages logMgr, String cfName)
    throws MsgRouterException
  {
    // A temporary accessor that opens a connection only to read the provider name; it is always
    // closed, even if the check fails.
    JmsAccessor jmsAcc = new JmsAccessor(logMgr, cfName);

    boolean res;
    try
    {
      res = jmsAcc.getConnection().oracleASjmsProvider();
    }
    finally
    {
      jmsAcc.close();
      jmsAcc = null;
    }

    return res;
  }

  /*------------------------------------------
   * Verify the connection factory.
   * If connection factory is not valid a RouterException is thrown.
   */
  public static void verifyConnectionFactory(Context ctx, JmsRouterMessages logMgr, String cfName)
    throws RouterException
  {
    Object obj = getResource(ctx, logMgr, cfName);

    if (! (obj instanceof javax.jms.ConnectionFactory))
    {
      String errMsg = logMgr.getResourceWrongType(cfName, "javax.jms.ConnectionFactory");
      throw new RouterException(errMsg);
    }
  }

  /**-----------------------------------------------------------
   * Verify that the resource is a Destination.
   * @param ctx
   * @param logMgr
   * @param destName
   * @throws RouterException
   */
  public static void verifyDestination(Context ctx, JmsRouterMessages logMgr, String destName)
    throws RouterException
  {
    Object  obj        = getResource(ctx, logMgr, destName);

    if (!(obj instanceof javax.jms.Destination))
    {
      String errMsg = logMgr.getResourceWrongType(destName, "javax.jms.Destination");
      throw new RouterException(errMsg);
    }
  }

  /**-----------------------------------------------------------
   * Verification of Queue being a Queue.
   * @param ctx
   * @param logMgr
   * @param destName
   * @throws RouterException
   */
  public static void verifyQueue(Context ctx, JmsRouterMessages logMgr, String destName)
    throws RouterException
  {
    Object  obj        = getResource(ctx, logMgr, destName);
    if (!(obj instanceof javax.jms.Queue))
    {
      String errMsg = logMgr.getResourceWrongType(destName, "javax.jms.Queue");
      throw new RouterException(errMsg);
    }
  }

  /*------------------------------------------
   * Return true if this is a Topic destination.
   */
  public static boolean isTopic(Context ctx, JmsRouterMessages logMgr, String destName)
    throws RouterException
  {
    boolean isTopic = false;     // Assume Queue

    // A resource that is not a Destination throws ClassCastException here.
    Destination dest = (Destination)getResource(ctx, logMgr, destName);

    if (dest instanceof javax.jms.Topic)
      isTopic = true;

    return isTopic;
  }

  /*-------------------------------------------
   * Get the specified resource from the given jndi context.
   */
  public static Object getResource(Context ctx, JmsRouterMessages logMgr, String resourceName)
    throws RouterException
  {
    Object resource;

    try
    {
      resource = ctx.lookup(resourceName);
    }
    catch (NamingException e)
    {
      String errMsg = logMgr.getResourceNotFound(resourceName);
      throw new RouterException(errMsg, e);
    }

    // The tracer class is loaded lazily into a static field so this static method can log without
    // an instance.
    if (logMgr.isLoggable(Level.FINER))
      JmsRouterMessages.getTracer(jmsAccessorClass == null ? (jmsAccessorClass = classForName("oracle.j2ee.jmsrouter.engine.JmsAccessor")) : jmsAccessorClass).log(Level.FINER, "Resource found: " + resourceName);

    return resource;
  }

  public boolean isConnected()
  {
    return m_conn != null;
  }

  /**-----------------------------------------------------------
   * Close all consumers and producers associated with this jmsAccessor.
   */
  public void closeConsumersProducers()
  {
    m_tracer.entering(s_CLASSNAME, "closeConsumersProducers, " + this);

    // Close producer
    if (m_producers != null)
    {
      Collection vals = m_producers.values();
      if (vals != null)
      {
        Iterator  i = vals.iterator();
        while (i.hasNext())
          try
          {
            MessageProducer mp = (MessageProducer)i.next();
            mp.close();
            if (m_tracer.isLoggable(Level.FINEST))
              m_tracer.finest("Closed MessageProducer, " + mp);
          }
          catch (JMSException e)
          {
            String errMsg = m_logMgr.getJmsObjectClose("MessageProducer", m_cfName);
            m_logMgr.logException(errMsg, e);
          }
      }
      // Maps are cleared and set to null so the next get call creates fresh caches.
      m_producers.clear();
      m_producers = null;
    }

    // Close consumers
    if (m_consumers != null)
    {
      Collection vals = m_consumers.values();
      if (vals != null)
      {
        Iterator  i = vals.iterator();
        while (i.hasNext())
          try
          {
            MessageConsumer mc = ((ConsCacheElem)i.next()).m_consumer;
            mc.close();
            if (m_tracer.isLoggable(Level.FINEST))
              m_tracer.finest("Closed MessageConsumer, " + mc);
          }
          catch (JMSException e)
          {
            String errMsg = m_logMgr.getJmsObjectClose("MessageConsumer", m_cfName);
            m_logMgr.logException(errMsg, e);
          }
      }
      m_consumers.clear();
      m_consumers = null;
    }

    // Close any Browsers

    if (m_browsers != null)
    {
      Collection vals = m_browsers.values();
      if (vals != null)
      {
        Iterator i = vals.iterator();
        while (i.hasNext())
          try
          {
            ((QBrowser)i.next()).close();
          }
          catch (RouterException e)
          {
            String errMsg = m_logMgr.getJmsObjectClose("QueueBrowser", m_cfName);
            m_logMgr.logException(errMsg, e);
          }
      }
      m_browsers.clear();
      m_browsers = null;
    }

    m_tracer.exiting(s_CLASSNAME, "closeConsumersProducers, " + this);
  }

  /**-----------------------------------------------------------
   * Close this jmsAccessor and all consumers and producers etc. associated
   * with this jmsAccessor object.
   */
  public void close()
  {
    m_tracer.entering(s_CLASSNAME, "close, " + this);

    // Close consumers and producers
    closeConsumersProducers();

    // Close the session
    try
    {
      if (m_sess != null)
      {
        m_sess.close();
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Session closed");
      }
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getJmsObjectClose("Session", m_cfName);
      m_logMgr.logException(errMsg, e);
    }
    finally
    {
      m_sess = null;
    }

    // Close connection
    if (m_conn != null)
    {
      try
      {
        // A close failure is not caught here, so it propagates and skips the rollback and context
        // close below; m_conn is still cleared.
        m_conn.close();
      }
      finally
      {
        m_conn = null;
      }
    }

    // Rollback any transaction
    if (m_utx != null)
      try
      {
        rollbackTransaction();
      }
      catch (Exception e)
      {
        m_logMgr.logException(e);
      }

    // Close any JNDI context.
    if (m_ctx != null)
    {
      try
      {
        m_ctx.close();
      }
      catch (NamingException e)
      {
        m_logMgr.logException(e);
      }
      m_ctx = null;
    }

    m_tracer.exiting(s_CLASSNAME, "close, " + this);
  }

  /*-------------------------------------------------------------------
   * This method creates a JMS message of the specified type
   * (BYTES_MESSAGE or TEXT_MESSAGE); any other type yields null.
   */
  public Message createMessage(int messageType) throws MsgRouterException
  {
    Object o = null;

    try
    {
      switch (messageType)
      {
        case BYTES_MESSAGE:
          o = getSession().createBytesMessage();
          break;
        case TEXT_MESSAGE:
          o = getSession().createTextMessage();
          break;
      }

      // Any other type leaves o null, so null is returned.
      return (Message)o;
    }
    catch (JMSException e)
    {
      String errMsg = "Error occurred while creating JMS message";
      throw new RouterException(errMsg, e);
    }
  }

  /*---------------------------------------------------------------------
   * Attempts to write the message to the given destination
   * if it is not a bad message. If it is a bad message a
   * MessageException is thrown.
   */
  protected String checkAndEnqueue(MessageProducer prod, Message msg) throws MsgRouterException, JMSException
  {
    // A message with this property set to true is rejected as a bad message, for testing the error
    // path.
    if (msg.getBooleanProperty(JMS_PROP_BAD_DEST_MSG)) // For testing only
      throw new MessageException("Test only: Bad destination message", msg);

    // Sonic rejects some properties on resend, so they are cleared before sending.
    if (m_conn.sonicProvider())
    {
      clearUnsupportedProperties(msg);
    }

    return enqueue(prod, msg);
  }

  /**-----------------------------------------------------------
   * Write the given message to the given JMS destination. The message ID is returned.
   * The message's delivery mode and priority are kept and its time to live is
   * derived from its expiration. The calling object must commit or roll back the message.
   */
  protected String enqueue(MessageProducer prod, Message msg)
    throws MsgRouterException, JMSException
  {
    long ttl = getTimeToLive(msg);

    try
    {
      // A queue-only factory's producers are QueueSenders, so the queue send method is used.
      if (m_cfType == CFTYPE_QUEUE)
        ((QueueSender)prod).send(msg,
          msg.getJMSDeliveryMode(),
          msg.getJMSPriority(),
          ttl);
      else
        prod.send(msg,
          msg.getJMSDeliveryMode(),
          msg.getJMSPriority(),
          ttl);
    }
    catch (JMSException e)
    {
      // Throws MessageException when the send failed because of the message itself; otherwise
      // returns and the JMSException is rethrown below.
      checkForMessageException(e, msg);
      // No message exception found, so rethrow the JMSException
      throw e;
    }

    String msgId = msg.getJMSMessageID();

    if (m_tracer.isLoggable(Level.FINER))
      m_tracer.finer("Enqueued message: " + msgId);

    return msgId;
  }

  /**-----------------------------------------------------------
   * Read a JMS message from the given consumer, or null if no message
   * is available. If the message is a bad test message, it is
   * returned as part of a MessageException.
   * @param cons
   * @param timeout
   * @param destName
   * @throws MsgRouterException
   */
  protected Message dequeueAndCheck(MessageConsumer cons, long timeout, String destName)
    throws MsgRouterException
  {
    Message msg = dequeue(cons, timeout, destName);
    if (msg != null)
    {
      try
      {
        // A message with this property set to true is returned only inside the MessageException,
        // for testing.
        if (msg.getBooleanProperty(JMS_PROP_BAD_SRC_MSG)) // For testing only
          throw new MessageException("Test only: Bad source message", msg);
      }
      catch (JMSException e)
      {
        // Errors reading the test property are ignored
      }
    }
    return msg;
  }

  /**-----------------------------------------------------------
   * Read a JMS message from the given consumer
   * with the given timeout (NO_BLOCK == return immediately).
   * No more than one message is read at a time.
   */
  protected Message dequeue(MessageConsumer consumer, long timeout, String destName)
    throws MsgRouterException
  {
    m_tracer.entering(s_CLASSNAME, "dequeue", destName);

    Message jmsg = null;

    try
    {
      // NO_BLOCK is 0, which for receive(long) would mean wait forever, so it is mapped to
      // receiveNoWait instead.
      if (timeout == NO_BLOCK)
        jmsg = consumer.receiveNoWait();
      else
        jmsg = consumer.receive(timeout);

      if (m_tracer.isLoggable(Level.FINER))
      {
        if (jmsg != null)
          m_tracer.finer(s_CLASSNAME + ": Dequeued message from " + destName + ": " + jmsg.getJMSMessageID());
        else
          m_tracer.finer(s_CLASSNAME + " : No messages dequeued from " + destName);
      }
    }
    catch (JMSException e)
    {
      String errMsg = m_logMgr.getDeqErr(destName);
      throw new RouterException(errMsg, e);
    }

    m_tracer.exiting(s_CLASSNAME, "dequeue");
    return jmsg;
  }

  /**-----------------------------------------------------------
   * Returns the next message from the browser cached for the given
   * destination, or null if there are no more messages.
   * @param destName
   * @param messageSelector
   * @param reset
   * @throws MsgRouterException
   */
  protected Message browseQueue(String destName, String messageSelector, boolean reset)
    throws MsgRouterException
  {
    QBrowser browser = getBrowser(getDestination(destName), messageSelector);
    return browser.getMessage(reset);
  }

  /*------------------------------------
   * Convert log message to JMS message.
   */
  protected Message logToJms(LogRecord lmsg)
    throws MsgRouterException
  {
    BytesMessage   msg = null;

    byte[]    bytes = lmsg.toBytes();

    try
    {
      msg = getSession().createBytesMessage();
      msg.writeBytes(bytes);

      // The job ID property lets log records be selected by job with buildSelector_JobId.
      msg.setStringProperty(JMS_PROP_JOBID, lmsg.getJobId());
      // The byte length is stored because jmsToLog needs it to size its read buffer.
      msg.setIntProperty(JMS_PROP_MSG_SIZE,   bytes.length);
    }
    catch (JMSException e)
    {
      msg = null;
      String errMsg = m_logMgr.getJmsLogConvert1Err(lmsg.getJobId());
      throw new RouterException(errMsg, e);
    }

    return msg;
  }

  /**-----------------------------------------------------------
   * Convert JMS message to log record.
   * @param msg
   * @throws RouterException
   * @throws InternalException
   */
  protected LogRecord jmsToLog(Message msg)
    throws RouterException, InternalException
  {

    LogRecord      lmsg = null;

    if (msg != null)
    {
      if (!(msg instanceof BytesMessage))
      {
        String errMsg = m_logMgr.getUnexpectedClass(msg.getClass().getName(), "BytesMessage");
        throw new InternalException(errMsg);
      }

      byte[] bytes = null;

      try
      {
        // The size property written by logToJms gives the exact byte count, so readBytes fills the
        // whole array; a message without this property cannot be converted.
        int   size  = msg.getIntProperty(JMS_PROP_MSG_SIZE);
        bytes = new byte[size];
        ((BytesMessage)msg).readBytes(bytes);

        lmsg = LogRecord.fromBytes(bytes);

        lmsg.setLogMsgid(msg.getJMSMessageID());
      }
      catch (JMSException e)
      {
        String jobId = null;
        try
        {
          jobId = msg.getStringProperty(JMS_PROP_JOBID);
        }
        catch (JMSException e1)
        {
        }

        String errMsg = m_logMgr.getJmsLogConvert2Err(jobId);
        throw new InternalException(errMsg, e);
      }
    }
    return lmsg;
  }

  protected Context getContext()
    throws RouterException
  {
    // The InitialContext is created once and reused until close sets it back to null.
    if (m_ctx == null)
    {
      try
      {
        m_ctx = new InitialContext();
      }
      catch (NamingException e)
      {
        throw new RouterException(e.getMessage(), e);
      }
    }
    return m_ctx;
  }

  /*-------------------------------------------
   * Lookup resource in context; throws exception if not found
   */
  protected Object getResource(String resourceName)
    throws RouterException
  {
    return getResource(getContext(), m_logMgr, resourceName);
  }

  /**-----------------------------------------------------------
   * Commit the session's local transaction if a session exists.
   * @throws MsgRouterException
   */
  protected void commit() throws MsgRouterException
  {
    if (m_sess != null)
    {
      try
      {
        m_sess.commit();

        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Transaction ended");
      }
      catch (JMSException e)
      {
        String errMsg = m_logMgr.getTransCommitErr();
        throw new RouterException(errMsg, e);
      }
    }
  }

  /**-----------------------------------------------------------
   * Roll back the session's local transaction if a session exists. If the rollback fails, the session is closed.
   * @throws MsgRouterException
   */
  protected void rollback() throws MsgRouterException
  {
    if (m_sess != null)
    {
      try
      {
        m_sess.rollback();

        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Transaction rolled back");
      }
      catch (JMSException e)
      {
        // If an error during a rollback occurs,
        // the session is not usable, so we ensure
        // that it is closed.

        closeConsumersProducers();
        try
        {
          m_sess.close();

          if (m_tracer.isLoggable(Level.FINER))
            m_tracer.finer("Session closed when rollback failed");
        }
        catch (JMSException e1)
        {
          m_logMgr.logException(e1);
        }
        m_sess = null;

        String errMsg = m_logMgr.getTransRollbackErr();
        throw new RouterException(errMsg, e);
      }
    }
  }

  /*-----------------------------------------------
   * Get the message manager used by this accessor.
   */
  protected JmsRouterMessages getLogMsgMgr()
  {
    return m_logMgr;
  }

  protected Context getJndiContext()
  {
    Context ctx = null;

    try
    {
      ctx = getContext();
    }
    catch (RouterException e)
    {
      m_logMgr.logException(e);
    }

    return ctx;
  }

  private void checkForMessageException(JMSException e, Message msg)
    throws MsgRouterException
  {
    if (m_conn.ojmsProvider())
    {
      // Walk the chain of linked JMS exceptions; if the OJMS
      // invalid message type error code is found, report it
      // as a MessageException.

      JMSException ie = e;

      // Follows getLinkedException only while the link is itself a JMSException; any other linked
      // type ends the walk.
      while (ie != null)
      {
        if (OJMS_ECODE_INVALID_MSG_TYPE.equals(ie.getErrorCode()))
        {
          String errMsg = m_logMgr.getJmsWrongMsgTypeErr();
          // The original exception e, not the inner link that matched, is kept as the cause so the
          // full chain is still reported.
          throw new MessageException(errMsg, e, msg);
        }
        else
        {
          Exception te = ie.getLinkedException();
          if (te instanceof JMSException)
            ie = (JMSException)ie.getLinkedException();
          else
            ie = null;
        }
      }
    }
  }

  private void addPropsToMsg(Message msg, Map extraProps) throws MsgRouterException
  {
    // Drop properties that can't be set again before adding
    // the extra properties.

    clearUnsupportedProperties(msg);

    // Write out the user defined properties.

    try
    {
      Iterator iter = extraProps.keySet().iterator();
      while (iter.hasNext())
      {
        String name = (String)iter.next();
        msg.setObjectProperty(name, extraProps.get(name));
      }
    }
    catch (JMSException e)
    {
      throw new RouterException(e.getMessage(), e);
    }
  }

  /**-----------------------------------------------------------
   * Clears the message properties and sets back those that may be set
   * by a client. JMSX properties other than JMSXGroupID and JMSXGroupSeq
   * are discarded, and JMS_ properties that can't be set are discarded.
   * Used for the SonicMQ provider and before sending to an exception queue.
   * @param msg
   * @throws MsgRouterException
   */
  private void clearUnsupportedProperties(Message msg)
    throws MsgRouterException
  {
    // Save all the names and values
    // of the message properties in two arrays.

    ArrayList nameList  = new ArrayList(100);
    ArrayList valueList = new ArrayList(100);

    try
    {
      Enumeration en = msg.getPropertyNames();
      while (en.hasMoreElements())
      {
        String  propName  = (String)en.nextElement();
        nameList.add(propName);

        // Store array value
        valueList.add(msg.getObjectProperty(propName));
      }
    }
    catch (JMSException e)
    {
      throw new RouterException(e.getMessage(), e);
    }

    try
    {
      // All properties are cleared because a received message's properties are read-only; clearing
      // makes them writable so the kept ones can be set again.
      msg.clearProperties();
    }
    catch (JMSException e)
    {
      throw new RouterException(e.getMessage(), e);
    }

    // Add the saved properties back to the message.

    int numProps = nameList.size();

    for (int i=0; i < numProps; i++)
    {
      String propName = (String)nameList.get(i);
      Object propValue = valueList.get(i);
      boolean setProp = true;

      // Only set the property on the message if isn't
      // unsettable JMS related property and it is not null.

      if (propName.startsWith("JMSX"))
        if (! (propName.equals("JMSXGroupID") || propName.equals("JMSXGroupSeq")) )
          setProp = false; // Other JMSX properties are not set
      
      if (!setProp)
      {
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.finer("Discarding JMSProperty name: " + propName);
      }
      else
      if (propValue != null)
        try
        {
          msg.setObjectProperty(propName, propValue);
        }
        catch (JMSException jmsE)
        {
          // Set property can still fail for provider specific
          // properties; JMS_ properties are discarded, others are errors.

          boolean discardProp = false;
          // Provider-specific JMS_ properties that the provider refuses are dropped with a trace;
          // refusal of any other property is logged as a warning and aborts.
          if (propName.startsWith("JMS_"))
            discardProp = true;

          StringBuffer sb = new StringBuffer(400);
          if (discardProp)
            sb.append("Discarding property, ");
          sb.append("unable to set JMSProperty name: ").append(propName)
          .append("; value class: ").append(propValue.getClass().getName());

          if (!discardProp)
          {
            m_logMgr.getLogger().log(Level.WARNING, sb.toString());
            throw new RouterException(sb.toString(), jmsE);
          }
          else
            m_tracer.finer(sb.toString());
        }
    }
  }

  /**-----------------------------------------------------------
   * Get the time to live on the message based on the current time and the message expiration.
   */
  private long getTimeToLive(Message msg) throws MsgRouterException
  {
    long ttl  = 0;
    long temp = 0;

    try
    {
      temp = msg.getJMSExpiration();
    }
    catch (JMSException e)
    {
      throw new RouterException(e.getMessage(), e);
    }
    // An expiration of 0 means the message never expires, so ttl stays 0, which send treats as no
    // time limit. Example: expiration 1000500 at current time 1000000 gives a ttl of 500 ms. An
    // expiration already past gives a negative ttl.
    if (temp > 0)
      ttl = temp - System.currentTimeMillis();
    return ttl;
  }

  /*---------------------------------------------------------------------------
   * Get a message producer for the given destination
   * and cache the producer if one is not already cached for that destination
   */
  private MessageProducer getProducer(Destination dest) throws MsgRouterException
  {
    if (m_producers == null)
      m_producers = new HashMap();

    MessageProducer prod = (MessageProducer)m_producers.get(dest);
    if (prod == null)
    {
      prod = createProducer(dest);
      m_producers.put(dest, prod);
    }
    return prod;
  }

  /*---------------------------------------------------------------------------
   * Create a message producer for the given destination
   */
  private MessageProducer createProducer(Destination dest) throws MsgRouterException
  {
    String producerTypeStr = null;
    Session  sess          = getSession();

    try
    {
      // Validate the destination type to make sure the connection factory
      // supports this destination type.

      Object o;

      if (m_cfType == CFTYPE_QUEUE)
      {
        assertDestType(dest, DEST_TYPE_QUEUE, "createProducer for QueueConnectionFactory");
        o = ((QueueSession)sess).createSender((Queue)dest);
        producerTypeStr = "QueueSender";
      }
      else
      {
        o = sess.createProducer(dest);
        producerTypeStr = "MessageProducer";
      }

      return (MessageProducer)o;
    }
    catch (JMSException e)
    {
      String destName = null;
      try
      {
        if (dest instanceof Topic)
          destName = ((Topic)dest).getTopicName();
        else
          destName = ((Queue)dest).getQueueName();
      }
      catch (JMSException e1)
      {
      }
      String errMsg = m_logMgr.getJmsCreateProdErr(destName);
      throw new RouterException(errMsg, e);
    }
  }

  /*-------------------------------------------------------------------------------------------------------------------
   * Get a message Consumer for the given destination and selector.
   *
   * Queue consumers are cached per destination when cacheQueueConsumer is true; otherwise they are
   * kept in a temporary cache and closed at the end of the transaction. Topic consumers are durable
   * subscribers kept in a temporary cache. A cached consumer can't be reused with a different selector.
   */
  private MessageConsumer getConsumer(Destination dest, String selector, String subscriberName, boolean cacheQueueConsumer)
    throws MsgRouterException
  {
    MessageConsumer cons  = null;

    // A universal destination object may implement both Queue and Topic; it is only treated as a
    // queue when it is not also a Topic.
    if ((dest instanceof Queue) && !(dest instanceof Topic))
    {
      // A consumer can't change its message selector once it is set,
      // so a changed selector for a cached consumer is an error.

      if (m_consumers == null)
        m_consumers = new HashMap();

      if (cacheQueueConsumer)
      {
        ConsCacheElem consEl = (ConsCacheElem)m_consumers.get(dest);
        cons  = (consEl == null ? null : consEl.m_consumer);

        try
        {
          if (cons == null)
          {
            cons  = createConsumer(dest, selector, false, subscriberName);

            if (m_tracer.isLoggable(Level.FINEST))
              m_tracer.finest("Caching Queue consumer," + cons + "; selector = " + cons.getMessageSelector() +
                  "selector_arg = " + selector +
                  " Queue: " + ((Queue)dest).getQueueName());

            m_consumers.put(dest, new ConsCacheElem(cons, selector));
          }
          else
            if (!RouterUtils.compare(selector, consEl.m_selector))
              throw new InternalException("Attempt was made to change selector for existing Queue consumer, " +
                cons + ". Old selector = " + cons.getMessageSelector() + ". New selector = " + selector);
        }
        catch (JMSException e)
        {
          throw new RouterException(e.getMessage(), e);
        }
      }
      else
      {
        // Create side consumer cache if one has not
        // yet been created.

        if (m_tempQueueConsumers == null)
          m_tempQueueConsumers = new HashMap();

        cons  = createConsumer(dest, selector, false, subscriberName);
        if (m_tracer.isLoggable(Level.FINEST))
          m_tracer.finest("Temporarily caching Queue consumer," + cons);

        ConsCacheElem oldEl = (ConsCacheElem)m_tempQueueConsumers.put(dest, new ConsCacheElem(cons, selector));
        if (oldEl != null)
          try
          {
            oldEl.m_consumer.close();
          }
          catch (JMSException e)
          {
            String errMsg = m_logMgr.getJmsObjectClose("QueueReceiver", null);
            m_logMgr.logException(errMsg, e);
          }
      }
    }
    else
    {
      // Topic consumers are cached temporarily so they can be
      // closed at the end of processing.

      if (m_tempTopicConsumers == null)
        m_tempTopicConsumers = new HashMap();

      // Search for a cached MessageConsumer
      // against the given topic.

      ConsCacheElem consEl = (ConsCacheElem)m_tempTopicConsumers.get(dest);
      cons = (consEl == null ? null : consEl.m_consumer);

      if (cons == null)
      {
        cons = createConsumer(dest, selector, true, subscriberName);

        // Cache the newly created MessageConsumer.

        m_tempTopicConsumers.put(dest, new ConsCacheElem(cons, selector));

        if (m_tracer.isLoggable(Level.FINEST))
          m_tracer.finest("Temporarily cached TopicSubscriber, " + cons);
      }
      else
      if (!RouterUtils.compare(selector, consEl.m_selector))
        throw new InternalException("Attempt was made to change selector for existing TopicSubscriber");
    }
    return cons;
  }

  private void closeTempConsumers() throws MsgRouterException
  {
    if (m_tempTopicConsumers != null)
    {
      Iterator  iter = m_tempTopicConsumers.keySet().iterator();
      while (iter.hasNext())
      {
        Topic           dest    = (Topic) iter.next();
        String          destName = null;
        MessageConsumer ts      = ((ConsCacheElem)m_tempTopicConsumers.get(dest)).m_consumer;

        // Remove from map before attempting close!

        iter.remove();
        try
        {
          destName = dest.getTopicName();
          ts.close();

          if (m_tracer.isLoggable(Level.FINEST))
            m_tracer.finest("Closed TopicSubscriber, " + ts);
        }
        catch (JMSException e)
        {
          String errMsg = m_logMgr.getJmsObjectClose("TopicSubscriber", destName);
          m_logMgr.logException(errMsg, e);
        }
      }
    }
    if (m_tempQueueConsumers != null)
    {
      Iterator  iter = m_tempQueueConsumers.keySet().iterator();
      while (iter.hasNext())
      {
        Queue           dest    = (Queue) iter.next();
        // destName stays null for queues, so a close failure is logged without a queue name.
        String          destName = null;
        MessageConsumer qr      = ((ConsCacheElem)m_tempQueueConsumers.get(dest)).m_consumer;

        // Remove from map before attempting close!

        iter.remove();
        try
        {
          qr.close();

          if (m_tracer.isLoggable(Level.FINEST))
            m_tracer.finest("Closed QueueReceiver, " + qr);
        }
        catch (JMSException e)
        {
          String errMsg = m_logMgr.getJmsObjectClose("QueueReceiver", destName);
          m_logMgr.logException(errMsg, e);
        }
      }
    }
  }

  private QBrowser getBrowser(Destination dest, String selector) throws MsgRouterException
  {
    // Only one browser is cached per destination; a later call with a different selector closes it
    // and caches a new browser with that selector.
    QBrowser browser = null;      // One QBrowser is cached per dest

    assertDestTypeInt(dest, DEST_TYPE_QUEUE, "getBrowser");

    // A new map is empty, so the lookup is skipped on first use.
    if (m_browsers == null)
      m_browsers = new HashMap();
    else
      browser = (QBrowser)m_browsers.get(dest);

    if (browser == null || !RouterUtils.compare(selector, browser.m_selector))
    {
      if (browser != null)
        browser.close();
      browser = new QBrowser(getSession(), (Queue)dest, selector);
      m_browsers.put(dest, browser);
    }
    return browser;
  }

  /*--------------------------------------------------------
   * Create a MessageConsumer for the given destination;
   * for a topic a durable subscriber is created.
   */
  private MessageConsumer createConsumer(Destination dest, String selector, boolean isTopic, String subscriberName)
    throws MsgRouterException
  {
    Session sess = getSession();
    String  consumerTypeStr = null;
    Object  o;

    try
    {
      if (m_cfType == CFTYPE_QUEUE)
      {
        // A queue-only factory can't make topic subscribers, so asking for one is an error.
        int destType = (isTopic ? DEST_TYPE_TOPIC : DEST_TYPE_QUEUE);

        assertDestType(destType, DEST_TYPE_QUEUE, "createConsumer for QueueConnectionFactory");
        consumerTypeStr = "QueueReceiver";
        o = ((QueueSession)sess).createReceiver((Queue)dest, selector);
      }
      else
      {
        consumerTypeStr = "MessageConsumer";
        if (isTopic)
        {
          // Durable subscription with noLocal false, so messages published on this same connection
          // are also received.
          o = sess.createDurableSubscriber((Topic)dest, subscriberName, selector, false);
        }
        else
        {
          o = sess.createConsumer(dest, selector);
        }
      }
    }
    catch (JMSException e)
    {
      String destName = null;
      try
      {
        if (isTopic)
          destName = ((Topic)dest).getTopicName();
        else
          destName = ((Queue)dest).getQueueName();
      }
      catch (JMSException e1)
      {
      }
      String errMsg = m_logMgr.getJmsCreateConsErr(destName);
      throw new RouterException(errMsg, e);
    }

    if (m_tracer.isLoggable(Level.FINEST))
      m_tracer.finest("Created MessageConsumer: " + o);

    return (MessageConsumer)o;
  }

  /*---------------------------------------------------------------------------
   * Get a JMS session
   */
  private Session getSession() throws MsgRouterException
  {
    // The session is created once, transacted by default, and shared by all producers, consumers
    // and browsers of this accessor.
    if (m_sess == null)
    {
      JmsConnection conn = getConnection();
      m_sess = conn.createSession(m_transacted, m_ackMode);
    }

    return m_sess;
  }

  /*-----------------------------------------------------------
   * Get the JMS connection, creating it if needed.
   */
  private JmsConnection getConnection() throws MsgRouterException
  {
    if (m_conn == null)
      m_conn = new JmsConnection(getConnectionFactory()) ;

    return m_conn;
  }

  private JmsConnectionFactory getConnectionFactory() throws MsgRouterException
  {
    if (m_connFactory == null)
    {
      m_connFactory = new JmsConnectionFactory(m_cfName, this);
      // m_cfType is set only here, so any code reading it must run after the connection factory
      // has been obtained.
      m_cfType = m_connFactory.getCFDestType();
    }
    return m_connFactory;
  }

  /*-------------------------------------------------------------
   * Get destination from cache, looking it up if needed
   */
  private Destination getDestination(String destName) throws MsgRouterException
  {
    if (m_dests == null)
      m_dests = new HashMap();

    // Destinations are cached by name so JNDI is looked up only once per name.
    Destination dest = (Destination)m_dests.get(destName);
    if (dest == null)
    {
      // A resource that is not a Destination throws ClassCastException here.
      dest = (Destination) getResource(destName);
      m_dests.put(destName, dest);
    }
    return dest;
  }

  /*-------------------- verification methods -------------------------- */

  /**-----------------------------------------------------------
   * Verify that the CF type matches the one expected with the given operation.
   * @param cfType
   * @param op
   * @throws RouterException
   */
  private void assertCFType(int   cfType,    String op) throws RouterException
  {
    if (m_cfType != cfType)
    {
      String errMsg = m_logMgr.getJmsCFTypeErr(op);
      throw new RouterException(errMsg);
    }
  }

  /**-----------------------------------------------------------
   * Verify that the destination type matches the one expected.
   * @param dest
   * @param expectedDestType
   * @param op
   * @throws InternalException
   */
  private void assertDestTypeInt(Destination dest, int expectedDestType, String op) throws InternalException
  {
    int destType = DEST_TYPE_QUEUE;     // Assume Queue

    // Any Topic counts as a topic, including universal destinations that are also Queues.
    if (dest instanceof Topic)
      destType = DEST_TYPE_TOPIC;       // It is a Topic

    if (expectedDestType != destType)
    {
      String errMsg = m_logMgr.getJmsDestErr(String.valueOf(destType), op);
      throw new InternalException(errMsg);
    }
  }

  /**-----------------------------------------------------------
   * Verify that the destination type matches the one expected.
   * @param dest
   * @param expectedDestType
   * @param op
   * @throws RouterException
   */
  private void assertDestType(Destination dest, int expectedDestType, String op) throws RouterException
  {
    int destType = DEST_TYPE_QUEUE;     // Assume Queue

    if (dest instanceof Topic)
      destType = DEST_TYPE_TOPIC;       // It is a Topic

    assertDestType(destType, expectedDestType, op);
  }

  private void assertDestType(int destType, int expectedDestType, String op) throws RouterException
  {
    if (expectedDestType != destType)
    {
      String errMsg = m_logMgr.getJmsDestErr(String.valueOf(destType), op);
      throw new RouterException(errMsg);
    }
  }

  private String buildSelector_MessageID(String msgId)
  {
    // A null ID gives a null selector, which selects all messages.
    String selector = null;

    // Quotes inside a selector string literal are doubled
    if (null != msgId)
      selector = new StringBuffer(200).append("JMSMessageID = '").append(msgId.replace("'", "''")).append("'").toString();
    return selector;
  }

  private String buildSelector_JobId(String jobId)
  {
    // A null job ID gives a null selector, which matches every message.
    String selector = null;
    // Quotes inside a selector string literal are doubled
    if (null != jobId)
      selector = new StringBuffer(200).append(JMS_PROP_JOBID).append(" = '").append(jobId.replace("'", "''")).append("'").toString();
    return selector;
  }

  private Message[] packArray(Message[] msgs)
  {
    Message[] rmsgs = null;

    // An empty or all-null batch yields null rather than an empty array, so callers of
    // dequeueArray must handle a null message array.
    if (msgs != null && msgs.length > 0)
    {
      ArrayList arrayList = new ArrayList();
      // Stops at the first null, so entries after a gap are dropped; dequeueArray only fills slots
      // in order and breaks on the first null, so no gap is left before real data.
      for (int i=0; i < msgs.length && msgs[i] != null; i++)
        arrayList.add(msgs[i]);

      if (arrayList.size() > 0)
      {
        rmsgs  = new Message[arrayList.size()];
        rmsgs  = (Message[])arrayList.toArray(rmsgs);
      }
    }
    return rmsgs;
  }

  //
  // Load a class by name; a missing class is rethrown as NoClassDefFoundError
  //
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is turned into an Error, so the caller does not have to handle a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }



}
