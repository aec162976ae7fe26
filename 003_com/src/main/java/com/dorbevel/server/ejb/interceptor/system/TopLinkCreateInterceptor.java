/*
 * Brackets the create in a persistence-manager call numbered CREATE_CALL, and reports any
 * Exception or Error to endCall. Inside the bracket, in order: the rest of the chain, createBean,
 * a reflective lookup and call of the matching ejbPostCreate method on the bean's class, then the
 * lazy EJB object for the context's primary key.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.EntityContainer;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * create on a persistence-framework entity home: the persistence manager supplies a new bean, the chain runs
 * ejbCreate, the manager registers the bean under its key, ejbPostCreate follows, and the caller
 * gets the EJB object of the new key.
 */
public class TopLinkCreateInterceptor implements Interceptor
{
  /**
   * Call number passed to both startCall and endCall to mark a create.
   */
  static final int CREATE_CALL = 1;
  private static final TopLinkCreateInterceptor INSTANCE = new TopLinkCreateInterceptor();

  public static TopLinkCreateInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    TopLinkInvocationContextImpl ctx = (TopLinkInvocationContextImpl) context;
    Throwable failure = null;
    ctx.getPersistenceManager().startCall(CREATE_CALL, ctx);
    try {
      ctx.proceed();
      // Runs after proceed, so the manager registers the bean only after ejbCreate has run.
      ctx.getPersistenceManager().createBean(ctx);
      Method create = ctx.getMethodState().getInterfaceMethod();
      try {
        // Example: for interface method createWithName, substring(1) gives reateWithName, so
        // ejbPostCreateWithName is looked up with the same parameter types.
        Method postCreate = ctx.getBean().getClass().getMethod("ejbPostC" + create.getName().substring(1), create.getParameterTypes());
        postCreate.invoke(ctx.getBean(), ctx.getParameters());
      } catch (NoSuchMethodException e) {
        throw EJBUtils.createEJBException("No matching ejbPostC" + create.getName().substring(1) + " for "
            + create.getName() + " found in bean " + ctx.getMethodState().getBeanDescriptor().getName(), e);
      } catch (InvocationTargetException e) {
        // An exception thrown inside ejbPostCreate is unwrapped from InvocationTargetException and
        // rethrown through TxInterceptor.rethrow.
        throw TxInterceptor.rethrow(e.getTargetException());
      }
      // The primary key is read from the context after createBean and ejbPostCreate have run.
      return ((EntityContainer) ctx.getHome()).getLazyInstance(ctx.getPrimaryKey());
    } catch (Exception e) {
      // Recording the failure lets endCall in the finally block tell a failed create from a
      // successful one, where failure stays null.
      failure = e;
      throw e;
    } catch (Error e) {
      failure = e;
      throw e;
    } finally {
      ctx.getPersistenceManager().endCall(CREATE_CALL, ctx, failure);
    }
  }
}
