/*
 * Keeps the local JMX MBean server in step with the process topology returned by an OpmnQuery,
 * polling on a background task. start registers the domain MBean, creates the single monitor and
 * hands it to the application server thread pool, or to a daemon thread if that fails. Each poll
 * queries the cluster until every Alive OC4J JVM has connection data and none is in Init. It
 * registers MBeans for HTTP servers, J2EE servers, server pools and JVMs, then unregisters
 * previously registered ones not seen in that pass. Locks are taken in a fixed order:
 * TopologyLock, TopologyReadySynchronizationPoint, then TopologyMBeanUpdateLock.
 */
package oracle.oc4j.admin.ias.runtime;

import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ThreadState;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import oracle.ias.opmn.optic.IasCluster;
import oracle.ias.opmn.optic.IasComponent;
import oracle.ias.opmn.optic.OpmnConn;
import oracle.ias.opmn.optic.OpmnEntity;
import oracle.ias.opmn.optic.OpmnHostPort;
import oracle.ias.opmn.optic.OpmnProcess;
import oracle.ias.opmn.optic.OpmnQuery;
import oracle.ias.opmn.optic.OpticException;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.server.IasMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.farm.mbeans.J2EEDomainAgr;
import oracle.oc4j.admin.management.farm.mbeans.J2EEServerAgr;
import oracle.oc4j.admin.management.farm.mbeans.J2EEServerPool;
import oracle.oc4j.admin.management.farm.mbeans.JVMAgr;
import oracle.oc4j.admin.management.farm.mbeans.OHS;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.admin.topology.ConnectionRefImpl;
import oracle.oc4j.admin.topology.Constant;
import oracle.oc4j.admin.topology.TopologyEntityRefImpl;

/**
 * Runnable whose run method is the polling loop; only start creates instances, through the private
 * constructor.
 */
public class TopologyMonitor implements Runnable
{
    private static Logger logger_ = TraceLogger.getLogger(TopologyMonitor.class);

    /**
     * Built with new String so it is a distinct object rather than the shared interned literal;
     * waiters synchronize on it and are woken by notifyAll after each poll that finishes without
     * an exception.
     */
    public static String TopologyReadySynchronizationPoint = new String("Notified when topology is ready");

    /**
     * Outer lock held for an entire scheduled poll, so two polls never overlap.
     */
    public static String TopologyLock = new String("JMX Toplology Mutex");

    /**
     * Guards MBean registration and unregistration; updateTopology and forceUpdate both take it,
     * and the nested acquisition during forceUpdate is allowed because Java monitors are
     * reentrant.
     */
    public static String TopologyMBeanUpdateLock = new String("JMX Toplology MBean Mutex");

    /**
     * True only when the system property oc4j.jmx.topology.debug is the string "true", as
     * Boolean.getBoolean requires.
     */
    public static final boolean debug_ = Boolean.getBoolean("oc4j.jmx.topology.debug");

    /**
     * Assigned only when submitting the monitor to the application server thread pool throws.
     */
    private static Thread thread_ = null;

    /**
     * Set by start and cleared by run when the loop ends, so a later start can create a fresh
     * monitor.
     */
    private static TopologyMonitor singleton_ = null;

    /**
     * Credentials handed to each JVMAgr through ConnectionRefImpl.
     */
    private User user_ = null;

    private String oracleHome_ = null;

    /**
     * Replaced with new lists on every updateTopology call; they hold the server and HTTP server
     * entities found in the latest pass.
     */
    private List j2eeServer_ = null;

    private List ohs_ = null;

    /**
     * True until run begins; stop sets it back and the loop sees it at its next check.
     */
    private static boolean stopped_ = true;

    /**
     * Takes the user from the current thread state and throws when there is no state, or when the
     * user, its name or its password is null; does nothing if a monitor already exists.
     */
    public synchronized static void start(final String oracleHome)
    {
        if (singleton_ == null)
        {            
            final ThreadState tst = ThreadState.getCurrentState();

            if (tst == null)
            {
                throw new JMXRuntimeException("Cannot start topology monitor: " +
                        "No available authenticated user");
            }

            final User user = tst.getUser();

            if (user == null ||
                    user.getName() == null ||
                    user.getPassword() == null)
            {
                throw new JMXRuntimeException("Cannot start topology monitor: " +
                        "No available authenticated user");
            }

            start(oracleHome, user);
        }
    }

