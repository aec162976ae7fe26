package oracle.oc4j.sql.spi;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * What a data source asks a connection for: the user and password (either may be null for the
 * default connection) and whether the connection takes part in global transactions.
 */
public class ConnectionRequestInfoImpl implements ConnectionRequestInfo
{
    private final String m_user;
    private final String m_password;
    /**
     * Not final: setTransactional changes equals and hashCode. Don't change it while the object is
     * a key in a hash map or set.
     */
    private boolean m_transactional;

    public ConnectionRequestInfoImpl(String user, String password, boolean transactional)
    {
        m_user = user;
        m_password = password;
        m_transactional = transactional;
    }

    public String getUser()
    {
        return m_user;
    }

    public String getPassword()
    {
        return m_password;
    }

    public boolean isTransactional()
    {
        return m_transactional;
    }

    public void setTransactional(boolean transactional)
    {
        m_transactional = transactional;
    }

    private static boolean same(String a, String b)
    {
        // Null-safe: two nulls are equal, and a null never equals a string.
        return (a == null) ? b == null : a.equals(b);
    }

    /** Same credentials, whatever the transactional setting. */
    public boolean equalsIgnoreTransactional(ConnectionRequestInfoImpl other)
    {
        // A null other is never equal.
        return other != null && same(m_user, other.m_user) && same(m_password, other.m_password);
    }

    public boolean equals(Object o)
    {
        return (o instanceof ConnectionRequestInfoImpl) && equalsIgnoreTransactional((ConnectionRequestInfoImpl) o)
            && m_transactional == ((ConnectionRequestInfoImpl) o).m_transactional;
    }

    public int hashCode()
    {
        // Uses the same three fields as equals. Objects equal apart from the flag differ only in
        // the lowest bit of the hash.
        return ((m_user == null) ? 0 : m_user.hashCode()) ^ ((m_password == null) ? 0 : m_password.hashCode())
            ^ (m_transactional ? 1 : 0);
    }
}
