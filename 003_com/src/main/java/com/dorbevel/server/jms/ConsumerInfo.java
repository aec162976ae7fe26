/*
 * Describes one JMS consumer registration and keeps a class-wide registry of these records. The
 * package-private constructor builds a record, registers it and attaches it to its server
 * destination, and remove undoes both steps. Every registered consumer is indexed by its sequence
 * count. Durable ones, meaning a named subscriber on a Topic, are also indexed by client ID and
 * name; that index is how a second durable with the same pair is refused and how records read back
 * from bytes are matched to live ones. Durable consumers also own a statistics object with an
 * MBean whose isActive state follows open and close.
 */
package com.dorbevel.server.jms;

import com.dorbevel.xml.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Topic;

import oracle.oc4j.admin.management.callbackinterfaces.JMSDurableSubscriberCallBackIf;
import oracle.oc4j.admin.management.mbeans.JMSDurableSubscriber;
import oracle.jms.Tset;

public final class ConsumerInfo implements Serializable, JMSDurableSubscriberCallBackIf
{
  /**
   * This path is for new live consumers: it takes a fresh ID from JMSUtils.newID, then registers
   * the record and attaches it to the destination.
   */
  ConsumerInfo(ServerDestination sdest, String name, String selector,
               boolean noLocal, String clientID, String connID)
    throws JMSException
  {
    this(sdest.getDestination(), name, selector, noLocal, clientID, connID,
         JMSUtils.newID("ServerConsumer"));

    // Registering first means that if addMap raises on a duplicate durable, sdest never sees this
    // consumer.
    addMap(this);

    sdest.addConsumer(this);
  }

  /**
   * Builds a record without registering it, as readConsumer does when rebuilding from bytes. Each
   * call still takes a new sequence count, so a rebuilt record's count differs from the one it had
   * when written.
   */
  private ConsumerInfo(Destination dest, String name, String selector,
                       boolean noLocal, String clientID, String connID,
                       String id)
    throws JMSException
  {
    m_dest = (Serializable)dest;
    m_name = name;
    m_selector = MessageSelector.getSelector(selector);
    m_noLocal = noLocal;
    // A Topic with name "orders" gives true; a queue, or a topic subscriber with a null name,
    // gives false.
    m_isDurable = (m_dest instanceof Topic) && !JMSUtils.isNull(m_name);
    m_clientID = clientID;
    m_connID = connID;
    m_count = ConsumerInfo.nextCount();
    m_id = id;
    // Statistics names exist only for durables: name "orders" gives m_statsSelf
    // "DurableSubscriber.orders". For non-durables m_statsName stays null, and that null makes
    // initStats return early.
    m_statsSelf = m_isDurable ? 
      ("DurableSubscriber." + m_name) : null;
    m_statsName = m_isDurable ? JMSUtils.path("/JMS", m_statsSelf) : null;
  }

  /**
   * Non-durables match by ID; durables match by destination, name, selector, client ID and
   * noLocal.
   */
  public boolean equals(Object obj)
  {
    return (obj == null) ? false : ((obj instanceof ConsumerInfo) ?
            isSame((ConsumerInfo)obj) : false);
  }
  
  public int hashCode()
  {
    return m_id.hashCode();
  }

  public String toString()
  {
    return "ConsumerInfo[destination=" + m_dest +
      ",name=" + m_name + ",selector=" + m_selector +
      ",noLocal=" + m_noLocal + ",clientID=" + m_clientID +
      ",connection=" + m_connID +
      ",count=" + m_count + ",id=" + m_id + "]";
  }

  public String toXML()
  {
    // Only durable subscriptions have an XML form; any other consumer yields an empty string.
    if (!m_isDurable)
      return "";

    StringWriter sw = null;
    PrintWriter pw = null;

    try
    {
      sw = new StringWriter();
      pw = new PrintWriter(sw, true);

      pw.println("<durable-consumer");
      pw.println("    name=\"" + XMLUtils.encode(JMSUtils.fold(m_name)) +
                 "\"");
      pw.println("    destination=\"" +
                 XMLUtils.encode(JMSUtils.getName((Destination)m_dest)) + "\"");
      pw.println("    selector=\"" +
                 XMLUtils.encode(m_selector.getSelectorString()) + "\"");
      pw.println("    noLocal=\"" + m_noLocal + "\"");
      pw.println("    clientID=\"" + XMLUtils.encode(JMSUtils.fold(m_clientID))+
                 "\" />");

      pw.flush();
      sw.flush();

      return sw.toString();
    }
    catch(Throwable ex)
    {
      // Any failure is logged at fine level and yields an empty string instead of a partial
      // element.
      s_traceLogger.fine("toXML", ex);

      return "";
    }
    finally
    {
      JMSUtils.closeIt(sw);
      JMSUtils.closeIt(pw);
    }
  }

