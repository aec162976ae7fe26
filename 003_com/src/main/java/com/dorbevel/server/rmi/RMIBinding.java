package com.dorbevel.server.rmi;

import java.io.Serializable;

/**
 * An object bound in an RMI context, with how far the binding reaches: bit 1 makes it visible to
 * remote clients, bit 2 replicates it to the other servers of the cluster (3: both). Remote objects
 * are visible to remote clients whatever the bits (the server binds its administrators and client
 * connector with 0).
 */
public class RMIBinding implements Serializable {
    /**
     * Bit flags combined with |; LOCAL means neither bit is set.
     */
    public static final int LOCAL = 0, REMOTE = 1, CLUSTER = 2;

    private final Object object;
    private final int distribution;

    public RMIBinding(Object object, int distribution) {
        this.object = object;
        this.distribution = distribution;
    }

    public Object getObject() {
        return object;
    }

    public int getDistribution() {
        return distribution;
    }

    public boolean isRemoteable() {
        // An object implementing java.rmi.Remote is remoteable even with distribution 0.
        return (distribution & REMOTE) != 0 || object instanceof java.rmi.Remote;
    }

    public boolean isDistributeToCluster() {
        return isDistributeToCluster(distribution);
    }

    public static boolean isDistributeToCluster(int distribution) {
        // A bit test only: 2 and 3 replicate, 0 and 1 do not.
        return (distribution & CLUSTER) != 0;
    }

    public String toString() {
        return "RMIBinding[" + object + ", " + distribution + "]";
    }
}
