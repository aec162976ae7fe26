package oracle.j2ee.connector;

import javax.management.MBeanServer;

import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 * Registers the connector MBeans in the server's MBean server, replacing one of the same name,
 * and unregisters them.
 */
public final class JCAMBeanFactory {
  private JCAMBeanFactory() {
  }

  public static void registerMBean(J2EEManagedObjectBase mbean) {
    try {
      MBeanServer server = mbean.getMBeanServer();
      // An MBean already registered under this name is replaced, since registering twice would
      // fail with InstanceAlreadyExistsException.
      if (server.isRegistered(mbean.getObjectName()))
        server.unregisterMBean(mbean.getObjectName());
      // The model MBean built around the object is registered, not the object itself.
      server.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
    } catch (Exception e) {
      // Every failure is rethrown unchecked, naming the MBean.
      throw new JMXRuntimeException(e, "Cannot register the connector MBean " + mbean);
    }
  }

  /**
   * Unregisters the MBean of the same name; one not registered is ignored.
   */
  public static void unregisterMBean(J2EEManagedObjectBase mbean) {
    try {
      MBeanServer server = mbean.getMBeanServer();
      if (server.isRegistered(mbean.getObjectName()))
        server.unregisterMBean(mbean.getObjectName());
    } catch (Exception e) {
      throw new JMXRuntimeException(e, "Cannot unregister the connector MBean " + mbean);
    }
  }
}
