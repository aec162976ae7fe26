/*
 * Holds one server's cluster settings and turns them into a JGroups protocol-stack property
 * string. Settings arrive through a constructor given a ready string or explicit multicast and TCP
 * values, through setters, or through read(Node), which parses a cluster XML element; write()
 * turns them back into that XML. getJGroupsProps returns the cached properties value (a String or
 * URL) when one is set, and otherwise joins layer fragments chosen by the protocol mode, the
 * flow-control policy and the OPMN flag. Setters for protocol, addresses, ports, peers, colocation
 * and write quota call resetProperties, so the next getJGroupsProps rebuilds the stack from the
 * current fields.
 */
package com.oracle.bricks.j2ee;

import com.dorbevel.server.ApplicationConfig;
import com.oracle.bricks.SessionManagerFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.clustering.ClusteringTraceLogger;
import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.configuration.XMLSerializableBase;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JGroups configuration information for a single OC4J virtual machine.
 */
public class JGroupConfig extends XMLSerializableBase {

    /**
     * Fixed fragment that getVerify returns in every mode. Fragments end with ':', which separates
     * layers in the joined string.
     */
    private final static String VERIFY_SUSPECT = "VERIFY_SUSPECT(timeout=1500;down_thread=false;up_thread=false):";
    private final static String PBCAST_STABLE = "pbcast.STABLE(desired_avg_gossip=20000;down_thread=false;up_thread=false):";
    /**
     * MERGE_STRING is used in multicast mode; the OPMN variant is used only outside multicast mode
     * and only when isUseOpmn is true.
     */
    protected final static String MERGE_STRING = "MERGE2(min_interval=5000;max_interval=10000):";
    protected final static String OPMN_MERGE_STRING = "MERGE2(min_interval=60000;max_interval=61000):";

    /**
     * Multicast mode gets the plain socket failure detector; every other mode gets the variant
     * with thread flags.
     */
    protected final static String FD_STRING = "FD_SOCK:";
    protected final static String TCP_FD_STRING = "FD_SOCK(up_thread=false;down_thread=false):";

    // only need to fragment for multicasting
    protected final static String FRAG_STRING = "FRAG(frag_size=60000;down_thread=false;up_thread=true)";
    // only needed for independent unicast -- not broadcasting
    protected final static String UNICAST_STRING = "UNICAST(timeout=5000):";

    /**
     * Protocol mode codes kept in the protocol field; getProtocol and setProtocol map them to and
     * from the names "MULTICAST", "TUNNEL", "PEER" and "DATABASE".
     */
    private final static int MULTICAST = 1;
    private final static int TUNNEL = 2;
    private final static int PEER = 3;
    private final static int DATABASE = 4;
    
    protected final static String EMPTY_STRING = "";

    /**
     * Defaults are kept as strings so writeAttribute can compare a field against them and leave
     * out any attribute that still holds its default.
     */
    protected final static String DEFAULT_MCAST_ADDR = "230.230.0.1";
    protected final static String DEFAULT_MCAST_PORT = "45566";
    protected final static String DEFAULT_TCP_START_PORT = "7800";
    protected final static String DEFAULT_OPMN_TCP_PORT = "0";

    protected final static String DEFAULT_TCP_RANGE = "5";
    protected final static String DEFAULT_PROMISE_TIMEOUT = "1000";
    protected final static String DEFAULT_TCP_TIMEOUT = "3000";
    protected final static String DEFAULT_WRITE_QUOTA = "1";

    protected final static String DEFAULT_ENABLED = "true";
    protected final static String DEFAULT_COLOCATION = "true";

    /**
     * Boolean.valueOf returns true only for "true" in any case, so this value gives useEncryption
     * a starting value of false.
     */
    private final static String DEFAULT_ENCRYPTION = "false;";

    // default value for ack timeout
    private final static String DEFAULT_ACK_TIMEOUT = "10000";

    private static Logger m_logger = ClusteringTraceLogger.getTraceLogger(JGroupConfig.class);

    /**
     * The name of the invalidation group.
     */
    private String groupName;

    /**
     * Set only from a <url> element. When it is non-null, write() emits <property-config> instead
     * of <protocol>.
     */
    private String configuredURL;

    /**
     * Set only from a <property-string> element. It plays the same role as configuredURL in
     * isUsingJGroupsProperty.
     */
    private String configuredPropString;

    /**
     * Either a URL if it points to an xml file that has the String above
     * or it is a String that dictates all properties
     */
    private Object properties;

    // support IP multicast use
    private String mcast_addr = DEFAULT_MCAST_ADDR;
    private String mcast_port = DEFAULT_MCAST_PORT;

    private String tcp_start_port = DEFAULT_TCP_START_PORT;
    private String opmn_tcp_port = DEFAULT_OPMN_TCP_PORT;

    private String tcp_range = DEFAULT_TCP_RANGE;

    /**
     * Starts in multicast mode; parseProtocol, setProtocol or the seven-argument constructor can
     * change it.
     */
    private int protocol = MULTICAST;

    private String writeQuota = DEFAULT_WRITE_QUOTA;

    private ApplicationConfig applicationConfig;

    // default to true
    private boolean enabled = Boolean.valueOf(DEFAULT_ENABLED).booleanValue();
    
    // delay on a cache miss
    private String promiseTimeout = DEFAULT_PROMISE_TIMEOUT;
    
