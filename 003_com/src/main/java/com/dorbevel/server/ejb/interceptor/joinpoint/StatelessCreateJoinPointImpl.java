package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.StatelessSessionEJBHome;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

/**
 * create() on a stateless home: every client shares the home's single EJB object, so no bean
 * is touched.
 */
public class StatelessCreateJoinPointImpl extends AbstractEJBJoinPointImpl
{
  public StatelessCreateJoinPointImpl()
  {
    super(null);
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // The home must be a StatelessSessionEJBHome; any other home fails here with a
    // ClassCastException.
    return ((StatelessSessionEJBHome) context.getHome()).getSingletonInstance();
  }
}
