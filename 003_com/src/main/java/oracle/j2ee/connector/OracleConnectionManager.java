package oracle.j2ee.connector;

import com.dorbevel.server.connector.ApplicationConnectionManager;
import com.dorbevel.server.connector.ConnectionContext;
import com.dorbevel.server.connector.ConnectionHandleContext;
import com.dorbevel.server.connector.ContainerAuthenticationData;
import com.dorbevel.server.connector.deployment.OutboundResourceAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.LazyEnlistableConnectionManager;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.transaction.Transaction;

import oracle.j2ee.connector.proxy.AbstractProxy;

/**
 * The ConnectionManager given to a resource adapter's ManagedConnectionFactory: it allocates
 * connections through the application's connection manager (pooling, sharing, sign-on), enlists
 * connections lazily, and moves connection handles to the managed connection fitting the
 * caller's transaction (lazy association, and the association check of extended factories).
 */
public class OracleConnectionManager implements ConnectionManager, LazyAssociatableConnectionManager,
                                                LazyEnlistableConnectionManager, ExtendedConnectionManager,
                                                Serializable
{
    private final ApplicationConnectionManager m_acm;
    /**
     * Defaults to true, so handles of unshareable connections may move unless a caller turns this
     * off.
     */
    private boolean m_allowReassociationForUnshareable = true;

    public OracleConnectionManager(ApplicationConnectionManager acm)
    {
        m_acm = acm;
    }

    public ApplicationConnectionManager getApplicationConnectionManager()
    {
        return m_acm;
    }

    /** A new connection factory of the managed connection factory, to be bound in JNDI. */
    public Object getBindObject() throws NamingException
    {
        try
        {
            // Passing this manager makes the adapter's connection factory allocate its connections
            // through it.
            return m_acm.getMcf().createConnectionFactory(this);
        }
        catch (ResourceException e)
        {
            // NamingException has no cause constructor, so the ResourceException goes into
            // setRootCause.
            NamingException ne = new NamingException("Unable to create the connection factory: " + e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo info) throws ResourceException
    {
        return m_acm.allocateConnection(mcf, info, this);
    }

    public void lazyEnlist(ManagedConnection managedConnection) throws ResourceException
    {
        m_acm.lazyEnlist(managedConnection);
    }

    /** Associates a handle dissociated at the end of a shared transaction with a managed connection. */
    public void associateConnection(Object connection, ManagedConnectionFactory mcf, ConnectionRequestInfo info)
        throws ResourceException
    {
        // The handle context is null when the handle was not dissociated. The move then runs with
        // no proxy and no creation trace.
        ConnectionHandleContext handleContext = m_acm.getDisassociatedHandleContext(connection);
        AbstractProxy proxy = handleContext == null ? null : handleContext.getProxy();
        ConnectionContext context = moveHandle(connection, mcf, info, getContainerAuthenticationData(mcf), proxy,
                                               handleContext == null ? null : handleContext.getCreationStacktrace());
        // Only ConnectorProxy instances track their context. Any other proxy is left unchanged.
        if (proxy instanceof ConnectorProxy)
            ((ConnectorProxy) proxy).oc4j_setConnectionContext(context);
    }

    public void setAllowReassociationForUnshareableConnections(boolean allow)
    {
        m_allowReassociationForUnshareable = allow;
    }

    /** Moves the handle when its managed connection is enlisted in a transaction other than the caller's. */
    public void checkAssociation(Object connectionHandle, ManagedConnection managedConnection,
                                 ManagedConnectionFactory mcf, ConnectionRequestInfo info) throws ResourceException
    {
        ConnectionContext context = m_acm.getConnectionContext(managedConnection);
        // There is no move when the context is null, reassociation is not allowed, or the
        // connection serves no transaction or the caller's own.
        if (!needsReassociation(context))
            return;
        ConnectionHandleContext handleContext = context.endAssociation(connectionHandle);
        // A null handle context means the handle was not associated there, and it is left as it
        // is.
        if (handleContext != null)
            moveHandle(connectionHandle, mcf, info, getContainerAuthenticationData(mcf), handleContext.getProxy(),
                       handleContext.getCreationStacktrace());
    }

    /** Whether a handle of this context must move: the context serves another transaction than the caller's. */
    boolean needsReassociation(ConnectionContext context)
    {
        // Example: a context enlisted in transaction A, checked by a caller in transaction B,
        // needs a move. A caller in A does not.
        return context != null && canConnectionsBeReassociated() && context.isAssociatedWithTransaction()
            && !context.isEnlistedInTransaction(m_acm.getTransaction());
    }

    /**
     * Associates the handle with the connection context for the caller's transaction: the one an
     * unshareable handle had in it, a shared one, or a new one from the pool.
     */
    ConnectionContext moveHandle(Object handle, ManagedConnectionFactory mcf, ConnectionRequestInfo info,
                                 ContainerAuthenticationData cad, AbstractProxy proxy, Throwable creationStacktrace)
        throws ResourceException
    {
        Transaction tx = m_acm.getTransaction();
        ConnectionContext context = null;
        // The unshareable pool is used only inside a transaction with unshareable connections.
        // Otherwise a context is acquired as usual.
        if (tx != null && !areConnectionsShareable())
            context = m_acm.getConnectionFromUnshareablePool(tx, handle);
        if (context == null)
            context = m_acm.acquireConnectionContext(mcf, info, cad, this);
        // The association is recorded before the adapter call and ended if associateConnection
        // fails. A failed move therefore leaves no handle recorded in the context.
        context.beginAssociation(handle, proxy, creationStacktrace);
        try
        {
            context.getManagedConnection().associateConnection(handle);
        }
        catch (ResourceException e)
        {
            context.endAssociation(handle);
            throw e;
        }
        return context;
    }

    private ContainerAuthenticationData getContainerAuthenticationData(ManagedConnectionFactory mcf)
    {
        // isContainerAuthentication always returns true here, so the factory's sign-on data is
        // always looked up.
        return isContainerAuthentication() ? m_acm.getContainerAuthenticationData(mcf) : null;
    }

    /**
     * Sign-on is container managed (res-auth Container, the default): the principal mapping or
     * JAAS module of the factory, when configured, supplies the resource principal.
     */
    public boolean isContainerAuthentication()
    {
        return true;
    }

    /** Connections are shared within a transaction unless the adapter supports no transactions. */
    public boolean areConnectionsShareable()
    {
        // Only NO_TRANSACTION support makes connections unshareable. Any other level keeps them
        // shareable.
        return m_acm.getTransactionSupport() != OutboundResourceAdapter.NO_TRANSACTION;
    }

    /** Handles may move between managed connections (so suspend/resume can skip the adapter). */
    public boolean canConnectionsBeReassociated()
    {
        // Shareable connections can always be reassociated. Unshareable ones can be only while the
        // flag allows it.
        return areConnectionsShareable() || m_allowReassociationForUnshareable;
    }

    /** Objects returned by a connection handle are handed out as they are, not wrapped. */
    public boolean wrapSubObjects()
    {
        return false;
    }

    /** Every connection handle proxy extends ConnectorProxy: no type has its own proxy super class. */
    public Map getProxySuperClassMap()
    {
        return Collections.EMPTY_MAP;
    }

    /** With no results wrapped, no method needs excluding. */
    public Set getNoProxyResultMethods()
    {
        return Collections.EMPTY_SET;
    }
}
