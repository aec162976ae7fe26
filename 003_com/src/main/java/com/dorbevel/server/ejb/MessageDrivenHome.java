/*
 * Runs the lifecycle and message delivery of one message-driven bean. start() and stop() change
 * the state under stateLock; initialize() then takes one of two paths. With no resource adapter it
 * looks up a JMS destination and connection factory and launches MessageDrivenConsumer threads.
 * With a resource adapter it activates an endpoint through MessageEndpointFactoryImpl and serves
 * the MessageInflowContract callbacks beforeDelivery, beforeInvocation, afterInvocation and
 * afterDelivery, which pass a MessageInflowArtifact holding the transaction state, the previous
 * context container and the bean context. destroy() tears this down in a fixed order, and DMS
 * metrics are recorded only while DMS_GATE is on.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.administration.ApplicationResourceFinder;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ServerProperties;
import com.oracle.naming.J2EEContext;

import java.lang.reflect.Method;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.ejb.Timer;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.connector.ResourceAdapterWrapper;
import oracle.j2ee.connector.messageinflow.MessageEndpointFactoryImpl;
import oracle.jms.AQjmsOracleDebug;
import oracle.oc4j.admin.management.shared.StateManageableConstant;

/**
 * Implements ContextContainer so that it can be installed as the thread's contextContainer while
 * initialize, deliveries and timer callbacks run, and put back afterwards.
 */
public class MessageDrivenHome implements ContextContainer, MessageInflowContract {
    public static final int ACTIVE_DURABLE_SUBS_EXIST = 230;
    /**
     * The class object is loaded lazily through classForName and cached in messageDrivenHomeClass
     * before the logger is obtained.
     */
    private static Logger m_logger = EJBTraceLogger.getLogger(MessageDrivenHome.messageDrivenHomeClass == null ? (messageDrivenHomeClass = classForName("com.dorbevel.server.ejb.MessageDrivenHome")) : MessageDrivenHome.messageDrivenHomeClass);
    /**
     * Built by initializeJCAServer as "<bean name>/<application name>". The same string is passed
     * to both endpointActivation and endpointDeactivation, so both calls name the same endpoint.
     */
    private String endpointName;
    protected EJBContainer container;
    protected MessageDrivenBeanDescriptor descriptor;
    /**
     * Filled lazily by getOnMessageMethodState under the descriptor's monitor and reused for the
     * life of this object.
     */
    private MethodState onMessageMethodState;
    /**
     * Stays 0 while starting, stopping or failed. start sets it to the wall-clock time only after
     * initialize has returned normally.
     */
    private long startTime;
    /**
     * Holds a StateManageableConstant value: STOPPED after construction, then STARTING, RUNNING,
     * STOPPING or FAILED.
     */
    private int state;
    /**
     * Private monitor that serialises start, stop and shutdown, so two lifecycle changes never
     * interleave.
     */
    private final Object stateLock = new Object();
    private EJBPackage ejbPackage;
    private Destination destination;
    private String connectionFactoryLocation;
    private ConnectionFactory connectionFactory;
    private TransactionManager transactionManager;
    /**
     * Only the JMS path sets this, from the transaction type of the onMessage method. On the
     * resource adapter path it stays at its previous value, which starts as false.
     */
    protected boolean startTX;
    protected Context environmentContext;
    /**
     * Starts as true, so a home that was never initialised refuses deliveries. initialize sets it
     * to false, and destroy sets it back to true while holding the bean pool's monitor.
     */
    protected boolean destroyed = true;
    /**
     * Makes destroyJCAServer deactivate the endpoint at most once per successful
     * initializeJCAServer, which clears it again at its end.
     */
    protected boolean jcaServerDestroyed = false;
    /**
     * Read from the descriptor's listener-thread count. initializeServerSessionPool forces it to 1
     * for topic destinations.
     */
    int maxThreadInstances = 1;
    /**
     * One consumer per listener thread. It is created only on the JMS path and stays null on the
     * resource adapter path.
     */
    MessageDrivenConsumer[] listeners;
    /**
     * Number of consumer threads currently running, guarded by this object's monitor.
     * notifyListenerStart and notifyListenerStop change it, and waitForListeners waits for it to
     * reach zero.
     */
    int listenerCount = 0;
    /**
     * Set when the connection factory's class name exactly matches one of the server's own JMS
     * factory classes; a subclass of one of them does not match.
     */
    boolean in_memory_jms = false;
    ResourceAdapterWrapper ra;
    ActivationSpec aSpec;
    MessageEndpointFactoryImpl endpointFactory;
    /**
     * Number of timer or delivery handlers in progress, guarded by this object's monitor.
     * incrementActiveHandlers changes it, and waitUntilNoActiveHandler blocks until it reaches
     * zero.
     */
    int activeHandlers = 0;
    /**
     * Created on the first initialize while DMS_GATE is on and kept afterwards, so a restart
     * reuses the same noun.
     */
    protected NounIntf mdbNoun = null;
    protected PhaseEventIntf m_msgDeliveryCountPhaseEvent;
    protected EventIntf m_sucMsgDeliveryCountEvent;
    protected EventIntf m_failedDeliveryCountEvent;
    protected StateIntf m_startTimeStateEvent;
    static Class messageDrivenHomeClass;
    static Class jmsMessageClass;

    /**
     * Only records its collaborators and the listener-thread count. No JNDI lookup, thread or
     * endpoint is created until start().
     */
    public MessageDrivenHome(EJBContainer container, EJBPackage ejbPackage, MessageDrivenBeanDescriptor descriptor) {
        this.container = container;
        this.ejbPackage = ejbPackage;
        this.descriptor = descriptor;
        this.maxThreadInstances = descriptor.getListenerThreads();
        this.setState(StateManageableConstant.STOPPED);
    }

