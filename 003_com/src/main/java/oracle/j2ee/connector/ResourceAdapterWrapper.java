/*
 * Keeps one deployed resource adapter together with its connector archive and a name-keyed map of
 * active message endpoints, the only state its methods share. getActivationSpec builds a validated
 * ActivationSpec from the archive's inbound descriptor. endpointActivation records the factory and
 * spec only after the adapter accepts them. connect later reads the stored spec to ask the adapter
 * for an XAResource. Every access to the map is synchronized on the map itself, and each adapter
 * call is made outside that lock.
 */
package oracle.j2ee.connector;

import com.dorbevel.server.connector.deployment.ActivationSpecConfig;
import com.dorbevel.server.connector.deployment.ConnectorArchive;
import com.dorbevel.server.connector.deployment.InboundResourceAdapter;
import com.dorbevel.server.connector.deployment.MessageListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import oracle.as.j2ee.transaction.tpc.ResourceManagerFactory;
import oracle.as.j2ee.transaction.tpc.TPCException;

/**
 * A deployed resource adapter as the container uses it: starts and stops the adapter, makes the
 * ActivationSpec of a message listener type, activates and deactivates message endpoints by name
 * and, at transaction recovery, asks the adapter for the XAResource of an endpoint's activation.
 */
public class ResourceAdapterWrapper implements ResourceManagerFactory
{
    private final ResourceAdapter m_resourceAdapter;
    private final ConnectorArchive m_archive;
    /**
     * Used only in the error text of connect; it stays null until setRmIdLocation is called.
     */
    private String m_rmIdLocation;

    /** endpoint name to its {MessageEndpointFactory, ActivationSpec} */
    private final Map m_activeEndpoints = new HashMap();

    /**
     * Neither argument is checked for null; a null adapter or archive fails only when a later
     * method first uses it.
     */
    public ResourceAdapterWrapper(ResourceAdapter resourceAdapter, ConnectorArchive archive)
    {
        m_resourceAdapter = resourceAdapter;
        m_archive = archive;
    }

    public ResourceAdapter getResourceAdapter()
    {
        return m_resourceAdapter;
    }

    /**
     * Any ResourceAdapterInternalException from the adapter reaches the caller unchanged.
     */
    public void start(BootstrapContext context) throws ResourceAdapterInternalException
    {
        m_resourceAdapter.start(context);
    }

    public void stop()
    {
        m_resourceAdapter.stop();
    }

    public String getRmIdLocation()
    {
        return m_rmIdLocation;
    }

    public void setRmIdLocation(String rmIdLocation)
    {
        m_rmIdLocation = rmIdLocation;
    }

    /**
     * A new ActivationSpec of the adapter's class for the message listener type, configured with
     * the given properties (NameValueProperty), and associated with the adapter.
     */
    public ActivationSpec getActivationSpec(String messageListenerType, Collection configProperties)
        throws InstantiationException
    {
        InboundResourceAdapter inbound = m_archive.getResourceAdapterDescriptor().getInboundResourceAdapter();
        // A descriptor without an inbound section is treated like a missing listener type, so both
        // cases end in the same InstantiationException.
        MessageListener listener = (inbound == null) ? null : inbound.getMessageListener(messageListenerType);
        if (listener == null)
            throw new InstantiationException("The resource adapter has no messagelistener of type " + messageListenerType);
        ActivationSpecConfig config = listener.getActivationSpecConfig();
        // The configured class must implement ActivationSpec; otherwise this cast throws
        // ClassCastException instead of InstantiationException.
        ActivationSpec spec = (ActivationSpec) m_archive.createJavaBeanInstance(config.getClassName(), configProperties,
                                                                               "ActivationSpec implementation class");
        try
        {
            // The adapter is set before validate runs, so validation can rely on it. Any Exception
            // from either call, runtime ones included, is rethrown as an InstantiationException
            // that keeps the original as its cause.
            spec.setResourceAdapter(m_resourceAdapter);
            spec.validate();
        }
        catch (Exception e)
        {
            // initCause returns Throwable, so the result has to be cast back before it can be
            // thrown.
            throw (InstantiationException) new InstantiationException("Invalid ActivationSpec " + config.getClassName()
                                                                      + ": " + e.getMessage()).initCause(e);
        }
        return spec;
    }

    public void endpointActivation(MessageEndpointFactory factory, ActivationSpec spec, String endpointName,
                                   String messageListenerType) throws ResourceException
    {
        // The entry is recorded only after the adapter accepts the activation, so an activation
        // that threw never appears in getActiveEndpoints or connect.
        m_resourceAdapter.endpointActivation(factory, spec);
        synchronized (m_activeEndpoints)
        {
            // The array layout is {factory, spec}, and deactivateAllEndpoints and connect index it
            // the same way. Reusing a name replaces the earlier pair.
            m_activeEndpoints.put(endpointName, new Object[] {factory, spec});
        }
    }

    public void endpointDeactivation(MessageEndpointFactory factory, ActivationSpec spec, String endpointName)
    {
        synchronized (m_activeEndpoints)
        {
            // The name is removed before the adapter is told, so connect already fails for it
            // during deactivation. The adapter gets the factory and spec passed in, not the stored
            // pair.
            m_activeEndpoints.remove(endpointName);
        }
        m_resourceAdapter.endpointDeactivation(factory, spec);
    }

    public void deactivateAllEndpoints()
    {
        Object[] entries;
        synchronized (m_activeEndpoints)
        {
            // Taking a snapshot and clearing under the lock, then calling the adapter outside it,
            // keeps a slow adapter from blocking activation or lookups. A runtime exception from
            // the adapter ends the loop after the map has been emptied.
            entries = m_activeEndpoints.values().toArray();
            m_activeEndpoints.clear();
        }
        for (int i = 0; i < entries.length; i++)
        {
            Object[] e = (Object[]) entries[i];
            m_resourceAdapter.endpointDeactivation((MessageEndpointFactory) e[0], (ActivationSpec) e[1]);
        }
    }

    /** The names of the active endpoints ("bean/application"). */
    public Set getActiveEndpoints()
    {
        synchronized (m_activeEndpoints)
        {
            // Returns a copy, so callers can iterate without holding the lock while endpoints
            // change.
            return new HashSet(m_activeEndpoints.keySet());
        }
    }

    /** The XAResource of the named endpoint's activation, for transaction recovery. */
    public XAResource connect(String endpointName) throws TPCException
    {
        Object[] e;
        synchronized (m_activeEndpoints)
        {
            e = (Object[]) m_activeEndpoints.get(endpointName);
        }
        if (e == null)
            throw new TPCException("No active message endpoint " + endpointName + " in resource adapter at " + m_rmIdLocation);
        try
        {
            // Passes only the stored spec and takes the first XAResource returned. For example,
            // for an active endpoint "MyBean/myApp", resources[0] of the one-element result is
            // returned.
            XAResource[] resources = m_resourceAdapter.getXAResources(new ActivationSpec[] {(ActivationSpec) e[1]});
            if (resources == null || resources.length == 0)
                throw new TPCException("The resource adapter returned no XAResource for endpoint " + endpointName);
            return resources[0];
        }
        catch (ResourceException x)
        {
            // Only the message text of the ResourceException is carried into the TPCException.
            throw new TPCException("Unable to get the XAResource of endpoint " + endpointName + ": " + x.getMessage());
        }
    }
}