    /**
     * Registers the domain MBean on every call, including when a monitor already exists, because
     * registerStaticSystemMBean ignores an existing registration.
     */
    public synchronized static void start(final String oracleHome,
            final User user)
    {
        if (logger_.isLoggable(Level.FINEST))
        {
            logger_.finest("Starting Topology Monitor with Oracle Home: " + oracleHome);
        }

        registerStaticSystemMBean();

        if (singleton_ == null)
        {            
            singleton_ = new TopologyMonitor(oracleHome, user);

            try
            {
                ApplicationServer.addRunnableToThreadPool(singleton_);
            }
            catch (Exception e)
            {
                if (logger_.isLoggable(Level.WARNING))
                {
                    logger_.log(Level.WARNING, e.getMessage(), e);
                }
                // Fallback when the thread pool rejects the runnable: a daemon thread, so it does
                // not keep the JVM alive at shutdown.
                thread_ = new Thread(singleton_,
                        "JMX Topology Monitor");
                thread_.setDaemon(true);
                try
                {
                    // Thread.start throws IllegalThreadStateException only for a thread already
                    // started; it is logged and no other thread is tried.
                    thread_.start();
                }
                catch (IllegalThreadStateException etse)
                {
                    if (logger_.isLoggable(Level.WARNING))
                    {
                        logger_.log(Level.WARNING, etse.getMessage(), etse);
                    }
                }
            }
        }
    }

    /**
     * Only sets the flag, and only when the loop is running and a monitor exists; the loop exits
     * after the current poll and sleep, so stopping can take up to one interval plus a poll.
     */
    public synchronized static void stop()
    {
        if (!stopped_)
        {
            if (singleton_ != null)
            {
                stopped_ = true;
            }
        }
    }

    public synchronized static boolean isStopped()
    {
        return stopped_;
    }

    /**
     * The interval lives in Constant and is read before every sleep, so a change applies from the
     * next cycle; Thread.sleep treats it as milliseconds.
     */
    public static void setInterval(final int interval)
    {
        Constant.setTopologyPoolingInterval(interval);
    }

    public static int getInterval()
    {
        return Constant.getTopologyPoolingInterval();
    }

    private TopologyMonitor(final String oracleHome,
            final User user)
    {
        this.oracleHome_ = oracleHome;
        this.user_ = user;
    }

    /**
     * Repeats a full poll, then sleeps for the interval. A RuntimeException from a poll, including
     * the one raised after all retries fail, is logged and the loop goes on. Only an interrupt or
     * stop ends it.
     */
    public void run()
    {
        Thread.currentThread().setName("JMX Topology Monitor");

        // Marks the monitor as running; stop has no effect until this line has run.
        this.stopped_ = false;
        try
        {
            while (!stopped_ && !Thread.currentThread().isInterrupted())
            {
                try
                {
                    getCompleteInitializedTopology();
                }
                catch (RuntimeException e)
                {
                    if (logger_.isLoggable(Level.WARNING))
                    {
                        logger_.log(Level.WARNING, e.getMessage(), e);
                    }
                }
                Thread.yield();
                // An interrupt during this sleep throws InterruptedException and leaves the loop
                // through the catch below.
                Thread.sleep(getInterval());
            }
        }
        catch (InterruptedException iex)
        { }

        if (logger_.isLoggable(Level.FINEST))
        {
            logger_.finest("Stopping JMX Topology Monitor Runnable");
        }

        // Resets the state so that isStopped reports true and start can build a new monitor.
        this.stopped_ = true;

        singleton_ = null;
    }

    /**
     * Runs one poll on the caller's thread, using the current singleton, so a monitor must exist.
     * It takes only the MBean update lock and does not notify waiters on
     * TopologyReadySynchronizationPoint.
     */
    public static void forceUpdate()
    {
        singleton_.internalForceUpdate();
    }

