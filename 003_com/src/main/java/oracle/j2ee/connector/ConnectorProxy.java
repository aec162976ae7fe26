package oracle.j2ee.connector;

import com.dorbevel.server.connector.ConnectionContext;
import com.dorbevel.server.connector.ConnectionHandleContext;

import javax.resource.ResourceException;

import oracle.j2ee.connector.proxy.AbstractProxy;
import oracle.j2ee.connector.proxy.ProxyBuilder;

/**
 * Super class of the generated proxies around the connection handles a resource adapter hands
 * out (and, when wrapped, the objects they return). Before each call on the target the handle's
 * connection is checked: a handle dissociated at the end of a shared transaction, or whose
 * connection serves another transaction, is associated with a fitting managed connection, which
 * is then enlisted in the caller's transaction.
 */
public class ConnectorProxy extends AbstractProxy
{
    /**
     * Null until oc4j_init, and after an init with null. While it is null, oc4j_checkConnection
     * does nothing.
     */
    private ConnectorProxyConstructionData m_data;
    /**
     * Not guarded by this proxy's lock: the connection context calls back into the proxy while
     * holding its own lock, so the proxy must not hold its lock while calling the context.
     */
    private volatile ConnectionContext m_context;

    public ConnectorProxy(Object target)
    {
        super(target);
    }

    void oc4j_init(ConnectorProxyConstructionData data)
    {
        m_data = data;
        // The first context comes from the construction data. Later moves replace only m_context,
        // so m_data keeps the first one.
        m_context = data == null ? null : data.getConnectionContext();
    }

    public ConnectorProxyConstructionData oc4j_getConstructionData()
    {
        return m_data;
    }

    public ProxyBuilder oc4j_getNewBuilder(Object returnObject, String returnTypeClassName)
    {
        return new ConnectorProxyBuilder(returnObject, this, m_data, returnTypeClassName);
    }

    /** The handle left its connection context (closed, dissociated or moved). */
    public void oc4j_resetConnectionContext()
    {
        m_context = null;
    }

    public void oc4j_setConnectionContext(ConnectionContext context)
    {
        m_context = context;
    }

    public ConnectionContext oc4j_getConnectionContext()
    {
        return m_context;
    }

    /**
     * Called by every generated method before the target's. Proxies of returned objects check the
     * connection handle at the root of their chain.
     */
    public void oc4j_intercept()
    {
        AbstractProxy root = this;
        // Walks up to the topmost parent. That root is cast to ConnectorProxy, so every proxy in a
        // chain must extend it.
        while (root.oc4j_getParent() != null)
            root = root.oc4j_getParent();
        ((ConnectorProxy) root).oc4j_checkConnection();
    }

    private void oc4j_checkConnection()
    {
        // A closed handle, or one without construction data, is never reassociated.
        if (m_isClosed || m_data == null)
            return;
        OracleConnectionManager ocm = m_data.getOCM();
        try
        {
            // Reads the volatile field once, so the whole check works on one context even if
            // another thread resets it meanwhile.
            ConnectionContext context = m_context;
            ConnectionHandleContext handleContext = null;
            if (context == null)
                handleContext = ocm.getApplicationConnectionManager().getDisassociatedHandleContext(m_target);
            else if (ocm.needsReassociation(context))
            {
                handleContext = context.endAssociation(m_target);
                // Clearing context makes the next block move the handle.
                context = null;
            }
            if (context == null)
            {
                context = ocm.moveHandle(m_target, m_data.getManagedConnectionFactory(),
                                         m_data.getConnectionRequestInfo(), m_data.getContainerAuthenticationData(),
                                         this, handleContext == null ? null : handleContext.getCreationStacktrace());
                m_context = context;
            }
            // A context that cannot be enlisted lazily is set up for the transaction before every
            // call on the target.
            if (!context.isLazyEnlistable())
                context.setupForTransaction();
        }
        catch (ResourceException e)
        {
            // Generated methods keep the target's signatures, so the checked ResourceException is
            // wrapped in an unchecked one.
            throw new InternalConnectorException("Unable to set up the connection for the current transaction: " + e, e);
        }
    }

    /** Wraps a result of the target in a proxy where the factory proxies its type. */
    public Object oc4j_proxyResult(Object result, String returnTypeClassName)
    {
        try
        {
            return oc4j_getProxyForReturnedObjectIfRequired(result, returnTypeClassName);
        }
        catch (InstantiationException e)
        {
            throw new InternalConnectorException("Unable to create a proxy for " + returnTypeClassName + ": " + e, e);
        }
    }
}
