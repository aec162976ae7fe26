/*
 * Home interface through which clients create the session-sharing bean, either with a default
 * attribute map or with a chosen initial map capacity.
 */
package oracle.oc4j.server.ejb.httpSession;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HttpSessionSharingSFSBHome extends EJBHome
{

  /**
   * Create an HttpSession sharing SFSB.
   * 
   * @return The HttpSessionSharingSFSB.
   */
  public HttpSessionSharingSFSB create() throws 
          RemoteException, 
          CreateException;
          
  /**
   * The size is passed to the bean's ejbCreate(int), which uses it as the HashMap's initial
   * capacity.
   */
  public HttpSessionSharingSFSB create(int initialHashSize) throws   
          RemoteException,  
          CreateException;          

} // interface
