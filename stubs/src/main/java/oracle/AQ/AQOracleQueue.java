// Stand-in for the database queueing API's AQOracleQueue: a queue of the database's advanced queues.
// No such database is at hand, so the queues live in plain tables of whatever JDBC database the
// session is connected to: AQJMS_QUEUE (the queues), AQJMS_MSG (their messages, one row per
// consumer), AQJMS_SUB (topic subscribers), AQJMS_PRIV (privileges) and AQJMS_SCHED (propagation
// schedules, kept but not run: there is no second database to propagate to).
package oracle.AQ;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import oracle.jms.AQjmsDestinationProperty;
import oracle.jms.AQjmsSession;

public class AQOracleQueue {
    private static final String[] SCHEMA = {
        "CREATE TABLE AQJMS_QUEUE (NAME VARCHAR(200) PRIMARY KEY, QTABLE VARCHAR(200), MULTI INT, PLOAD INT,"
            + " DTYPE VARCHAR(200), ENQ INT, DEQ INT, QTYPE INT, RETRIES INT, RETRY_DELAY DOUBLE PRECISION,"
            + " RETENTION DOUBLE PRECISION, QCOMMENT VARCHAR(2000))",
        "CREATE TABLE AQJMS_MSG (ID VARCHAR(32), QNAME VARCHAR(200), CONSUMER VARCHAR(200), PRIORITY INT,"
            + " CORRID VARCHAR(200), ENQ_TIME BIGINT, DELAY_UNTIL BIGINT, EXPIRATION BIGINT, ATTEMPTS INT, BODY BLOB,"
            + " PRIMARY KEY (ID, CONSUMER))",
        "CREATE TABLE AQJMS_SUB (QNAME VARCHAR(200), NAME VARCHAR(200), RULE VARCHAR(4000), PRIMARY KEY (QNAME, NAME))",
        "CREATE TABLE AQJMS_PRIV (QNAME VARCHAR(200), GRANTEE VARCHAR(200), PRIV VARCHAR(30), GRANTABLE INT)",
        "CREATE TABLE AQJMS_SCHED (QNAME VARCHAR(200), DEST VARCHAR(200), START_TIME BIGINT, DURATION DOUBLE PRECISION,"
            + " NEXT_TIME VARCHAR(200), LATENCY DOUBLE PRECISION, ENABLED INT)",
    };

    /** The consumer of the messages of a single-consumer queue. */
    public static final String SINGLE = "*";

    private final Connection conn;
    private final String name;
    private final String table;
    private final AQjmsDestinationProperty property;
    private final int payloadType;
    private final String dataType;
    private boolean closed;

    public AQOracleQueue(AQjmsSession session, String owner, String name, String table, AQjmsDestinationProperty property,
                         int payloadType, String dataType, boolean secure) throws AQException {
        try {
            this.conn = session.getDBConnection();
        } catch (JMSException e) {
            throw new AQException(e.getMessage(), 24010, e);
        }
        this.name = fullName(owner, name);
        this.table = table;
        this.property = property;
        this.payloadType = payloadType;
        this.dataType = dataType;
    }

    /** The key of a queue: owner.name in capitals, as the database keeps unquoted names. */
    public static String fullName(String owner, String name) {
        return (owner == null || owner.length() == 0 ? name : owner + "." + name).toUpperCase();
    }

    /** Creates the queue tables in the database if they are not there yet (committing). */
    public static synchronized void install(Connection c) throws SQLException {
        try (Statement s = c.createStatement()) {
            s.executeQuery("SELECT COUNT(*) FROM AQJMS_QUEUE").close();
            return;
        } catch (SQLException absent) {
            if (!c.getAutoCommit()) c.rollback();
        }
        try (Statement s = c.createStatement()) {
            for (String ddl : SCHEMA) s.executeUpdate(ddl);
        }
        if (!c.getAutoCommit()) c.commit();
    }

