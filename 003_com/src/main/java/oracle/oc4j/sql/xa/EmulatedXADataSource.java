/*
 * Gives XA connections on top of a pool data source by running each branch as the connection's own
 * local transaction. Every getXAConnection call wraps a new pooled connection in an
 * EmulatedXAConnection, which serves as both the XAConnection and its XAResource. The resource
 * holds at most one Xid. start turns auto-commit off and records the Xid; commit or rollback ends
 * the work on the connection, restores auto-commit and clears the Xid. The log writer, login
 * timeout and logger settings are passed straight through to the wrapped data source.
 */
package oracle.oc4j.sql.xa;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * An XADataSource over a ConnectionPoolDataSource that has no XA support of its own: its
 * XAResource runs the branch as a local transaction of the connection (auto-commit off from
 * start, commit or rollback on the connection), so it can take part in a global transaction
 * only as its single or last resource. Prepare votes yes; there is nothing to recover.
 */
public class EmulatedXADataSource implements XADataSource
{
    /**
     * The wrapped data source holds all the settings; this class keeps none of its own.
     */
    private final ConnectionPoolDataSource m_connectionPoolDataSource;

    public EmulatedXADataSource(ConnectionPoolDataSource connectionPoolDataSource)
    {
        m_connectionPoolDataSource = connectionPoolDataSource;
    }

    public ConnectionPoolDataSource getConnectionPoolDataSource()
    {
        return m_connectionPoolDataSource;
    }

    /**
     * Every call takes a new pooled connection, so XA connections never share a resource state.
     */
    public XAConnection getXAConnection() throws SQLException
    {
        return new EmulatedXAConnection(m_connectionPoolDataSource.getPooledConnection());
    }

    public XAConnection getXAConnection(String user, String password) throws SQLException
    {
        return new EmulatedXAConnection(m_connectionPoolDataSource.getPooledConnection(user, password));
    }

    public PrintWriter getLogWriter() throws SQLException
    {
        return m_connectionPoolDataSource.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) throws SQLException
    {
        m_connectionPoolDataSource.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) throws SQLException
    {
        m_connectionPoolDataSource.setLoginTimeout(seconds);
    }

    public int getLoginTimeout() throws SQLException
    {
        return m_connectionPoolDataSource.getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        return m_connectionPoolDataSource.getParentLogger();
    }

    /**
     * m_xid is the single branch being served, and is null when idle. m_connection is the handle
     * the XA methods commit or roll back.
     */
    static class EmulatedXAConnection implements XAConnection, XAResource
    {
        private final PooledConnection m_pooledConnection;
        private Connection m_connection;
        private Xid m_xid;
        private int m_timeout;

        EmulatedXAConnection(PooledConnection pooledConnection)
        {
            m_pooledConnection = pooledConnection;
        }

        /**
         * Every call replaces m_connection with a fresh handle, so commit and rollback act on the
         * handle most recently given out.
         */
        public synchronized Connection getConnection() throws SQLException
        {
            m_connection = m_pooledConnection.getConnection();
            return m_connection;
        }

        public void close() throws SQLException
        {
            m_pooledConnection.close();
        }

        public void addConnectionEventListener(ConnectionEventListener listener)
        {
            m_pooledConnection.addConnectionEventListener(listener);
        }

        public void removeConnectionEventListener(ConnectionEventListener listener)
        {
            m_pooledConnection.removeConnectionEventListener(listener);
        }

        public void addStatementEventListener(StatementEventListener listener)
        {
            m_pooledConnection.addStatementEventListener(listener);
        }

        public void removeStatementEventListener(StatementEventListener listener)
        {
            m_pooledConnection.removeStatementEventListener(listener);
        }

        public XAResource getXAResource()
        {
            return this;
        }

