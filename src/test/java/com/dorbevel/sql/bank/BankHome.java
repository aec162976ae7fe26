/*
 * Home interface whose create call gives a client a remote Bank bean.
 */
package com.dorbevel.sql.bank;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BankHome extends EJBHome
{
   Bank create() throws RemoteException, CreateException;
}