    /** The queue's table, whether it has several consumers (a topic), payload type and data type; null if there is no such queue. */
    public static Object[] describe(Connection c, String fullName) throws SQLException {
        try (PreparedStatement p = c.prepareStatement("SELECT QTABLE, MULTI, PLOAD, DTYPE FROM AQJMS_QUEUE WHERE NAME = ?")) {
            p.setString(1, fullName);
            try (ResultSet r = p.executeQuery()) {
                return r.next() ? new Object[] {r.getString(1), r.getInt(2) != 0, r.getInt(3), r.getString(4)} : null;
            }
        }
    }

    private AQException fail(SQLException e) {
        return new AQException(e.getMessage(), e.getErrorCode(), e);
    }

    private int update(String sql, Object... args) throws AQException {
        if (closed) throw new AQException("The queue object is closed", 24011);
        try (PreparedStatement p = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
            return p.executeUpdate();
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    /** Creates the queue (enabled for enqueue and dequeue); a topic when multiConsumer. */
    public void create(boolean multiConsumer) throws AQException {
        AQjmsDestinationProperty p = property != null ? property : new AQjmsDestinationProperty();
        update("INSERT INTO AQJMS_QUEUE (NAME, QTABLE, MULTI, PLOAD, DTYPE, ENQ, DEQ, QTYPE, RETRIES, RETRY_DELAY, RETENTION, QCOMMENT)"
               + " VALUES (?, ?, ?, ?, ?, 1, 1, ?, ?, ?, ?, ?)", name, table, multiConsumer ? 1 : 0, payloadType, dataType,
               p.getQueueType(), p.getMaxRetries(), p.getRetryInterval(), p.getRetentionTime(), p.getComment());
    }

    private void must(int rows) throws AQException {
        if (rows == 0) throw new AQException("Queue " + name + " does not exist", 24010);
    }

    public void alterQueue(AQjmsDestinationProperty p) throws AQException {
        must(update("UPDATE AQJMS_QUEUE SET RETRIES = ?, RETRY_DELAY = ?, RETENTION = ?, QCOMMENT = ? WHERE NAME = ?",
                    p.getMaxRetries(), p.getRetryInterval(), p.getRetentionTime(), p.getComment(), name));
    }

    /** Drops the queue with its messages, subscribers, privileges and schedules. */
    public void drop() throws AQException {
        must(update("DELETE FROM AQJMS_QUEUE WHERE NAME = ?", name));
        update("DELETE FROM AQJMS_MSG WHERE QNAME = ?", name);
        update("DELETE FROM AQJMS_SUB WHERE QNAME = ?", name);
        update("DELETE FROM AQJMS_PRIV WHERE QNAME = ?", name);
        update("DELETE FROM AQJMS_SCHED WHERE QNAME = ?", name);
    }

    /** Enables enqueue and/or dequeue (recover needs nothing more here: no half-done operations are kept). */
    public void start(boolean enqueue, boolean dequeue, boolean recover) throws AQException {
        if (enqueue) must(update("UPDATE AQJMS_QUEUE SET ENQ = 1 WHERE NAME = ?", name));
        if (dequeue) must(update("UPDATE AQJMS_QUEUE SET DEQ = 1 WHERE NAME = ?", name));
    }

    /** Disables enqueue and/or dequeue; the row lock waits for the transactions using the queue. */
    public void stop(boolean enqueue, boolean dequeue, boolean wait, boolean stopOnTxn) throws AQException {
        if (enqueue) must(update("UPDATE AQJMS_QUEUE SET ENQ = 0 WHERE NAME = ?", name));
        if (dequeue) must(update("UPDATE AQJMS_QUEUE SET DEQ = 0 WHERE NAME = ?", name));
    }

    public void grantQueuePrivilege(String privilege, String grantee, boolean grantOption) throws AQException {
        revokeQueuePrivilege(privilege, grantee);
        update("INSERT INTO AQJMS_PRIV (QNAME, GRANTEE, PRIV, GRANTABLE) VALUES (?, ?, ?, ?)", name, grantee.toUpperCase(),
               privilege.toUpperCase(), grantOption ? 1 : 0);
    }

    public void revokeQueuePrivilege(String privilege, String grantee) throws AQException {
        update("DELETE FROM AQJMS_PRIV WHERE QNAME = ? AND GRANTEE = ? AND PRIV = ?", name, grantee.toUpperCase(), privilege.toUpperCase());
    }

    public void schedulePropagation(String dest, java.util.Date start, Double duration, String next, Double latency) throws AQException {
        unschedulePropagation(dest);
        update("INSERT INTO AQJMS_SCHED (QNAME, DEST, START_TIME, DURATION, NEXT_TIME, LATENCY, ENABLED) VALUES (?, ?, ?, ?, ?, ?, 1)",
               name, dest, start == null ? System.currentTimeMillis() : start.getTime(), duration, next, latency);
    }

    private void schedule(String sql, Object... args) throws AQException {
        if (update(sql, args) == 0) throw new AQException("No propagation schedule from " + name + " to " + args[args.length - 1], 24042);
    }

    public void alterPropagationSchedule(String dest, Double duration, String next, Double latency) throws AQException {
        schedule("UPDATE AQJMS_SCHED SET DURATION = ?, NEXT_TIME = ?, LATENCY = ? WHERE QNAME = ? AND DEST = ?", duration, next, latency, name, dest);
    }

    public void enablePropagationSchedule(String dest) throws AQException {
        schedule("UPDATE AQJMS_SCHED SET ENABLED = 1 WHERE QNAME = ? AND DEST = ?", name, dest);
    }

    public void disablePropagationSchedule(String dest) throws AQException {
        schedule("UPDATE AQJMS_SCHED SET ENABLED = 0 WHERE QNAME = ? AND DEST = ?", name, dest);
    }

    public void unschedulePropagation(String dest) throws AQException {
        update("DELETE FROM AQJMS_SCHED WHERE QNAME = ? AND DEST = ?", name, dest);
    }

    // ---- messages

    private boolean enabled(String column) throws AQException {
        try (PreparedStatement p = conn.prepareStatement("SELECT " + column + " FROM AQJMS_QUEUE WHERE NAME = ?")) {
            p.setString(1, name);
            try (ResultSet r = p.executeQuery()) {
                if (!r.next()) throw new AQException("Queue " + name + " does not exist", 24010);
                return r.getInt(1) != 0;
            }
        } catch (SQLException e) {
            throw fail(e);
        }
    }

    /** Puts a message for one consumer (SINGLE on a single-consumer queue). Times are in ms, 0 for none. */
    public void enqueue(String id, String consumer, int priority, String corrId, long enqTime, long delayUntil, long expiration,
                        byte[] body) throws AQException {
        if (!enabled("ENQ")) throw new AQException("Enqueue is disabled on queue " + name, 25207);
        update("INSERT INTO AQJMS_MSG (ID, QNAME, CONSUMER, PRIORITY, CORRID, ENQ_TIME, DELAY_UNTIL, EXPIRATION, ATTEMPTS, BODY)"
               + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, ?)", id, name, consumer, priority, corrId, enqTime, delayUntil, expiration, body);
    }

    /**
     * The messages waiting for the consumer and due at the time, most urgent (highest priority) and
     * oldest first, as {id, attempts, body}; expired ones are moved to the exception queue first.
     */
    public List<Object[]> messages(String consumer, long now) throws AQException {
        if (!enabled("DEQ")) throw new AQException("Dequeue is disabled on queue " + name, 25226);
        update("UPDATE AQJMS_MSG SET QNAME = ?, CONSUMER = '*' WHERE QNAME = ? AND CONSUMER = ? AND EXPIRATION > 0 AND EXPIRATION <= ?",
               exceptionQueue(), name, consumer, now);
        List<Object[]> l = new ArrayList<Object[]>();
        try (PreparedStatement p = conn.prepareStatement("SELECT ID, ATTEMPTS, BODY FROM AQJMS_MSG WHERE QNAME = ? AND CONSUMER = ?"
                + " AND DELAY_UNTIL <= ? ORDER BY PRIORITY DESC, ENQ_TIME, ID")) {
            p.setString(1, name);
            p.setString(2, consumer);
            p.setLong(3, now);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) l.add(new Object[] {r.getString(1), r.getInt(2), r.getBytes(3)});
            }
        } catch (SQLException e) {
            throw fail(e);
        }
        return l;
    }

