package com.dorbevel.server.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The local home the container gives an EJB 3 stateful session bean that declares none: create()
 * returns the bean's business interface object.
 */
public interface StatefulSessionDefaultLocalHome extends EJBLocalHome
{
  /**
   * Typed Object because each bean has its own business interface; callers cast the result.
   */
  Object create() throws CreateException;
}