    private void internalForceUpdate()
    {
        synchronized (TopologyMonitor.TopologyMBeanUpdateLock)
        {
            getUnsynchronizedCompleteInitializedTopology();
        }
    }

    /**
     * Holds TopologyLock for the whole poll and notifies waiters only if the poll returned
     * normally; a thrown JMXRuntimeException skips notifyAll.
     */
    private void getCompleteInitializedTopology()
    {
        synchronized (TopologyMonitor.TopologyLock)
        {
            synchronized (TopologyMonitor.TopologyReadySynchronizationPoint)
            {
                getUnsynchronizedCompleteInitializedTopology();
                TopologyMonitor.TopologyReadySynchronizationPoint.notifyAll();
            }
        }
    }

    /**
     * Retries until updateTopology reports a complete topology. Worked bound: 1000 attempts with a
     * 500 ms pause after each failure gives about 500 s of waiting, plus query time, before the
     * exception is thrown.
     */
    private void getUnsynchronizedCompleteInitializedTopology()
    {
        boolean fully_initialized_topology = false;

        // Try 1000 times (that is 500 secs) at max to get a complete topology
        for (int cnt = 0; cnt < 1000; cnt++)
        {
            try
            {                
                // Queries OPMN on the local host for this monitor's oracle home; each attempt
                // builds a new query so it sees the current state.
                final OpmnQuery opmnQuery = new OpmnQuery(null,
                        0,
                        OpmnHostPort.LOCAL,
                        this.oracleHome_,
                        true);

                final IasCluster cluster = opmnQuery.getIasCluster();

                // Even if the Topology has been retrieved entirely
                // it can contain J2EE Servers in "init" or "starting up" state,
                // ask for another time to the topology till we get a final
                // state ALL J2EE Servers.
                fully_initialized_topology = updateTopology(cluster);
            }
            catch (OpticException e)
            {
                if (logger_.isLoggable(Level.WARNING))
                {
                    logger_.log(Level.WARNING, e.getMessage(), e);
                }
            }

            if (fully_initialized_topology)
                break;
            else
            {
                try
                {
                    Thread.sleep(500L);
                }
                catch (InterruptedException iex)
                { }
            }
        }

        if (!fully_initialized_topology)
        {
            throw new JMXRuntimeException("Cannot get a fully initialized " +
                    "topology tree. Check that all the processes have started " +
                    "successfully.");
        }
    }

    /**
     * Walks the cluster into fresh server and HTTP server lists, then registers MBeans under the
     * update lock. It returns false when any JVM is not yet ready.
     */
    private boolean updateTopology(IasCluster cluster)
    {
        if (logger_.isLoggable(Level.FINEST))
        {
            logger_.finest("Cluster: " + cluster);
        }

        this.j2eeServer_ = new LinkedList();
        this.ohs_ = new LinkedList();

        try
        {
            // If the walk throws partway, the entities collected so far are still used for
            // registration.
            getJ2eeServers(cluster, this.j2eeServer_, this.ohs_);
        }
        catch (OpticException e)
        {
            if (logger_.isLoggable(Level.WARNING))
            {
                logger_.log(Level.WARNING, e.getMessage(), e);
            }
        }

        if (logger_.isLoggable(Level.FINEST))
        {
            logger_.finest("Found j2eeServers: " + this.j2eeServer_.size());
            logger_.finest("Found ohs(s): " + this.ohs_.size());
        }
        
        synchronized (TopologyMonitor.TopologyMBeanUpdateLock)
        {
            // HTTP server MBeans are registered before the readiness check, so they are added even
            // on passes that return false.
            addOHSMBeans(this.ohs_);
            return addTopologyMBeans(this.j2eeServer_);
        }
    }

    /**
     * One OHS MBean for each HTTP_Server child entity; addMBean skips names already registered.
     */
    private void addOHSMBeans(final List ohs)
    {
	    final Iterator ohsit = ohs.iterator();
	    while (ohsit.hasNext())
	    {            
		    final OpmnEntity oh = (OpmnEntity) ohsit.next();
		    final OHS ohsBean = new OHS(new TopologyEntityRefImpl(oh));
		    addMBean(ohsBean);
	    }
    }

