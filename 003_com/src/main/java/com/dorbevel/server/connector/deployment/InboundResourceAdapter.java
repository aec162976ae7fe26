/*
 * Parses and writes the inbound-resourceadapter part of a connector descriptor, whose only allowed
 * child is messageadapter. parseMessageAdapter turns the messagelistener children of each
 * messageadapter into MessageListener objects. addMessageListener stores them in a map keyed by
 * message listener type. writeXML groups all stored listeners under a single messageadapter
 * element.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.j2ee.connector.logging.JCADeploymentMessages;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InboundResourceAdapter extends AbstractDescribable
  implements XMLizable
{
  /**
   * Null until the first listener is added; keys are listener type strings and values are
   * MessageListener objects. Being a HashMap, it does not keep parse order in the writeXML output.
   */
  protected Map m_messageListeners;

  public InboundResourceAdapter(Node topXML)
    throws InstantiationException
  {
    NodeList children = topXML.getChildNodes();
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        String name = child.getNodeName();
        if (name.startsWith("#"))
          continue;

        XMLUtils.getStringValue(child);
        // Several messageadapter children all add into the same map.
        if (name.equals("messageadapter"))
          this.parseMessageAdapter(child);
        else {
          throw new InstantiationException("Unknown inbound-resourceadapter subtag: " + name);
        }
      }
    }
  }

  protected void parseMessageAdapter(Node messageAdapter)
    throws InstantiationException
  {
    if (messageAdapter == null) {
      return;
    }
    NodeList children = messageAdapter.getChildNodes();
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        String name = child.getNodeName();
        if (name.startsWith("#"))
          continue;

        XMLUtils.getStringValue(child);
        if (name.equals("messagelistener"))
        {
          this.addMessageListener(new MessageListener(child));
        } else
          throw new InstantiationException("Unknown 'messageadapter' subtag: " + name);
      }
    }
    // The check looks at the shared map, so a messageadapter with no messagelistener children
    // fails only if no earlier messageadapter added a listener.
    if (this.m_messageListeners == null)
      throw new InstantiationException("Missing 'messagelistener' subtag in messageadapter tag");
  }

  public void addMessageListener(MessageListener messageListener)
  {
    if (this.m_messageListeners == null) {
      this.m_messageListeners = new HashMap();
    }
    // The first listener for a type is kept. A later one with the same type only triggers a
    // warning through JCADeploymentMessages and is not stored.
    if (this.getMessageListenerTypes().contains(messageListener.getMessageListenerType()))
    {
      JCADeploymentMessages.warningDuplicateMsgLsnrType();
    }
    else this.m_messageListeners.put(messageListener.getMessageListenerType(), messageListener);
  }

  /**
   * Returns null for a type that was never added.
   */
  public MessageListener getMessageListener(String messageListenerType)
  {
    return (MessageListener)this.m_messageListeners.get(messageListenerType);
  }

  public Set getMessageListenerTypes()
  {
    return this.m_messageListeners.keySet();
  }

  public void writeXML(PrintWriter out, String indent)
    throws IOException
  {
    out.println(indent + "<inbound-resourceadapter>");
    // If no listener was ever added, the output is an empty inbound-resourceadapter element with
    // no messageadapter.
    if (this.m_messageListeners != null) {
      out.println(indent + "\t<messageadapter>");
      XMLUtils.writeAll(this.m_messageListeners.values(), out, indent + "\t\t");
      out.println(indent + "\t</messageadapter>");
    }
    out.println(indent + "</inbound-resourceadapter>");
  }

  public void writeOrionXML(PrintWriter out, String indent)
    throws IOException
  {
  }
}
