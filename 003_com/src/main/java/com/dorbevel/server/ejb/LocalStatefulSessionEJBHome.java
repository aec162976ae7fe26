/*
 * Local-view home for stateful session beans. It rejects removal by key and refuses remote session
 * lookup.
 */
package com.dorbevel.server.ejb;

public abstract class LocalStatefulSessionEJBHome extends StatefulSessionEJBHome
    implements javax.ejb.EJBLocalHome
{
  public void remove(Object name) throws javax.ejb.RemoveException
  {
    // Session beans carry no primary key, so removal by key always fails.
    throw new javax.ejb.RemoveException("cannot invoke home.remove(Object) on session beans");
  }

  public javax.ejb.EJBObject getRemoteSession(long id, long checksum)
  {
    throw new RuntimeException("Cannot call getRemoteSession on Local Beans");
  }
}
