/*
 * Stateless EJB 2.x bean; square multiplies in int arithmetic, so square(46341) wraps to a
 * negative number.
 */
package com.dorbevel.server.ejb.calc;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** The test application's stateless session bean. */
public class CalcBean implements SessionBean
{
   public void ejbCreate() {}
   public int square(int x) { return x * x; }
   public void setSessionContext(SessionContext ctx) {}
   public void ejbRemove() {}
   public void ejbActivate() {}
   public void ejbPassivate() {}
}
