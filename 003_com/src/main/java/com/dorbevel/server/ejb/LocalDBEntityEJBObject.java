/*
 * Adapts an entity bean object to the local-client contract. The local home comes from
 * getEJBHome_X. The primary key, removal and identity operations are mapped onto the
 * RemoteException-based _X and _Y methods used by the shared object code. A
 * LocalEntityBeanReferenceHolder can be built from the home's binding path and the primary key.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public abstract class LocalDBEntityEJBObject extends DBEntityEJBObject
  implements EJBLocalObject {
  public LocalDBEntityEJBObject() {
  }

  public LocalDBEntityEJBObject(DorbevelEntityContext context,
                                boolean init) {
    super(context, init, false);
  }

  public EJBLocalHome getEJBLocalHome()
    throws EJBException {
    return (EJBLocalHome) getEJBHome_X();
  }

  public Object getPrimaryKey_X()
    throws RemoteException {
    // An EJBException from the local call is rethrown as a RemoteException that keeps it as the
    // cause.
    try {
      return getPrimaryKey();
    }
    catch (EJBException ejbException) {
      throw new RemoteException(ejbException.toString(),ejbException);
    }
  }

  /**
   * Any failure, including a ClassCastException when other is not an EJBLocalObject, counts as not
   * identical.
   */
  public boolean isIdentical_Y(AbstractEJBObject other) {
    try {
      return isIdentical((EJBLocalObject) other);
    }
    catch (Exception exception) {
      return false;
    }
  }

  public void remove_X()
    throws RemoveException, RemoteException {
    try {
      // An EJBException becomes a RemoteException that carries only its text, while
      // RemoveException passes through.
      remove();
    }
    catch (EJBException ejbException) {
      throw new RemoteException(ejbException.toString());
    }
  }

  /**
   * The reference records where the home is bound plus this entity's primary key, which together
   * are enough to find the entity again.
   */
  public LocalEntityBeanReferenceHolder getLocalReference() {
    LocalEntityBeanReferenceHolder ref = new LocalEntityBeanReferenceHolder();

    ref.homePath = getMyHome().OC4J_getBindingPath();
    ref.primaryKey = getPrimaryKey();

    return (ref);
  }
}