    public int getState() {
        return this.state;
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * Does nothing if already RUNNING. A disabled descriptor raises IllegalStateException, which
     * the RuntimeException handler below catches, so the state becomes FAILED before the exception
     * is rethrown. Any InstantiationException or RuntimeException from initialize likewise leaves
     * the state FAILED with startTime at 0.
     */
    public void start() throws InstantiationException {
        synchronized(this.stateLock) {
            try {
                if (this.getState() == StateManageableConstant.RUNNING) {
                    return;
                }

                if (!this.descriptor.isEnabled()) {
                    throw new IllegalStateException("A disabled MDB cannot be started");
                }

                this.setState(StateManageableConstant.STARTING);
                // startTime is cleared before initialize runs, so it reads 0 during STARTING and
                // after a failure.
                this.startTime = 0L;
                this.initialize();
                this.startTime = System.currentTimeMillis();
                this.setState(StateManageableConstant.RUNNING);
            } catch (InstantiationException e) {
                this.setState(StateManageableConstant.FAILED);
                throw e;
            } catch (RuntimeException e) {
                this.setState(StateManageableConstant.FAILED);
                throw e;
            }
        }
    }

    /**
     * STOPPED makes this a no-op. FAILED runs destroy but leaves the state FAILED. STARTING or any
     * other state outside RUNNING and STOPPING raises IllegalStateException, which the catch below
     * turns into FAILED. STOPPING is accepted so that a stop after shutdown() can finish the
     * teardown.
     */
    public void stop() {
        synchronized(this.stateLock) {
            try {
                if (this.getState() == StateManageableConstant.STOPPED) {
                    return;
                }

                // A failed start may have set destroyed to false and launched listeners, so
                // destroy still runs here to release whatever was created; its destroyed guard
                // makes a repeat call harmless.
                if (this.getState() == StateManageableConstant.FAILED) {
                    this.startTime = 0L;
                    this.destroy();
                    return;
                }

                if (this.getState() != StateManageableConstant.RUNNING && this.getState() != StateManageableConstant.STOPPING) {
                    throw new IllegalStateException("Cannot stop a message driven bean that is not RUNNING");
                }

                // STOPPING is visible during destroy; if destroy throws a RuntimeException, the
                // catch records FAILED in its place.
                this.setState(StateManageableConstant.STOPPING);
                this.startTime = 0L;
                this.destroy();
                this.setState(StateManageableConstant.STOPPED);
            } catch (RuntimeException e) {
                this.setState(StateManageableConstant.FAILED);
                throw e;
            }

        }
    }

    /**
     * Only asks every consumer thread to finish and sets STOPPING. It neither waits nor destroys
     * anything, and on the resource adapter path, where listeners is null, it changes nothing. A
     * later stop() finishes the work.
     */
    public void shutdown() {
        if (this.listeners != null) {
            synchronized(this.stateLock) {
                this.setState(StateManageableConstant.STOPPING);

                for(int i = 0; i < this.listeners.length; ++i) {
                    this.listeners[i].setFinished();
                }

            }
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Installs this home as the thread's context container so that descriptor initialisation and
     * lookups resolve against this bean; the finally block puts the previous container back even
     * when initialisation fails. A SecurityException becomes an InstantiationException that
     * carries the bean name.
     */
    protected void initialize() throws InstantiationException {
        ThreadState threadState = ThreadState.getCurrentState();
        ContextContainer previousContainer = threadState.contextContainer;
        threadState.contextContainer = this;
        // Cleared first so that a failure part-way still lets destroy clean up what was already
        // created.
        this.destroyed = false;

        try {
            // These are static fields of the JMS library's debug class, so turning them on changes
            // tracing for every user of that class in the process, not just this bean.
            if (ServerProperties.getApplicationServerDebug()) {
                AQjmsOracleDebug.DEBUG = true;
                AQjmsOracleDebug.setTraceLevel(5);
            }

            this.initializeDMSNoun();
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): initializeBeanPool").toString());
            }

            this.descriptor.initialize(this);
            this.initializeDMSStartTime();
            // The descriptor's resource adapter decides the path: with none the bean consumes JMS
            // directly; otherwise messages arrive through the connector's endpoint factory.
            if (this.descriptor.getResourceAdapter() == null) {
                // getOnMessageMethodState throws an EJBException when the bean has no
                // onMessage(Message) method. That runtime exception is not caught here and reaches
                // start, which marks the home FAILED.
                this.startTX = this.descriptor.getTransactionType(this.getOnMessageMethodState().getBeanMethod(), false, false) == ApplicationServerTransaction.TX_REQUIRED;
                // A bean-managed-transaction bean whose onMessage is declared TX_REQUIRED is
                // rejected at start instead of at its first message.
                if (this.startTX && this.descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_BEAN) {
                    throw new InstantiationException((new StringBuffer()).append("message-driven bean '").append(this.descriptor.getName()).append("' declared with bean managed transaction but onMessage method has transaction declaration in the assembly descriptor").toString());
                }

                this.initializeDMSMetrics();
                // Must run before initializeServerSessionPool, which reads connectionFactory,
                // destination and the destination type that this lookup fills in.
                this.lookupJMSResources();
                this.initializeServerSessionPool();
            } else {
                // Only this path assigns transactionManager, which beforeDelivery, afterInvocation
                // and afterDelivery call methods on.
                this.transactionManager = ApplicationServer.getInstance().getTransactionManager();
                this.initializeJCAServer();
            }

        } catch (SecurityException e) {
            throw new InstantiationException((new StringBuffer()).append("Authorization error for ").append(this.descriptor.getName()).append(": ").append(e.getMessage()).toString());
        } finally {
            threadState.contextContainer = previousContainer;
        }
    }

    /**
     * Creates the noun only once; later restarts keep the existing one.
     */
    private void initializeDMSNoun() {
        if (ApplicationServer.DMS_GATE && this.mdbNoun == null) {
            this.mdbNoun = this.createMDBNoun(this.container.application.getName(), this.ejbPackage.getName(), this.descriptor.getName());
        }

    }

    /**
     * Used only on the JMS path. On the resource adapter path the delivery phase event comes from
     * the endpoint factory (see getMsgDeliveryCountPhaseEvent), and the success and failure events
     * stay null.
     */
    private void initializeDMSMetrics() {
        if (ApplicationServer.DMS_GATE && this.mdbNoun != null) {
            this.m_msgDeliveryCountPhaseEvent = ApplicationServer.phaseEventFactory().create(this.mdbNoun, "messageDelivery", "Message delivery attempts");
            this.m_msgDeliveryCountPhaseEvent.deriveMetric(46);
            this.m_sucMsgDeliveryCountEvent = ApplicationServer.eventFactory().create(this.mdbNoun, "successfulMessageDeliveryCount", "number of successful message deliveries");
            this.m_failedDeliveryCountEvent = ApplicationServer.eventFactory().create(this.mdbNoun, "failedMessageDeliveryCount", "number of failed message deliveries");
        }

    }

    /**
     * On the resource adapter path this returns the endpoint factory's event, or null before
     * initializeJCAServer has created the factory.
     */
    public PhaseEventIntf getMsgDeliveryCountPhaseEvent() {
        if (this.descriptor.getResourceAdapter() != null) {
            return this.endpointFactory != null ? this.endpointFactory.getMsgDeliveryCountPhaseEvent() : null;
        } else {
            return this.m_msgDeliveryCountPhaseEvent;
        }
    }

    public EventIntf getSucMsgDeliveryCountEvent() {
        return this.m_sucMsgDeliveryCountEvent;
    }

    public EventIntf getFailedDeliveryCountEvent() {
        return this.m_failedDeliveryCountEvent;
    }

    /**
     * Resolves the destination, then the connection factory, in the application's JNDI context,
     * and maps every naming or cast failure to an InstantiationException that names the location
     * and the bean. A destination type that was not declared is inferred from the destination
     * object and written back into the descriptor, so a restart sees it as declared. Finally it
     * checks that factory and destination are both queue or both topic.
     */
    void lookupJMSResources() throws InstantiationException {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): lookup-1 destination location=").append(this.descriptor.getDestinationLocation()).toString());
        }

