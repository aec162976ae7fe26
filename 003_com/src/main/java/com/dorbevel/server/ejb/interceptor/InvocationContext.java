package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;
import com.dorbevel.server.ejb.interceptor.system.TxLifecycleCallback;

import javax.ejb.EJBContext;

/**
 * One call through the interceptor chain of a bean method: the user-visible invocation context
 * plus what the container's own interceptors need.
 */
public interface InvocationContext extends javax.ejb.InvocationContext
{
  /**
   * The state of the method being called, which holds its join point and interceptor chain.
   */
  MethodState getMethodState();

  /**
   * Lets the container supply the bean once the call is under way.
   */
  void setBean(Object bean);

  void setEJBContext(EJBContext context);

  AbstractEJBHome getHome();

  /** The EJB object the call came through; null for home and callback calls. */
  AbstractEJBObject getEJBObject();

  ThreadState getCurrentThreadState();

  /**
   * Null until setTxLifecycleCallback has been called on the implementation.
   */
  TxLifecycleCallback getTxLifecycleCallback();
}