    /**
     * Null means no bind_addr entry is added to the UDP or TCP fragment or to the written XML.
     */
    private String bind_addr = null;
    
    private boolean useEncryption = Boolean.valueOf(DEFAULT_ENCRYPTION).booleanValue();
    
    private boolean allowColocation = Boolean.valueOf(DEFAULT_COLOCATION).booleanValue();

    // support custom sender and peers
    private ArrayList peerList = new ArrayList(3);
    private String tcp_timeout = DEFAULT_TCP_TIMEOUT;

    // support dealing with OPMN role
    private boolean useOPMN = false;
    /**
     * Set by read() from the OPMN system property. parsePeer accepts <opmn-discovery/> only when
     * this is true.
     */
    private boolean startedByOPMN = false;

    // Support for database-based clustering:
    private boolean useDatabase = false;
    private String dataSourceName = null;

    private ReplicationPolicy replicationPolicy;

    // support flow control policy
    private FlowControlPolicy m_flowControlPolicy;

    /**
     * -1 means no acknowledgement timeout was configured. hasAckTimeout treats 0 or any higher
     * value as set.
     */
    private long m_ackTimeout = -1L;

    /**
     * Leaves both policies null; hasFlowControl then reports false.
     */
    protected JGroupConfig() {

    }

    /**
     * Read configuration from string
     */
    public JGroupConfig(String fullPropString) {
        // Because properties is already non-null, getJGroupsProps only logs it and hands it back,
        // so the given string is kept unchanged.
        this.properties = fullPropString;
        // set default replication and flow control policies
        initDefaultPolicies();
        this.properties = getJGroupsProps();
    }

    /**
     * Called by both string-based constructors. The XML constructor gets its policies from read()
     * instead.
     */
    private void initDefaultPolicies() {
        this.replicationPolicy = new ReplicationPolicy();
        this.replicationPolicy.setReplicationTrigger(4);
        this.m_flowControlPolicy = new FlowControlPolicy();
    }

    public JGroupConfig(String fullPropString, boolean useMulticast, String mcast_addr, String mcast_port, String tcp_start_port, String tcp_range, int writeQuota) {
        this.properties = fullPropString;
        if (useMulticast) {
            this.protocol = MULTICAST;
        } else {
            this.protocol = PEER;
        }
        this.mcast_addr = mcast_addr;
        this.mcast_port = mcast_port;
        this.tcp_range = tcp_range;
        this.tcp_start_port = tcp_start_port;
        // The quota is stored as a string so it matches the parsed XML form; getWriteQuota parses
        // it back.
        this.writeQuota = String.valueOf(writeQuota);
        initDefaultPolicies();
        this.properties = getJGroupsProps();
    }

    /**
     * Sets applicationConfig before read() so that getGroupName can fall back to the application
     * name while peer settings are parsed.
     */
    public JGroupConfig(ApplicationConfig app, Node node) throws ConfigException {
        this.applicationConfig = app;
        read(node);
    }

    public int getWriteQuota() {
        // setWriteQuota stores its argument without checking it, so a non-numeric value makes this
        // call throw NumberFormatException.
        return Integer.parseInt(writeQuota);
    }

    /**
     * Fragments are joined transport first: the broadcast layer, then discovery, merge, failure
     * detection and the higher layers. With multicast and no flow control the result is
     * UDP(...):PING(...):MERGE2(...):FD_SOCK:VERIFY_SUSPECT(...):pbcast.NAKACK(...):UNICAST(...):pbcast.STABLE(...):pbcast.GMS(...):FRAG(...).
     * The empty security and FC fragments add nothing.
     */
    public Object getJGroupsProps() {
        if (properties != null) {
            displayClusterConfig(properties);
            return properties;
        }

        StringBuffer buf = new StringBuffer();

        buf.append(getBroadcast());
        buf.append(getPing());
        buf.append(getMerge());

        buf.append(getFD());
        buf.append(getVerify());

        buf.append(getNakack());
        buf.append(getUnicast());
        buf.append(getStable());
        buf.append(getSecurity());
        buf.append(getGMS());

        // flow control relies on multicast or if its TCP
        buf.append(getFC());
        buf.append(getFrag());

        return buf.toString();
    }

    /**
     * Always reports the configuration through ClusteringMessages. The full text is logged only
     * when FINEST is enabled.
     */
    private void displayClusterConfig(Object config) {
        ClusteringMessages.fineClusterConfig(config);
        if (m_logger.isLoggable(Level.FINEST)) {
            m_logger.log(Level.FINEST, config.toString());
        }
    }

    protected boolean useMulticast() {
        return protocol == MULTICAST;
    }

    protected boolean useTunnel() {
        return protocol == TUNNEL;
    }

    protected boolean usePeer() {
        return protocol == PEER;
    }

    public String getProtocol() {
        switch (protocol) {
            case MULTICAST:
                return "MULTICAST";
            case TUNNEL:
                return "TUNNEL";
            case PEER:
                return "PEER";
            case DATABASE:
                return "DATABASE";
            default:
                return null;
        }
    }

