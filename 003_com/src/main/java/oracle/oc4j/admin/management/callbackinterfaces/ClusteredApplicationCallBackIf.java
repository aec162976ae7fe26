/*
 * Declares the calls that read and change an application's clustering; each method's behaviour
 * belongs to its implementor. Getters and setters pair up by name. The replication policy is read
 * as two strings, trigger and scope. Protocol settings and the flow control policy are passed as
 * HashMaps with no declared key or value types.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.util.HashMap;

/**
 * Management callback for the clustering of an application: whether and how it is replicated, its group, protocol and replication policy; applyChanges makes changes take effect.
 */
public interface ClusteredApplicationCallBackIf {
    public String getApplicationName();
    public String getGroupName();
    public boolean isHttpApplication();
    public boolean isClustered();
    public void setClustered(boolean flag);
    public boolean isClusterTagAvailable();
    public boolean useParentClusterConfig();
    public void setUseParentClusterConfig(boolean useParent);
    public String getProtocol();
    public void setProtocol(String protocol);
    public HashMap getProtocolSettings();
    public void setProtocolSettings(HashMap settings);
    public String getReplicationPolicyTrigger();
    public String getReplicationPolicyScope();
    /**
     * Trigger and scope are set together in one call, though they are read through two separate
     * getters.
     */
    public void setReplicationPolicy(String triggerName, String scopeName);
    public void applyChanges();
    public void setSynchronousReplication(String timeout);
    public boolean isSynchronousReplicationEnabled();
    public String getSynchronousReplicationTimeout();
    public HashMap getFlowControlPolicy();
    public void setFlowControlPolicy(HashMap settings);
    public boolean isFlowControlEnabled();
    public void storeClusterConfig();
    public void start();
    public void stop();
    public void startRecursive();
    /**
     * The start time is a long and the state an int; no unit or state codes are declared here.
     */
    public long getstartTime();
    public int getstate();
}
