/*
 * Keeps one process-wide JMSServerProxy that client code reaches through getProxy. The first call
 * with none installed creates a Standalone, and setServer replaces it; both are synchronized on
 * the class, so each call sees the proxy installed most recently, while a reference fetched
 * earlier stays the old object. Thread state written by setState under the "Oc4jJMS.*" keys is
 * read back through getState. Statistics objects come from the get*Stats methods and are then
 * linked into a connection, session and endpoint tree through the add and remove methods.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.JMSConsumerStats;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.management.j2ee.statistics.JMSProducerStats;
import javax.management.j2ee.statistics.JMSSessionStats;
import javax.transaction.Transaction;

import oracle.oc4j.admin.management.shared.statistic.JMSConnectionStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.JMSConsumerStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.JMSProducerStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.JMSSessionStatsImpl;

/**
 * What the JMS client classes need from the process they run in: the JMS server, configuration
 * properties, the caller's thread state and transaction, privileges and statistics. A running JMS
 * server installs its in-container proxy; until then (or in a process without one) a standalone
 * proxy answers.
 */
public abstract class JMSServerProxy {
    /**
     * Null until the first getProxy or setServer; read and written only under the class lock of
     * those two methods.
     */
    private static JMSServerProxy s_proxy;

    public static synchronized JMSServerProxy getProxy() {
        if (s_proxy == null) s_proxy = new Standalone();
        return s_proxy;
    }

    /**
     * Passing null is allowed: the next getProxy then builds a fresh Standalone, whose per-thread
     * state starts empty.
     */
    public static synchronized void setServer(JMSServerProxy proxy) {
        s_proxy = proxy;
    }

    public abstract boolean inContainer();

    public abstract boolean getDebug();

    public abstract JMSCommands getJMSServer(String user, String password) throws JMSException;

    public abstract JMSCommands getJMSServer(InetAddress addr, int port, String user, String password) throws JMSException;

    public abstract void verifyJMSServer(JMSCommands server) throws JMSException;

    /**
     * Records the connection the calling thread works for; getState reads the values back by key.
     */
    public abstract void setState(String clientID, String connID, boolean doClone);

    public abstract Object getState(String key);

    public abstract ConfigPropertiesController getPropertiesController();

    /** The transaction of the calling thread, or null. */
    public abstract Transaction getEnlistingTrans();

    public abstract boolean doEnlist(Transaction appTrans, Transaction tx);

    public abstract Object doSecureOp(SecureOperation op) throws Exception;

    public abstract Object doSecureOpNoException(SecureOperation op);

    public abstract JMSConnectionStats getJMSConnectionStats(String metricPath);

    public abstract JMSSessionStats getJMSSessionStats(String metricPath);

    public abstract JMSConsumerStats getJMSConsumerStats(String origin, String metricPath);

    public abstract JMSProducerStats getJMSProducerStats(String dest, String metricPath);

    public abstract void addConnection(JMSConnectionStats conn);

    public abstract void removeConnection(JMSConnectionStats conn);

    public abstract void addSession(JMSConnectionStats conn, JMSSessionStats sess, boolean transacted);

    public abstract void removeSession(JMSConnectionStats conn, JMSSessionStats sess);

    public abstract void addEndpoint(JMSSessionStats sess, JMSEndpointStats endpoint);

    public abstract void removeEndpoint(JMSSessionStats sess, JMSEndpointStats endpoint);

    /**
     * The type argument may select the kind of statistics; Standalone ignores it.
     */
    public abstract DummyStats createStats(String parent, String self, String type);

    public abstract void setJMSConnectionMBean(DummyStats stats, DorbevelConnection conn, long startTime, boolean isLocal,
            InetAddress addr, int port);

    public abstract void setJMSConnectionConsumerMBean(DummyStats stats, DorbevelConnectionConsumer cons, DorbevelConnection conn,
            String dest, String name, String selector, int maxMsgs);

    /**
     * The proxy of a process without a JMS server: configuration comes from the knobs, thread
     * state is kept per thread, operations run with the caller's privileges, statistics are kept
     * in memory and not published as MBeans, and there is no server to connect to in-process.
     */
    static class Standalone extends JMSServerProxy {
        /**
         * Each thread gets its own HashMap on its first get, so values set in one thread are never
         * seen by getState in another; entries stay until overwritten.
         */
        private final ThreadLocal state = new ThreadLocal() {
            protected Object initialValue() {
                return new HashMap();
            }
        };

        public boolean inContainer() {
            return false;
        }

        public boolean getDebug() {
            // Only a Boolean value counts: an absent key, or the String "true", gives false.
            Object debug = getPropertiesController().getConfigProperty("oc4j.jms.debug");
            return debug instanceof Boolean && ((Boolean) debug).booleanValue();
        }

