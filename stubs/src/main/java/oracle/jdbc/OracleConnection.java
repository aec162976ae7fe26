// Stand-in for the JDBC driver's OracleConnection: a java.sql.Connection of any JDBC driver, with the
// driver's statement cache by key and its other additions (see OracleDriver).
package oracle.jdbc;

import java.sql.*;

public interface OracleConnection extends Connection {
    String getUserName() throws SQLException;
    String getURL() throws SQLException;
    /** The database version as major * 1000 + minor * 100. */
    short getVersionNumber() throws SQLException;
    boolean getUsingXAFlag();
    void setUsingXAFlag(boolean b);
    int getStmtCacheSize();
    void setStmtCacheSize(int size) throws SQLException;
    int getStatementCacheSize() throws SQLException;
    void setStatementCacheSize(int size) throws SQLException;
    boolean getExplicitCachingEnabled() throws SQLException;
    void setExplicitCachingEnabled(boolean b) throws SQLException;
    boolean getCreateStatementAsRefCursor();
    void setCreateStatementAsRefCursor(boolean b);
    /** A statement closed before with closeWithKey(key), or null. */
    PreparedStatement getStatementWithKey(String key) throws SQLException;
    PreparedStatement prepareStatementWithKey(String key) throws SQLException;
    CallableStatement getCallWithKey(String key) throws SQLException;
    CallableStatement prepareCallWithKey(String key) throws SQLException;
}
