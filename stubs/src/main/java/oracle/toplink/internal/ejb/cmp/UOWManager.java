// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the units of work of one entity: one per JTA transaction
// (committed when the transaction completes), the beans to store and the call depth.
package oracle.toplink.internal.ejb.cmp;

import java.util.*;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import oracle.toplink.publicinterface.UnitOfWork;

public class UOWManager {
    private final PersistenceManagerBase pm;
    private final Map<UnitOfWork, Set<Object>> changed = Collections.synchronizedMap(new IdentityHashMap<UnitOfWork, Set<Object>>());
    private final Map<UnitOfWork, Integer> depth = Collections.synchronizedMap(new IdentityHashMap<UnitOfWork, Integer>());

    public UOWManager(PersistenceManagerBase pm) { this.pm = pm; }

    public UnitOfWork acquireNonSynchronizedUnitOfWork() { return pm.getSession().acquireUnitOfWork(); }

    /** The unit of work of the current transaction, made and tied to it on first use. */
    public UnitOfWork getOrCreateActiveUnitOfWork() {
        UnitOfWork u = pm.getSession().getActiveUnitOfWork();
        if (u != null && !u.isReleased()) return u;
        final UnitOfWork uow = pm.getSession().acquireUnitOfWork();
        try {
            Transaction tx = CmpEnvironment.getEnv().getTransactionManager().getTransaction();
            if (tx != null) tx.registerSynchronization(new Synchronization() {
                public void beforeCompletion() { writeChangesIfRequired(uow); }
                public void afterCompletion(int status) {
                    if (status == Status.STATUS_COMMITTED) uow.commit();
                    else uow.release();
                    changed.remove(uow);
                    depth.remove(uow);
                }
            });
        } catch (Exception e) {
            uow.release();
            throw new javax.ejb.EJBException("Cannot tie the unit of work to the transaction", e);
        }
        return uow;
    }

    public void markObjectForUpdateIfRequired(Object bean, UnitOfWork uow) {
        changed.computeIfAbsent(uow, k -> new LinkedHashSet<Object>()).add(bean);
    }

    public void incrementCallDepthIfRequired(UnitOfWork uow) { depth.merge(uow, 1, Integer::sum); }

    /** Whether some entity of the project writes its creates at once. */
    public boolean hasNonDeferredClasses() {
        for (oracle.toplink.publicinterface.Descriptor d : pm.getProjectDeployment().getSession().getProject().getDescriptors().values())
            if (d.getCMPPolicy().getNonDeferredCreateTime() == 1) return true;
        return false;
    }

    /** Calls ejbStore on the beans changed in the unit of work. */
    public void writeChangesIfRequired(UnitOfWork uow) {
        Set<Object> beans = changed.remove(uow);
        if (beans != null) for (Object b : beans) pm.getLifeCycleManager().invokeEJBStore(b, uow);
    }

    public void writeChangesIfRequired() {
        UnitOfWork u = pm.getSession().getActiveUnitOfWork();
        if (u != null) writeChangesIfRequired(u);
    }
}
