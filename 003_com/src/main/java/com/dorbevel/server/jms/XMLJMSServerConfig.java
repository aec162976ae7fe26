/*
 * Loads, edits and writes back the JMS server configuration: queues and topics keyed by name,
 * three lists of connection factories, host and port, an enabled flag and config properties.
 * Parsing runs from parseDeploymentMainNode into parseJmsServerNode, and each failure is added to
 * m_exList instead of stopping the parse; validate() later passes the collected list to
 * JMSUtils.toInstantiationException. The parse methods read m_version, so they rely on
 * verifyDocumentType having set it from the root element name. Editing methods set m_isDirty,
 * sync() stores the document and clears the flag, and writeConfig renders the in-memory state in
 * the 10.1 layout.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.XMLApplicationServerConfig;
import com.dorbevel.server.XMLServerConfig;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import oracle.jms.Tset;

/**
 * Registers itself with m_cpc as a ConfigPropertyListener, so property changes made there also
 * mark the configuration dirty.
 */
public final
class XMLJMSServerConfig
  extends XMLServerConfig
  implements JMSServerConfig, ConfigPropertyListener
{
  public static //@inline
  void removeAllJMSResourceMBeans()
  {
  }

  public
  XMLJMSServerConfig(XMLApplicationServerConfig parent)
  {
    super(parent);
  }

  public
  String toString()
  {
    return
      new StringBuffer()
         .append("XMLJMSServerConfig[")
           .append(super.toString())
           .append("]")
             .toString();
  }

  /**
   * super.init runs first so that the OPMN-provided port replaces whatever port the parsed
   * document set.
   */
  public synchronized
  void init(URL url)
    throws InstantiationException, IOException
  {
    super.init(url);

    //
    // Use the OPMN-provided port when running under OPMN.
    //
    if (OC4JServer.getOPMNEnabled())
      setPort(JMSServerUtils.getPort(9127));
  }

  /**
   * The root element name picks the schema version: jms is 10.1, and jms-server is the older flat
   * 10.0 layout, which validate() later upgrades. Any other name goes to
   * JMSUtils.toInstantiationException with J2EE JMS3200.
   */
  protected synchronized
  void verifyDocumentType(String name)
    throws InstantiationException
  {
    if (name.equals("jms"))
      m_version = VERSION_10_1;
    else if (name.equals("jms-server"))
    {
      m_version = VERSION_10_0;
      JMSMessages.infoUpdatingSchemaVersion ();
    }
    else 
      JMSUtils.toInstantiationException(
      JMSMessages.getMessage("J2EE JMS3200", this, name));
  }

  /**
   * Output is written in the 10.1 layout whatever version was read. It has a jms root that carries
   * deactivated only when disabled, and one jms-server element holding host, port, destinations,
   * factories, log config and properties. The broadcaster's elements follow jms-server inside the
   * root.
   */
  protected synchronized 
  void writeConfig(PrintWriter out)
    throws IOException
  {
    out.println("<?xml version=\"1.0\"?>");
    out.println("");
    out.println
    ("<jms "+
     "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
     "xsi:noNamespaceSchemaLocation=\"http://www.oracle.com/technology/oracleas/schema/jms-server-10_1.xsd\" "+
     (
      this.getEnabled()
      ? ""
      : "deactivated=\"true\" "
     ) +
     "schema-major-version=\"10\" "+
     "schema-minor-version=\"1\">");

    // The timestamp comes from new Date(), so two writes of the same state differ in this comment
    // line.
    out.println(INDENT + "<!-- configuration auto-generated [" + new Date()+"] -->");
    out.println(INDENT + "<jms-server host=\"" + JMSUtils.normalize(m_host) + "\" "
                        + "port=\"" + m_port + "\">");
    out.println("\n");
    out.println("");

    // Destinations go through the Map overload of writeXML, and factory lists through the Iterator
    // overload.
    writeXML(out, "queues",   m_queues);
    writeXML(out, "topics",   m_topics);

    writeXML(out, "unified connection factories",   m_cfs.iterator());
    writeXML(out, "queue   connection factories",   m_qcfs.iterator());
    writeXML(out, "topic   connection factories",   m_tcfs.iterator());

    out.println(INDENT2 + "<!-- generic -->");

    // logConfig is inherited and is written only when it is set.
    if (logConfig != null)
      logConfig.write(out, "\t");

    m_cpc.writeXML(out, INDENT2);

    out.println("");
    out.println(INDENT + "</jms-server>");
    m_broadcaster.writeConfigElements(out, INDENT);
    out.println("</jms>");
  }

  protected synchronized 
  int getDefaultPort()
  {
    // The same number is passed as the fallback port in init and validate.
    return 9127;
  }

  /**
   * Handles attributes of the root element; all are ignored while a refresh holds m_writeable
   * false. host is accepted only in a 10.0 document, where it sits on the root, and is otherwise
   * reported as JMS3200. port is taken only in 10.0 and otherwise passes to the base class with
   * any other attribute.
   */
  protected synchronized 
  void parseDeploymentRootNodeValue(
       String name,
       String value
     )
    throws InstantiationException
  {
    if (!m_writeable)
      return;
    else if (HOST.equals(name))
    {
      if (m_version.equals(VERSION_10_0))
        m_host = value;
      else 
        JMSUtils.toInstantiationException(JMSMessages.getMessage("J2EE JMS3200", this, name));
    }
    else if (PORT.equals(name) && m_version.equals(VERSION_10_0))
    {
      if (m_version.equals(VERSION_10_0))
        m_port = value;
      else 
        JMSUtils.toInstantiationException(JMSMessages.getMessage("J2EE JMS3200", this, name));
    }
    else if (DISABLED.equals(name))
    {
      // Boolean.valueOf is true only for "true" in any case, so deactivated="yes" leaves the
      // server enabled.
      Boolean disable = Boolean.valueOf(value);
      setEnabled(new Boolean(!disable.booleanValue()));
    }
    else
      super.parseDeploymentRootNodeValue(name, value);
  }

  /**
   * In 10.0 every root child is a server-level element passed straight to parseJmsServerNode. In
   * 10.1 those live inside jms-server, whose host and port attributes are read before its element
   * children are parsed. Every other root child goes to the broadcaster, and that happens even
   * during a refresh.
   */
  protected synchronized 
  void parseDeploymentMainNode(Node node)
    throws InstantiationException
  {
    String name = node.getNodeName();
    try
    {
      if (m_version.equals(VERSION_10_0))
      {
        if (!m_writeable)
          return;
        else
          parseJmsServerNode(node);
      }
      else
      {
        if (name.equals("jms-server"))
        {
          // Configuration is not edited while a refresh is in progress.
          if (m_writeable)
          {
            String attrName;
            // Retrieve the jms-server child element's attributes
            NamedNodeMap attrs = node.getAttributes();
            if (attrs != null)
              for (int index = 0; index < attrs.getLength(); index ++)
              {
                Node attr = attrs.item (index);
                attrName = attr.getNodeName();
                if (HOST.equals(attrName)) 
                  m_host = attr.getNodeValue ();
                else if (PORT.equals(attrName)) 
                  m_port = attr.getNodeValue ();
              }
            
            NodeList nodes = node.getChildNodes();
            for (int index = 0; index < nodes.getLength(); index++)
            {
              // Skip over the annoying #texts.
              if (!nodes.item(index).getNodeName().startsWith("#"))
                parseJmsServerNode(nodes.item(index));
            }
          }
        }
        else
          m_broadcaster.broadcastUpdate(this, node);
      }
    }
    catch(Throwable ex)
    {
      // Collected here so the rest of the document still parses; validate() reports the list.
      m_exList.add(ex);
    }
  }

  /**
   * Maps element names to the destination maps and factory lists. Plain and XA variants share one
   * list and differ only in the boolean passed to the factory constructor. Unknown names go to the
   * base class, and the method's own catch records one bad element while its siblings still parse.
   */
  private void parseJmsServerNode (Node node)
    throws InstantiationException
  {
    String name = node.getNodeName();
    try
    {
      if (name.equals("queue"))
        parseQueueNode(node);
      else if (name.equals("topic"))
        parseTopicNode(node);
      else if (name.equals("connection-factory"))
        m_cfs.add(new ServerConnectionFactory(node, false));
       else if (name.equals("xa-connection-factory"))
        m_cfs.add(new ServerConnectionFactory(node, true));
      else if (name.equals("queue-connection-factory"))
        m_qcfs.add(new ServerQueueConnectionFactory(node, false));
      else if (name.equals("xa-queue-connection-factory"))
        m_qcfs.add(new ServerQueueConnectionFactory(node, true));
      else if (name.equals("topic-connection-factory"))
        m_tcfs.add(new ServerTopicConnectionFactory(node, false));
      else if (name.equals("xa-topic-connection-factory"))
        m_tcfs.add(new ServerTopicConnectionFactory(node, true));
      else if (name.equals("config-properties"))
        setConfigProperties(node);
      else
        // Let super take care of the remaining elements
        super.parseDeploymentMainNode(node);
    }
    catch(Throwable ex)
    {
      m_exList.add(ex);
    }
  }

  /**
   * The listener is added in finally, so it is registered whether the properties parse or not. Any
   * later change then reaches onConfigPropertyChange.
   */
  private 
  void setConfigProperties(Node node) throws Exception
  {
    try {
      m_cpc.setConfigProperties(node);
    } catch (Exception ex) {
      // invalid properties; mark the configuration dirty before rethrowing
      m_isDirty.set(true);
      throw ex;
    } finally {
      m_cpc.addConfigPropertyListener(this);
    }
  }

  public synchronized
  void refresh()
    throws InstantiationException
  {
    // While m_writeable is false, parsing and reset() do nothing. That keeps the current
    // destinations and factories until commitRefresh(). The flag is restored even if update()
    // throws.
    m_writeable = false;
    try
    {
      // The broadcaster is prepared before update() rereads the document and committed after it;
      // if update() throws, commitRefresh is skipped.
      m_broadcaster.prepareForRefresh();
      update();
      m_broadcaster.commitRefresh();
    }
    finally
    {
      m_writeable = true;
    }
    // Reached only when update() returns normally, so an exception leaves the dirty flag as it
    // was.
    m_isDirty.set(true);
  }

  /**
   * Runs after parsing. buildMaps indexes the factory locations and reports duplicates, then the
   * flag is cleared so a freshly loaded configuration counts as unchanged.
   */
  protected synchronized
  void postInit()
    throws InstantiationException
  {
    super.postInit();
    buildMaps();
    m_isDirty.set(false);
  }

  /**
   * Skipped during a refresh so the existing content survives; otherwise it empties every
   * collection, including both location maps, before a reparse.
   */
  protected synchronized
  void reset()
  {
    if (!m_writeable)
      return;
    else
    {
      super.reset();
      m_queues.clear();
      m_topics.clear();
      m_cfs.clear();
      m_qcfs.clear();
      m_tcfs.clear();
      m_n2L.clear();
      m_n2O.clear();
      m_isDirty.set(false);
    }
  }

  /**
   * Adds the destination only when neither map uses the name. For example, a 10.0 document that
   * already lists jms/events keeps its own entry, and only the missing system queues are added.
   */
  private
  void autoAddDest(boolean isQueue, String name, String location, String persistence, String description)
    throws InstantiationException
  {
    if (!m_queues.containsKey(name) && !m_topics.containsKey(name))
    {
      Map map = new HashMap();
      map.put("name",       name);
      map.put("location",   location);
      map.put("persistence-file", persistence);
      map.put("description",  description);

      addDestination(isQueue, map);
    }
  }

  /**
   * Order matters. The host becomes an address, the port is checked unless OPMN supplies it,
   * collected parse errors are reported, and only then is a 10.0 document upgraded and stored.
   */
  public synchronized
  void validate()  
    throws InstantiationException
  {
    setAddress(JMSUtils.toAddress(m_host));

    // Check for port availability only if OPMN is not enabled.
    if (!OC4JServer.getOPMNEnabled())
    {
      setPort(JMSServerUtils.checkPort(m_port, 9127));
      // Writes the port in use back as text; for example, a port of 9127 is stored as "9127", so
      // the next write shows the port actually in use.
      m_port = (new StringBuffer()).append("").append(getPort()).toString();
    }

    if (m_exList.size() != 0)
      JMSUtils.toInstantiationException(m_exList);

    if (m_version.equals(VERSION_10_0))
    {
      try
      {
        // Default system destinations
        autoAddDest(true, "jms/RAExceptionQueue",  "jms/RAExceptionQueue",  null, "ResourceAdapter Exception Queue");
        autoAddDest(true, "jms/events",  "jms/events",  "scheduler_events", "Scheduler event queue SYSTEM DESTINATION - DO NOT DELETE");
        autoAddDest(true, "jms/jobstore",  "jms/jobstore",  "scheduler_jobstore", "Scheduler job store SYSTEM DESTINATION - DO NOT DELETE");
        autoAddDest(true, "jms/notifications",  "jms/notifications",  "scheduler_notifications", "Scheduler notification queue SYSTEM DESTINATION - DO NOT DELETE");

        // rewrite; bump version
        store();
        m_version = VERSION_10_1;
      }
      catch (Throwable ex)
      {
        // Any failure from adding the system queues or storing is wrapped with its own message,
        // and m_version then stays 10.0.
        JMSUtils.toInstantiationException(ex.getMessage(), ex);
      }
    }
  }

  /**
   * The getters return the internal collections themselves, so changes made through them do not
   * set m_isDirty or update the location maps.
   */
  public synchronized
  Map getQueueMappings()
  {
    return m_queues;
  }

  public synchronized
  Map getTopicMappings()
  {
    return m_topics;
  }

  public synchronized
  List getConnectionFactories()
  {
    return m_cfs;
  }

  public synchronized
  List getQueueConnectionFactories()
  {
    return m_qcfs;
  }

  public synchronized
  List getTopicConnectionFactories()
  {
    return m_tcfs;
  }

  public synchronized
  boolean getEnabled()
  {
    return m_isEnabled.test();
  }

  public
  boolean isDirty()
  {
    return m_isDirty.test();
  }

  /**
   * Renders the text writeConfig would store into a string, without touching the file or the dirty
   * flag.
   */
  public synchronized 
  String list()
    throws IOException
  {
    StringWriter sw = null;
    PrintWriter pw  = null;
    try
    {
      sw = new StringWriter();
      pw = new PrintWriter(sw, true);
      writeConfig(pw);
      pw.flush();
      sw.flush();
      return sw.toString();
    }
    finally
    {
      JMSUtils.closeIt(pw);
      JMSUtils.closeIt(sw);
    }
  }

  public synchronized 
  void sync()
    throws IOException, InstantiationException
  {
    store();
    m_isDirty.set(false);
  }

  /**
   * The port string is checked against the current port before any field changes, but the value
   * checkPort returns is not used: m_port keeps the caller's string. The host is converted only
   * later, in validate().
   */
  public synchronized 
  void server(String host, String port)
    throws InstantiationException
  {
    JMSServerUtils.checkPort(port, getPort()); // check if port is valid
    m_host =host;
    m_port = port;
    m_isDirty.set(true);
  }

  /**
   * Also called while parsing the deactivated attribute, with the inverted value.
   */
  public
  void setEnabled(Boolean enable)
  {
    m_isEnabled.set(enable);
  }

  /**
   * Rejects a location already in m_n2O, appends to the list chosen by domain, and then rebuilds
   * both maps so removeFactory can find the new entry. For example, domain 1 with location jms/TCF
   * appends a ServerTopicConnectionFactory to m_tcfs.
   */
  public synchronized 
  ServerConnectionFactory addFactory(int domain, Map info)
    throws InstantiationException
  {
    ServerConnectionFactory cfg = null;
    String l = (String) info.get("location");

    if (m_n2O.containsKey(l))
      JMSUtils.toInstantiationException
        (JMSMessages.getMessage("J2EE JMS3201", this, l, info, m_n2O.get(l)));

    // 0 = queue, 1 = topic, 2 = unified
    switch(domain)
    {
      case 0:
        m_qcfs.add (cfg = new ServerQueueConnectionFactory(info));
        break;
      case 1:
        m_tcfs.add (cfg = new ServerTopicConnectionFactory(info));
        break;
      case 2:
        m_cfs.add (cfg = new ServerConnectionFactory(info));
        break;
      default: 
        JMSUtils.toInstantiationException(JMSMessages.getMessage("J2EE JMS3202", this, new Integer(domain)));
        break;
    }
    buildMaps();
    m_isDirty.set(true);

    return cfg;
  }

  /**
   * Uses both maps together: m_n2O yields the factory object and m_n2L the list holding it, so the
   * factory is removed from the right list without searching all three.
   */
  public synchronized 
  void removeFactory(String location)
    throws InstantiationException
  {
    if (!m_n2O.containsKey(location))
      JMSUtils.toInstantiationException(JMSMessages.getMessage("J2EE JMS3203", this, location));

    Object o = m_n2O.remove(location);
    List l   = (List) m_n2L.remove(location);
    l.remove(o);
    m_isDirty.set(true);
  }

  /**
   * The destination is built from the info map and the configuration URL. If add() throws on a
   * name clash, the dirty flag is not set.
   */
  public synchronized
  void addDestination(boolean isQ, Map info) 
    throws InstantiationException
  {
    if (isQ)
    {
      DorbevelQueue q = new DorbevelQueue(info, getURL());
      add(q);
    }
    else
    {
      DorbevelTopic t = new DorbevelTopic(info, getURL());
      add(t);
    }
    m_isDirty.set(true);
  }

  /**
   * add() keeps names unique across queues and topics, so removing the first match is enough.
   */
  public synchronized
  void removeDestination(String name)
    throws InstantiationException
  {
    if (m_queues.containsKey(name))
      m_queues.remove(name);
    else if (m_topics.containsKey(name))
      m_topics.remove(name);
    else
      JMSUtils.toInstantiationException(JMSMessages.getMessage("J2EE JMS3204", this, name));
    m_isDirty.set(true);
  }

  public
  void onConfigPropertyChange(ConfigPropertyEvent event) {
    m_isDirty.set(true);
  }

  /**
   * Passing true asks createDestination for a queue, and the cast depends on it returning a
   * DorbevelQueue.
   */
  private
  void parseQueueNode(Node node)
    throws InstantiationException
  {
    DorbevelQueue q = (DorbevelQueue)
      ServerDestination.createDestination(node, true, getURL());
    add(q);
  }

  /**
   * A name may appear only once across both kinds: a clash with a topic is JMS3205, and a repeated
   * queue is JMS2506.
   */
  private
  void add(DorbevelQueue q) throws InstantiationException
  {
    String name = q.getName();
    if (m_topics.containsKey(name))
      JMSUtils.toInstantiationException
        (JMSMessages.getMessage("J2EE JMS3205", this, "Queue", name, m_topics.get(name)));
    if (m_queues.containsKey(name))
      throw new InstantiationException(
        JMSMessages.getMessage("J2EE JMS2506", this, name));
    m_queues.put(name, q);
  }

  private
  void parseTopicNode(Node node)
    throws InstantiationException
  {
    DorbevelTopic t = (DorbevelTopic)
      ServerDestination.createDestination(node, false, getURL());
    add(t);
  }

  private
  void add(DorbevelTopic t) throws InstantiationException
  {
    String name = t.getName();
    if (m_queues.containsKey(name))
      JMSUtils.toInstantiationException
        (JMSMessages.getMessage("J2EE JMS3205", this, "Topic", name, m_queues.get(name)));
    if (m_topics.containsKey(name))
      throw new InstantiationException(
        JMSMessages.getMessage("J2EE JMS2506", this, name));
    m_topics.put(name, t);
  }

  /**
   * Rebuilt from scratch over all three lists, so a location that is unique within one list but
   * repeated in another is still reported as JMS3201.
   */
  private
  void buildMaps()
    throws InstantiationException
  {
    m_n2L.clear();
    m_n2O.clear();
    buildMap(m_cfs);
    buildMap(m_qcfs);
    buildMap(m_tcfs);
  }

  private
  void buildMap(List list) throws InstantiationException
  {
    Iterator iter = list.iterator();
    while (iter.hasNext())
    {
      ServerConnectionFactory c = (ServerConnectionFactory) iter.next();
      String l = c.getLocation();
      if (m_n2O.containsKey(l))
        JMSUtils.toInstantiationException
          (JMSMessages.getMessage("J2EE JMS3201", this, l, c, m_n2O.get(l)));
      // Each factory maps to the list object that holds it, which is the list removeFactory later
      // removes it from.
      m_n2L.put(l, list);
      m_n2O.put(l, c);
    }
  }

  /**
   * The keys are passed through JMSUtils.sortXMLs, and each destination they name is written by
   * ServerDestination.writeXML.
   */
  private 
  void writeXML(PrintWriter out, String msg, Map map) throws IOException
  {
    out.println(
      INDENT2 + "<!-- " + msg + " -->");
    Iterator iter = JMSUtils.sortXMLs(map.keySet().iterator());
    while (iter.hasNext())
    {
      DorbevelDestination dest = (DorbevelDestination) map.get(iter.next());
      ServerDestination.writeXML(dest, out, INDENT2);
    }
    out.println("\n");
  }

  /**
   * Each element must implement XMLizable, as all three factory lists hold ServerConnectionFactory
   * instances.
   */
  private 
  void writeXML(PrintWriter out, String msg, Iterator iter) throws IOException
  {
    out.println(INDENT2 + "<!-- " + msg + " -->");
    iter = JMSUtils.sortXMLs(iter);
    while (iter.hasNext())
    {
      XMLizable xml = (XMLizable) iter.next();
      xml.writeXML(out, INDENT2);
    }
    out.println("\n");
  }

  protected
  void createDMSState(String dmsStr)
  {
    // Publishes the given log path as a state named jms_log under the noun returned by
    // OC4JServer.getOpmnNoun().
    ApplicationServer.stateFactory().create(OC4JServer.getOpmnNoun(), "jms_log", "", "JMS log file path", dmsStr);
  }

  /**
   * Holds the config properties read from config-properties and written back by writeConfig.
   */
  private final XMLConfigPropertiesController m_cpc =
                  KnobsController.getKnobsController();
  /**
   * Null until verifyDocumentType runs, then "10.0" or "10.1"; validate() changes it to "10.1"
   * after upgrading.
   */
  private String              m_version;

  private final Map           m_queues;
  private final Map           m_topics;
  private final List          m_cfs;
  private final List          m_qcfs;
  private final List          m_tcfs;

  // m_n2L and m_n2O maps map the name to the list and
  // the actual factory object.
  private final Map           m_n2L;
  private final Map           m_n2O;

  /**
   * Parse failures gathered across all elements; validate() reports them.
   */
  private final List          m_exList;

  private String              m_host;
  private String              m_port;
  /**
   * False only while refresh() runs, which makes parsing and reset() leave the current content
   * alone.
   */
  private boolean             m_writeable;
  private final Tset          m_isEnabled;
  private final Tset          m_isDirty;

  /**
   * Receives the 10.1 root children other than jms-server and writes its own elements at the end
   * of the document.
   */
  private final XMLConfigBroadcaster m_broadcaster = XMLConfigBroadcaster.getBroadcaster();

  private static final String HOST        = "host";
  private static final String PORT        = "port";
  private static final String DISABLED    = "deactivated";
  private static final String INDENT      = "    ";
  private static final String INDENT2     = "        ";
  private static final String VERSION_10_0   = "10.0";
  private static final String VERSION_10_1 = "10.1";

  static final long serialVersionUID = -6556696856015797395L;

  { 
    // The instance initializer runs before the constructor body, assigning the final collections
    // and the flags that start enabled and not dirty.
    m_queues       = new HashMap();
    m_topics       = new HashMap();
    m_cfs          = new ArrayList();
    m_qcfs         = new ArrayList();
    m_tcfs         = new ArrayList();

    m_n2L          = new HashMap();
    m_n2O          = new HashMap();

    m_exList       = new ArrayList();
    // Default behavior
    m_host         =  null;
    m_port         =  null;
    m_writeable    =  true;
    m_isEnabled    =  new Tset(true);
    m_isDirty      =  new Tset(false);
  }
}
