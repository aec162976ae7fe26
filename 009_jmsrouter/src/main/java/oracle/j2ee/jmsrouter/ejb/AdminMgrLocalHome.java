/*
 * Local home whose create returns an AdminMgrLocal reference for in-VM router administration
 * calls.
 */
package oracle.j2ee.jmsrouter.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;

public interface AdminMgrLocalHome extends EJBLocalHome {
  public AdminMgrLocal create()
                throws CreateException,EJBException;
}
