package oracle.oc4j.sql;

import java.sql.Connection;

import javax.resource.spi.ManagedConnection;

import oracle.j2ee.datasource.DataSourceMessages;

/**
 * This helper class is used to print debug/informational messages
 * when connections are opened/closed in a ManagedDataSource to help
 * the developer in tracking down connection leaks.
 * @see ManagedDataSource
 */
public class ManagedDataSourceDebugInfo {
    
    /**
     * An object used to lock the statistics counters - whenever a variable
     * like <code>m_unclosedConnectionCount</code> is read/updated the
     * object should be locked using the <code>synchronized</code> keyword.
     */
    private static Object m_countLockObject = new Object();
    
    /** The number of connections not yet closed */
    private static int m_unclosedConnectionCount = 0;
    
    /** The total number of connections opened */
    private static int m_connectionsOpenedCount = 0;
    
    /** The total number of connections closed */
    private static int m_connectionsClosedCount = 0;

    /** The number of active physical connections */
    private static int m_physicalConnectionsActiveCount = 0;
    
    /** The total number of physical connections obtained */
    private static int m_physicalConnectionsObtainedCount = 0;

    /** The total number of physical connections released */
    private static int m_physicalConnectionsReleasedCount = 0;
    
    /**
     * Prints a debug message with the connection, the total number of
     * connections opened, the current number of unclosed connections
     * and the calling thread.
     *
     * @param connection The connection that was opened.
     */
    public void connectionOpened(Connection connection)
    {
        int connectionsOpenedCount;
        int unclosedConnectionCount;
        
        // The counters are static and the lock object is static, so every instance of this class
        // shares one set of totals; holding the lock across both the update and the message keeps
        // the logged numbers consistent with each other and orders messages by count.
        synchronized (m_countLockObject) {
            /* Update the connection counters */
            m_connectionsOpenedCount++;
            m_unclosedConnectionCount++;
            
            // The values are copied while the lock is held so the message reports the state right
            // after this thread's own update, not after a later thread's change.
            connectionsOpenedCount = m_connectionsOpenedCount;
            unclosedConnectionCount = m_unclosedConnectionCount;
                    
            // Logging inside the lock means a slow message sink delays every other thread opening
            // or closing a connection; the snapshot copies above would let the call move outside
            // the lock if that matters.
            DataSourceMessages.debugConnectionOpened(connection.toString(),
                    connectionsOpenedCount,
                    unclosedConnectionCount,
                    Thread.currentThread().toString());
        }
    }
    
    /**
     * Prints a debug message with the connection, the total number of
     * connections closed, the current number of unclosed connections
     * and the calling thread.
     *
     * @param connection The connection that was closed.
     */
    public void connectionClosed(Connection connection)
    {
        int connectionsClosedCount;
        int unclosedConnectionCount;
        
        synchronized (m_countLockObject) {
            /* Update the connection counters */
            m_connectionsClosedCount++;
            // The unclosed count only balances if every opened connection reaches connectionClosed
            // exactly once; a missed or repeated call leaves it off by one for good, and it can go
            // negative since nothing stops it at zero.
            m_unclosedConnectionCount--;
            
            connectionsClosedCount = m_connectionsClosedCount;
            unclosedConnectionCount = m_unclosedConnectionCount;
        
            DataSourceMessages.debugConnectionClosed(connection.toString(),
                    connectionsClosedCount,
                    unclosedConnectionCount,
                    Thread.currentThread().toString());
        }
    }
    
    /**
     * Prints a debug message with the physical connection, the total number
     * of physical connections obtained, the current number of active
     * physical connections and the calling thread.
     *  
     * @param connection The physical connection that was obtained.
     */
    public void physicalConnectionObtained(ManagedConnection connection)
    {
        int physicalConnectionsObtainedCount;
        int physicalConnectionsActiveCount;
        
        synchronized (m_countLockObject) {
            /* Update the connection counters */
            m_physicalConnectionsObtainedCount++;
            // A null connection throws at toString below, after the counters have already been
            // updated.
            m_physicalConnectionsActiveCount++;
            
            physicalConnectionsObtainedCount = m_physicalConnectionsObtainedCount;
            physicalConnectionsActiveCount = m_physicalConnectionsActiveCount;
            
            DataSourceMessages.debugPhysicalConnectionObtained(connection.toString(),
                    physicalConnectionsObtainedCount,
                    physicalConnectionsActiveCount,
                    Thread.currentThread().toString());
        }
    }
    
    /**
     * Prints a debug message with the physical connection, the total number
     * of physical connections released, the current number of active
     * physical connections and the calling thread.
     * 
     * @param connection The physical connection that was released.
     */
    public void physicalConnectionReleased(ManagedConnection connection)
    {
        int physicalConnectionsReleasedCount;
        int physicalConnectionsActiveCount;
        
        synchronized (m_countLockObject) {    
            /* Update the connection counters */
            m_physicalConnectionsReleasedCount++;
            // Like the logical count, this active count relies on one release per obtained
            // physical connection; the difference between obtained and released totals always
            // equals it.
            m_physicalConnectionsActiveCount--;

            physicalConnectionsReleasedCount = m_physicalConnectionsReleasedCount;
            physicalConnectionsActiveCount = m_physicalConnectionsActiveCount;
            
            DataSourceMessages.debugPhysicalConnectionReleased(connection.toString(),
                    physicalConnectionsReleasedCount,
                    physicalConnectionsActiveCount,
                    Thread.currentThread().toString());
            
        }
    }
}
