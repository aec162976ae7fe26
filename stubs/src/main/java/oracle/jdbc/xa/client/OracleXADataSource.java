// Stand-in for the JDBC driver's OracleXADataSource: XA connections over the JDBC driver stand-in, each
// with an OracleXAResource that runs its branch as a local transaction.
package oracle.jdbc.xa.client;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.sql.*;
import javax.transaction.xa.XAResource;
import oracle.jdbc.OracleDriver;
import oracle.jdbc.pool.OracleDataSource;
import oracle.jdbc.xa.OracleXAResource;

public class OracleXADataSource extends OracleDataSource implements XADataSource {
    private boolean nativeXA;

    /** The driver's own constructor declares SQLException; this one never throws it. */
    public OracleXADataSource() throws SQLException {}

    /** Native XA needs the database's own client library, so the branch is always a local transaction here. */
    public void setNativeXA(boolean b) { nativeXA = b; }
    public boolean getNativeXA() { return nativeXA; }

    public XAConnection getXAConnection() throws SQLException { return getXAConnection(getUser(), null); }

    public XAConnection getXAConnection(String user, String password) throws SQLException {
        final Connection physical = password == null ? getConnection() : getConnection(user, password);
        final XAResource xa = new OracleXAResource(physical);
        final List<ConnectionEventListener> listeners = new ArrayList<ConnectionEventListener>();
        final List<StatementEventListener> statementListeners = new ArrayList<StatementEventListener>(); // no statement pool here: none is told

        return new XAConnection() {
            public XAResource getXAResource() { return xa; }
            public Connection getConnection() throws SQLException {
                final XAConnection self = this;
                return OracleDriver.wrap(physical, getURL(), c -> {
                    for (ConnectionEventListener l : new ArrayList<ConnectionEventListener>(listeners))
                        l.connectionClosed(new ConnectionEvent(self));
                });
            }
            public void close() throws SQLException { physical.close(); }
            public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
            public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
            public void addStatementEventListener(StatementEventListener l) { statementListeners.add(l); }
            public void removeStatementEventListener(StatementEventListener l) { statementListeners.remove(l); }
        };
    }
}