    /**
     * Works in two phases. It first registers an MBean for every discovered server, pool and Alive
     * JVM, recording their names. It then unregisters registered pools, servers and JVMs not
     * recorded. An early false return skips the removal phase, so nothing is unregistered on that
     * pass.
     */
    private boolean addTopologyMBeans(final List j2eeServer)
    {
        // create MBeans for the topology components
        final Iterator jsrvs = j2eeServer.iterator();
	// Names recorded in this pass; discoveredServersJVMPids maps the concatenation of
	// J2EEServerGroup and J2EEServer key values to the set of JVM name keys.
	final Set discoveredServerPools = new HashSet();
	final Set discoveredServers = new HashSet();
	final Hashtable discoveredServersJVMPids = new Hashtable();

        while (jsrvs.hasNext())
        {
            final OpmnEntity jsrv = (OpmnEntity) jsrvs.next();
            final J2EEServerAgr jsrvMbean = new J2EEServerAgr(new TopologyEntityRefImpl(jsrv));
            addMBean(jsrvMbean);
	    try
	    {
		discoveredServers.add(jsrvMbean.getObjectName());
	    }
	    catch(MalformedObjectNameException e)
	    {
		if (logger_.isLoggable(Level.WARNING))
                {
                    logger_.log(Level.WARNING, e.getMessage(), e);
                }
	    }

	    // Each server gets a pool named after the server entity; several servers with the same
	    // name share one pool, since addMBean and the set both ignore duplicates.
	    final J2EEServerPool serverPool = new J2EEServerPool(jsrv.getName());
	    addMBean(serverPool);
	    try
	    {
		discoveredServerPools.add(serverPool.getObjectName());
	    }
	    catch (MalformedObjectNameException e) {
		if (logger_.isLoggable(Level.WARNING))
                {
                    logger_.log(Level.WARNING, e.getMessage(), e);
                }

	    }

            final List jvms = new LinkedList();

            try
            {
                getJVMs(jsrv, jvms);
            }
            catch (OpticException e) 
            {
                if (logger_.isLoggable(Level.WARNING))
                {
                    logger_.log(Level.WARNING, e.getMessage(), e);
                }
            }

            if (logger_.isLoggable(Level.FINEST))
            {
                logger_.finest("Found jvms: " + jvms.size() +
                        " for J2EEServer: " + jsrv.getName() +
                        " and J2EEConfigSet: " + jsrv.getParent().getParent().getName());
            }
	    Iterator it = jvms.iterator();

	    while (it.hasNext())
	    {            
		final OpmnProcess jvm = (OpmnProcess)it.next();

                // One JVM in Init makes the whole pass return false, so the caller retries after
                // 500 ms with a fresh query.
                if ("Init".equals(jvm.getStatus()))
                {
                    if (logger_.isLoggable(Level.FINEST))
                    {
                        logger_.finest("Init status for jvm: " + jvm);
                    }
                    return false;
                }
		else if("Alive".equals(jvm.getStatus()))
		{
                    final List opmnConns = jvm.getConnList();

                    // An Alive JVM with fewer than three connection entries is treated as not
                    // ready yet and also fails the pass.
                    if (opmnConns.size() < 3)
                    {
                        if (logger_.isLoggable(Level.FINEST))
                        {
                            logger_.finest("Connection info not available for jvm: " + jvm);
                        }
                        return false;
                    }

                    final Iterator itc = opmnConns.iterator();
            
                    while(itc.hasNext())
                    {
                        final OpmnConn con = (OpmnConn)itc.next();

                        if (this.logger_.isLoggable(Level.FINEST))
                        {
                            this.logger_.finest("OpmnCon     : " + con);
                        }
                    }

                    // The JVM MBean is built from the process and the stored user credentials.
                    final JVMAgr jvmMBean = new JVMAgr(new ConnectionRefImpl(jvm, this.user_));

                    addMBean(jvmMBean);

                    try
                    {
                        final ObjectName jvmON = jvmMBean.getObjectName();
                        // Example: J2EEServerGroup "g1" and J2EEServer "s1" give the key "g1s1",
                        // and the JVM name key value is added to that key's set.
                        final String key = jvmON.getKeyProperty("J2EEServerGroup") + jvmON.getKeyProperty("J2EEServer");
                        Set pds = (Set) discoveredServersJVMPids.get(key);

                        if (pds == null)
                        {
                            pds = new HashSet();
                            discoveredServersJVMPids.put(key, pds);
                        }
                        pds.add(jvmON.getKeyProperty("name"));
                        if (logger_.isLoggable(Level.FINEST))
                        {
                            logger_.finest("j2eeServerPids key: " + key + " PID: " + jvmON.getKeyProperty("name"));
                        }
                    }
                    catch (MalformedObjectNameException e) 
                    {
                        if (logger_.isLoggable(Level.WARNING))
                        {
                            logger_.log(Level.WARNING, e.getMessage(), e);
                        }
                    }

                }
                else
                {
                    // JVMs in any other status get no MBean and no recorded name, so an MBean
                    // already registered for them is removed in the JVM phase below.
                    if (logger_.isLoggable(Level.FINEST))
                    {
                        logger_.finest("Status: " + jvm.getStatus() + " for jvm: " + jvm);
                    }
                }
	    }

	    
        }


	// Removal phase: compares what is registered under the ias domain with what this pass
	// recorded.
	final MBeanServer mbeanServer = IasMBeanServerFactory.getLocalMBeanServer();
	Set j2eesrvs = null;
	Set j2eesrvpools = null;

	try
	{
	    // get all the registered server pools
	    final ObjectName servpoolpat = new ObjectName("ias:j2eeType=J2EEServerGroup,*");
	    // A failed query aborts the pass with JMXRuntimeException, which run logs.
	    j2eesrvpools = mbeanServer.queryNames(servpoolpat, null);
	}
	catch (Exception e)
	{
	    final JMXRuntimeException jme = new JMXRuntimeException(e, "Cannot get Topology MBeans");
	    throw jme;
	}
	
	// organize server pools
	final Iterator spoolIt = j2eesrvpools.iterator();
	
	while (spoolIt.hasNext())
	{
	    final ObjectName spool = (ObjectName)spoolIt.next();
	    
	    // An unseen pool loses every MBean whose J2EEServerGroup key matches its name, and then
	    // the pool MBean itself.
	    if (!discoveredServerPools.contains(spool))
	    {
		// we need to de-register this server pool and all of its servers and servers configsets
		destroyMBeansForPattern("ias:J2EEServerGroup=" + spool.getKeyProperty("name") + ",*");
		try
		{
		    // The pattern pass above may already have removed this name; InstanceNotFoundException
		    // is then logged as a warning.
		    mbeanServer.unregisterMBean(spool);
		}
		catch(InstanceNotFoundException e)
		{
		    if (logger_.isLoggable(Level.WARNING))
		    {
			logger_.log(Level.WARNING, e.getMessage(), e);
		    }
		}
		catch(MBeanRegistrationException e)
		{
		    if (logger_.isLoggable(Level.WARNING))
		    {
			logger_.log(Level.WARNING, e.getMessage(), e);
		    }
		}
	    }
	}
	
	// organize servers
	try
	{
	    // get all the registered servers
	    final ObjectName servpat = new ObjectName("ias:j2eeType=J2EEServer,*");
	    j2eesrvs = mbeanServer.queryNames(servpat, null);
	}
	catch (Exception e)
	{
	    final JMXRuntimeException jme = new JMXRuntimeException(e, "Cannot get J2EEServer MBeans");
	    throw jme;
	}
	
	final Iterator servIt = j2eesrvs.iterator();
	
	while (servIt.hasNext())
	{
	    final ObjectName serv = (ObjectName)servIt.next();
	    
	    // An unseen server loses its child MBeans, any OHS MBean named after the server, and then
	    // its own MBean.
	    if (!discoveredServers.contains(serv))
	    {
		// we need to de-register this server and all of its appropriate components and applications
		destroyMBeansForPattern("ias:J2EEServer=" + serv.getKeyProperty("name") + ",*");
		// deregister the OHS associated to the server having this name
		destroyMBeansForPattern("ias:j2eeType=OHS,name=" + serv.getKeyProperty("name") + ",*");
		try
		{
		    mbeanServer.unregisterMBean(serv);
		}
		catch(InstanceNotFoundException e)
		{
		    if (logger_.isLoggable(Level.WARNING))
		    {
			logger_.log(Level.WARNING, e.getMessage(), e);
		    }
		}
		catch(MBeanRegistrationException e)
		{
		    if (logger_.isLoggable(Level.WARNING))
		    {
			logger_.log(Level.WARNING, e.getMessage(), e);
		    }
		}
		
		
	    }
	}
	
	
	// organize jvms
	try
	{
            final ObjectName pat = new ObjectName("ias:j2eeType=JVM,*");            
	    final Set beans = mbeanServer.queryNames(pat, null);

            if (this.logger_.isLoggable(Level.FINEST))
            {
                this.logger_.finest("JVM MBean currently registered #: " + beans.size());

            }

	    final Iterator iter = beans.iterator();
	    
	    while (iter.hasNext())
	    {
		final ObjectName jvm = (ObjectName)iter.next();

		if (this.logger_.isLoggable(Level.FINEST))
                {
		    this.logger_.finest("Processing JVM: " + jvm);
                }


		final String j2eeServName = jvm.getKeyProperty("J2EEServer");
		final String j2eeServPoolName = jvm.getKeyProperty("J2EEServerGroup");
		final String key = j2eeServPoolName + j2eeServName;
		final Set pids = (Set) discoveredServersJVMPids.get(key);
		final String pid = jvm.getKeyProperty("name");

		// pids is null when no Alive JVM was recorded for that group and server, so every JVM
		// MBean under it is removed.
		if (pids == null || !pids.contains(pid))
		{
		    // this JVM is not among those we just discovered, de-register it.
                    if (this.logger_.isLoggable(Level.FINEST))
                    {
                        this.logger_.finest("unregisterMBean(" + jvm + ")");
                    }

                    // The loop has no per-JVM catch, so an exception here ends the JVM phase and
                    // leaves the remaining stale JVM MBeans until the next poll.
                    mbeanServer.unregisterMBean(jvm);
		    

		}

	    }
	}
	catch(MalformedObjectNameException e)
	{
	    if (logger_.isLoggable(Level.WARNING))
	    {
		logger_.log(Level.WARNING, e.getMessage(), e); 
	    }
	}
	catch(InstanceNotFoundException e)
	{
	    if (logger_.isLoggable(Level.WARNING))
	    {
		logger_.log(Level.WARNING, e.getMessage(), e); 
	    }
	}
	catch(MBeanRegistrationException e)
	{
	    if (logger_.isLoggable(Level.WARNING))
	    {
		logger_.log(Level.WARNING, e.getMessage(), e); 
	    }
	}
        // Returns true even when parts of the removal phase failed, because those failures are
        // only logged.
        return true;
    }

