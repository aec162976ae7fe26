/*
 * Rebuilds a resource manager id from the JNDI location and factory argument read from the log,
 * acting as its own RMFactoryJndiLocation. It equals any RMId, of whatever class, with the same
 * location and argument; either value may be null.
 */
package oracle.as.j2ee.transaction.tpc;

import java.io.Serializable;

/**
 * A resource manager id read back from the transaction log.
 */
public class RecoveredRMId implements RMId, RMFactoryJndiLocation, Serializable
{
    private final String m_location;
    private final String m_arg;

    public RecoveredRMId(String location, String arg)
    {
        m_location = location;
        m_arg = arg;
    }

    public RMFactoryJndiLocation getRMFactoryJndiLocation()
    {
        return this;
    }

    public String getJndiLocation()
    {
        return m_location;
    }

    public String getRMFactoryArg()
    {
        return m_arg;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof RMId))
            return false;
        RMId other = (RMId) o;
        // An RMId without a location object never equals this one, even when both fields here are
        // null.
        return other.getRMFactoryJndiLocation() != null
            && eq(m_location, other.getRMFactoryJndiLocation().getJndiLocation())
            && eq(m_arg, other.getRMFactoryArg());
    }

    private static boolean eq(String a, String b)
    {
        return (a == null) ? b == null : a.equals(b);
    }

    public int hashCode()
    {
        return ((m_location == null) ? 0 : m_location.hashCode()) * 31 + ((m_arg == null) ? 0 : m_arg.hashCode());
    }

    public String toString()
    {
        return "RMId[" + m_location + ", " + m_arg + "]";
    }
}
