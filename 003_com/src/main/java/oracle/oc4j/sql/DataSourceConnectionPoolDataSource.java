/*
 * Adapts a plain DataSource to the ConnectionPoolDataSource contract. Each getPooledConnection
 * call takes one physical connection from the data source and wraps it in a Pooled object. Pooled
 * hands out dynamic-proxy Connection handles whose invocation handler forwards calls to the
 * physical connection. Closing a handle becomes a connectionClosed event for the registered
 * listeners, and a fatal SQL error becomes a connectionErrorOccurred event. Only the newest handle
 * of a Pooled stays live, because getting another marks the previous one closed. Log writer, login
 * timeout and parent logger calls pass straight through to the wrapped data source.
 */
package oracle.oc4j.sql;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A ConnectionPoolDataSource over a plain DataSource: each pooled connection holds one physical
 * connection of the data source and hands out handles whose close tells the pool's listeners
 * instead of closing the physical connection.
 */
public class DataSourceConnectionPoolDataSource implements ConnectionPoolDataSource
{
    private final DataSource m_dataSource;

    public DataSourceConnectionPoolDataSource(DataSource dataSource)
    {
        m_dataSource = dataSource;
    }

    public DataSource getDataSource()
    {
        return m_dataSource;
    }

    public PooledConnection getPooledConnection() throws SQLException
    {
        // Each call opens a new physical connection; it is ended only by Pooled.close, never by
        // closing a handle.
        return new Pooled(m_dataSource.getConnection());
    }

    public PooledConnection getPooledConnection(String user, String password) throws SQLException
    {
        return new Pooled(m_dataSource.getConnection(user, password));
    }

    public PrintWriter getLogWriter() throws SQLException
    {
        return m_dataSource.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) throws SQLException
    {
        m_dataSource.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) throws SQLException
    {
        m_dataSource.setLoginTimeout(seconds);
    }

    public int getLoginTimeout() throws SQLException
    {
        return m_dataSource.getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        return m_dataSource.getParentLogger();
    }

    /** One physical connection and the listeners of its handles. */
    static class Pooled implements PooledConnection
    {
        private final Connection m_physical;
        /**
         * These are the connection event listeners told on handle close and on fatal errors; the
         * list is guarded by the Pooled monitor.
         */
        private final List m_listeners = new ArrayList();
        private final List m_statementListeners = new ArrayList();
        /**
         * This is the most recent handle, or null before the first getConnection.
         */
        private Connection m_handle;

        Pooled(Connection physical)
        {
            m_physical = physical;
        }

        public synchronized Connection getConnection() throws SQLException
        {
            // A closed physical connection cannot yield a working handle, so the call fails before
            // a proxy is made.
            if (m_physical.isClosed())
                throw new SQLException("The pooled connection is closed");
            // Marks the earlier handle closed so that two live handles never share the physical
            // connection. A later close on that old handle then fires no event, because
            // Handle.close fires only when the handle is not yet closed.
            if (m_handle != null)
                ((Handle) Proxy.getInvocationHandler(m_handle)).m_closed = true;
            // The proxy implements only Connection, so every call on the handle reaches
            // Handle.invoke. The inner Handle reaches m_physical and fire through its enclosing
            // Pooled.
            m_handle = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                                                           new Class[] { Connection.class }, new Handle());
            return m_handle;
        }

        public void close() throws SQLException
        {
            // Closes the physical connection itself. Outstanding handles then answer isClosed with
            // true, and their other calls are forwarded to the closed connection.
            m_physical.close();
        }

        public synchronized void addConnectionEventListener(ConnectionEventListener listener)
        {
            m_listeners.add(listener);
        }

        public synchronized void removeConnectionEventListener(ConnectionEventListener listener)
        {
            m_listeners.remove(listener);
        }

        public synchronized void addStatementEventListener(StatementEventListener listener)
        {
            m_statementListeners.add(listener);
        }

        public synchronized void removeStatementEventListener(StatementEventListener listener)
        {
            m_statementListeners.remove(listener);
        }

        private void fire(SQLException error)
        {
            ConnectionEventListener[] listeners;
            synchronized (this)
            {
                // The listeners are copied under the lock and called outside it, so a listener may
                // add or remove listeners without the list changing under the loop.
                listeners = (ConnectionEventListener[]) m_listeners.toArray(new ConnectionEventListener[m_listeners.size()]);
            }
            // A null error means a normal close; otherwise the event carries the error to
            // connectionErrorOccurred.
            ConnectionEvent event = (error == null) ? new ConnectionEvent(this) : new ConnectionEvent(this, error);
            for (int i = 0; i < listeners.length; i++)
                if (error == null)
                    listeners[i].connectionClosed(event);
                else
                    listeners[i].connectionErrorOccurred(event);
        }

        /** A handle: calls go to the physical connection until the handle is closed. */
        class Handle implements InvocationHandler
        {
            volatile boolean m_closed;

            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                String name = method.getName();
                // This is checked before the closed test, so isClosed answers on a closed handle
                // instead of throwing. It is true when either the handle or the physical
                // connection is closed.
                if (name.equals("isClosed") && method.getParameterTypes().length == 0)
                    return Boolean.valueOf(m_closed || m_physical.isClosed());
                if (name.equals("close") && method.getParameterTypes().length == 0)
                {
                    // A repeated close does nothing, so listeners hear of each handle's close at
                    // most once.
                    if (!m_closed)
                    {
                        m_closed = true;
                        fire(null);
                    }
                    return null;
                }
                // equals and hashCode use proxy identity, so handles work as map keys without
                // touching the physical connection, even after close.
                if (name.equals("equals") && args != null && args.length == 1)
                    return Boolean.valueOf(proxy == args[0]);
                if (name.equals("hashCode") && args == null)
                    return Integer.valueOf(System.identityHashCode(proxy));
                // Every other call on a closed handle fails here, including calls on a handle
                // superseded by a newer getConnection.
                if (m_closed)
                    throw new SQLException("The connection handle is closed");
                try
                {
                    // Reflection wraps whatever the physical connection throws in an
                    // InvocationTargetException, which is handled below.
                    return method.invoke(m_physical, args);
                }
                catch (InvocationTargetException e)
                {
                    // only a lost connection is reported; other SQL errors leave it usable
                    if (e.getTargetException() instanceof SQLException
                        && DataSourceUtils.isOracleFatalError((SQLException) e.getTargetException()))
                        fire((SQLException) e.getTargetException());
                    // The driver's own exception is rethrown, so callers never see the reflection
                    // wrapper.
                    throw e.getTargetException();
                }
            }
        }
    }
}
