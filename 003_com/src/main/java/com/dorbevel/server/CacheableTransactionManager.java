package com.dorbevel.server;

import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * A transaction manager handle callers may keep in a static field: it always works on the
 * server's current manager, and asking for the current transaction never throws.
 */
public interface CacheableTransactionManager extends TransactionManager {
    /** The thread's transaction, or null when it has none or it cannot be told. */
    Transaction getTransaction();

    /**
     * The server-specific manager behind this handle. A caller that keeps the returned object no
     * longer follows the current manager the way the handle does.
     */
    ApplicationServerTransactionManager getASTransactionManager();
}
