package oracle.oc4j.admin.jmx.model;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/**
 * Wraps a provider in a model MBean and registers it under the given name.
 */
public interface MBeanFactory {
  /**
   * As with MBeanServer registration, a name already in use fails with
   * InstanceAlreadyExistsException.
   */
  void registerMBean(ObjectName name, ModelMBeanProvider provider)
    throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MBeanException;
}
