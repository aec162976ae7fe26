// Stand-in for the object-relational persistence framework (a host product that cannot be had here): finds the beans of one entity among the committed ones
// (kept by the session in memory); EJB QL queries need the framework's query engine.
package oracle.toplink.internal.ejb.cmp;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import oracle.toplink.publicinterface.Session;

public class FinderManager {
    private final PersistenceManagerBase pm;

    public FinderManager(PersistenceManagerBase pm) { this.pm = pm; }

    private Object stored(Object pk) {
        return pm.getProjectDeployment().getSession().getObjects(pm.getEntityDescriptor().getConcreteBeanClass()).get(pk);
    }

    public Object findByPrimaryKey(boolean local, Object pk, boolean newTransaction) throws FinderException {
        Object bean = pk == null ? null : stored(pk);
        if (bean == null) throw new ObjectNotFoundException("Bean " + pm.getBeanName() + ": no entity with key " + pk);
        EJBFactory f = pm.getEJBFactory();
        return local ? f.allocateEJBLocalObject(pk, (TopLinkCmpEntity) bean) : f.allocateEJBObject(pk, (TopLinkCmpEntity) bean);
    }

    private FinderException noQueryEngine(String finder) {
        return new FinderException("Bean " + pm.getBeanName() + ": " + finder + " is an EJB QL query, which needs the persistence framework's query engine");
    }

    public Object findOne(boolean local, String finder, Method m, Vector args, boolean newTransaction) throws FinderException { throw noQueryEngine(finder); }
    public Collection findCollection(boolean local, String finder, Method m, Vector args, boolean newTransaction) throws FinderException { throw noQueryEngine(finder); }
    public Enumeration findEnumeration(String finder, Method m, Vector args, boolean newTransaction) throws FinderException { throw noQueryEngine(finder); }

    /** The committed bean with the key. */
    public TopLinkCmpEntity lookupBeanForInvocation(boolean local, Object pk, Session session) {
        Object bean = stored(pk);
        if (bean == null) throw new NoSuchObjectLocalException("Bean " + pm.getBeanName() + ": no entity with key " + pk);
        return (TopLinkCmpEntity) bean;
    }
}
