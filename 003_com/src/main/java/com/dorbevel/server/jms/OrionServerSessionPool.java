/*
 * Pools JMS server sessions for a single message-driven bean. getServerSession and
 * getServerSessionFull each either pop a released session from a stack or reserve a slot under the
 * maxInstances limit. With a slot reserved, they build a new connection, session and consumer for
 * the configured queue or topic. Sessions come back through release, which pushes them for reuse
 * or, with donotreturnpool, frees their slot instead, and it can wake one caller blocked on the
 * limit. The pool's own monitor guards the stack, both counters, the pending session and the
 * destroyed flag. markDestroyed sets that flag and wakes every waiter, while destroy tears down
 * the pooled and pending sessions without setting it.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.ServerProperties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;

import oracle.jms.AQjmsSession;

/**
  *  OrionServerSessionPool.
  * Contains the javax.jms.ServerSessionPool implementation
  * to define a pool of server sessions dedicated to one Message-Driven Bean.
  *
  */


public class OrionServerSessionPool implements ServerSessionPool
{
  protected ApplicationServer server = null;
  /**
   * Stack of released sessions ready for reuse: slots 0 to availableSessions-1 hold live entries.
   * It starts with room for one and release doubles it when full.
   */
  private ServerSession[] sessions = new ServerSession[1];  // avail sess
  /**
   * Stack height for sessions: the getters pop with sessions[--availableSessions] and release
   * pushes with sessions[availableSessions++], all under the pool's monitor.
   */
  private int availableSessions;			// number of avail sess
  /**
   * The first constructor sets it; getServerSession overwrites it with every connection it opens.
   * getServerSessionFull stores a new connection here only when oneconnopt is on, and later calls
   * then reuse it as the shared connection.
   */
  private Connection connection;
  private boolean transacted;
  private int acknowledgeMode;
  private boolean xa;
  /**
   * Latest session handed out by either getter. It is tracked here because it is not in the stack
   * while in use, so destroy and markDestroyed can still reach it; release clears it when that
   * same object comes back.
   */
  private ServerSession pendingServerSession;	
  private ConnectionFactory factory;
  /**
   * When true, getServerSessionFull opens at most one connection while the connection field is
   * non-null and builds every new session on it. getServerSession does not read this flag.
   */
  protected boolean	oneconnopt;
  /**
   * Limit on sessions in existence; the blocking check requires maxInstances>0, so 0 or a negative
   * value means no limit.
   */
  protected int	maxInstances;
  /**
   * Count of reserved slots, including sessions sitting in the stack. It rises before a build
   * starts and falls when a build fails or release drops a session with donotreturnpool.
   */
  private int	gotInstances;	// total number of ServerSessions created
  private Destination destination;
  /**
   * Compared case-insensitively with "javax.jms.Queue" or "javax.jms.Topic". It must agree with
   * the runtime type of destination, or the getters throw a mismatch error.
   */
  private String destinationType;
  private String beanname = null;
  private String subscriptionName = null;
  private String messageSelector = null;
  private String factoryLocation = null;
  private String destinationLocation = null;
  private String userName = null;
  private String password = null;

  /**
   * Set by markDestroyed; once true, both getters return null and any waiter on the limit leaves
   * its wait loop.
   */
  private boolean destroyed = false; 
  /**
   * Topic only: when true, the getters attach to the durable subscription named by
   * subscriptionName rather than a plain subscriber.
   */
  private boolean isdurable = false;
  private long    timeout = 0;
  /**
   * Close-check interval that getServerSessionFull applies to AQjmsSession sessions. It is 15
   * unless the second constructor replaces it with the configured fast-undeploy value.
   */
  private int	closeTimeout = 15;

  /**
  *
  * Constructor for a pool built around an existing connection.
  *
  */
  public OrionServerSessionPool(ApplicationServer server, Connection connection, boolean transacted, int acknowledgeMode, boolean xa)
  {

    // Sets only the connection and the session mode; maxInstances stays 0, so sessions requested
    // from this form face no instance limit.
    this.server = server;
    this.connection = connection;
    this.transacted = transacted;
    this.acknowledgeMode = acknowledgeMode;
    this.xa = xa;
  }

