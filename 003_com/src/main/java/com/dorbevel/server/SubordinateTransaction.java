package com.dorbevel.server;

import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;

/**
 * A transaction imported from a superior server with a remote call. Its outcome is the
 * superior's: it is prepared and committed through the server's XA resource when the superior
 * completes, so code running in it cannot commit it on its own.
 */
public class SubordinateTransaction extends ApplicationServerTransaction {
    public SubordinateTransaction(Xid xid, int transactionTimeout, ApplicationServerTransactionManager manager,
            ParentReference parentReference) {
        super(xid, transactionTimeout, manager, parentReference);
    }

    public void commit() throws RollbackException, SystemException, HeuristicMixedException {
        // Always throws IllegalStateException rather than a declared exception. The superior
        // completes this transaction through SubordinateXAResource.
        throw new IllegalStateException("Transaction " + getIDString()
                + " was imported from another server and completes when that server commits it");
    }
}
