/*
 * Local-view wrapper for a stateful session bean instance. It adapts the inherited remote-style
 * operations (remove_X, isIdentical_X) to the EJBLocalObject contract by turning RemoteException
 * into EJBException. It also packs the home's binding path, checksum and id into a holder that
 * identifies this session.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

public abstract class LocalStatefulSessionEJBObject extends StatefulSessionEJBObject
    implements javax.ejb.EJBLocalObject 
{
  public LocalStatefulSessionEJBObject(AbstractEJBHome myHome, StatefulSessionContext ctx)
  {
    super(myHome, ctx, false);
  }

  public LocalStatefulSessionEJBObject(AbstractEJBHome myHome, StatefulSessionContext ctx, long facetId, long checksum, String user)
  {
    super(myHome, ctx, facetId, checksum, user, false);
  }

  public void remove() throws javax.ejb.RemoveException, javax.ejb.EJBException
  {
    try
    {
      super.remove_X();
    }
    catch (RemoteException e)
    {
      throw EJBUtils.createEJBException(e);
    }
  }

  public EJBLocalHome getEJBLocalHome() throws javax.ejb.EJBException
  {
    return (EJBLocalHome)getMyHome();
  }

  public java.lang.Object getPrimaryKey()
    throws javax.ejb.EJBException
  {
    // Always throws, because a session bean is not keyed.
    throw EJBUtils.createEJBException("Session beans do not have primary keys");
  }

  /**
   * Identity check from the generic object side. Any failure, including a ClassCastException when
   * the argument is not an EJBLocalObject, yields false instead of propagating.
   */
  public boolean isIdentical_Y(AbstractEJBObject anObject)
  {
    try
    {
      return isIdentical((EJBLocalObject)anObject);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public boolean isIdentical(javax.ejb.EJBLocalObject obj)
    throws javax.ejb.EJBException
  {    
    try {
      // Objects that are not stateful session wrappers, null included, are never identical. For
      // the rest, the comparison is delegated to isIdentical_X.
      return obj instanceof StatefulSessionEJBObject ? isIdentical_X((StatefulSessionEJBObject) obj) : false;
     } catch (RemoteException e) {
       throw EJBUtils.createEJBException(e);
     }
  }
  
  public LocalSessionBeanReferenceHolder getLocalReference() {
    // Path, checksum and id together identify this particular session. The path names the binding
    // of its home.
    LocalSessionBeanReferenceHolder lrh=new LocalSessionBeanReferenceHolder();
    lrh.path=getMyHome().OC4J_getBindingPath();
    lrh.checksum=OC4J_getChecksum();
    lrh.id=OC4J_getId();
    return lrh;
  }
}
