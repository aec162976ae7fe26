/*
 * Builds or updates a message-driven bean descriptor from the annotations on a bean class.
 * getDescriptor finds the descriptor by bean name in the EJBPackage, or creates and registers one.
 * parseBeanAnnotations runs the shared bean parsing first, then layers on activation config,
 * messaging type and the optional deployment settings. parseMethodAnnotations records a timeout
 * method. Callers reach the one shared instance only through getInstance.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.EJBUtils;

import java.lang.reflect.Method;
import java.util.Collection;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;

import oracle.j2ee.ejb.MessageDrivenDeployment;

public class MessageDrivenBeanDescriptorAnnotationParser extends BeanDescriptorAnnotationParser {

  /**
   * Eagerly created singleton; the private constructor leaves getInstance as the only way to
   * obtain a parser.
   */
  private static MessageDrivenBeanDescriptorAnnotationParser instance = new MessageDrivenBeanDescriptorAnnotationParser();

  private MessageDrivenBeanDescriptorAnnotationParser() {
  }

  public static MessageDrivenBeanDescriptorAnnotationParser getInstance() {
    return instance;
  }

  protected BeanDescriptor getDescriptor(EJBPackage ejbPackage, Class cls) {
    MessageDriven annot = (MessageDriven) getAnnotation(cls, EJBJarAnnotations.MESSAGE_DRIVEN_ANNOTATION);
    String ejbName = annot.name();

    // An empty name in the annotation falls back to the name getDefaultBeanName derives from the
    // class.
    if (valueIsEmpty(ejbName)) {
      ejbName = getDefaultBeanName(cls);
    }

    // Looking the name up before creating means a bean already registered under the same name is
    // updated in place rather than duplicated.
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) ejbPackage.getBean(ejbName);

    if (descriptor == null) {
      descriptor = new MessageDrivenBeanDescriptor(ejbPackage, ejbName);
      ejbPackage.addBean(descriptor);
    }

    return descriptor;
  }

  protected void parseBeanAnnotations(BeanDescriptor desc, Class cls) throws InstantiationException {
    // The superclass parses the settings common to all beans first; the message-driven settings
    // below are applied on top of them.
    super.parseBeanAnnotations(desc, cls);
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;

    MessageDriven annot = (MessageDriven) getAnnotation(cls, EJBJarAnnotations.MESSAGE_DRIVEN_ANNOTATION);
    ActivationConfigProperty[] properties = annot.activationConfig();

    if (properties != null) {
      // Each property is recorded twice: once as a standard activation config, and once as a
      // "config-property" entry with no description, so that Oracle XML config-property nodes can
      // later find and update it.
      for (ActivationConfigProperty property : properties) {
        descriptor.addActivationConfigProperty(new ActivationConfig(property.propertyName(), null, property.propertyValue()));
        descriptor.addOracleActivationConfig(new ActivationConfig(property.propertyName(), null, property.propertyValue(), "config-property"));
      }
    }

    Class messageListenerInterface = annot.messageListenerInterface();

    // An explicit listener interface wins. Otherwise the messaging type is set only when the class
    // implements exactly one business interface; with none or several, it is left as it was.
    if (!valueIsEmpty(messageListenerInterface)) {
      descriptor.setMessagingType(messageListenerInterface.getName());
    } else {
      Collection businessInterfaces = EJBUtils.getImplementedBusinessInterfaces(cls);

      if (businessInterfaces.size() == 1) {
        descriptor.setMessagingType(((Class) businessInterfaces.iterator().next()).getName());
      }
    }

    MessageDrivenDeployment deployment = (MessageDrivenDeployment) getAnnotation(cls, EJBJarAnnotations.MESSAGE_DRIVEN_DEPLOYMENT);

    // The deployment annotation is optional; without it the descriptor keeps the values it already
    // has.
    if (deployment != null) {
      // String settings are copied only when non-empty, so unset annotation members never blank
      // out values already on the descriptor.
      if (!valueIsEmpty(deployment.connectionFactoryLocation())) {
        descriptor.setConnectionFactoryLocation(deployment.connectionFactoryLocation());
      }

      if (!valueIsEmpty(deployment.destinationLocation())) {
        descriptor.setDestinationLocation(deployment.destinationLocation());
      }

      if (!valueIsEmpty(deployment.resourceAdapter())) {
        descriptor.setResourceAdapter(deployment.resourceAdapter());
      }

      if (!valueIsEmpty(deployment.subscriptionName())) {
        descriptor.setSubscriptionName(deployment.subscriptionName());
      }

      // Numeric settings are copied only when they differ from the literal compared against. For
      // example, listenerThreads 4 is set, while 1 leaves the existing value untouched, so an
      // explicit 1 cannot override an earlier setting.
      if (deployment.listenerThreads() != 1) {
        descriptor.setListenerThreads(deployment.listenerThreads());
      }

      if (deployment.dequeueRetryCount() != 0) {
        descriptor.setDequeueRetryCount(deployment.dequeueRetryCount());
      }

      if (deployment.dequeueRetryInterval() != 60) {
        descriptor.setDequeueRetryInterval(deployment.dequeueRetryInterval());
      }

      if (deployment.transactionTimeout() != 86400) {
        descriptor.setTransactionTimeout(deployment.transactionTimeout());
      }

      if (deployment.maxInstances() != 0) {
        descriptor.setMaxInstances(deployment.maxInstances());
      }

      if (deployment.minInstances() != 0) {
        descriptor.setMinInstances(deployment.minInstances());
      }

      if (deployment.poolCacheTimeout() != 60) {
        descriptor.setCacheTimeout(deployment.poolCacheTimeout());
      }
    }
  }

  protected void parseMethodAnnotations(BeanDescriptor desc, Method method) throws InstantiationException {
    super.parseMethodAnnotations(desc, method);
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;

    // Each method carrying the timeout annotation overwrites the name, so the last one parsed
    // wins.
    if (method.isAnnotationPresent(EJBJarAnnotations.TIMEOUT_ANNOTATION)) {
      descriptor.setTimeoutMethodName(method.getName());
    }
  }

}
