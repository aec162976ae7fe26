package com.dorbevel.server.rmi;

import java.io.Serializable;

/**
 * Stands on the wire for an object the receiving side has only one of (UserTransaction, the
 * session context, a stateless session bean bound at a path): the receiver resolves it by name.
 */
public class SingletonHolder implements Serializable {
    /**
     * The only state sent, so it must match a name the receiving side can resolve.
     */
    private final String name;

    public SingletonHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return "SingletonHolder[" + name + "]";
    }
}
