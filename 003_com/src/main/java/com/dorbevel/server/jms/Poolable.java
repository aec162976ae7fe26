/*
 * Declares two no-argument void methods, each allowed to throw any Exception.
 */
package com.dorbevel.server.jms;

public interface Poolable
{
  public abstract void activate()
      throws Exception;

  public abstract void passivate()
      throws Exception;
}
