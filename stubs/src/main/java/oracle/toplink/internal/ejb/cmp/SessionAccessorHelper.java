// Stand-in for the object-relational persistence framework (a host product that cannot be had here): finds the persistence manager of a bean by its context.
package oracle.toplink.internal.ejb.cmp;

public interface SessionAccessorHelper {
    PersistenceManagerBase getPersistenceManager(javax.ejb.EntityContext context);
}
