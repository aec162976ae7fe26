package oracle.oc4j.server.ejb.httpSession;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateful session bean that stores shared HttpSession attributes.
 */
public class HttpSessionSharingSFSBBean implements SessionBean
{



  /** Hash map that stores the session attribute values by key. */
  public HashMap httpSessionMap;

  /**
   * Create a new session bean.
   *
   * @param _initialHashSize The initial capacity of the HashMap.
   */
  public void ejbCreate(int _initialHashSize)
  {
    // The capacity comes from create(int); a negative value makes the HashMap constructor throw
    // IllegalArgumentException.
    httpSessionMap = new HashMap(_initialHashSize);

  }

  /** Create a new bean. */
  public void ejbCreate()
  {
    httpSessionMap = new HashMap();
  }

  /** Activate the bean. */
  public void ejbActivate()
  {
  }

  /** Passivate the bean. */
  public void ejbPassivate()
  {
  }

  /** Remove the bean. */
  public void ejbRemove()
  {
  }

  /** Set the session context for the bean. */
  public void setSessionContext(SessionContext ctx)
  {
  }

  /**
   * Get the session attribute stored in the session object under key.
   *
   * @param sessionKey The key that locates the attribute stored in the
   *        session object.
   *
   * @return String The value of the attribute stored in the session object
   *         under key.
   */
  public String get(String sessionKey) throws RemoteException
  {
    // Null means either no entry or an entry stored as null; the two cannot be told apart.
    return (String)httpSessionMap.get(sessionKey);
  }

  /**
   * Store the session attribute in the session object under key.
   *
   * @param key The key that locates the attribute in the session.
   * @param value The value that is stored in the session.
   */
  public void put(String key, String value) throws RemoteException
  {
    // Replaces any value already stored under the key. The map is not synchronized; it relies on
    // the container not calling a stateful bean concurrently.
    httpSessionMap.put(key, value);
  }

} // class
