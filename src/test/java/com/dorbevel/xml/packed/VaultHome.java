/*
 * Home interface the client looks up under VaultBean; create yields the remote Vault.
 */
package com.dorbevel.xml.packed;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface VaultHome extends EJBHome
{
   Vault create() throws CreateException, RemoteException;
}
