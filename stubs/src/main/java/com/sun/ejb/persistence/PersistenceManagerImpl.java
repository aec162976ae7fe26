// Stand-in for the reference implementation's persistence manager (a host product piece): one manager per EJB bundle that keeps all its instances in a single partition.
package com.sun.ejb.persistence;

import com.sun.ejb.Partition;
import com.sun.ejb.PersistenceManager;
import com.sun.ejb.PersistentInstance;
import com.sun.enterprise.deployment.EjbBundleDescriptor;

public class PersistenceManagerImpl implements PersistenceManager {
    private final EjbBundleDescriptor bundle;
    private final Partition partition = new Partition() { };

    public PersistenceManagerImpl(EjbBundleDescriptor bundle) { this.bundle = bundle; }

    public EjbBundleDescriptor getEjbBundleDescriptor() { return bundle; }

    public Partition getPartition(PersistentInstance pi) { return partition; }
}
