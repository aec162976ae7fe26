/*
 * Remote home of the note entity: create runs NoteBean.ejbCreate and findByPrimaryKey runs its
 * ejbFindByPrimaryKey.
 */
package com.dorbevel.server.ejb.entity;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface NoteHome extends EJBHome
{
   Note create(String id, String text) throws CreateException, RemoteException;

   Note findByPrimaryKey(String id) throws FinderException, RemoteException;
}
