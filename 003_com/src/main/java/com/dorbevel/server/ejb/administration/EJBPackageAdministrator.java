package com.dorbevel.server.ejb.administration;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Remote entry point for one EJB module in the container.
 */
public interface EJBPackageAdministrator extends Remote
{
  /****************************************************************************************************************************************************************************
   *** The uninstall method uninstalls the module from the EJBContainer.
   ***
   *** @param deleteFiles  A boolean indicating that the module files should be deleted
   *** @exception          java.rmi.RemoteException An exception occurred during the remote method invocation
   ****************************************************************************************************************************************************************************/
  public void uninstall(boolean deleteFiles)
    throws RemoteException;


  /****************************************************************************************************************************************************************************
   *** The getBeans method returns a list of beans administrator objects.  This allows
   *** logic to traverse the EJB tree.
   ***
   *** @return             java.util.List A list of administration objects
   *** @exception          java.rmi.RemoteException An exception occurred during the remote method invocation
   ***                     java.lang.InstantiationException An exception occurred while looking up the bean objects
   ****************************************************************************************************************************************************************************/
  public List getBeans()
    throws RemoteException, InstantiationException;
}