    /**
     * Unregisters every MBean matching the pattern, ignoring per-bean errors so that names removed
     * earlier do not stop the rest; a malformed pattern is only logged.
     */
    private void destroyMBeansForPattern(final String pattern)
    {
	final MBeanServer mbeanServer = IasMBeanServerFactory.getLocalMBeanServer();
        try
	{
            final ObjectName pat = new ObjectName(pattern);
            final Set beans = mbeanServer.queryNames(pat, null);
            final Iterator iter = beans.iterator();
            while(iter.hasNext())
            {
		try 
		{
		    mbeanServer.unregisterMBean((ObjectName)iter.next());
		}
		catch(Throwable t)
		{
		    // ignore safely: some of the server roots have been un-registered by the code before already.
		}
            }
	}
	catch(MalformedObjectNameException e)
	{
	    if (logger_.isLoggable(Level.WARNING))
	    {
		logger_.log(Level.WARNING, e.getMessage(), e); 
	    }
	}
    }

    /**
     * Registers a model MBean wrapper only if the name is free. Checked JMX exceptions become
     * JMXRuntimeException, which leaves updateTopology and ends the poll.
     */
    private void addMBean(J2EEManagedObjectBase mbean)
    {
        final MBeanServer mbeanServer = IasMBeanServerFactory.getLocalMBeanServer();
        try
        {
            if (!mbeanServer.isRegistered(mbean.getObjectName()))
            {
                mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(mbean),
                        mbean.getObjectName());
            }
        }
        catch (InstanceAlreadyExistsException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch (MalformedObjectNameException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch (MBeanRegistrationException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch (NotCompliantMBeanException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch (MBeanException e)
        {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Depth-first walk. IasComponent nodes are not descended into: OC4J components add their
     * children as servers, HTTP_Server components add theirs as HTTP servers, and other components
     * are ignored. Every non-component node is searched recursively.
     */
    private void getJ2eeServers(OpmnEntity e, List j2eeServ, List ohs)
        throws OpticException
    {
        final OpmnEntity entity = e;
        final List childs = entity.getChildren();

        if (logger_.isLoggable(Level.FINEST))
        {
            logger_.finest("Child: " + (childs != null ? childs.size() : 0) + " for: " + entity);
        }

        if (childs != null)
        {            
            final Iterator iter = childs.iterator();
            while(iter.hasNext())
            {
                final OpmnEntity next = (OpmnEntity)iter.next();
                if (logger_.isLoggable(Level.FINEST))
                {
                    logger_.finest("Processing entity: " + next);
                    logger_.finest("Entity's parent: " + next.getParent());
                }
                if (next instanceof IasComponent)
                {
                    if ("OC4J".equals(next.getName()))
                    {
                        synchronized (j2eeServ)
                        {
                            j2eeServ.addAll(next.getChildren());
                        }
                    }

                    if ("HTTP_Server".equals(next.getName()))
                    {
                        synchronized(ohs)
                        {
                            ohs.addAll(next.getChildren());
                        }
                    }
                }
                else
                {
                    getJ2eeServers(next, j2eeServ, ohs);
                }
            }
        }
    }

    /**
     * Depth-first walk collecting OpmnProcess nodes of type OC4J. A process with a null or empty
     * application list is logged at FINE and skipped. Processes are never descended into, and
     * other process types are dropped.
     */
    private void getJVMs(OpmnEntity e, List jvms)
        throws OpticException
    {
        final OpmnEntity entity = e;
        final List childs = entity.getChildren();

        if (childs != null)
        {
            final Iterator iter = childs.iterator();
            while(iter.hasNext())
            {
                final OpmnEntity next = (OpmnEntity)iter.next();
                if (next instanceof OpmnProcess)
                {
                    if ("OC4J".equals(next.getType()))
                    {
                        final OpmnProcess nextProc = (OpmnProcess) next;
                        if (nextProc.getAppList() != null &&
                                nextProc.getAppList().size() != 0)
                        {
                            synchronized (jvms)
                            {
                                jvms.add(next);
                            }
                        }
                        else
                        {
                            if (this.logger_.isLoggable(Level.FINE))
                            {
                                this.logger_.fine("Detected 10.1.2 JVM: " + nextProc);
                            }
                        }
                    }
                }
                else
                {
                    getJVMs(next, jvms);
                }
            }
        }
    }

    /**
     * Registers the domain MBean once; InstanceAlreadyExistsException is ignored so repeated start
     * calls succeed, and any other failure is wrapped in JMXRuntimeException.
     */
    private static void registerStaticSystemMBean()
    {
        try
        {
            final MBeanServer mbsvr = IasMBeanServerFactory.getLocalMBeanServer();
            final J2EEDomainAgr domainMBean = new J2EEDomainAgr();

            mbsvr.registerMBean(ModelMBeanFactory.getModelMBean(domainMBean), domainMBean.getObjectName());
        }
        catch (InstanceAlreadyExistsException ie)
        { }
        catch (Exception e)
        {
            throw new JMXRuntimeException(e);
        }
    }
}
