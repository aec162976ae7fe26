/*
 * Remote home whose create returns an AdminMgr reference for router administration.
 */
package oracle.j2ee.jmsrouter.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminMgrHome extends EJBHome {
  public AdminMgr create () throws CreateException, RemoteException;
}
