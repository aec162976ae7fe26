package oracle.j2ee.jmsrouter.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The Local Home interface of the Enqueuer.
 */
public interface EnqueuerLocalHome extends EJBLocalHome {
  /**
   * Creates a local Enqueuer bean, which builds its Enqueuer during ejbCreate.
   */
  public EnqueuerLocal create () throws CreateException;
}
