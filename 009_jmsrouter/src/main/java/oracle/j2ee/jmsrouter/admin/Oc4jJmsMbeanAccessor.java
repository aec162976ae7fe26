package oracle.j2ee.jmsrouter.admin;

import com.dorbevel.server.jms.config.XMLJMSRouterConfig;
import com.dorbevel.server.jms.config.XMLJMSRouterConfigFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * Class used to access the OracleAS JMS MBeans to meet the JMS Router admin
 * requirements
 *
 */
public class Oc4jJmsMbeanAccessor
{
  private JmsRouterMessages m_lm;  // Message manager for error messages
  private Context m_context;       // JNDI Context
  private Logger m_tracer;         // Tracer object

  private MBeanServer m_mbsrv;     // MBeanServer for Oracle AS

  // Cached class used to obtain the tracer
  static Class tracerClass;

  /**
   * Creates an accessor which uses the given message manager
   * for error messages.
   */
  public Oc4jJmsMbeanAccessor(JmsRouterMessages logMgr)
  {
    m_lm = logMgr;
    // The Class is looked up once and cached in a static field; if two threads race, both store
    // the same Class, so the race does no harm. A missing class becomes NoClassDefFoundError, not
    // a checked exception.
    m_tracer = JmsRouterMessages.getTracer(tracerClass == null ? 
                                           tracerClass = classForName("oracle.j2ee.jmsrouter.admin.Oc4jJmsMbeanAccessor") : tracerClass);
  }

