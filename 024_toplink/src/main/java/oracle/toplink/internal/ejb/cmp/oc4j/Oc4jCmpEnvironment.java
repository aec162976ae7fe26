/*
 * Supplies the persistence layer with the server's EJB transaction manager. initializeDefault
 * installs this environment only when none is set, so an earlier one stays.
 */
package oracle.toplink.internal.ejb.cmp.oc4j;

import com.dorbevel.server.ejb.EJBTransactionManager;
import javax.transaction.TransactionManager;
import oracle.toplink.internal.ejb.cmp.CmpEnvironment;

/**
 * The persistence manager's environment in this server: the server's transaction manager.
 */
public class Oc4jCmpEnvironment extends CmpEnvironment {
    public static void initializeDefault() {
        // The lock makes the check and the set one step for callers that also lock
        // CmpEnvironment.class.
        synchronized (CmpEnvironment.class) {
            if (!CmpEnvironment.isSet()) CmpEnvironment.setEnv(new Oc4jCmpEnvironment());
        }
    }

    public TransactionManager getTransactionManager() {
        return EJBTransactionManager.getTransactionManager();
    }
}