    /** Takes the message off the queue for the consumer; false if another consumer took it first. */
    public boolean remove(String id, String consumer) throws AQException {
        try {
            return update("DELETE FROM AQJMS_MSG WHERE ID = ? AND QNAME = ? AND CONSUMER = ?", id, name, consumer) == 1;
        } catch (AQException e) {
            // the row is locked by the open transaction of another consumer that took it
            if (e.getNextException() instanceof SQLException && "HYT00".equals(((SQLException) e.getNextException()).getSQLState())) return false;
            throw e;
        }
    }

    /**
     * Counts a failed delivery (its transaction rolled back): the message waits the retry delay, and
     * after the queue's most retries it goes to the exception queue.
     */
    public void retry(String id, String consumer) throws AQException {
        int retries;
        double delay;
        try (PreparedStatement p = conn.prepareStatement("SELECT RETRIES, RETRY_DELAY FROM AQJMS_QUEUE WHERE NAME = ?")) {
            p.setString(1, name);
            try (ResultSet r = p.executeQuery()) {
                if (!r.next()) return;
                retries = r.getInt(1);
                delay = r.getDouble(2);
            }
        } catch (SQLException e) {
            throw fail(e);
        }
        update("UPDATE AQJMS_MSG SET ATTEMPTS = ATTEMPTS + 1, DELAY_UNTIL = ? WHERE ID = ? AND QNAME = ? AND CONSUMER = ?",
               System.currentTimeMillis() + (long) (delay * 1000), id, name, consumer);
        update("UPDATE AQJMS_MSG SET QNAME = ?, CONSUMER = '*' WHERE ID = ? AND QNAME = ? AND CONSUMER = ? AND ATTEMPTS > ?",
               exceptionQueue(), id, name, consumer, retries);
    }

