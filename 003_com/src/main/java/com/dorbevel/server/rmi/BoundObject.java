package com.dorbevel.server.rmi;

/**
 * A remote object handed to a client over a connection, bound there under an id the client
 * calls it by.
 */
public class BoundObject {
    /**
     * Shared by every instance; read and incremented only under the class lock.
     */
    private static long s_nextId;

    private final long id;
    private final Object object;
    /** Sent with the id to clients, who send it back with each call: guards against stale ids. */
    private final long checksum = new java.util.Random().nextLong();
    private RMIInterfaceType type;

    public BoundObject(Object object) {
        // The class lock keeps ids unique across threads; the first object bound gets 1.
        synchronized (BoundObject.class) {
            id = ++s_nextId;
        }
        this.object = object;
    }

    public long getId() { return id; }

    public Object getObject() { return object; }

    public long getChecksum() { return checksum; }

    public RMIInterfaceType getType() { return type; }

    public void setType(RMIInterfaceType type) { this.type = type; }

    /**
     * The information sent in the object's place: its own (ObjectInfoFactory) or a plain one,
     * with the binding id and type, and the lookup name when it is the object a lookup returned.
     */
    public ObjectInfo createObjectInfo(int typeId, String mainName, Object mainObject) {
        // Objects that describe themselves supply their own info; either kind is then bound the
        // same way.
        ObjectInfo info = object instanceof ObjectInfoFactory ? ((ObjectInfoFactory) object).createObjectInfo() : new ObjectInfo();
        // The lookup name goes only with the very object the lookup returned, compared by
        // identity.
        info.bind(id, checksum, typeId, type, object == mainObject ? mainName : null);
        return info;
    }

    public String toString() {
        return "BoundObject[" + id + ", " + object + "]";
    }
}
