package com.dorbevel.server.ejb.administration;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

/**
 * Administration of an entity bean, adding access to its home.
 */
public interface EntityBeanAdministrator extends BeanAdministrator
{
  /****************************************************************************************************************************************************************************
   *** The getEJBHome method returns the EJBHome for the bean.
   ***
   *** @return             javax.ejb.EJBHome The EJBHome implementation for the EntityEJBObject.
   *** @exception          java.rmi.RemoteException   An exception occurred during the remote method invocation
   ****************************************************************************************************************************************************************************/
  public EJBHome getEJBHome()
    throws RemoteException;
}