        /**
         * Always throws, because there is no in-process server to hand out.
         */
        public JMSCommands getJMSServer(String user, String password) throws JMSException {
            throw new JMSException("No JMS server runs in this process");
        }

        public JMSCommands getJMSServer(InetAddress addr, int port, String user, String password) throws JMSException {
            throw new JMSException("No JMS server runs in this process to reach " + addr + ":" + port + " through");
        }

        public void verifyJMSServer(JMSCommands server) throws JMSException {
            // ping reports a problem by returning it rather than throwing; null means the server
            // answered, and any returned exception is rethrown unchanged.
            JMSException problem = server.ping();
            if (problem != null) throw problem;
        }

        public void setState(String clientID, String connID, boolean doClone) {
            // Each call overwrites all three keys for the current thread; doClone is stored boxed
            // as a Boolean.
            Map m = (Map) state.get();
            m.put("Oc4jJMS.clientID", clientID);
            m.put("Oc4jJMS.connectionID", connID);
            m.put("Oc4jJMS.doClone", Boolean.valueOf(doClone));
        }

        public Object getState(String key) {
            // Null for any key not set in the current thread.
            return ((Map) state.get()).get(key);
        }

        public ConfigPropertiesController getPropertiesController() {
            return KnobsController.getKnobsController();
        }

        public Transaction getEnlistingTrans() {
            // no transaction manager outside the server
            return null;
        }

        /**
         * Returns false because nothing is enlisted: there is no transaction manager to enlist
         * with.
         */
        public boolean doEnlist(Transaction appTrans, Transaction tx) {
            return false;
        }

        public Object doSecureOp(SecureOperation op) throws Exception {
            // Runs on the calling thread with the caller's own privileges; any exception passes
            // through unchanged.
            return op.execute();
        }

        public Object doSecureOpNoException(SecureOperation op) {
            return op.executeNoException();
        }

        /**
         * Each call builds a new object, so two calls with one metricPath give two unrelated
         * statistics.
         */
        public JMSConnectionStats getJMSConnectionStats(String metricPath) {
            return new JMSConnectionStatsImpl(metricPath);
        }

        public JMSSessionStats getJMSSessionStats(String metricPath) {
            return new JMSSessionStatsImpl(metricPath);
        }

        public JMSConsumerStats getJMSConsumerStats(String origin, String metricPath) {
            return new JMSConsumerStatsImpl(origin, metricPath);
        }

        public JMSProducerStats getJMSProducerStats(String dest, String metricPath) {
            return new JMSProducerStatsImpl(dest, metricPath);
        }

        /**
         * No-op; sessions are still attached to the connection through addSession.
         */
        public void addConnection(JMSConnectionStats conn) {
            // connections are listed by the server's statistics only
        }

        public void removeConnection(JMSConnectionStats conn) {
            // connections are listed by the server's statistics only
        }

        /**
         * conn must be an object made by getJMSConnectionStats here, or the cast fails; null is
         * ignored. The transacted flag is overwritten, so the last session added decides it.
         */
        public void addSession(JMSConnectionStats conn, JMSSessionStats sess, boolean transacted) {
            if (conn != null) {
                ((JMSConnectionStatsImpl) conn).add(sess);
                ((JMSConnectionStatsImpl) conn).setTransactional(transacted);
            }
        }

        public void removeSession(JMSConnectionStats conn, JMSSessionStats sess) {
            // After any removal the connection's transactional flag reads false, whatever sessions
            // remain.
            if (conn != null) {
                ((JMSConnectionStatsImpl) conn).remove(sess);
                ((JMSConnectionStatsImpl) conn).setTransactional(false);
            }
        }

        public void addEndpoint(JMSSessionStats sess, JMSEndpointStats endpoint) {
            // sess must come from getJMSSessionStats here for the cast to hold; a null session is
            // ignored.
            if (sess != null) ((JMSSessionStatsImpl) sess).add(endpoint);
        }

        public void removeEndpoint(JMSSessionStats sess, JMSEndpointStats endpoint) {
            if (sess != null) ((JMSSessionStatsImpl) sess).remove(endpoint);
        }

        public DummyStats createStats(String parent, String self, String type) {
            // Only parent and self reach DummyStats; type is dropped.
            return new DummyStats(parent, self);
        }

        /**
         * Nothing is recorded here; stats and conn are left untouched.
         */
        public void setJMSConnectionMBean(DummyStats stats, DorbevelConnection conn, long startTime, boolean isLocal,
                InetAddress addr, int port) {
            // MBeans are published by the server's MBean server only
        }

        public void setJMSConnectionConsumerMBean(DummyStats stats, DorbevelConnectionConsumer cons, DorbevelConnection conn,
                String dest, String name, String selector, int maxMsgs) {
            // MBeans are published by the server's MBean server only
        }
    }
}
