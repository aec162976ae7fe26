package com.dorbevel.server.ejb.calc;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** Remote interface of the test application's stateless session bean. */
public interface Calc extends EJBObject
{
   /**
    * The bean squares in int arithmetic, so large x wraps.
    */
   int square(int x) throws RemoteException;
}
