/*
 * Builds the management bean for one deployed EJB. The descriptor's kind picks the bean class, and
 * each bean is paired with a callback object that reads and changes that descriptor. The caller's
 * application and module names go to the management bean along with the bean's name.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;

import oracle.oc4j.admin.management.callbackinterfaces.EntityBeanCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.StatefulSessionBeanCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.StatelessSessionBeanCallBackIf;
import oracle.oc4j.admin.management.mbeans.EjbBase;
import oracle.oc4j.admin.management.mbeans.EntityBean;
import oracle.oc4j.admin.management.mbeans.MessageDrivenBean;
import oracle.oc4j.admin.management.mbeans.MessageDrivenBeanJCA;
import oracle.oc4j.admin.management.mbeans.StatefulSessionBean;
import oracle.oc4j.admin.management.mbeans.StatelessSessionBean;

public class EJBMBeanFactory 
{
  public static EjbBase createMBean(String app, String module, BeanDescriptor desc)
  {
    // Session descriptors are tested before entity ones. Stateful beans get the callback with
    // passivation and replication settings; stateless beans get the pool-backed one.
    if (desc instanceof SessionBeanDescriptor)
    {
      SessionBeanDescriptor sbd = (SessionBeanDescriptor)desc;
      if (sbd.isStateful())
      {
        StatefulSessionBeanCallBackIf callbackif = new StatefulSessionBeanCallBackIfImpl(sbd);
        return new StatefulSessionBean(callbackif, app, module, sbd.getName());
      }
      else
      {
        StatelessSessionBeanCallBackIf callbackif = new StatelessSessionBeanCallbackIfImpl(sbd);
        return new StatelessSessionBean(callbackif, app, module, sbd.getName());
      }
    }
    else if (desc instanceof EntityBeanDescriptor)
    {
        EntityBeanDescriptor ebd = (EntityBeanDescriptor)desc;
        EntityBeanCallBackIf callbackif = new EntityBeanCallbackIfImpl(ebd);
        return new EntityBean(callbackif, app, module, ebd.getName());
    }
    else if (desc.isMessageDriven())
    {
      // This cast throws ClassCastException if a descriptor reports isMessageDriven but is not a
      // MessageDrivenBeanDescriptor.
      MessageDrivenBeanDescriptor mdbd = (MessageDrivenBeanDescriptor)desc;
      // A resource adapter name selects the JCA variant. Both variants share the same callback
      // class.
      if(mdbd.getResourceAdapter() != null)
      {
        return new MessageDrivenBeanJCA(new MessageDrivenBeanCallBackIfImpl(mdbd),app, module, mdbd.getName());
      }
      else
      {
        return new MessageDrivenBean(new MessageDrivenBeanCallBackIfImpl(mdbd),app, module, mdbd.getName());
      }
    }
    // A descriptor of any other kind gets no management bean, so callers must handle a null
    // result.
    return null;
  }
}
