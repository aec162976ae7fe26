/*
 * Runs one consumer thread that receives JMS messages for a message-driven bean and hands each one
 * to a pooled bean instance taken from the home, optionally inside a container-started
 * transaction. run() waits for application startup and server initialization, sets the thread's
 * context container, then runs processMessages until setFinished is called. The connection,
 * session and consumer are created lazily at the top of the loop and torn down after a failure,
 * with a bounded number of timed retries. Each iteration calls beforeDelivery, receiveMessage,
 * then onMessage or the exception-queue path, and always afterDelivery. The finished flag is
 * guarded by this object's monitor, while activeMessage has its own lock so setFinished can wait
 * for an in-flight message to finish.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.ejb.logging.EJBTransactionMessages;
import com.dorbevel.server.jms.DorbevelSession;
import com.dorbevel.util.ServerProperties;

import java.sql.SQLException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.jms.XATopicSession;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

import oracle.j2ee.ra.jms.generic.api.NoEnlistmentXAResource;
import oracle.jms.AQjmsSession;

public class MessageDrivenConsumer implements Runnable {
  private static Logger m_logger = EJBTraceLogger.getLogger(MessageDrivenConsumer.class);

  // one second for transactional poll in in-memory jms
  private static final long DEFAULT_ORACLEAS_JMS_POLL_INTERVAL = 1000;
  // default is blocking receive
  private static final long DEFAULT_OJMS_POLL_INTERVAL = 0;

  /**
   * Destination kind recorded when the session is created; createMessageConsumer uses it to pick
   * the session cast and the consumer factory method.
   */
  private static final int QUEUE = 0;
  private static final int TOPIC = 1;
  private static final int UNIFIED = 2;

  private MessageDrivenHome home;
  private MessageDrivenBeanDescriptor descriptor;
  private EJBContainer container;
  /**
   * Taken from home.startsTransaction(); decides whether a local transaction is begun per message,
   * whether sessions are created transacted, and whether polling is bounded by the transaction
   * timeout.
   */
  private boolean transacted;
  /**
   * Read and written only inside synchronized(this), through setFinished and isFinished.
   */
  private boolean finished;
  /**
   * Guarded by activeMessageLock; true from receipt of a non-null message until the end of that
   * loop iteration.
   */
  private boolean activeMessage;
  private final Object activeMessageLock = new Object();
  /**
   * Receive timeout in milliseconds; 0 selects a blocking receive().
   */
  private long pollInterval;
  /**
   * In seconds: passed to beginLocal and multiplied by 1000 in receiveMessage.
   */
  private int transactionTimeout;
  /**
   * Limit on JMSXDeliveryCount; 0 or less turns the check off.
   */
  private int maxRetry;

  /**
   * Owned by the consumer thread, created by initializeJMSResources and closed and nulled by
   * destroyJMSResources; a null consumer means the resources must be rebuilt.
   */
  private Connection connection;
  private Session session;
  private MessageConsumer consumer;
  /**
   * Set only when createXAResources builds the session; beforeDelivery enlists it in each
   * transaction.
   */
  private XAResource xaResource;

  private int destinationType;
  private boolean isOracleASJMS;
  /**
   * Set by initializeJMSResources from the session's class name, so it stays false until resources
   * exist.
   */
  private boolean isOJMS;

  /**
   * Copies configuration from the home and its descriptor. For in-memory JMS the poll interval is
   * fixed at 1000 ms; otherwise it is the fast-undeploy property times 1000, so 5 gives a 5000 ms
   * receive timeout and 0 gives a blocking receive.
   */
  public MessageDrivenConsumer(MessageDrivenHome home) {
    this.home = home;
    container = home.container;
    descriptor = home.descriptor;
    this.isOracleASJMS = home.in_memory_jms;
    this.transacted = home.startsTransaction();
    this.transactionTimeout = descriptor.getTransactionTimeout();
    this.maxRetry = descriptor.getMaxDeliveryCount();

    if( isOracleASJMS ) {
      this.pollInterval = DEFAULT_ORACLEAS_JMS_POLL_INTERVAL;
    } else {
      this.pollInterval = ServerProperties.getOracleMDBFastUndeploy()*1000;
    }
  }

  /**
   * The loop notices the flag only between iterations or between polls. A blocking OJMS receive
   * never rechecks it, so this method waits for any active message to finish and then marks the AQ
   * session closed.
   */
  public void setFinished() {
    traceLog("setFinished(): Stopping message consumer thread");
    synchronized(this) {
      finished = true;
    }

    if (isOJMS && pollInterval == 0) {
      waitForMessage();
      // mark the session closed, if it has not already been released
      Session current = session;
      if (current != null) {
        ((AQjmsSession)current).markClosed();
      }
    }
  }

  public synchronized boolean isFinished() {
    return finished;
  }

  private void setMessageFlag() {
    synchronized (activeMessageLock) {
      activeMessage = true;
    }
  }

  /**
   * The notify wakes a thread blocked in waitForMessage.
   */
  private void clearMessageFlag() {
    synchronized (activeMessageLock) {
      activeMessage = false;
      activeMessageLock.notify();
    }
  }

  /**
   * Returns at once when no message is active; otherwise waits for one notify from
   * clearMessageFlag, and an interrupt ends the wait silently.
   */
  public void waitForMessage() {
    synchronized(activeMessageLock) {
      if (activeMessage) {
        try {
          activeMessageLock.wait();
        } catch (InterruptedException ie) {}
      }
    }
  }
  
  /**
   * The steps must run in this order: listener start notice, application startup, server
   * initialization, running-state check, then message processing. The nested finally blocks reset
   * the thread state, close JMS resources and send the stop notice even when processing throws. A
   * failure in the startup checks skips straight to notifyListenerStop.
   */
  public void run() {
    traceLog("run(): begin message consumer thread");

    try {
      home.notifyListenerStart();
      
      home.waitForApplicationStartup();
      checkServerInitialized();
      home.checkRunningState();
      
      ThreadState state = null;
      try {
        try {
          // set context container for thread state
          state = ThreadState.getCurrentState();
          // Names this home as the context container for code run on this thread; reset() below
          // undoes it.
          state.contextContainer = home;
          processMessages();
        } finally {
          if (state != null) {
            state.reset();
          }
        }
      } finally {
        // clean up jms resources
        destroyJMSResources();
      }
    } finally {
      home.notifyListenerStop();
    }    
    traceLog("run(): end message consumer thread");
  }

  /**
   * Loops until finished. A failure marks any container transaction rollback-only, closes the JMS
   * resources and sleeps before retrying. For example, with a retry count of 3, consecutive
   * failures raise retry_cnt to 1, 2 and 3, and the fourth returns. That ends the thread, although
   * the bean stays deployed. Any failure-free iteration resets the count to 0.
   */
  public void processMessages() {
    int retry_cnt = 0;
    
    // if the MDB has been finished, stop this loop
    while(!isFinished()) {
      traceLog("processMessages(): starting receive loop");
      boolean caughtException=false;
      boolean txCreated = false;
      try {
        try {
          // True on the first pass and after a retry has destroyed the resources; the connection
          // must be started before receive delivers anything.
          if (consumer == null) {
            initializeJMSResources();
            connection.start();
          }
          
          // start transaction
          txCreated = beforeDelivery();
          Message message = receiveMessage();
          // Null comes from a poll that timed out, a finished consumer, or a receive that returned
          // nothing.
          if (message == null) {
            // no message received
            if (txCreated) {
              ApplicationServerTransaction tx = 
                (ApplicationServerTransaction)EJBTransactionManager.getTransaction();
              tx.setWorkConsumerReceivedMessageFalse();
            }
          } else {
            setMessageFlag();
            EJBRuntimeMessages.finestJMSReceivedMessage(descriptor, message.getJMSMessageID());
            // check for max delivery count
            if( isOracleASJMS && transacted && exceedsMaxDeliveryCount(message)) {
                EJBRuntimeMessages.warningMaxDeliveryCountExceeded(descriptor,
                                                    message.getJMSMessageID());
                // Local cast of the session field to the in-memory provider's session type.
                DorbevelSession session = (DorbevelSession)this.session;
                try {
                    // if send to exception queue fails, just log and leave this message
                    session.sendToExceptionQueue(message, Collections.EMPTY_MAP);
                } catch(Exception e) {
                     m_logger.log(Level.WARNING,
                            "Error redirecting message to exception queue", e);
                }
            } else {
              // onMessage catches exceptions thrown by the bean itself, so the success count is
              // also updated after a bean failure.
              onMessage(message);
              home.updateSuccessfulDMSCount();
            }
          }
        } catch (Exception e) {
          // Reached by provider, setup and receive errors, and by errors from obtaining a bean
          // instance.
          caughtException=true;
          if (txCreated) {
            // mark the transaction for container rollback
            EJBTransactionManager.getInstance().setContainerRollbackOnly();
          }
          logException(e);
        } finally {
          // end transaction
          afterDelivery(txCreated);
          // afterDelivery has already ended or rolled back the transaction, so the retry sleep
          // below runs outside any transaction.
          if( caughtException ) {
            // Start to retry
            if( !isFinished() ) {
              if( retry_cnt >= descriptor.getDequeueRetryCount() ) {   
                // no continuous retry
                return;  // MDB remains as active, just cannot listen to msg
              } else {
                // release all jms resources
                destroyJMSResources();
                // sleep
                long sleepTime = 1000 * descriptor.getDequeueRetryInterval();
                try {
                  EJBRuntimeMessages.fineRetryJMSConnectionWait(descriptor, 
                                                                descriptor.getDequeueRetryInterval());
                  Thread.sleep(sleepTime);
                } catch( InterruptedException ie ) {
                  // An interrupt only shortens the sleep; the retry is still counted.
                  traceLog("processMessages(): sleep interrupted: "+ie.getMessage(), ie);
                }
                retry_cnt++;
                // jms resources are recreated at the start of the next loop
                EJBRuntimeMessages.fineRetryJMSConnection(descriptor,
                                                          descriptor.getDequeueRetryCount(),
                                                          retry_cnt);
                //continue to retry
              }
            }
          } else {
            retry_cnt = 0;
          }
        }
      } finally {
        // Runs on every iteration, including the return that gives up retrying, so a thread in
        // waitForMessage is always woken.
        clearMessageFlag();
      }
    }
  }

  /**
   * Returns true only when a local transaction was begun. A non-transacted bean or a failed begin
   * gives false; a failed begin is only logged, and the message is then received without a
   * transaction. NoEnlistmentXAResource instances are not enlisted.
   */
  private boolean beforeDelivery() {
    if (transacted) {
      try {
        EJBTransactionManager.getInstance().beginLocal(transactionTimeout);

        if (m_logger.isLoggable(Level.FINE)) {
          traceLog("beforeDelivery(): begin transaction: " +
                   EJBTransactionManager.getTransaction());
        }

        // enlist resource in local transaction
        if (xaResource != null && !(xaResource instanceof NoEnlistmentXAResource)) {
          EJBTransactionManager.getTransaction().enlistResource(xaResource);
        }

        return true;
      } catch (Exception e) {
        m_logger.log(Level.WARNING,
                     "Error beginning transaction", e);
      }
    }

    return false;
  }
  
  /**
   * With a container transaction, rolls back if it is marked rollback-only and otherwise calls
   * end(true); end errors are warned about only while a message is active, so empty polls stay
   * quiet. Without one, any transaction still on the thread was begun by the bean, so it is logged
   * as severe and rolled back.
   */
  private void afterDelivery(boolean txCreated) {
    if (txCreated) {
      try {
        Transaction tx = EJBTransactionManager.getTransaction();

        // rollback if marked for rollback, otherwise end the transaction
        if (tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
          tx.rollback();
        } else {
          EJBTransactionManager.getInstance().end(true);
        }
      } catch (Exception e) {
        if (activeMessage) {
          EJBTransactionMessages.warningTxEndError(descriptor.getName(), e);
        }
      }
    } else {
      // a transaction still in progress here was not started by the container,
      // so log it and rollback
      Transaction tx = EJBTransactionManager.getTransaction();
      if (tx != null) {
        EJBTransactionMessages.severeUncommittedBeanManagedTransaction(descriptor, tx.toString());
        try {
          tx.rollback();
        } catch (Exception e) {
          EJBTransactionMessages.warningTxEndError(descriptor.getName(), e);
        }
      }
    }
  }

  /**
   * Brackets the delivery with start and end events through the home, and borrows a context
   * instance for the bean. It invokes onMessage through the interceptor chain with the message as
   * the single argument. A bean exception is logged, the instance is marked for discard, and the
   * container transaction is set rollback-only, but the exception is not rethrown. Failures from
   * messageDeliveryStarted or getContextInstance still propagate to processMessages.
   */
  public void onMessage(Message message) throws Exception {
    traceLog("onMessage(): begin");

    long deliveryPhaseEvent = 0;
    try {
      deliveryPhaseEvent = home.messageDeliveryStarted();

      MessageDrivenContextImpl bri = null;

      try {
        bri = home.getContextInstance();

        try {
          new InvocationContextImpl( home.getOnMessageMethodState(), bri.getBean(), bri,
                                     new Object[] { message }, null, null, null ).proceed();
        } catch (Exception e) {
            // the exception is logged and not rethrown
            EJBRuntimeMessages.warningOnMessageException(descriptor, e);
            // log exception
            home.getContainer().getApplication().log("Error in executing MessageDrivenBean::onMessage method " + home.descriptor.getName() + ": " + e,
                                                     e);
            // discard context on exception, since it may be in a bad state
            bri.setToBeDiscarded(true);
            if (transacted) {
                EJBTransactionManager.getInstance().setContainerRollbackOnly();
            }
        }
      } finally {
        // Borrowed instances go back to the home on every path; discarded ones are flagged above.
        if (bri != null) {
          home.releaseContextInstance(bri);
        }
      }
    } finally {
      home.messageDeliveryEnded(deliveryPhaseEvent);
    }
    traceLog("onMessage(): end");
  }

  /**
   * During shutdown only a fine-level note is written. Otherwise it traces any linked cause and,
   * for non-in-memory providers, the SQL error code. It then raises the failure count and writes a
   * warning and an application log entry.
   */
  private void logException(Exception exc) {
    if (isFinished()) {
      EJBRuntimeMessages.fineJMSProviderExceptionDuringShutdown(descriptor, exc);
      return;
    }
    traceLog("provider exception: (destroy=" + home.destroyed + ", in_memory_jms=" + 
             isOracleASJMS + "): " + exc.getMessage(), exc);
    if (exc instanceof JMSException) {
      JMSException jmsexc = (JMSException) exc;
      Exception linkedException = jmsexc.getLinkedException();
      if (linkedException != null) {
        traceLog("provider exception: JMSException linked exception", jmsexc.getLinkedException());
        // log SQL exception code if MDB is using AQ JMS
        if ((!isOracleASJMS) && (linkedException instanceof SQLException)) {
          SQLException sql_ex = (SQLException)jmsexc.getLinkedException();
          traceLog("provider exception: SQL error code " + sql_ex.getErrorCode());
        }
      }
    }

    // log exception
    home.updateFailureDMSCount();
    EJBRuntimeMessages.warningJMSProviderException(descriptor, exc);
      
    container.getApplication().log("Error in MessageDrivenBean '" +
                                   descriptor.getName() + "': " + exc,
                                   exc);
  }
  
  /**
   * In polling mode, receive(pollInterval) repeats until a message arrives or the consumer
   * finishes. A transacted consumer also stops once more than transactionTimeout seconds have
   * passed. For example, with 1000 ms polls and a 30 s timeout, null is returned after about 30
   * polls, keeping the receive inside the transaction's lifetime. The finished flag is checked
   * before each poll, so stopping takes up to one poll interval.
   */
  private Message receiveMessage() throws JMSException {
    long startTime = System.currentTimeMillis();
    Message message = null;
    
    // non-blocking receive
    if( pollInterval > 0 ) {
      // poll when no message in queue
      do {
        if( isFinished() ) {
          // finished
          break;
        }
        message = consumer.receive(pollInterval);
      } while ((message == null) &&
               (!transacted ||
                (System.currentTimeMillis() - startTime <=
                 transactionTimeout*1000)));
    } else {
      traceLog("receiveMessage(): blocking receive");
      // blocking receive
      message = consumer.receive();
    }
    
    return message;
  }
  
  /**
   * The message is over the limit only when its delivery count is strictly greater: with maxRetry
   * 3, a count of 4 is redirected. A JMSException while reading the count is treated as not
   * exceeded.
   */
  private boolean exceedsMaxDeliveryCount(Message msg) {
      if( maxRetry <= 0 ) {
          // disabled
          return false;
      }
      try {
        return msg.getIntProperty("JMSXDeliveryCount")>maxRetry;
      } catch(JMSException e) {
        return false;
      }
  }

  
  private void checkServerInitialized() {
    // Returns at once when the server is already initialized.
    ApplicationServer server = ApplicationServer.getInstance();

    if (server.isInitialized()) {
      return;
    }

    traceLog("checkServerInitialized(): waiting for server to initialize");

    // Polls every 100 ms. An interrupt stops the wait and the consumer then carries on regardless;
    // so does a stop of the consumer (a server start that fails never initializes).
    while (! server.isInitialized() && ! isFinished()) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException ie) {
        return;
      }
    }
    traceLog("checkServerInitialized(): server initialized");
  }
  
  /**
   * XA resources are used only for a transacted bean with an XA factory; any other case gets a
   * plain session whose transacted flag matches the bean. OJMS is recognized by exact session
   * class name, so subclasses are not matched. For a blocking OJMS receive, the close check
   * interval is set from the fast-undeploy property before the consumer is created.
   */
  private void initializeJMSResources() throws JMSException {
    ConnectionFactory factory = home.getConnectionFactory();
    // create resources
    if (transacted) {
      if (factory instanceof XAQueueConnectionFactory ||
          factory instanceof XATopicConnectionFactory ||
          factory instanceof XAConnectionFactory) {
        createXAResources(factory);
      } else {
        // use factory method which takes the transacted and ackMode
        // parameters, resulting in locally transacted session
        createNonXAResources(factory);
      }
    } else {
      // non-XA session
      createNonXAResources(factory);
    }

    if (session.getClass().getName().equals("oracle.jms.AQjmsSession") ||
        session.getClass().getName().equals("oracle.jms.AQjmsXASession")){
        isOJMS = true;
    }

    // For blocking receive in OJMS, set the close check interval
    // from the fast undeploy setting
    if(isOJMS && pollInterval == 0) {
      int closeTimeout= ServerProperties.getOracleMDBFastUndeploy();
      ((AQjmsSession)session).setCloseCheckInterval(closeTimeout);
    }
      
    createMessageConsumer();
    
    if( isOJMS ) {
      try {
        // commit the session's database connection if not auto-committing
        java.sql.Connection conn= ((AQjmsSession)session).getDBConnection();
        if( !conn.getAutoCommit() ) {
          conn.commit();
        }
      } catch(SQLException e) {
        EJBRuntimeMessages.warningJMSProviderException(descriptor, e);
      }
    }
  }

  /**
   * Checks XA queue, then XA topic, and otherwise treats the factory as a unified
   * XAConnectionFactory. When the descriptor has a resource user, its credentials are passed to
   * the factory. Both the plain session and its XAResource are kept, and destinationType is
   * recorded for createMessageConsumer.
   */
  private void createXAResources(ConnectionFactory factory) throws JMSException {
    if (factory instanceof XAQueueConnectionFactory) {
      // create queue resources
      if (descriptor.getResUser() != null) {
        connection =
          ((XAQueueConnectionFactory) factory).createXAQueueConnection(descriptor.getResUser(),
                                                                       descriptor.getResPassword());
      } else {
        connection =
          ((XAQueueConnectionFactory) factory).createXAQueueConnection();
      }
      XAQueueSession xaSession = ((XAQueueConnection) connection).createXAQueueSession();
      session = xaSession.getQueueSession();
      xaResource = xaSession.getXAResource();
      destinationType = QUEUE;
    } else if (factory instanceof XATopicConnectionFactory) {
      // create topic resources
      if (descriptor.getResUser() != null) {
        connection =
          ((XATopicConnectionFactory) factory).createXATopicConnection(descriptor.getResUser(),
                                                                       descriptor.getResPassword());

      } else {
        connection =
          ((XATopicConnectionFactory) factory).createXATopicConnection();
      }
      XATopicSession xaSession = ((XATopicConnection) connection).createXATopicSession();
      session = xaSession.getTopicSession();
      xaResource = xaSession.getXAResource();
      destinationType = TOPIC;
    } else {
      // create unified resources
      if (descriptor.getResUser() != null) {
        connection =
          ((XAConnectionFactory) factory).createXAConnection(descriptor.getResUser(),
                                                             descriptor.getResPassword());
      } else {
        connection = ((XAConnectionFactory) factory).createXAConnection();
      }
      XASession xaSession = ((XAConnection) connection).createXASession();
      session = xaSession.getSession();
      xaResource = xaSession.getXAResource();
      destinationType = UNIFIED;
    }
  }

  /**
   * Uses the same queue, topic and generic order as the XA path and the same credential rule. The
   * acknowledge mode comes from the descriptor, and under JMS it is ignored when the session is
   * transacted.
   */
  private void createNonXAResources(ConnectionFactory factory) throws JMSException {
    if (factory instanceof QueueConnectionFactory) {
      // create queue resources
      if (descriptor.getResUser() != null) {
        connection =
          ((QueueConnectionFactory) factory).createQueueConnection(descriptor.getResUser(),
                                                                   descriptor.getResPassword());
      } else {
        connection =
          ((QueueConnectionFactory) factory).createQueueConnection();
      }
      // The queue, topic and generic paths all pass transacted.
      session = (Session)((QueueConnection) connection).createQueueSession(transacted,
                                                                           descriptor.getAcknowledgeMode());
      destinationType = QUEUE;
    } else if (factory instanceof TopicConnectionFactory) {
      // create topic resources
      if (descriptor.getResUser() != null) {
        connection =
          ((TopicConnectionFactory) factory).createTopicConnection(descriptor.getResUser(),
                                                                   descriptor.getResPassword());
      } else {
        connection =
          ((TopicConnectionFactory) factory).createTopicConnection();
      }
      session =
        ((TopicConnection) connection).createTopicSession(transacted,
                                                          descriptor.getAcknowledgeMode());
      destinationType = TOPIC;
    } else {
      // create generic resources
      if (descriptor.getResUser() != null) {
        connection = factory.createConnection(descriptor.getResUser(),
                                              descriptor.getResPassword());
      } else {
        connection = factory.createConnection();
      }
      session =
        connection.createSession(transacted,
                                 descriptor.getAcknowledgeMode());
      destinationType = UNIFIED;
    }
  }
  
  /**
   * Queues get a receiver. Otherwise a durable subscription casts the session to TopicSession for
   * both the TOPIC and UNIFIED kinds, a non-durable topic gets a plain subscriber, and a unified
   * destination gets a generic consumer. Each one uses the descriptor's message selector.
   */
  private void createMessageConsumer() throws JMSException {
    Destination destination = home.getDestination();
    
    // create consumer
    if (destinationType == QUEUE) {
      consumer = ((QueueSession) session).createReceiver((Queue) destination,
                                                         descriptor.getMessageSelector());
    } else {
      if (descriptor.isDurable()) {
        // Subscribe with no local flag set to false.
        consumer = ((TopicSession) session)
          .createDurableSubscriber((Topic) destination,
                                   descriptor.getSubscriptionName(),
                                   descriptor.getMessageSelector(),
                                   /*noLocal=*/false);
      } else if (destinationType == TOPIC) {
        // Subscribe with no local flag set to false.
        consumer = ((TopicSession) session)
          .createSubscriber((Topic) destination,
                            descriptor.getMessageSelector(),
                            /*noLocal=*/false);
      } else {
        consumer = session.createConsumer(destination,
                                          descriptor.getMessageSelector());
      }
    }
  }
  
  /**
   * Closes the consumer, then the session, then the connection. Each field is nulled in a finally
   * block even if its close fails, so the method can be called again and the next loop rebuilds
   * everything; close errors are only logged.
   */
  private void destroyJMSResources() {
    if (consumer != null) {
      try {
        consumer.close();
      } catch (JMSException jmse) {
	EJBRuntimeMessages.warningJMSProviderException(descriptor, jmse);
      } finally {
        consumer = null;
      }
    }

    if (session != null) {
      try {
        session.close();
      } catch (JMSException jmse) {
	EJBRuntimeMessages.warningJMSProviderException(descriptor, jmse);
      } finally {
        session = null;
      }
    }

    if (connection != null) {
      try {
        connection.close();
      } catch (JMSException jmse) {
	EJBRuntimeMessages.warningJMSProviderException(descriptor, jmse);
      } finally {
        connection = null;
      }
    }
  }

  /**
   * Builds the message only when FINE is enabled, with the bean name and the current thread state
   * as a prefix.
   */
  private void traceLog(String message) {
    if (m_logger.isLoggable(Level.FINE)) {
      m_logger.log(Level.FINE, "[" + this.descriptor.getName() + ", " +
                                ThreadState.getCurrentState().toString() + "] - " +
                                message);
    }
  }

  /**
   * Same as the single-argument form, but also passes the exception to the logger for its stack
   * trace.
   */
  private void traceLog(String message, Exception e) {
    if (m_logger.isLoggable(Level.FINE)) {
      m_logger.log(Level.FINE, "[" + this.descriptor.getName() + ", " +
                                ThreadState.getCurrentState().toString() + "] - " +
                                message, e);
    }
  }

}
