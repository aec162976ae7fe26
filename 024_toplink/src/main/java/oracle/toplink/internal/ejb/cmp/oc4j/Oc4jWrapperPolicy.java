/*
 * Resolves an OC4J wrapper object to the cached entity bean behind it. It returns null when the
 * wrapper holds no cached bean, or when that bean is no longer valid for the wrapper's primary
 * key.
 */
package oracle.toplink.internal.ejb.cmp.oc4j;

import com.oracle.server.ejb.persistence.container.WrapperObject;

import oracle.toplink.internal.ejb.cmp.CmpWrapperPolicy;
import oracle.toplink.internal.ejb.cmp.EJBFactory;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;
import oracle.toplink.internal.ejb.cmp.api.EntityDescriptor;

public class Oc4jWrapperPolicy extends CmpWrapperPolicy {
    public Oc4jWrapperPolicy(EntityDescriptor ejbDescriptor, EJBFactory factory, boolean usesWrapperObjects) {
        super(ejbDescriptor, factory, usesWrapperObjects);
    }
    
    /**
     * Return the cached object associated with the given wrapper object.
     */
    protected Object getCachedObjectFromWrapper(Object wrapperObject) {
        WrapperObject wrapper = (WrapperObject)wrapperObject;
        TopLinkCmpEntity cachedObject = (TopLinkCmpEntity)wrapper.getCachedBean();
        if (cachedObject == null) {
            return null;
        }
        // The bean's own persistence manager must be an Oc4jPersistenceManager; it judges validity
        // against the wrapper's key, and a stale bean is reported the same way as a missing one.
        if (!(((Oc4jPersistenceManager)cachedObject.getPersistenceManagerTopLink()).isBeanValid(cachedObject, wrapper.getPrimaryKey()))) {
            return null;
        }
        return cachedObject;
    }
}
