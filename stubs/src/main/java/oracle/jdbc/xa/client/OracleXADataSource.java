// Stand-in for the JDBC driver's OracleXADataSource: XA connections of the driver underneath the URL
// (see oracle.jdbc.OracleDriver), made by that driver's own XA data source, handed out as OracleConnection
// with an OracleXAResource over the driver's XA resource.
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
    /** The XA data source class of each driver underneath, by the name that follows "jdbc:" in its URLs. */
    private static final String[][] DRIVER_XA_DATA_SOURCES = {
        {"h2", "org.h2.jdbcx.JdbcDataSource"}, {"postgresql", "org.postgresql.xa.PGXADataSource"}};
    /**
     * Stored only and read by nothing here, whereas the driver switches to its native XA when this
     * is set.
     */
    private boolean nativeXA;

    /** The driver's own constructor declares SQLException; this one never throws it. */
    public OracleXADataSource() throws SQLException {}

    /** Native XA needs the database's own client library; the driver underneath does the XA work here. */
    public void setNativeXA(boolean b) { nativeXA = b; }
    public boolean getNativeXA() { return nativeXA; }

    /** An XA connection of the driver underneath, as the user (the data source's own user and password when password is null). */
    private XAConnection driverXAConnection(String user, String password) throws SQLException {
        String target = OracleDriver.target(getURL());
        if (target == null) throw new SQLException("No XA connection for URL " + getURL(), "08001");
        String name = target.substring("jdbc:".length(), target.indexOf(':', "jdbc:".length()));
        for (String[] d : DRIVER_XA_DATA_SOURCES) {
            if (!d[0].equals(name)) continue;
            try {
                Object ds = Class.forName(d[1]).getConstructor().newInstance();
                try {
                    ds.getClass().getMethod("setURL", String.class).invoke(ds, target);
                } catch (NoSuchMethodException e) {
                    ds.getClass().getMethod("setUrl", String.class).invoke(ds, target);
                }
                ds.getClass().getMethod("setUser", String.class).invoke(ds, password == null ? getUser() : user);
                ds.getClass().getMethod("setPassword", String.class).invoke(ds, password == null ? getPassword() : password);
                return ((XADataSource) ds).getXAConnection();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof SQLException ? (SQLException) e.getCause() : new SQLException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new SQLException("Cannot make the XA data source " + d[1] + " for URL " + getURL(), "08001", e);
            }
        }
        throw new SQLException("No XA data source is known for the driver of URL " + getURL(), "08001");
    }

    /** A connection of an XA connection of its own, closed with it; its getXAResource() is that connection's. */
    public Connection getConnection(String user, String password) throws SQLException {
        final XAConnection x = driverXAConnection(user, password);
        return OracleDriver.wrap(x.getConnection(), getURL(), c -> {
            try {
                x.close();
            } catch (SQLException e) {
                // it is gone either way
            }
        }, new OracleXAResource(x.getXAResource()));
    }

    public XAConnection getXAConnection() throws SQLException { return getXAConnection(getUser(), null); }

    public XAConnection getXAConnection(String user, String password) throws SQLException {
        final XAConnection driver = driverXAConnection(user, password);
        final XAResource xa = new OracleXAResource(driver.getXAResource());
        final List<ConnectionEventListener> listeners = new ArrayList<ConnectionEventListener>();
        final List<StatementEventListener> statementListeners = new ArrayList<StatementEventListener>(); // no statement pool here: none is told

        return new XAConnection() {
            public XAResource getXAResource() { return xa; }
            public Connection getConnection() throws SQLException {
                final XAConnection self = this;
                return OracleDriver.wrap(driver.getConnection(), getURL(), c -> {
                    for (ConnectionEventListener l : new ArrayList<ConnectionEventListener>(listeners))
                        l.connectionClosed(new ConnectionEvent(self));
                });
            }
            public void close() throws SQLException { driver.close(); }
            public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
            public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
            public void addStatementEventListener(StatementEventListener l) { statementListeners.add(l); }
            public void removeStatementEventListener(StatementEventListener l) { statementListeners.remove(l); }
        };
    }
}
