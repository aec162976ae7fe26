/*
 * Describes a resource provider read from a resource-provider element. The name and class come
 * from attributes, and property subelements fill a map from name to value. writeXML writes the
 * element back with its description and properties indented one tab deeper.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceProviderDescriptor
  extends AbstractDescribable
  implements XMLizable
{
  private String className;
  private Map    properties;

  public ResourceProviderDescriptor()
  {
  }

  public ResourceProviderDescriptor(Node node) throws InstantiationException
  {
    setName(XMLUtils.getNodeAttribute(node,"name"));
    this.className = XMLUtils.getNodeAttribute(node,"class");

    NodeList lst = node.getChildNodes();

    if (lst != null)
      for (int i = 0; i < lst.getLength(); i++)
      {
        Node currentNode = lst.item(i);

        String nodeName = currentNode.getNodeName();

        // Text and comment nodes, whose DOM names start with "#", are skipped before any tag
        // check.
        if (nodeName.startsWith("#"))
          continue;

        // property subtag
        if (nodeName.equals("property"))
        {
          String name      = XMLUtils.getNodeAttribute( currentNode,  "name" );
          String value     = XMLUtils.getNodeAttribute( currentNode,  "value" );

          // Both attributes are required; a property missing either one aborts construction.
          if (name == null)
            throw new InstantiationException ("property tag with missing name attribute");

          if (value == null)
            throw new InstantiationException ("property tag with missing value attribute");

          // The map is created at the first property, so getProperties returns null when the
          // element had none; a repeated property name keeps its last value.
          if (properties == null)
            properties = new HashMap();

          properties.put (name,value);
        }
        else
          if (nodeName.equals("description"))
            setDescription(XMLUtils.getStringValue(currentNode));
          else
            throw new InstantiationException("Unknown property subtag: " + nodeName);
      }
  }

  /**
   * Falls back to the class name, and getClassName returns "" instead of null, so this method
   * never returns null and writeXML always writes the name attribute.
   */
  public String getName()
  {
    return super.getName() == null ? getClassName() : super.getName();
  }

  public String getClassName()
  {
    return className == null ? "" : className;
  }

  public Map getProperties()
  {
    return properties;
  }

  public void writeXML(PrintWriter out, String I)
    throws IOException
  {
    out.print(I + "<resource-provider");

    if (getName() != null)
      out.print(" name=\"" + XMLUtils.encode(getName()) + "\"");

    out.print(" class=\"" + XMLUtils.encode(getClassName()) + "\"");

    out.println(">");

    if (getDescription() != null)
      out.println(I + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");

    // The properties are written as property elements that use "name" and "value" as attribute
    // names, one tab deeper than the parent element.
    if (properties != null)
      XMLUtils.writeCompressedMap (properties,"property",out,"name",
                                   "value",
                                   I+"\t");

    out.println(I + "</resource-provider>");
  }
}
