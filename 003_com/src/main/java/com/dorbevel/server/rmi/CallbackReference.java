package com.dorbevel.server.rmi;

import java.io.Serializable;

/** Stands on the wire for an object the peer bound on its side for callbacks, by its binding id. */
public class CallbackReference implements Serializable {
    public final long id;

    /**
     * Holds only the id; the object itself is not part of what is serialized.
     */
    public CallbackReference(long id) {
        this.id = id;
    }

    public String toString() {
        return "CallbackReference[" + id + "]";
    }
}
