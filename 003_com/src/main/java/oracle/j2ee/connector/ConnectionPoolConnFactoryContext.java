package oracle.j2ee.connector;

import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

import com.dorbevel.server.connector.ContainerAuthenticationData;

/**
 * What a connection pool hands back to a connection factory when it needs a ManagedConnection
 * created or matched: the ManagedConnectionFactory, the container's sign-on data and the
 * application's request info.
 */
public class ConnectionPoolConnFactoryContext
{
    /**
     * The fields are final, so one context describes one request for its whole life. The sign-on
     * data may be null, as getSubject allows.
     */
    private final ManagedConnectionFactory m_mcf;
    private final ContainerAuthenticationData m_authenticationData;
    private final ConnectionRequestInfo m_info;

    /**
     * The arguments are stored as given. Nothing is checked or copied.
     */
    public ConnectionPoolConnFactoryContext(ManagedConnectionFactory mcf,
            ContainerAuthenticationData authenticationData, ConnectionRequestInfo info)
    {
        m_mcf = mcf;
        m_authenticationData = authenticationData;
        m_info = info;
    }

    public ManagedConnectionFactory getManagedConnectionFactory()
    {
        return m_mcf;
    }

    public ContainerAuthenticationData getContainerAuthenticationData()
    {
        return m_authenticationData;
    }

    /** The resource subject of container-managed sign-on, or null (component-managed sign-on). */
    public Subject getSubject()
    {
        // Null sign-on data gives a null subject rather than a NullPointerException.
        return (m_authenticationData == null) ? null : m_authenticationData.getSubject();
    }

    public ConnectionRequestInfo getConnectionRequestInfo()
    {
        return m_info;
    }
}
