/*
 * Decorates another MBeanServer. Each method first passes its name and arguments to the logger,
 * then makes the same call on the wrapped server with the same arguments. It returns that server's
 * result, or lets its exception pass unchanged. The only state is the wrapped server, so results
 * and call order are those of the wrapped server. When FINE is off, each call costs only a small
 * argument array and one isLoggable check. Every public method is final, so a subclass cannot skip
 * the trace.
 */
package oracle.oc4j.admin.jmx.server.state;

import java.io.ObjectInputStream;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

/**
 * Passes every call on to another MBean server, tracing each call and its arguments at FINE level
 * first.
 */
public class LoggerFilterMBeanServer implements MBeanServer {
  /**
   * One static logger shared by every instance; its level decides whether any trace text is built.
   */
  private static final Logger logger_ = Logger.getLogger("oracle.oc4j.admin.jmx.server");
  /**
   * Set once in the constructor and non-null from then on, which is why no delegating method
   * checks it.
   */
  private final MBeanServer mbeanServer_;

  /**
   * Rejecting null here makes the failure show at construction instead of on the first delegated
   * call.
   */
  public LoggerFilterMBeanServer(MBeanServer server) {
    if (server == null)
      throw new NullPointerException("MBeanServer cannot be null");
    mbeanServer_ = server;
  }

  /**
   * Builds the trace line only when FINE is enabled. Example: log("getAttribute", {name, "Count"})
   * yields MBeanServer.getAttribute(<name>, Count).
   */
  private static void log(String method, Object[] args) {
    // Returns before any string work; every caller here passes a non-null array, possibly empty,
    // which the loop below relies on.
    if (!logger_.isLoggable(Level.FINE))
      return;
    StringBuffer buf = new StringBuffer("MBeanServer.").append(method).append('(');
    // Arguments are separated by ", "; an empty array gives MBeanServer.getDomains().
    for (int i = 0; i < args.length; i++) {
      if (i > 0)
        buf.append(", ");
      Object a = args[i];
      // Object arrays such as params or signature are shown element by element through
      // Arrays.asList, e.g. [a, b]; anything else goes through String.valueOf, so null prints as
      // null. A byte[] is not an Object[], so the data of deserialize prints as the array's
      // identity string, not its bytes.
      buf.append(a instanceof Object[] ? java.util.Arrays.asList((Object[]) a).toString() : String.valueOf(a));
    }
    // Logged at FINE, the same level checked above.
    logger_.fine(buf.append(')').toString());
  }

  public final ClassLoader getClassLoaderFor(ObjectName mbeanName) throws InstanceNotFoundException {
    // The trace is written before delegating, so a call that then throws in the wrapped server is
    // still recorded.
    log("getClassLoaderFor", new Object[] {mbeanName});
    return mbeanServer_.getClassLoaderFor(mbeanName);
  }

  public final ClassLoader getClassLoader(ObjectName loaderName) throws InstanceNotFoundException {
    log("getClassLoader", new Object[] {loaderName});
    // loaderName is traced through its string form, or as null.
    return mbeanServer_.getClassLoader(loaderName);
  }

  public final ClassLoaderRepository getClassLoaderRepository() {
    // An empty array gives a trace with empty parentheses.
    log("getClassLoaderRepository", new Object[0]);
    return mbeanServer_.getClassLoaderRepository();
  }

  public final Object instantiate(String className) throws ReflectionException, MBeanException {
    // All four instantiate overloads log under the same name; the number and kind of traced
    // arguments tell them apart.
    log("instantiate", new Object[] {className});
    return mbeanServer_.instantiate(className);
  }

  public final Object instantiate(String className, ObjectName loaderName) throws ReflectionException, MBeanException, InstanceNotFoundException {
    log("instantiate", new Object[] {className, loaderName});
    return mbeanServer_.instantiate(className, loaderName);
  }

  public final Object instantiate(String className, Object[] params, String[] signature) throws ReflectionException, MBeanException {
    // params and signature are arrays, so the trace lists their elements.
    log("instantiate", new Object[] {className, params, signature});
    return mbeanServer_.instantiate(className, params, signature);
  }

  public final Object instantiate(String className, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, MBeanException, InstanceNotFoundException {
    log("instantiate", new Object[] {className, loaderName, params, signature});
    return mbeanServer_.instantiate(className, loaderName, params, signature);
  }

  public final void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException {
    // The listener object is traced through its own toString, which runs on the calling thread
    // while FINE is on.
    log("addNotificationListener", new Object[] {name, listener, filter, handBack});
    mbeanServer_.addNotificationListener(name, listener, filter, handBack);
  }

  public final void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException {
    // Same trace name as the overload above; here the listener shows as an ObjectName.
    log("addNotificationListener", new Object[] {name, listener, filter, handBack});
    mbeanServer_.addNotificationListener(name, listener, filter, handBack);
  }

  public final void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
    // The four removeNotificationListener overloads share one trace name and differ only in their
    // argument lists.
    log("removeNotificationListener", new Object[] {name, listener});
    mbeanServer_.removeNotificationListener(name, listener);
  }

