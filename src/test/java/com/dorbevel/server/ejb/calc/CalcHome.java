package com.dorbevel.server.ejb.calc;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the test application's stateless session bean. */
public interface CalcHome extends EJBHome
{
   /**
    * Takes no arguments, as a stateless session home's create must.
    */
   Calc create() throws CreateException, RemoteException;
}
