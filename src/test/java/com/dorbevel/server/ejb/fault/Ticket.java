/*
 * Remote view of the ticket bean, answering its seat count.
 */
package com.dorbevel.server.ejb.fault;

import java.rmi.RemoteException;
import javax.ejb.EJBObject;

public interface Ticket extends EJBObject
{
   int seats() throws RemoteException;
}
