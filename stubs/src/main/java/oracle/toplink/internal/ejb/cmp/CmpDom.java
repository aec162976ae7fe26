// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the persistence settings of an EJB module.
package oracle.toplink.internal.ejb.cmp;

public abstract class CmpDom {
    /** JNDI name of the data source of the project. */
    public abstract String getProjectDataSource();
    /** Class name of a project class to use instead of a generated mapping, or null. */
    public abstract String getProjectClass();
    public abstract boolean shouldUseRemoteRelationships();
}
