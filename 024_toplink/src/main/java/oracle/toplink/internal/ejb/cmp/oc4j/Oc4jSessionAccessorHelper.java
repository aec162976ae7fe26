/*
 * Finds the persistence manager for an entity context by taking the bean instance from the OC4J
 * context and asking it for its manager.
 */
package oracle.toplink.internal.ejb.cmp.oc4j;

import com.dorbevel.server.ejb.OracleEntityContext;

import javax.ejb.EntityContext;

import oracle.toplink.internal.ejb.cmp.PersistenceManagerBase;
import oracle.toplink.internal.ejb.cmp.SessionAccessorHelper;
import oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity;

public class Oc4jSessionAccessorHelper implements SessionAccessorHelper {
    public Oc4jSessionAccessorHelper() {
        super();
    }
    
    public PersistenceManagerBase getPersistenceManager(EntityContext context) {
        // The context must be an OracleEntityContext holding a TopLinkCmpEntity, or a cast fails.
        return ((TopLinkCmpEntity)((OracleEntityContext)context).getObject()).getPersistenceManagerTopLink();
    }
}
