/*
 * Remote home of the journal bean; create returns a new Journal remote object.
 */
package com.dorbevel.server.ejb.fault;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface JournalHome extends EJBHome
{
   Journal create() throws CreateException, RemoteException;
}
