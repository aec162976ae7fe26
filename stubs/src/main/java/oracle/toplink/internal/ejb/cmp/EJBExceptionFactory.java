// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the exceptions of the persistence manager.
package oracle.toplink.internal.ejb.cmp;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;

/**
 * Each method builds an English message from its arguments; the EJBException ones pass any cause
 * through e, and only duplicateKeyException returns a DuplicateKeyException, which is a checked
 * exception and carries no cause.
 */
public class EJBExceptionFactory {
    private static EJBException e(String message, Exception cause) {
        EJBException x = new EJBException(message, cause);
        if (cause != null) x.initCause(cause);
        return x;
    }

    public static EJBException mustUseManagedDataSource(String ds) { return e("The data source " + ds + " must be a managed data source", null); }
    public static EJBException lifeCycleRemoteException(String bean, String method, Exception c) { return e("Bean " + bean + ": " + method + " failed", c); }
    public static EJBException sequenceException(String bean, Exception c) { return e("Bean " + bean + ": the primary key could not be assigned", c); }
    public static DuplicateKeyException duplicateKeyException(String bean) { return new DuplicateKeyException("Bean " + bean + ": an entity with this primary key exists already"); }
    public static EJBException createWithNullPK(String bean) { return e("Bean " + bean + ": created with a null primary key", null); }
    public static EJBException createException(String bean, RuntimeException c) { return e("Bean " + bean + ": create failed", c); }
    public static EJBException cannotCreateReadOnly(String bean) { return e("Bean " + bean + " is read-only: it cannot be created", null); }
    public static EJBException errorExecutingEjbHome(String bean, RuntimeException c) { return e("Bean " + bean + ": home method failed", c); }
    public static EJBException internalErrorPrepareForBeanInvocation(RuntimeException c, String bean, Object pk) { return e("Bean " + bean + ", key " + pk + ": the bean could not be prepared for the call", c); }
    public static EJBException cannotRemoveReadOnly(String bean) { return e("Bean " + bean + " is read-only: it cannot be removed", null); }
    public static EJBException removeWithNullPK(String bean) { return e("Bean " + bean + ": remove with a null primary key", null); }
    public static EJBException cannotRemovePK(Object pk, String bean, RuntimeException c) { return e("Bean " + bean + ": the entity with key " + pk + " could not be removed", c); }
    public static EJBException errorInNonTransactionalCommit(String bean, RuntimeException c) { return e("Bean " + bean + ": the changes made outside a transaction could not be written", c); }
    public static EJBException parameterDeleted(String attribute) { return e("The entity given for " + attribute + " was removed", null); }
    public static EJBException cannotUpdateReadOnly(String method, String bean) { return e("Bean " + bean + " is read-only: " + method + " cannot change it", null); }
    public static EJBException cannotModifyRelationshipForCollectionSource(String get, String set, String bean) { return e("Bean " + bean + " is read-only: its relationship " + get + "/" + set + " cannot be changed", null); }
    public static EJBException cannotModifyRelationshipForCollectionTarget(String method, String collectionMethod, String bean, String target) { return e("Bean " + target + " is read-only: " + bean + "." + method + " (" + collectionMethod + ") cannot change it", null); }
    public static EJBException cannotModifyRelationshipForOneToOneOrCollectionSetter(String method, String bean, String target) { return e("Bean " + target + " is read-only: " + bean + "." + method + " cannot change it", null); }
}