    /**
     * The reset runs before the name is checked, so even an unsupported name clears the cached
     * stack before the RuntimeException is thrown. Matching ignores case.
     */
    public void setProtocol(String protocol) {
        resetProperties();
        if (protocol.equalsIgnoreCase("MULTICAST")) {
            this.protocol = MULTICAST;
        } else if (protocol.equalsIgnoreCase("TUNNEL")) {
            this.protocol = TUNNEL;
        } else if (protocol.equalsIgnoreCase("PEER")) {
            this.protocol = PEER;
        } else if (protocol.equalsIgnoreCase("DATABASE")) {
            this.protocol = DATABASE;
        } else {
            throw new RuntimeException(new StringBuffer().append("The protocol:  ").append(protocol).append(" is not supported").toString());
        }
    }

    /**
     * Clearing properties makes the next getJGroupsProps rebuild the stack from the fields instead
     * of returning the cached value.
     */
    protected void resetProperties() {
        this.properties = null;
        // Make sure to remove the old cache manager object if any:
        SessionManagerFactory.removeManager(this);
    }

    /**
     * Always empty, so the encryption flag changes only the written XML, not the stack.
     */
    private String getSecurity() {
        return EMPTY_STRING;
    }

    /**
     * Failure detection
     */
    private String getFD() {
        if (useMulticast()) {
            return FD_STRING;
        } else {
            return TCP_FD_STRING;
        }
    }

    /**
     * Only multicast mode gets fragmentation. In that mode FRAG is the last fragment, which is why
     * FRAG_STRING has no trailing ':'.
     */
    private String getFrag() {
        if (useMulticast()) {
            return FRAG_STRING;
        }
        return EMPTY_STRING;
    }

    /**
     * Produces, for example, FC(max_credits=M;min_threshold=T;down_thread=false): when no minimum
     * credit is defined. If a minimum credit is defined, min_credits replaces min_threshold.
     * Returns an empty string when flow control is off or its policy is null.
     */
    protected String getFC() {


        if (hasFlowControl()) {

            StringBuffer ret = new StringBuffer("FC(");

            ret.append("max_credits=");
            ret.append(m_flowControlPolicy.getMaxCredits());
            ret.append(';');

            if (m_flowControlPolicy.isMinCreditsDefined()) {
                ret.append("min_credits=");
                ret.append(m_flowControlPolicy.getMinCredits());
                ret.append(';');
            } else {
                ret.append("min_threshold=");
                ret.append(m_flowControlPolicy.getThreshold());
                ret.append(';');
            }

            ret.append("down_thread=false):");

            return ret.toString();
        }

        return "";
    }

    private String getUnicast() {
        if (useMulticast()) {
            return UNICAST_STRING;
        }
        return EMPTY_STRING;
    }

    /**
     * Multicast mode always gets the short merge interval. Other modes get the longer OPMN
     * interval only when isUseOpmn is true, and no merge layer otherwise.
     */
    private String getMerge() {
        if (useMulticast()) {
            return MERGE_STRING;
        }
        if (isUseOpmn()) {
            return OPMN_MERGE_STRING;
        }
        return EMPTY_STRING;
    }

    /**
     * Multicast mode builds UDP from the address, port and bind address; peer mode builds TCP.
     * Tunnel mode only logs through nyi(), so tunnel and database modes add no transport fragment
     * here.
     */
    private String getBroadcast() {
        if (useMulticast()) {
            return getUDP(mcast_addr, mcast_port, bind_addr);
        }
        if (usePeer()) {
            return getTCP();
        }
        if (useTunnel()) {
            nyi();
        }
        
        return EMPTY_STRING;
    }

    /**
     * Nacking - negative acknowledge
     */
    private String getNakack() {
        // Multicast mode uses multicast retransmission with a sliding retransmit timeout list, and
        // adds discard_delivered_msgs only when flow control is on. Every other mode gets a single
        // fixed NAKACK fragment.
        if (useMulticast()) {

            StringBuffer ret = new StringBuffer("pbcast.NAKACK(gc_lag=50;retransmit_timeout=300,600,1200,2400,4800;use_mcast_xmit=true;down_thread=false;max_xmit_size=60000");

            // with flow control, delivered messages are discarded
            if (hasFlowControl()) {
                ret.append(";discard_delivered_msgs=true");
            }
            ret.append("):");
            return ret.toString();
        } else {
            return "pbcast.NAKACK(down_thread=true;up_thread=true;gc_lag=100;retransmit_timeout=3000):";
        }
    }

    /**
     * Stability layer for message delivery
     */
    private String getStable() {

        // if they have flow control on, then want them to give us stables messages
        if (hasFlowControl()) {

            // With flow control, stability is driven by byte count rather than gossip. max_bytes
            // is a quarter of max credits, rounded: max credits of 1000001 gives 250000.25, which
            // rounds to 250000.
            StringBuffer ret = new StringBuffer("pbcast.STABLE(desired_avg_gossip=0;stability_delay=1000;down_thread=false;digest_timeout=120000;");

            // a quarter of the max credits
            int maxBytes = (int) Math.round(0.25 * (getFlowControlPolicy()).getMaxCredits());
            ret.append("max_bytes=" + maxBytes + "):");
            return ret.toString();
        } else {
            return PBCAST_STABLE;
        }
    }

    private String getVerify() {
        return VERIFY_SUSPECT;
    }

    private boolean isEncrypted() {
        return useEncryption;
    }