        /**
         * Reuses the current handle unless there is none or it is closed, in which case it fetches
         * a new one. A failure becomes XAER_RMFAIL, with the SQLException as its cause.
         */
        private Connection connection() throws XAException
        {
            try
            {
                if (m_connection == null || m_connection.isClosed())
                    getConnection();
                return m_connection;
            }
            catch (SQLException e)
            {
                throw xaError(XAException.XAER_RMFAIL, e);
            }
        }

        /**
         * XAException only takes a code in its constructor, so the cause is attached with
         * initCause.
         */
        private static XAException xaError(int code, Exception cause)
        {
            XAException xa = new XAException(code);
            xa.initCause(cause);
            return xa;
        }

        /**
         * A join or resume is accepted only for the Xid already held, and changes nothing; any
         * other Xid gets XAER_NOTA. A fresh start while a branch is held gets XAER_PROTO.
         */
        public synchronized void start(Xid xid, int flags) throws XAException
        {
            if ((flags & (XAResource.TMJOIN | XAResource.TMRESUME)) != 0)
            {
                if (!xid.equals(m_xid))
                    throw new XAException(XAException.XAER_NOTA);
                return;
            }
            if (m_xid != null)
                throw new XAException(XAException.XAER_PROTO);
            try
            {
                connection().setAutoCommit(false);
            }
            catch (SQLException e)
            {
                throw xaError(XAException.XAER_RMERR, e);
            }
            // The Xid is recorded only after auto-commit was switched off, so a failure leaves the
            // resource idle.
            m_xid = xid;
        }

        /**
         * Only checks the Xid; the branch stays held until commit, rollback or forget.
         */
        public synchronized void end(Xid xid, int flags) throws XAException
        {
            if (!xid.equals(m_xid))
                throw new XAException(XAException.XAER_NOTA);
        }

        /**
         * Nothing is written here; the work stays pending in the connection's local transaction
         * until commit.
         */
        public synchronized int prepare(Xid xid) throws XAException
        {
            if (!xid.equals(m_xid))
                throw new XAException(XAException.XAER_NOTA);
            return XAResource.XA_OK;
        }

        /**
         * The onePhase flag is ignored: one- and two-phase commits both go through finish.
         */
        public synchronized void commit(Xid xid, boolean onePhase) throws XAException
        {
            finish(xid, true);
        }

        public synchronized void rollback(Xid xid) throws XAException
        {
            finish(xid, false);
        }

        /**
         * The Xid check throws before the try, leaving state unchanged. Once past it, the finally
         * clears m_xid even when commit, rollback or connection() fails, so a new start can
         * follow. A failed commit reports XA_HEURHAZ; a failed rollback reports XAER_RMERR.
         */
        private void finish(Xid xid, boolean commit) throws XAException
        {
            if (!xid.equals(m_xid))
                throw new XAException(XAException.XAER_NOTA);
            try
            {
                Connection c = connection();
                if (commit)
                    c.commit();
                else
                    c.rollback();
                // Returns the handle to auto-commit once the branch ends. A failed commit or
                // rollback skips this step.
                c.setAutoCommit(true);
            }
            catch (SQLException e)
            {
                throw xaError(commit ? XAException.XA_HEURHAZ : XAException.XAER_RMERR, e);
            }
            finally
            {
                m_xid = null;
            }
        }

        /**
         * Drops the branch without touching the connection; a Xid that does not match is ignored
         * without error.
         */
        public synchronized void forget(Xid xid) throws XAException
        {
            if (xid.equals(m_xid))
                m_xid = null;
        }

        /**
         * Returns a new empty array on each call: no branch is kept anywhere that recovery could
         * find.
         */
        public Xid[] recover(int flag)
        {
            return new Xid[0];
        }

        public boolean isSameRM(XAResource other)
        {
            // Only this same instance counts as the same resource manager, even for two
            // connections from one data source.
            return other == this;
        }

        public int getTransactionTimeout()
        {
            return m_timeout;
        }

        /**
         * Any value is accepted and reported as set.
         */
        public boolean setTransactionTimeout(int seconds)
        {
            m_timeout = seconds;
            return true;
        }
    }
}
