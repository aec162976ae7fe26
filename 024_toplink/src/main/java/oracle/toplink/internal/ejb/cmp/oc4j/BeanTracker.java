package oracle.toplink.internal.ejb.cmp.oc4j;

import java.util.ArrayList;
import java.util.List;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;
import oracle.toplink.sessions.UnitOfWork;

/**
 * The beans allocated within one transaction; they go back to the pool when it completes.
 */
public class BeanTracker implements Synchronization {
    private final Transaction transaction;
    private final UnitOfWork unitOfWork;
    private final Oc4jEJBFactory factory;
    private final List beans = new ArrayList();

    public BeanTracker(Transaction transaction, UnitOfWork unitOfWork, Oc4jEJBFactory factory) {
        this.transaction = transaction;
        this.unitOfWork = unitOfWork;
        this.factory = factory;
        // Without a transaction no synchronization is registered, so no transaction ever calls
        // afterCompletion.
        if (transaction != null) {
            try {
                transaction.registerSynchronization(this);
            } catch (Exception e) {
                // Construction fails rather than produce a tracker that no transaction will call
                // back.
                throw new javax.ejb.EJBException("Cannot track the beans of the transaction", e);
            }
        }
    }

    public Transaction getTransaction() { return transaction; }
    public UnitOfWork getUnitOfWork() { return unitOfWork; }

    /**
     * Synchronized with afterCompletion, which iterates over and clears the same list.
     */
    public synchronized void trackBean(TopLinkCmpEntity bean) { beans.add(bean); }

    public void beforeCompletion() {
        // the beans stay in use until the transaction has ended
    }

    /** Releases the tracked beans and forgets the transaction. */
    public synchronized void afterCompletion(int status) {
        // Beans are released the same way whether the transaction committed or rolled back; status
        // is not read.
        for (Object b : beans) {
            TopLinkCmpEntity bean = (TopLinkCmpEntity) b;
            // The bean is detached from the transaction before it goes back to the pool.
            bean.setAssociatedTransactionTopLink(null);
            factory.releaseBean(bean);
        }
        beans.clear();
        // Runs only after every tracked bean has been released and the list cleared.
        factory.removeBeanTracker(this);
    }
}
