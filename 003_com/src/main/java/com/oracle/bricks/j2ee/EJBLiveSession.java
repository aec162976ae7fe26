/*
 * Holds one node's copy of a replicated stateful session bean: its id, timestamps, serialized bean
 * bytes, home binding path and pending context attributes. A session is built either fresh from an
 * id and creation time, or from a received EJBSessionReplica whose context deltas are unmarshalled
 * back into objects. Once a live bean is attached with setEJBObject, which needs setContainer
 * first, most getters prefer the bean's values over the stored copies. flush broadcasts state
 * under the stateChangeSync freeze shared with LocalObject, unmarshall rebuilds a bean from stored
 * bytes, and remove broadcasts removal before killing the facade and clearing references.
 */
package com.oracle.bricks.j2ee;

import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBInternalInputStream;
import com.dorbevel.server.ejb.EJBInternalOutputStream;
import com.dorbevel.server.ejb.StatefulSessionContext;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.oracle.bricks.Local;
import com.oracle.bricks.LocalObject;
import com.oracle.bricks.Replica;
import com.oracle.jgroups.ChannelAdapter;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.Address;
import org.jgroups.ChannelException;

/**
 * The state of a LiveSession as it resides on a particular node.
 */
public class EJBLiveSession extends LocalObject implements EJBSession {
    private static Logger m_logger =
            ClusteringTraceLogger.getEJBTraceLogger(EJBLiveSession.class);

    protected long lastAccessed;

    protected long creationTime;
    /**
     * Only the replica constructor changes this, so a session built from an id keeps
     * Integer.MAX_VALUE.
     */
    private int maxInactiveTime = Integer.MAX_VALUE;

    private StatefulSessionEJBObject sfsbObj;
    private StatefulSessionEJBHome sfsbHome;

    /**
     * Callers hold this facade, not the session; kill retargets it to the shared DeadSession so
     * existing holders stop reaching this state.
     */
    private EJBSessionFacade facade = new EJBSessionFacade(this);

    private String user;

    private EJBContainer container;

    /**
     * Bean state as received from a replica; unmarshall reads it and clear drops it.
     */
    private byte[] sfsbBytes;

    private String location;

    private long checksum;

    private long sfsbId;

    /**
     * Set by flush and read by getBytes: when true, extractBytes writes sfsbObj.passivate()
     * instead of getObject().
     */
    private boolean passivate = false;

    /**
     * The list of property deltas yet to be applied to the next
     * sfsbObj created from this EJBLiveSession.
     *
     * Initialized to null to keep EJBLiveSession memory light-weight in case
     * the user chooses not to use setContextAttribute
     */
    private HashMap propertyDeltas = null;

    /**
     * Leaves creationTime and lastAccessed at 0 and maxInactiveTime at its default.
     */
    public EJBLiveSession(Serializable oid) {
        super(oid);
    }

    public EJBLiveSession(long oid, long creationTime) {
        // Boxes the id as a Long, the same key type SessionManager.get(long) and remove(long)
        // build, so lookups by number match.
        this(new Long(oid), creationTime);
    }

    public EJBLiveSession(Serializable oid, long creationTime) {
        this(oid);
        this.creationTime = creationTime;
        this.lastAccessed = creationTime;
    }


    /**
     * Copies the replica's fields; each context delta arrives as a byte array and is turned back
     * into an object by the marshaller.
     */
    protected EJBLiveSession(EJBSessionReplica sReplica,
                          ObjectMarshaller marshaller) {
        super(sReplica);

        lastAccessed = sReplica.getLastAccessed();
        maxInactiveTime = sReplica.getLifetime();
        user = sReplica.getUser();
        creationTime = sReplica.getCreationTime();
        location = sReplica.location;
        sfsbBytes = sReplica.sfsbBytes;
        checksum = sReplica.sfsbChecksum;
        sfsbId = sReplica.sfsbId;

        if(sReplica.contextPropertyDeltas != null) {
            // A delta that fails to unmarshal is printed and skipped, so this map can end up with
            // fewer entries than the replica sent.
            propertyDeltas = new HashMap(
                                sReplica.contextPropertyDeltas.size());

            Iterator i = sReplica.contextPropertyDeltas.entrySet().iterator();

            while(i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                String name = (String) entry.getKey();
                try {
                    Serializable value = (Serializable)
                        marshaller.bytesToSerializable((byte[])
                            entry.getValue());

                    propertyDeltas.put(name, value);
                } catch (Exception e) {
                    //TODO: internationalize
                    e.printStackTrace();
                }
            }
        }
    }

    public Local getFacade() { return facade; }

    /**
     * Set the the SessionFacade to a DeadSession
     */
    protected void kill() {
        facade.setSession(EJBSession.DeadSession.getSingleton());
    }

