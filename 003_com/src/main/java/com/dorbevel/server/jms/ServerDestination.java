/*
 * Server-side base for a JMS queue or topic. The constructor derives a display name and a stats id
 * from the destination, registers statistics with a queue or topic management bean, and opens
 * either a persistence file or a dummy one. Subclasses implement enqueue, dequeue, listing and
 * transaction methods; they wrap each call in startPhase/stopPhase and follow their own store work
 * with commitFile/rollbackFile. Static helpers build client-side destinations from XML nodes and
 * write them back as XML. close is guarded by a test-and-set flag, and once it is set phase timing
 * is skipped.
 */
package com.dorbevel.server.jms;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Topic;

import oracle.oc4j.admin.management.callbackinterfaces.JMSUtilsCallBackIf;
import oracle.oc4j.admin.management.mbeans.JMSQueue;
import oracle.oc4j.admin.management.mbeans.JMSTopic;

import org.w3c.dom.Node;
import oracle.jms.Tset;

public abstract class ServerDestination {
  
  protected ServerDestination(
    TxMap txMap,
    Destination d)
    throws Exception {
    
    m_dest = d;    
    
    String tmp=JMSUtils.isTemp(d) ? "Temporary" : "";
    String domain = JMSUtils.isQ(d) ? "Queue" : "Topic";
    // tmp adds a prefix only to m_id. For example, a queue named Orders gives m_name
    // "ServerQueue[Orders]" and m_id "Queue.Orders", while a temporary topic T1 gives m_id
    // "TemporaryTopic.T1".
    m_name=new StringBuffer()
      .append("Server")
      .append(domain)
      .append("[")
      .append(JMSUtils.getName(d))
      .append("]")
      .toString();
    m_id=new StringBuffer()
      .append(tmp)
      .append(domain)
      .append(".")
      .append(JMSUtils.getName(d))
      .toString();      
    
    String type=JMSUtils.isTemp(d) 
      ? "JMSTemporaryDestination" 
      : "JMSDestination";
     
    // Statistics are registered under "/JMS" with m_id, and the type string separates temporary
    // from permanent destinations.
    m_jstats=JMSStats.create("/JMS", m_id, type);
    
    // The callback is looked up by name and by whether the destination is a topic, and it is
    // handed to whichever management bean is built below.
    JMSUtilsCallBackIf cb=JMSServerUtils
      .getJMSUtilsCallBack(JMSUtils.getName(d), JMSUtils.isT(d));
    // Only temporary destinations can be cast to DorbevelTemporaryDestination and record an owning
    // connection id; all others must be DorbevelDestination, which carries location and
    // description.
    if(JMSUtils.isTemp(d)) { // temporary
      String cid=((DorbevelTemporaryDestination)d)
        .getConnectionID();
      m_jstats.state("connectionID", cid, true);
      m_jstats.setMBean(JMSUtils.isT(d)
        ? new JMSTopic(cb, m_id, JMSUtils.getName(d), cid)
        : new JMSQueue(cb, m_id, JMSUtils.getName(d), cid)
      );
    } else { // real object
      String loc=((DorbevelDestination)d).getLocation();
      String desc=((DorbevelDestination)d).getDescription();
      m_jstats.state("location", loc, true);
      m_jstats.state("description", desc, true);
      m_jstats.setMBean(JMSUtils.isT(d)
        ? new JMSTopic(cb, m_id, JMSUtils.getName(d), desc, loc)
        : new JMSQueue(cb, m_id, JMSUtils.getName(d), desc, loc)
      );
    }      
    // Name and domain are recorded for both kinds of destination, after the bean is attached.
    m_jstats.state("name", JMSUtils.getName(d), true);
    m_jstats.state("domain", JMSUtils.domain(d), true);    
    // If makeFile throws, the flag stays false and the finally block closes the stats opened
    // above, so a failed constructor does not leave them registered.
    boolean success=false;
    try {
      // file type: 3 for queues, 5 for topics
      m_file=makeFile(txMap,
        d, JMSUtils.isQ(d) ? (byte)3 : (byte)5, m_jstats.getName());
      success=true;
    } finally {
      if(!success) m_jstats.close();
    }    
  } // ServerDestination
  
