/*
 * Home interface whose create call gives a client a remote Version bean.
 */
package com.dorbevel.server.ejb.version;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface VersionHome extends EJBHome
{
   Version create() throws RemoteException, CreateException;
}
