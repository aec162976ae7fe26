// Stand-in for the JDBC driver: there is no such database here, so it serves "jdbc:oracle:" followed by
// the URL of any other JDBC driver without its "jdbc:" (e.g. jdbc:oracle:h2:mem:x, jdbc:oracle:postgresql://h/db)
// and hands its connections out as OracleConnection. The driver's own network URLs (thin, oci, kprb) are not served.
package oracle.jdbc;

import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
    static final String PREFIX = "jdbc:oracle:";

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The URL of the driver underneath, or null when the URL is not served here. */
    public static String target(String url) {
        if (url == null || !url.startsWith(PREFIX)) return null;
        String rest = url.substring(PREFIX.length());
        if (rest.startsWith("thin") || rest.startsWith("oci") || rest.startsWith("kprb") || rest.indexOf(':') < 0) return null;
        return "jdbc:" + rest;
    }

    public boolean acceptsURL(String url) { return target(url) != null; }

    public Connection connect(String url, Properties info) throws SQLException {
        String t = target(url);
        return t == null ? null : wrap(DriverManager.getConnection(t, info == null ? new Properties() : info), url);
    }

    /** The connection of the code running inside the database (jdbc:default:connection). */
    public Connection defaultConnection() throws SQLException {
        return wrap(DriverManager.getConnection("jdbc:default:connection"), "jdbc:default:connection");
    }

    /** The connection as an OracleConnection (itself when it is one already). */
    public static oracle.jdbc.internal.OracleConnection wrap(Connection c, String url) {
        return c instanceof oracle.jdbc.internal.OracleConnection ? (oracle.jdbc.internal.OracleConnection) c : JdbcProxy.connection(c, url, null, null);
    }

    /** The same, handing the connection back to onClose instead of closing it. */
    public static oracle.jdbc.internal.OracleConnection wrap(Connection c, String url, java.util.function.Consumer<Connection> onClose) {
        return JdbcProxy.connection(c, url, onClose, null);
    }

    /** The same for a connection of an XA connection, whose getXAResource() answers xa. */
    public static oracle.jdbc.internal.OracleConnection wrap(Connection c, String url, java.util.function.Consumer<Connection> onClose, javax.transaction.xa.XAResource xa) {
        return JdbcProxy.connection(c, url, onClose, xa);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        String t = target(url);
        return t == null ? new DriverPropertyInfo[0] : DriverManager.getDriver(t).getPropertyInfo(t, info);
    }

    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException("getParentLogger"); }
}
