/*
 * Exposes a stateful session bean as a model MBean backed by the callback given at construction.
 * Its four writable settings are transaction timeout, passivation idle timeout, maximum instances
 * and minimum instances. It also reports two instance counts and the replication trigger and
 * scope. Replication is changed through the setReplicationPolicy operation, not by attribute
 * setters. Setters hand values to the callback, and store asks the callback to persist them. The
 * Locale constructor declares only the metadata, with no callback.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.callbackinterfaces.StatefulSessionBeanCallBackIf;

/**
 * A stateful session bean: its pool bounds, transaction and passivation timeouts and replication
 * policy, which can be changed and are then stored, and its instance counts.
 */
public class StatefulSessionBean extends EjbBase {
  private StatefulSessionBeanCallBackIf callBackIf_ = null;

  public StatefulSessionBean(StatefulSessionBeanCallBackIf callBackIf, String applicationName, String moduleName, String name) {
    super("StatefulSessionBean", applicationName, moduleName, name);
    callBackIf_ = callBackIf;
    init();
  }

  public StatefulSessionBean(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("statefulSessionBean_description");
  }

  private void init() {
    // The attributes flagged true here are exactly those with a set method below. The false ones
    // are read-only.
    addAttribute("transactionTimeout", Integer.TYPE, "statefulsessionbean_transaction_timeout", true);
    addAttribute("passivationIdleTimeout", Integer.TYPE, "statefulsessionbean_passivationIdleTimeout", true);
    addAttribute("maxInstances", Integer.TYPE, "statefulsessionbean_max_instances", true);
    addAttribute("minInstances", Integer.TYPE, "statefulsessionbean_min_instances", true);
    addAttribute("activeInstances", Integer.TYPE, "statefulsessionbean_active_instances", false);
    addAttribute("activeInstancesHighWaterMark", Integer.TYPE, "statefulsessionbean_active_instances_high_water_mark", false);
    // Trigger and scope have no attribute setters. They change only through setReplicationPolicy,
    // which takes just the trigger.
    addAttribute("replicationPolicyTrigger", String.class, "statefulsessionbean_getReplicationPolicyTrigger", false);
    addAttribute("replicationPolicyScope", String.class, "statefulsessionbean_getReplicationPolicyScope", false);
    // The single String parameter named trigger matches the signature of
    // setReplicationPolicy(String).
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setReplicationPolicy", getLocalizedMessage("statefulsessionbean_setReplicationPolicy"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("trigger", String.class.getName(), getLocalizedMessage("statefulsessionbean_setReplicationPolicy_triggerName"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  public int gettransactionTimeout() { return callBackIf_.getTransactionTimeout(); }
  public void settransactionTimeout(int v) { callBackIf_.setTransactionTimeout(v); }
  /**
   * The passivation timeout accessors are the only ones in this class that declare JMXException.
   */
  public int getpassivationIdleTimeout() throws JMXException { return callBackIf_.getPassivationIdleTimeout(); }
  public void setpassivationIdleTimeout(int v) throws JMXException { callBackIf_.setPassivationIdleTimeout(v); }
  public int getmaxInstances() { return callBackIf_.getMaxInstances(); }
  /**
   * The value goes straight to the callback, with no range or min/max check in this class.
   */
  public void setmaxInstances(int v) { callBackIf_.setMaxInstances(v); }
  public int getminInstances() { return callBackIf_.getMinInstances(); }
  public void setminInstances(int v) { callBackIf_.setMinInstances(v); }
  public int getactiveInstances() { return callBackIf_.getActiveInstances(); }
  public int getactiveInstancesHighWaterMark() { return callBackIf_.getActiveInstancesHighWaterMark(); }
  public String getreplicationPolicyTrigger() { return callBackIf_.getReplicationPolicyTrigger(); }
  public String getreplicationPolicyScope() { return callBackIf_.getReplicationPolicyScope(); }

  /**
   * Scope is not a parameter, so only the trigger is passed on.
   */
  public void setReplicationPolicy(String trigger) {
    callBackIf_.setReplicationPolicy(trigger);
  }

  public void store() {
    // Setters apply changes through the callback, and this call asks the callback to persist them.
    callBackIf_.persistChanges();
  }
}
