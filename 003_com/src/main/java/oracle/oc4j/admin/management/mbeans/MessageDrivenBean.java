/*
 * Presents a message-driven bean to management clients. init registers attributes through
 * addAttribute, one operation for the activation properties, and the parent's state-manageable
 * info; every getter, setter and action forwards to the callback. Statistics are built on each
 * read from three DMS sensors that the callback supplies. The parent EjbBase receives the kind
 * "MessageDrivenBean" with the application, module and bean names. Subclasses reach the private
 * callback through getCallBack.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanParameterInfo;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.management.callbackinterfaces.MessageDrivenBeanCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSCountStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * A message-driven bean: where its messages come from, its activation settings and instance
 * counts, its delivery statistics, and its state, which it can be started and stopped in.
 */
public class MessageDrivenBean extends EjbBase implements J2EEStateManageableObject {
  /**
   * Null under the Locale constructor.
   */
  private MessageDrivenBeanCallBackIf callBackIf_ = null;

  public MessageDrivenBean(MessageDrivenBeanCallBackIf callBackIf, String applicationName, String moduleName, String name) {
    super("MessageDrivenBean", applicationName, moduleName, name);
    callBackIf_ = callBackIf;
    init();
  }

  public MessageDrivenBean(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Lets subclasses such as MessageDrivenBeanJCA reach the callback, since the field is private.
   */
  protected MessageDrivenBeanCallBackIf getCallBack() {
    return callBackIf_;
  }

  private void init() {
    // The last argument is true only for enabled. activationConfigProperties is changed instead
    // through the separate setactivationConfigProperties operation registered below.
    addAttribute("destination", String.class, "messagedrivenbean_destination", false);
    addAttribute("destinationType", String.class, "messagedrivenbean_destinationType", false);
    addAttribute("connectionFactory", String.class, "messagedrivenbean_connectionFactory", false);
    addAttribute("messagingType", String.class, "messagedrivenbean_messagingType", false);
    addAttribute("messageSelector", String.class, "messagedrivenbean_messageSelector", false);
    addAttribute("acknowledgeMode", String.class, "messagedrivenbean_acknowledgeMode", false);
    addAttribute("subscriptionName", String.class, "messagedrivenbean_subscriptionName", false);
    addAttribute("subscriptionDurability", String.class, "messagedrivenbean_subscriptionDurability", false);
    // Integer.TYPE and Boolean.TYPE name primitive int and boolean, matching the getters that
    // return primitives.
    addAttribute("listenerThreads", Integer.TYPE, "messagedrivenbean_listenerThreads", false);
    addAttribute("transactionType", String.class, "messagedrivenbean_transactionType", false);
    addAttribute("transactionAttribute", String.class, "messagedrivenbean_transactionAttribute", false);
    addAttribute("transactionTimeout", Integer.TYPE, "messagedrivenbean_transactionTimeout", false);
    addAttribute("raEnabled", Boolean.TYPE, "messagedrivenbean_raEnabled", false);
    addAttribute("enabled", Boolean.TYPE, "messagedrivenbean_enabled", true);
    // These three names start with a capital letter, matching getCreateCount, getRemoveCount and
    // getPooledCount.
    addAttribute("CreateCount", Integer.TYPE, "messagedrivenbean_CreateCount", false);
    addAttribute("RemoveCount", Integer.TYPE, "messagedrivenbean_RemoveCount", false);
    addAttribute("PooledCount", Integer.TYPE, "messagedrivenbean_PooledCount", false);
    addAttribute("activeInstances", Integer.TYPE, "messagedrivenbean_active_instances", false);
    addAttribute("activeInstancesHighWaterMark", Integer.TYPE, "messagedrivenbean_active_instances_high_water_mark", false);
    // Read as a List but written through an operation that takes a Map, so reading and writing use
    // different shapes.
    addAttribute("activationConfigProperties", List.class, "messagedrivenbean_getactivationConfigProperties", false);
    // A single Map parameter named params, no return value, and ACTION impact.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setactivationConfigProperties", getLocalizedMessage("messagedrivenbean_setactivationConfigProperties_map"),
      new MBeanParameterInfo[] {new MBeanParameterInfo("params", Map.class.getName(), getLocalizedMessage("messagedrivenbean_setactivationConfigProperties_map_params"))},
      Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
    // State-management metadata comes from the parent and is added after the bean's own attributes
    // and operation.
    addStateManageableInfo();
  }

  public String getdestination() { return callBackIf_.getDestination(); }
  public String getdestinationType() { return callBackIf_.getDestinationType(); }
  public String getconnectionFactory() { return callBackIf_.getConnectionFactory(); }
  public String getmessagingType() { return callBackIf_.getMessagingType(); }
  public String getmessageSelector() { return callBackIf_.getMessageSelector(); }
  public String getacknowledgeMode() { return callBackIf_.getAcknowledgeMode(); }
  public String getsubscriptionName() { return callBackIf_.getSubscriptionName(); }
  public String getsubscriptionDurability() { return callBackIf_.getSubscriptionDurability(); }
  public int getlistenerThreads() { return callBackIf_.getListenerThreads(); }
  public String gettransactionType() { return callBackIf_.getTransactionType(); }
  public String gettransactionAttribute() { return callBackIf_.getTransactionAttribute(); }
  public int gettransactionTimeout() { return callBackIf_.getTransactionTimeout(); }
  public boolean getraEnabled() { return callBackIf_.getRAEnabled(); }
  public boolean getenabled() { return callBackIf_.getEnabled(); }
  public void setenabled(boolean v) { callBackIf_.setEnabled(v); }
  public int getCreateCount() { return callBackIf_.getCreateCount(); }
  public int getRemoveCount() { return callBackIf_.getRemoveCount(); }
  public int getPooledCount() { return callBackIf_.getPooledCount(); }
  public int getactiveInstances() { return callBackIf_.getActiveInstances(); }
  public int getactiveInstancesHighWaterMark() { return callBackIf_.getActiveInstancesHighWaterMark(); }
  public List getactivationConfigProperties() { return callBackIf_.getActivationConfigProperties(); }
  public void setactivationConfigProperties(Map params) { callBackIf_.setActivationConfigProperties(params); }

  /**
   * Both flags are constant true and do not ask the callback.
   */
  public boolean getstateManageable() { return true; }
  public boolean geteventProvider() { return true; }
  /**
   * Lifecycle actions, the start time and the state are all taken from the callback, with no state
   * check here.
   */
  public void start() { callBackIf_.start(); }
  public void startRecursive() { callBackIf_.startRecursive(); }
  public void stop() { callBackIf_.stop(); }
  public long getstartTime() { return callBackIf_.getstartTime(); }
  public int getstate() { return callBackIf_.getstate(); }

  /**
   * Message deliveries: their time, and how many succeeded and failed.
   */
  public Stats getstats() {
    // Each callback event is cast to Sensor. The first gives delivery time in milliseconds, and
    // the other two give the counts of successful and failed deliveries. A new StatsImpl is built
    // on every call.
    return new StatsImpl(new DMSStatistic[] {
      new DMSTimeStatistic(new DMSMetric((Sensor) callBackIf_.getMsgDeliveryCountPhaseEvent(), "MessageDelivery", getLocalizedMessage("messagedrivenbean_messageDelivery"), "MILLISECONDS")),
      new DMSCountStatistic(new DMSMetric((Sensor) callBackIf_.getSucMsgDeliveryCountEvent(), "SuccessfulMessageDeliveryCount", getLocalizedMessage("messagedrivenbean_successfulMessageDeliveryCount"), "COUNT")),
      new DMSCountStatistic(new DMSMetric((Sensor) callBackIf_.getFailedDeliveryCountEvent(), "FailedMessageDeliveryCount", getLocalizedMessage("messagedrivenbean_failedMessageDeliveryCount"), "COUNT"))});
  }

  public void store() {
    // No exception handling here: whatever persistConfigChange throws reaches the caller
    // unchanged.
    callBackIf_.persistConfigChange();
  }
}