        try {
            // The lookup goes through the application's context, not the bean's environment
            // context; a bound object that is not a Destination reaches the ClassCastException
            // handler.
            this.destination = (Destination)this.container.getApplication().getContext().lookup(this.descriptor.getDestinationLocation());
        } catch (NameNotFoundException e) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): NameNotFoundException=").append(e.getMessage()).toString());
                e.printStackTrace();
            }

            throw new InstantiationException((new StringBuffer()).append("No javax.jms.Destination found at the specified destination-location (").append(this.descriptor.getDestinationLocation()).append(") for MessageDrivenBean ").append(this.descriptor.getName()).toString());
        } catch (NamingException e) {
            throw new InstantiationException((new StringBuffer()).append("Error looking up javax.jms.Destination at the specified destination-location (").append(this.descriptor.getDestinationLocation()).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(": ").append(e.getMessage()).toString());
        } catch (ClassCastException e) {
            throw new InstantiationException((new StringBuffer()).append("Namespace location javax.jms.Destination (").append(this.descriptor.getDestinationLocation()).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(" did not contain a javax.jms.Destination: ").append(e.getMessage()).toString());
        }

        String factoryLocation = this.descriptor.getConnectionFactoryLocation();
        if (factoryLocation == null) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): !factoryLocation; construct one").toString());
            }

            // The default location depends on the declared type. Any value other than exactly
            // "javax.jms.Queue", including an undeclared (null) type, asks for a
            // TopicConnectionFactory location. For example, a queue destination with no declared
            // type first gets a topic factory location, then has its type inferred as Queue below,
            // and fails the mismatch check unless that factory also implements
            // QueueConnectionFactory.
            factoryLocation = (new ApplicationResourceFinder(this.container.application)).getLocation((new StringBuffer()).append("MessageDrivenBean ").append(this.descriptor.getDisplayName()).toString(), "javax.jms.Queue".equals(this.descriptor.getDestinationType()) ? "javax.jms.QueueConnectionFactory" : "javax.jms.TopicConnectionFactory");
        }

        this.connectionFactoryLocation = factoryLocation;
        ConnectionFactory factory = null;

        try {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): factoryLocation=").append(factoryLocation).toString());
            }

            factory = (ConnectionFactory)this.container.getApplication().getContext().lookup(this.connectionFactoryLocation);
        } catch (NameNotFoundException e) {
            throw new InstantiationException((new StringBuffer()).append("No javax.jms.ConnectionFactory found at the specified connection-factory-location (").append(factoryLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).toString());
        } catch (NamingException e) {
            throw new InstantiationException((new StringBuffer()).append("Error looking up javax.jms.ConnectionFactory at the specified destination-location (").append(factoryLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(": ").append(e.getMessage()).toString());
        } catch (ClassCastException e) {
            throw new InstantiationException((new StringBuffer()).append("Namespace location javax.jms.ConnectionFactory (").append(factoryLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(" did not contain a javax.jms.ConnectionFactory: ").append(e.getMessage()).toString());
        }

        // The type is inferred after the factory location has already been chosen from the
        // possibly-null declared type.
        if (this.descriptor.getDestinationType() == null) {
            if (this.destination instanceof Topic) {
                this.descriptor.setDestinationType("javax.jms.Topic");
            } else {
                this.descriptor.setDestinationType("javax.jms.Queue");
            }
        }

        // These checks compare exact strings. A destination type matching neither string passes
        // with no factory check, while the topic test in initializeServerSessionPool ignores case.
        if (this.descriptor.getDestinationType().equals("javax.jms.Queue") && !(factory instanceof QueueConnectionFactory)) {
            throw new InstantiationException((new StringBuffer()).append("Destination and Connection mismatch for MessageDrivenBean ").append(this.descriptor.getName()).append(": they must either both be Topic or both be Queue").toString());
        } else if (this.descriptor.getDestinationType().equals("javax.jms.Topic") && !(factory instanceof TopicConnectionFactory)) {
            throw new InstantiationException((new StringBuffer()).append("Destination and Connection mismatch for MessageDrivenBean ").append(this.descriptor.getName()).append(": they must either both be Topic or both be Queue").toString());
        } else {
            this.connectionFactory = factory;
        }
    }

    public Destination getDestination() {
        return this.destination;
    }

    public ConnectionFactory getConnectionFactory() {
        return this.connectionFactory;
    }

    /**
     * Starts the JMS consumers: it sets in_memory_jms, checks topic settings, and launches
     * maxThreadInstances MessageDrivenConsumer threads on the server's connection thread pool. It
     * reads connectionFactory and destination, so lookupJMSResources must have succeeded first.
     */
    private void initializeServerSessionPool() throws InstantiationException {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): JMS info::").toString());
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("\n\t|  factoryLocation     =").append(this.connectionFactoryLocation).append("\n\t|  destinationLocation =").append(this.descriptor.getDestinationLocation()).append("\n\t|  factoryClassName    =").append(this.connectionFactory.getClass().getName()).append("\n\t|  destinationClassName=").append(this.destination.getClass().getName()).append("\n\t|  destinationType     =").append(this.descriptor.getDestinationType()).toString());
        }

        if (this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.DorbevelQueueConnectionFactory") || this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.DorbevelXAQueueConnectionFactory") || this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.DorbevelTopicConnectionFactory") || this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.DorbevelXATopicConnectionFactory") || this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.CMTConnectionFactory") || this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.DorbevelConnectionFactory") || this.connectionFactory.getClass().getName().equals("com.dorbevel.server.jms.DorbevelXAConnectionFactory")) {
            this.in_memory_jms = true;
        }

        // A topic always gets exactly one consumer; for example, a descriptor asking for 5
        // listener threads on a topic launches 1.
        if (this.descriptor.getDestinationType().equalsIgnoreCase("javax.jms.Topic")) {
            this.maxThreadInstances = 1;
            // A durable subscription needs a name, so durable without a subscription name fails
            // start.
            if (this.descriptor.isDurable() && this.descriptor.getSubscriptionName() == null) {
                throw new InstantiationException((new StringBuffer()).append("MessageDrivenBean '").append(this.descriptor.getName()).append("' has empty subscription name").toString());
            }
        }

        ApplicationServer appserver = ApplicationServer.getInstance();
        // The array is sized from maxThreadInstances after the topic override, and each slot is
        // filled just before its consumer is launched.
        this.listeners = new MessageDrivenConsumer[this.maxThreadInstances];

        for(int i = 0; i < this.maxThreadInstances; ++i) {
            MessageDrivenConsumer listener = new MessageDrivenConsumer(this);
            this.listeners[i] = listener;
            appserver.getConnectionThreadPool().launch(listener);
        }

    }

    /**
     * Called by a consumer when its thread begins; the count is guarded by this object's monitor.
     */
    public synchronized void notifyListenerStart() {
        ++this.listenerCount;
    }

    /**
     * When the last consumer stops while the home is still RUNNING, nobody asked for it, so the
     * home warns, runs stop() and then overwrites the resulting STOPPED with FAILED. In any other
     * state the last stop wakes the thread blocked in waitForListeners.
     */
    public synchronized void notifyListenerStop() {
        --this.listenerCount;
        if (this.listenerCount == 0) {
            if (this.state == StateManageableConstant.RUNNING) {
                EJBRuntimeMessages.warningAllConsumersFinished(this.descriptor);
                // stop() reaches waitForListeners, which returns at once because listenerCount is
                // already zero.
                this.stop();
                this.setState(StateManageableConstant.FAILED);
            } else {
                this.notify();
            }
        }

    }

    /**
     * Tells each consumer to finish first, then blocks until they have all called
     * notifyListenerStop or the call timeout passes.
     */
    private void stopListeners() {
        for(int i = 0; i < this.listeners.length; ++i) {
            this.listeners[i].setFinished();
        }

        this.waitForListeners();
    }

    /**
     * The whole wait is bounded by the descriptor's call timeout, measured from entry. An
     * interrupt ends it early with no warning, and a timeout of zero or less means no wait, only
     * the warning if consumers remain.
     */
    private synchronized void waitForListeners() {
        long waitStart = System.currentTimeMillis();
        long maxWait = this.descriptor.getCallTimeout();

        while(true) {
            if (this.listenerCount > 0) {
                // The remaining time is recomputed after every wake-up, so early wake-ups do not
                // extend the total. For example, with a 30000 ms timeout and a wake-up after 10000
                // ms with 2 consumers left, it waits at most 20000 ms more.
                long waitTime = maxWait - (System.currentTimeMillis() - waitStart);
                // The positive check also keeps wait(0) from being called, which would wait with
                // no limit.
                if (waitTime > 0L) {
                    try {
                        this.wait(waitTime);
                        continue;
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }

            // Reached on timeout or when the count is zero; only the timeout case logs.
            if (this.listenerCount > 0) {
                m_logger.warning("Timeout waiting for listener threads to finish");
            }

            return;
        }
    }

    /**
     * Resource adapter path: looks up the adapter wrapper, loads the bean's wrapper class, and,
     * when the wrapper is non-null, builds an activation spec and endpoint factory and activates
     * the endpoint. Every failure becomes an InstantiationException that reaches start and leaves
     * the home FAILED.
     */
    protected void initializeJCAServer() throws InstantiationException {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::initializeJCAServer(): begin").toString());
        }

        String raLocation = null;

        try {
            raLocation = this.descriptor.getResourceAdapter();
            this.ra = this.container.getApplication().lookupResourceAdapter(raLocation);
        } catch (NameNotFoundException e) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome(): NameNotFoundException=").append(e.getMessage()).toString());
                e.printStackTrace();
            }

            throw new InstantiationException((new StringBuffer()).append("No ResourceAdapterWrapper instance found at the specified resource-adapter (").append(raLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).toString());
        } catch (NamingException e) {
            throw new InstantiationException((new StringBuffer()).append("Error looking up ResourceAdapterWrapper at the specified resource-adapter (").append(raLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(": ").append(e.getMessage()).toString());
        } catch (ClassCastException e) {
            throw new InstantiationException((new StringBuffer()).append("Namespace location (").append(raLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(" did not contain a a Resource Adapter Wrapper instance: ").append(e.getMessage()).toString());
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("MessageDrivenHome::initializeJCAServer():  mdb = ").append(this.descriptor.getName()).append(" wrapper = ").append(this.descriptor.getWrapperClassName()).toString());
        }

        Class wrapperClass = null;

        try {
            // The wrapper class is loaded, and statically initialised, before activation, so a
            // missing class fails start before any endpoint is activated.
            wrapperClass = this.getWrapperClass();
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("MessageDrivenHome::initializeJCAServer(): Successfully load wrapper class = ").append(wrapperClass).toString());
            }
        } catch (InstantiationException e) {
            m_logger.log(Level.INFO, (new StringBuffer()).append("MessageDrivenHome::initializeJCAServer(): Failed to load wrapper class = ").append(this.descriptor.getWrapperClassName()).toString());
            throw e;
        }

        // With a null wrapper nothing is activated, yet jcaServerDestroyed is still cleared below;
        // destroy skips JCA teardown whenever ra is null.
        if (this.ra != null) {
            this.endpointName = (new StringBuffer()).append(this.descriptor.getName()).append("/").append(this.container.getApplication().getName()).toString();
            List configProperties = this.descriptor.getOracleActivationConfigs();
            // The activation spec is built from the messaging type together with the descriptor's
            // activation-config properties.
            this.aSpec = this.ra.getActivationSpec(this.descriptor.getMessagingType(), configProperties);
            this.endpointFactory = new MessageEndpointFactoryImpl(wrapperClass, this, this.mdbNoun, this.ra.getRmIdLocation(), this.endpointName);
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Activating endpoint = ").append(this.endpointName).append(" with ra = ").append(raLocation).toString());
                m_logger.log(Level.FINE, (new StringBuffer()).append("\t\tActivationSpec = ").append(this.aSpec).toString());
                m_logger.log(Level.FINE, (new StringBuffer()).append("\t\tMessageEndpointFactory = ").append(this.endpointFactory).toString());
            }

            try {
                // The same endpointName, spec and factory are kept in fields so that
                // destroyJCAServer can deactivate exactly this activation.
                this.ra.endpointActivation(this.endpointFactory, this.aSpec, this.endpointName, this.descriptor.getMessagingType());
            } catch (ResourceException e) {
                // The ResourceException is attached as the cause so that its stack trace survives
                // the wrapping.
                throw (InstantiationException)(new InstantiationException((new StringBuffer()).append("Resource exception(").append(raLocation).append(") for MessageDrivenBean ").append(this.descriptor.getName()).append(" during endpoint activation: ").append(e.getMessage()).toString())).initCause(e);
            }
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::initializeJCAServer(): end").toString());
        }

        // Cleared only after a successful activation, so a later destroy will deactivate the
        // endpoint.
        this.jcaServerDestroyed = false;
    }

    /**
     * Calls release on the endpoint factory. destroy does this before it stops listeners and waits
     * for handlers; the endpoint itself is deactivated later, in destroyJCAServer.
     */
    void markDestroyedJCAServer() {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::markDestroyedJCAServer(): begin").toString());
        }

        this.endpointFactory.release();
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::markDestroyedJCAServer(): end").toString());
        }

    }

    /**
     * Runs at most once per activation: it waits until no handler is active, then deactivates the
     * endpoint at the adapter.
     */
    void destroyJCAServer() {
        if (!this.jcaServerDestroyed) {
            // The flag is set before the wait, so a second caller arriving during the wait returns
            // at once.
            this.jcaServerDestroyed = true;
            this.waitUntilNoActiveHandler("destroyJCAServer()");
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::destroyJCAServer(): begin").toString());
            }

            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Deactivating endpoint = ").append(this.endpointName).toString());
                m_logger.log(Level.FINE, (new StringBuffer()).append("\t\tActivationSpec = ").append(this.aSpec).toString());
                m_logger.log(Level.FINE, (new StringBuffer()).append("\t\tEndpointFactory = ").append(this.endpointFactory).toString());
            }

            this.ra.endpointDeactivation(this.endpointFactory, this.aSpec, this.endpointName);
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::destroyJCAServer(): end").toString());
            }

        }
    }

    /**
     * Allocates from the descriptor's bean pool; destroy shuts that pool down and sets it to null.
     */
    public MessageDrivenContextImpl getContextInstance() {
        return (MessageDrivenContextImpl)this.descriptor.getBeanPool().allocateContext();
    }

    /**
     * A null context, which beforeInvocation can leave in the artifact, is ignored. Otherwise the
     * context's discard flag, which afterInvocation sets on a system exception, is passed to the
     * pool.
     */
    public void releaseContextInstance(MessageDrivenContextImpl context) {
        if (context != null) {
            this.descriptor.getBeanPool().releaseContext(context, context.isToBeDiscarded());
        }

    }

    /**
     * Teardown in a fixed order: mark destroyed so that new deliveries are refused, release the
     * endpoint factory, stop consumers and wait for them, wait for active handlers, shut down and
     * clear the bean pool, then deactivate the endpoint. Once destroyed is true, later calls do
     * nothing.
     */
    protected void destroy() {
        if (!this.destroyed) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::destroy(): begin").toString());
            }

            // The flag is written under the bean pool's monitor, so code that synchronises on the
            // pool sees the change.
            synchronized(this.descriptor.getBeanPool()) {
                this.destroyed = true;
            }

            if (this.ra != null && this.endpointFactory != null) {
                this.markDestroyedJCAServer();
            }

            if (this.listeners != null) {
                this.stopListeners();
            }

            // Runs after the consumers have stopped, so no handler still holds a bean when the
            // pool is shut down.
            this.waitUntilNoActiveHandler("destroy()");
            this.descriptor.getBeanPool().shutdown();
            this.descriptor.setBeanPool(null);
            if (this.ra != null && this.endpointFactory != null) {
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::destroy(): JCA").toString());
                }

                // Deactivation comes last, after the pool is gone; destroyJCAServer waits for
                // handlers once more before calling the adapter.
                this.destroyJCAServer();
            }

            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::destroy(): end").toString());
            }

        }
    }

    public EJBContainer getContainer() {
        return this.container;
    }

    public Application getApplication() {
        return this.container.application;
    }

    public ClassLoader getClassLoader() {
        return this.container.getBeansClassLoader();
    }

    /**
     * Loads and initialises the wrapper class through the deployment's wrapper class loader. Both
     * a failure to obtain that loader and a missing class are reported with the wrapper name and
     * the MDB name.
     */
    protected Class getWrapperClass() throws InstantiationException {
        try {
            return Class.forName(this.descriptor.getWrapperClassName(), true, this.getWrapperClassLoader());
        } catch (InstantiationException e) {
            throw new InstantiationException((new StringBuffer()).append("Unable to instantiate class loader for ").append(this.descriptor.getWrapperClassName()).append(" , MDB = ").append(this.descriptor.getName()).toString());
        } catch (ClassNotFoundException e) {
            throw new InstantiationException((new StringBuffer()).append("Unable to load class ").append(this.descriptor.getWrapperClassName()).append(" , MDB = ").append(this.descriptor.getName()).toString());
        }
    }

    private ClassLoader getWrapperClassLoader() throws InstantiationException {
        return this.ejbPackage.getDeployment().getWrapperClassLoader();
    }

    /**
     * Builds the bean's JNDI environment on first use and then returns the same context. Mail
     * sessions are added only when the application and its config exist, and persistence-unit
     * references are bound into the new context before it is returned.
     */
    public Context getEnvironmentContext() throws NamingException {
        try {
            if (this.environmentContext == null) {
                List mailSessions = null;
                if (this.container.getApplication() != null && this.container.getApplication().getConfig() != null) {
                    mailSessions = this.container.getApplication().getConfig().getAllMailSessions();
                }

                this.environmentContext = J2EEContext.create(this.descriptor, new ApplicationResourceFinder(this.container.application), this.container.application.getContext(), mailSessions);
                this.getEJBPackage().getDeployment().bindPersistenceUnitReferences(this.descriptor, (J2EEContext)this.environmentContext);
            }

            return this.environmentContext;
        } catch (InstantiationException e) {
            // An InstantiationException while building the context is reported as a
            // NamingException with the bean name and the original message.
            throw new NamingException((new StringBuffer()).append("Error instantation environment context for MessageDrivenBean ").append(this.descriptor.getName()).append(": ").append(e.getMessage()).toString());
        }
    }

    public Context getAssemblyContext() {
        return this.descriptor.getPackage().getContext();
    }

    public EJBPackage getEJBPackage() {
        return this.ejbPackage;
    }

    public MessageDrivenBeanDescriptor getMessageDrivenBeanDescriptor() {
        return this.descriptor;
    }

    /**
     * Only meaningful on the JMS path (see startTX).
     */
    public boolean startsTransaction() {
        return this.startTX;
    }

    /**
     * Asks the package for the method's transaction type under this bean's name. Any exception
     * during the lookup is treated as "not TX_REQUIRED", so the delivery runs without a
     * container-started transaction.
     */
    boolean hasStartTX(Method method) {
        boolean checkStartTX = false;

        try {
            checkStartTX = this.descriptor.getPackage().getTransactionType(this.descriptor.getName(), method, false, false) == ApplicationServerTransaction.TX_REQUIRED;
        } catch (Exception e) {
        }

        return checkStartTX;
    }

    /**
     * First callback for each resource adapter delivery. It blocks while the application is
     * STARTING, installs this home as the context container (saving the old one in the artifact),
     * and settles the transaction: an existing transaction is kept or suspended, or a new one is
     * begun. Errors are logged, not thrown, so the artifact is always returned and afterDelivery
     * can undo the container switch.
     */
    public MessageInflowArtifact beforeDelivery(Method method, XAResource xaResource) {
        this.waitForApplicationStartup();
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeDelivery: begin").toString());
        }

        MessageInflowArtifactImpl contextArtifact = new MessageInflowArtifactImpl();
        ThreadState threadState = ThreadState.getCurrentState();
        contextArtifact.contextContainer = threadState.contextContainer;
        threadState.contextContainer = this;

        try {
            // After destroy this throws internally; the catch below does not log it to the
            // application because destroyed is true, so the delivery continues with no transaction
            // work done.
            if (this.destroyed) {
                throw new Exception("MDB container is already destroyed");
            }

            // A transaction already on the thread came from the adapter, so it is marked imported
            // and afterDelivery will not commit or roll it back itself.
            if (this.transactionManager.getTransaction() != null) {
                contextArtifact.setTxnImported(true);
                // If the method is not TX_REQUIRED, the imported transaction is suspended so that
                // the bean runs outside it, and afterDelivery resumes it.
                if (!this.hasStartTX(method)) {
                    contextArtifact.suspend(this.transactionManager);
                }
            } else if (this.hasStartTX(method)) {
                this.transactionManager.setTransactionTimeout(this.descriptor.getTransactionTimeout());
                this.transactionManager.begin();
                if (xaResource != null) {
                    // The adapter's XAResource, when supplied, is enlisted so that its work joins
                    // the container-started transaction.
                    this.transactionManager.getTransaction().enlistResource(xaResource);
                }
            }
        } catch (NotSupportedException e) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeDelivery: exc ").toString());
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeDelivery: exc ").toString());
                e.printStackTrace();
            }

            if (!this.destroyed) {
                this.container.getApplication().log("Error in MessageDrivenHome:: beforeDelivery:", e);
            }
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeDelivery: end").toString());
        }

        return contextArtifact;
    }

    /**
     * Called after the bean method. On a system exception it marks the bean context for discard,
     * marks the current transaction rollback-only when the method is TX_REQUIRED or the bean
     * manages its own transactions, and then throws the exception as an EJBException. A null
     * exception does nothing.
     */
    public void afterInvocation(MessageInflowArtifact savedArtifact, Method method, Throwable systemException) {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterInvocation: begin").toString());
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterInvocation: deliveryMethod = ").append(method).toString());
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterInvocation: systemException = ").append(systemException).toString());
        }

        EJBException ejbException = null;
        if (systemException != null) {
            MessageInflowArtifactImpl contextArtifact = (MessageInflowArtifactImpl)savedArtifact;
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterInvocation: Exception in ").append(this.descriptor.getName()).append(" MessageDrivenBean ").append(systemException).toString());
            }

            // The discard flag reaches the pool when afterDelivery releases the context, so this
            // instance is handed to the pool marked for discard.
            contextArtifact.getMessageDrivenContext().setToBeDiscarded(true);
            if (this.hasStartTX(method) || this.descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_BEAN) {
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterInvocation: mark transaction for rollback").toString());
                }

                Transaction tx = null;

                try {
                    tx = this.transactionManager.getTransaction();
                } catch (SystemException e) {
                    m_logger.log(Level.WARNING, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::run: SystemException while getting transaction ").append(e).toString());
                }

                // Rollback-only is requested only when some transaction is on the thread; a
                // failure to read it is logged and skips the marking.
                if (tx != null) {
                    EJBTransactionManager.getInstance().setContainerRollbackOnly();
                }
            }

            // An EJBException is rethrown as it is; any other Throwable is wrapped first so the
            // caller always receives an EJBException.
            if (systemException instanceof EJBException) {
                ejbException = (EJBException)systemException;
            } else {
                ejbException = EJBUtils.createEJBException(new Exception(systemException));
            }
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterInvocation: end").toString());
        }

        if (ejbException != null) {
            throw ejbException;
        }
    }

    /**
     * Last callback for a delivery. A suspended imported transaction is resumed; a transaction
     * this home began is rolled back if its status is STATUS_ROLLEDBACK and committed otherwise;
     * an imported transaction that was not suspended is left alone. The finally block always
     * releases the bean context and restores the previous context container.
     */
    public void afterDelivery(MessageInflowArtifact msgInflowArtifact) {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterDelivery: begin").toString());
        }

        MessageInflowArtifactImpl contextArtifact = (MessageInflowArtifactImpl)msgInflowArtifact;
        ThreadState threadState = ThreadState.getCurrentState();
        boolean releaseBean_flag = false;
        this.container.getApplication().getServer();

        try {
            ApplicationServerTransaction tx = (ApplicationServerTransaction)this.transactionManager.getTransaction();
            if (contextArtifact.isStatusSuspended()) {
                contextArtifact.resume(this.transactionManager);
            } else if (tx != null && !contextArtifact.isTxnImported()) {
                // Every status other than STATUS_ROLLEDBACK takes the commit path.
                if (tx.getStatus() == Status.STATUS_ROLLEDBACK) {
                    if (m_logger.isLoggable(Level.FINE)) {
                        m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterDelivery: rollback txn=").append(tx).toString());
                    }

                    try {
                        this.transactionManager.rollback();
                    } catch (Throwable t) {
                        if (m_logger.isLoggable(Level.FINE)) {
                            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterDelivery: exc=").append(t.getMessage()).toString());
                        }
                    }
                } else {
                    // A transaction marked rollback-only also takes this path; under JTA, commit
                    // then rolls it back and throws RollbackException, which the catch below logs
                    // only at FINE.
                    this.transactionManager.commit();
                }
            }
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterDelivery: exc ").toString());
                e.printStackTrace();
            }
        } finally {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::afterDelivery: finally-2 Releasing bean instance").toString());
            }

            // This runs even when commit or resume throws, so the bean instance always goes back
            // to the pool and the thread's container is restored.
            this.releaseContextInstance(contextArtifact.getMessageDrivenContext());
            threadState.contextContainer = contextArtifact.contextContainer;
        }

    }

    /**
     * Called before each bean method to obtain a bean context. When the application is not
     * RUNNING, checkRunningState throws IllegalStateException before anything else. Otherwise any
     * failure, including a destroyed home, is logged and the artifact gets a null context.
     */
    public void beforeInvocation(MessageInflowArtifact savedArtifact) {
        this.checkRunningState();
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeInvocation: begin").toString());
        }

        MessageDrivenContextImpl mdContext = null;
        ThreadState.getCurrentState();

        try {
            if (this.destroyed) {
                throw new JMSException("MDB container is already destroyed");
            }

            mdContext = this.getContextInstance();
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeInvocation: exc ").toString());
                e.printStackTrace();
            }

            if (!this.destroyed) {
                this.container.getApplication().log("Error in MessageDrivenHome:: beforeInvocation: ", e);
            }

            if (mdContext != null) {
                mdContext.setToBeDiscarded(true);
                this.releaseContextInstance(mdContext);
            }
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::beforeInvocation: end").toString());
        }

        // Always stores the result, possibly null; releaseContextInstance later ignores a null
        // context.
        savedArtifact.setMessageDrivenContext(mdContext);
    }

    /**
     * Delegates to hasStartTX, so a failed transaction-type lookup reports "not transacted".
     */
    public boolean isDeliveryTransacted(Method method) {
        return this.hasStartTX(method);
    }

    /**
     * Builds the DMS noun path application -> "EJBs" -> package -> bean; the metric events are
     * created under the bean noun.
     */
    private NounIntf createMDBNoun(String appName, String ejbJarName, String ejbName) {
        NounIntf earNoun = Application.getApplicationNoun(appName);
        NounIntf ejbNoun = ApplicationServer.nounFactory().create(earNoun, "EJBs", "oc4j_ejb");
        NounIntf ejbPkgNoun = ApplicationServer.nounFactory().create(ejbNoun, ejbJarName, "oc4j_ejb_pkg");
        return ApplicationServer.nounFactory().create(ejbPkgNoun, ejbName, "oc4j_ejb_messagedriven_bean");
    }

    /**
     * Returns 0 when DMS is off or the phase event is missing; messageDeliveryEnded ignores the
     * token in those same cases.
     */
    public long messageDeliveryStarted() {
        return ApplicationServer.DMS_GATE && this.m_msgDeliveryCountPhaseEvent != null ? this.m_msgDeliveryCountPhaseEvent.start() : 0L;
    }

    public void messageDeliveryEnded(long token) {
        if (ApplicationServer.DMS_GATE && this.m_msgDeliveryCountPhaseEvent != null) {
            this.m_msgDeliveryCountPhaseEvent.stop(token);
        }

    }

    /**
     * No-op on the resource adapter path, where this event is never created.
     */
    public void updateSuccessfulDMSCount() {
        if (ApplicationServer.DMS_GATE && this.m_sucMsgDeliveryCountEvent != null) {
            this.m_sucMsgDeliveryCountEvent.occurred();
        }

    }

    public void updateFailureDMSCount() {
        if (ApplicationServer.DMS_GATE && this.m_failedDeliveryCountEvent != null) {
            this.m_failedDeliveryCountEvent.occurred();
        }

    }

    /**
     * Builds and initialises a new MethodState on each call, with no caching, under the
     * descriptor's monitor, the same lock getOnMessageMethodState uses.
     */
    public MethodState getMethodState(Method method) {
        MethodState methodState;
        synchronized(this.descriptor) {
            methodState = (new MethodState(MethodState.ON_MESSAGE, this.descriptor, method)).initialize();
        }

        return methodState;
    }

    /**
     * Checked once without the lock and again under the descriptor's monitor, so concurrent first
     * callers build the state only once.
     */
    protected MethodState getOnMessageMethodState() {
        if (this.onMessageMethodState == null) {
            synchronized(this.descriptor) {
                if (this.onMessageMethodState == null) {
                    // getMethods covers public methods, including inherited ones, in no guaranteed
                    // order; the first match wins.
                    Method[] methods = this.descriptor.getEJBClass().getMethods();
                    Method onMessageMethod = null;

                    int i;
                    for(i = 0; i < methods.length; ++i) {
                        // Matches onMessage with one parameter whose type is javax.jms.Message or
                        // a subtype: onMessage(TextMessage) matches, onMessage(Object) does not.
                        if (methods[i].getName().equals("onMessage") && methods[i].getParameterTypes().length == 1 && (jmsMessageClass == null ? (jmsMessageClass = classForName("javax.jms.Message")) : jmsMessageClass).isAssignableFrom(methods[i].getParameterTypes()[0])) {
                            onMessageMethod = methods[i];
                            break;
                        }
                    }

                    // No match raises an EJBException, which fails start on the JMS path.
                    if (onMessageMethod == null) {
                        throw EJBUtils.createEJBException((new StringBuffer()).append("message-driven bean '").append(this.descriptor.getName()).append("' that is not configured with JCA resource adapter must implements the onMessage method of the javax.jms.MessageListener interface").toString());
                    }

                    try {
                        this.onMessageMethodState = (new MethodState(MethodState.ON_MESSAGE, this.descriptor, onMessageMethod)).initialize();
                    } catch (Exception e) {
                        throw EJBUtils.createEJBException(e);
                    }
                }
            }
        }

        return this.onMessageMethodState;
    }

    /**
     * Polls the application state once a second and returns as soon as it is no longer STARTING;
     * an interrupt ends the wait early.
     */
    void waitForApplicationStartup() {
        while(this.getApplication().getstate() == Application.STARTING) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome:: waitForApplicationStartup(), sleep interrupted; exc=").append(e.getMessage()).toString());
                }
                break;
            }
        }

    }

    /**
     * Throws IllegalStateException naming the application's state when the application is not
     * RUNNING.
     */
    void checkRunningState() {
        if (this.getState() != StateManageableConstant.RUNNING || this.getApplication().getstate() != Application.RUNNING) {
            if (this.getApplication().getstate() != Application.RUNNING) {
                throw new IllegalStateException((new StringBuffer()).append("MessageDrivenHome:: application state=").append(this.getApplication().getstate()).append(" - Application: '").append(this.getApplication().getName()).append("' is not in RUNNING state.").toString());
            }
        }
    }

    /**
     * Waits with no time limit until incrementActiveHandlers brings the count to zero and calls
     * notify; an interrupt ends the wait early.
     */
    private synchronized void waitUntilNoActiveHandler(String callerMethodName) {
        while(this.activeHandlers > 0) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, (new StringBuffer()).append("Thr[").append(ThreadState.getCurrentState().toString()).append("]-").append("MessageDrivenHome::").append(callerMethodName).append(" : sleep interrupted; exc=").append(e.getMessage()).toString());
                }
                break;
            }
        }

    }

    /**
     * The argument may be negative; notify runs only when the count lands exactly on zero, so
     * invokeTimer's +1 followed by -1 wakes a waiting destroy.
     */
    public synchronized void incrementActiveHandlers(int num) {
        this.activeHandlers += num;
        if (this.activeHandlers == 0) {
            this.notify();
        }

    }

    /**
     * Records the current time as the bean's start time in DMS, and only when a noun exists.
     */
    private void initializeDMSStartTime() {
        if (ApplicationServer.DMS_GATE && this.mdbNoun != null) {
            this.m_startTimeStateEvent = ApplicationServer.stateFactory().create(this.mdbNoun, "startTime", (byte)2, "msecs", "The MDB available time for service");
            this.m_startTimeStateEvent.update(System.currentTimeMillis());
        }

    }

    /**
     * Runs the bean's timeout method for a timer. The home counts as an active handler for the
     * whole call, so destroy waits for it. Nested finally blocks release the bean context, restore
     * the context container and decrement the handler count, each even when the timeout method
     * throws.
     */
    public void invokeTimer(Timer timer) throws Exception {
        this.checkRunningState();

        try {
            // Incremented before any other work, so waitUntilNoActiveHandler covers the whole
            // call.
            this.incrementActiveHandlers(1);
            ThreadState threadState = ThreadState.getCurrentState();
            ContextContainer oldContainer = threadState.contextContainer;

            try {
                threadState.contextContainer = this;
                MessageDrivenContextImpl context = this.getContextInstance();

                try {
                    // The descriptor's timeout MethodState runs on the allocated bean with the
                    // timer as the only argument.
                    new InvocationContextImpl(this.descriptor.getTimeoutMethodState(), context.getBean(), context, new Object[]{timer}, threadState, null, null).proceed();
                } finally {
                    this.releaseContextInstance(context);
                }
            } finally {
                threadState.contextContainer = oldContainer;
            }

        } finally {
            this.incrementActiveHandlers(-1);
        }
    }

    // Loads a class by name, turning a missing class into NoClassDefFoundError.
    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // The ClassNotFoundException is attached as the cause of the error.
                throw (new NoClassDefFoundError()).initCause(e);
            }
        } catch (Throwable t) {
            // Whatever is thrown passes through rethrow and leaves without further wrapping.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throwable leaves unchanged whatever its type, and the
        // declared RuntimeException return type lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
