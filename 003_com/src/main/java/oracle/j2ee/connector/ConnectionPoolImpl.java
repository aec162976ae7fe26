/*
 * Manages a pool of JCA ManagedConnection objects: it hands out connections through a replaceable
 * pooling scheme, takes them back on close, and prunes idle or invalid free connections. Pool
 * state lives in an in-use set and a FreePool. The FreePool keeps a candidate set for matching and
 * a list ordered by return time for oldest-first removal, and m_poolLock guards both views. init
 * must run first: it applies properties, picks the scheme (whose constructor creates the shared
 * set and free pool), sets up DMS metrics and pre-creates the initial capacity.
 * getManagedConnection and connectionClosed delegate to the current scheme, while run and
 * piggyback checks remove timed-out and factory-reported invalid free connections.
 */
package oracle.j2ee.connector;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ThreadState;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ApplicationServerInternalException;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ResourceAllocationException;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.connector.logging.JCACommonMessages;
import oracle.j2ee.connector.logging.JCATraceLogger;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolMetricCallBackIf;

public class ConnectionPoolImpl implements ConnectionPool, JCAConnectionPoolMetricCallBackIf {
	
	/**
	 * Zero turns inactivity pruning off, because FreePool.timeout returns false at once when
	 * m_inactivityTimeout is 0.
	 */
	public static int DEFAULT_INACTIVITY_TIMEOUT = 0;
	/**
	 * With 0, a fixed_wait request that finds the pool full fails on the first loop pass.
	 * waitEndTime stays 0, no wait happens, and the current time is already past it.
	 */
	public static int DEFAULT_WAIT_TIMEOUT = 0;
	/**
	 * Integer.MAX_VALUE acts as no practical cap on open connections.
	 */
	public static int DEFAULT_MAX_CONNECTIONS = Integer.MAX_VALUE;
	public static int DEFAULT_MIN_CONNECTIONS = 0;
	
    /**
     * Cached class handle, filled on first use by the logger initializer below.
     */
    private static Class applicationConnectionManagerClass;

	/**
	 * loadClass throws NoClassDefFoundError if the named class cannot be found, so that case makes
	 * class initialization fail.
	 */
	private static Logger m_logger  = JCATraceLogger.getLogger(applicationConnectionManagerClass != null? applicationConnectionManagerClass : (applicationConnectionManagerClass = loadClass("com.dorbevel.server.connector.ApplicationConnectionManager")));

	/**
	 * Factory used to pre-create the initial capacity and to refill to the minimum after
	 * purgeCandidateSet; it is also registered for invalid-connection checks.
	 */
	private ConnectionPoolConnFactory m_preCreateCf;
    // Need a pre create to pre initialize the pool
    private ConnectionPoolConnFactoryContext m_preCreateCfContext;

	/**
	 * Factories asked for invalid free connections; being a HashSet, registering the same factory
	 * twice keeps one entry.
	 */
	private Set m_connFactories = new HashSet();

    private PrintWriter m_logWriter;

	private String m_poolName;

	/**
	 * setScheme accepts only these exact lowercase strings.
	 */
	private static List c_schemes;
    static {
        c_schemes = new ArrayList(4);
        c_schemes.add("dynamic");
        c_schemes.add("fixed");
        c_schemes.add("fixed_wait");
        c_schemes.add("none");
    }
	/**
	 * Accepted inactivity-timeout-check values: "periodic" and "all" enable pruning in run,
	 * "piggyback" and "all" enable it in getManagedConnection.
	 */
	private static List c_timeoutChecks;
    static {
        c_timeoutChecks = new ArrayList(4);
        c_timeoutChecks.add("never");
        c_timeoutChecks.add("periodic");
        c_timeoutChecks.add("piggyback");
        c_timeoutChecks.add("all");
    }
	
	// Start configurable parameters
	private PoolingScheme m_scheme = null;
	private int m_minConnections = DEFAULT_MIN_CONNECTIONS;
	private int m_maxConnections = DEFAULT_MAX_CONNECTIONS;
    private int m_waitTimeout = DEFAULT_WAIT_TIMEOUT;
	private int m_inactivityTimeout = DEFAULT_INACTIVITY_TIMEOUT;	
	private int m_initialCapacity = 0;	
	private String m_inactivityTimeoutCheck = "never";
    // End configurable parameters
	
	private Set m_inUseSet;
	/**
	 * Stays null until the first PoolingScheme constructor creates it; later schemes reuse it.
	 */
	private FreePool m_freePool;
    /**
     * Time of the last periodic pass, compared by shouldCheckForExpirations to decide whether run
     * also asks the factories for invalid connections.
     */
    private long m_lastInactivePruneTime = System.currentTimeMillis();

	// DMS Metrics
	private NounIntf m_noun;
	private EventIntf m_closeCountEvent;
	private EventIntf m_createCountEvent;
	private StateIntf m_freePoolSizeState;
	private StateIntf m_poolSizeState;
	private PhaseEventIntf m_waitingThreadCountEvent;
	private EventIntf m_expiredCountEvent;
	private EventIntf m_invalidCountEvent;
	private EventIntf m_requestTimeoutCountEvent;
	private EventIntf m_errorCountEvent;
	// DMS Metrics for JMX
	private PhaseEventIntf m_waitTimeEvent;
	private PhaseEventIntf m_useTimeEvent;
	private StateIntf m_minPoolSizeState;
	private StateIntf m_maxPoolSizeState;
	private StateIntf m_schemeState;
	private StateIntf m_waitTimeoutState;
	private StateIntf m_inactivityTimeoutState;
	private StateIntf m_inactivityTimeoutCheckState;
	private StateIntf m_initialCapacityState;
	// End DMS Metrics
	
	private Object[] m_poolLock = new Object[0];
	/**
	 * Lets only one invalid-connection removal pass run at a time, separately from the shorter
	 * m_poolLock sections taken per factory.
	 */
	private Object[] m_removeInvalidConnectionsLock = new Object[0];
	
	/**
	 * Records the log writer, name and pre-create factory, then takes one of two paths. A null
	 * prop selects the none scheme with no pre-creation. Otherwise the properties are applied,
	 * metrics are created and m_initialCapacity connections are pre-created. initDMS runs after
	 * initProperties, so the configuration states start out with the configured values.
	 */
	public void init(ConnectionPoolConnFactory preCreateCf, ConnectionPoolConnFactoryContext preCreateCfContext, 
        Properties prop, boolean reAuthSupported, PrintWriter logWriter, String poolName, NounIntf parentNoun) 
        throws ApplicationServerInternalException {
		
		m_logWriter = logWriter;
		m_poolName = poolName;
		m_preCreateCf = preCreateCf;
        m_preCreateCfContext = preCreateCfContext;

		// A null pre-create factory is not registered, and createConnections later returns without
		// creating anything.
		if (m_preCreateCf != null)
			m_connFactories.add(m_preCreateCf);
		
		// Without properties the pool never pools; the none scheme constructor also creates the
		// free pool and in-use set.
		if (prop == null) {
			m_scheme = new NonePoolingScheme();
			initDMS(parentNoun);
		} else {
			initProperties(prop);
			initDMS(parentNoun);
			createConnections(m_initialCapacity, m_preCreateCf, m_preCreateCfContext);
		}
	}
	
