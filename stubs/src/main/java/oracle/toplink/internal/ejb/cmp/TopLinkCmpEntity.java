// Stand-in for the object-relational persistence framework (a host product that cannot be had here): what the generated concrete class of a
// container-managed entity bean adds for the framework (see codegen.ConcreteClassGenerator).
package oracle.toplink.internal.ejb.cmp;

import javax.transaction.Transaction;

public interface TopLinkCmpEntity {
    Object __buildWorkingCloneTopLink();
    Object clone();
    void clearFieldsForPoolingTopLink();
    void initFieldsForCreateTopLink();
    void releaseTopLink();
    Transaction getAssociatedTransactionTopLink();
    void setAssociatedTransactionTopLink(Transaction tx);
    boolean getCanBeReusedTopLink();
    void setCanBeReusedTopLink(boolean b);
    Object getEntityContextTopLink();
    PersistenceManagerBase getPersistenceManagerTopLink();
    void setPersistenceManagerTopLink(PersistenceManagerBase pm);
    Object getPrimaryKeyTopLink();
    void setPrimaryKeyTopLink(Object pk);
    boolean isDeleted();
    void setIsDeleted(boolean b);
    void setIsOriginalTopLink(boolean b);
    void setIsWorkingCopyCloneTopLink(boolean b);
}
