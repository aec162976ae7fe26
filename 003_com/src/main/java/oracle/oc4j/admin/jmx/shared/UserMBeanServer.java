/*
 * Restricts an MBeanServer to one application's domain. Each call that names an MBean, listener or
 * loader checks that name and throws SecurityException before delegating if it lies in another
 * domain, while queries and the domain list are narrowed afterwards. With clearance every check
 * passes and calls reach the wrapped server unchanged. Registration is checked twice, once on the
 * requested name and again on the name the server actually used, since the registered name can
 * differ; a result outside the domain is unregistered before the exception is thrown.
 */
package oracle.oc4j.admin.jmx.shared;

import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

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
 * The MBean server as an application sees it: without clearance the application reaches only
 * the MBeans of its own domain, and queries show only those.
 */
public class UserMBeanServer implements MBeanServer {
  /**
   * Compared exactly with ObjectName.getDomain; without clearance it must be non-null, because
   * isAccessible calls equals on it.
   */
  private final String domain_;
  private final MBeanServer mbeanServer_;
  /**
   * Fixed at construction; when true, isAccessible accepts every name and filter returns results
   * as they are.
   */
  private final boolean clearance_;

  public UserMBeanServer(String domain, MBeanServer server) {
    // Without the third argument the application gets no clearance.
    this(domain, server, false);
  }

  /**
   * @param clearance whether the application may reach the MBeans of every domain
   */
  public UserMBeanServer(String domain, MBeanServer server, boolean clearance) {
    // Only the server is checked; the domain is taken as given.
    if (server == null)
      throw new NullPointerException("MBeanServer cannot be null");
    domain_ = domain;
    mbeanServer_ = server;
    clearance_ = clearance;
  }

  public String getDomain() {
    return domain_;
  }

  public boolean hasClearance() {
    return clearance_;
  }

  /**
   * A null name counts as accessible, so calls that pass null (such as createMBean leaving the
   * name to the MBean) reach the server and are judged afterwards by checkRegistered. Example:
   * with domain_ "app1", "app1:type=X" passes, while "app2:type=X" and "App1:type=X" fail, since
   * equals is case-sensitive; a pattern such as "*:type=X" fails too.
   */
  private boolean isAccessible(ObjectName name) {
    return clearance_ || name == null || domain_.equals(name.getDomain());
  }

  /**
   * Thrown before delegation, so a denied name never reaches the wrapped server.
   */
  private void checkAccess(ObjectName name) {
    if (!isAccessible(name))
      throw new SecurityException("Application " + domain_ + " has no access to MBean " + name);
  }

  /**
   * Unregisters again an MBean whose final name lies outside the domains this application may reach.
   */
  private ObjectInstance checkRegistered(ObjectInstance instance) throws MBeanRegistrationException {
    // The server may register under a name other than the requested one, or choose one when the
    // request was null; this is where such a name is caught.
    if (instance != null && !isAccessible(instance.getObjectName())) {
      try {
        // InstanceNotFoundException means the MBean is already gone, which is the wanted outcome,
        // so it is ignored and the SecurityException still follows; a MBeanRegistrationException
        // propagates instead.
        mbeanServer_.unregisterMBean(instance.getObjectName());
      } catch (InstanceNotFoundException e) {
      }
      throw new SecurityException("Application " + domain_ + " has no access to MBean " + instance.getObjectName());
    }
    return instance;
  }

  /**
   * The names, or object instances, of the query result this application may see.
   */
  private Set filter(Set result) {
    // A null result from the server is passed on as null.
    if (clearance_ || result == null)
      return result;
    // A new set is built, so the server's own result set is left as it is.
    Set visible = new HashSet();
    for (Iterator it = result.iterator(); it.hasNext(); ) {
      Object o = it.next();
      // queryMBeans yields ObjectInstance elements and queryNames yields ObjectName elements; this
      // one loop handles both.
      ObjectName n = o instanceof ObjectInstance ? ((ObjectInstance) o).getObjectName() : (ObjectName) o;
      if (isAccessible(n))
        visible.add(o);
    }
    return visible;
  }

  public final ClassLoader getClassLoaderFor(ObjectName mbeanName) throws InstanceNotFoundException {
    checkAccess(mbeanName);
    return mbeanServer_.getClassLoaderFor(mbeanName);
  }

  public final ClassLoader getClassLoader(ObjectName loaderName) throws InstanceNotFoundException {
    checkAccess(loaderName);
    return mbeanServer_.getClassLoader(loaderName);
  }

  public final ClassLoaderRepository getClassLoaderRepository() {
    // Calls with no ObjectName argument have nothing to check and go straight to the server.
    return mbeanServer_.getClassLoaderRepository();
  }

  public final Object instantiate(String className) throws ReflectionException, MBeanException {
    return mbeanServer_.instantiate(className);
  }

  public final Object instantiate(String className, ObjectName loaderName) throws ReflectionException, MBeanException, InstanceNotFoundException {
    // Only the loader's name is checked; the class name itself is not limited.
    checkAccess(loaderName);
    return mbeanServer_.instantiate(className, loaderName);
  }

  public final Object instantiate(String className, Object[] params, String[] signature) throws ReflectionException, MBeanException {
    return mbeanServer_.instantiate(className, params, signature);
  }

