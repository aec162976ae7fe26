/*
 * Carries one bean-method call through its interceptor list. proceed() takes the interceptor at
 * the current position, moves the position on and calls that interceptor with this same context,
 * so the interceptor's own proceed() reaches the next one. Once the list is used up it records the
 * interface method on the bean's context and calls the join point. The join point and its list are
 * read from the method state once, at construction. Interceptors may replace the bean, context and
 * parameters before the join point reads them, and the thread state and context data are fetched
 * only when first asked for.
 */
package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;
import com.dorbevel.server.ejb.interceptor.joinpoint.EJBJoinPoint;
import com.dorbevel.server.ejb.interceptor.system.TxLifecycleCallback;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBContext;

/**
 * Walks the interceptor chain of a method state: each proceed() runs the next interceptor, and
 * after the last one the join point (the bean method or container action).
 */
public class InvocationContextImpl implements InvocationContext
{
  protected MethodState methodState;
  protected Object bean;
  protected EJBContext ejbContext;
  protected Object[] parameters;
  protected ThreadState threadState;
  protected AbstractEJBObject ejbObject;
  protected AbstractEJBHome home;
  private TxLifecycleCallback txLifecycleCallback;
  private Map contextData;
  private EJBJoinPoint joinPoint;
  private List interceptors;
  private int position;

  public InvocationContextImpl(MethodState methodState, Object bean, EJBContext ejbContext, Object[] parameters,
                               ThreadState threadState, AbstractEJBObject ejbObject, AbstractEJBHome home)
  {
    this.methodState = methodState;
    this.bean = bean;
    this.ejbContext = ejbContext;
    // A null argument array becomes an empty one, so a no-argument call hands interceptors and the
    // join point an empty array rather than null.
    this.parameters = parameters == null ? new Object[0] : parameters;
    this.threadState = threadState;
    this.ejbObject = ejbObject;
    this.home = home;
    // getJoinPoint initializes the method state on first use. A null join point gives an empty
    // chain, and proceed() then throws at the end of it.
    this.joinPoint = methodState.getJoinPoint();
    this.interceptors = joinPoint == null ? Collections.EMPTY_LIST : joinPoint.getInterceptors();
  }

  public Object proceed() throws Exception
  {
    // Example with interceptors A and B: A runs at position 0 and moves it to 1, A's proceed()
    // runs B and moves it to 2, and B's proceed() reaches the join point. Unwinding restores 1,
    // then 0.
    if (position < interceptors.size()) {
      Interceptor next = (Interceptor) interceptors.get(position++);
      try {
        return next.invoke(this);
      } finally {
        // The decrement sits in finally so the position is restored whether the interceptor
        // returns or throws. An interceptor that calls proceed() again therefore re-runs the rest
        // of the chain from the same point.
        position--;
      }
    }
    if (joinPoint == null)
      throw new IllegalStateException("No bean method to invoke for " + methodState);
    // Set just before the join point runs, so the bean's context names the interface method of
    // this call.
    if (ejbContext instanceof com.dorbevel.server.ejb.AbstractEJBContext)
      ((com.dorbevel.server.ejb.AbstractEJBContext) ejbContext).invokedMethod = methodState.getInterfaceMethod();
    return joinPoint.invoke(this);
  }

  public MethodState getMethodState() { return methodState; }

  public Object getBean() { return bean; }

  public void setBean(Object bean) { this.bean = bean; }

  public Method getMethod()
  {
    // Falls back to the bean method when the join point has none, as with an EJB 3 create that has
    // no ejbCreate.
    return joinPoint != null && joinPoint.getMethod() != null ? joinPoint.getMethod() : methodState.getBeanMethod();
  }

  public Object[] getParameters() { return parameters; }

  public void setParameters(Object[] parameters) { this.parameters = parameters; }

  public EJBContext getEJBContext() { return ejbContext; }

  public void setEJBContext(EJBContext ejbContext) { this.ejbContext = ejbContext; }

  public synchronized Map getContextData()
  {
    if (contextData == null)
      contextData = new HashMap();
    return contextData;
  }

  public AbstractEJBHome getHome() { return home; }

  public AbstractEJBObject getEJBObject() { return ejbObject; }

  public ThreadState getCurrentThreadState()
  {
    // Looked up once and then cached for the rest of the call.
    if (threadState == null)
      threadState = ThreadState.getCurrentState();
    return threadState;
  }

  public TxLifecycleCallback getTxLifecycleCallback() { return txLifecycleCallback; }

  public void setTxLifecycleCallback(TxLifecycleCallback txLifecycleCallback)
  {
    this.txLifecycleCallback = txLifecycleCallback;
  }
}