    /**
     * The start port comes from the OPMN system-property port when OPMN discovery is in use, and
     * from tcp_start_port otherwise. For example, start port 7800 and no bind address gives
     * TCP(sock_conn_timeout=200;start_port=7800):.
     */
    private String getTCP() {

        // sock_conn_timeout means to wait at most for this length of time before giving up on sending message.
        // thus we are less likely to block on a socket connection if there isn't one readily available.
        StringBuffer buf = new StringBuffer("TCP(sock_conn_timeout=200;start_port=");

        if (isUseOpmn()) {
            buf.append(opmn_tcp_port);
        } else {
            buf.append(tcp_start_port);
        }
        if (bind_addr != null) {
            buf.append(";");
            buf.append("bind_addr=");
            buf.append(bind_addr);
        }
        buf.append("):");

        return buf.toString();
    }

    /**
     * Used to find initial group members -- default is multicast ping
     */
    protected String getPing() {

        // multicast based pinging
        if (useMulticast()) {
            return getUDPPing();
        }

        // tcp based pinging
        if (usePeer()) {
            if (isUseOpmn()) {
                return getOPMNGOSSIP();
            } else {
                return getTCPPing();
            }
        }
        if (useDatabase()) {
            return null;
        }

        // odd case
        return getTCPPing();
    }

    /**
     * With peers a[7800] and b[7801], range 5 and timeout 3000, this produces
     * TCPPING(initial_hosts=a[7800],b[7801];port_range=5;timeout=3000;num_initial_members=2;up_thread=true;down_thread=true):.
     * A comma goes only between entries, and num_initial_members always equals the peer count.
     */
    private String getTCPPing() {

        StringBuffer buf = new StringBuffer("TCPPING(");
        buf.append("initial_hosts=");

        for (int i = 0; i < peerList.size(); i++) {
            PeerNode peer = (PeerNode) peerList.get(i);
            peer.write(buf);

            if (i != (peerList.size() - 1)) {
                buf.append(',');
            }
        }

        buf.append(";");
        buf.append("port_range=");
        buf.append(tcp_range);
        buf.append(";");
        buf.append("timeout=");
        buf.append(tcp_timeout);
        buf.append(";");
        buf.append("num_initial_members=");
        buf.append(String.valueOf(peerList.size()));
        buf.append(";");
        buf.append("up_thread=true;down_thread=true");

        buf.append("):");

        return buf.toString();
    }

    private String getUDPPing() {
        return "PING(timeout=2000;num_initial_members=3):";
    }

    private String getOPMNGOSSIP() {
        return "opmn.jgroups.protocols.OPMNTCPGOSSIP(timeout=3000):";
    }

    /**
     * The ':' is added only when another fragment follows: FRAG in multicast mode, or FC when flow
     * control is on.
     */
    protected String getGMS() {

        StringBuffer ret = new StringBuffer("pbcast.GMS(join_timeout=5000;join_retry_timeout=2000;shun=true;print_local_addr=true;down_thread=true;up_thread=true)");

        if (useMulticast() || hasFlowControl()) {
            ret.append(":");
        }
        return ret.toString();
    }

    private static String getUDP(String ip, String port, String bind_addr) {
        StringBuffer ret = new StringBuffer("UDP(");
        ret.append("mcast_addr=");
        ret.append(ip);
        ret.append(';');

        ret.append("mcast_port=");
        ret.append(port);
        ret.append(';');

        if (bind_addr != null) {
            ret.append("bind_addr=");
            ret.append(bind_addr);
            ret.append(';');
        }
        ret.append("ip_ttl=32;");

        ret.append("mcast_send_buf_size=150000;");
        ret.append("mcast_recv_buf_size=80000):");

        return ret.toString();
    }

    /**
     * Return the invalidation group name.
     */
    public String getGroupName() {
        // Falls back to the application name, which is null when no ApplicationConfig is attached.
        return groupName != null ? groupName : getApplicationName();
    }