  public final void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
    log("removeNotificationListener", new Object[] {name, listener});
    mbeanServer_.removeNotificationListener(name, listener);
  }

  public final void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException, ListenerNotFoundException {
    // filter and handBack are traced as given, so null values print as null.
    log("removeNotificationListener", new Object[] {name, listener, filter, handBack});
    mbeanServer_.removeNotificationListener(name, listener, filter, handBack);
  }

  public final void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException, ListenerNotFoundException {
    log("removeNotificationListener", new Object[] {name, listener, filter, handBack});
    mbeanServer_.removeNotificationListener(name, listener, filter, handBack);
  }

  public final ObjectInstance createMBean(String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
    // Traced before the MBean exists, so the log records attempts, including those failing with
    // InstanceAlreadyExistsException.
    log("createMBean", new Object[] {className, name});
    return mbeanServer_.createMBean(className, name);
  }

  public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    log("createMBean", new Object[] {className, name, loaderName});
    return mbeanServer_.createMBean(className, name, loaderName);
  }

  public final ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
    // The constructor params and signature are expanded in the trace.
    log("createMBean", new Object[] {className, name, params, signature});
    return mbeanServer_.createMBean(className, name, params, signature);
  }

  public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    log("createMBean", new Object[] {className, name, loaderName, params, signature});
    return mbeanServer_.createMBean(className, name, loaderName, params, signature);
  }

  public final ObjectInstance registerMBean(Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
    // The object is printed with String.valueOf before registration, so its toString runs before
    // the server sees it.
    log("registerMBean", new Object[] {object, name});
    return mbeanServer_.registerMBean(object, name);
  }

  public final String[] getDomains() {
    // The domain list is returned as the wrapped server gives it.
    log("getDomains", new Object[0]);
    return mbeanServer_.getDomains();
  }

  public final void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
    // Traced before the MBean is removed, while the name may still resolve.
    log("unregisterMBean", new Object[] {name});
    mbeanServer_.unregisterMBean(name);
  }

  public final ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException {
    log("getObjectInstance", new Object[] {name});
    return mbeanServer_.getObjectInstance(name);
  }

  public final Set queryMBeans(ObjectName name, QueryExp query) {
    // Only the inputs are traced; the result set is returned unchanged and not logged, so a null
    // pattern or query shows as null.
    log("queryMBeans", new Object[] {name, query});
    return mbeanServer_.queryMBeans(name, query);
  }

  public final Set queryNames(ObjectName name, QueryExp query) {
    log("queryNames", new Object[] {name, query});
    return mbeanServer_.queryNames(name, query);
  }

  public final boolean isRegistered(ObjectName name) {
    // A false result is not traced; only the question is.
    log("isRegistered", new Object[] {name});
    return mbeanServer_.isRegistered(name);
  }

  public final Integer getMBeanCount() {
    // Count comes straight from the wrapped server.
    log("getMBeanCount", new Object[0]);
    return mbeanServer_.getMBeanCount();
  }

  public final Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
    // Attribute values returned are not logged, only the requested name.
    log("getAttribute", new Object[] {name, attribute});
    return mbeanServer_.getAttribute(name, attribute);
  }

  public final AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
    // The attribute-name array is expanded in the trace.
    log("getAttributes", new Object[] {name, attributes});
    return mbeanServer_.getAttributes(name, attributes);
  }

  public final void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    // The Attribute is traced through its toString, name and value together.
    log("setAttribute", new Object[] {name, attribute});
    mbeanServer_.setAttribute(name, attribute);
  }

  public final AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
    // The AttributeList prints through its own toString; the returned list is not logged.
    log("setAttributes", new Object[] {name, attributes});
    return mbeanServer_.setAttributes(name, attributes);
  }

  public final Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
    // The operation name and its params and signature arrays all appear in the trace.
    log("invoke", new Object[] {name, operationName, params, signature});
    return mbeanServer_.invoke(name, operationName, params, signature);
  }

  public final String getDefaultDomain() {
    // No arguments; the trace only marks that the call happened.
    log("getDefaultDomain", new Object[0]);
    return mbeanServer_.getDefaultDomain();
  }

  public final MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
    // The returned MBeanInfo is not logged.
    log("getMBeanInfo", new Object[] {name});
    return mbeanServer_.getMBeanInfo(name);
  }

  public final boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException {
    // Both the name and the class name tested are traced.
    log("isInstanceOf", new Object[] {name, className});
    return mbeanServer_.isInstanceOf(name, className);
  }

  public final ObjectInputStream deserialize(ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
    // Here data is a byte[], so see log for how it prints.
    log("deserialize", new Object[] {name, data});
    return mbeanServer_.deserialize(name, data);
  }

  public final ObjectInputStream deserialize(String className, byte[] data) throws OperationsException, ReflectionException {
    // The class name is traced in full before delegation.
    log("deserialize", new Object[] {className, data});
    return mbeanServer_.deserialize(className, data);
  }

  public final ObjectInputStream deserialize(String className, ObjectName loaderName, byte[] data) throws InstanceNotFoundException, OperationsException, ReflectionException {
    // Traces the class name, the loader name and the data array in that order.
    log("deserialize", new Object[] {className, loaderName, data});
    return mbeanServer_.deserialize(className, loaderName, data);
  }
}