  /**
   * Serializes through writeTo into a byte array; toConsumer reads the same layout back.
   */
  synchronized byte[] toBytes()
    throws IOException
  {
    ByteArrayOutputStream bout = null;
    DataOutputStream dout = null;
    byte[] buf = null;

    try
    {
      bout = new ByteArrayOutputStream();
      dout = new DataOutputStream(bout);

      writeTo(dout);

      dout.flush();
      bout.flush();

      buf = bout.toByteArray();
    }
    finally
    {
      JMSUtils.closeIt(dout);
      JMSUtils.closeIt(bout);
    }

    return buf;
  }

  private void writeTo(DataOutput dout)
    throws IOException
  {
    // The layout is a tag byte 7, then destination, name, selector string, noLocal, folded client
    // ID, connection ID and ID; readConsumer must read the fields in this exact order.
    dout.writeByte(7);
    JMSUtils.cuteWrite((Destination)m_dest, dout);
    JMSUtils.packWrite(m_name, dout);
    dout.writeUTF(m_selector.getSelectorString());
    dout.writeBoolean(m_noLocal);
    dout.writeUTF(JMSUtils.fold(m_clientID));
    dout.writeUTF(m_connID);
    dout.writeUTF(m_id);
  }

  static synchronized ConsumerInfo toConsumer(byte[] buf)
    throws IOException
  {
    ByteArrayInputStream binp = null;
    DataInputStream dinp = null;
    ConsumerInfo cons = null;

    try
    {
      binp = new ByteArrayInputStream(buf);
      dinp = new DataInputStream(binp);

      int code = dinp.readByte();

      // Any first byte other than 7 leaves cons null, so unrecognized data yields null.
      if (code == 7)
        cons = readConsumer(dinp);
    }
    catch(JMSException ex)
    {
      // A JMSException raised while rebuilding the record is passed to JMSUtils.toIOException to
      // fit the declared IOException.
      JMSUtils.toIOException("toConsumer", ex);
    }
    finally
    {
      JMSUtils.closeIt(dinp);
      JMSUtils.closeIt(binp);
    }

    return cons;
  }

  private static ConsumerInfo readConsumer(DataInput dinp)
    throws IOException, JMSException
  {
    Destination dest = JMSUtils.cuteRead(dinp);
    String name = (String)JMSUtils.packRead(dinp);
    String selector = dinp.readUTF();
    boolean noLocal = dinp.readBoolean();
    String clientID = dinp.readUTF();
    String connID = dinp.readUTF();
    String id = dinp.readUTF();

    // If a durable is already registered under this client ID and name, the live object is
    // returned as is, together with its statistics and closed state. Otherwise an unregistered
    // record is built from the stored fields.
    ConsumerInfo ret = find(clientID, name);

    if (ret == null)
      ret = new ConsumerInfo(dest, name, selector, noLocal, clientID, connID,
                             id);

    return ret;
  }

  Destination getDestination()
  {
    return (Destination)m_dest;
  }

  String getName()
  {
    return m_name;
  }

  MessageSelector getSelector()
  {
    return m_selector;
  }

  boolean isNoLocal()
  {
    return m_noLocal;
  }

  boolean isDurable()
  {
    return m_isDurable;
  }

  String getClientID()
  {
    return m_clientID;
  }

  String getConnID()
  {
    return m_connID;
  }

  int getCount()
  {
    return m_count;
  }

  String getID()
  {
    return m_id;
  }

