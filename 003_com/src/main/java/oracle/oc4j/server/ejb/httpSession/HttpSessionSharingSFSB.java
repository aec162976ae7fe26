package oracle.oc4j.server.ejb.httpSession;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the stateful session bean that stores shared
 * HttpSession attributes.
 */
public interface HttpSessionSharingSFSB extends EJBObject
{

  /**
   * Get the session attribute stored in the session object under key.
   *
   * @param sessionKey The key that locates the attribute stored in the
   *        session object.
   *
   * @return String The value of the attribute stored in the session object
   *         under key.
   */
  public String get(String sessionKey) throws RemoteException;

  /**
   * Store the session attribute in the session object under key.
   *
   * @param key The key that locates the attribute in the session.
   * @param value The value that is stored in the session.
   */
  public void put(String key, String value) throws RemoteException;


} // interface