    /**
     * Set the invalidation group name.
     */
    public void setGroupName(String gname) {
        groupName = gname;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public int getPromiseTimeout() {
        return Integer.parseInt(promiseTimeout);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public boolean useDatabase() {
        return protocol == DATABASE;
    }
    
    // --------------------------------------------------------
    // Parsing & re-serializing:
    // --------------------------------------------------------

    /**
     * Parse the cluster configuration node
     */
    public void read(Node node) throws DOMException, ConfigException {

        // check if started by OPMN via system property
        String startedByOPMNStr = System.getProperty("OPMN", "false");
        // Matches only the exact lowercase string "true"; any other value leaves startedByOPMN
        // unchanged.
        if (startedByOPMNStr.equals("true")) {
            setStartedByOpmn(true);
        }

        // cluster name == group name -- nothing else defines it
        groupName = getAttribute("group-name", node, null);

        // A missing attribute counts as enabled. Any value other than "true" (ignoring case)
        // disables the cluster.
        enabled = "true".equalsIgnoreCase(getAttribute("enabled", node, DEFAULT_ENABLED));
        // The current field value serves as the default, so a missing attribute keeps it.
        // getIntAttribute throws ConfigException for a non-numeric value.
        promiseTimeout = getIntAttribute("cache-miss-delay", node, String.valueOf(promiseTimeout));
        writeQuota = getIntAttribute("write-quota", node, String.valueOf(writeQuota));
        allowColocation = "true".equalsIgnoreCase(getAttribute("allow-colocation", node, DEFAULT_COLOCATION));

        this.replicationPolicy = ReplicationPolicy.read(node);
        this.m_flowControlPolicy = FlowControlPolicy.read(node);

        // A node with child elements that include neither protocol nor property-config leaves
        // properties null, so the stack is built later, on the first getJGroupsProps call.
        NodeList list = node.getChildNodes();
        if (list == null) {
            // nothing to process
            return;
        }

        // has no nodes in it then, default all the way
        if (list.getLength() == 0) {
            installDefaultConfig();
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            String name = child.getNodeName();
            // both tag names are accepted for the property configuration
            if (name.equals("property-config") || name.equals("javagroups-config")) {
                try {
                    parseJavagroupConfig(child);
                } catch (MalformedURLException e) {
                    // Wraps the bad-URL error so callers only have to handle ConfigException, with
                    // the original error kept as the cause.
                    throw (ConfigException) (new ConfigException("Invalid javagroups configuration").initCause(e));
                }
            } // protocol
            else if (name.equals("protocol")) {
                // Builds and caches the stack right away. A flow-control-policy element that comes
                // after <protocol> therefore changes the policy object but not this cached string.
                parseProtocol(child);
                properties = (String) getJGroupsProps();
            } else if (name.equals("replication-policy")) {
                this.replicationPolicy = ReplicationPolicy.read(child);
            } else if (name.equalsIgnoreCase("synchronous-replication")) {
                // Unlike the other tags, this tag name is matched ignoring case.
                parseAcknowledgeOnUpdate(child);
            } else if (name.equals("flow-control-policy")) {
                this.m_flowControlPolicy = FlowControlPolicy.read(child);
            }
        }
    }

    /**
     * An element without a timeout attribute sets the acknowledgement timeout to 10000.
     */
    protected void parseAcknowledgeOnUpdate(Node child) {
        // remote acknowledgement on update
        String attr = getAttribute("timeout", child, DEFAULT_ACK_TIMEOUT);
        setAckTimeout(attr);
    }
    
    public void setAckTimeout(String attr) {
        // Throws NumberFormatException for a non-numeric value. A negative value leaves
        // hasAckTimeout false.
        m_ackTimeout = Long.parseLong(attr);
    }

    public boolean hasAckTimeout() {
        return m_ackTimeout > -1;
    }
    
    public long getAckTimeout() {
        return m_ackTimeout;
    }

    /**
     * Returns the default only when the attribute is absent; an empty attribute value is returned
     * as is.
     */
    protected static String getAttribute(String attribute, Node node, String defaultValue) {
        String attr = getAttribute(attribute, node);
        if (attr != null) {
            return attr;
        } else {
            return defaultValue;
        }
    }

    protected static String getAttribute(String attribute, Node node) {
        // Returns null when the node has no attributes or lacks the named one.
        if (node.hasAttributes()) {
            NamedNodeMap attrs = node.getAttributes();
            Node attrNode = attrs.getNamedItem(attribute);
            if (attrNode != null) {
                return (attrNode.getNodeValue());
            }
        }
        return null;
    }

    /**
     * The default goes through the same check as a read value. For example, port="abc" on a peer
     * node throws "Illegal port value in peer".
     */
    private static String getIntAttribute(String attribute, Node node, String defaultValue) throws ConfigException {
        String retVal = getAttribute(attribute, node, defaultValue);
        validateInteger(retVal, new StringBuffer().append("Illegal ").append(attribute).append(" value in ").append(node.getNodeName()).toString());
        return retVal;
    }

    /**
     * At this point properties is still null, so the stack is built from the default fields, which
     * give multicast mode.
     */
    private void installDefaultConfig() {
        // default is multicast based communication
        properties = (String) getJGroupsProps();
    }

    /**
     * If both url and property-string appear, the later element sets properties, while both
     * configured fields are kept; write() then emits only the URL.
     */
    private void parseJavagroupConfig(Node node) throws MalformedURLException {
        NodeList list = node.getChildNodes();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            String name = child.getNodeName();
            if (name.equals("url")) {
                setConfigUrl(child);
            } else if (name.equals("property-string")) {
                setPropertyString(child);
            }
        }
    }

    private void setConfigUrl(Node node) throws MalformedURLException {
        configuredURL = getNodeValue(node);
        // Throws MalformedURLException for an unparsable string, and read() turns that into a
        // ConfigException.
        properties = new URL(configuredURL);
    }

    private void setPropertyString(Node node) {
        configuredPropString = getNodeValue(node);
        properties = configuredPropString;
    }

    /**
     * Takes the last child's value, normally the element's text. An empty element gives null.
     */
    private String getNodeValue(Node node) {
        Node child = node.getLastChild();
        if (child == null) {
            return null;
        }
        return (child.getNodeValue());
    }

    /**
     * Every transport element overwrites protocol, so the last one among multicast, tunnel, peer
     * and database decides the mode. The peer-count check runs after all children have been seen,
     * so the OPMN state that parsePeer sets is already in place.
     */
    public void parseProtocol(Node node) throws DOMException, ConfigException {
        NodeList list = node.getChildNodes();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            String name = child.getNodeName();
            if (name.equals("multicast")) {
                parseMulticast(child);
            } else if (name.equals("tunnel")) {
                parseTunnel(child);
            } else if (name.equals("peer")) {
                parsePeer(child);
            } else if (name.equals("encryption")) {
                parseEncryption(child);
            } else if (name.equals("opmn")) { // or are we configured for opmn
                parseOpmn(child);
            } else if (name.equals("database")) {
                parseDatabase(child);
            }
        }

        // force user to supply peer if not using OPMN
        if (usePeer() && !isUseOpmn()) {
            if (peerList.size() == 0) {
                throw new ConfigException("The <peer> protocol must supply at least one peer node if OC4J is not started by OPMN");
            }
        }
    }

