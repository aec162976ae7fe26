/*
 * Keeps two maps per adapter, guarded by the adapter's monitor: pools by name, and factory lists
 * by pool name. A static registry maps each application name to its adapter and has its own lock.
 * Both setApplication and start register the adapter, and a later adapter under the same name
 * replaces the earlier one. A daemon timer is rebuilt on each interval change; it takes a snapshot
 * of the pools and refreshes their statistics. stop cancels the timer and stops every pool outside
 * the lock.
 */
package oracle.oc4j.sql.spi;

import com.dorbevel.server.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.NotSupportedException;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import oracle.oc4j.sql.DataSourceConnectionPool;

/**
 * The resource adapter of an application's data-source connector: it holds the application's
 * connection pools by name and the managed connection factories (managed data sources) bound
 * to each pool, and updates the pools' statistics at the configured interval. Adapters are
 * registered by application name so that deserialized factories find theirs again.
 */
public class ResourceAdapterImpl implements ResourceAdapter
{
    /**
     * Shared by every adapter in the JVM. Nothing here ever removes an entry, so an adapter stays
     * registered after stop.
     */
    private static final Map s_adapters = new HashMap();

    private final Map m_pools = new HashMap();
    /** pool name -> list of ManagedConnectionFactoryImpl */
    private final Map m_poolFactories = new HashMap();
    private Application m_application;
    private int m_updateStatisticsInterval;
    private Timer m_statisticsTimer;

    public ResourceAdapterImpl()
    {
    }

    public static void addResourceAdapter(String applicationName, ResourceAdapterImpl adapter)
    {
        synchronized (s_adapters)
        {
            s_adapters.put(applicationName, adapter);
        }
    }

    public static ResourceAdapterImpl getResourceAdapter(String applicationName)
    {
        synchronized (s_adapters)
        {
            return (ResourceAdapterImpl) s_adapters.get(applicationName);
        }
    }

    public void setApplication(Application application)
    {
        m_application = application;
        // A null application leaves the registry unchanged; start registers the adapter later if
        // an application has been set by then.
        if (application != null)
            addResourceAdapter(application.getName(), this);
    }

    /** The loader proxies are made in: the application's, else this class's. */
    public ClassLoader getClassLoaderForProxyCreation()
    {
        ClassLoader loader = (m_application == null) ? null : m_application.getClassLoader();
        // Falls back when no application is set or the application reports no loader, so a loader
        // is always returned.
        return (loader == null) ? ResourceAdapterImpl.class.getClassLoader() : loader;
    }

    public synchronized void addDataSourceConnectionPool(DataSourceConnectionPool pool)
    {
        // A pool added under a name already in use replaces the earlier pool without stopping it.
        m_pools.put(pool.getName(), pool);
    }

    public synchronized DataSourceConnectionPool getDataSourceConnectionPool(String name)
    {
        return (DataSourceConnectionPool) m_pools.get(name);
    }

    public synchronized void removeDataSourceConnectionPool(String name)
    {
        m_pools.remove(name);
        // Drops the bound factory list too, so a pool added again under the same name starts with
        // no factories. The pool itself is not stopped here.
        m_poolFactories.remove(name);
    }

    public void stopDataSourceConnectionPool(DataSourceConnectionPool pool)
    {
        // Not synchronized, and the pool stays in the map, so it can still be looked up by name.
        pool.stop();
    }

    public synchronized void bindConnectionFactoryToConnectionPool(ManagedConnectionFactoryImpl factory)
    {
        // The pool name is read from the factory's own config, so the factory must be configured
        // before it is bound.
        String poolName = factory.getManagedDataSourceConfig().getConnectionPoolName();
        List factories = (List) m_poolFactories.get(poolName);
        if (factories == null)
            m_poolFactories.put(poolName, factories = new ArrayList());
        // Binding an equal factory twice keeps a single entry.
        if (!factories.contains(factory))
            factories.add(factory);
    }