	public void registerConnectionFactory(ConnectionPoolConnFactory factory) {
		m_connFactories.add(factory);
	}	
	public boolean unregisterConnectionFactory(ConnectionPoolConnFactory factory) {
		return m_connFactories.remove(factory);
	}
	
	/**
	 * Order matters. Min is checked against the default max, then max against that min, then
	 * initial capacity against the configured max. For example min=5 and max=3 passes the first
	 * setter, but setMaxConnections throws because 3 < 5. Setter exceptions propagate out of init.
	 */
	private void initProperties(Properties prop) throws ApplicationServerInternalException {
		setMinConnections(getIntPropertyValue(prop, "minConnections", 0, false));
		setMaxConnections(getIntPropertyValue(prop, "maxConnections", Integer.MAX_VALUE, false));
		setInitialCapacity(getIntPropertyValue(prop, "initial-capacity", 0, false));
		setWaitTimeout(getIntPropertyValue(prop, "waitTimeout", 0, false));
		setInactivityTimeout(getIntPropertyValue(prop, "inactivity-timeout", 0, false));
        
        // An empty or missing check value defaults to periodic only when a timeout is set;
        // setInactivityTimeout may already have switched it from "never" to "periodic".
        String temp = prop.getProperty("inactivity-timeout-check");

        if (temp == null || temp.trim().length() == 0) {
            if (m_inactivityTimeout != 0) {
                JCACommonMessages.infoMessage("Missing \"inactivity-timeout-check\" value. Default value \"periodic\" is assumed.");
                m_inactivityTimeoutCheck = "periodic";
            }
	} else {
            setInactivityTimeoutCheck(temp);
        }
        
		// An unknown scheme name makes setScheme throw, which aborts init.
		temp = prop.getProperty("scheme");

        if (temp == null || temp.trim().length() == 0) {
            // default to dynamic scheme if scheme is not specified
            temp = "dynamic";
            JCACommonMessages.infoMessage("value for \"scheme\" property is not specified \"dynamic\" scheme is assumed.");
		}
        setScheme(temp);
	}

	/**
	 * Returns the default when the property is absent or is not an integer; the parse failure is
	 * turned into an info message. For example waitTimeout="abc" yields 0. Range checks are left
	 * to the setters that receive the value.
	 */
	private int getIntPropertyValue(Properties prop, String propertyName, int defaultValue, boolean exceptionForNegNums) 
    {
        int propertyValue = defaultValue;
		String temp = prop.getProperty(propertyName);
        
		if (temp != null) 
        {
            try 
            {
                propertyValue = parseIntValue(propertyName, temp, exceptionForNegNums);
            } 
            catch (ApplicationServerInternalException e) 
            {
                propertyValue = defaultValue;
                JCACommonMessages.infoMessage(e.getMessage() + "Default value " + defaultValue + " is used");
            }
        }
    
        return propertyValue;
    }

	/**
	 * Throws for text Integer.parseInt rejects, and for negative numbers only when
	 * exceptionForNegNums is true.
	 */
	private int parseIntValue(String propertyName, String propertyValue, boolean exceptionForNegNums) throws ApplicationServerInternalException 
    {
        int intValue = 0;
        boolean gotException = false;
        
		try 
        {
			intValue = Integer.parseInt(propertyValue);
		}
        catch (NumberFormatException e) 
        {
            gotException = true;
		}
        
        if (gotException || (exceptionForNegNums && intValue < 0))
        {
			throw new ApplicationServerInternalException("value for \"" + propertyName + "\" property: '" + propertyValue + "' is not a valid integer.");
        }

        return intValue;
	}
	
	/**
	 * The create count is bumped only after the factory returns, so a thrown ResourceException
	 * leaves the metric unchanged.
	 */
	private ManagedConnection createManagedConnectionFromFactory(ConnectionPoolConnFactory factory, ConnectionPoolConnFactoryContext context) 
        throws ResourceException {

		    ManagedConnection mc = factory.createManagedConnection(context);

		if (ApplicationServer.DMS_GATE&& m_createCountEvent != null) {
			m_createCountEvent.occurred();
		}
		
		return mc;
	}
	
	/**
	 * The close count is bumped before the destroy attempt, so it also counts failed destroys and
	 * calls with a null factory. Destroy errors are logged, not thrown, so callers looping over
	 * connections keep going.
	 */
	private void destroyManagedConnection(ConnectionPoolConnFactory factory, ManagedConnection mc) {
        
		if (ApplicationServer.DMS_GATE && m_closeCountEvent != null) {
			m_closeCountEvent.occurred();
		}

        try {
		    if (factory != null) {
    			factory.destroyManagedConnection(mc);	
            }
        } catch (ResourceException e) {
            logResourceException(e, "Error while trying to destroy a connection");
        }
	}

    /**
     * Pre-creates the configured initial capacity using a caller-supplied factory and context,
     * under the same rules as createConnections.
     */
    public void createInitialCapacity(ConnectionPoolConnFactory connectionFactory, 
        ConnectionPoolConnFactoryContext connectionFactoryContext) {

        createConnections(m_initialCapacity, connectionFactory, connectionFactoryContext);
    }

    /**
     * Adds newly created connections to the free pool. It returns early for a non-positive count,
     * a max of zero, or a null factory or context. A positive max caps the request, so asking for
     * 10 with max 4 creates 4.
     */
    private void createConnections(int numConnections, ConnectionPoolConnFactory connectionFactory,
        ConnectionPoolConnFactoryContext connectionFactoryContext)
    {
        if (m_logger.isLoggable(Level.FINEST))
        {
            m_logger.finest("Thr[" + ThreadState.getCurrentState().toString() + "]-" + "ConnectionPoolImpl:createConnections() " + 
                "numConnections = " + numConnections);
    	}

	if (numConnections <= 0)
	    return;

        // A max connections value of zero allows no pooled connections, so nothing is pre-created
        if (m_maxConnections == 0)
            return;

        if (connectionFactory == null || connectionFactoryContext == null)
            return;

        if (numConnections > m_maxConnections && m_maxConnections > 0)
            numConnections = m_maxConnections;

        // Each failed creation is logged and the loop continues, so fewer than numConnections may
        // end up in the pool.
        for (int i = 0; i < numConnections; i++) {
            try {
		    ManagedConnection mc = createManagedConnectionFromFactory(connectionFactory, connectionFactoryContext);
		    m_freePool.add(connectionFactory, mc);
            } catch (ResourceException e) {
                logResourceException(e, "Unable to precreate a connection. " + 
                    "Please note that OC4J is unable to precreate connections that requires JNDI lookup" + 
                    " in the process. ");
            }
        }
        // Size metrics are refreshed once, after all creations.
        updatePoolSizeDMSMetrics();
    }

