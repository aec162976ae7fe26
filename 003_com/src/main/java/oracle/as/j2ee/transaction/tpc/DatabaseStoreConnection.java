package oracle.as.j2ee.transaction.tpc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** 
 * The database store connection wraps a connection to the database 
 * together with up to two prepared statements whose batches are 
 * executed together.
 * 
*/
public class DatabaseStoreConnection
{
    private Connection                m_connection          ;
    private boolean                   m_isWorkConducted     ;
    /**
     * A value of 0 means the first batch check counts as overdue as soon as work is conducted.
     */
    private long                      m_lastBatchExecuteTime=0;
    private String                    m_description         ="";
    
    /**
     * The first prepared statement goes into stmt1 and every later one into stmt2. A third prepare
     * replaces stmt2.
     */
    private PreparedStatement         stmt1                 =null;
    private PreparedStatement         stmt2                 =null;
    
    // The number of tx's recorded since the work state was last reset
    int m_numberOfTxs;

    
       
    DatabaseStoreConnection(Connection connection,
                                   String description)
    {
        this.m_connection          = connection;
        this.m_description         = description; 
    }
      
    /**
     * For a given query, prepare the statement.
     * @param query
     * @return   the PreparedStatement
     * @throws SQLException
     */
    PreparedStatement prepareStatement(String query) throws SQLException
    {
        // Only two statements are kept; they are filled in order, and any later call overwrites
        // stmt2.
        if (stmt1 == null) {
            stmt1 = m_connection.prepareStatement(query);
            return stmt1; 
        } else {
            stmt2 = m_connection.prepareStatement(query);
            return stmt2;
        }
    }

    /**
     * Execute the batches of the prepared statements.
     * @throws SQLException
     */
    void executeBatches() throws SQLException
    {
        // Requires that prepareStatement was called at least once, because stmt1 is dereferenced
        // without a null check.
        stmt1.executeBatch();
        if (stmt2 != null) {
            stmt2.executeBatch();
        }
        // Updated only when every batch succeeds. A failed batch leaves the old time in place, so
        // the next check treats the batch as overdue again.
        m_lastBatchExecuteTime = System.currentTimeMillis();
    }
      
    /**
     * Close this connection
     * @throws SQLException
     */
    void close() throws SQLException
    {
        m_connection.close();
    }
    
   /**
    * @return true if this connection is closed
    * @throws SQLException
    */
    boolean isClosed() throws SQLException
    {
        return m_connection.isClosed();
    }
 
    /**
     * It is called when the writer has conducted any work with this connection.
     * @param workConducted   
     */
    void setWorkConducted(boolean workConducted)
    {
        // Setting the flag true counts one more transaction; setting it false resets the count to
        // 0. The count therefore holds the transactions since the last reset.
        this.m_isWorkConducted = workConducted;
        
        // update the count of the number of tx's sent to the database
        if (this.m_isWorkConducted) {
            m_numberOfTxs++;
        } else  {
            m_numberOfTxs = 0;
        }
    }
    
    /**
     * @return true if work has been conducted since the batches were last executed
     */
    boolean isWorkConducted()
    { 
        return m_isWorkConducted; 
    }
    
    long getLastBatchExecuteTime()
    { 
        return m_lastBatchExecuteTime; 
    }
    
    String getDescription()
    { 
        return m_description; 
    }
}
