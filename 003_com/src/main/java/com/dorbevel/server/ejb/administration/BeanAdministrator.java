package com.dorbevel.server.ejb.administration;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote administration view of one deployed bean; every method may fail with RemoteException
 * because calls can cross an RMI boundary.
 */
public interface BeanAdministrator extends Remote
{
  /****************************************************************************************************************************************************************************
   *** The getLocation method returns the location of the bean.  Returns null if the
   *** bean is not remotely accessible.
   *
   *** @return            The JNDI location of the bean
   *** @exception         java.rmi.RemoteException An exception occurred during the remote method invocation
   ****************************************************************************************************************************************************************************/
  public String getLocation()
    throws RemoteException;


  /****************************************************************************************************************************************************************************
   *** The setEnvironmentEntry method sets an environment entry.
   ***
   *** @param name         The name of the environment entry to set
   *** @param value        The value to set
   *** @exception          java.rmi.RemoteException An exception occurred during the remote method invocation
   *** @exception          java.lang.InstantiationException
   ***                     An exception occurred while instantiating the environment entry with the given value
   *** @exception          java.io.IOException
   ***                     An I/O error occurred while setting the environment entry
   ****************************************************************************************************************************************************************************/
  public void setEnvironmentEntry(String name, Object value)
    throws InstantiationException, RemoteException, IOException;
}
