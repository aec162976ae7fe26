/*
 * Builds a model MBean from a provider's own ModelMBeanInfo, with the provider as its managed
 * resource, and registers it under a given name in the server returned by Oc4jMBeanServerFactory.
 * One shared instance handles registration, while the static helpers work without it.
 */
package oracle.oc4j.admin.jmx.server.mbeans.model;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.oc4j.admin.jmx.model.MBeanFactory;
import oracle.oc4j.admin.jmx.model.ModelMBeanProvider;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;

/**
 * Wraps managed resources in the server's model MBean and registers them in the server's MBean
 * server.
 */
public final class ModelMBeanFactory implements MBeanFactory {
  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static final ModelMBeanFactory instance_ = new ModelMBeanFactory();

  private ModelMBeanFactory() {
  }

  public static ModelMBeanFactory getInstance() {
    return instance_;
  }

  /**
   * A null provider is reported as an MBeanException wrapping IllegalArgumentException, a type the
   * registration path already declares.
   */
  public static ModelMBeanInfo getModelMBeanInfo(ModelMBeanProvider provider) throws MBeanException {
    if (provider == null)
      throw new MBeanException(new IllegalArgumentException("provider cannot be null"));
    return provider.getModelMBeanInfo();
  }

  /**
   * A model MBean whose managed resource is the provider.
   */
  public static DefaultModelMBeanImpl getModelMBean(ModelMBeanProvider provider) throws MBeanException {
    return new DefaultModelMBeanImpl(getModelMBeanInfo(provider), provider);
  }

  public void registerMBean(ObjectName name, ModelMBeanProvider provider)
    throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MBeanException {
    // The model MBean is built before the server is reached, so a null provider or failing info
    // leaves nothing registered.
    Oc4jMBeanServerFactory.getMBeanServer().registerMBean(getModelMBean(provider), name);
  }
}
