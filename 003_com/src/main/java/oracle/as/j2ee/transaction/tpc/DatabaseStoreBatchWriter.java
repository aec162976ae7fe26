package oracle.as.j2ee.transaction.tpc;

import java.sql.SQLException;
import java.util.logging.Logger;

import oracle.j2ee.transaction.TransactionMessages;

/**
 * The DatabaseStoreBatchWriter is responsible for writing log records out to the database for a single connection.
 * It is given the connection and the batch interval as an input.
 */
public class DatabaseStoreBatchWriter implements Runnable
{
    DatabaseStoreConnection m_conn;
    long                    m_batchInterval;
    
    /**
     * Sentinel stored in m_batchInterval; it stops the run loop and also makes the sleep be
     * skipped once cancel has been called.
     */
    static final int CANCELLED = -1;
                
    /**
     * We use the batch interval for how often the batches of the connection
     * are executed.
     * 
     * @param conn is the DB Connection
     * @param batchInterval is the interval when batches are executed
     */ 
    DatabaseStoreBatchWriter(DatabaseStoreConnection conn, long batchInterval)
    {
        m_conn = conn;
        m_batchInterval = batchInterval;
    }

    /**
     * This method allows the user to set the batch interval.
     * @param batchInterval   The batch interval
     */ 
    void setBatchInterval(int batchInterval)
    {
        m_batchInterval = batchInterval;
    }
   
    /**
     * This run method is responsible for checking to see whether any work has been conducted.
     * If work has been conducted then, and only then, are the batches executed.  This method
     * is in an infinite loop that is never broken until the cancel method sets the batch interval
     * value to cancelled.
     */
    public void run()
    {
        // The loop ends only through cancel(). An InterruptedException is logged and the loop
        // keeps going, so interrupting the thread does not stop the writer.
        while (m_batchInterval != CANCELLED) {
            executeBatch();

            // sleep for the specified time interval
            try {
                // Checked again after executeBatch so a cancel that arrives during the batch does
                // not cost one more full interval of sleep.
                if (m_batchInterval != CANCELLED) Thread.sleep(m_batchInterval);
            } catch (InterruptedException ee) {
                String msg = (new StringBuffer()).append(
                    "InterruptedException during ").append(m_conn.getDescription()).append(
                    " to database store.").append(
                    "\nThe store will be unable to write to log,").append(
                    " server restart will be necessary to log new transactions : ")
                .append(ee).toString();
                Logger.getLogger("oc4j.transaction").severe(msg);
            }
        }
    }
        
    /**
     * This method is used to cancel the  DatabaseStoreBatchWriter.  It sets the time internal
     * value to be CANCELLED.
     */
    public void cancel() 
    { 
        // Locks on the connection, the same monitor executeBatch holds, so cancel waits for any
        // batch that is running to finish.
        synchronized (m_conn) {
            m_batchInterval = CANCELLED;
        }
    }

    /**
     * This method is responsible for determining whether work has been done.  If so then
     * the batches are executed and waiting threads are notified.
     * If executing the batches fails, a warning is logged and the writer waits before
     * resetting the connection's work state.
     */
    void executeBatch()
    {
        try {
            synchronized (m_conn) {
                if (TransactionMessages.isLevelFinest()) {
                    TransactionMessages.finest((new StringBuffer())
                        .append("Begin database store ")
                        .append(m_conn.getDescription()).append(
                                " execute batch check, time : ")
                                .append(System.currentTimeMillis()).toString());
                }

                // Runs only when more than one interval has passed since the last execution and
                // some work is pending. With an interval of 100 ms and a last execution at 1000,
                // nothing runs before time 1101.
                boolean isTimeToCommitNoteTransactionAndWorkIsConducted = m_conn
                        .getLastBatchExecuteTime() + m_batchInterval < System
                        .currentTimeMillis()
                        && m_conn.isWorkConducted();

                // iff work has been conducted then perform the sequence of
                // statements to write the log record.
                if (!isTimeToCommitNoteTransactionAndWorkIsConducted)
                    return;

                // Stays 0 unless finest logging is on; the end timing below is computed only under
                // the same check, so the two values always pair up.
                long timeForExecuteBranchStart = 0;
                if (TransactionMessages.isLevelFinest()) {
                    timeForExecuteBranchStart = System.currentTimeMillis();
                    TransactionMessages.finest((new StringBuffer()).append(
                            "Starting database store ").append(
                            m_conn.getDescription()).append(
                            " execute batch as work is conducted, time : ")
                            .append(timeForExecuteBranchStart).toString());
                }
                // execute the batches
                m_conn.executeBatches();

                // change the workedConducted to be false.
                m_conn.setWorkConducted(false);

                if (TransactionMessages.isLevelFinest()) {
                    long timeForExecuteBranchEnd = System.currentTimeMillis();
                    TransactionMessages
                            .finest((new StringBuffer())
                                    .append("Finished database store ")
                                    .append(m_conn.getDescription())
                                    .append(
                                            " execute batch and about to notify, time : ")
                                    .append(timeForExecuteBranchEnd).append(
                                            " total time : ").append(
                                            timeForExecuteBranchEnd
                                                    - timeForExecuteBranchStart)
                                    .toString());
                }

                // notify on the connection that the writer has finished
                // writing.
                m_conn.notifyAll();
            }
        } catch (SQLException ee) {
            String msg = (new StringBuffer()).append("SQLException during ").append(
                m_conn.getDescription())
                .append(" to database store.").append(
                        "\nThe store will attempt to recreate connections,"
                                + " however,").append(
                        " server restart may be necessary to log "
                                + "new transactions : ").append(ee).toString();
            TransactionMessages.warning(msg);
            // On failure the work flag is left set, so the recovery step clears it after a pause.
            // Those pending records are then dropped rather than retried.
            attemptToRecoverDatabaseStore();
        }
    }
    
    /**
     * Called outside the m_conn lock. It sleeps for the interval plus 3000 ms, for example 3100 ms
     * with a 100 ms interval, and then clears the pending-work flag and resets the transaction
     * count.
     */
    private void attemptToRecoverDatabaseStore() {
        try {
            Thread.sleep(m_batchInterval + 3000);
            synchronized (m_conn) {
                m_conn.setWorkConducted(false);
            }
        } catch (InterruptedException ee) {
            String msg = (new StringBuffer()).append("Attempt to recover database store interrupted\n" +
                "The store will be unable to write to log, server restart will be necessary to log new transactions : ").append(ee).toString();
            TransactionMessages.warning(msg);
        }
    }
}
