/*
 * Management callbacks for an entity bean. Pool size limits are read from and written to the
 * descriptor, and each write is also pushed to the live bean pool when one exists. Activity counts
 * come from that pool and read as zero when there is none.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.server.ejb.BeanPool;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;

import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.EntityBeanCallBackIf;

public class EntityBeanCallbackIfImpl extends AbstractBeanCallbackIfImpl 
 implements EntityBeanCallBackIf
{  
  public EntityBeanCallbackIfImpl(EntityBeanDescriptor ebd) {    
    this.descriptor = ebd;
  }

  public int getBeanPoolingMinInstance() throws JMXException {        
    return descriptor.getMinInstances();
  }

  public void setBeanPoolingMinInstance(int _min)
   throws JMXException, InvalidArgumentValueException{
    try{
      // The descriptor is updated before the pool, so a value the descriptor rejects never reaches
      // the pool. An IllegalArgumentException from either call is rethrown as an invalid value for
      // minInstances.
      descriptor.setMinInstances(_min);
      BeanPool bp = getBeanDescriptor().getBeanPool();      
      if(bp != null)
        bp.setMinInstance(_min);
    }catch(IllegalArgumentException ie){
      throw new InvalidArgumentValueException(ie.getMessage(), ie, "minInstances");
    }
  }

  public int getBeanPoolingMaxInstance() throws JMXException {
    return descriptor.getMaxInstances();
  }

  public void setBeanPoolingMaxInstance(int _max)
   throws JMXException, InvalidArgumentValueException {
    try{   
      // Same order as the minimum setter; a rejection is reported against maxInstances.
      descriptor.setMaxInstances(_max);
      BeanPool bp = getBeanDescriptor().getBeanPool();
      if(bp != null)
        bp.setMaxInstance(_max);      
     }catch(IllegalArgumentException ex){
      throw new InvalidArgumentValueException(ex.getMessage(), ex, "maxInstances");
    }
  }

  /**
   * Returns one of two fixed labels, chosen by isBMP.
   */
  public String getTypeOfPersistence() throws JMXException {
    if(getBeanDescriptor().isBMP())
      return "Bean-Managed-Persistence";
    return "Container-Managed-Persistence";   
  }

    public int getActiveInstancesHighWaterMark() {
        int res = 0;

        // Zero when the descriptor has no pool.
        if (getBeanPool() != null) {
            res = getBeanPool().getActiveCountHighWaterMark();
        }

        return res;
    }

    public int getActiveInstances() {
        int res = 0;

        if (getBeanPool() != null) {
            res = getBeanPool().getActiveCount();
        }

        return res;
    }
    
    /**
     * The constructor stores an EntityBeanDescriptor, so this cast holds as long as the field is
     * not reassigned.
     */
    public EntityBeanDescriptor getBeanDescriptor(){
        return ((EntityBeanDescriptor) descriptor);
    }
    
    private BeanPool getBeanPool(){
        return getBeanDescriptor().getBeanPool();
    }
}