  /**
   * Adds an Oracle AS Destination to the JMSAdministrator MBean
   * if no destination with the given name exists yet.
   *
   * @param destName the name of the destination.
   * @param description the description of the destination. 
   * @throws oracle.j2ee.jmsrouter.MsgRouterException
   */
  public void addDestination(String destName,
                             String description) throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName objName = getJmsObjectName(mbsrv);
      // The destination is added only when no existing destination map holds destName as a value,
      // so calling this twice for one name creates it only once.
      if (!queueExists(mbsrv, objName, destName)) {
        createDestination(mbsrv, objName, destName, description);
      }
    } catch (Exception e)
    {
      // Every failure, including a missing JMSAdministrator MBean, is wrapped in a RouterException
      // that carries the destination name.
      String errMsg = m_lm.getMessage("J2EE JMS8407", destName);
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Registers a listener on for XML configuration element
   * changes.
   * @param routerObjName the ObjectName for the MessageRouter MBean that
   * should be the target of the registered notification.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException if there is a problem registering
   * the listener.
   */
  public void registerXMLConfigListener(ObjectName routerObjName)
    throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName jmsObjName = getJmsObjectName(mbsrv);
      XMLJMSRouterConfigFactory xcf =
        new XMLJMSRouterConfigFactory();
      // The parameter and signature arrays must match in order and type, or the MBean server
      // cannot find the addXMLConfigListener operation.
      Object [] params = new Object [] {routerObjName, xcf};
      String [] sig = new String [] {"javax.management.ObjectName",
                 "com.dorbevel.server.jms.config.XMLConfigElementFactory"};
      mbsrv.invoke(jmsObjName, "addXMLConfigListener", params, sig);
      if (m_tracer.isLoggable(Level.FINE))
        m_tracer.fine("Registered XMLConfigListener");
    } catch (Exception e)
    {
      String errMsg = m_lm.getMessage("J2EE JMS8414");
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Unregisters a listener on for XML configuration element
   * changes.
   * @param routerObjName the ObjectName for the MessageRouter MBean that
   * should be the target of the registered notification.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException if there is a problem unregistering
   * the listener.
   */
  public void unregisterXMLConfigListener(ObjectName routerObjName)
    throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName jmsObjName = getJmsObjectName(mbsrv);
      XMLJMSRouterConfigFactory xcf =
        new XMLJMSRouterConfigFactory();
      // A new factory is passed here, so the remove operation must match listeners by the router
      // ObjectName and not by the factory instance.
      Object [] params = new Object [] {routerObjName, xcf};
      String [] sig = new String [] {"javax.management.ObjectName",
                 "com.dorbevel.server.jms.config.XMLConfigElementFactory"};
      mbsrv.invoke(jmsObjName, "removeXMLConfigListener", params, sig);
      if (m_tracer.isLoggable(Level.FINE))
        m_tracer.fine("Unregistered XMLConfigListener");
    } catch (Exception e)
    {
      String errMsg = m_lm.getMessage("J2EE JMS8420");
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Writes the configuration attributes of the given XMLJMSRouterConfig
   * to the persistent storage medium used by the MBean server.
   * @param jrc the XMLJMSRouterConfig object to be used to write to
   * persistent XML storage.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException thrown if there is a problem
   * writing persistent data
   */
  public void writeXMLConfig(XMLJMSRouterConfig jrc)
    throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName jmsObjName = getJmsObjectName(mbsrv);
      Object [] params = new Object [] {jrc};
      String [] sig =
        new String [] {"com.dorbevel.server.jms.config.XMLConfigElement"};
      mbsrv.invoke(jmsObjName, "updateXMLConfigElement", params, sig);
      // Guarded at FINE but logged at FINER, so the message appears only when FINER is enabled.
      if (m_tracer.isLoggable(Level.FINE))
        m_tracer.finer("Wrote XMLConfigElement");
    } catch (Exception e)
    {
      String errMsg = m_lm.getMessage("J2EE JMS8415");
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Returns true if the Oracle AS Queue with the given name already exists.
   *
   * @param destName the name of the queue.
   * @returns TRUE if the queue already exists.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException
   */
  public boolean queueExists(String destName) throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName jmsObjName = getJmsObjectName(mbsrv);
      return queueExists(mbsrv, jmsObjName, destName);
    }
    catch (Exception e)
    {
      String errMsg = m_lm.getMessage("J2EE JMS8418");
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Removes the Oracle AS Queue with the given name if it already exists.
   *
   * @param destName the name of the queue.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException
   */
  public void removeDestination(String destName) throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName objName = getJmsObjectName(mbsrv);
      if (queueExists(mbsrv, objName, destName))
        removeDestination(mbsrv, objName, destName);
    }
    catch (Exception e)
    {
      String errMsg = m_lm.getMessage("J2EE JMS8419", destName);
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Returns true if the Oracle AS destination with the given name exists
   * and has a persistence file.
   *
   * @param destName the name of the destination.
   * @returns TRUE if the destination is persistent.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException
   */
  public boolean isDestPersistent(String destName) throws MsgRouterException
  {
    try {
      MBeanServer mbsrv = getMBeanServer();
      ObjectName jmsObjName = getJmsObjectName(mbsrv);
      return isDestPersistent(mbsrv, jmsObjName, destName);
    }
    catch (Exception e)
    {
      String errMsg = m_lm.getMessage("J2EE JMS8418");
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Matches on any value in each destination map, not just the name entry, so a destination whose
   * other attribute equals destName also counts. The loop does not stop at the first match, so
   * duplicates log more than once.
   */
  private boolean queueExists(MBeanServer mbsrv, 
                                 ObjectName objName, String destName) throws Exception
  {
    boolean destExists = false;
    List dests = (List) mbsrv.getAttribute(objName, "destinations");
    if (dests != null) {
      Iterator iter = dests.iterator();
      while (iter.hasNext())
      {
        Map destMap = (Map) iter.next();
        if (destMap.containsValue(destName))
        {
          destExists = true;
          if (m_tracer.isLoggable(Level.FINE))
            m_tracer.fine("Destination already exists: " + destName);
        }
      }
    }
    return destExists;
  }

  private boolean isDestPersistent(MBeanServer mbsrv, 
                                      ObjectName objName, String destName) throws Exception
  {
    boolean destPersistent = false;
    List dests = (List) mbsrv.getAttribute(objName, "destinations");
    if (dests != null) {
      Iterator iter = dests.iterator();
      while (iter.hasNext())
      {
        Map destMap = (Map) iter.next();
        // Persistent means the same destination map has both the name match and a persistence-file
        // key; a map that has only one of the two does not count.
        if (destMap.containsValue(destName) &&
            destMap.containsKey("persistence-file"))
        {
          destPersistent = true;
          if (m_tracer.isLoggable(Level.FINE))
            m_tracer.fine("destination " + destName +
                                " persistence = " + destPersistent);
        }
      }
    }
    return destPersistent;
  }

  private void createDestination(MBeanServer mbsrv, 
                                 ObjectName objName, String destName,
                                 String description) throws Exception
  {
    // The name is used twice, and the persistence file is a relative path made from it:
    // destination "logQ" is stored as "./logQ".
    Object [] params =  new Object [] {"QUEUE", destName, 
                                       destName, 
                                       "./" + destName, 
                                       description};
    String [] sig = new String [] {"java.lang.String", "java.lang.String",
                                   "java.lang.String", "java.lang.String",
                                   "java.lang.String"};
    mbsrv.invoke(objName, "addDestination", params, sig);
    if (m_tracer.isLoggable(Level.FINE))
      m_tracer.fine("Added destination " + destName);
  }

  private void removeDestination(MBeanServer mbsrv, 
                                 ObjectName objName, String destName) throws Exception
  {
    // The operation takes the two boolean flags in this order; swapping them changes how the
    // removal behaves.
    Object [] params =  new Object [] {destName, 
                                       Boolean.FALSE, Boolean.TRUE};
    String [] sig = new String [] {"java.lang.String", "java.lang.Boolean",
                                   "java.lang.Boolean"};
    mbsrv.invoke(objName, "removeDestination", params, sig);
    if (m_tracer.isLoggable(Level.FINE))
      m_tracer.fine("Removed destination " + destName);
  }

  private MBeanInfo getJmsMBeanInfo(MBeanServer mbsrv)
    throws Exception
  {
    return mbsrv.getMBeanInfo(getJmsObjectName(mbsrv));
  }

  private ObjectName getJmsObjectName(MBeanServer mbsrv)
    throws Exception
  {
    // Get the JMSAdministrator MBean
    ObjectName qObjName =
      new ObjectName("*:name=\"JMSAdministrator\",*");
    // If several JMSAdministrator MBeans match the wildcard pattern, an arbitrary first one from
    // the Set is used.
    Set mbeanNames = mbsrv.queryNames(qObjName, null);
    ObjectName jmsObjName = null;
    if (mbeanNames.size() > 0)
    {
      jmsObjName = (ObjectName) mbeanNames.toArray()[0];
    } else {
      throw new RouterException("OracleAS JMS MBean, JMSAdministrator, not found");
    }
    return jmsObjName;
  }

  private Context getContext() throws Exception
  {
    if (null == m_context)
      m_context = new InitialContext();
    return m_context;
  }

  private MBeanServer getMBeanServer() 
  {
    // Create a MBeanServer
    if (m_mbsrv == null)
      m_mbsrv = MBeanServerFactory.newMBeanServer();
    return m_mbsrv;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

}
