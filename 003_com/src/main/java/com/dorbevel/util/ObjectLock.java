/*
 * lock blocks while an equal object is held in the set; release removes it and wakes every waiter,
 * and each waiter checks again before taking it.
 */
package com.dorbevel.util;

import java.util.HashSet;
import java.util.Set;

public class ObjectLock
{
  private Set objects = new HashSet();

  public void lock(Object object)
    throws InterruptedException
  {
    synchronized (objects)
    {
      while (objects.contains(object))
      {
        objects.wait();
      }
      objects.add(object);
    }
  }

  public void release(Object object)
  {
    synchronized (objects)
    {
      objects.remove(object);
      objects.notifyAll();
    }
  }
}
