/*
 * Remote interface of the CMP account entity, whose deposit changes the stored balance.
 */
package com.dorbevel.server.ejb.entity;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Account extends EJBObject
{
   String getOwner() throws RemoteException;

   int getBalance() throws RemoteException;

   void deposit(int amount) throws RemoteException;
}
