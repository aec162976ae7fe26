package com.dorbevel.reflect;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;

/**
 * Base of the server's remote proxies: an object whose calls go to an invocation handler.
 */
public abstract class Proxy implements Serializable
{
  /**
   * The class is Serializable, so h is written with the proxy and must itself be serializable.
   */
  protected InvocationHandler h;

  protected Proxy(InvocationHandler h)
  {
    this.h = h;
  }

  public InvocationHandler getInvocationHandler()
  {
    return h;
  }
}
