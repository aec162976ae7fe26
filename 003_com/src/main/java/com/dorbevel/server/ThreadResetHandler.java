/*
 * Single-method callback interface, handed the Thread whose cleanup is wanted.
 */
package com.dorbevel.server;

public interface ThreadResetHandler
{
  public void cleanup(Thread t);
}
