/*
 * Creates and looks up replicated HTTP and EJB sessions on top of Manager. Each create builds a
 * live session, registers it with add and returns its facade, and get likewise unwraps the
 * LocalObject to its facade. Numeric ids are boxed into Long so they match keys made by createEJB.
 * getMarshaller registers the session replica classes and several java.lang types with the
 * marshaller, resolving each class once and caching it in a static field.
 */
package com.oracle.bricks.j2ee;

import com.oracle.bricks.Local;
import com.oracle.bricks.LocalObject;
import com.oracle.bricks.Manager;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.ChannelException;
import org.jgroups.ChannelFactory;

/**
 * Manager class for session replicas. An object manager provides access to
 * proxies for the state of remote objects and sends state changes to other
 * nodes.
 *
 */
public class SessionManager extends Manager {
    private static Logger m_logger =
            ClusteringTraceLogger.getTraceLogger(SessionManager.class);

    public SessionManager(String groupName, int writeQuota,
                          ChannelFactory factory, Object options)
        throws ChannelException {
        super(groupName, factory, options, writeQuota);
    }


    public Session create(Serializable sessionId) throws Exception {
        // Defaults: no listener, userHashcode -1, the current time as creation time, and 1200 as
        // the maximum inactive interval.
        return create(sessionId, null, -1,
                      System.currentTimeMillis(), 1200);
    }

    /**
     * Creates a session
     */
   public Session create(Serializable sessionId,
                          SessionEventListener listener,
                          int userHashcode, long creationTime,
                          int maxInactiveInterval )
         throws Exception {
        LiveSession lSession =
            new LiveSession(sessionId,
                            listener,
                            userHashcode,
                            creationTime);

        // Set before add, so the interval is already in place when the session is registered.
        lSession.setMaxInactiveTime(maxInactiveInterval);
        add(lSession);
        return (Session) lSession.getFacade();
    }

    /**
     * Creates a session
     */
    public EJBSession createEJB(long sfsbId, long creationTime)
        throws Exception {
        // The session starts with no bean object or container attached.
        EJBLiveSession eSession =
            new EJBLiveSession(sfsbId, creationTime);

        add(eSession);
        return (EJBSession) eSession.getFacade();
    }


    /**
     * Gets the local session for the given id.
     */
    public Local get(long id, int timeout)
        throws Exception {

        // Boxing matches the Long keys that createEJB's sessions hold.
        return get(new Long(id), timeout);
    }


    public void remove(long id)
        throws InterruptedException {

        super.remove(new Long(id));
    }


    /**
     * Gets the facade of the local session for the given key, or null
     * if there is none.
     */
    public Local get(Serializable key, int timeout)
        throws InterruptedException, ChannelException,
        Exception  {

        LocalObject local = (LocalObject) super.get(key, timeout);
        // null when the manager returns no object for the key.
        if (local == null) {
           return null;
        } else {
           return local.getFacade();
        }
    }


    protected ObjectMarshaller getMarshaller() {
        ObjectMarshaller marshaller = super.getMarshaller();

        // The assignment inside the condition caches the class on first use; later calls reuse the
        // static field.
        marshaller.map(sessionReplicaClass == null
          ? sessionReplicaClass = classForName("com.oracle.bricks.j2ee.SessionReplica")
          : sessionReplicaClass);


        marshaller.map(sessionReplicaApplyDeltaClass == null
          ? sessionReplicaApplyDeltaClass = classForName("com.oracle.bricks.j2ee.SessionReplica$ApplyDelta")
          : sessionReplicaApplyDeltaClass);


        marshaller.map(stringClass == null
          ? stringClass = classForName("java.lang.String")
          : stringClass);


        marshaller.map(integerClass == null
          ? integerClass = classForName("java.lang.Integer")
          : integerClass);


        marshaller.map(floatClass == null
          ? floatClass = classForName("java.lang.Float")
          : floatClass);


        marshaller.map(longClass == null
          ? longClass = classForName("java.lang.Long")
          : longClass);


        return marshaller;
    }


    /**
     * Not yet implemented.
     */
    public void migrateSessions(byte[] content) {
        // The content is ignored; the call only logs at FINEST.
        nyi();
    }

    private void nyi() {
        if (m_logger.isLoggable(Level.FINEST)) {
            m_logger.log(Level.FINEST, "Not Yet Implemented: SessionManager");
        }
    }


    static Class sessionReplicaClass;
    static Class sessionReplicaApplyDeltaClass;
    static Class stringClass;
    static Class integerClass;
    static Class floatClass;
    static Class longClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }catch (ClassNotFoundException e) {
            // A missing class surfaces as an unchecked NoClassDefFoundError with the
            // ClassNotFoundException as cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


}
