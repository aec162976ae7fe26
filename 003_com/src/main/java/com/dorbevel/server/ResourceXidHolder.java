package com.dorbevel.server;

import java.util.Collection;
import java.util.Iterator;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The resources of a transaction (as enlisted, without the enlistment wrapper, so the coordinator
 * finds their resource manager ids) and their branch ids as parallel arrays for the commit driver;
 * a one-phase-only resource, if any, comes last so it is committed after the others prepared.
 */
class ResourceXidHolder {
    private final XAResource[] resources;
    private final Xid[] xids;

    ResourceXidHolder(Collection enlistments, TransactionEnlistment onePhaseResource) {
        // For example, three enlistments plus a one-phase resource give arrays of four, with the
        // one-phase resource at index 3.
        int n = enlistments.size() + (onePhaseResource == null ? 0 : 1);
        resources = new XAResource[n];
        xids = new Xid[n];
        int i = 0;
        // Array order follows the collection's iteration order. i ends at enlistments.size(),
        // which is the slot kept for the one-phase resource.
        for (Iterator it = enlistments.iterator(); it.hasNext(); i++) {
            TransactionEnlistment e = (TransactionEnlistment) it.next();
            resources[i] = e.getWrappedResource();
            xids[i] = e.getXid();
        }
        if (onePhaseResource != null) {
            resources[i] = onePhaseResource.getWrappedResource();
            xids[i] = onePhaseResource.getXid();
        }
    }

    XAResource[] getResources() {
        return resources;
    }

    Xid[] getXids() {
        return xids;
    }
}