  /**
   * Logs in debug mode only; it closes nothing, so sessions and connections depend on destroy for
   * their teardown.
   */
  protected void finalize() {
    if ( ServerProperties.getApplicationServerDebug()) {
      Print("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::finalize: begin/end");
    }
  }
  
  // Queue/Topic (durable) support
  public OrionServerSessionPool(ApplicationServer 	server,
				long		timeout,
				int		maxInstances,
				ConnectionFactory 	factory,
				boolean			oneconnopt,
				Destination 	destination, 
				boolean 	transacted,
				int		acknowledgeMode,
				boolean		xa, 
				String 		destinationType, 
				String		beanname,
				boolean		isdurable,
				String		subscriptionName,
				String		messageSelector,
				String		factoryLocation,
				String		destinationLocation)
  {
    // Copies every setting the getters need. Credentials are set separately by setCredentials, and
    // closeTimeout is read from server properties.
    this.server = server;
    this.timeout = timeout;
    this.maxInstances = maxInstances;
    this.factory = factory;
    this.oneconnopt = oneconnopt;
    this.destination = destination;
    this.transacted = transacted;
    this.beanname = beanname;
    this.isdurable = isdurable;
    this.subscriptionName = subscriptionName;
    this.destinationType = destinationType;
    this.acknowledgeMode = acknowledgeMode;
    this.messageSelector = messageSelector;
    this.factoryLocation = factoryLocation;
    this.destinationLocation = destinationLocation;
    this.xa = xa;

    // get fast shutdown interval, so it can be set on AQjmsSessions
      closeTimeout = ServerProperties.getOracleMDBFastUndeploy();
  }

  /**
   * When userName is non-null, both getters pass userName and password to the factory; otherwise
   * they call the no-argument create methods. This affects only connections opened after the call,
   * and pooled sessions keep their old connections.
   */
  public void setCredentials(String userName, String password) {
	this.userName = userName;
	this.password = password;
  }

  /**
   * Works in two phases. Under the monitor it returns null if destroyed, pops a pooled session,
   * waits at the limit, or reserves a slot by raising gotInstances. Outside the monitor it opens a
   * new connection, session and consumer, so slow factory calls never hold the lock. Unlike
   * getServerSessionFull, it opens a new connection for every new session and sets no AQ close
   * interval.
   */
  public ServerSession getServerSession() throws JMSException {
    ServerSession retServerSession = null;
    Session session;
    Connection new_connection;
    MessageConsumer new_consumer;

    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: begin");
      Print("OrionServerSessionPool::getServerSession: begin");
    }

