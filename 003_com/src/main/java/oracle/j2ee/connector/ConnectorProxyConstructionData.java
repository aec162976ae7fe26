package oracle.j2ee.connector;

import com.dorbevel.server.connector.ConnectionContext;
import com.dorbevel.server.connector.ContainerAuthenticationData;

import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * What a connection handle proxy needs to find a managed connection for its handle again: the
 * connection manager, the request it was allocated with, its factory, sign-on data and the
 * connection context it was first associated with.
 */
public class ConnectorProxyConstructionData
{
    /**
     * All fields are final. Proxies cloned by one builder share this one instance.
     */
    private final OracleConnectionManager m_ocm;
    private final ConnectionRequestInfo m_info;
    private final ManagedConnectionFactory m_mcf;
    private final ContainerAuthenticationData m_cad;
    /**
     * This is only the context of the first association. ConnectorProxy tracks later moves in its
     * own field, so this value can be out of date.
     */
    private final ConnectionContext m_context;

    public ConnectorProxyConstructionData(OracleConnectionManager ocm, ConnectionRequestInfo info,
                                          ManagedConnectionFactory mcf, ContainerAuthenticationData cad,
                                          ConnectionContext context)
    {
        m_ocm = ocm;
        m_info = info;
        m_mcf = mcf;
        m_cad = cad;
        m_context = context;
    }

    public OracleConnectionManager getOCM()
    {
        return m_ocm;
    }

    public ConnectionRequestInfo getConnectionRequestInfo()
    {
        return m_info;
    }

    public ManagedConnectionFactory getManagedConnectionFactory()
    {
        return m_mcf;
    }

    public ContainerAuthenticationData getContainerAuthenticationData()
    {
        return m_cad;
    }

    public ConnectionContext getConnectionContext()
    {
        return m_context;
    }
}