  /**
   * Builds a client-side DorbevelQueue or DorbevelTopic from the attribute map read off an XML
   * node; the URL is passed through unchanged.
   */
  static DorbevelDestination createDestination(
    Node parent, boolean isQ, URL url)
    throws InstantiationException {
    return isQ 
      ? (DorbevelDestination)new DorbevelQueue(makeMap(parent), url)
      : (DorbevelDestination)new DorbevelTopic(makeMap(parent), url);
  } // createDestination
  
  /**
   * The name, location and persistence-file attributes are read through JMSUtils.get with a null
   * default, and description comes from a sub-node's value. These keys match the ones writeXML
   * emits.
   */
  private static Map makeMap(Node parent) {
    Map map=new HashMap();
    map.put("name", JMSUtils.get(parent, "name", null));
    map.put("location", JMSUtils.get(parent, "location", null));
    map.put("persistence-file", 
      JMSUtils.get(parent, "persistence-file", null));
    map.put("description", XMLUtils.getSubnodeValue(parent, "description"));
    return map;
  } // makeMap
  
  /**
   * Passes doSpecial=true, so special destinations are also written, unlike the public writeXML.
   * Any Throwable is logged at fine level and yields "". No lock is taken on dest here.
   */
  public static String toXML(DorbevelDestination dest) {
    StringWriter sw=null;
    PrintWriter pw=null;
    try {
      sw=new StringWriter();
      pw=new PrintWriter(sw, true);
      writeXML(dest, pw, "", true);
      pw.flush();
      sw.flush();
      return sw.toString();
    } catch(Throwable ex) {
      s_traceLogger.fine("toXML", ex);
      return "";
    } finally {
      JMSUtils.closeIt(pw);
      JMSUtils.closeIt(sw);      
    }
  } // toXML
  
  /**
   * Locks dest while it is written, and skips special destinations by passing doSpecial=false.
   */
  public final static void writeXML(
    DorbevelDestination dest, PrintWriter out, String indent)
    throws IOException {
    synchronized(dest) {
      writeXML(dest, out, indent, false);
    }
  } // writeXML
  
  private static void writeXML(
    DorbevelDestination dest, PrintWriter out, String indent, boolean doSpecial
    ) throws IOException {
    // A special destination produces no output at all unless doSpecial is true.
    if(dest.isSpecial() && doSpecial!=true) return;
    // The element name is the lower-cased result of JMSUtils.pp. Output is the opening tag with
    // attribute lines, then ">", then an optional description line indented four extra spaces,
    // then the closing tag.
    String prefix=JMSUtils.pp(dest).toLowerCase();
    out.println(new StringBuffer()
      .append(indent).append("<").append(prefix).toString());
    JMSUtils.encode(out, indent, "name", dest.getName());
    JMSUtils.encode(out, indent, "location", dest.getLocation()); 
    // persistence-file is written only when the relative path is not null by JMSUtils.isNull, so
    // destinations without one round-trip without that attribute.
    if(!JMSUtils.isNull(dest.getRelativePath())) {
      JMSUtils.encode(out, indent, 
        "persistence-file", dest.getRelativePath());
    }
    out.println(new StringBuffer().append(indent).append(">").toString());
    if(!JMSUtils.isNull(dest.getDescription()))
      out.println(new StringBuffer()
        .append(indent).append("    <description>")
        .append(XMLUtils.encode(dest.getDescription()))
        .append("</description>").toString()); 
    out.println(new StringBuffer()
      .append(indent).append("</").append(prefix).append(">").toString());  
  } // writeXML

  public String toString() { return m_name; }
  
  /**
   * Chooses ServerQueue or ServerTopic by JMSUtils.isQ, then casts d to Queue or Topic to match.
   */
  static ServerDestination createDestination(TxMap txMap, Destination d) 
    throws Exception {
    return JMSUtils.isQ(d) 
      ? (ServerDestination)new ServerQueue(txMap, (Queue)d)
      : (ServerDestination)new ServerTopic(txMap, (Topic)d);
  } // createDestination
  
  String getID() { return m_id; }
  
  /**
   * After close, startPhase returns token 0 and stopPhase does nothing, so subclass timing
   * wrappers stay harmless on a closed destination.
   */
  protected final long startPhase(String func) {
    return m_isClosed.test() ? 0 : m_jstats.phase(func);
  } // startPhase
  
  protected final void stopPhase(String func, long tok) {
    if(!m_isClosed.test()) m_jstats.phase(func, tok);
  } // stopPhase    
  
