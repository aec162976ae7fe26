package com.dorbevel.server.ejb.alarm;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** Remote interface of the test application's bean that uses the timer service. */
public interface Alarm extends EJBObject
{
   void createCancelAndRollBack() throws RemoteException;

   int timers() throws RemoteException;
}
