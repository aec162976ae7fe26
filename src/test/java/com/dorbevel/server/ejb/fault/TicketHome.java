/*
 * Home of the ticket bean, whose create passes the seat count on.
 */
package com.dorbevel.server.ejb.fault;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TicketHome extends EJBHome
{
   Ticket create(int seats) throws CreateException, RemoteException;
}
