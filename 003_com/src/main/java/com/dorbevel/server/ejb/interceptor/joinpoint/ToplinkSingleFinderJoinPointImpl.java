/*
 * Ends the chain for a single-object finder by delegating the lookup to the invocation's
 * persistence manager, passing the interface method and the call's arguments.
 */
package com.dorbevel.server.ejb.interceptor.joinpoint;

import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;

import java.util.Arrays;

/** A finder of a persistence-framework entity home, answered by the persistence manager's findSingleValuedBean. */
public class ToplinkSingleFinderJoinPointImpl extends AbstractEJBJoinPointImpl
{
  public ToplinkSingleFinderJoinPointImpl()
  {
    // No bean method is held, since no bean method is called here.
    super(null);
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    // The cast requires a persistence-framework invocation context; any other kind fails with
    // ClassCastException.
    TopLinkInvocationContextImpl ctx = (TopLinkInvocationContextImpl) context;
    // The arguments are passed as a fixed-size list in their original order.
    return ctx.getPersistenceManager().findSingleValuedBean(ctx, ctx.getMethodState().getInterfaceMethod(),
        Arrays.asList(ctx.getParameters()));
  }
}
