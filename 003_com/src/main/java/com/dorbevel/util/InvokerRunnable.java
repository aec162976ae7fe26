/*
 * Packages a reflective method call as a Runnable: run invokes the stored method on the stored
 * target with the stored arguments and keeps any access or invocation failure for getException.
 */
package com.dorbevel.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokerRunnable
  implements Runnable
{
  private Method method;
  private Object object;
  private Object[] args;
  private Exception exception;
  
  public InvokerRunnable(Method method, Object object, Object[] args)
  {
    this.method = method;
    this.object = object;
    this.args = args;
  }

  public void run()
  {
    try
    {
      method.invoke(object, args);
    }
    catch(IllegalAccessException e)
    {
      exception = e;
    }
    catch(InvocationTargetException e)
    {
      exception = e;
    }  
    
  }

  public Exception getException() { return exception; }
}
