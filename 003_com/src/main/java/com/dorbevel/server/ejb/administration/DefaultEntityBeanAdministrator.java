/*
 * Administers one entity bean through the remotable base. The descriptor is kept again with its
 * entity type so that subclasses can use it without casting.
 */
package com.dorbevel.server.ejb.administration;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;

public class DefaultEntityBeanAdministrator extends RemotableBeanAdministrator implements EntityBeanAdministrator
{
  protected EntityBeanDescriptor descriptor;


  public DefaultEntityBeanAdministrator(EntityBeanDescriptor descriptor, AbstractEJBHome home)
  {
    super(descriptor, home);
    this.descriptor = descriptor;
  }
}