    /**
     * Sets the OPMN flag, then only logs through nyi().
     */
    private void parseOpmn(Node child) {
        setUseOpmn(true);
        nyi();
    }

    /**
     * The data-source attribute defaults to the current name, so leaving it out keeps any earlier
     * value.
     */
    private void parseDatabase(Node child) throws ConfigException {
        protocol = DATABASE;
        dataSourceName = getAttribute("data-source", child, this.dataSourceName);
    }

    /**
     * Only marks encryption for XML output, because getSecurity adds nothing to the stack.
     */
    private void parseEncryption(Node child) {
        useEncryption = true;
        nyi();
    }

    private void parseTunnel(Node node) {
        protocol = TUNNEL;
        nyi();
    }

    /**
     * start-port, range and timeout must be integers. bind_addr is reset to null when the
     * attribute is absent, which drops any value set earlier.
     */
    private void parsePeer(Node node) throws ConfigException {
        protocol = PEER;
        tcp_start_port = getIntAttribute("start-port", node, tcp_start_port);
        tcp_range = getIntAttribute("range", node, tcp_range);
        tcp_timeout = getIntAttribute("timeout", node, tcp_timeout);
        bind_addr = getAttribute("bind_addr", node, null);

        if (peerList == null) {
            peerList = new ArrayList();
        }

        NodeList list = node.getChildNodes();
        if (list == null || list.getLength() == 0) {
            // Nothing to process here: use defaults
        } else {
            // read peer nodes or opmn discovery
            for (int i = 0; i < list.getLength(); i++) {
                Node child = list.item(i);
                String name = child.getNodeName();
                if (name.equals("node")) {
                    peerList.add(new PeerNode(child));
                } else if (name.equals("opmn-discovery")) {
                    // <opmn-discovery/> is valid only when the OPMN system property was "true";
                    // otherwise it is rejected.
                    if (startedByOPMN) { // started by OPMN
                        setUseOpmn(true);
                    } else {
                        throw new ConfigException("The <opmn-discovery/> can't be used if OC4J is not started by OPMN");
                    }
                }
            }
        }

        // When started by OPMN with no <node> peers, OPMN discovery is switched on implicitly.
        if (startedByOPMN && (peerList.size() == 0)) {
            setUseOpmn(true);
        }

        if (isUseOpmn()) {
            try {
                // The port comes from the system property "port." plus the group name. For group
                // "g1" that is "port.g1", and the default is "0". parseInt rejects anything that
                // is not a number.
                opmn_tcp_port = System.getProperty(new StringBuffer().append("port.").append(getGroupName()).toString(), DEFAULT_OPMN_TCP_PORT);
                Integer.parseInt(opmn_tcp_port);
            } catch (NumberFormatException nfe) {
                throw new ConfigException(new StringBuffer().append("System property port.").append(getGroupName()).append(" was not set to a number").toString());
            }
        }
    }

    /**
     * Parses the value only as a check and throws ConfigException with the given message and the
     * parse error as its cause.
     */
    private static void validateInteger(String intValue, String errorMessage) throws ConfigException {
        try {
            Integer.parseInt(intValue);
        } catch (NumberFormatException ex) {
            throw (ConfigException) (new ConfigException(errorMessage).initCause(ex));
        }
    }

    /**
     * Switches to multicast mode. A missing ip or port keeps the current value, while bind_addr
     * becomes null when absent.
     */
    private void parseMulticast(Node node) throws ConfigException {
        protocol = MULTICAST;
        mcast_addr = getAttribute("ip", node, mcast_addr);
        mcast_port = getIntAttribute("port", node, mcast_port);
        bind_addr = getAttribute("bind_addr", node, null);
    }

    // --------------------------------------------------------
    // XMLSerializable implementation
    // --------------------------------------------------------
    public void write(PrintWriter out, String indent) throws IOException {
        out.print(indent);
        out.print("<cluster");
        writeAttribute(out, "enabled", String.valueOf(enabled), DEFAULT_ENABLED);
        writeAttribute(out, "group-name", groupName, null);
        writeAttribute(out, "cache-miss-delay", promiseTimeout, DEFAULT_PROMISE_TIMEOUT);
        writeAttribute(out, "write-quota", writeQuota, DEFAULT_WRITE_QUOTA);
        writeAttribute(out, "allow-colocation", String.valueOf(allowColocation), DEFAULT_COLOCATION);
        out.println(">");
        replicationPolicy.write(out, indent);

        // don't output flow control if we are using it through jgroups
        if (!isUsingJGroupsProperty()) {
            m_flowControlPolicy.write(out, indent);
        }

        if (hasAckTimeout()) {
            writeAcknowledgeOnUpdate(out, indent);
        }

        if (isUsingJGroupsProperty()) {
            writeJavagroupsConfig(out, new StringBuffer().append(indent).append("\t").toString());
        } else {
            writeProtocol(out, new StringBuffer().append(indent).append("\t").toString());
        }
        out.print(indent);
        out.println("</cluster>");
    }

