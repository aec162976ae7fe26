/*
 * Remote-view behaviour for database-backed entity bean objects. The home and the handle come from
 * the home's transport manager, and the _X and _Y methods forward to the standard EJBObject calls.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public abstract class RemoteDBEntityEJBObject extends DBEntityEJBObject
  implements EJBObject
{
  /**
   * Forwards the context and init flag to the superclass together with a fixed true third
   * argument.
   */
  public RemoteDBEntityEJBObject(DorbevelEntityContext paramDorbevelEntityContext, boolean init)
  {
    super(paramDorbevelEntityContext, init, true);
  }

  public RemoteDBEntityEJBObject()
  {
  }

  public EJBHome getEJBHome()
    throws RemoteException
  {
    AbstractEJBHome localAbstractEJBHome = getMyHome();
    // The home is not returned directly; the transport manager supplies the object appropriate for
    // the transport.
    return (EJBHome)localAbstractEJBHome.getTransportManager().getTransportSpecificResponseObject(localAbstractEJBHome);
  }

  public Handle getHandle()
    throws RemoteException
  {
    return getMyHome().getTransportManager().getHandle(this);
  }

  /**
   * Builds an EntityHandle directly, whereas getHandle lets the transport manager decide.
   */
  public Handle newOrmiHandle() throws RemoteException {
    return new EntityHandle(this);
  }

  public Object getPrimaryKey_X() throws RemoteException {
    return getPrimaryKey();
  }

  /**
   * Any exception, including a ClassCastException when the argument is not an EJBObject, yields
   * false.
   */
  public boolean isIdentical_Y(AbstractEJBObject paramAbstractEJBObject) {
    try {
      return isIdentical((EJBObject)paramAbstractEJBObject);
    } catch (Exception localException) {
    }
    return false;
  }

  public void remove_X()
    throws RemoveException, RemoteException
  {
    remove();
  }
}