  /**
   * Matches a request by destination name, selector and noLocal; name and client ID are not
   * compared.
   */
  boolean isSame(String dName, String selector, boolean noLocal)
    throws JMSException
  {
    return (JMSUtils.getName((Destination)m_dest).equals(dName) &&
            m_selector.equals(selector) && (m_noLocal == noLocal));
  }

  /**
   * close and open set the closed flag and push the matching isActive value to the statistics, if
   * any exist.
   */
  synchronized void close()
  {
    m_isClosed.set(true);
    
    updateActive();
  }
  
  synchronized void open()
  {
  	m_isClosed.set(false);
  	
  	updateActive();
  }
  
  synchronized boolean isClosed()
  {
  	return m_isClosed.test();
  }

  /**
   * Detaches the consumer from sdest first, then drops its registry entries and closes any durable
   * statistics.
   */
  void remove(ServerDestination sdest)
    throws JMSException
  {
    sdest.removeConsumer(this);

    ConsumerInfo.removeMap(this);
  }

  /**
   * Empties both indexes without closing any statistics objects.
   */
  static synchronized void clear()
  {
    s_intCons.clear();
    s_nameCons.clear();
  }

  /**
   * Registers each stored durable and leaves it closed (inactive) until open is called. A
   * non-durable entry is reported with message J2EE JMS1000.
   */
  static synchronized void loadConsumers(List dcons)
    throws InstantiationException
  {
    try
    {
      Iterator iter = dcons.iterator();

      while(iter.hasNext())
      {
        ConsumerInfo cons = (ConsumerInfo)iter.next();

        if (!cons.isDurable())
          JMSUtils.toInstantiationException(
           JMSMessages.getMessage("J2EE JMS1000", cons));

        ConsumerInfo.addMap(cons);
        
        cons.close();
      }
    }
    catch(Throwable ex)
    {
      // Any Throwable from the loop is passed to JMSUtils.toInstantiationException, tagged with
      // the method name.
      JMSUtils.toInstantiationException("loadConsumers", ex);
    }
  }

  /**
   * Mirrors loadConsumers: each durable is removed from both indexes and then closed.
   */
  static synchronized void unloadConsumers(List dcons)
    throws InstantiationException
  {
    try
    {
      Iterator iter = dcons.iterator();

      while(iter.hasNext())
      {
        ConsumerInfo cons = (ConsumerInfo)iter.next();

        if (!cons.isDurable())
          JMSUtils.toInstantiationException(
           JMSMessages.getMessage("J2EE JMS1000", cons));

        ConsumerInfo.removeMap(cons);
        
        cons.close();
      }
    }
    catch(Throwable ex)
    {
      JMSUtils.toInstantiationException("unloadConsumers", ex);
    }
  }

  /**
   * Scans the count index and returns a new list of the durable entries; later registry changes do
   * not alter the list.
   */
  static synchronized List listDurables()
  {
    List ret = new ArrayList();
    Iterator iter = s_intCons.entrySet().iterator();

    while(iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      ConsumerInfo cons = (ConsumerInfo)entry.getValue();

      if (cons.isDurable())
        ret.add(cons);
    }

    return ret;
  }

  /**
   * A null name never matches, and an unknown client ID or name gives null. Only durables enter
   * s_nameCons, so only durables can be found here.
   */
  static synchronized ConsumerInfo find(String clientID, String name)
  {
    if (JMSUtils.isNull(name))
      return null;

    if (!s_nameCons.containsKey(clientID))
      return null;

    Map m = (Map)s_nameCons.get(clientID);

    if (!m.containsKey(name))
      return null;

    return (ConsumerInfo)m.get(name);
  }

  /**
   * Finds any registered consumer, durable or not, by its sequence count.
   */
  static synchronized ConsumerInfo find(int consID)
  {
    Integer i = new Integer(consID);

    if (!s_intCons.containsKey(i))
      return null;

    return (ConsumerInfo)s_intCons.get(i);
  }

  private boolean isSame(ConsumerInfo cons)
  {
    if (!isDurable())
      return getID().equals(cons.getID());
    else
      return (m_dest.equals(cons.m_dest) &&
              m_name.equals(cons.m_name) &&
              m_selector.equals(cons.m_selector) &&
              m_clientID.equals(cons.m_clientID) &&
              (m_noLocal == cons.m_noLocal));
  }

