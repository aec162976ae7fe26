package com.dorbevel.sql.bank;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Bank extends EJBObject
{
   /** Moves the amount from jdbc/BankA to jdbc/BankB in one transaction; fault "fail" throws after both updates, others go to FaultyXADataSource. */
   String transfer(int amount, String fault) throws RemoteException;

   /**
    * Returns "A=<bal> B=<bal>", read outside any transaction.
    */
   String balances() throws RemoteException;
}