    protected Replica getReplica(Address address)
        throws Exception {
        // The address argument is ignored; adapter must be set, by initialize or ownedBy, to
        // supply the marshaller.
        return new EJBSessionReplica(this, adapter.getMarshaller());
    }


    /**
     * Does nothing when no bean is attached; otherwise removes the bean from the home found in
     * setEJBObject, by its id.
     */
    public void dropped() {
        if (sfsbObj == null)
            return;

        this.sfsbHome.remove(sfsbObj.OC4J_getId());
        this.sfsbObj = null;
        return;
    }

    /**
     * One-shot: a second call throws IllegalStateException. container must already be set, because
     * the home is looked up through it under the bean's binding path.
     */
    public void setEJBObject(StatefulSessionEJBObject sfsbObj)
        throws InterruptedException, NamingException {

        if(this.sfsbObj != null) {
            throw new IllegalStateException("Not allowed to reset session " +
                                            "object in EJBLiveSession");
        }

        this.sfsbObj = sfsbObj;
        this.checksum = sfsbObj.OC4J_getChecksum();
        this.location = sfsbObj.getEJBHome_X().OC4J_getBindingPath();
        this.sfsbId = sfsbObj.OC4J_getId();
        this.sfsbHome = (StatefulSessionEJBHome)
                this.container.getApplication().getContext().lookup(location);

        // Apply the pending property deltas to this sfsbObj, then
        // discard them.
        if(propertyDeltas != null) {
            // Deltas recorded before the bean existed, locally or from a replica, are written into
            // its context silently; the finally nulls the map even if one write fails, so any
            // remaining deltas are lost and getContextAttribute returns null until set again.
            try {
                StatefulSessionContext context = this.sfsbObj.getContext();

                Iterator i = propertyDeltas.entrySet().iterator();

                while(i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    String name = (String) entry.getKey();
                    Serializable value = (Serializable) entry.getValue();

                    context.setAttributeSilently(name, value);
                }
            } finally {
                propertyDeltas = null;
            }
        }
        return;
    }

