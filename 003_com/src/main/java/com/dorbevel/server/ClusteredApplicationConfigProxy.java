/*
 * Exposes one application's cluster (JGroup) settings to management callbacks by reading and
 * editing the JGroupConfig held in the application's deployment archive. Callers exchange
 * string-keyed HashMaps with it, and protocol-specific getters and setters translate those maps to
 * and from the config. Every setter first passes validate(), which throws unless the application
 * has its own cluster config and is not using the parent's. Getters instead return null, false or
 * -1 when no config exists. applyChanges restarts a running application so edits take effect,
 * storeClusterConfig persists them, and start/stop only track a lifecycle state, with stop also
 * dropping the application reference.
 */
package com.dorbevel.server;

import com.dorbevel.server.deployment.EnterpriseArchive;
import com.oracle.bricks.j2ee.FlowControlPolicy;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.ReplicationPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.ClusteredApplicationCallBackIf;
import oracle.oc4j.admin.management.shared.PeerNode;
import oracle.oc4j.admin.management.shared.StateManageableConstant;

public class ClusteredApplicationConfigProxy
  implements ClusteredApplicationCallBackIf
{
  /**
   * Protocol names; the settings methods compare the stored protocol with equal literals
   * case-insensitively.
   */
  protected static final String MULTICAST = "MULTICAST";
  protected static final String PEER = "PEER";
  protected static final String DATABASE = "DATABASE";
  /**
   * Keys of the settings maps; getters fill the keys of their protocol, and setters apply only
   * keys that are present with a non-null value.
   */
  protected static final String PROTOCOL = "PROTOCOL";
  protected static final String IP = "IP";
  protected static final String PORT = "PORT";
  protected static final String BIND_ADDRESS = "BIND_ADDRESS";
  protected static final String START_PORT = "START_PORT";
  protected static final String RANGE = "RANGE";
  protected static final String TIMEOUT = "TIMEOUT";
  protected static final String DATA_SOURCE_NAME = "DATA_SOURCE_NAME";
  protected static final String PEER_LIST = "PEER_LIST";
  protected static final String WRITE_QUOTA = "WRITE_QUOTA";
  protected static final String ALLOW_COLOCATION = "ALLOW_COLOCATION";
  /**
   * Keys of the flow-control map; getFlowControlPolicy reports either MIN_BYTES or THRESHOLD,
   * never both.
   */
  public static final String ENABLED = "ENABLED";
  public static final String MAX_BYTES = "MAX_BYTES";
  public static final String MIN_BYTES = "MIN_BYTES";
  public static final String THRESHOLD = "THRESHOLD";
  private Application application;
  /**
   * Reported by getstate; reads RUNNING from construction onward, even before start() is called.
   */
  private int state = StateManageableConstant.RUNNING;
  /**
   * Wall-clock milliseconds recorded by start(); stays 0 until then.
   */
  private long startTime;
  /**
   * Pending request to switch to the parent's cluster config; set by
   * setUseParentClusterConfig(true) and consumed and cleared by applyChanges.
   */
  private boolean m_useParentConfig = false;

  public ClusteredApplicationConfigProxy(Application application)
  {
    this.application = application;
  }

  public String getApplicationName()
  {
    return this.application.getName();
  }

  public String getGroupName()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    return config.getGroupName();
  }

  /**
   * An InstantiationException from the lookup is swallowed, so the result is then false.
   */
  public boolean isHttpApplication()
  {
    try
    {
      return this.application.getHttpApplicationConfig(getApplicationName()) != null;
    }
    catch (InstantiationException e)
    {
    }
    return false;
  }

  public boolean isClustered()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return false;
    }
    return config.isEnabled();
  }

  /**
   * validate throws unless a config exists and the parent config is not in use, so the flag is
   * only set on the application's own config.
   */
  public void setClustered(boolean flag)
  {
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      if (config == null)
      {
        config = createNewConfig();
        updateConfig(config);
      }
      config.setEnabled(flag);
    }
  }

  public boolean isClusterTagAvailable()
  {
    return ((EnterpriseArchive)this.application.getConfig()).isClusterConfigured();
  }

  /**
   * True if the archive already uses the parent's config, or if a switch has been requested but
   * not yet applied.
   */
  public boolean useParentClusterConfig()
  {
    return (((EnterpriseArchive)this.application.getConfig()).usingParentClusterConfig()) || (this.m_useParentConfig);
  }

  /**
   * true only records the request for applyChanges; false at once installs a fresh JGroupConfig on
   * the archive, replacing any existing one.
   */
  public void setUseParentClusterConfig(boolean useParent)
  {
    if (useParent)
      this.m_useParentConfig = true;
    else
      updateConfig(createNewConfig());
  }

  /**
   * The only place the archive's cluster config is replaced; applyChanges passes null here when
   * switching to the parent config.
   */
  private void updateConfig(JGroupConfig config)
  {
    ((EnterpriseArchive)this.application.getConfig()).setClusterConfig(config);
  }

  public String getProtocol()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    return config.getProtocol();
  }

  public void setProtocol(String protocol)
  {
    // validate guarantees a non-null config; only the name changes, and protocol-specific values
    // stay as they were.
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      config.setProtocol(protocol);
    }
  }

  /**
   * Dispatches case-insensitively on the stored protocol; an unrecognised protocol yields null, as
   * does a missing config.
   */
  public HashMap getProtocolSettings()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    String protocol = config.getProtocol();
    if (protocol.equalsIgnoreCase("MULTICAST"))
      return getMulticastSettings();
    if (protocol.equalsIgnoreCase("PEER"))
      return getPeerSettings();
    if (protocol.equalsIgnoreCase("DATABASE"))
      return getDatabaseSettings();
    return null;
  }

  /**
   * Acts only when a PROTOCOL entry exists; the protocol is stored first, then the same map goes
   * to the matching setter, so {PROTOCOL=peer, START_PORT=7900} stores "peer" and then the start
   * port. An unknown protocol is stored but no other key is applied.
   */
  public void setProtocolSettings(HashMap settings)
  {
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      if (settings.get("PROTOCOL") != null)
      {
        String protocol = (String)settings.get("PROTOCOL");
        config.setProtocol(protocol);
        if (protocol.equalsIgnoreCase("MULTICAST"))
          setMulticastSettings(settings);
        else if (protocol.equalsIgnoreCase("PEER"))
          setPeerSettings(settings);
        else if (protocol.equalsIgnoreCase("DATABASE"))
          setDatabaseSettings(settings);
      }
    }
  }

  private HashMap getMulticastSettings()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    // Numbers and flags are stored as strings, so the setters can read them back with String
    // casts.
    HashMap settings = new HashMap();
    settings.put("PROTOCOL", "MULTICAST");
    settings.put("IP", config.getMulticastAddress());
    settings.put("PORT", config.getMulticastPort());
    settings.put("BIND_ADDRESS", config.getBindAddress());
    settings.put("WRITE_QUOTA", Integer.toString(config.getWriteQuota()));
    settings.put("ALLOW_COLOCATION", Boolean.toString(config.allowColocation()));
    return settings;
  }

  private void setMulticastSettings(HashMap settings)
  {
    // Values are cast to String, so a caller passing another type gets a ClassCastException.
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      if (settings.get("IP") != null)
      {
        String multicastAddress = (String)settings.get("IP");
        config.setMulticastAddress(multicastAddress);
      }
      if (settings.get("PORT") != null)
      {
        String multicastPort = (String)settings.get("PORT");
        config.setMultiCastPort(multicastPort);
      }
      if (settings.get("BIND_ADDRESS") != null)
      {
        String bindAddress = (String)settings.get("BIND_ADDRESS");
        config.setBindAddress(bindAddress);
      }
      if (settings.get("WRITE_QUOTA") != null)
      {
        String writeQuota = (String)settings.get("WRITE_QUOTA");
        config.setWriteQuota(writeQuota);
      }
      if (settings.get("ALLOW_COLOCATION") != null)
      {
        String allowColocation = (String)settings.get("ALLOW_COLOCATION");
        // Boolean.valueOf gives true only for a case-insensitive "true"; any other text sets
        // false.
        config.setAllowColocation(Boolean.valueOf(allowColocation));
      }
    }
  }

  private HashMap getPeerSettings()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    HashMap settings = new HashMap();
    settings.put("PROTOCOL", "PEER");
    settings.put("BIND_ADDRESS", config.getBindAddress());
    settings.put("START_PORT", config.getTCPStartPort());
    settings.put("RANGE", config.getTCPRange());
    settings.put("TIMEOUT", config.getTCPTimeout());
    // These values match the multicast map, where the same keys hold the bare string, e.g. "100".
    settings.put("WRITE_QUOTA", Integer.toString(config.getWriteQuota()));
    settings.put("ALLOW_COLOCATION", Boolean.toString(config.allowColocation()));
    if (settings.get("PEER_LIST") == null)
    {
      ArrayList peerList = config.getPeerList();
      ArrayList peerNodes = new ArrayList(peerList.size());
      for (int i = 0; i < peerList.size(); i++)
      {
        // entries have the form host[port]
        String entry = (String)peerList.get(i);
        // Splits at the first '[' and ']', e.g. "hostA[7900]" gives PeerNode("hostA", "7900");
        // without brackets indexOf returns -1 and substring throws.
        int beginIndex = entry.indexOf("[");
        int endIndex = entry.indexOf("]");
        PeerNode peerNode = new PeerNode(entry.substring(0, beginIndex), entry.substring(beginIndex + 1, endIndex));
        peerNodes.add(peerNode);
      }
      settings.put("PEER_LIST", peerNodes);
    }
    return settings;
  }

  private void setPeerSettings(HashMap settings)
  {
    if (validate())
    {
      // Keys are applied independently, so a map with only TIMEOUT changes just the timeout.
      JGroupConfig config = getJGroupConfig();
      if (settings.get("BIND_ADDRESS") != null)
      {
        String bindAddress = (String)settings.get("BIND_ADDRESS");
        config.setBindAddress(bindAddress);
      }
      if (settings.get("START_PORT") != null)
      {
        String startPort = (String)settings.get("START_PORT");
        config.setTCPStartPort(startPort);
      }
      if (settings.get("RANGE") != null)
      {
        String range = (String)settings.get("RANGE");
        config.setTCPRange(range);
      }
      if (settings.get("TIMEOUT") != null)
      {
        String timeout = (String)settings.get("TIMEOUT");
        config.setTCPTimeout(timeout);
      }
      if (settings.get("WRITE_QUOTA") != null)
      {
        String writeQuota = (String)settings.get("WRITE_QUOTA");
        config.setWriteQuota(writeQuota);
      }
      if (settings.get("ALLOW_COLOCATION") != null)
      {
        String allowColocation = (String)settings.get("ALLOW_COLOCATION");
        config.setAllowColocation(Boolean.valueOf(allowColocation));
      }
      if (settings.get("PEER_LIST") != null)
      {
        Collection peerList = (Collection)settings.get("PEER_LIST");
        // An empty list ends the method with the stored peers untouched.
        if ((peerList == null) || (peerList.isEmpty())) {
          return;
        }
        // The peer list is cleared and rebuilt, so a non-empty given list replaces the old one
        // instead of adding to it.
        config.setPeerList(new ArrayList(peerList.size()));
        Iterator iterator = peerList.iterator();
        while (iterator.hasNext())
        {
          PeerNode peerNode = (PeerNode)iterator.next();
          config.addPeerList(peerNode.getHost(), peerNode.getPort());
        }
      }
    }
  }

  private HashMap getDatabaseSettings()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    // Capacity 2 fits the two entries put in.
    HashMap settings = new HashMap(2);
    settings.put("PROTOCOL", "DATABASE");
    settings.put("DATA_SOURCE_NAME", config.getDataSourceName());
    return settings;
  }

  private void setDatabaseSettings(HashMap settings)
  {
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      if (settings.get("DATA_SOURCE_NAME") != null)
      {
        String dataSourceName = (String)settings.get("DATA_SOURCE_NAME");
        config.setDataSourceName(dataSourceName);
      }
    }
  }

  public String getReplicationPolicyTrigger()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    // Both replication getters read names, not codes, from the config's ReplicationPolicy.
    return config.getReplicationPolicy().getReplicationTriggerName();
  }

  public String getReplicationPolicyScope()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return null;
    }
    return config.getReplicationPolicy().getReplicationScopeName();
  }

  public void setReplicationPolicy(String triggerName, String scopeName)
  {
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      config.getReplicationPolicy();
      // Both names are converted before either is stored, so if a conversion throws, neither value
      // changes.
      int triggerPolicy = ReplicationPolicy.convertReplicationTrigger(triggerName);
      config.getReplicationPolicy();
      int scopePolicy = ReplicationPolicy.convertReplicationScope(scopeName);
      config.getReplicationPolicy().setReplicationTrigger(triggerPolicy);
      config.getReplicationPolicy().setReplicationScope(scopePolicy);
    }
  }

  /**
   * A pending switch resets the session manager, removes the own config and clears the flag before
   * the restart. Nothing is written to storage here; storeClusterConfig does that.
   */
  public void applyChanges()
  {
    if (this.m_useParentConfig)
    {
      this.application.resetSessionManager();
      updateConfig(null);
      this.m_useParentConfig = false;
    }
    restart();
  }

  public void setSynchronousReplication(String timeout)
  {
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      // The stored timeout is what makes isSynchronousReplicationEnabled report true through
      // hasAckTimeout.
      config.setAckTimeout(timeout);
    }
  }

  public boolean isSynchronousReplicationEnabled()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return false;
    }
    return config.hasAckTimeout();
  }

  public String getSynchronousReplicationTimeout()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      // -1 stands for no config, since the result is text rather than a nullable number.
      return Long.toString(-1L);
    }
    return Long.toString(config.getAckTimeout());
  }

  public HashMap getFlowControlPolicy()
  {
    JGroupConfig config = getJGroupConfig();
    // MAX_BYTES and ENABLED are always reported when a policy exists; MIN_BYTES replaces THRESHOLD
    // when min credits are defined.
    if ((config == null) || (config.getFlowControlPolicy() == null))
      return null;
    HashMap settings = new HashMap();
    FlowControlPolicy policy = config.getFlowControlPolicy();
    settings.put("ENABLED", Boolean.toString(policy.isEnabled()));
    settings.put("MAX_BYTES", Long.toString(policy.getMaxCredits()));
    if (policy.isMinCreditsDefined())
      settings.put("MIN_BYTES", Long.toString(policy.getMinCredits()));
    else
      settings.put("THRESHOLD", Double.toString(policy.getThreshold()));
    return settings;
  }

  private JGroupConfig getJGroupConfig()
  {
    // Read fresh on every call rather than cached, so a config installed by updateConfig is seen
    // at once.
    return this.application.getConfig().getClusterConfig();
  }

  public void setFlowControlPolicy(HashMap settings)
  {
    if (validate())
    {
      JGroupConfig config = getJGroupConfig();
      // Edits the existing policy in place, or a new one that becomes attached when set back at
      // the end.
      FlowControlPolicy policy = config.getFlowControlPolicy();
      if (policy == null)
        policy = new FlowControlPolicy();
      if (settings.get("ENABLED") != null)
      {
        String enabled = (String)settings.get("ENABLED");
        policy.enable(Boolean.valueOf(enabled));
      }
      if (settings.get("MAX_BYTES") != null)
      {
        String maxBytes = (String)settings.get("MAX_BYTES");
        // Long.parseLong and Double.parseDouble throw NumberFormatException on malformed text,
        // possibly after earlier keys have already changed the policy.
        policy.setMaxCredits(Long.parseLong(maxBytes));
      }
      if (settings.get("THRESHOLD") != null)
      {
        String threshold = (String)settings.get("THRESHOLD");
        policy.setThreshold(Double.parseDouble(threshold));
      }
      // MIN_BYTES is applied after THRESHOLD, so when both are given it is the last one written.
      if (settings.get("MIN_BYTES") != null)
      {
        String minBytes = (String)settings.get("MIN_BYTES");
        policy.setMinCredits(Long.parseLong(minBytes));
      }
      config.setFlowControlPolicy(policy);
    }
  }

  public boolean isFlowControlEnabled()
  {
    JGroupConfig config = getJGroupConfig();
    if (config == null) {
      return false;
    }
    return config.hasFlowControl();
  }

  /**
   * Writes the deployment, including the cluster config, to storage; IOException and
   * InstantiationException are rethrown as JMXRuntimeException, so the caller is told when the save fails.
   */
  public void storeClusterConfig()
  {
    try
    {
      ((EnterpriseArchive)this.application.getConfig()).storeDeployment();
    }
    catch (IOException e)
    {
      throw new JMXRuntimeException(e);
    }
    catch (InstantiationException e)
    {
      throw new JMXRuntimeException(e);
    }
  }

  /**
   * Guard for every setter: it returns true or throws, never false. The pending m_useParentConfig
   * flag is not consulted, only the archive's own setting.
   */
  private boolean validate()
  {
    EnterpriseArchive archive = (EnterpriseArchive)this.application.getConfig();
    JGroupConfig config = null;
    config = getJGroupConfig();
    if ((config != null) && (!archive.usingParentClusterConfig())) {
      return true;
    }
    throw new RuntimeException("OC4J requires <cluster/> setting, please ensure the application is not set to use Parent Cluster Config.  Modifying parent cluster config requires modification from the parent Application mBean");
  }

  /**
   * Builds a JGroupConfig linked back to the application's config; it takes effect only once
   * passed to updateConfig.
   */
  private JGroupConfig createNewConfig()
  {
    JGroupConfig config = new JGroupConfig(null);
    if (this.application != null) {
      config.setApplicationConfig(this.application.getConfig());
    }
    return config;
  }

  protected void restart()
  {
    // Only a running application is restarted.
    if (this.application.getstate() == Application.RUNNING)
      this.application.restart();
  }

  public final void start()
  {
    try
    {
      // STARTING is overwritten almost at once; the visible effect is a recorded startTime and
      // RUNNING.
      this.state = StateManageableConstant.STARTING;
      this.startTime = System.currentTimeMillis();
      this.state = StateManageableConstant.RUNNING;
    }
    catch (Exception e)
    {
      this.state = StateManageableConstant.FAILED;
      throw new JMXRuntimeException(e);
    }
  }

  public final void stop()
  {
    try
    {
      // On success the state ends STOPPED; any exception marks FAILED and is rethrown as
      // JMXRuntimeException.
      this.state = StateManageableConstant.STOPPING;
      destroy();
      this.state = StateManageableConstant.STOPPED;
    }
    catch (Exception e)
    {
      this.state = StateManageableConstant.FAILED;
      throw new JMXRuntimeException(e);
    }
  }

  public final void startRecursive()
  {
    start();
  }

  public final long getstartTime()
  {
    return this.startTime;
  }

  public final int getstate() {
    return this.state;
  }

  /**
   * Afterwards, methods that dereference application throw NullPointerException.
   */
  private final void destroy() {
    this.application = null;
  }
}