	// This is needed for the JMX callback interfaces
	public void setProperty(String propertyName, String newValue) throws ApplicationServerInternalException {
        throw new ApplicationServerInternalException("setProperty is not supported. Use the proper setter method instead.");
	}
	
	public PhaseEventIntf getWaitTimeEvent() {
		return m_waitTimeEvent;
	}
	
	public PhaseEventIntf getUseTimeEvent() {
		return m_useTimeEvent;
	}
	
	
	/**
	 * Validates the name, returns early if the current scheme already has it (case-insensitive),
	 * then swaps schemes under m_poolLock. The new scheme is built before the old one is told:
	 * dynamic trims free connections to max, fixed_wait wakes its waiters so they retry on the new
	 * scheme, and the others do nothing. The none constructor clears the free pool, destroying its
	 * connections.
	 */
	public void setScheme(String newValue) throws ApplicationServerInternalException {
        if (newValue == null || 
            (newValue != null && !c_schemes.contains(newValue))) {
			throw new ApplicationServerInternalException("Inavlid scheme name \"" + newValue + "\".");
        }
		
        // Is the scheme already correct
        if (m_scheme != null && newValue.equalsIgnoreCase(m_scheme.getName()))
            return;

        // Holding m_poolLock is required here because FixedWaitPoolingScheme.switchScheme calls
        // notifyAll on it.
        synchronized (m_poolLock)
		{
            PoolingScheme oldScheme = m_scheme;

			if(newValue.equalsIgnoreCase("fixed_wait")) m_scheme = new FixedWaitPoolingScheme();
			else if(newValue.equalsIgnoreCase("fixed")) m_scheme = new FixedPoolingScheme();
			else if(newValue.equalsIgnoreCase("dynamic")) m_scheme = new DynamicPoolingScheme();
			else if(newValue.equalsIgnoreCase("none")) m_scheme = new NonePoolingScheme();

            if (oldScheme != null) {
                oldScheme.switchScheme();
            }

            if (ApplicationServer.DMS_GATE && m_schemeState != null) {
                m_schemeState.update(m_scheme == null ? "none" : m_scheme.getName());
            }
		}
	}
	
	/**
	 * Requires a scheme, so it must only be called after init.
	 */
	public boolean isDisabled() {
		return "none".equals(m_scheme.getName());
	}

	/**
	 * Checked against the current max only, and a negative max skips the check. The new value
	 * takes effect on later createConnections calls; nothing is created here.
	 */
	public void setInitialCapacity(int initialCapacity) throws ApplicationServerInternalException 
    {
        if (m_maxConnections >= 0 && initialCapacity > m_maxConnections)
        {
            throw new ApplicationServerInternalException("The initial capacity value (" + initialCapacity +
                ") cannot be larger than the max connections value (" + m_maxConnections + ").");
        }
        
		m_initialCapacity = initialCapacity;

		if ( ApplicationServer.DMS_GATE && m_initialCapacityState != null) 
			m_initialCapacityState.update(m_initialCapacity);
	}	
    
	/**
	 * Only stores and publishes the value. The minimum is enforced later by purgeCandidateSet
	 * refills and by keepMin in timeout, not by creating connections now.
	 */
	public void setMinConnections(int minConnections) throws ApplicationServerInternalException {
        
        m_minConnections = getValidatedMinConnectionValue(minConnections, m_maxConnections);
        
		if (ApplicationServer.DMS_GATE && m_minPoolSizeState != null) {
			m_minPoolSizeState.update(m_minConnections);
		}
	}

    /**
     * Rejects negative values and, when max is non-negative, values above max. For example min 5
     * with max 3 throws, while any non-negative min passes with max -1.
     */
    public static int getValidatedMinConnectionValue(int minConnections, int maxConnections) throws ApplicationServerInternalException
    {
        if (minConnections < 0)
        {
            throw new ApplicationServerInternalException("The min connections value (" + minConnections + ") must be >= 0.");
        }

        if (maxConnections >= 0 && minConnections > maxConnections)
        {
            throw new ApplicationServerInternalException("The min connections value (" + minConnections + 
                ") cannot be larger than the max connections value (" + maxConnections + ").");
        }
        
        return minConnections;
    }
	
	/**
	 * After storing the new max, makeRoom(0) destroys the oldest free connections until open
	 * connections fit under it. For example with 4 free and 2 in use, setting max 3 removes 3 free
	 * ones. In-use connections are never touched, so the count can stay above max. Skipped before
	 * a scheme exists.
	 */
	public void setMaxConnections(int maxConnections) throws ApplicationServerInternalException 
    {
        m_maxConnections = getValidatedMaxConnectionValue(maxConnections, m_minConnections);

		if (ApplicationServer.DMS_GATE && m_maxPoolSizeState != null) {
			m_maxPoolSizeState.update(m_maxConnections);
		}
		
        if (m_scheme != null) {
            synchronized (m_poolLock) {
                getFreePool().makeRoom(0);
            }
        }
	}

    /**
     * A negative max is compared as Integer.MAX_VALUE but returned unchanged, so it is stored as
     * given; makeRoom and the fixed schemes treat a non-positive max as no limit.
     */
    public static int getValidatedMaxConnectionValue(int maxConnections, int minConnections) throws ApplicationServerInternalException 
    {
        int maxConnectionsTemp = maxConnections;

        if (maxConnections < 0)
            maxConnectionsTemp = Integer.MAX_VALUE;

        if (maxConnectionsTemp < minConnections)
        {
            throw new ApplicationServerInternalException("The max connections value (" + maxConnections + 
                ") cannot be smaller than the min connections value (" + minConnections + ").");
        }
        
        return maxConnections;
    }
	
	/**
	 * Value is in seconds; getManagedConnection in fixed_wait multiplies it by 1000 for
	 * Object.wait.
	 */
	public void setWaitTimeout(int waitTimeout) throws ApplicationServerInternalException {
		if(waitTimeout < 0)
			throw new ApplicationServerInternalException(" The wait timeout value (" 
                + waitTimeout + ") must be non-negative.");
		m_waitTimeout = waitTimeout;
		if (ApplicationServer.DMS_GATE && m_waitTimeoutState != null) {
			m_waitTimeoutState.update(waitTimeout);
		}
	}
	
	public void setInactivityTimeout(int inactivityTimeout) throws ApplicationServerInternalException 
    {
		if(inactivityTimeout < 0)
			throw new ApplicationServerInternalException("The inactivity timeout value (" + 
                inactivityTimeout + ") must be non-negative.");

        // if we have a non-zero inactivity-timeout (which is new) and the
        // inactivity-timeout check is still "never", assume periodic cleanup
        if (inactivityTimeout > 0 && m_inactivityTimeout == 0 &&
            m_inactivityTimeoutCheck == "never") {
            m_inactivityTimeoutCheck = "periodic"; // use the periodic default value     
            if (ApplicationServer.DMS_GATE && m_inactivityTimeoutCheckState != null) {
			    m_inactivityTimeoutCheckState.update(m_inactivityTimeoutCheck);
		    }
        }

		m_inactivityTimeout = inactivityTimeout;
		if (ApplicationServer.DMS_GATE && m_inactivityTimeoutState != null) {
			m_inactivityTimeoutState.update(inactivityTimeout);
		}
	}

