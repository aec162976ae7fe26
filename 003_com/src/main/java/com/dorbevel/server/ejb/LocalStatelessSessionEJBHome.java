/*
 * Local-view home for stateless session beans. Removal by key always fails with RemoveException,
 * because session beans have no primary key.
 */
package com.dorbevel.server.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.RemoveException;

public abstract class LocalStatelessSessionEJBHome extends StatelessSessionEJBHome
    implements EJBLocalHome
{
  public void remove(Object object) throws RemoveException
  {
    throw new RemoveException("cannot invoke home.remove(Object) on seesion beans");
  }

}