    public synchronized void unbindConnectionFactoryToConnectionPool(String jndiName, String poolName)
    {
        List factories = (List) m_poolFactories.get(poolName);
        if (factories == null)
            return;
        // Matches by JNDI name, so every factory of this pool with that name is removed. An
        // unknown pool name is ignored.
        for (Iterator i = factories.iterator(); i.hasNext();)
            if (jndiName.equals(((ManagedConnectionFactoryImpl) i.next()).getManagedDataSourceConfig().getJndiName()))
                i.remove();
    }

    public synchronized ManagedConnectionFactoryImpl[] getConnectionPoolConnectionFactories(String poolName)
    {
        List factories = (List) m_poolFactories.get(poolName);
        // Returns a new array, so callers can iterate it while factories are bound or unbound. An
        // unknown pool gives an empty array.
        return (factories == null) ? new ManagedConnectionFactoryImpl[0]
            : (ManagedConnectionFactoryImpl[]) factories.toArray(new ManagedConnectionFactoryImpl[factories.size()]);
    }

    public synchronized int getNumConnectionFactories(String poolName)
    {
        List factories = (List) m_poolFactories.get(poolName);
        return (factories == null) ? 0 : factories.size();
    }

    public int getUpdateStatisticsInterval()
    {
        return m_updateStatisticsInterval;
    }

    /** Seconds between statistics updates of the pools; 0 or less for none. */
    public synchronized void setUpdateStatisticsInterval(int seconds)
    {
        m_updateStatisticsInterval = seconds;
        if (m_statisticsTimer != null)
        {
            // The previous schedule is cancelled first, so at most one timer exists. Cancel does
            // not interrupt a run already in progress.
            m_statisticsTimer.cancel();
            m_statisticsTimer = null;
        }
        if (seconds > 0)
        {
            // A daemon thread does not keep the JVM alive. For example, 30 seconds gives a first
            // run after 30000 ms and then one every 30000 ms. The long multiply keeps large
            // intervals from overflowing int.
            m_statisticsTimer = new Timer("DataSourceStatistics", true);
            m_statisticsTimer.schedule(new TimerTask()
            {
                public void run()
                {
                    updateStatistics();
                }
            }, seconds * 1000L, seconds * 1000L);
        }
    }

    private void updateStatistics()
    {
        DataSourceConnectionPool[] pools;
        synchronized (this)
        {
            // The snapshot is taken under the lock, and the updates run unlocked, so slow
            // statistics do not block adding or looking up pools.
            pools = (DataSourceConnectionPool[]) m_pools.values().toArray(new DataSourceConnectionPool[m_pools.size()]);
        }
        for (int i = 0; i < pools.length; i++)
            if (pools[i].getDMSStats() != null)
                pools[i].getDMSStats().updateDMSStats();
    }

    /** Pools are made and started as the application configures them, not here. */
    public void start(BootstrapContext context)
    {
        if (m_application != null)
            addResourceAdapter(m_application.getName(), this);
    }

    /** Stops the statistics updates and every pool. */
    public void stop()
    {
        DataSourceConnectionPool[] pools;
        synchronized (this)
        {
            if (m_statisticsTimer != null)
                m_statisticsTimer.cancel();
            m_statisticsTimer = null;
            // Pools are copied under the lock and stopped after it is released. They stay in the
            // maps, so stopped pools can still be found by name.
            pools = (DataSourceConnectionPool[]) m_pools.values().toArray(new DataSourceConnectionPool[m_pools.size()]);
        }
        for (int i = 0; i < pools.length; i++)
            pools[i].stop();
    }

    public void endpointActivation(MessageEndpointFactory factory, ActivationSpec spec) throws ResourceException
    {
        throw new NotSupportedException("Data sources have no message inflow");
    }

    /** Nothing was activated (endpointActivation refuses), so there is nothing to undo. */
    public void endpointDeactivation(MessageEndpointFactory factory, ActivationSpec spec)
    {
        return;
    }

    public XAResource[] getXAResources(ActivationSpec[] specs)
    {
        // Empty, because no activation spec is ever accepted, so there are no endpoint XA
        // resources to report.
        return new XAResource[0];
    }
}
