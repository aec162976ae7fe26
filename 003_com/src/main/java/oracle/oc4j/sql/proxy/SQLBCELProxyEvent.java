package oracle.oc4j.sql.proxy;

import java.util.EventObject;

/**
 * What a SQL object proxy tells the proxies it made (statements of a connection, result sets
 * of a statement, ...): the parent was closed, invalidated, dissociated from or reassociated with
 * its physical connection, or a statement was executed again.
 */
public class SQLBCELProxyEvent extends EventObject
{
    /**
     * Listeners test a type against these constants by identity, not by name.
     */
    public static final SQLBCELProxyEventType CLOSE_EVENT = new SQLBCELProxyEventType("close");
    public static final SQLBCELProxyEventType INVALIDATE_EVENT = new SQLBCELProxyEventType("invalidate");
    public static final SQLBCELProxyEventType ASSOCIATE_CONNECTION_EVENT = new SQLBCELProxyEventType("associate connection");
    public static final SQLBCELProxyEventType DISSOCIATE_CONNECTION_EVENT = new SQLBCELProxyEventType("dissociate connection");
    public static final SQLBCELProxyEventType STATEMENT_EXECUTE_EVENT = new SQLBCELProxyEventType("statement execute");

    private final SQLBCELProxyEventType m_type;

    /**
     * The source is the proxy sending the event. EventObject rejects a null source with
     * IllegalArgumentException. The type isn't checked.
     */
    public SQLBCELProxyEvent(Object source, SQLBCELProxyEventType type)
    {
        super(source);
        m_type = type;
    }

    public SQLBCELProxyEventType getType()
    {
        return m_type;
    }
}
