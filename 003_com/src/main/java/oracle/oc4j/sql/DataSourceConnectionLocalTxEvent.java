package oracle.oc4j.sql;

import java.sql.Connection;
import java.util.EventObject;

/**
 * A local transaction of a connection handle began, committed or rolled back; the source is the
 * handle.
 */
public class DataSourceConnectionLocalTxEvent extends EventObject
{
    /**
     * The source may be any handle object, and getConnection gives null when it is not a JDBC
     * connection. EventObject rejects a null source.
     */
    public DataSourceConnectionLocalTxEvent(Object connection)
    {
        super(connection);
    }

    /** The handle, when it is a JDBC connection; else null. */
    public Connection getConnection()
    {
        return (getSource() instanceof Connection) ? (Connection) getSource() : null;
    }
}
