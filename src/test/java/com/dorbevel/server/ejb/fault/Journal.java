/*
 * EJB 2.x remote interface with the same two operations as Diary.
 */
package com.dorbevel.server.ejb.fault;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Journal extends EJBObject
{
   void write(String line) throws RemoteException;

   int lines() throws RemoteException;
}