  /**
   * Counts start at 1 and rise by one for each record built, under the class lock.
   */
  private static synchronized int nextCount()
  {
    return ++s_count;
  }

  private static synchronized void addMap(ConsumerInfo cons)
    throws JMSException
  {
    // A record whose client ID and name pair is already registered is reported with message J2EE
    // JMS1001.
    ConsumerInfo old = find(cons.m_clientID, cons.m_name);

    if (old != null)
      JMSUtils.toJMSException(
       JMSMessages.getMessage("J2EE JMS1001", cons, old));

    s_intCons.put(new Integer(cons.m_count), cons);

    // Durables are also indexed by client ID and name, with the inner map created on first use.
    // Statistics start only after the record is indexed.
    if (cons.isDurable())
    {
      Map m = (Map)s_nameCons.get(cons.m_clientID);

      if (m == null)
      {
        m = new HashMap();
        s_nameCons.put(cons.m_clientID, m);
      }

      m.put(cons.m_name, cons);
      
      cons.initStats();
    }
  }

  private static synchronized void removeMap(ConsumerInfo cons)
    throws JMSException
  {
    s_intCons.remove(new Integer(cons.m_count));

    // Non-durables live only in the count index, so nothing more is needed for them.
    if (!cons.isDurable())
      return;

    find(cons.m_clientID, cons.m_name);
    Map m = (Map)s_nameCons.get(cons.m_clientID);

    m.remove(cons.m_name);
    
    // Closes the statistics object that initStats created, if there is one.
    if (cons.m_jstats != null)
      cons.m_jstats.close();
  }
  
  /**
   * Creates the statistics object and its MBean, passing this record as the MBean callback. It
   * then records the fixed attributes with the ctor flag set, and last the current isActive value.
   */
  private void initStats()
    throws JMSException
  {
      if (JMSUtils.isNull(m_statsName))
        return; // Non-durable subscription
      
      m_jstats = JMSStats.create("/JMS", m_statsSelf, "JMSDurableSubscriber");
      
      m_jstats.setMBean(new JMSDurableSubscriber(
        this, m_name, m_statsSelf, 
        JMSUtils.getName((Destination)m_dest), 
        JMSUtils.fold(m_clientID),
        m_selector.getSelectorString(), m_noLocal));
    
      m_jstats.state("name", m_name, true);
      m_jstats.state("destination", JMSUtils.getName((Destination)m_dest), true);
      m_jstats.state("clientID", JMSUtils.fold(m_clientID), true);
      m_jstats.state("selector", m_selector.getSelectorString(), true);
      m_jstats.state("noLocal", new Boolean(m_noLocal), true);
      
      updateActive();
  }
 
  private void updateActive()
  {
  	// Publishes isActive as the inverse of the closed flag; does nothing before initStats runs or
  	// for non-durables.
  	if (m_jstats != null)
  		m_jstats.state("isActive",  new Boolean(!m_isClosed.test()));
  }
 
  // Get whether this is Active, this is for the mbean
  public boolean isActive()
  {
  	return !m_isClosed.test(); 
  }

  /**
   * Starts open (false); close, open, isClosed and isActive all read or set it.
   */
  private final Tset m_isClosed = new Tset(false);
  private final String m_statsName;
  private transient String m_statsSelf = null;
  /**
   * Statistics are transient and exist only for registered durables.
   */
  private transient JMSStats m_jstats = null;
  private final Serializable m_dest;
  private final String m_name;
  private final MessageSelector m_selector;
  private final boolean m_noLocal;
  private final boolean m_isDurable;
  private final String m_clientID;
  private final String m_connID;
  /**
   * Sequence number from nextCount, used as the key in s_intCons.
   */
  private final int m_count;
  private final String m_id;
  private static final JMSTraceLogger s_traceLogger = 
    new JMSTraceLogger(ConsumerInfo.class);
  private static int s_count = 0;
  /**
   * Maps a count (Integer) to its consumer, for every registered record.
   */
  private static final Map s_intCons = new HashMap();
  /**
   * Maps a client ID to a map of subscription name to consumer, for durables only.
   */
  private static final Map s_nameCons = new HashMap();

  static final long serialVersionUID = -6201211890272364113L;

}
