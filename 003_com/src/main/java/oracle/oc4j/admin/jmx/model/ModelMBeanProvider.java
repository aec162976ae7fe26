package oracle.oc4j.admin.jmx.model;

import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanNotificationBroadcaster;

/**
 * The managed resource behind a model MBean: it describes itself and is told of the model MBean's
 * registration and listener changes.
 */
public interface ModelMBeanProvider {
  ModelMBeanInfo getModelMBeanInfo();

  /**
   * Gives the provider the model MBean that wraps it, through which it sends its notifications.
   */
  void registerModelMBeanNotificationBroadcaster(ModelMBeanNotificationBroadcaster broadcaster);

  /**
   * As in MBeanRegistration, the returned name is the one registered and may differ from the one
   * given.
   */
  ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception;

  void postRegister(Boolean registrationDone);

  void preDeregister() throws Exception;

  void postDeregister();

  void addNotificationListenerCallBack(NotificationListener listener, NotificationFilter filter, Object handback, long listenerCount);

  void removeNotificationListenerCallBack(NotificationListener listener, NotificationFilter filter, Object handback, long listenerCount);
}
