/*
 * Provides the in-container JMSServerProxy, forwarding server lookup, verification, debug and
 * connection-stat registration to JMSServer's static methods. Per-thread JMS identity (client ID,
 * connection ID and a clone flag) is stored in and read from the current ThreadState under
 * "Oc4jJMS." keys, and failures there are logged, not thrown. Secure operations run directly when
 * OC4J security is off and through OC4JSecurity.doPrivileged when it is on. Stats objects come
 * from the OC4J statistic implementation classes and are linked into a connection, session and
 * endpoint tree, with management MBeans attached through JMSStats.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ThreadState;

import java.net.InetAddress;

import javax.jms.JMSException;
import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.JMSConsumerStats;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.management.j2ee.statistics.JMSProducerStats;
import javax.management.j2ee.statistics.JMSSessionStats;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import oracle.oc4j.admin.management.mbeans.JMSConnection;
import oracle.oc4j.admin.management.mbeans.JMSConnectionConsumer;
import oracle.oc4j.admin.management.shared.statistic.JMSConnectionStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.JMSConsumerStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.JMSProducerStatsImpl;
import oracle.oc4j.admin.management.shared.statistic.JMSSessionStatsImpl;
import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;

class InContainerProxy extends JMSServerProxy {
    // Fields
    private final JMSServer m_jmsServer;

    InContainerProxy(final JMSServer server) {
        m_jmsServer = server;
    }

    public boolean inContainer() {
        return true;
    }

    public boolean getDebug() {
        return JMSServer.getDebug();
    }

    public JMSCommands getJMSServer(final String user, final String password) throws JMSException {
        return JMSServer.getJMSServer(user, password);
    }

    public JMSCommands getJMSServer(final InetAddress addr, final int port, final String user, final String password) throws JMSException {
        return JMSServer.getJMSServer(addr, port, user, password);
    }

    public void verifyJMSServer(final JMSCommands server) throws JMSException {
        JMSServer.verifyServer(server);
    }

    /**
     * Nothing is stored when the thread has no current ThreadState. Any Throwable is logged
     * through JMSMessages and swallowed, so the caller always continues.
     */
    public void setState(final String clientID, final String connID, final boolean doClone) {
        try {
            final ThreadState curr = ThreadState.getCurrentState();
            if (curr != null) {
                curr.setAttribute("Oc4jJMS.clientID", clientID);
                curr.setAttribute("Oc4jJMS.connectionID", connID);
                // The flag is stored boxed, so getState("Oc4jJMS.doClone") returns a Boolean, not
                // a primitive.
                curr.setAttribute("Oc4jJMS.doClone", new Boolean(doClone));
            }
        }
        catch (Throwable ex) {
            JMSMessages.severeCannotSetState(clientID, connID, ex);
        }
    }

    /**
     * Returns null when there is no current ThreadState or the lookup throws, and callers cannot
     * tell either case apart from a stored null.
     */
    public Object getState(final String key) {
        Object ret = null;
        try {
            final ThreadState curr = ThreadState.getCurrentState();
            if (curr != null) {
                ret = curr.getAttribute(key);
            }
        }
        catch (Throwable ex) {
            JMSMessages.severeCannotGetState(key, ex);
        }
        return ret;
    }

    public ConfigPropertiesController getPropertiesController() {
        return KnobsController.getKnobsController();
    }

    /**
     * A SystemException from the transaction manager is treated as having no transaction, and null
     * is returned.
     */
    public Transaction getEnlistingTrans() {
        try {
            return ApplicationServer.getInstance().getTransactionManager().getTransaction();
        }
        catch (SystemException expected) {
            return null;
        }
    }

    /**
     * Enlists only on a thread with a ThreadState and only when tx and appTrans are different
     * objects. The test compares references, not equals, so two nulls give false.
     */
    public boolean doEnlist(final Transaction appTrans, final Transaction tx) {
        final ThreadState state = ThreadState.getCurrentState();
        return state != null && tx != appTrans;
    }

    /**
     * With security on, op runs inside an OC4JPrivilegedAction handed to
     * OC4JSecurity.doPrivileged. With security off, it runs directly on the caller's context and
     * any exception from execute propagates as is.
     */
    public Object doSecureOp(final SecureOperation op) throws Exception {
        Object ret = null;
        if (!OC4JSecurity.isSecurityOn()) {
            ret = op.execute();
        }
        else {
            final OC4JPrivilegedAction action = new OC4JPrivilegedAction() {
                public Object oc4jRun() throws Exception {
                    return op.execute();
                }
            };
            ret = OC4JSecurity.doPrivileged(action);
        }
        return ret;
    }

    /**
     * Same split as doSecureOp, but it uses executeNoException and the NoException action type, so
     * no checked exception reaches the caller.
     */
    public Object doSecureOpNoException(final SecureOperation op) {
        Object ret = null;
        if (!OC4JSecurity.isSecurityOn()) {
            ret = op.executeNoException();
        }
        else {
            final OC4JPrivilegedAction.NoException action = new OC4JPrivilegedAction.NoException() {
                public Object oc4jRun() {
                    return op.executeNoException();
                }
            };
            ret = OC4JSecurity.doPrivileged(action);
        }
        return ret;
    }

    /**
     * Each call builds a new stats object for metricPath. It is tracked by JMSServer only once
     * passed to addConnection.
     */
    public JMSConnectionStats getJMSConnectionStats(final String metricPath) {
        return new JMSConnectionStatsImpl(metricPath);
    }

    public JMSSessionStats getJMSSessionStats(final String metricPath) {
        return new JMSSessionStatsImpl(metricPath);
    }

    public JMSConsumerStats getJMSConsumerStats(final String origin, final String metricPath) {
        return new JMSConsumerStatsImpl(origin, metricPath);
    }

    public JMSProducerStats getJMSProducerStats(final String dest, final String metricPath) {
        return new JMSProducerStatsImpl(dest, metricPath);
    }

    public void addConnection(final JMSConnectionStats conn) {
        JMSServer.add(conn);
    }

    public void removeConnection(final JMSConnectionStats conn) {
        JMSServer.remove(conn);
    }

    /**
     * Does nothing when conn is null. The casts require conn to come from getJMSConnectionStats,
     * and the connection's transactional flag is set from the session added last.
     */
    public void addSession(final JMSConnectionStats conn, final JMSSessionStats sess, final boolean transacted) {
        if (conn != null) {
            ((JMSConnectionStatsImpl)conn).add(sess);
            ((JMSConnectionStatsImpl)conn).setTransactional(transacted);
        }
    }

    /**
     * Removing a session always sets the connection's transactional flag to false.
     */
    public void removeSession(final JMSConnectionStats conn, final JMSSessionStats sess) {
        if (conn != null) {
            ((JMSConnectionStatsImpl)conn).remove(sess);
            ((JMSConnectionStatsImpl)conn).setTransactional(false);
        }
    }

    /**
     * Does nothing when sess is null. The cast requires sess to come from getJMSSessionStats.
     */
    public void addEndpoint(final JMSSessionStats sess, final JMSEndpointStats endpoint) {
        if (sess != null) {
            ((JMSSessionStatsImpl)sess).add(endpoint);
        }
    }

    public void removeEndpoint(final JMSSessionStats sess, final JMSEndpointStats endpoint) {
        if (sess != null) {
            ((JMSSessionStatsImpl)sess).remove(endpoint);
        }
    }

    public DummyStats createStats(final String parent, final String self, final String type) {
        return JMSStats.create(parent, self, type);
    }

    /**
     * stats must be a JMSStats, as returned by createStats. A local connection gets the
     * JMSConnection form without address and port, and a remote one also records addr and port.
     */
    public void setJMSConnectionMBean(final DummyStats stats, final DorbevelConnection conn, final long startTime, final boolean isLocal, final InetAddress addr, final int port) {
        ((JMSStats)stats).setMBean(isLocal ? new JMSConnection(new JMSConnectionCallBack(conn), conn.getID(), JMSUtils.fold(conn.getUser()), JMSUtils.pp(conn.getDomain()), conn.isXA(), startTime) : new JMSConnection(new JMSConnectionCallBack(conn), conn.getID(), JMSUtils.fold(conn.getUser()), JMSUtils.pp(conn.getDomain()), conn.isXA(), addr, port, startTime));
    }

    /**
     * The consumer's MBean records both its own ID and its owning connection's ID, together with
     * its destination, name, selector and message limit.
     */
    public void setJMSConnectionConsumerMBean(final DummyStats stats, final DorbevelConnectionConsumer cons, final DorbevelConnection conn, final String dest, final String name, final String selector, final int maxMsgs) {
        ((JMSStats)stats).setMBean(new JMSConnectionConsumer(new JMSConnectionConsumerCallBack(cons), cons.getID(), conn.getID(), dest, name, selector, maxMsgs));
    }
}
