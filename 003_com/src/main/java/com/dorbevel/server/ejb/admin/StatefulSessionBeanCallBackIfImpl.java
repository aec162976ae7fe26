/*
 * Management callbacks for a stateful session bean. Passivation idle time, pool limits and the
 * replication trigger are written to the descriptor only, with no live pool update and no
 * persistence. Activity counts are read from counter fields on the descriptor rather than from a
 * bean pool.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;
import com.oracle.bricks.j2ee.ReplicationPolicy;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.StatefulSessionBeanCallBackIf;

public class StatefulSessionBeanCallBackIfImpl
  extends SessionBeanCallbackIfImpl implements StatefulSessionBeanCallBackIf
{
  public StatefulSessionBeanCallBackIfImpl(SessionBeanDescriptor desc)
  {
    this.descriptor = desc;
  }

  public int getPassivationIdleTimeout() throws JMXException 
  {
    return getBeanDescriptor().getIdletime();
  }

  public void setPassivationIdleTimeout(int _min) throws JMXException 
  {
    getBeanDescriptor().setIdletime(_min);
  }

  /**
   * Getters read the inherited field and setters go through getBeanDescriptor; both reach the same
   * object.
   */
  public int getMaxInstances() 
  {
    return descriptor.getMaxInstances();
  }

  public void setMaxInstances(int newMax)
  {
    getBeanDescriptor().setMaxInstances(newMax);
  }

  public int getMinInstances()
  {            
    return descriptor.getMinInstances();
  }

  public void setMinInstances(int newMin)
  {
    getBeanDescriptor().setMinInstances(newMin);
  }

  public int getActiveInstancesHighWaterMark() 
  {
    // These counters are read directly from descriptor fields, so their values depend on whatever
    // code updates those fields.
    return getBeanDescriptor().__activeInstancesHighWaterMark;
  }

  public int getActiveInstances()
  {
    return getBeanDescriptor().__activeInstancesCount;
  } 

  /**
   * Returns the Session Bean trigger policy.
   *
   * @return the replication trigger policy name
   */  
  public String getReplicationPolicyTrigger()
  {
    return getBeanDescriptor().getReplicationPolicy().getReplicationTriggerName();
  }
  
  /**
   * Returns the Session Bean scope policy.
   *
   * @return the replication scope policy name
   */   
  public String getReplicationPolicyScope()
  {
    return getBeanDescriptor().getReplicationPolicy().getReplicationScopeName();
  }
  
  /**
   * Sets a new replication trigger policy
   *
   * @param triggerName the name of the replication trigger policy
   */   
  public void setReplicationPolicy(String triggerName)
  {
    // The trigger name is converted to its numeric policy. Only the trigger changes; the scope
    // stays as it was.
    int aTriggerPolicy = ReplicationPolicy.convertReplicationTrigger(triggerName);  
    getBeanDescriptor().getReplicationPolicy().setReplicationTrigger(aTriggerPolicy);   
  }
}