  protected final ServerStore makeStore(ConsumerInfo cons) 
    throws Exception {
    return new ServerStore(
      m_jstats.getName(), this, cons);
  } // makeStore
  
  /**
   * Any Throwable from the file commit is passed to JMSUtils.toJMSException with a message naming
   * the file and the session id.
   */
  protected final void commitFile(Object sessionID) 
    throws JMSException {
    try {
      m_file.commit(sessionID);
    } catch(Throwable ex) {
      JMSUtils.toJMSException(new StringBuffer()
        .append("commitFile(").append(m_file).append(",")
        .append(sessionID).append(")").toString(), ex); 
    }
  } // commitFile
  
  protected final void rollbackFile(Object sessionID) 
    throws JMSException {
    try {
      m_file.rollback(sessionID);
    } catch(Throwable ex) {
      JMSUtils.toJMSException(new StringBuffer()
        .append("rollbackFile(").append(m_file).append(",")
        .append(sessionID).append(")").toString(), ex); 
    }
  } // rollbackFile
  
  protected abstract void closeDestination() throws Exception;
  
  /**
   * closeDestination runs first. The file close sits in finally, so it still runs when the
   * subclass close throws. File-close failures are only logged, so m_jstats.close is always
   * reached.
   */
  public synchronized final void close() throws Exception {
    if(m_isClosed.testAndSet(true)) return;
    try {
      closeDestination();
    } finally {
      try {
        m_file.close();
      } catch(Throwable ex) {
        s_traceLogger.fine(toString(), ex);
      }    
      m_jstats.close();
    }
  } // close
  
  public final Destination getDestination() { return m_dest; }
  
  public final ServerFile getFile() { return m_file; }

  public final String getCanonicalName() {
    return JMXSupport.getCanonicalName(m_jstats.getMBean());
  } // getCanonicalName
  
  /**
   * False when makeFile chose the dummy file.
   */
  public boolean isPersistent() {
    return !m_file.isDummy();
  } // isPersistent  
  
  public final String getPersistenceCanonicalName() {
    return m_file.getCanonicalName();
  } // getPersistenceCanonicalName
  
  public abstract void enq(String connID, Object sessionID, boolean keepState,
    DorbevelMessage msg)
    throws JMSException;

  public abstract DorbevelMessage deq(
    ConsumerInfo cons, Object sessionID, String txid, boolean keepState)
    throws JMSException;
    
  public abstract void expireMessages();

  public abstract List listMessages(String name, Object sessionID,
    MessageSelector selector)
    throws JMSException;

  public abstract DorbevelMessage peekMessage(String name, String msgId)
    throws JMSException;

  public abstract void commit(Object sessionID)
    throws JMSException;
    
  public abstract void rollback(Object sessionID)
    throws JMSException;

  public abstract void addConsumer(ConsumerInfo consumerInfo)
    throws JMSException;

  public abstract void removeConsumer(ConsumerInfo consumerInfo)
    throws JMSException;

  public abstract List listDurableConsumers();

  public abstract boolean isActive();  
  
  // -- private methods
  private static ServerFile makeFile(TxMap txMap, Destination d, byte dType, String statsName) 
    throws Exception {
    // makeFile returns the dummy file when there is no txMap, when persistence is globally off,
    // when the destination is temporary, or when no persistence file is named. Only otherwise does
    // it open a real ServerFile at the folded path, tagged with dType and the stats name.
    if(txMap==null)                return ServerFile.getDummy();
    if(!JMSServer.USE_PERSISTENCE) return ServerFile.getDummy();
    if(JMSUtils.isTemp(d))         return ServerFile.getDummy();
    String file=((DorbevelDestination)d).getPersistenceFile();
    if(JMSUtils.isNull(file))      return ServerFile.getDummy();
    return new ServerFile(txMap, statsName, JMSUtils.fold(file), dType, 
      JMSUtils.getName(d));
  } // makeFile
  
  private final Destination m_dest;  
  private final ServerFile m_file; 
  private final String m_name;
  private final String m_id;
  private final JMSStats m_jstats;
  /**
   * Starts false and is set by close; startPhase and stopPhase read it to decide whether to time
   * calls.
   */
  private final Tset m_isClosed=new Tset(false);
  private final static JMSTraceLogger s_traceLogger
    =new JMSTraceLogger(ServerDestination.class);
  
} // ServerDestination