	/**
	 * Accepts only the four exact values in c_timeoutChecks; null is rejected.
	 */
	public void setInactivityTimeoutCheck(String inactivityTimeoutCheck) 
        throws ApplicationServerInternalException 
    {
		if(inactivityTimeoutCheck == null ||
            (inactivityTimeoutCheck != null && !c_timeoutChecks.contains(inactivityTimeoutCheck)))
			throw new ApplicationServerInternalException("Invalid \"inactivity-timeout-check\" " +
                "value: " + inactivityTimeoutCheck + ".");

        m_inactivityTimeoutCheck = inactivityTimeoutCheck;
		if (ApplicationServer.DMS_GATE && m_inactivityTimeoutCheckState != null) {
			m_inactivityTimeoutCheckState.update(inactivityTimeoutCheck);
		}
	}
	
	/**
	 * Without a parent noun or with DMS_GATE off, every metric field stays null, and each update
	 * site checks for null before use. The configuration states are seeded with the values current
	 * at call time.
	 */
	private void initDMS(NounIntf parentNoun) {
		if (parentNoun != null && ApplicationServer.DMS_GATE) {
			m_noun = ApplicationServer.nounFactory().create(parentNoun, m_poolName, "jca_connection_pool_stats");

	        m_closeCountEvent = ApplicationServer.eventFactory().create(m_noun, "closeCount", "number of ManagedConnections closed");
	        m_createCountEvent = ApplicationServer.eventFactory().create(m_noun, "createCount", "number of ManagedConnections created");
			m_freePoolSizeState = ApplicationServer.stateFactory()
			.create(m_noun, "freePoolSize", "connections", "number of free connections in the pool", 0);
			m_freePoolSizeState.deriveMetric(12);
			m_poolSizeState = ApplicationServer.stateFactory()
			.create(m_noun, "poolSize", "connections", "Size of connection pool", 0);
			m_poolSizeState.deriveMetric(12);
			m_waitingThreadCountEvent = ApplicationServer.phaseEventFactory().create(m_noun, "waitingThreadCount", "number of threads waiting for connection");
			m_waitingThreadCountEvent.deriveMetric(238);
			m_expiredCountEvent = ApplicationServer.eventFactory().create(m_noun, "expiredCount", "number of expired connections removed from pool");
			m_invalidCountEvent = ApplicationServer.eventFactory().create(m_noun, "invalidCount", "number of invalid connections removed from pool");
			m_requestTimeoutCountEvent = ApplicationServer.eventFactory().create(m_noun, "requestTimeoutCount", "number of failed connection requests due to timeout");
			m_errorCountEvent = ApplicationServer.eventFactory().create(m_noun, "errorCount", "number of connection error events");
			m_useTimeEvent = ApplicationServer.phaseEventFactory().create(m_noun, "useTime", "Time spent using a connection");
			m_useTimeEvent.deriveMetric(46);
			m_waitTimeEvent = ApplicationServer.phaseEventFactory().create(m_noun, "waitTime", "Time spent waiting for a connection to be available");
			m_waitTimeEvent.deriveMetric(46);
			
			// JMX state objects
			m_minPoolSizeState = ApplicationServer.stateFactory().create(m_noun, "minPoolSize", "connections", "configuration parameter: minimum number of connections", m_minConnections);
			m_maxPoolSizeState = ApplicationServer.stateFactory().create(m_noun, "maxPoolSize", "connections", "configuration parameter: maximum number of connections", m_maxConnections);
			m_schemeState = ApplicationServer.stateFactory().create(m_noun, "scheme", "scheme", "configuration parameter: connection pooling scheme", (m_scheme != null ? m_scheme.getName(): "none"));
			m_waitTimeoutState = ApplicationServer.stateFactory().create(m_noun, "waitTimeout", "seconds", "configuration parameter: timeout waiting for a connection in fixed_wait scheme", m_waitTimeout);
			m_inactivityTimeoutState = ApplicationServer.stateFactory().create(m_noun, "inactivityTimeout", "seconds", "configuration parameter: timeout for unused connections", m_inactivityTimeout);
			m_inactivityTimeoutCheckState = ApplicationServer.stateFactory().create(m_noun, "inactivityTimeoutCheck", "", "configuration parameter: when to check for unused connections timeout", m_inactivityTimeoutCheck);
			m_initialCapacityState = ApplicationServer.stateFactory().create(m_noun, "initial-capacity", "connections", "configuration parameter: number of connections to be pre-created by the pool", m_initialCapacity);
		}
	}
	
	/**
	 * Empty before the free pool exists; otherwise it is the free pool's own set, which changes
	 * under m_poolLock.
	 */
	Set getCandidateSet() {
		if (m_freePool == null) {
            return Collections.EMPTY_SET;
		}
		return m_freePool.getCandidateSet();
	}
	