    // Each waiter re-runs the whole loop after waking, because another thread may have taken the
    // freed session or slot first.
    synchronized(this) {
      while (true) {
        if (destroyed) {  // already destroyed
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: destroyed; ret null");
          }
          return null;
        }
        if (availableSessions>0) { // reuse a pooled session
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: found avail session from pool; curr availableSessions="+availableSessions);
	  }
	  // Last-in first-out: with availableSessions 3 this returns sessions[2] and leaves the count
	  // at 2.
	  retServerSession = sessions[--availableSessions];
	  ((OrionServerSession)retServerSession).Print("OrionServerSessionPool::getServerSession:");
	  // A reused session becomes the pending one just like a new one, so teardown can find it
	  // while it is out of the stack.
	  setPendingServerSession((OrionServerSession) retServerSession);
          return retServerSession;
	}
        // Example: with maxInstances 2, gotInstances 2 and an empty stack, the caller waits. A
        // release that pushes a session (availableSessions 1), one that frees a slot (gotInstances
        // 1) with notify, or markDestroyed ends the wait, and the outer loop then pops, reserves
        // or returns null.
        if ((maxInstances>0) && (gotInstances==maxInstances)) {
          if ( ServerProperties.getApplicationServerDebug())
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: maxInstances reached; block");
          try {
            while (!destroyed && (availableSessions==0) && (gotInstances==maxInstances)) wait();
          }
          catch (Exception e) {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: exc="+e.getMessage() + "; ret null");
	    }
	    // An interrupted or failed wait returns null without reserving, so gotInstances is left as
	    // it was.
	    return null;
	  }
	}
        else {
          // Reserving before building makes concurrent callers count this session already.
          // Example: gotInstances 1 becomes 2 with maxInstances 2, so the next caller blocks even
          // while this build is still running.
          gotInstances++;
	  // These start null so that the catch block can tell which parts were actually created before
	  // a failure.
	  new_connection = null;    // defaults, used by the cleanup
	  session = null;	    //		    ... path if an error
	  new_consumer = null;	    //		    ... occurs below
	  break;
	}
      }
      // arrive here if I reserved a slot for a new server sess
    }

    // Every failure below, including the mismatch error, lands in the catch, which undoes the
    // reservation.
    try {  // for JMSException cleanup

      // Both the runtime type and the configured name must say queue. For example, a Topic
      // destination with destinationType "javax.jms.Queue" skips both branches and reaches the
      // mismatch throw.
      if ((destination instanceof Queue) && (destinationType.equalsIgnoreCase("javax.jms.Queue"))) {
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: Queue");
        }
        
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: get new JmsConnection");
        }
	// A queue-specific factory gets the queue-specific calls; any other factory goes through the
	// unified JMS 1.1 createConnection.
	if (factory instanceof QueueConnectionFactory) {
	  if (userName != null)
            new_connection = ((QueueConnectionFactory)factory).createQueueConnection(userName, password);
	  else
            new_connection = ((QueueConnectionFactory)factory).createQueueConnection();
          // The shared field is replaced on every build here, so it holds only the most recently
          // opened connection.
          connection = new_connection;
	}
	else {  // JMS 1.1 semantics
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: jms1.1 semantics");
          }
	  if (userName != null)
            new_connection = factory.createConnection(userName, password);
	  else
            new_connection = factory.createConnection();
          connection = new_connection;
        }

        // For a transacted session the acknowledge mode argument is ignored by JMS, so 0 is
        // passed; acknowledgeMode applies only to non-transacted sessions.
        if (transacted) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: transacted session");
          }
          if (factory instanceof QueueConnectionFactory)
	    session = ((QueueConnection)new_connection).createQueueSession(true, 0);
	  else
	    session = new_connection.createSession(true, 0);
        }
        else {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: !transacted session");
          }
          if (factory instanceof QueueConnectionFactory)
	    session = ((QueueConnection)new_connection).createQueueSession(false, acknowledgeMode);
	  else
	    session = new_connection.createSession(false, acknowledgeMode);
        }
        // this casting to Queue is correct
        if (factory instanceof QueueConnectionFactory)
          new_consumer = ((QueueSession)session).createReceiver((Queue) destination, messageSelector);
        else
          new_consumer = session.createConsumer((Queue) destination, messageSelector);
        // first message available after 'start'
        new_connection.start();
      }
      else 
      if ((destination instanceof Topic) && (destinationType.equalsIgnoreCase("javax.jms.Topic"))) {
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: Topic");
        }
        
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: get new JmsConnection");
        }
	// Same choice as for queues: topic-specific calls for a TopicConnectionFactory, unified JMS
	// 1.1 calls otherwise.
	if (factory instanceof TopicConnectionFactory) {
	  if (userName != null)
            new_connection = ((TopicConnectionFactory)factory).createTopicConnection(userName, password);
	  else
            new_connection = ((TopicConnectionFactory)factory).createTopicConnection();
          connection = new_connection;
	}
	else {  // JMS 1.1 semantics
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: jms1.1 semantics");
          }
	  if (userName != null)
            new_connection = factory.createConnection(userName, password);
	  else
            new_connection = factory.createConnection();
          connection = new_connection;
        }

        if (transacted) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: transacted session");
          }
          if (factory instanceof TopicConnectionFactory)
	    session = ((TopicConnection)new_connection).createTopicSession(true, 0);
	  else
	    session = new_connection.createSession(true, 0);
        }
        else {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: !transacted session");
          }
          if (factory instanceof TopicConnectionFactory)
	    session = ((TopicConnection)new_connection).createTopicSession(false, acknowledgeMode);
	  else
	    session = new_connection.createSession(false, acknowledgeMode);
        }
        // this casting to Topic is correct
        if (isdurable) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: do getDurableSubscriber");
          }
          // The final false is noLocal, so messages published on this same connection are
          // delivered to the subscriber too.
          if (factory instanceof TopicConnectionFactory)
            new_consumer = ((TopicSession)session).createDurableSubscriber((Topic) destination, subscriptionName, messageSelector, false);
          else
            new_consumer = session.createDurableSubscriber((Topic) destination, subscriptionName, messageSelector, false);
	}  
	else {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: !durable subscriber");
          }
          // A non-durable subscriber receives only messages published while it exists.
          if (factory instanceof TopicConnectionFactory)
            new_consumer = ((TopicSession)session).createSubscriber((Topic) destination, messageSelector, false);
          else
            new_consumer = session.createConsumer((Topic) destination, messageSelector, false);
        }
        // first message available after 'start'
        new_connection.start();
      }
      else {
        // The InstantiationException is caught just below and resurfaces to the caller as a
        // JMSException.
        throw new InstantiationException("Destination Type and Connection mismatch for MessageDrivenBean "+ beanname +
					 ": they must either both be Topic or both be Queue");
      }

    }
    catch (Exception e) {
      // In debug mode the linked exception is printed as well, because providers often put the
      // real cause there.
      if ( ServerProperties.getApplicationServerDebug()) {
        System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: exc="+e.getMessage());
	e.printStackTrace();
        if (e instanceof JMSException) {
          JMSException jmsexc = (JMSException) e;
	  if (jmsexc.getLinkedException() != null)
	    jmsexc.getLinkedException().printStackTrace();
	}
      }

      // this looks stupid, but a simple OrionServerSession object
      // is created and immediately destroyed in order to use 
      // its destroy method to cleanup the partially created objects
      ServerSession fakeServerSession;

      // Building a throwaway OrionServerSession from whatever parts exist lets its destroy method
      // close them; parts that were never created are still null here.
      fakeServerSession = new OrionServerSession(
	this, null, new_connection, session, destination, new_consumer, messageSelector);
      ((OrionServerSession)fakeServerSession).destroy(); // destroy via fake

      // Gives back the slot reserved above so that gotInstances counts only sessions that exist.
      synchronized(this) {
        gotInstances--;
      }
      // Only the message text is kept; the original exception and its linked cause are not
      // attached.
      throw new JMSException("Error: "+e.getMessage());
    }

    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSession: end; ret ServerSession");
    }

    // The new session is built outside the monitor, but the slot for it was already counted, so no
    // further check is needed before handing it out.
    retServerSession = new OrionServerSession(
	this, null, new_connection, session, destination, new_consumer, messageSelector);
    setPendingServerSession((OrionServerSession) retServerSession);

    return retServerSession;
  }
  
  /**
   * Uses the same reservation protocol as getServerSession, with these differences: it honours
   * oneconnopt, sets the close interval on AQjmsSession sessions, attaches to durable
   * subscriptions through AQjmsSession.getDurableSubscriber, and reports failures as
   * InstantiationException.
   */
  public ServerSession getServerSessionFull(String dsname)  throws InstantiationException {

    ServerSession retServerSession = null;
    Session session;
    Connection new_connection;
    MessageConsumer new_consumer;

    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: begin");
      Print("OrionServerSessionPool::getServerSessionFull: begin");
    }

    synchronized(this) {
      while (true) {
        if (destroyed) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: destroyed; ret null");
          }
          return null;
        }
        if (availableSessions>0) { // reuse a pooled session
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: found avail session from pool; curr availableSessions="+availableSessions);
	  }
	  // Same last-in first-out pop as in getServerSession: the most recently released session is
	  // reused first.
	  retServerSession = sessions[--availableSessions];
	  ((OrionServerSession)retServerSession).Print("OrionServerSessionPool::getServerSessionFull:");
	  setPendingServerSession((OrionServerSession) retServerSession);
          return retServerSession;
	}
        // Waiting here works as in getServerSession: release with donotify or markDestroyed ends
        // it, and the outer loop then re-evaluates.
        if ((maxInstances>0) && (gotInstances==maxInstances)) {
          if ( ServerProperties.getApplicationServerDebug())
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: maxInstances reached; block");
          try {
            while (!destroyed && (availableSessions==0) && (gotInstances==maxInstances)) wait();
          }
          catch (Exception e) {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: exc="+e.getMessage() + "; ret null");
	    }
	    return null;
	  }
	}
        else {
          // The slot is counted before the build so that parallel callers cannot exceed
          // maxInstances while connections are being opened.
          gotInstances++;
	  new_connection = null;    // defaults, used by the cleanup
	  session = null;	    //		    ... path if an error
	  new_consumer = null;	    //		    ... occurs below
	  break;
	}
      }
      // arrive here if I reserved a slot for a new server sess
    }

    try {  // for JMSException cleanup
      if ((destination instanceof Queue) && (destinationType.equalsIgnoreCase("javax.jms.Queue"))) {
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: Queue");
        }
        
	// with oneconnopt, all consumers share one connection
	if (factory instanceof QueueConnectionFactory) {
          // Example with oneconnopt: the first build finds connection null, opens one and stores
          // it; the second and third builds reuse it, so three sessions share one connection.
          if (oneconnopt && ((connection != null)))
            new_connection = connection;
          else {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: get new JmsConnection");
            }
	    if (userName != null)
              new_connection = ((QueueConnectionFactory)factory).createQueueConnection(userName, password);
	    else
              new_connection = ((QueueConnectionFactory)factory).createQueueConnection();
            // Without oneconnopt the field is left alone, and each session owns its own
            // connection.
            if (oneconnopt) connection = new_connection;
	  }
	}
	else {  // JMS 1.1 semantics
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: jms1.1 semantics");
          }
          if (oneconnopt && ((connection != null)))
            new_connection = connection;
          else {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: get new JmsConnection");
            }
	    if (userName != null)
              new_connection = factory.createConnection(userName, password);
	    else
              new_connection = factory.createConnection();
            if (oneconnopt) connection = new_connection;
          }
        }

	if (transacted) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: transacted session");
          }
	  if (factory instanceof QueueConnectionFactory)
	    session = ((QueueConnection)new_connection).createQueueSession(true, 0);
	  else
	    session = new_connection.createSession(true, 0);
	}
	else {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: !transacted session");
          }
	  if (factory instanceof QueueConnectionFactory)
	    session = ((QueueConnection)new_connection).createQueueSession(false, acknowledgeMode);
	  else
	    session = new_connection.createSession(false, acknowledgeMode);
        }
        // The class name must match exactly, so only sessions whose class is AQjmsSession itself
        // get the interval.
        if (session.getClass().getName().equals("oracle.jms.AQjmsSession")) {
          if ( ServerProperties.getApplicationServerDebug()) {
	    System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" +
				"OrionServerSessionPool::getServerSessionFull: setting AQ closeCheckInterval="+closeTimeout);
	  }
          ((AQjmsSession)session).setCloseCheckInterval(closeTimeout);
        }
	// this casting to Queue is correct
	if (factory instanceof QueueConnectionFactory)
          new_consumer = ((QueueSession)session).createReceiver((Queue) destination, messageSelector);
	else  // JMS 1.1
          new_consumer = session.createConsumer((Queue) destination, messageSelector);
        // first message available after 'start'
        new_connection.start();
      }
      else 
      if ((destination instanceof Topic) && (destinationType.equalsIgnoreCase("javax.jms.Topic"))) {
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: Topic");
        }
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: get new JmsConnection");
        }
	if (factory instanceof TopicConnectionFactory) {
          if (oneconnopt && ((connection != null)))
            new_connection = connection;
          else {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: get new JmsConnection");
            }
	    if (userName != null)
              new_connection = ((TopicConnectionFactory)factory).createTopicConnection(userName, password);
	    else
              new_connection = ((TopicConnectionFactory)factory).createTopicConnection();
            if (oneconnopt) connection = new_connection;
	  }
	}
	else {  // JMS 1.1 semantics
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: jms1.1 semantics");
          }
          if (oneconnopt && ((connection != null)))
            new_connection = connection;
          else {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: get new JmsConnection");
            }
	    if (userName != null)
              new_connection = factory.createConnection(userName, password);
	    else
              new_connection = factory.createConnection();
            if (oneconnopt) connection = new_connection;
          }
        }

	if (transacted) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: transacted session");
          }
	  if (factory instanceof TopicConnectionFactory)
	    session = ((TopicConnection)new_connection).createTopicSession(true, 0);
	  else
	    session = new_connection.createSession(true, 0);
	}
	else {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: !transacted session");
          }
	  if (factory instanceof TopicConnectionFactory)
	    session = ((TopicConnection)new_connection).createTopicSession(false, acknowledgeMode);
	  else
	    session = new_connection.createSession(false, acknowledgeMode);
	}
        if (session.getClass().getName().equals("oracle.jms.AQjmsSession")) {
          if ( ServerProperties.getApplicationServerDebug()) {
	    System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" +
				"OrionServerSessionPool::getServerSessionFull: setting AQ closeCheckInterval="+closeTimeout);
	  }
          ((AQjmsSession)session).setCloseCheckInterval(closeTimeout);
        }
        // this casting to Topic is correct
        if (isdurable) {
	  // This inner try catches only a JMSException from the lookup; any other exception goes
	  // straight to the outer catch and its cleanup.
	  try {
            if ( ServerProperties.getApplicationServerDebug()) {
              System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: do getDurableSubscriber");
            }
            // Looks up the existing durable subscription by subscriptionName alone;
            // messageSelector is not passed on this path.
            new_consumer = ((AQjmsSession)session).getDurableSubscriber((Topic) destination, subscriptionName);
	  }
	  catch (JMSException jmsexc) {
	    // failures on AQ sessions are ignored, others are rethrown
	    if (!session.getClass().getName().equals("oracle.jms.AQjmsSession")) {
	      // A JMSException from a session whose class is not AQjmsSession is rethrown here and
	      // reaches the outer catch's cleanup.
	      throw jmsexc;
	    }
	  }
        }
	else {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: !durable subscriber");
          }
	  if (factory instanceof TopicConnectionFactory)
            new_consumer = ((TopicSession)session).createSubscriber((Topic) destination, messageSelector, false);
	  else  // JMS 1.1 semantics
            new_consumer = session.createConsumer((Topic) destination, messageSelector, false);
        }
        // first message available after 'start'
        new_connection.start();
      }
      else {
        // Thrown when the destination's runtime type and destinationType disagree; the catch below
        // reports it with this message after cleanup.
        throw new InstantiationException("Destination Type and Connection mismatch for MessageDrivenBean "+ beanname +
					 ": they must either both be Topic or both be Queue");
      }
    }
    catch (Exception e) {
      if ( ServerProperties.getApplicationServerDebug()) {
        System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: exc="+e.getMessage());
	e.printStackTrace();
        if (e instanceof JMSException) {
          JMSException jmsexc = (JMSException) e;
	  if (jmsexc.getLinkedException() != null)
	    jmsexc.getLinkedException().printStackTrace();
	}
      }

      // this looks stupid, but a simple OrionServerSession object
      // is created and immediately destroyed in order to use 
      // its destroy method to cleanup the partially created objects
      ServerSession fakeServerSession;

      // Tears down the partly built parts. With oneconnopt, new_connection may be the shared
      // connection, which this destroy receives as well.
      fakeServerSession = new OrionServerSession(
	this, null, new_connection, session, destination, new_consumer, messageSelector);
      ((OrionServerSession)fakeServerSession).destroy(); // destroy via fake

      // Returns the reserved slot; no waiter is notified here.
      synchronized(this) {
        gotInstances--;
      }
      // The cause is reduced to its message, because InstantiationException carries no linked
      // exception.
      throw new InstantiationException("Error: "+e.getMessage());
    }

    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::getServerSessionFull: end; ret ServerSession");
    }

    // The new session is recorded as pending before it is returned, so teardown can reach it until
    // it is released.
    retServerSession = new OrionServerSession(
	this, null, new_connection, session, destination, new_consumer, messageSelector);
    setPendingServerSession((OrionServerSession) retServerSession);

    return retServerSession;
  }
  
  /**
   * There is a single slot, so each call replaces the previous reference, and only the latest
   * handed-out session is tracked.
   */
  public void setPendingServerSession(OrionServerSession session) { 
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::setPendingServerSession: begin; OrionServerSession="+session);
    }
    synchronized(this) {
      pendingServerSession = session;
    }
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::setPendingServerSession: end");
    }
  }

  /**
   * Default release: the session goes back onto the stack, keeps its slot, and no waiter is woken.
   */
  public void release(OrionServerSession session) {
    release(session, false, false);
  }

  // donotify wakes a thread blocked on the maxInstances limit
  public void release(OrionServerSession session, boolean donotify, boolean donotreturnpool) {
    // With donotreturnpool the session is not stacked and its slot is freed. With donotify, one
    // waiter blocked on the limit is woken so it can use the pushed session or the freed slot.
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::release: begin; OrionServerSession="+session);
    }
    synchronized(this) {
      if (! donotreturnpool) {
        // Grows by doubling when full. Example: length 2 with availableSessions 2 copies into a
        // length-4 array, and the session then goes into index 2.
        if (sessions.length<=availableSessions) {
          OrionServerSession[] newSessions = new OrionServerSession[sessions.length *  2];
          System.arraycopy(sessions, 0, newSessions, 0, sessions.length);
          sessions = newSessions;
        }
        sessions[availableSessions++]=session;
      }

      // The pending reference is cleared only when the released object is that exact session;
      // releasing a different one leaves it untouched.
      if (pendingServerSession != null) {
        if (pendingServerSession == session) {
	  if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::release: pending session == released session");
	  }
          // clear reference
          pendingServerSession=null;
	}
      }

      if (donotreturnpool) // session leaves the pool; free its slot
        gotInstances--;

      if (donotify)	// possibly restart thread blocked on max_ limit
        notify();
      // Logging happens inside the monitor so that the printed state matches the state just
      // changed.
      session.Print("OrionServerSessionPool::release:");
    }
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::release: end; new availableSessions="+availableSessions);
    }
  }

  /**
   * Destroys every stacked session and the pending one, then drops the array. It neither sets
   * destroyed nor changes gotInstances or availableSessions; that flag comes from markDestroyed.
   */
  public void destroy() {
    if ( ServerProperties.getApplicationServerDebug()) {
      Print("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::destroy: begin");
    }
    synchronized(this) {
      for (int ii=0; ii<availableSessions; ii++) {
        if (sessions[ii]!=null) {
          if ( ServerProperties.getApplicationServerDebug()) {
            System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::destroy: pooled session-"+new Integer(ii).toString());
	  }
          ((OrionServerSession)sessions[ii]).destroy();
	  sessions[ii] = null;
        }
      }
      // After this, sessions is null while availableSessions keeps its old value.
      sessions = null;

      // The pending session is not in the stack, so it needs its own teardown here.
      if (pendingServerSession != null) {
        if ( ServerProperties.getApplicationServerDebug()) {
          System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::destroy: pending session");
        }
        ((OrionServerSession)pendingServerSession).destroy();
        pendingServerSession = null;
      }
    }
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::destroy: end");
    }
  }

  /**
   * Puts the pool into the destroyed state without closing anything: both getters start returning
   * null, waiters are released, and each tracked session is marked through its own markDestroyed.
   */
  public void markDestroyed() {
    if ( ServerProperties.getApplicationServerDebug()) {
      Print("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::markDestroyed: begin");
    }
    synchronized(this) {
      destroyed = true;		// block so that getServerSession will return null
      // Every thread blocked on the maxInstances limit is woken here and returns null.
      notifyAll();

      // Only stacked and pending sessions are marked; the real teardown of the stack and the
      // pending session is left to destroy.
      for (int ii=0; ii<availableSessions; ii++) {
        if (sessions[ii]!=null) {
          ((OrionServerSession)sessions[ii]).markDestroyed();
        }
      }
      if (pendingServerSession != null) {
        ((OrionServerSession)pendingServerSession).markDestroyed();
      }
    }
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::markDestroyed: end");
    }
  }
  
  /**
   * Debug dump of the pool's configuration and its gotInstances count, prefixed by the caller's
   * message; it prints nothing unless server debug is on.
   */
  public void Print(String message) {
    if ( ServerProperties.getApplicationServerDebug()) {
      System.out.println("Thr["+ ThreadState.getCurrentState().toString() + "]-" + "OrionServerSessionPool::::Print: "+message
		+"| this="+this
		+"\n factoryLocation    ="+factoryLocation
		+"\n destinationLocation="+destinationLocation
		+"\n beanname           ="+beanname
		+"\n maxInstances       ="+maxInstances
		+"\n gotInstances       ="+gotInstances
		+"\n destinationType    ="+destinationType
			+"\n isDurable          ="+isdurable
			+"\n subscriptionName   ="+subscriptionName
		+"\n messageSelector    ="+messageSelector
	  );
    }
  }
  
      
}
