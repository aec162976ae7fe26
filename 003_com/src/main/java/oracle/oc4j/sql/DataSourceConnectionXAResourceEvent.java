package oracle.oc4j.sql;

import javax.transaction.xa.XAResource;

/**
 * The XA resource of a connection handle was started, ended, committed or rolled back; start and
 * end carry the XAResource flags they were called with.
 */
public class DataSourceConnectionXAResourceEvent extends DataSourceConnectionLocalTxEvent
{
    private final int m_flags;

    /**
     * Events without flags, such as commit and rollback, carry TMNOFLAGS.
     */
    public DataSourceConnectionXAResourceEvent(Object connection)
    {
        this(connection, XAResource.TMNOFLAGS);
    }

    public DataSourceConnectionXAResourceEvent(Object connection, int flags)
    {
        super(connection);
        m_flags = flags;
    }

    public int getFlags()
    {
        return m_flags;
    }
}