	/**
	 * With piggyback or all, the request first removes factory-reported invalid free connections
	 * and then timed-out ones that exceed the minimum, refreshing metrics if any went. Then it
	 * delegates to the current scheme, which must exist.
	 */
	public ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory, 
        ConnectionPoolConnFactoryContext context) 
        throws ResourceException 
    {
		// process removal of invalid connections during get connection event
        //   invalid connections are those detected as invalid by the factory.getInvalidConnections method
		if ((m_inactivityTimeoutCheck.equals("piggyback") || 
			m_inactivityTimeoutCheck.equals("all")
			) && (m_freePool != null))
		{
            boolean updatePoolMetrics = false;

            updatePoolMetrics = m_freePool.removeInvalidConnections(getConnectionPoolConnectionFactories());
	
            if (m_freePool.timeout(true)) {
                updatePoolMetrics = true;
            }

            if (updatePoolMetrics) {
                synchronized (m_poolLock) {
                    updatePoolSizeDMSMetrics();
                }
            }
		}

		return m_scheme.getManagedConnection(factory, context);
	}

	
	/**
	 * Only drops the connection from the in-use set and counts the error; pool size metrics are
	 * not refreshed here.
	 */
	public void connectionErrorOccurred(ManagedConnection mc) {
        if (m_logger.isLoggable(Level.FINE))
        {
            m_logger.fine("Thr[" + ThreadState.getCurrentState().toString() + "]-" + "ConnectionPoolImpl:connectionErrorOccurred " + 
                "MC = " + mc);
        }

		synchronized(m_poolLock) {
			m_inUseSet.remove(mc);
		}
		if (ApplicationServer.DMS_GATE && m_errorCountEvent != null) {
			m_errorCountEvent.occurred();
		}
	}
	
	/**
	 * discard=true asks the scheme to destroy the connection instead of returning it to the free
	 * pool.
	 */
	public void connectionClosed(ConnectionPoolConnFactory factory, ManagedConnection mc, boolean discard) {
		m_scheme.connectionClosed(factory, mc, discard);
	}
	
	/**
	 * Destroys every free connection, then uses the pre-create factory to build back up to the
	 * minimum. For example with min 3 and 1 in use, 2 are created. FreePool.add re-enters
	 * m_poolLock, which Java monitors allow.
	 */
	public void purgeCandidateSet() {
		if (m_freePool != null)
		{			
            synchronized (m_poolLock) 
			{
                m_freePool.clear();
                
                if (getNumOpenConnections() < m_minConnections)
                    createConnections(m_minConnections - getNumOpenConnections(), m_preCreateCf, m_preCreateCfContext);

                updatePoolSizeDMSMetrics();
            } 
		}
	}
	
	/**
	 * Removes the connection from both free-pool views without destroying it.
	 */
	public void remove(ManagedConnection mc) {
		if( m_freePool != null) {
			synchronized (m_poolLock) {
				m_freePool.remove(mc);
			}
		}
	}
	
	/**
	 * Free connections are destroyed, in-use ones are dropped from tracking only, and the metric
	 * noun is destroyed.
	 */
	public void destroy() {
		synchronized (m_poolLock) 
		{
			if (m_freePool != null) {
				m_freePool.clear();
			}
			if (m_inUseSet != null) {
				m_inUseSet.clear();
			}
			if (m_noun != null) {
				m_noun.destroy();
			}
		}
	}
	
	/**
	 * With periodic or all, it prunes timed-out free connections while keeping the minimum, then
	 * may ask the factories for invalid ones. The timestamp is updated on every pass, so with
	 * periodic the invalid check runs only on a pass that comes at least m_inactivityTimeout
	 * seconds after the previous pass.
	 */
	public void run() {
		
		if ((m_inactivityTimeoutCheck.equals("periodic") || 
			m_inactivityTimeoutCheck.equals("all")
			) && (m_freePool != null)) 
		{
            boolean updatePoolMetrics = false;
			// process the inactivity timeout prune
            updatePoolMetrics = m_freePool.timeout(true);			

			long curTime = System.currentTimeMillis();

			if (shouldCheckForExpirations(curTime) && 
                m_freePool.removeInvalidConnections(getConnectionPoolConnectionFactories())) {
                updatePoolMetrics = true;
			}
            
            m_lastInactivePruneTime = curTime;      
            if (updatePoolMetrics) {
                synchronized (m_poolLock) {
                    updatePoolSizeDMSMetrics();
                }
			}
		}
	}

    /* Decides whether the periodic run should also check for invalid connections
     */
    boolean shouldCheckForExpirations(long curTime) {
        return m_inactivityTimeoutCheck.equals("all") || 
            (curTime - m_lastInactivePruneTime) >= m_inactivityTimeout*1000;
    }

    /**
     * Free connections returned before this instant are expired. For example now=100000 ms with
     * timeout 30 gives a cutoff of 70000.
     */
    long getPurgeCutoffTime() {
        return System.currentTimeMillis() - m_inactivityTimeout*1000;
    }

	/**
	 * Copies the factories into a new array under m_poolLock so callers can iterate without
	 * holding the lock.
	 */
	public ConnectionPoolConnFactory[] getConnectionPoolConnectionFactories() {
		if (m_connFactories == null) {
			return new ConnectionPoolConnFactory[0];
        }
        ConnectionPoolConnFactory[] connFactories = null;
        synchronized (m_poolLock) 
        {
            connFactories = new ConnectionPoolConnFactory[m_connFactories.size()];
		    m_connFactories.toArray(connFactories);
        }
		return connFactories;
	}
	
	public int getFreePoolSize() {
		return (m_freePool == null) ? 0 : m_freePool.size();
	}

    /**
     * Counts free plus in-use connections; this total is what max and min are compared against.
     */
    private int getNumOpenConnections() {
        return getFreePoolSize() + getInUsePoolSize();
    }

	public int getInUsePoolSize() {
		return (m_inUseSet == null ) ? 0 : m_inUseSet.size();
	}
	
	FreePool getFreePool() {
		return m_freePool;
	}
	
	/**
	 * Holds the same free connections in two views. The candidate set is handed to
	 * matchManagedConnections and getInvalidConnections. The inactive list keeps entries in the
	 * order they were added, so the head is the oldest, as timeout and makeRoom need. All mutating
	 * methods lock m_poolLock.
	 */
	class FreePool {
		
		private Set m_candidateSet;
		private LinkedList m_inactiveList;
		/**
		 * Return time of the oldest entry as last seen; 0 means it is not known and lets timeout
		 * skip its scan.
		 */
		private long m_nextInactivityListElementTime;
		/**
		 * Flag read by the schemes to skip matching on an empty pool; set false on add and true
		 * when the list empties.
		 */
		private boolean m_isEmpty = true;
		
		FreePool() {
			init();
		}
		
		private void init() {
			m_candidateSet = new HashSet();
			m_inactiveList = new LinkedList();
			m_nextInactivityListElementTime = 0;
			m_isEmpty = true;
		}
		public int size() {
			return m_candidateSet.size();
		}
		
        // NOT SYNCHRONIZED - can have race condition
		public boolean isEmpty() {
			return m_isEmpty;
		}
		
		/**
		 * Appends at the tail stamped with the current time, which keeps the list ordered by
		 * return time; the oldest-time marker is set only when it was 0.
		 */
		public void add(ConnectionPoolConnFactory factory, ManagedConnection mc)  {
			synchronized (m_poolLock) {
				m_candidateSet.add(mc);
				long currentTime = System.currentTimeMillis();
				m_inactiveList.add(new InactiveListElement(currentTime, mc, factory));
				
				if (m_nextInactivityListElementTime == 0) {
					m_nextInactivityListElementTime = currentTime;
				}
				m_isEmpty = false;
			}
		}
		
		/**
		 * Destroys each connection in the inactive list with the factory recorded for it, then
		 * resets both views and the flags.
		 */
		public void clear() {
			synchronized (m_poolLock) {
				Iterator iter = m_inactiveList.iterator();
				while (iter.hasNext()) {
					InactiveListElement element = (InactiveListElement) iter.next();
                    destroyManagedConnection(element.getConnectionPoolConnFactory(), 
                        element.getManagedConnection());
				}
				init();
			}
		}

		/**
		 * Matches by reference (==) and removes only the first list entry for it. m_isEmpty is
		 * recomputed only when an entry was found.
		 */
		public void remove(ManagedConnection mc) {
			
			synchronized (m_poolLock) {
				
				m_candidateSet.remove(mc);
				// Iterate through inactive list and remove the ManagedConnection, if present
				ListIterator iter = m_inactiveList.listIterator();
				boolean found = false;
				while (iter.hasNext() && !found) {
					InactiveListElement element = (InactiveListElement) iter.next();
					if (element.getManagedConnection() == mc) {
						iter.remove();
						found = true;
					}
				}
				
				if(ApplicationServer.DMS_GATE && m_freePoolSizeState != null) {
					m_freePoolSizeState.update(m_candidateSet.size());
				}
				
				if (found) {
					m_isEmpty = m_inactiveList.isEmpty();
				}
			}
		}

		public Set getCandidateSet() {
			return m_candidateSet;
		}
		
		/**
		 * Destroys oldest free connections until open connections plus numSlots fit under max. For
		 * example with max 5, 3 in use, 2 free and numSlots 1, purgeCount is 1, so one is removed,
		 * leaving room to create one. removeFirst returns null once the list is empty, even right
		 * after removing its last entry, which ends the loop.
		 */
		public void makeRoom(int numSlots) {
            if (m_maxConnections <= 0) {
                return;
            }

            int purgeCount = (getNumOpenConnections() - m_maxConnections + numSlots);
            boolean done = false;
            
            while (purgeCount-- > 0 && !done) {
                if (removeFirst() == null) {
                    done = true;
                }
            }
		}

        /**
         * @return true if at least one connection got removed
         */
        public boolean removeInvalidConnections(ConnectionPoolConnFactory[] connFactories) 
        {
            boolean removed = false;
            
            // Only one removal process at a time
            synchronized (m_removeInvalidConnectionsLock) 
            {
                 /* Call the connection factories to validate if the connections are valid. Only
                 * compare free connections to existing connection pool connection factories.
                 */
                for (Iterator iter = m_connFactories.iterator(); iter.hasNext();) {
                    ConnectionPoolConnFactory factory = (ConnectionPoolConnFactory)iter.next();

                    if (factory != null) {
                        if (removeInvalidConnections(factory)) {
                          removed = true;
                        }
                    }
                }
            }
            return removed;
        }

        /**
         * @return true if at least one connection got removed
         */
		private boolean removeInvalidConnections(ConnectionPoolConnFactory factory) 
        {
			boolean removed = false;
			try {
				synchronized (m_poolLock) {
				Set invalidManagedConnections = factory.getInvalidConnections(m_candidateSet);

				if (invalidManagedConnections == null)
					return false;
				
				for (Iterator iter = invalidManagedConnections.iterator(); iter.hasNext();)
				{
					ManagedConnection mc = (ManagedConnection) iter.next();
					remove(mc);// remove from m_candidate and m_inctive list
					removed = true;
                    destroyManagedConnection(factory, mc);                    
					if (ApplicationServer.DMS_GATE && m_invalidCountEvent != null) {
						m_invalidCountEvent.occurred();
					}
				}
				}
			} catch (ResourceException e) {
                logResourceException(e, "Exception occurred during call to getInvalidConnections");
			}
			
			return removed;
		}

 

        /** Remove timed out inactive free connections. Use this to reap the inactivity timed out connections
         * @return boolean - if the method prunes some connections or not.
         */
		public boolean timeout(boolean keepMin) 
        {
			if (m_inactivityTimeout == 0) 
			{ 
				return false;
			}

            boolean removed = false;
			long purgeCutoffTime = getPurgeCutoffTime();
			
			synchronized (m_poolLock) 
            {
				// No inactive connections
				if (m_inactiveList.isEmpty())
					return false;
				
				// The oldest free connection has passed the cutoff time
				if (m_nextInactivityListElementTime > 0 && m_nextInactivityListElementTime < purgeCutoffTime)
				{

                    if (keepMin && getNumOpenConnections() <= m_minConnections) 
                        return false;

					// Reset before the scan; the loop stores each visited entry's return time, so
					// it ends holding the first unexpired entry's time.
					m_nextInactivityListElementTime = 0;								
				
					boolean done = false;
					InactiveListElement element = (InactiveListElement) m_inactiveList.getFirst();

					while (element != null && !done) 
                    {
							
						m_nextInactivityListElementTime = element.getReturnToPoolTime();
						if ((element.getReturnToPoolTime() < purgeCutoffTime))
						{
							element = removeFirst();

                          removed = true;

							if (ApplicationServer.DMS_GATE && m_expiredCountEvent != null) {
								m_expiredCountEvent.occurred();
							}

                            if (keepMin && getNumOpenConnections() <= m_minConnections) {
                                done = true;
                            }
						}
						else
						{
							done = true;							
						}
					}
				}
			}

            return removed;
		}
		/**
		 * Destroys the head connection while holding m_poolLock, removes it from both views, and
		 * returns the new head, or null when the list is empty.
		 */
		private InactiveListElement removeFirst()
        {		
			synchronized (m_poolLock)
            {		
				InactiveListElement element;	
                ManagedConnection mc;	
                
				if (m_inactiveList.size() == 0)
					return null;
				
				element  = (InactiveListElement) m_inactiveList.getFirst();		
				
				if(element == null)
					return null;
				
				mc = element.getManagedConnection();	
				
				if(mc !=null)
                {		
					m_candidateSet.remove(mc);

                    destroyManagedConnection(element.getConnectionPoolConnFactory(), mc);
				}	
				
				m_inactiveList.removeFirst();

				if(m_inactiveList.size() > 0) 
                    element  = (InactiveListElement) m_inactiveList.getFirst();
				else 
                {
					element  = null;
					m_isEmpty = true;
				}
				
				return element;		
			}	
		}
	}
	/**
	 * Pairs a free connection with the factory that must destroy it and the time it entered the
	 * free pool.
	 */
	private class InactiveListElement {
		
		private long m_returnToPoolTime;
		private ManagedConnection m_mc;
		private ConnectionPoolConnFactory m_factory;

		public InactiveListElement(long returnToPoolTime, ManagedConnection mc, ConnectionPoolConnFactory factory) {

			m_returnToPoolTime = returnToPoolTime;
			m_mc = mc;
			m_factory = factory;
		}
		public long getReturnToPoolTime() {
			return m_returnToPoolTime;
		}
		public ManagedConnection getManagedConnection() {
			return m_mc;
		}
		public ConnectionPoolConnFactory getConnectionPoolConnFactory() {
			return m_factory;
		}
	}
	/**
	 * Reuses a matching free connection, or otherwise creates a new one with no upper limit.
	 * Creation happens outside m_poolLock so a slow factory does not block other threads. Closed
	 * connections always go back to the free pool under this scheme.
	 */
	class DynamicPoolingScheme extends PoolingScheme {
		
		public DynamicPoolingScheme() {
			super();
		}
		
		public String getName() {
			return "dynamic";
		}
		
		public ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory,
            ConnectionPoolConnFactoryContext context) 
            throws ResourceException 
        {
			ManagedConnection mc = null;
			
			synchronized (m_poolLock) 
            {
					
				// matchManagedConnections receives the live candidate set, so it must run while
				// m_poolLock is held.
				if (!m_freePool.isEmpty()) {
					mc = factory.matchManagedConnections(context, m_freePool.getCandidateSet());
					if (mc != null) {
						useConnection(mc);
					}
				}
			}
			
			if (mc == null)
            {
				mc = createManagedConnectionFromFactory(factory, context);
				if (mc != null)
                {
					synchronized (m_poolLock)
                    {
						useConnection(mc);
					}
				}
			}

			return mc;
		}
		/**
		 * Leaving dynamic may leave more free connections than max allows, so the surplus is
		 * trimmed.
		 */
		public void switchScheme() {
			getFreePool().makeRoom(0); // purge connections that are in the free list
		}
	}
	/**
	 * Like fixed, but a request that finds the pool full waits on m_poolLock up to m_waitTimeout
	 * seconds for a connection to come back. m_schemeSwitched lets waiters leave the loop when the
	 * scheme is replaced.
	 */
	class FixedWaitPoolingScheme extends PoolingScheme {
		private boolean m_schemeSwitched = false;
		
		public FixedWaitPoolingScheme() {
			super();
		}

		public String getName() {
			return "fixed_wait";
		}
		
		/**
		 * Tries a match first. If none is found, it frees a slot by dropping old unmatched free
		 * connections, then waits while open connections are at max. Each wakeup retries the
		 * match, and the request fails once the deadline passes. If the loop ends without a match,
		 * it creates a connection outside the lock, or hands the request to the new scheme after a
		 * switch.
		 */
		public ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory,
            ConnectionPoolConnFactoryContext context) 
        throws ResourceException 
    {
			ManagedConnection mc = null;
			
			synchronized(m_poolLock)
			{	
				if (!m_freePool.isEmpty()) 
                {
					mc = factory.matchManagedConnections(context, m_freePool.getCandidateSet());
				}
				if( mc == null)
				{
					// Destroying the oldest non-matching free connections can bring the open count
					// below max, which skips the wait loop.
					m_freePool.makeRoom(1); // purge connections that are in the free list
					
					long waitEndTime = 0;
                    // The pool has no limit if maxConnections is not a positive number
					while(m_maxConnections > 0 && mc == null && 
                        getNumOpenConnections() >= m_maxConnections && !m_schemeSwitched) 
                    {
						long dmsToken = 0;
						
						// waitEndTime is declared before the loop, so the deadline of now plus
						// m_waitTimeout seconds is set once on the first pass and wakeups do not
						// extend it.
						long waitTime = 0;
						
                        // Always reinitialize the waitEndTime if some time has passed
						if (m_waitTimeout > 0 && waitEndTime < System.currentTimeMillis())
						{
							waitEndTime = System.currentTimeMillis() + ( m_waitTimeout * 1000);
						}
						if (m_waitTimeout > 0)
						{
							waitTime = waitEndTime - System.currentTimeMillis();
						}
						
						try 
						{
							if (ApplicationServer.DMS_GATE && m_waitingThreadCountEvent != null) 
								dmsToken = m_waitingThreadCountEvent.start();
							
							// How much longer to wait for a connection to be free'd
							if (waitTime > 0) 
							{
									if (ConnectorMessages.LOG_LEVEL_FINER_OR_HIGHER)
										ConnectorMessages.debugWaitingForConnection(Thread.currentThread().toString(), waitTime);
									// wait releases m_poolLock until connectionClosed or
									// switchScheme calls notifyAll, or the time runs out. An
									// interrupt is swallowed and the loop re-checks its
									// conditions.
									m_poolLock.wait(waitTime);						
							}			
						} 
						catch(InterruptedException e)
						{
						}
						finally 
						{
							if (ApplicationServer.DMS_GATE && m_waitingThreadCountEvent != null) {
								m_waitingThreadCountEvent.stop(dmsToken);
							}
						}
						// Also reached with m_waitTimeout 0, where waitEndTime is 0 and the
						// request fails on the first pass.
						if (System.currentTimeMillis() >= waitEndTime) 
						{
							waitEndTime = 0;
							
							if (m_requestTimeoutCountEvent != null) {
								m_requestTimeoutCountEvent.occurred();
							}
							if (ConnectorMessages.LOG_LEVEL_FINER_OR_HIGHER)
								ConnectorMessages.debugUnableToGetConnection(Thread.currentThread().toString());
							throw new ResourceAllocationException("Unable to allocate new connection - pool is full and timed out waiting for a connection to be freed up.");
						}
						
						// At this point, check the free pool again, ...
						if(!m_freePool.isEmpty() ) 
						{
							mc = factory.matchManagedConnections(context, m_freePool.getCandidateSet());
							
							if(mc == null) 
								m_freePool.makeRoom(1); // ... either didn't find a match or need to loop on maxCon if was a purged match
						}
						
					}
				}
				if (mc != null) 
                {	
					useConnection(mc);			
				}
			}
			
			// A null result here means either open connections dropped below max or the scheme was
			// switched while waiting.
			if (mc == null) 
			{
				if (m_schemeSwitched) 
				{
					// setScheme assigns m_scheme before calling switchScheme, so this reaches the
					// replacement scheme.
					return m_scheme.getManagedConnection(factory, context);
				}
				
				mc = createManagedConnectionFromFactory(factory, context);
				if (mc != null) 
				{
					synchronized(m_poolLock) 
					{
						useConnection(mc);		
					}
				}
			}	
			
			if (ConnectorMessages.LOG_LEVEL_FINER_OR_HIGHER)
				ConnectorMessages.debugGotConnection(Thread.currentThread().toString());
					
			return mc;
		}
		public void connectionClosed(ConnectionPoolConnFactory factory, ManagedConnection mc, boolean discard) {
			super.connectionClosed(factory, mc, discard);
		}
		
		/**
		 * Called from PoolingScheme.connectionClosed while m_poolLock is held, which notifyAll
		 * requires.
		 */
		public void notifyConnectionAvailable() {
			m_poolLock.notifyAll();
		}
		
		/**
		 * Runs inside setScheme's synchronized block; wakes every waiter so each sees the flag and
		 * leaves the loop.
		 */
		public void switchScheme() {
			m_schemeSwitched = true;

			m_poolLock.notifyAll();
		}
	}
	/**
	 * Like fixed_wait but without waiting: a request that finds max connections open and no match
	 * fails at once with ResourceAllocationException.
	 */
	class FixedPoolingScheme extends PoolingScheme {
		
		public FixedPoolingScheme() {
			super();
		}
		
		public String getName() {
			return "fixed";
		}
		
		public ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory, 
            ConnectionPoolConnFactoryContext context) 
            throws ResourceException 
        {
			ManagedConnection mc = null;
			
			synchronized(m_poolLock)
            {	
				if (!m_freePool.isEmpty()) 
                {
					mc = factory.matchManagedConnections(context, m_freePool.getCandidateSet());
					if( mc != null) 
                    {
						useConnection(mc);						
					}
				}
				if( mc == null) 
                {
					m_freePool.makeRoom(1); // purge connections that are in the free list
					
					// the pool has no limit if maxConnections is not a positive number
					if (m_maxConnections > 0 && getNumOpenConnections() >= m_maxConnections) 
                    {
						throw new ResourceAllocationException("Unable to allocate new connection - All connections are in use.");
					}
				}
			}
			
			if( mc == null) 
            {
				mc = createManagedConnectionFromFactory(factory, context);
				if (mc != null) 
                {
					synchronized(m_poolLock) 
                    {
						useConnection(mc);		
					}
				}
			}
					
					
			return mc;
		}
	}
	/**
	 * Pools nothing: each request creates a connection and each close destroys it. The constructor
	 * clears the free pool, destroying connections left by a previous scheme.
	 */
	class NonePoolingScheme extends PoolingScheme {
		
		public NonePoolingScheme() {
			super();
			m_freePool.clear();
		}
		public String getName() {
			return "none";
		}
		
		public ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory,
            ConnectionPoolConnFactoryContext context) 
            throws ResourceException 
        {
			ManagedConnection mc = null;
			mc = createManagedConnectionFromFactory(factory, context);
			synchronized(m_poolLock)
			{
				useConnection(mc);	
			}	
			return mc;
		}
		
		/**
		 * Ignores discard, since every closed connection is destroyed; the destroy happens after
		 * the lock is released.
		 */
		public void connectionClosed(ConnectionPoolConnFactory factory, ManagedConnection mc, boolean discard) {
			synchronized(m_poolLock)
			{
				m_inUseSet.remove(mc);
				updatePoolSizeDMSMetrics();
			}
            destroyManagedConnection(factory, mc);
		}
		/**
		 * Skips removal from the free pool, since this scheme never puts connections there.
		 */
		public void useConnection(ManagedConnection mc) {
			m_inUseSet.add(mc);
			updatePoolSizeDMSMetrics();
		}
	}
	/**
	 * Base scheme whose constructor creates the in-use set and free pool only if absent, so they
	 * survive scheme switches. Subclasses supply creation and matching; closing and bookkeeping
	 * live here.
	 */
	abstract class PoolingScheme {
		
		public PoolingScheme() {
			if (m_inUseSet == null) {
				m_inUseSet = new HashSet();
			}
			if (m_freePool == null) {
				m_freePool = new FreePool();
			}
		}
		
		public abstract ManagedConnection getManagedConnection(ConnectionPoolConnFactory factory,
            ConnectionPoolConnFactoryContext context) 
            throws ResourceException;
		
		public abstract String getName();
		
		/**
		 * Returns the connection to the free pool or destroys it. discard always destroys. Under a
		 * non-dynamic scheme with non-negative max, it is destroyed when max is 0 or open
		 * connections exceed max. The count is read before the in-use removal, so the closing
		 * connection is included: with max 3 and 3 open it is pooled, with 4 open it is destroyed.
		 */
		public void connectionClosed(ConnectionPoolConnFactory factory,
									 ManagedConnection mc, 
									 boolean discard
										 ) 
        {
			
			boolean addToFreePool = true;

			synchronized (m_poolLock) 
            {
				// Uses the current scheme's name, so a connection handed out under an earlier
				// scheme follows the rules of the scheme in force at close time.
				boolean dynamicScheme = (m_scheme.getName().equals("dynamic"));
				
				if (discard) 
                {
					addToFreePool = false;
				}
                else if (!dynamicScheme && m_maxConnections >= 0) 
                {
                    if (m_maxConnections == 0 || getNumOpenConnections() > m_maxConnections)
					    addToFreePool = false;
				}
				else
                {
                    addToFreePool = true;
                }
                
				m_inUseSet.remove(mc);
                
                if (addToFreePool)
                {
					m_freePool.add(factory, mc);
                }
                updatePoolSizeDMSMetrics();
				// Wakes fixed_wait requests; a no-op for other schemes.
				notifyConnectionAvailable();
			}
            
            // Destroying after the lock is released keeps factory calls out of m_poolLock.
            if (!addToFreePool)
			{
				destroyManagedConnection(factory, mc);
			}
		}
		
		public void notifyConnectionAvailable()  {}
		
		/**
		 * Callers hold m_poolLock. It moves a matched free connection to the in-use set; for a
		 * newly created connection the free-pool removal finds nothing.
		 */
		public void useConnection(ManagedConnection mc) 
        {		
			m_freePool.remove(mc);
			m_inUseSet.add(mc);
			updatePoolSizeDMSMetrics();	
		}
		
		public void switchScheme() {}
	}
	
	/**
	 * Publishes the free count and the total open count.
	 */
	private void updatePoolSizeDMSMetrics()
    {
		if (ApplicationServer.DMS_GATE & m_freePoolSizeState != null)
        {
			m_freePoolSizeState.update(getFreePoolSize());
		}
		if (ApplicationServer.DMS_GATE && m_poolSizeState != null) 
        {
			m_poolSizeState.update(getNumOpenConnections());
		}
	}

    private void logResourceException(ResourceException e, String message) {
        JCACommonMessages.severeThrowableWithMessage(message, e);
    }

	/**
	 * Returns an empty string before any scheme is set.
	 */
	public String getScheme() {
		if (m_scheme == null)
			return "";
		return m_scheme.getName();
	}
	public String getPoolName() {
		return m_poolName;
	}
    
	/**
	 * Returns the class name of the pre-create context's managed connection factory, or null when
	 * the context or factory is missing.
	 */
	public String getManagedConnectionFactoryClass() 
    {
        if (m_preCreateCfContext != null && m_preCreateCfContext.getManagedConnectionFactory() != null)
        {
		    return ((Object) m_preCreateCfContext.getManagedConnectionFactory()).getClass().getName();
        }
        else
            return null;
	}
	/**
	 * These metric getters return null when initDMS did not create the metrics.
	 */
	public EventIntf getCloseCount() {
		return m_closeCountEvent;
	}
	public EventIntf getErrorCount() {
		return m_errorCountEvent;
	}
	public EventIntf getCreateCount() {
		return m_createCountEvent;
	}
	
	public StateIntf getFreePoolSizeState() {
		return m_freePoolSizeState;
	}
	public StateIntf getPoolSizeState() {
		return m_poolSizeState;
	}
	public PhaseEventIntf getWaitingThreadCountEvent() {
		return m_waitingThreadCountEvent;
	}

	public int getInitialCapacity() {
		return m_initialCapacity;
	}

	public int getMinConnections() {
		return m_minConnections;
	}
	public int getMaxConnections() {
		return m_maxConnections;
	}
	public int getWaitTimeout() {
		return m_waitTimeout;
	}
	public int getInactivityTimeout() {
		return m_inactivityTimeout;
	}
	public String getInactivityTimeoutCheck() {
		return m_inactivityTimeoutCheck;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping it as the cause,
	 * so the method can be called from a static field initializer.
	 */
	static Class loadClass(String className)
    {
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException exp){
			NoClassDefFoundError ncdferror = new NoClassDefFoundError();
			ncdferror.initCause(exp);
			throw ncdferror;
		}
	}
}
