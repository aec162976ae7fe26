/*
 * Reads and writes message-driven bean settings in two XML forms: the standard ejb-jar descriptor
 * and the Oracle-specific deployment descriptor. Each parse method receives one node or attribute,
 * applies it to a MessageDrivenBeanDescriptor when the name is known and returns true. Names it
 * does not know go to BeanDescriptorXMLFactory, whose result is returned. The write methods work
 * the other way, emitting non-default values and choosing element layout by the package's EJB
 * compatibility level. Activation properties live in two parallel lists, standard and
 * "config-property"; Oracle config-property nodes update matching entries in the second list.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.jms.Session;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageDrivenBeanDescriptorXMLFactory extends BeanDescriptorXMLFactory {

  private static MessageDrivenBeanDescriptorXMLFactory instance = new MessageDrivenBeanDescriptorXMLFactory();

  private MessageDrivenBeanDescriptorXMLFactory() {
  }

  public static MessageDrivenBeanDescriptorXMLFactory getInstance() {
    return instance;
  }

  protected boolean parseEJBJarXMLNode(BeanDescriptor desc, Node node) throws InstantiationException {
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;
    String name = node.getNodeName();
    // The text value is read up front for the simple elements; branches that read child nodes
    // instead ignore it.
    String value = XMLUtils.getStringValue(node);

    if (name.equals("transaction-type")) {
      descriptor.setTransactionType(parseTransactionType(value));
    } else if ((descriptor.getEJBPackage().getCompatibility() >= EJBPackage.EJB_3_0) && name.equals("callback-listener")) {
      // A second callback-listener is rejected rather than silently replacing the first.
      if (descriptor.getCallbackLifecycleDescriptor() != null) {
        throw new InvalidEJBAssemblyException("callback-listener tag cannot be defined multiple times", null);
      }

      descriptor.setCallbackLifecycleDescriptor(new LifecycleDescriptor(desc, node));
    } else if (name.equals("post-construct-method") || name.equals("pre-destroy-method") || name.equals("post-activate-method")
          || name.equals("pre-passivate-method")) {
      parseLifecycleNode(descriptor, node);
    } else if ((descriptor.getEJBPackage().getCompatibility() >= EJBPackage.EJB_3_0) && name.equals("interceptor")) {
      descriptor.addInterceptorDescriptor(new InterceptorDescriptor(desc, node));
    } else if ((descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0) && name.equals("around-invoke-method")) {
      if (descriptor.getBeanInterceptor() != null) {
        throw new InvalidEJBAssemblyException("around-invoke-method tag cannot be defined multiple times for a bean", null);
      }

      descriptor.setBeanInterceptor(new InterceptorDescriptor(desc, node));
    } else if ((descriptor.getPackage().getCompatibility() >= EJBPackage.EJB_3_0) && name.equals("timeout-method")) {
      // The timeout method is named by the method-name child, not by the element's own text. A
      // missing child fails the assembly.
      String methodName = XMLUtils.getSubnodeValue(node, "method-name");

      if (methodName == null) {
        throw new InvalidEJBAssemblyException("Missing <method-name> from <timeout-method>");
      }

      descriptor.setTimeoutMethodName(methodName);
    } else if (name.equals("message-selector")) {
      descriptor.setMessageSelector(value);
    } else if (name.equals("acknowledge-mode")) {
      descriptor.setAcknowledgeMode(parseAcknowledgeMode(value));
    } else if (name.equals("message-driven-destination")) {
      parseMessageDrivenDestination(descriptor, node);
    } else if (name.equals("messaging-type")) {
      descriptor.setMessagingType(value);
    } else if (name.equals("message-destination-type")) {
      descriptor.setDestinationType(value);
    } else if (name.equals("message-destination-link")) {
      descriptor.setDestinationLink(value);
    } else if (name.equals("activation-config")) {
      parseActivationConfig(descriptor, node);
    } else {
      return super.parseEJBJarXMLNode(descriptor, node);
    }

    return true;
  }

  /**
   * The lifecycle descriptor is created lazily on the first callback element, so later
   * post-construct, pre-destroy and similar elements accumulate in the same object.
   */
  protected void parseLifecycleNode(BeanDescriptor desc, Node node) throws InstantiationException {
    if (desc.getLifecycleDescriptor() == null) {
      desc.setLifecycleDescriptor(new LifecycleDescriptor());
    }

    desc.getLifecycleDescriptor().parseCallbackNode(desc, node);
  }

  /**
   * The match is case-insensitive and accepts only two modes. For example, "auto-acknowledge" maps
   * to Session.AUTO_ACKNOWLEDGE, while any other text throws InvalidEJBAssemblyException.
   */
  private int parseAcknowledgeMode(String mode) throws InstantiationException {
    if (mode.equalsIgnoreCase("Auto-acknowledge")) {
      return Session.AUTO_ACKNOWLEDGE;
    } else if (mode.equalsIgnoreCase("Dups-ok-acknowledge")) {
      return Session.DUPS_OK_ACKNOWLEDGE;
    } else {
      throw new InvalidEJBAssemblyException("Illegal acknowledge mode: " + mode
            + " (legal values are 'Auto-acknowledge' and 'Dups-ok-acknowledge')", "22.5");
    }
  }

  /**
   * Inverse of parseAcknowledgeMode, used when writing pre-2.1 descriptors. Any int other than the
   * two supported Session constants throws an unchecked exception.
   */
  private String getAcknowledgeModeString(int mode) {
    if (mode == Session.AUTO_ACKNOWLEDGE) {
      return "Auto-acknowledge";
    }

    if (mode == Session.DUPS_OK_ACKNOWLEDGE) {
      return "Dups-ok-acknowledge";
    }

    throw new RuntimeException("Unknow acknowledge-mode: " + mode);
  }

  private void parseMessageDrivenDestination(MessageDrivenBeanDescriptor descriptor, Node node) throws InstantiationException {
    // The destination type is set from the child's value whether or not the child is present.
    descriptor.setDestinationType(XMLUtils.getSubnodeValue(node, "destination-type"));

    String durableString = XMLUtils.getSubnodeValue(node, "subscription-durability");

    // Without a subscription-durability child the durable flag is left unchanged. Otherwise only
    // "Durable" or "NonDurable", ignoring case, are accepted.
    if (durableString != null) {
      if (durableString.equalsIgnoreCase("Durable")) {
        descriptor.setDurable(true);
      } else if (durableString.equalsIgnoreCase("NonDurable")) {
        descriptor.setDurable(false);
      } else {
        throw new InvalidEJBAssemblyException("Illegal subscription-durability value: " + durableString
              + ", legal values are Durable and NonDurable", "22.5");
      }
    }
  }

  /**
   * Every child except those filtered by isCommentOrID must be activation-config-property;
   * anything else aborts with InstantiationException. Each property is also mirrored into the
   * Oracle list with its name, description and value.
   */
  private void parseActivationConfig(MessageDrivenBeanDescriptor descriptor, Node parent) throws InstantiationException {
    NodeList nodes = parent.getChildNodes();

    if (nodes == null) {
      return;
    }

    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      String name = node.getNodeName();

      if (XMLUtils.isCommentOrID(name)) {
        continue;
      }

      if (!name.equals("activation-config-property")) {
        throw new InstantiationException("Unknown activation-config subtag: " + name);
      }

      ActivationConfig config = new ActivationConfig(node, "activation-config-property");
      descriptor.addActivationConfigProperty(config);
      descriptor.addOracleActivationConfig(new ActivationConfig(config.getName(), config.getDescription(), config.getStringValue(), "config-property"));
    }
  }

  /**
   * Handles attributes of the Oracle message-driven element. The numeric and boolean ones are
   * converted by XMLUtils, which receives the attribute name along with the value.
   */
  protected boolean parseOracleEJBJarXMLAttribute(BeanDescriptor desc, String name, String value) throws InstantiationException {
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;

    if (name.equals("max-instances")) {
      descriptor.setMaxInstances(XMLUtils.parseInt("max-instances", value));
    } else if (name.equals("min-instances")) {
      descriptor.setMinInstances(XMLUtils.parseInt("min-instances", value));
    } else if (name.equals("location")) {
      // accepted but ignored
    } else if (name.equals("cache-timeout")) {
      // cache-timeout is read with parseNeverStringOrInt, unlike the other numeric attributes,
      // which use XMLUtils.parseInt.
      descriptor.setCacheTimeout(parseNeverStringOrInt("cache-timeout", value));
    } else if (name.equals("destination-location")) {
      descriptor.setDestinationLocation(value);
    } else if (name.equals("connection-factory-location")) {
      descriptor.setConnectionFactoryLocation(value);
    } else if (name.equals("subscription-name")) {
      descriptor.setSubscriptionName(value);
    } else if (name.equals("res-user")) {
      descriptor.setResUser(value);
    } else if (name.equals("res-password")) {
      descriptor.setResPassword(value);
    } else if (name.equals("listener-threads")) {
      descriptor.setListenerThreads(XMLUtils.parseInt("listener-threads", value));
    } else if (name.equals("dequeue-retry-count")) {
      descriptor.setDequeueRetryCount(XMLUtils.parseInt("dequeue-retry-count", value));
    } else if (name.equals("dequeue-retry-interval")) {
      descriptor.setDequeueRetryInterval(XMLUtils.parseInt("dequeue-retry-interval", value));
    } else if (name.equals("transaction-timeout")) {
      descriptor.setTransactionTimeout(XMLUtils.parseInt("transaction-timeout", value));
    } else if (name.equals("wrapper-class")) {
      descriptor.setWrapperClassName(value);
    } else if (name.equals("resource-adapter")) {
      descriptor.setResourceAdapter(value);
    } else if (name.equals("enabled")) {
      descriptor.setEnabled(XMLUtils.parseBoolean("enabled", value));
    } else if (name.equals("max-delivery-count")) {
      descriptor.setMaxDeliveryCount(XMLUtils.parseInt("max-delivery-count", value));
    } else {
      return super.parseOracleEJBJarXMLAttribute(descriptor, name, value);
    }

    return true;
  }

  protected boolean parseOracleEJBJarXMLNode(BeanDescriptor desc, Node node) throws InstantiationException {
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;
    String name = node.getNodeName();
    XMLUtils.getStringValue(node);

    // When findOracleActivationConfig returns a matching entry and the XML supplies a non-null
    // value, that entry's value is updated in place, so XML overrides an annotation-supplied
    // property. Otherwise a new entry parsed from the node is appended.
    if (name.equals("config-property")) {
      ActivationConfig oracleConfigFromXML = new ActivationConfig(node, "config-property");
      ActivationConfig oracleConfigExisting = descriptor.findOracleActivationConfig(oracleConfigFromXML);

      if ((oracleConfigExisting != null) && (oracleConfigFromXML.getStringValue() != null)) {
        oracleConfigExisting.setStringValue(oracleConfigFromXML.getStringValue());
      } else {
        descriptor.addOracleActivationConfig(new ActivationConfig(node, "config-property"));
      }
    } else {
      return super.parseOracleEJBJarXMLNode(descriptor, node);
    }

    return true;
  }

  public void writeOracleEJBJarXML(BeanDescriptor desc, PrintWriter out, String indentation) throws IOException {
    // The opening tag carries all attributes inline. The superclass then writes the shared
    // children, and the config-property entries follow before the closing tag.
    out.println(indentation + "<" + "message-driven-deployment" + getOracleEJBJarXMLAttributes(desc) + ">");
    super.writeOracleEJBJarXML(desc, out, indentation);

    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;
    List configs = descriptor.getOracleActivationConfigs();
    Iterator i = configs.iterator();

    while (i.hasNext()) {
      ((ActivationConfig) i.next()).writeOrionXML(out, indentation);
    }

    out.println(indentation + "</" + "message-driven-deployment" + ">");
  }

  public void writeEJBJarXML(BeanDescriptor descriptor, PrintWriter out, String indentation) throws IOException {
    out.println(indentation + "<" + "message-driven" + ">");
    super.writeEJBJarXML(descriptor, out, indentation);
    out.println(indentation + "</" + "message-driven" + ">");
  }

  /**
   * Builds the attribute string for the Oracle opening tag. String values are handed to
   * appendAttribute as they are. Numeric values are added only when they differ from the
   * descriptor's DEFAULT_ constants; for example, listenerThreads equal to
   * DEFAULT_LISTENER_THREADS produces no attribute.
   */
  protected String getOracleEJBJarXMLAttributes(BeanDescriptor desc) {
    MessageDrivenBeanDescriptor descriptor = (MessageDrivenBeanDescriptor) desc;
    StringBuffer attributes = new StringBuffer();

    appendAttribute("name", descriptor.getName(), attributes);
    appendAttribute("destination-location", descriptor.getDestinationLocation(), attributes);
    appendAttribute("connection-factory-location", descriptor.getConnectionFactoryLocation(), attributes);
    appendAttribute("subscription-name", descriptor.getSubscriptionName(), attributes);

    // The resource user and password are written only as a pair; if either is null, both are left
    // out.
    if ((descriptor.getResUser() != null) && (descriptor.getResPassword() != null)) {
      appendAttribute("res-user", descriptor.getResUser(), attributes);
      appendAttribute("res-password", descriptor.getResPassword(), attributes);
    }

    if (descriptor.getListenerThreads() != MessageDrivenBeanDescriptor.DEFAULT_LISTENER_THREADS) {
      appendAttribute("listener-threads", String.valueOf(descriptor.getListenerThreads()), attributes);
    }

    if (descriptor.getDequeueRetryCount() != MessageDrivenBeanDescriptor.DEFAULT_DEQUEUE_RETRY_COUNT) {
      appendAttribute("dequeue-retry-count", String.valueOf(descriptor.getDequeueRetryCount()), attributes);
    }

    if (descriptor.getDequeueRetryInterval() != MessageDrivenBeanDescriptor.DEFAULT_DEQUEUE_RETRY_INTERVAL) {
      appendAttribute("dequeue-retry-interval", String.valueOf(descriptor.getDequeueRetryInterval()), attributes);
    }

    if (descriptor.getTransactionTimeout() != MessageDrivenBeanDescriptor.DEFAULT_TX_TIMEOUT) {
      appendAttribute("transaction-timeout", String.valueOf(descriptor.getTransactionTimeout()), attributes);
    }

    if (descriptor.getMaxInstances() != BeanDescriptor.DEFAULT_MAX_INSTANCES) {
      appendAttribute("max-instances", String.valueOf(descriptor.getMaxInstances()), attributes);
    }

    if (descriptor.getMinInstances() != BeanDescriptor.DEFAULT_MIN_INSTANCES) {
      appendAttribute("min-instances", String.valueOf(descriptor.getMinInstances()), attributes);
    }

    if (descriptor.getCacheTimeout() != BeanDescriptor.DEFAULT_POOL_CACHE_TIMEOUT) {
      // The cache timeout is written as text by getIntAsStringOrNever rather than String.valueOf.
      appendAttribute("pool-cache-timeout", getIntAsStringOrNever(descriptor.getCacheTimeout()), attributes);
    }

    appendAttribute("wrapper-class", descriptor.getWrapperClassName(), attributes);
    appendAttribute("resource-adapter", descriptor.getResourceAdapter(), attributes);

    // enabled is written only when false, so an enabled bean produces no attribute.
    if (!descriptor.isEnabled()) {
      appendAttribute("enabled", "false", attributes);
    }

    if (descriptor.getMaxDeliveryCount() != MessageDrivenBeanDescriptor.DEFAULT_MAX_DELIVERY_COUNT) {
      appendAttribute("max-delivery-count", String.valueOf(descriptor.getMaxDeliveryCount()), attributes);
    }

    return attributes.toString();
  }

  /**
   * Writes the message-driven elements inside the standard message-driven tag. Packages at EJB_2_1
   * or later get message-destination elements and activation configs. Older packages get a message
   * selector, acknowledge mode and a nested message-driven-destination block, where durability is
   * always written as Durable or NonDurable.
   */
  protected void writeBeanSpecificEJBJarXMLTags(BeanDescriptor descriptor, PrintWriter out, String indentation)
        throws IOException {
    MessageDrivenBeanDescriptor mdbDescriptor = (MessageDrivenBeanDescriptor) descriptor;

    writeTag("ejb-class", mdbDescriptor.getEJBClassName(), out, indentation);
    writeTag("messaging-type", mdbDescriptor.getMessagingType(), out, indentation);
    writeTag("transaction-type", getTransactionTypeString(mdbDescriptor.getTransactionType()), out, indentation);

    if (descriptor.getEJBPackage().getCompatibility() >= EJBPackage.EJB_2_1) {
      writeTag("message-destination-type", mdbDescriptor.getDestinationType(), out, indentation);
      writeTag("message-destination-link", mdbDescriptor.getDestinationLink(), out, indentation);

      // The activation configs are written one indentation level deeper than the sibling tags.
      XMLUtils.writeAll(mdbDescriptor.getActivationConfigs(), out, indentation + "\t");
    } else {
      writeTag("message-selector", mdbDescriptor.getMessageSelector(), out, indentation);
      writeTag("acknowledge-mode", getAcknowledgeModeString(mdbDescriptor.getAcknowledgeMode()), out, indentation);
      out.println(indentation + "\t<" + "message-driven-destination" + ">");
      writeTag("destination-type", mdbDescriptor.getDestinationType(), out, indentation + "\t");
      writeTag("subscription-durability", (mdbDescriptor.isDurable()) ? "Durable" : "NonDurable", out, indentation + "\t");
      out.println(indentation + "\t</" + "message-driven-destination" + ">");
    }
  }
}
