package com.dorbevel.server.ejb.tally;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Tally extends EJBObject
{
   /**
    * Returns the running total after adding n: 5 then 7 gives 12.
    */
   int add(int n) throws RemoteException;

   /** The URL of the database behind the bean's java:comp/env/jdbc/Ledger. */
   String ledger() throws RemoteException;
}
