// Stand-in for the object-relational persistence framework (a host product that cannot be had here): finds the bean behind a bean's wrapper (EJB object).
package oracle.toplink.internal.ejb.cmp;

public abstract class CmpWrapperPolicy {
    private final oracle.toplink.internal.ejb.cmp.api.EntityDescriptor descriptor;
    private final EJBFactory factory;
    private final boolean usesWrapperObjects;

    protected CmpWrapperPolicy(oracle.toplink.internal.ejb.cmp.api.EntityDescriptor d, EJBFactory factory, boolean usesWrapperObjects) {
        this.descriptor = d;
        this.factory = factory;
        this.usesWrapperObjects = usesWrapperObjects;
    }

    public oracle.toplink.internal.ejb.cmp.api.EntityDescriptor getEntityDescriptor() { return descriptor; }
    public EJBFactory getEJBFactory() { return factory; }
    public boolean usesWrapperObjects() { return usesWrapperObjects; }

    /** The bean the wrapper holds, or null when it holds none still valid. */
    protected abstract Object getCachedObjectFromWrapper(Object wrapper);

    public Object unwrapObject(Object wrapper) { return wrapper == null ? null : getCachedObjectFromWrapper(wrapper); }
}
