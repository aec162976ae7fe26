package com.dorbevel.server.ejb.version;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** Remote interface of the test bean that says which version of its module is deployed. */
public interface Version extends EJBObject
{
   /**
    * VersionOneBean answers "one"; tests compare it to tell modules apart.
    */
   String version() throws RemoteException;
}
