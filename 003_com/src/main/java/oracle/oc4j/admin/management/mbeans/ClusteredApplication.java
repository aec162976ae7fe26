/*
 * Exposes an application's clustering settings as model MBean operations that each hand straight
 * to a callback: whether it is clustered, whether it inherits the parent's cluster configuration,
 * the protocol and its settings, the replication policy, synchronous replication and flow control.
 * The setters only pass values on, and applyChanges is the call that asks the callback to apply
 * them. Only operations are declared, no attributes, so clients call the getters by name as
 * operations. The Locale constructor declares the same operations but sets no callback and no
 * object name.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.HashMap;
import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.management.callbackinterfaces.ClusteredApplicationCallBackIf;

/**
 * The clustering of an application: whether and how its state is replicated. Changes take effect
 * with applyChanges.
 */
public class ClusteredApplication extends J2EEServerDependentObjectBase {
  /**
   * Set only by the first constructor; every public method goes through it, so an instance built
   * from a Locale can describe the operations but not run them.
   */
  private ClusteredApplicationCallBackIf callBackIf_ = null;

  public ClusteredApplication(ClusteredApplicationCallBackIf callBackIf, String applicationName) {
    super();
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=ClusteredApplication,name=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public ClusteredApplication(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Each row of params is a name, a type name and a message key; for setClustered the one row
   * gives a parameter "flag" of type "boolean" with its localized description. An empty params
   * array gives an operation with no parameters.
   */
  private void op(String name, String key, String type, int impact, String[][] params) {
    MBeanParameterInfo[] p = new MBeanParameterInfo[params.length];
    for (int i = 0; i < params.length; i++)
      p[i] = new MBeanParameterInfo(params[i][0], params[i][1], getLocalizedMessage(params[i][2]));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(name, getLocalizedMessage(key), p, type, impact));
  }

  private void init() {
    // The primitive type names are "boolean" and "void", so the signatures match the primitive
    // boolean parameters and returns of the methods below.
    String s = String.class.getName(), b = Boolean.TYPE.getName(), m = HashMap.class.getName(), v = Void.TYPE.getName();
    // INFO marks read-only queries and ACTION marks changes; these values only describe the
    // operation to clients.
    int info = ModelMBeanOperationInfo.INFO, action = ModelMBeanOperationInfo.ACTION;
    String[][] none = new String[0][];
    op("getApplicationName", "clusteredApplication_getApplicationName", s, info, none);
    op("getGroupName", "clusteredApplication_getGroupName", s, info, none);
    op("isClustered", "clusteredApplication_isClustered", b, info, none);
    op("setClustered", "clusteredApplication_setClustered", v, action, new String[][] {{"flag", b, "clusteredApplication_setClustered_flag"}});
    op("isClusterTagAvailable", "clusteredApplication_isClusterTagAvailable", b, info, none);
    op("useParentClusterConfig", "clusteredApplication_useParentClusterConfig", b, info, none);
    op("setUseParentClusterConfig", "clusteredApplication_setUseParentClusterConfig", v, action, new String[][] {{"flag", b, "clusteredApplication_setUseParentClusterConfig_flag"}});
    op("getProtocol", "clusteredApplication_getProtocol", s, info, none);
    op("setProtocol", "clusteredApplication_setProtocol", v, action, new String[][] {{"protocolType", s, "clusteredApplication_setProtocol_protocolType"}});
    op("getProtocolSettings", "clusteredApplication_getProtocolSettings", m, info, none);
    // Settings travel as a HashMap both ways, so a client passes back the same map type that
    // getProtocolSettings returns.
    op("setProtocolSettings", "clusteredApplication_setProtocolSettings", v, action, new String[][] {{"detail", m, "clusteredApplication_setProtocolSettings_detail"}});
    op("getReplicationPolicyTrigger", "clusteredApplication_getReplicationPolicyTrigger", s, info, none);
    op("getReplicationPolicyScope", "clusteredApplication_getReplicationPolicyScope", s, info, none);
    // Trigger and scope are set together in one call, while they are read back by two separate
    // getters.
    op("setReplicationPolicy", "clusteredApplication_setReplicationPolicy", v, action,
       new String[][] {{"triggerName", s, "clusteredApplication_setReplicationPolicy_triggerName"}, {"scopeName", s, "clusteredApplication_setReplicationPolicy_scopeName"}});
    // The timeout is declared as a String, matching the String parameter of
    // setSynchronousReplication rather than a number.
    op("setSynchronousReplication", "clusteredApplication_setSynchronousReplication", v, action, new String[][] {{"timeout", s, "clusteredApplication_setSynchronousReplication_timeout"}});
    op("isSynchronousReplicationEnabled", "clusteredApplication_isSynchronousReplicationEnabled", b, info, none);
    op("getSynchronousReplicationTimeout", "clusteredApplication_getSynchronousReplicationTimeout", s, info, none);
    op("getFlowControlPolicy", "clusteredApplication_getFlowControlPolicy", m, info, none);
    op("setFlowControlPolicy", "clusteredApplication_setFlowControlPolicy", v, action, new String[][] {{"detail", m, "clusteredApplication_setFlowControlPolicy_detail"}});
    op("isFlowControlEnabled", "clusteredApplication_isFlowControlEnabled", b, info, none);
    // The setters above only pass values to the callback; this parameterless operation is the call
    // that asks it to apply them.
    op("applyChanges", "clusteredApplication_applyChanges", v, action, none);
  }

  /**
   * Each method below forwards its arguments and result unchanged, with no checks or conversion
   * here.
   */
  public String getApplicationName() { return callBackIf_.getApplicationName(); }
  public String getGroupName() { return callBackIf_.getGroupName(); }
  public boolean isClustered() { return callBackIf_.isClustered(); }
  public void setClustered(boolean flag) { callBackIf_.setClustered(flag); }
  public boolean isClusterTagAvailable() { return callBackIf_.isClusterTagAvailable(); }
  public boolean useParentClusterConfig() { return callBackIf_.useParentClusterConfig(); }
  public void setUseParentClusterConfig(boolean flag) { callBackIf_.setUseParentClusterConfig(flag); }
  public String getProtocol() { return callBackIf_.getProtocol(); }
  public void setProtocol(String protocol) { callBackIf_.setProtocol(protocol); }
  public HashMap getProtocolSettings() { return callBackIf_.getProtocolSettings(); }
  public void setProtocolSettings(HashMap settings) { callBackIf_.setProtocolSettings(settings); }
  public String getReplicationPolicyTrigger() { return callBackIf_.getReplicationPolicyTrigger(); }
  public String getReplicationPolicyScope() { return callBackIf_.getReplicationPolicyScope(); }
  public void setReplicationPolicy(String trigger, String scope) { callBackIf_.setReplicationPolicy(trigger, scope); }
  public void setSynchronousReplication(String timeout) { callBackIf_.setSynchronousReplication(timeout); }
  public boolean isSynchronousReplicationEnabled() { return callBackIf_.isSynchronousReplicationEnabled(); }
  public String getSynchronousReplicationTimeout() { return callBackIf_.getSynchronousReplicationTimeout(); }
  public HashMap getFlowControlPolicy() { return callBackIf_.getFlowControlPolicy(); }
  public void setFlowControlPolicy(HashMap settings) { callBackIf_.setFlowControlPolicy(settings); }
  public boolean isFlowControlEnabled() { return callBackIf_.isFlowControlEnabled(); }
  public void applyChanges() { callBackIf_.applyChanges(); }
}
