/*
 * Represents one messagelistener element: a listener type string plus an ActivationSpecConfig
 * built from the activationspec child. The DOM constructor accepts only those two children and
 * requires both. writeXML writes the type and delegates the activation spec to
 * ActivationSpecConfig.writeXML one tab deeper. InboundResourceAdapter keys its listeners by
 * getMessageListenerType.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageListener extends AbstractDescribable
  implements XMLizable
{
  protected String m_type;
  protected ActivationSpecConfig m_activationSpecConfig;

  public MessageListener(Node topXML)
    throws InstantiationException
  {
    NodeList propNodes = topXML.getChildNodes();
    if (propNodes != null) {
      for (int i = 0; i < propNodes.getLength(); i++) {
        Node node = propNodes.item(i);
        String nodeName = node.getNodeName();
        if (nodeName.startsWith("#"))
          continue;

        // Repeated children overwrite earlier ones, so only the last type and the last
        // activationspec are kept.
        String stringValue = XMLUtils.getStringValue(node);
        if (nodeName.equals("messagelistener-type"))
          this.m_type = stringValue;
        else if (nodeName.equals("activationspec"))
          this.m_activationSpecConfig = new ActivationSpecConfig(node);
        else {
          throw new InstantiationException("Unknown messagelistener subtag: " + nodeName);
        }
      }
    }
    // Both children are mandatory, and the type is checked first.
    if (this.m_type == null) {
      throw new InstantiationException("Missing 'messagelistener-type' subtag in messagelistener tag");
    }
    if (this.m_activationSpecConfig == null)
      throw new InstantiationException("Missing 'activationspec' subtag in messagelistener tag");
  }

  public String getMessageListenerType()
  {
    return this.m_type;
  }

  public ActivationSpecConfig getActivationSpecConfig()
  {
    return this.m_activationSpecConfig;
  }

  public void writeXML(PrintWriter out, String intro)
    throws IOException
  {
    out.println(intro + "<messagelistener>");
    // Written without a null check; after the DOM constructor the type is always set.
    out.println(intro + "\t<messagelistener-type>" + XMLUtils.encode(this.m_type) + "</messagelistener-type>");
    if (this.m_activationSpecConfig != null) {
      this.m_activationSpecConfig.writeXML(out, intro + "\t");
    }
    out.println(intro + "</messagelistener>");
  }

  public void writeOrionXML(PrintWriter out, String intro)
    throws IOException
  {
  }
}
