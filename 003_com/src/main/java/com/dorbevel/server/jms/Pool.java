/*
 * Declares four void operations that each take a Poolable and may throw any Exception; no
 * implementation or call order is fixed here.
 */
package com.dorbevel.server.jms;

public interface Pool
{
  public abstract void
      add(Poolable poolable)
      throws Exception;

  public abstract void
      remove(Poolable poolable)
      throws Exception;

  public abstract void
      get(Poolable poolable)
      throws Exception;


  public abstract void
      put(Poolable poolable)
      throws Exception;
}
