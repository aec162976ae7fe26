/*
 * Exposes a stateless session bean as a model MBean. Its transaction timeout and pool bounds are
 * writable attributes, and its active instance count and high-water mark are read-only. Every
 * getter and setter delegates to the callback passed in, and store asks that callback to persist
 * changes. The Locale constructor only declares the attribute metadata.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.StatelessSessionBeanCallBackIf;

/**
 * A stateless session bean: its pool bounds and transaction timeout, which can be changed and
 * are then stored, and its instance counts.
 */
public class StatelessSessionBean extends EjbBase {
  private StatelessSessionBeanCallBackIf callBackIf_ = null;

  public StatelessSessionBean(StatelessSessionBeanCallBackIf callBackIf, String applicationName, String moduleName, String name) {
    super("StatelessSessionBean", applicationName, moduleName, name);
    callBackIf_ = callBackIf;
    init();
  }

  public StatelessSessionBean(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("statelessSessionBean_description");
  }

  private void init() {
    // The flag is true for the three settings that have setters and false for the two counters.
    addAttribute("transactionTimeout", Integer.TYPE, "statelesssessionbean_transaction_timeout", true);
    addAttribute("maxInstances", Integer.TYPE, "statelesssessionbean_max_instances", true);
    addAttribute("minInstances", Integer.TYPE, "statelesssessionbean_min_instances", true);
    addAttribute("activeInstances", Integer.TYPE, "statelesssessionbean_active_instances", false);
    addAttribute("activeInstancesHighWaterMark", Integer.TYPE, "statelesssessionbean_active_instances_high_water_mark", false);
  }

  public int gettransactionTimeout() { return callBackIf_.getTransactionTimeout(); }
  public void settransactionTimeout(int v) { callBackIf_.setTransactionTimeout(v); }
  public int getmaxInstances() { return callBackIf_.getMaxInstances(); }
  /**
   * The value goes straight to the callback, with no range or min/max check here.
   */
  public void setmaxInstances(int v) { callBackIf_.setMaxInstances(v); }
  public int getminInstances() { return callBackIf_.getMinInstances(); }
  public void setminInstances(int v) { callBackIf_.setMinInstances(v); }
  public int getactiveInstances() { return callBackIf_.getActiveInstances(); }
  public int getactiveInstancesHighWaterMark() { return callBackIf_.getActiveInstancesHighWaterMark(); }

  public void store() {
    // Persisting is requested only here, not by the setters.
    callBackIf_.persistChanges();
  }
}
