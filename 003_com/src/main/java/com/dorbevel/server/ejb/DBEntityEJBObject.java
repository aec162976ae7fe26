/*
 * Runs business-method calls on a database-backed entity object through a TopLink invocation
 * context, and describes the object for RMI by its home's binding path and primary key. During
 * each call the thread's context container is switched to this object's home and then put back.
 * releaseResource is a no-op, and createObjectInfo falls back to an empty ObjectInfo when the
 * primary key cannot be read.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;
import com.dorbevel.server.rmi.ObjectInfo;
import com.dorbevel.server.rmi.ObjectInfoFactory;
import com.dorbevel.util.ReleasableResource;
import com.oracle.server.ejb.persistence.container.WrapperObject;

import java.rmi.RemoteException;
import java.sql.Connection;

public abstract class DBEntityEJBObject extends EntityEJBObject implements ReleasableResource, ObjectInfoFactory {
    boolean beingUsed = false;
    public boolean needToActivate = false;
    boolean dbEntityObjectDebug = false;
    int oldLevel = Connection.TRANSACTION_READ_COMMITTED;

    public DBEntityEJBObject() {
    }

    public DBEntityEJBObject(DorbevelEntityContext ec, boolean init, boolean synced) {
        super(ec, init, synced);
    }

    public final synchronized void releaseResource() {
        /* do nothing here */
    }

    public boolean isBeingUsed() {
        return beingUsed;
    }

    /**
     * A RemoteException from the home or primary key lookup is swallowed, so callers always get an
     * ObjectInfo, possibly an empty one.
     */
    public ObjectInfo createObjectInfo() {
        try {
            return new EntityObjectInfo(getMyHome().bindingPath, getPrimaryKey_X());
        } catch (RemoteException e) {
            return new ObjectInfo();
            //Swallow exception and return an empty ObjectInfo
        }
    }

    /**
     * The home becomes the thread's context container for the length of proceed(), and the finally
     * block restores the previous owner even when the call throws, so an outer call sees its own
     * container again.
     */
    protected Object OC4J_invokeMethod(MethodState m, Object[] a, ThreadState state)
        throws Exception {

        ContextContainer oldOwner = state.contextContainer;
        AbstractEJBHome localContext = getMyHome();
        try {
            state.contextContainer = localContext;
            return new TopLinkInvocationContextImpl(m, a, getPrimaryKey_X(),
                    getMyHome().getPM(), (WrapperObject)this, localContext, state).proceed();
        } finally {
            state.contextContainer = oldOwner;
        }
    }

}
