/*
 * Keeps the latest XML configuration for each root tag name and delivers it to at most one JMX
 * listener per tag. Registering a listener records its object name, its element factory and the
 * current thread's user, then sends a "regcom" event carrying whatever element is already stored.
 * broadcastUpdate stores each incoming DOM element and sends a "confup" event only when the
 * element built from it differs from the previous one. Each delivery runs as the user recorded at
 * registration. prepareForRefresh marks every stored tag, each broadcastUpdate unmarks its own
 * tag, and commitRefresh deletes the tags still marked.
 */
package com.dorbevel.server.jms;

import com.dorbevel.security.User;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.server.jms.config.XMLConfigElementFactory;
import com.dorbevel.server.jms.config.XMLConfigEvent;
import com.dorbevel.server.jms.config.XMLConfigException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.w3c.dom.Node;

public class XMLConfigBroadcaster {
  /**
   * Single shared instance, created by the first call to getBroadcaster.
   */
  private static XMLConfigBroadcaster s_broadcaster = null;
  static Class class$com$dorbevel$server$jms$XMLConfigBroadcaster;
  private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger(class$com$dorbevel$server$jms$XMLConfigBroadcaster == null ? (class$com$dorbevel$server$jms$XMLConfigBroadcaster = class$("com.dorbevel.server.jms.XMLConfigBroadcaster")) : class$com$dorbevel$server$jms$XMLConfigBroadcaster);
  /**
   * Root tags marked by prepareForRefresh that have not been sent again through broadcastUpdate;
   * commitRefresh deletes these from m_nodes.
   */
  private final HashSet m_outdated;
  private final HashMap m_factories;
  private final HashMap m_listeners;
  /**
   * Holds either a DOM Node (from broadcastUpdate) or an XMLConfigElement (from
   * setXMLConfigElement) per root tag; getStoredElement turns either into an element.
   */
  private final HashMap m_nodes;
  /**
   * Identity captured when each listener registered, used as the run-as user for every event sent
   * to it.
   */
  private final HashMap m_users;

  private XMLConfigBroadcaster() {
    this.m_outdated = new HashSet();
    this.m_factories = new HashMap();
    this.m_listeners = new HashMap();

    this.m_nodes = new HashMap();

    this.m_users = new HashMap();
  }

  public static XMLConfigBroadcaster getBroadcaster()
  {
    if (s_broadcaster == null) {
      s_broadcaster = new XMLConfigBroadcaster();
    }
    return s_broadcaster;
  }

