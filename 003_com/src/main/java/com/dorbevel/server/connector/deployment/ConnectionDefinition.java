/*
 * Describes one connection-definition of an outbound resource adapter: five class or interface
 * names plus a list of ConfigurationProperty entries. The DOM constructor reads the child elements
 * and builds each config-property child in the default element mode, then demands that all five
 * names are present. The no-argument constructor leaves everything unset for filling through the
 * setters. addConfigurationProperty creates the property list lazily, getConfigurationProperties
 * substitutes an empty list while none exist, and writeXML writes the five names followed by the
 * properties.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionDefinitionCallBackIf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnectionDefinition implements XMLizable, JCAConnectionDefinitionCallBackIf
{
  private String m_managedConnectionFactoryClass;
  private String m_connectionFactoryInterface;
  private String m_connectionFactoryImplementationClass;
  private String m_connectionInterface;
  private String m_connectionImplementationClass;
  /**
   * Null until the first addConfigurationProperty call. Properties are kept in insertion order,
   * and entries with the same name are all kept.
   */
  private List m_configurationProperties;

  public ConnectionDefinition(Node xmlNode)
    throws InstantiationException
  {
    NodeList childNodes = xmlNode.getChildNodes();
    if (childNodes != null) {
      for (int i = 0; i < childNodes.getLength(); i++) {
        Node child = childNodes.item(i);
        String name = child.getNodeName();
        if (name.startsWith("#"))
          continue;

        String value = XMLUtils.getStringValue(child);
        if (name.equals("managedconnectionfactory-class"))
          this.m_managedConnectionFactoryClass = value;
        else if (name.equals("connectionfactory-interface"))
          this.m_connectionFactoryInterface = value;
        else if (name.equals("connectionfactory-impl-class"))
          this.m_connectionFactoryImplementationClass = value;
        else if (name.equals("connection-interface"))
          this.m_connectionInterface = value;
        else if (name.equals("connection-impl-class"))
          this.m_connectionImplementationClass = value;
        else if (name.equals("config-property"))
          this.addConfigurationProperty(new ConfigurationProperty(child));
        else {
          throw new InstantiationException("Unknown connection-definition subtag: " + name);
        }
      }

    }

    // The checks run in the same order as the output elements, and the first missing name is
    // reported. For example, a definition lacking both the factory interface and the connection
    // interface fails on the factory interface.
    if (this.m_managedConnectionFactoryClass == null) {
      throw new InstantiationException("Missing 'managedconnectionfactory-class' subtag in connection-definition tag");
    }

    if (this.m_connectionFactoryInterface == null) {
      throw new InstantiationException("Missing 'connectionfactory-interface' subtag in connection-definition tag");
    }

    if (this.m_connectionFactoryImplementationClass == null) {
      throw new InstantiationException("Missing 'connectionfactory-impl-class' subtag in connection-definition tag");
    }

    if (this.m_connectionInterface == null) {
      throw new InstantiationException("Missing 'connection-interface' subtag in connection-definition tag");
    }

    if (this.m_connectionImplementationClass == null)
      throw new InstantiationException("Missing 'connection-impl-class' subtag in connection-definition tag");
  }

  public ConnectionDefinition()
  {
  }

  public void addConfigurationProperty(ConfigurationProperty property)
  {
    if (this.m_configurationProperties == null) {
      this.m_configurationProperties = new ArrayList();
    }
    this.m_configurationProperties.add(property);
  }

  public String getManagedConnectionFactoryClass() {
    return this.m_managedConnectionFactoryClass;
  }

  public void setManagedConnectionFactoryClass(String type) {
    this.m_managedConnectionFactoryClass = type;
  }

  public String getConnectionFactoryImplementationClass() {
    return this.m_connectionFactoryImplementationClass;
  }

  public void setConnectionFactoryImplementationClass(String type) {
    this.m_connectionFactoryImplementationClass = type;
  }

  public String getConnectionFactoryInterface() {
    return this.m_connectionFactoryInterface;
  }

  public void setConnectionFactoryInterface(String type) {
    this.m_connectionFactoryInterface = type;
  }

  public String getConnectionInterface() {
    return this.m_connectionInterface;
  }

  public void setConnectionInterface(String type) {
    this.m_connectionInterface = type;
  }

  public String getConnectionImplementationClass() {
    return this.m_connectionImplementationClass;
  }

  public void setConnectionImplementationClass(String type) {
    this.m_connectionImplementationClass = type;
  }

  /**
   * Once any property was added, this returns the internal list itself, so callers see later
   * additions. Before that it returns the shared immutable Collections.EMPTY_LIST, which cannot be
   * added to.
   */
  public List getConfigurationProperties() {
    if (this.m_configurationProperties == null) {
      return Collections.EMPTY_LIST;
    }
    return this.m_configurationProperties;
  }

  public void writeXML(PrintWriter out, String indent)
    throws IOException
  {
    out.println(indent + "<connection-definition>");
    // The five names are written unconditionally, unlike optional fields elsewhere; for an
    // instance built from XML all five are non-null.
    out.println(indent + "\t<managedconnectionfactory-class>" + XMLUtils.encode(this.m_managedConnectionFactoryClass) + "</managedconnectionfactory-class>");

    out.println(indent + "\t<connectionfactory-interface>" + XMLUtils.encode(this.m_connectionFactoryInterface) + "</connectionfactory-interface>");

    out.println(indent + "\t<connectionfactory-impl-class>" + XMLUtils.encode(this.m_connectionFactoryImplementationClass) + "</connectionfactory-impl-class>");

    out.println(indent + "\t<connection-interface>" + XMLUtils.encode(this.m_connectionInterface) + "</connection-interface>");

    out.println(indent + "\t<connection-impl-class>" + XMLUtils.encode(this.m_connectionImplementationClass) + "</connection-impl-class>");

    if (this.m_configurationProperties != null) {
      // XMLUtils.writeAll writes each property one tab deeper, in list order.
      XMLUtils.writeAll(this.m_configurationProperties, out, indent + "\t");
    }
    out.println(indent + "</connection-definition>");
  }

  public void writeOrionXML(PrintWriter out, String indent)
  {
  }
}
