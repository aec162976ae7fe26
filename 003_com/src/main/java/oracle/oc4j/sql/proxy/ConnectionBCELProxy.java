/*
 * Wraps a JDBC Connection as a node in the SQLBCELProxy parent/child tree. Each JDBC call first
 * runs oc4j_intercept, which rejects the call if this proxy or a parent is closed or invalid and
 * rebuilds the target when it is marked for reconstruction, then forwards the call to m_target. A
 * failure goes to oc4j_handleSQLException, which hands it up the parent chain and then throws it.
 * Closing and dissociating first update the shared proxy flags and notify child proxies, and only
 * then close or drop the physical connection.
 */
package oracle.oc4j.sql.proxy;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.util.Map;

abstract public class ConnectionBCELProxy extends SQLBCELProxy
 implements Connection {

    protected ConnectionBCELProxy(Object target,
                                  SQLBCELProxy parent)
    {
        super(target,parent);
    }

    /**
     * Closes this proxy and its children, then closes the
     * underlying connection.
     */
    protected boolean oc4j_close() throws SQLException
    {
        // The superclass returns false when m_isClosed was already set, so a repeated close
        // returns here and never closes the physical connection twice. When it returns true, the
        // children have already received the close event before the target is closed.
        if(!super.oc4j_close()) {
            return false;
        }

        // Clean up underlying resources.
        //
        ((Connection)m_target).close();
        return true;
    }

    /**
     * Disassociates ourselves from the physical connection
     * and releases the target.
     */
    protected void oc4j_dissociate() throws SQLException
    {
        // The finally block releases the target even when notifying children throws. The base
        // dissociate returns early if the proxy is already closed or inactive, but the target is
        // still released in that case.
        try {
            super.oc4j_dissociate();
        } finally
        {
            oc4j_releaseTarget();
        }
    }

    //
    // API methods to intercept.
    //
    public String nativeSQL(String sql)
     throws SQLException
    {
        try {
            // Intercepting before the cast matters because reconstruction may replace m_target, so
            // the call reaches the current target rather than a stale one.
            this.oc4j_intercept();
            return ((Connection)m_target).nativeSQL(sql);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            // The handler in SQLBCELProxy already throws, but the compiler cannot see that. This
            // rethrow keeps the method from completing without a return value.
            throw se;
        }
    }

    public boolean getAutoCommit()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            return ((Connection)m_target).getAutoCommit();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            throw se;
        }
    }

    public void commit()
     throws SQLException
    {
        try {
            // No rethrow follows the handler in this void method. It relies on the handler
            // throwing to pass the failure on to the caller.
            this.oc4j_intercept();
            ((Connection)m_target).commit();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public void rollback()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            ((Connection)m_target).rollback();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public void close()
     throws SQLException
    {
        try {
            // This method does not intercept, so closing an already closed or invalid proxy raises
            // nothing. In the closed case oc4j_close just returns false.
            this.oc4j_close();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    /**
     * This reads the same flag as isClosed, but callers do not have to handle a checked exception.
     */
    public boolean oc4j_getIsClosed()
    {
        return m_isClosed;
    }

    public boolean isClosed()
     throws SQLException
    {
        // Doesn't intercept as it is a local operation in OC4J.
        return m_isClosed;
    }

    public void setReadOnly(boolean readOnly)
     throws SQLException
    {
        try {
            // This class keeps no copy of the values it sets. After oc4j_resetTarget swaps in a
            // new target, a setting made here on the old target is not carried over by this code.
            this.oc4j_intercept();
            ((Connection)m_target).setReadOnly(readOnly);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public boolean isReadOnly()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            return ((Connection)m_target).isReadOnly();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            throw se;
        }

    }

    public void setCatalog(String catalog)
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            ((Connection)m_target).setCatalog(catalog);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public String getCatalog()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            return ((Connection)m_target).getCatalog();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            throw se;
        }
    }

    public void setTransactionIsolation(int level)
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            ((Connection)m_target).setTransactionIsolation(level);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public int getTransactionIsolation()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            return ((Connection)m_target).getTransactionIsolation();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            throw se;
        }
    }

    public SQLWarning getWarnings()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            return ((Connection)m_target).getWarnings();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            throw se;
        }
    }

    public void clearWarnings()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            ((Connection)m_target).clearWarnings();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public void setTypeMap(Map map)
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            ((Connection)m_target).setTypeMap(map);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }
    public void setHoldability(int holdability)
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            ((Connection)m_target).setHoldability(holdability);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }

    public int getHoldability()
     throws SQLException
    {
        try {
            this.oc4j_intercept();
            return ((Connection)m_target).getHoldability();
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
            throw se;
        }
    }

    public void releaseSavepoint(Savepoint savepoint)
     throws SQLException
    {
        try {
            // The savepoint is passed to the target unchanged. Any SQLException the target raises
            // for it goes through the same handler chain.
            this.oc4j_intercept();
            ((Connection)m_target).releaseSavepoint(savepoint);
        } catch(SQLException se) {
            this.oc4j_handleSQLException(se);
        }
    }
}