  /**
   * Sets runAsUser on the current ThreadState for the duration of the JMX call and restores the
   * previous user in finally, even when the call throws. The three declared exceptions and
   * unchecked exceptions pass through unchanged; any other Throwable is wrapped in a
   * RuntimeException.
   */
  private void fireEvent(ObjectName objectName, XMLConfigEvent event, User user)
    throws InstanceNotFoundException, MBeanException, ReflectionException {
    FireEvent fe = new FireEvent();
    fe.objectName = objectName;
    fe.event = event;
    ThreadState state = ThreadState.getCurrentState();
    User oldUser = state.runAsUser;
    state.runAsUser = user;
    try {
      state.runAs(fe);
    } catch (Throwable t) {
      if ((t instanceof InstanceNotFoundException))
        throw ((InstanceNotFoundException)t);
      if ((t instanceof MBeanException))
        throw ((MBeanException)t);
      if ((t instanceof ReflectionException))
        throw ((ReflectionException)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      throw new RuntimeException(t);
    } finally {
      state.runAsUser = oldUser;
    }
  }

  public void addXMLConfigListener(ObjectName cbObjectName, XMLConfigElementFactory xceFact)
    throws XMLConfigException
  {
    s_traceLogger.entering("addXMLConfigListener", new Object[] { cbObjectName, xceFact });
    String rootTag = xceFact.getRootElementTag();
    boolean added = false;
    try {
      s_traceLogger.finer("addXMLConfigListener::rootTag={0}", new Object[] { rootTag });
      // Only one listener per root tag; a second registration is rejected before anything is
      // stored.
      if (this.m_listeners.containsKey(rootTag)) {
        throw JMSServerMessages.warningDuplicateListener(this.m_listeners.get(rootTag).toString(), rootTag);
      }
      User user = ThreadState.getCurrentState().getUser();
      this.m_factories.put(rootTag, xceFact);
      this.m_listeners.put(rootTag, cbObjectName);
      this.m_users.put(rootTag, user);
      // From here on, any failure (including the initial event below) must undo the registration,
      // so the catch checks this flag.
      added = true;
      // Null when nothing has been stored for this tag yet, so the registration event may carry no
      // element.
      XMLConfigElement elem = getStoredElement(rootTag);
      s_traceLogger.finer("existing element: {0}", new Object[] { elem });

      XMLConfigEvent event = new XMLConfigEvent(cbObjectName, "regcom", elem);

      fireEvent(cbObjectName, event, user);
    }
    catch (Throwable ex) {
      if (added) {
        removeXMLConfigListener(rootTag);
      }
      s_traceLogger.throwing("addXMLConfigListener", ex);
      if ((ex instanceof XMLConfigException)) {
        throw ((XMLConfigException)ex);
      }
      throw new XMLConfigException(ex);
    }

    s_traceLogger.exiting("addXMLConfigListener");
  }

  /**
   * Removes the registration only if the listener stored for the factory's root tag equals
   * cbObjectName. Otherwise a not-registered warning is thrown, and any non-XMLConfigException
   * failure is wrapped.
   */
  public void removeXMLConfigListener(ObjectName cbObjectName, XMLConfigElementFactory xceFact) throws XMLConfigException
  {
    s_traceLogger.entering("removeXMLConfigListener", new Object[] { cbObjectName, xceFact });
    try
    {
      String rootTag = xceFact.getRootElementTag();
      s_traceLogger.finer("removeXMLConfigListener::rootTag={0}", new Object[] { rootTag });

      Object listener = this.m_listeners.get(rootTag);
      if ((listener == null) || (!listener.equals(cbObjectName))) {
        throw JMSServerMessages.warningListenerNotRegistered(cbObjectName.toString(), rootTag);
      }

      removeXMLConfigListener(rootTag);
    }
    catch (Throwable ex) {
      s_traceLogger.throwing("removeXMLConfigListener", ex);
      if ((ex instanceof XMLConfigException)) {
        throw ((XMLConfigException)ex);
      }
      throw new XMLConfigException(ex);
    }

    s_traceLogger.exiting("removeXMLConfigListener");
  }

  /**
   * Returns null when nothing is stored, because null fails the instanceof test and casts to null.
   * Stored elements are returned as they are. Stored DOM nodes are rebuilt on every call with the
   * registered factory, or wrapped in a DummyXMLConfigElement when no listener is registered.
   */
  private XMLConfigElement getStoredElement(String rootTag) {
    Object obj = this.m_nodes.get(rootTag);

    if (!(obj instanceof Node)) {
      return (XMLConfigElement)obj;
    }

    Object fact = this.m_factories.get(rootTag);

    return fact != null ? ((XMLConfigElementFactory)fact).createXMLConfigElement((Node)obj) : new DummyXMLConfigElement((Node)obj);
  }

  private void storeElement(String rootTag, XMLConfigElement elem)
  {
    this.m_nodes.put(rootTag, elem);
  }

  private void storeNode(String rootTag, Node node) {
    this.m_nodes.put(rootTag, node);
  }
  private Iterator getRootTagIterator() {
    return this.m_nodes.keySet().iterator();
  }
  /**
   * Drops the listener, factory and user but keeps the stored node, so a later registration for
   * this tag still receives it.
   */
  private void removeXMLConfigListener(String rootTag) {
    s_traceLogger.entering("removeXMLConfigListener", new Object[] { rootTag });
    this.m_factories.remove(rootTag);
    this.m_listeners.remove(rootTag);
    this.m_users.remove(rootTag);
    s_traceLogger.exiting("removeXMLConfigListener");
  }

  public void broadcastUpdate(Object source, Node node)
  {
    s_traceLogger.entering("broadcastUpdate", new Object[] { source, node });
    // Only element nodes are accepted; the node name becomes the root tag.
    if (node.getNodeType() != Node.ELEMENT_NODE)
    {
      throw new IllegalArgumentException("Expected Node of type 1, but got type " + node.getNodeType());
    }

    String rootTag = node.getNodeName();
    s_traceLogger.finer("broadcastUpdate::rootTag={0}", new Object[] { rootTag });
    // Read before storeNode overwrites m_nodes, so the comparison below sees the previous
    // configuration.
    XMLConfigElement oldElem = getStoredElement(rootTag);
    s_traceLogger.finer("oldElem={0}", new Object[] { oldElem });
    // Stored even when no listener exists, so a later registration gets it in its "regcom" event.
    storeNode(rootTag, node);
    this.m_outdated.remove(rootTag);

    if (!this.m_listeners.containsKey(rootTag)) {
      s_traceLogger.finer("no listener to broadcast to.");
      return;
    }

    XMLConfigElementFactory fact = (XMLConfigElementFactory)this.m_factories.get(rootTag);

    ObjectName objName = (ObjectName)this.m_listeners.get(rootTag);

    s_traceLogger.finer("fire to {0}?", new Object[] { objName });

    XMLConfigElement elem = fact.createXMLConfigElement(node);

    // The first configuration for a tag (oldElem null) always fires; later ones fire only when
    // equals reports a change.
    if ((oldElem != null) && (elem.equals(oldElem))) {
      s_traceLogger.finer("not firing because elem is same");

      return;
    }

    XMLConfigEvent event = new XMLConfigEvent(source, "confup", elem);

    try {
      s_traceLogger.finer("firing event: {0}", new Object[] { event });
      fireEvent(objName, event, (User)this.m_users.get(rootTag));
    } catch (Throwable ex) {
      JMSServerMessages.warningInstanceNotFound(objName);
      removeXMLConfigListener(rootTag);
    }

    s_traceLogger.exiting("broadcastUpdate");
  }

  /**
   * Serializes the element to find its root tag, then stores it without notifying any listener.
   */
  public void setXMLConfigElement(XMLConfigElement elem) throws XMLConfigException {
    try {
      String rootTag = null;

      StringWriter stringWriter = new StringWriter();
      PrintWriter out = new PrintWriter(stringWriter);

      elem.writeXML(out, "");

      out.flush();

      String xml = stringWriter.toString();

      int startTagIdx = -1;

      // the root tag is the name of the first tag that is not a "<!" declaration
      for (int index = 0; index < xml.length(); index++) {
        char curr = xml.charAt(index);

        if ((startTagIdx == -1) && (curr == '<')) {
          // The pre-increment consumes the character after '<', so startTagIdx lands on the first
          // name character. For "<!-- c --><queue name='a'/>", the first '<' is skipped because
          // '!' follows, the next '<' sets startTagIdx at 'q', and the space ends the name, giving
          // "queue".
          char next = xml.charAt(++index);

          if (next != '!')
            startTagIdx = index;
        }
        else if (startTagIdx != -1) {
          if ((curr == '>') || (curr == '/') || (Character.isWhitespace(curr))) {
            rootTag = xml.substring(startTagIdx, index);
            break;
          }
        }
      }

      // If no tag start was found, rootTag is still null and the element is stored under the null
      // key.
      storeElement(rootTag, elem);
    } catch (Throwable ex) {
      throw new XMLConfigException(ex);
    }
  }

  /**
   * Writes every stored element followed by an empty line. A failure on one element is reported
   * and the loop continues with the next one.
   */
  public void writeConfigElements(PrintWriter out, String indent)
  {
    Iterator rootTags = getRootTagIterator();
    while (rootTags.hasNext()) {
      String rootTag = (String)rootTags.next();
      XMLConfigElement elem = getStoredElement(rootTag);
      try {
        elem.writeXML(out, indent);
        out.println("");
      } catch (Throwable ex) {
        JMSServerMessages.severeConfigUpdate(null, ex);
      }
    }
  }

  public void prepareForRefresh()
  {
    // Any tag not sent again through broadcastUpdate before commitRefresh is then deleted.
    this.m_outdated.addAll(this.m_nodes.keySet());
  }

  /**
   * Deletes only stored configuration; listener registrations stay in place.
   */
  public void commitRefresh() {
    Iterator iter = this.m_outdated.iterator();
    while (iter.hasNext())
      this.m_nodes.remove(iter.next());
    this.m_outdated.clear();
  }

  /**
   * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with the
   * original as its cause.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Action run by ThreadState.runAs; both fields must be set before it runs. It calls
   * fireXMLConfigEvent on the target MBean, passing the event with a signature naming
   * XMLConfigEvent.
   */
  private static class FireEvent implements PrivilegedExceptionAction {
    public ObjectName objectName;
    public XMLConfigEvent event;

    public Object run() throws InstanceNotFoundException, MBeanException, ReflectionException {
      JMXSupport.invoke(this.objectName, "fireXMLConfigEvent", new Object[] { this.event }, new String[] { "com.dorbevel.server.jms.config.XMLConfigEvent" });

      return null;
    }
  }
}
