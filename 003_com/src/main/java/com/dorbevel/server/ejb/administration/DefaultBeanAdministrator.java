/*
 * Holds the descriptor of one bean for its administrator subclasses; getLocation answers null
 * here, and RemotableBeanAdministrator overrides it.
 */
package com.dorbevel.server.ejb.administration;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

public class DefaultBeanAdministrator
{
  private BeanDescriptor descriptor;


  public DefaultBeanAdministrator(BeanDescriptor descriptor)
  {
    this.descriptor = descriptor;
  }


  public String getLocation()
  {
    return null;
  }


  public BeanDescriptor getDescriptor()
  {
    return descriptor;
  }
}
