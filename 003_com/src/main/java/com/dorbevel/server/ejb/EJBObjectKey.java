/*
 * Lets a key object report the deployment descriptor of its bean.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

public interface EJBObjectKey
{
  public BeanDescriptor getBeanDescriptor();
}
