package com.dorbevel.server.rmi;

import java.io.Serializable;

/**
 * What a client receives in place of a remote object: the id the object is bound under in the
 * client's connection, its interface type (sent in full the first time, else by number) and, for
 * the object a lookup returned, the name it was looked up under. Kinds of objects that clients can
 * find again by themselves (bean homes, entity beans) extend it with how.
 */
public class ObjectInfo implements Serializable {
    private long id;
    private long checksum;
    /**
     * -1 until bound. A negative typeId means the full type travels with this object.
     */
    private int typeId = -1;
    private RMIInterfaceType type;
    private String name;

    /**
     * Public no-argument constructor, so the kinds that extend it can be created before bind fills
     * them in.
     */
    public ObjectInfo() {
    }

    void bind(long id, long checksum, int typeId, RMIInterfaceType type, String name) {
        this.id = id;
        this.checksum = checksum;
        this.typeId = typeId;
        // the type is sent only with its first object on a stream; later ones refer to it by number
        this.type = typeId < 0 ? type : null;
        this.name = name;
    }

    public long getId() { return id; }

    /** What a call on the object must send with its id. */
    public long getChecksum() { return checksum; }

    public int getTypeId() { return typeId; }

    public RMIInterfaceType getType() { return type; }

    public String getName() { return name; }

    public String toString() {
        // Prints ObjectInfo[7] without a name and ObjectInfo[7, name] with one.
        return "ObjectInfo[" + id + (name == null ? "" : ", " + name) + "]";
    }
}
