/*
 * Management callbacks for a message-driven bean. Configuration reads and writes go to the bean's
 * descriptor, and each setter then calls persistConfigChange to store the deployment. Runtime
 * operations and statistics go through the bean's home, looked up by name from the deployment on
 * every call, and fail with a JMX runtime error when there is no home. Pool counters come from the
 * descriptor's bean pool and read as zero when there is no pool.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.server.ejb.MessageDrivenBeanPool;
import com.dorbevel.server.ejb.MessageDrivenHome;
import com.dorbevel.server.ejb.deployment.ActivationConfig;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.Session;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.MessageDrivenBeanCallBackIf;

public class MessageDrivenBeanCallBackIfImpl 
  implements MessageDrivenBeanCallBackIf
{
  private MessageDrivenBeanDescriptor descriptor;
  public MessageDrivenBeanCallBackIfImpl(MessageDrivenBeanDescriptor desc)
  {
    this.descriptor = desc;
  }
  
  /**
   * The home is not cached. A null lookup result becomes an unchecked JMX error that tells the
   * caller the application must be running.
   */
  private MessageDrivenHome getHome() 
  {
    MessageDrivenHome mdh = descriptor.getPackage().getDeployment().getMessageDrivenHome(descriptor.getName());
    if(mdh==null)
      throw new JMXRuntimeException("Unable to access message driven bean '" + 
          descriptor.getName() + "'. Ensure that parent application is in " +
          "RUNNING state");
    return mdh;    
  }
  
  public final String getName() 
  {
    return this.descriptor.getName();
  }

  public final int getCreateCount() 
  {
    // Casting to the message-driven pool type exposes the create and remove counters. The result
    // is zero when no pool exists.
    MessageDrivenBeanPool mdbp  = (MessageDrivenBeanPool)descriptor.getBeanPool();
    if(mdbp != null)
      return mdbp.getEjbCreateCount();
    return 0;
  }

  public final int getRemoveCount() 
  {
    MessageDrivenBeanPool mdbp  = (MessageDrivenBeanPool)descriptor.getBeanPool();
    if(mdbp != null)
      return mdbp.getEjbRemoveCount();
    return 0;
  }

  
  /**
   * Any transaction type other than container-managed is reported as Bean.
   */
  public final String getTransactionType() 
  {
    // 0 = container-managed transactions
    return (descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_CONTAINER)?"Container":"Bean";
  }

  
  public final String getTransactionAttribute() 
  {
    // 1 = bean-managed transactions
    if(descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_BEAN)
      return null;
    // For container-managed beans, the attribute depends on whether the home starts a transaction.
    // That needs the home, so this throws when there is none.
    boolean tx = getHome().startsTransaction();
    return tx?"Required":"NotSupported";
  }

  
  public final boolean getRAEnabled() 
  {
    return (descriptor.getResourceAdapter() != null);
  }

  
  public final String getResourceAdapter() 
  {
    return this.descriptor.getResourceAdapter();
  }

  
  public final String getDestination() 
  {
    return descriptor.getDestinationLocation();
  }

  
  public final String getConnectionFactory() 
  {
    return descriptor.getConnectionFactoryLocation();
  }

  
  public final String getMessagingType() 
  {
    return descriptor.getMessagingType();
  }

  
  public final String getDestinationType() 
  {
    return descriptor.getDestinationType();
  }

  
  public final String getSubscriptionName() 
  {
    return descriptor.getSubscriptionName();
  }

  
  public final int getListenerThreads() 
  {
    return descriptor.getListenerThreads();
  }

  
  public final int getTransactionTimeout() 
  {
    return descriptor.getTransactionTimeout();
  }

  
  public final String getMessageSelector() 
  {
    return descriptor.getMessageSelector();
  }

  
  public final String getAcknowledgeMode() 
  {
    // Maps the JMS acknowledge constant to its name; for example, Session.CLIENT_ACKNOWLEDGE
    // becomes CLIENT_ACKNOWLEDGE. Any other value yields null.
    int ackMode = descriptor.getAcknowledgeMode();
    if(ackMode == Session.AUTO_ACKNOWLEDGE)
      return "AUTO_ACKNOWLEDGE";
    else if(ackMode == Session.CLIENT_ACKNOWLEDGE)
      return "CLIENT_ACKNOWLEDGE";
    else if(ackMode == Session.DUPS_OK_ACKNOWLEDGE)
      return "DUPS_OK_ACKNOWLEDGE";
    return null;
  }

  
  public final String getSubscriptionDurability() 
  {
    return descriptor.isDurable()?"Durable":"NonDurable";
  }

  
  public final List getActivationConfigProperties() 
  {
    return this.descriptor.getMDBActivationConfigProperties();
  }

  
  public final void setResourceAdapter(String raName) 
  {
    this.descriptor.setResourceAdapter(raName);
    // The new adapter name is stored at once.
    persistConfigChange();
  }

  
  public final void setActivationConfigProperties(Map params) 
  {
    // Properties are merged only when params is non-null and a resource adapter is set, but the
    // deployment is stored in every case.
    if (params != null)
    {
      if (this.descriptor.getResourceAdapter() != null)
      {
        // Matches are looked up only in the Oracle list, and a removal uses the same index in the
        // standard list. Both lists must therefore stay aligned position by position.
        List a_list = this.descriptor.getOracleActivationConfigs();
        boolean newConfig = true;
        int i;
        String a_name = null;
        String a_value = null;
        String name = null;
        String value = null;
        Iterator it = params.entrySet().iterator();
        while (it.hasNext())
        {
          Map.Entry t = (Map.Entry)it.next(); 
          name = t.getKey().toString();
          if(name != null)
            value = t.getValue() != null ? t.getValue().toString() : null;
          
          // The flag is reset for each entry so that every property is matched on its own.
          newConfig = true;
          for (i = 0; i < a_list.size(); i++)
          {
            ActivationConfig activationConfig = (ActivationConfig)a_list.get(i);
            a_name = activationConfig.getName();
            a_value = activationConfig.getStringValue();
            // Names match case-insensitively; for example, a key destinationname updates an entry
            // named DestinationName.
            if (name.equalsIgnoreCase(a_name))
            {
              // a null value removes an existing property
              if (value == null)
              {
                // The loop breaks right after this removal, so the shifted indices are never read.
                this.descriptor.getActivationConfigs().remove(i);
                this.descriptor.getOracleActivationConfigs().remove(i);
              }
              else  
              {
                activationConfig.setStringValue(value);
              }
              newConfig = false;
              break;
            }
          }
          if (newConfig)
          {
            // An unmatched name is appended to both lists with the same name and value, even when
            // the value is null, which keeps the lists aligned.
            this.descriptor.addActivationConfigProperty(
              new ActivationConfig(name, null, value, "activation-config-property"));
            this.descriptor.addOracleActivationConfig(
              new ActivationConfig(name, null, value, "config-property"));
          }
        }
      }
    }
    persistConfigChange();
  }

  
  public final void stop() 
  {
	  try
	  {		  
		  // Any exception, including getHome's own JMX error, is wrapped in a new
		  // JMXRuntimeException.
		  getHome().stop();
	  }
	  catch(Exception e)
	  { 
		  throw new JMXRuntimeException(e);
	  } 
  }

  
  public final void start() 
  {
	  try
	  {
		  getHome().start();
	  }
	  catch(Exception e)
	  { 
		  throw new JMXRuntimeException(e);
	  } 
  }

  /**
   * Stores the whole deployment through the descriptor's package, not just this bean. Failures
   * other than ClassCastException become unchecked JMX errors, so the setters need no throws
   * clause.
   */
  public void persistConfigChange() 
  {
    try
    {
      this.descriptor.getEJBPackage().storeDeployment();
    }
    catch(ClassCastException cce)
    {    	
      // ignored: the deployment descriptor is not saved in this case
    }
    catch (Exception e)
    {
      throw new JMXRuntimeException(e);
    } 
  }
  
  /**
   * The delivery events come from the home, so these three methods throw when there is no home.
   */
  public PhaseEventIntf getMsgDeliveryCountPhaseEvent()
  {
	return  getHome().getMsgDeliveryCountPhaseEvent(); 
  }
  
  public EventIntf getSucMsgDeliveryCountEvent() {
    return getHome().getSucMsgDeliveryCountEvent();
  }

  public EventIntf getFailedDeliveryCountEvent() {
    return getHome().getFailedDeliveryCountEvent();
  }

  public int getActiveInstancesHighWaterMark() {
    if (descriptor.getBeanPool()!=null)
      return descriptor.getBeanPool().getActiveCountHighWaterMark();
    else
      return 0;
  } 

  
  public int getActiveInstances(){  
    if (descriptor.getBeanPool()!=null)
      return descriptor.getBeanPool().getActiveCount();
    else
      return 0;
  }
  
  public final void startRecursive()
  {
    // Starts only this bean, through start.
    start();
  }
  
  public final long getstartTime()
  {    
    // Start time and state also need the home and throw without it.
    return getHome().getStartTime();
  }
  
  public final int getstate()
  {       
    return getHome().getState();
  } 
  
  public boolean getEnabled() 
  {
    return this.descriptor.isEnabled();
  }

  
  /**
   * Disabling is refused while the home reports RUNNING, and enabling is always allowed. The home
   * is looked up directly rather than through getHome, so a missing home lets the bean be disabled
   * instead of throwing.
   */
  public void setEnabled(boolean enabled) 
  {
    if(!enabled)
    {
      MessageDrivenHome mdh = descriptor.getPackage().getDeployment().getMessageDrivenHome(descriptor.getName());
      if(mdh != null && mdh.getState()==RUNNING)
      {
        throw new JMXRuntimeException("An MDB cannot be disabled while it is RUNNING");
      }
    }
    this.descriptor.setEnabled(enabled);
    persistConfigChange();
  }
  
  public int getPooledCount()
  {
    // Zero when the descriptor has no pool.
    if (descriptor.getBeanPool()!=null)
      return descriptor.getBeanPool().getPooledCount();
    else
      return 0;
  }
}
