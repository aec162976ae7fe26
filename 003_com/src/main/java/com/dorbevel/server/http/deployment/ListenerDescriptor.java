/*
 * Holds one listener entry of a web descriptor: the listener class name plus an optional display
 * name, description and icon. An instance is built either from a bare class name or from a
 * listener DOM node. writeXML and toString render the same fields in the same order, skipping any
 * optional field that is null.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.server.deployment.IconDescriptor;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListenerDescriptor
  implements XMLizable
{
  private String className;
  private String displayName;
  private String description;
  private IconDescriptor icon;

  public ListenerDescriptor(String className)
  {
    this.className = className;
  }

  /**
   * A parent with no children leaves every field null, and unknown child elements are ignored.
   */
  public ListenerDescriptor(Node parent)
    throws InstantiationException
  {
    NodeList list = parent.getChildNodes();
    if (list == null)
      return;
    for (int i = 0; i < list.getLength(); i++)
    {
      Node node = list.item(i);
      String name = node.getNodeName();
      if (name.equals("description"))
        this.description = XMLUtils.getStringValue(node);
      else if (name.equals("display-name"))
        this.displayName = XMLUtils.getStringValue(node);
      else if (name.equals("icon"))
        this.icon = new IconDescriptor(node);
      else if (name.equals("listener-class"))
      {
        this.className = XMLUtils.getStringValue(node);
        // Only a listener-class element whose value reads as null throws; if the element is
        // missing, className stays null and no exception is thrown.
        if (this.className == null)
          throw new InstantiationException("listener tag with missing listener-class subtag");
      }
    }
  }

  public String getClassName()
  {
    return this.className;
  }

  public void setClassName(String name)
  {
    this.className = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public IconDescriptor getIcon()
  {
    return this.icon;
  }

  /**
   * Text values go through XMLUtils.encode; listener-class is always written, even when null.
   */
  public void writeXML(PrintWriter out, String indention)
  {
    out.println(indention + "<listener>");
    if (this.displayName != null)
      out.println(indention + "\t<display-name>" + XMLUtils.encode(this.displayName) + "</display-name>");
    if (this.description != null)
      out.println(indention + "\t<description>" + XMLUtils.encode(this.description) + "</description>");
    if (this.icon != null)
      this.icon.writeXML(out, indention + "\t");
    out.println(indention + "\t<listener-class>" + XMLUtils.encode(this.className) + "</listener-class>");
    out.println(indention + "</listener>");
  }

  /**
   * With only className "a.B" set this returns "listener-class: a.B"; each present optional field
   * adds a "name: value; " prefix.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    if (this.displayName != null)
      buffer.append("display-name: " + this.displayName + "; ");
    if (this.description != null)
      buffer.append("description: " + this.description + "; ");
    if (this.icon != null)
      buffer.append("icon: " + this.icon.toString() + "; ");
    buffer.append("listener-class: " + this.className);
    return buffer.toString();
  }
}
