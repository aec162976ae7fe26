/*
 * Remote home of the account entity. Finders return Account objects or Collections of them; the
 * bean has no ejbFind methods, so the container supplies them.
 */
package com.dorbevel.server.ejb.entity;

import java.rmi.RemoteException;
import java.util.Collection;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AccountHome extends EJBHome
{
   Account create(String id, String owner, int balance) throws CreateException, RemoteException;

   Account findByPrimaryKey(String id) throws FinderException, RemoteException;

   Collection findByOwner(String owner) throws FinderException, RemoteException;

   Collection findRich(int low, int high, String pattern) throws FinderException, RemoteException;
}