    /** The name of the exception queue of the queue's table. */
    public String exceptionQueue() {
        int dot = name.indexOf('.');
        return (dot < 0 ? "" : name.substring(0, dot + 1)) + "AQ$_" + String.valueOf(table).toUpperCase() + "_E";
    }

    // ---- subscribers of a topic

    public void addSubscriber(String subscriber, String rule) throws AQException {
        removeSubscriber(subscriber);
        update("INSERT INTO AQJMS_SUB (QNAME, NAME, RULE) VALUES (?, ?, ?)", name, subscriber.toUpperCase(), rule);
    }

    public boolean removeSubscriber(String subscriber) throws AQException {
        update("DELETE FROM AQJMS_MSG WHERE QNAME = ? AND CONSUMER = ?", name, subscriber.toUpperCase());
        return update("DELETE FROM AQJMS_SUB WHERE QNAME = ? AND NAME = ?", name, subscriber.toUpperCase()) > 0;
    }

    /** The subscribers as {name, rule}. */
    public List<String[]> subscribers() throws AQException {
        List<String[]> l = new ArrayList<String[]>();
        try (PreparedStatement p = conn.prepareStatement("SELECT NAME, RULE FROM AQJMS_SUB WHERE QNAME = ? ORDER BY NAME")) {
            p.setString(1, name);
            try (ResultSet r = p.executeQuery()) {
                while (r.next()) l.add(new String[] {r.getString(1), r.getString(2)});
            }
        } catch (SQLException e) {
            throw fail(e);
        }
        return l;
    }

    /** Ends the use of this queue object; the session's connection stays open. */
    public void close() {
        closed = true;
    }
}