    /**
     * True once a <url> or <property-string> element has been parsed. The string constructors
     * never set these fields.
     */
    private boolean isUsingJGroupsProperty() {
        return configuredPropString != null || configuredURL != null;
    }

    private void writeJavagroupsConfig(PrintWriter out, String indent) {
        out.print(indent);
        out.println("<property-config>");

        // write out either the url or the property string
        if (configuredURL != null) {
            out.print(indent);
            out.print("\t<url>");
            out.print(configuredURL);
            out.println("</url>");
        } else {
            out.print(indent);
            out.print("\t<property-string>");
            out.print(configuredPropString);
            out.println("</property-string>");
        }

        out.print(indent);
        out.println("</property-config>");
    }

    /**
     * Writes at most one transport element, then encryption and database elements when those
     * apply. Database mode writes only its <database> element.
     */
    protected void writeProtocol(PrintWriter out, String indent) {
        out.print(indent);
        out.println("<protocol>");
        String subIndent = new StringBuffer().append(indent).append("\t").toString();

        if (useMulticast()) {
            writeMulticast(out, subIndent);
        } else if (usePeer()) {
            writePeer(out, subIndent);
        } else if (useTunnel()) {
            writeTunnel(out, subIndent);
        }

        if (isEncrypted()) {
            writeEncryption(out, subIndent);
        }

        // database
        if (useDatabase()) {
            writeDatabase(out, subIndent);
        }

        out.print(indent);
        out.println("</protocol>");
    }

    private void writeOpmnDiscovery(PrintWriter out, String indent) {
        out.print(indent);
        out.println("<opmn-discovery/>");
    }

    private void writeEncryption(PrintWriter out, String indent) {
        out.print(indent);
        out.println("<encryption/>");
    }

    private void writeTunnel(PrintWriter out, String indent) {
        out.print(indent);
        out.println("<tunnel/>");
    }

    private void writeMulticast(PrintWriter out, String indent) {

        out.print(indent);
        out.print("<multicast");
        writeAttribute(out, "ip", mcast_addr, DEFAULT_MCAST_ADDR);
        writeAttribute(out, "port", mcast_port, DEFAULT_MCAST_PORT);
        writeAttribute(out, "bind_addr", bind_addr, null);
        out.println("/>");
    }

    /**
     * The data-source attribute is left out when the name is null or empty.
     */
    private void writeDatabase(PrintWriter out, String indent) {

        out.print(indent);
        out.print("<database");
        writeAttribute(out, "data-source", this.dataSourceName, EMPTY_STRING);
        out.println("/>");

    }

    /**
     * For example, start-port "7800" with default "7800" writes nothing, while "7801" writes `
     * start-port="7801"`. A null value is always left out.
     */
    static void writeAttribute(PrintWriter out, String attribute, Object value, Object defaultValue) {
        if (value == null) {
            return;
        }
        if (value.equals(defaultValue)) {
            return;
        }
        out.print(" ");
        out.print(attribute);
        out.print("=\"");
        out.print(value);
        out.print("\"");
    }

    /**
     * nodeIndent repeats indent twice, so "\t\t" becomes "\t\t\t\t". In OPMN mode only
     * <opmn-discovery/> is written, and the port attributes and peer nodes are left out.
     */
    private void writePeer(PrintWriter out, String indent) {

        String nodeIndent = new StringBuffer().append(indent).append(indent).toString();
        out.print(indent);
        out.print("<peer");

        if (isUseOpmn()) {
            out.println(">");
            writeOpmnDiscovery(out, nodeIndent);
        } else {
            writeAttribute(out, "start-port", tcp_start_port, DEFAULT_TCP_START_PORT);
            writeAttribute(out, "range", tcp_range, DEFAULT_TCP_RANGE);
            writeAttribute(out, "timeout", tcp_timeout, DEFAULT_TCP_TIMEOUT);
            writeAttribute(out, "bind_addr", bind_addr, null);
            out.println(">");

            for (int i = 0; i < peerList.size(); i++) {
                PeerNode node = (PeerNode) peerList.get(i);
                node.write(out, nodeIndent);
            }
        }
        out.print(indent);
        out.println("</peer>");
    }

    // --------------------------------------------------------
    // Public methods
    // --------------------------------------------------------
    public boolean allowColocation() {
        return allowColocation;
    }

    /**
     * One TCP peer, written as host[port] in the stack string and as a <node> element in the XML.
     * The port defaults to the TCP start port string.
     */
    public static class PeerNode {
        String host;
        String port = JGroupConfig.DEFAULT_TCP_START_PORT;

        PeerNode() {
        }

        /**
         * A null port keeps the default, and no check is made that either value is valid.
         */
        PeerNode(String host, String port) {
            this.host = host;
            if (port != null) {
                this.port = port;
            }
        }

        /**
         * host is required. The port must be an integer and defaults to the field's initial value.
         */
        PeerNode(Node node) throws ConfigException {
            host = JGroupConfig.getAttribute("host", node, null);
            if (host == null) {
                throw new ConfigException("Must define a valid 'host' in a peer node");
            }
            port = JGroupConfig.getIntAttribute("port", node, port);
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();
            write(buf);

            return buf.toString();
        }

