/*
 * Remote interface of the bean-managed note entity, reading and replacing its text.
 */
package com.dorbevel.server.ejb.entity;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Note extends EJBObject
{
   String getText() throws RemoteException;

   void setText(String text) throws RemoteException;
}
