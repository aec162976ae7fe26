// Stand-in for the object-relational persistence framework (a host product that cannot be had here): calls the life-cycle methods of the beans.
package oracle.toplink.internal.ejb.cmp;

import oracle.toplink.publicinterface.Session;

public abstract class LifeCycleManager {
    private final PersistenceManagerBase persistenceManager;

    protected LifeCycleManager(PersistenceManagerBase pm) { persistenceManager = pm; }

    public PersistenceManagerBase getPersistenceManager() { return persistenceManager; }
    protected abstract EJBFactory getEJBFactory();
    public abstract void invokeEJBLoad(Object bean, Session session);
    public abstract void invokeEJBStore(Object bean, Session session);
    public abstract void postInsert(Object bean, Session session);
}
