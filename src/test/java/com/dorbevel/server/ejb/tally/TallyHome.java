/*
 * Home interface whose create call gives a client a remote Tally bean.
 */
package com.dorbevel.server.ejb.tally;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TallyHome extends EJBHome
{
   Tally create() throws RemoteException, CreateException;
}
