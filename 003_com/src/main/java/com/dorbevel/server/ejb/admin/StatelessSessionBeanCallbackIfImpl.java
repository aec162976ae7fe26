/*
 * Management callbacks for a stateless session bean, backed by its descriptor and, when present,
 * its live bean pool. Limit changes go to the descriptor first and then to the pool. Activity
 * counts come from the pool and read as zero when there is none.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;

import oracle.oc4j.admin.management.callbackinterfaces.StatelessSessionBeanCallBackIf;

public class StatelessSessionBeanCallbackIfImpl extends SessionBeanCallbackIfImpl 
 implements StatelessSessionBeanCallBackIf
{ 
  public StatelessSessionBeanCallbackIfImpl(SessionBeanDescriptor desc)
  {
    this.descriptor = desc;
  }

  public void setMaxInstances(int newMax) 
  {
    // With no pool, the new limit is kept only in the descriptor.
    descriptor.setMaxInstances(newMax);
    if (getBeanDescriptor().getBeanPool()!=null)
      getBeanDescriptor().getBeanPool().setMaxInstance(newMax);
  }

  public int getMaxInstances() 
  {
    return getBeanDescriptor().getMaxInstances();
  }

  public void setMinInstances(int newMin)
  {
    descriptor.setMinInstances(newMin);
    if (getBeanDescriptor().getBeanPool()!=null)
      getBeanDescriptor().getBeanPool().setMinInstance(newMin);
  }

   public int getMinInstances() 
   {
    return getBeanDescriptor().getMinInstances();
   }

   public int getActiveInstancesHighWaterMark() 
   {
    // Zero when no pool exists; the active count below is handled the same way.
    if (getBeanDescriptor().getBeanPool()!=null)
      return getBeanDescriptor().getBeanPool().getActiveCountHighWaterMark();
    else
      return 0;
   } 

   public int getActiveInstances()
   {
    if (getBeanDescriptor().getBeanPool()!=null)
      return getBeanDescriptor().getBeanPool().getActiveCount();
    else
      return 0;
   }
}