        /**
         * Appends host[port], for example "a[7800]". This is the format used by TCPPING and
         * toString.
         */
        private void write(StringBuffer buf) {
            buf.append(host);
            buf.append('[');
            buf.append(port);
            buf.append(']');
        }

        /**
         * Leaves out the port attribute when it equals the default start port.
         */
        private void write(PrintWriter out, String indent) {
            out.print(indent);
            out.print("<node");
            writeAttribute(out, "host", host, null);
            writeAttribute(out, "port", port, DEFAULT_TCP_START_PORT);
            out.println("/>");
        }
    }

    /**
     * Writes the message only at FINEST and otherwise does nothing, so callers carry on.
     */
    private void nyi() {
        nyi("Not Yet Implemented");
    }

    private void nyi(String message) {
        if (m_logger.isLoggable(Level.FINEST)) {
            m_logger.log(Level.FINEST, message);
        }
    }

    public ReplicationPolicy getReplicationPolicy() {
        return replicationPolicy;
    }

    public void setReplicationPolicy(ReplicationPolicy policy) {
        this.replicationPolicy = policy;
    }

    public String getApplicationName() {
        if (applicationConfig == null) {
            return null;
        }
        return applicationConfig.getName();
    }

    public void setApplicationConfig(ApplicationConfig appConfig) {
        this.applicationConfig = appConfig;
    }

    public String getBindAddress() {
        return bind_addr;
    }

    /**
     * The reset comes first so the cached stack no longer holds the old address.
     */
    public void setBindAddress(String bindAddr) {
        resetProperties();
        bind_addr = bindAddr;
    }

    public String getMulticastAddress() {
        return mcast_addr;
    }

    public void setMulticastAddress(String mcast_addr) {
        resetProperties();
        this.mcast_addr = mcast_addr;
    }

    public String getMulticastPort() {
        return mcast_port;
    }

    public void setMultiCastPort(String mcast_port) {
        resetProperties();
        this.mcast_port = mcast_port;
    }

    public String getTCPRange() {
        return tcp_range;
    }

    public void setTCPRange(String tcp_range) {
        resetProperties();
        this.tcp_range = tcp_range;
    }

    public String getTCPStartPort() {
        return tcp_start_port;
    }

    public void setTCPStartPort(String tcp_start_port) {
        resetProperties();
        this.tcp_start_port = tcp_start_port;
    }

    public String getTCPTimeout() {
        return tcp_timeout;
    }

    public void setTCPTimeout(String tcp_timeout) {
        resetProperties();
        this.tcp_timeout = tcp_timeout;
    }

    /**
     * Adds a PeerNode, creating the list first if it is null. A null port gives the default start
     * port.
     */
    public void addPeerList(String host, String port) {
        resetProperties();
        if (peerList == null) {
            peerList = new ArrayList();
        }
        peerList.add(new PeerNode(host, port));
    }

    /**
     * The list is stored as given. Later reads cast each element to PeerNode, so it must hold
     * PeerNode objects.
     */
    public void setPeerList(ArrayList list) {
        resetProperties();
        peerList = list;
    }

    /**
     * Returns a new list of host[port] strings, not the PeerNode objects themselves.
     */
    public ArrayList getPeerList() {
        ArrayList aList = new ArrayList(peerList.size());
        for (int i = 0; i < peerList.size(); i++) {
            PeerNode peer = (PeerNode) peerList.get(i);
            aList.add(peer.toString());
        }
        return aList;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public void setAllowColocation(boolean allowColocation) {
        resetProperties();
        this.allowColocation = allowColocation;
    }

    public void setWriteQuota(String writeQuota) {
        resetProperties();
        this.writeQuota = writeQuota;
    }

    /**
     * Both a non-null policy and its enabled flag are required. This result decides the FC,
     * STABLE, GMS and NAKACK fragment choices.
     */
    public boolean hasFlowControl() {
        return (m_flowControlPolicy != null && m_flowControlPolicy.isEnabled());
    }

    public FlowControlPolicy getFlowControlPolicy() {
        return this.m_flowControlPolicy;
    }

    /**
     * Does not reset properties, so an already cached stack string keeps its old flow-control
     * layers.
     */
    public void setFlowControlPolicy(FlowControlPolicy fcPolicy) {
        this.m_flowControlPolicy = fcPolicy;
    }

    /**
     * The timeout attribute is left out when it equals 10000, so reading the output back yields
     * the same timeout.
     */
    public void writeAcknowledgeOnUpdate(PrintWriter out, String indent) {
        out.print(indent);
        out.print("<synchronous-replication ");
        writeAttribute(out, "timeout", new Long(m_ackTimeout).toString(), DEFAULT_ACK_TIMEOUT);
        out.println("/>");
    }

    public boolean isUseOpmn() {
        return useOPMN;
    }

    /**
     * Changes only the flag. getPing, getMerge and getTCP use it the next time the stack is built.
     */
    public void setUseOpmn(boolean useOpmn) {
        this.useOPMN = useOpmn;
    }

    /**
     * Package-private. read() sets it from the OPMN system property before any peer settings are
     * parsed.
     */
    void setStartedByOpmn(boolean startByOpmn) {
        this.startedByOPMN = startByOpmn;
    }
}
