/*
 * Home of the alarm bean: create answers its remote interface.
 */
package com.dorbevel.server.ejb.alarm;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AlarmHome extends EJBHome
{
   Alarm create() throws CreateException, RemoteException;
}
