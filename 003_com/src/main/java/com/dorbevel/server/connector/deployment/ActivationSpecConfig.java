/*
 * Parses an activationspec element into its class name and a list of required config properties,
 * and writes it back in the same shape. The constructor rejects any unknown child element and a
 * class name that is missing or empty. As a result, every built instance has a non-empty class
 * name, which writeXML relies on.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The activationspec element of a messagelistener in ra.xml: the ActivationSpec JavaBean class
 * and the config properties an activation must set (required-config-property).
 */
public class ActivationSpecConfig implements XMLizable
{
  private String m_className;
  private final List m_requiredConfigProperties = new ArrayList();

  public ActivationSpecConfig(Node topXML)
    throws InstantiationException
  {
    NodeList propNodes = topXML.getChildNodes();
    if (propNodes != null) {
      for (int i = 0; i < propNodes.getLength(); i++) {
        Node node = propNodes.item(i);
        String nodeName = node.getNodeName();
        // DOM names starting with '#' belong to text, comment and CDATA nodes, such as the
        // whitespace between tags; skipping them keeps them clear of the unknown-subtag error.
        if (nodeName.startsWith("#"))
          continue;
        // A repeated activationspec-class replaces the earlier value, while each
        // required-config-property is appended in order, duplicates included.
        if (nodeName.equals("activationspec-class"))
          this.m_className = XMLUtils.getStringValue(node);
        else if (nodeName.equals("required-config-property"))
          this.m_requiredConfigProperties.add(new ConfigurationProperty(node, ConfigurationProperty.REQUIRED_CONFIG_PROPERTY));
        else
          throw new InstantiationException("Unknown activationspec subtag: " + nodeName);
      }
    }
    if (this.m_className == null || this.m_className.length() == 0)
      throw new InstantiationException("Missing 'activationspec-class' subtag in activationspec tag");
  }

  public String getClassName()
  {
    return this.m_className;
  }

  /** The required config properties (ConfigurationProperty), in descriptor order. */
  public List getRequiredConfigProperties()
  {
    // The live list is returned, so changes a caller makes show up in later writeXML output.
    return this.m_requiredConfigProperties;
  }

  public void writeXML(PrintWriter out, String intro)
  {
    out.println(intro + "<activationspec>");
    out.println(intro + "\t<activationspec-class>" + XMLUtils.encode(this.m_className) + "</activationspec-class>");
    for (int i = 0; i < this.m_requiredConfigProperties.size(); i++)
      ((ConfigurationProperty) this.m_requiredConfigProperties.get(i)).writeXML(out, intro + "\t");
    out.println(intro + "</activationspec>");
  }
}
