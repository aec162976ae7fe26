package com.sun.ejb;

/** Primary interface between containers and a persistence manager. */
public interface PersistenceManager {
    /**
     * The partition that holds the given instance.
     */
    Partition getPartition(PersistentInstance pi);
}
