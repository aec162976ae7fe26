package oracle.oc4j.sql.proxy;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base of the generated prepared statement proxies. When closed, the driver's statement goes back,
 * cleared of its parameters, to the statement cache of the managed connection under the key of the
 * call that prepared it, so an equal prepare call on that connection reuses it.
 */
public abstract class PreparedStatementBCELProxy extends StatementBCELProxy
 implements PreparedStatement
{
    protected PreparedStatementBCELProxy(Object target, SQLBCELProxy parent)
    {
        super(target, parent);
    }

    /**
     * True when the driver's statement is now held by the cache. On false it is closed instead.
     */
    protected boolean oc4j_returnToCache() throws SQLException
    {
        ConstructionKey key = oc4j_getConstructionKey();
        SQLBCELProxy parent = (SQLBCELProxy) oc4j_getParent();
        // An invalid proxy or parent may have lost its physical connection and its cache.
        if (key == null || !key.isValid() || !oc4j_isValid() || parent == null || !parent.oc4j_isValid())
            return false;
        try
        {
            ((PreparedStatement) m_target).clearParameters();
        }
        catch (SQLException e)
        {
            // A statement the driver can't reset is closed instead.
            return false;
        }
        // Only one statement is kept per key: one cached earlier by an equal call is closed.
        Object cached = parent.oc4j_getCachedObject(key);
        // A statement taken from the cache and now returned is the same object, so it must not be
        // closed.
        if (cached != null && cached != m_target)
            ((Statement) cached).close();
        // The cache's own answer decides. If it refuses, the statement is closed like any other.
        return parent.oc4j_addObjectToCache(key, m_target, false);
    }

    // Called by the generated methods before the target's method of the same name and parameters.
    public void preInvokeBCELProxy_execute() throws SQLException { oc4j_statementExecuted(); }
    public void preInvokeBCELProxy_executeQuery() throws SQLException { oc4j_statementExecuted(); }
    public void preInvokeBCELProxy_executeUpdate() throws SQLException { oc4j_statementExecuted(); }
    public void preInvokeBCELProxy_executeLargeUpdate() throws SQLException { oc4j_statementExecuted(); }
}
