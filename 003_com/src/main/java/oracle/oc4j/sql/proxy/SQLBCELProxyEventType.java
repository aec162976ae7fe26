package oracle.oc4j.sql.proxy;

/**
 * The kind of a SQLBCELProxyEvent; the instances are the constants of SQLBCELProxyEvent and are
 * compared by identity.
 */
public final class SQLBCELProxyEventType
{
    private final String m_name;

    /**
     * Package-private, so only classes of this package can create types.
     */
    SQLBCELProxyEventType(String name)
    {
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }
}