    /**
     * Requires container, location and sfsbBytes; container and location are checked before the
     * lookup, sfsbBytes only after it. If the bound object is not a StatefulSessionEJBHome, this
     * logs and returns without rebuilding anything.
     */
    public void unmarshall() throws NamingException {

        // Make sure that the container is set correctly
        if(this.container == null) {
            throw new IllegalStateException("must set container");
        }

        // Make sure that the location is set correctly
        if(this.location == null) {
            throw new IllegalStateException("must set location");
        }

        Object home =
            this.container.getApplication().getContext().lookup(this.location);

        if(!(home instanceof StatefulSessionEJBHome)) {
            // Log this and return quietly.
            if (m_logger.isLoggable(Level.WARNING)) {
                m_logger.log(Level.WARNING, "unmarshalling, object at " +
                             this.location + " not StatefulSessionEJBHome");
            }

            return;
        }

        StatefulSessionEJBHome ejbHome = (StatefulSessionEJBHome) home;

        if (this.sfsbBytes == null) {
            throw new IllegalStateException("nothing to unmarshall");
        }

        try {
            EJBInternalInputStream inStream =
                new EJBInternalInputStream(new ByteArrayInputStream(
                    this.sfsbBytes), ejbHome);

            // Read failures of any kind are printed and swallowed, so the caller cannot tell
            // whether the session was rebuilt.
            inStream.readSession(ejbHome, this.sfsbId, this.checksum);
        } catch(IOException e) {
            e.printStackTrace();
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected byte[] getBytes() {
        try {
            // passivate holds whatever the last flush set.
            return extractBytes(sfsbObj, passivate);
        } catch(IOException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Failure to serialize throws, so it is not mistaken for the empty array of no bean.
        throw new IllegalStateException("Cannot serialize session bean state");
    }

    public void setContainer(EJBContainer container) {
        this.container = container;
    }

    /**
     * Sets a non-persistable property of the underlying stateful session bean.
     *
     * Applicable in a clustered environment wherein the state of the EJB does
     * not allow for normal persistence to memory.
     */
    public void setContextAttribute(String name, Serializable value)
        throws InterruptedException {

        // Created lazily, so sessions that never use context attributes carry no map.
        if(propertyDeltas == null) {
            propertyDeltas = new HashMap();
        }

        propertyDeltas.put(name, value);
        // The value is stored locally first; send does nothing while disconnected, so then it
        // reaches no replica.
        send(createApplyDeltaMessage(getId(), name, value));
    }


    /**
     * Overridable hook for the message type carrying one attribute change.
     */
    protected Replica.Message createApplyDeltaMessage(Serializable id,
                                  String name, Serializable value) {

        return new EJBSessionReplica.ApplyDelta(id, name, value);
    }


    /**
     * Gets a non-persistable property of the underlying stateful session bean.
     */
    public Serializable getContextAttribute(String name) {
        if(propertyDeltas == null) {
            return null;
        } else {
            return (Serializable) this.propertyDeltas.get(name);
        }
    }

    protected boolean shouldReap(long now) {
        // Always false here.
        return false;
    }

    /**
     * Forces a broadcast of the state to other replica nodes
     */
    public synchronized void flush() throws InterruptedException {
        // Holds this object's monitor, then the freeze inside flush(boolean).
        flush(false);
    }

    /**
     * Broadcasts the state to other replica nodes, passivating the bean
     * when <code>gracefulShutDown</code> is true.
     */
    public void flush(boolean gracefulShutDown) throws InterruptedException {
        // Setting passivate and building the broadcast under the freeze keeps state changes out
        // mid-broadcast; failures are printed, not rethrown, and passivate is not reset
        // afterwards.
        synchronized(stateChangeSync.freeze()) {
            try {
                passivate = gracefulShutDown;
                send(createBroadcastState());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                stateChangeSync.thaw();
            }
        }
    }

    protected EJBSessionReplica.BroadcastState createBroadcastState() {
        return new EJBSessionReplica.BroadcastState(this);
    }

    protected void reaped() {
        // Disconnects first so later send calls become no-ops, then kills the facade.
        disconnect();
        this.kill();
    }

    protected void ownedBy(Address newOwner, ChannelAdapter adapter)
        throws ChannelException {
        super.ownedBy(newOwner, adapter);
        return;
    }

    public long getLastAccessed() {
        try {
            // Reads lastAccessed under stateChangeSync; an interrupt while waiting becomes an
            // IllegalStateException carrying the InterruptedException as cause.
            stateChangeSync.acquire();

            try {
                return lastAccessed;
            } finally {
                stateChangeSync.release();
            }
        } catch (InterruptedException e) {
            if (m_logger.isLoggable(Level.FINEST)) {
                m_logger.log(Level.FINEST, "Cannot access state", e);
            }
            throw (IllegalStateException) new IllegalStateException(
                            "Cannot access state").initCause(e);
        }
    }

    public int getMaxInactiveTime() {
        return maxInactiveTime;
    }

    public String getUser() {
        // Prefers the live bean's value and falls back to the copy from the constructor or
        // replica.
        if (this.sfsbObj != null) {
            return this.sfsbObj.OC4J_getUserName();
        } else {
            return this.user;
        }
    }

    public long getCreationTime() {
        if(this.sfsbObj != null) {
            return this.sfsbObj.OC4J_getCreationTime();
        } else {
            return this.creationTime;
        }
    }

    public String getLocation() {
        return this.location;
    }

    public long getSFSBId() {
        if(this.sfsbObj != null) {
            return this.sfsbObj.OC4J_getId();
        } else {
            return this.sfsbId;
        }
    }

    public long getChecksum() {
        if(this.sfsbObj != null) {
            return this.sfsbObj.OC4J_getChecksum();
        } else {
            return checksum;
        }
    }



    /**
     * Serializes the state of the given stateful session bean to bytes.
     */

    protected static byte[] extractBytes(StatefulSessionEJBObject sfsbObj,
                                         boolean passivate)
        throws Exception {

        // No bean yields an empty array, unlike getBytes, which throws when serialization fails.
        if(sfsbObj == null) {
            return new byte[0];
        }

        ByteArrayOutputStream o = new ByteArrayOutputStream();


        EJBInternalOutputStream ejbOut = new EJBInternalOutputStream(o);

        // Stream order is user name, creation time, last-accessed time, context attributes, then
        // the bean; any reader must consume the same order.
        ejbOut.writeUTF(sfsbObj.OC4J_getUserName());
        ejbOut.writeLong(sfsbObj.OC4J_getCreationTime());
        ejbOut.writeLong(sfsbObj.OC4J_getLastAccessedTime());

        // The context goes on the stream before the attributes and bean are written.
        ejbOut.sessionContext = sfsbObj.getContext();
        ejbOut.writeObject(sfsbObj.getContext().attributes);

        ejbOut.writeObject(passivate ?
            sfsbObj.passivate() : sfsbObj.getObject());

        ejbOut.close();
        return o.toByteArray();
    }

    protected void remove() throws InterruptedException {
        // super.remove broadcasts RemoveReplica and disconnects before local teardown, so replicas
        // are told first.
        super.remove();
        stateChangeSync.acquire();

        try {
            kill();
            clear();
        } finally {
            stateChangeSync.release();
        }
    }


    private void clear() {
        this.sfsbObj = null;
        this.sfsbHome = null;
        this.sfsbBytes = null;
        this.container = null;

        if (propertyDeltas != null) {
            // Emptied in place rather than nulled, so getContextAttribute then returns null per
            // name.
            this.propertyDeltas.clear();
        }
    }
}
