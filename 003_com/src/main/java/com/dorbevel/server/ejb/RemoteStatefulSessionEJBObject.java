/*
 * Remote view of a stateful session bean. Both constructors export the new object through the
 * home's transport manager right after the superclass is built. Identity checks dispatch on the
 * other object's type, getHandle stamps the last-access time under a lock, and asking for a
 * primary key always fails.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;

import oracle.oc4j.rmi.OracleRemoteException;

public abstract class RemoteStatefulSessionEJBObject extends StatefulSessionEJBObject
  implements EJBObject
{
  /**
   * Guards the lastAccessedTime update and handle creation in getHandle.
   */
  private final Object lastAccessedLock = new Object();

  public RemoteStatefulSessionEJBObject(AbstractEJBHome paramAbstractEJBHome, StatefulSessionContext paramStatefulSessionContext)
  {
    super(paramAbstractEJBHome, paramStatefulSessionContext, true);

    // Export happens inside this constructor, before any subclass constructor body runs.
    paramAbstractEJBHome.getTransportManager().exportObject(this);
  }

  public RemoteStatefulSessionEJBObject(AbstractEJBHome paramAbstractEJBHome, StatefulSessionContext paramStatefulSessionContext, long id, long checksum, String user)
  {
    super(paramAbstractEJBHome, paramStatefulSessionContext, id, checksum, user, true);

    paramAbstractEJBHome.getTransportManager().exportObject(this);
  }

  public void remove()
    throws RemoveException, RemoteException
  {
    // Delegates to remove_X with fixed flag values.
    super.remove_X(true, false, true);
  }

  public EJBHome getEJBHome()
    throws RemoteException
  {
    AbstractEJBHome localAbstractEJBHome = getMyHome();

    return (EJBHome)localAbstractEJBHome.getTransportManager().getTransportSpecificResponseObject(localAbstractEJBHome);
  }

  public boolean isIdentical_Y(AbstractEJBObject paramAbstractEJBObject) {
    try {
      return isIdentical((EJBObject)paramAbstractEJBObject);
    } catch (Exception localException) {
    }
    return false;
  }

  /**
   * A local StatefulSessionEJBObject is compared through isIdentical_X and a Stub through the
   * transport manager. Anything else, including null, is not identical.
   */
  public boolean isIdentical(EJBObject paramEJBObject)
    throws RemoteException
  {
    if ((paramEJBObject instanceof StatefulSessionEJBObject))
      return isIdentical_X((StatefulSessionEJBObject)paramEJBObject);
    if ((paramEJBObject instanceof Stub))
    {
      return getMyHome().getTransportManager().isIdentical(this, (Stub)paramEJBObject);
    }

    return false;
  }

  public Handle getHandle()
    throws RemoteException
  {
    // The timestamp and the handle are produced under one lock, so concurrent getHandle calls
    // update the time one at a time.
    synchronized (this.lastAccessedLock) {
      this.lastAccessedTime = OC4J_getCurrentTime();

      return getMyHome().getTransportManager().getHandle(this);
    }
  }

  public Handle newOrmiHandle()
  {
    return new StatefulSessionHandle(this);
  }

  /**
   * Always throws, because session beans have no primary key.
   */
  public Object getPrimaryKey() throws RemoteException
  {
    throw new OracleRemoteException("Session beans do not have primary keys");
  }
}
