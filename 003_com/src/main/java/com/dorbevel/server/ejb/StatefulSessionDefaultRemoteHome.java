package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The remote home the container gives an EJB 3 stateful session bean that declares none: create()
 * returns the bean's remote business interface object.
 */
public interface StatefulSessionDefaultRemoteHome extends EJBHome
{
  /**
   * Typed Object because each bean has its own remote business interface; callers cast the result.
   */
  Object create() throws CreateException, RemoteException;
}
