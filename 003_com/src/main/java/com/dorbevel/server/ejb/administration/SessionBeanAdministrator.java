package com.dorbevel.server.ejb.administration;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

/**
 * Administration of a session bean, adding home access and session invalidation.
 */
public interface SessionBeanAdministrator extends BeanAdministrator
{
  /****************************************************************************************************************************************************************************
   *** The getEJBHome method returns the EJBHome for the bean.
   ***
   *** @return             javax.ejb.EJBHome The EJBHome implementation for the session bean.
   *** @exception          java.rmi.RemoteException   An exception occurred during the remote method invocation
   ****************************************************************************************************************************************************************************/
  public EJBHome getEJBHome()
    throws RemoteException;


  /****************************************************************************************************************************************************************************
   *** The invalidateSessions method invalidates all existing stateful session bean objects.
   *** 
   *** @exception          java.rmi.RemoteException   An exception occurred during the remote method invocation
   ****************************************************************************************************************************************************************************/
  public void invalidateSessions()
    throws RemoteException;
}
