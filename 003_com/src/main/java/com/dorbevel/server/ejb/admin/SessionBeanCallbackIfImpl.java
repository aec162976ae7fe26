/*
 * Shared base for session bean callbacks. The transaction timeout is read from and written to the
 * session descriptor, while pool limits and activity counts are left to the stateful and stateless
 * subclasses. The timeout setter changes only the descriptor and does not call persistChanges.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;

public abstract class SessionBeanCallbackIfImpl extends AbstractBeanCallbackIfImpl 
{
  
  public int getTransactionTimeout() 
  {            
    return getBeanDescriptor().getTransactionTimeout();
  }

  
  public void setTransactionTimeout(int seconds) 
  {    
    getBeanDescriptor().setTransactionTimeout(seconds);
  }

  /**
   * This cast relies on each subclass constructor storing a SessionBeanDescriptor in the field.
   */
  public SessionBeanDescriptor getBeanDescriptor() 
  {
    return (SessionBeanDescriptor) descriptor;
  }  
  
  abstract public int getMinInstances();
  abstract public void setMinInstances(int newMin);
  
  abstract public int getMaxInstances();
  abstract public void setMaxInstances(int newMax);
  
  abstract public int getActiveInstancesHighWaterMark();
  abstract public int getActiveInstances();
  
}
