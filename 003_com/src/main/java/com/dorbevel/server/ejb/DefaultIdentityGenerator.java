/*
 * Hands out increasing long IDs built from the clock and the server's cluster ID, synchronized so
 * that one generator never repeats a value.
 */
package com.dorbevel.server.ejb;

public class DefaultIdentityGenerator
  implements IdentityGenerator
{
  private EJBContainer container;
  private long lastDeliveredID;

  public DefaultIdentityGenerator(EJBContainer container)
  {
    this.container = container;
  }

  public synchronized long getNext() {
    // Low 48 bits hold the milliseconds and bits 48–61 the cluster ID; if the result is not above
    // the last ID, it is raised to the last ID plus 1.
    long next = System.currentTimeMillis()&0xffffffffffffL; // 48 bits
    next |= (container.getApplication().getServer().getClusterID()&0x3fffL)<<48; // 14 bits

    while (next<=lastDeliveredID) 
      next++;

    lastDeliveredID=next;
    return next;
  }
}
