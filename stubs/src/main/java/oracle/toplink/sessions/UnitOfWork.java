// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a unit of work (the changes of one transaction).
package oracle.toplink.sessions;

public interface UnitOfWork extends Session {
    void commit();
    void release();
}