  public final Object instantiate(String className, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, MBeanException, InstanceNotFoundException {
    checkAccess(loaderName);
    return mbeanServer_.instantiate(className, loaderName, params, signature);
  }

  public final void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException {
    checkAccess(name);
    mbeanServer_.addNotificationListener(name, listener, filter, handBack);
  }

  public final void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException {
    checkAccess(name);
    // A listener given as an ObjectName is an MBean as well, so both names must lie in the domain;
    // the NotificationListener overloads check only the source.
    checkAccess(listener);
    mbeanServer_.addNotificationListener(name, listener, filter, handBack);
  }

  public final void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
    checkAccess(name);
    mbeanServer_.removeNotificationListener(name, listener);
  }

  public final void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
    checkAccess(name);
    checkAccess(listener);
    mbeanServer_.removeNotificationListener(name, listener);
  }

  public final void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException, ListenerNotFoundException {
    checkAccess(name);
    mbeanServer_.removeNotificationListener(name, listener, filter, handBack);
  }

  public final void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handBack) throws InstanceNotFoundException, ListenerNotFoundException {
    checkAccess(name);
    checkAccess(listener);
    mbeanServer_.removeNotificationListener(name, listener, filter, handBack);
  }

  public final ObjectInstance createMBean(String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
    checkAccess(name);
    // checkAccess judges the requested name; checkRegistered then judges the name the MBean
    // actually got.
    return checkRegistered(mbeanServer_.createMBean(className, name));
  }

  public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    checkAccess(name);
    // The loader must be reachable too, or the call fails before any MBean is created.
    checkAccess(loaderName);
    return checkRegistered(mbeanServer_.createMBean(className, name, loaderName));
  }

  public final ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
    checkAccess(name);
    return checkRegistered(mbeanServer_.createMBean(className, name, params, signature));
  }

  public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    checkAccess(name);
    checkAccess(loaderName);
    return checkRegistered(mbeanServer_.createMBean(className, name, loaderName, params, signature));
  }

  public final ObjectInstance registerMBean(Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
    checkAccess(name);
    // Same two-step check as createMBean, for an object built by the caller.
    return checkRegistered(mbeanServer_.registerMBean(object, name));
  }

  public final String[] getDomains() {
    // With clearance the server's full list is returned.
    if (clearance_)
      return mbeanServer_.getDomains();
    // Without clearance only the application's own domain is listed, whether or not any MBean is
    // registered in it.
    return new String[] {domain_};
  }

  public final void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
    // Denied before the server is asked, so an MBean in another domain cannot be removed.
    checkAccess(name);
    mbeanServer_.unregisterMBean(name);
  }

  public final ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException {
    checkAccess(name);
    return mbeanServer_.getObjectInstance(name);
  }

  public final Set queryMBeans(ObjectName name, QueryExp query) {
    // Queries are not checked up front: the server runs the caller's pattern and the result is
    // filtered, so a pattern across all domains returns only this domain's MBeans.
    return filter(mbeanServer_.queryMBeans(name, query));
  }

  public final Set queryNames(ObjectName name, QueryExp query) {
    return filter(mbeanServer_.queryNames(name, query));
  }

  public final boolean isRegistered(ObjectName name) {
    checkAccess(name);
    return mbeanServer_.isRegistered(name);
  }

  public final Integer getMBeanCount() {
    // Without clearance the count is the size of the filtered set of all names. Example: 10 MBeans
    // in the server, 3 of them in "app1"; app1 sees 3 without clearance and 10 with it.
    return clearance_ ? mbeanServer_.getMBeanCount() : Integer.valueOf(queryNames(null, null).size());
  }

  public final Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
    checkAccess(name);
    // Attribute reads, writes and invocations all pass through the same checkAccess before
    // delegation.
    return mbeanServer_.getAttribute(name, attribute);
  }

  public final AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
    checkAccess(name);
    return mbeanServer_.getAttributes(name, attributes);
  }

  public final void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    checkAccess(name);
    mbeanServer_.setAttribute(name, attribute);
  }

  public final AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
    checkAccess(name);
    // The whole list is refused if the name is outside the domain; no attribute is set.
    return mbeanServer_.setAttributes(name, attributes);
  }

  public final Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
    checkAccess(name);
    return mbeanServer_.invoke(name, operationName, params, signature);
  }

  public final String getDefaultDomain() {
    // Reports the application's domain, not the wrapped server's default domain, in line with
    // getDomains.
    return domain_;
  }

  public final MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
    checkAccess(name);
    return mbeanServer_.getMBeanInfo(name);
  }

  public final boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException {
    checkAccess(name);
    return mbeanServer_.isInstanceOf(name, className);
  }

  public final ObjectInputStream deserialize(ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
    // Deserializing through an MBean's class loader requires that MBean to be reachable.
    checkAccess(name);
    return mbeanServer_.deserialize(name, data);
  }

  public final ObjectInputStream deserialize(String className, byte[] data) throws OperationsException, ReflectionException {
    // With a class name alone there is no MBean name, so nothing is checked.
    return mbeanServer_.deserialize(className, data);
  }

  public final ObjectInputStream deserialize(String className, ObjectName loaderName, byte[] data) throws InstanceNotFoundException, OperationsException, ReflectionException {
    // Only the loader name is checked; the class name is passed through.
    checkAccess(loaderName);
    return mbeanServer_.deserialize(className, loaderName, data);
  }
}
