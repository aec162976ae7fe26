/*
 * Holds one JMX MBean declaration: an object name kept as the inherited name, a class name, an
 * optional description and a list of named attributes, each valued by an ArrayList of strings. The
 * Node constructor fills these from a jmx-mbean element's objectname and class attributes and from
 * its description and attribute children. writeXML writes the same structure back to a writer, and
 * toString builds it as a string.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.management.Attribute;
import javax.management.AttributeList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class JMXMBeanDescriptor extends AbstractDescribable implements XMLizable
{

  private String className_;
  /**
   * Each entry is a javax.management.Attribute whose value is an ArrayList of String; writeXML and
   * toString cast each value to ArrayList, so attributes added through getAttributes must have
   * that shape.
   */
  private AttributeList attributes_;

  public JMXMBeanDescriptor()
  {
    attributes_ = new AttributeList();
  }

  public JMXMBeanDescriptor(Node parent) throws InstantiationException
  {
    this.attributes_ = new AttributeList();

    this.setName(XMLUtils.getNodeAttribute(parent, "objectname"));
    this.className_ = XMLUtils.getNodeAttribute(parent, "class");

    NodeList list = parent.getChildNodes();
    if (list != null)
    {
      for (int i = 0; i < list.getLength(); i++)
      {
        Node node = list.item(i);

        String name = node.getNodeName();

        // Names starting with '#' belong to whitespace text and comment nodes, which are ignored.
        if (!name.startsWith("#"))
        {
          if (name.equals("description"))
          {
            this.setDescription(XMLUtils.getStringValue(node));
          }
          else if (name.equals("attribute"))
          {
            String attrName = XMLUtils.getNodeAttribute(node, "name");

            if (attrName == null)
              throw new InstantiationException("Invalid property subtag attribute for jmx-mbean tag: missing attribute name");

            // Only value children count, and their text is collected in order; other children,
            // including whitespace, are skipped, so an attribute with no value tags gets an empty
            // list.
            NodeList listOfValues = node.getChildNodes();
            if (listOfValues == null)
              throw new InstantiationException("Invalid property subtag attribute for jmx-mbean tag: missing attribute values");

            ArrayList attrValueList = new ArrayList();
            for(int j = 0; j < listOfValues.getLength(); j++)
            {
              Node valueNode = listOfValues.item(j);
              String valueNodeName = valueNode.getNodeName();
            
              if(valueNodeName.equals("value"))
              {
                String attrValue = XMLUtils.getStringValue(valueNode);
                attrValueList.add(attrValue);
              }
            }
            // e.g. <attribute name="Port"><value>80</value><value>81</value></attribute> yields an
            // Attribute named "Port" whose value is the list ["80", "81"].
            Attribute attr = new Attribute(attrName, attrValueList);
            this.attributes_.add(attr);
          }
          else
          {
            // Any element other than description or attribute stops construction with an
            // exception.
            throw new InstantiationException("Unknown property subtag: " + name + " for jmx-mbean tag");
          }
        }
      }
    }
  }

  public final String getObjectName()
  {
    return super.getName();
  }

  public final String getClassName()
  {
    return this.className_;
  }

  /**
   * Returns the live list, so callers can add or remove attributes directly.
   */
  public final AttributeList getAttributes()
  {
    return this.attributes_;
  }

  /**
   * The class attribute is always written, while objectname is written only when set; value lines
   * use the same single-tab indent as the attribute lines.
   */
  public final void writeXML(PrintWriter writer, String indentation) throws IOException
  {
    Object[] attrArray;

    writer.print(indentation + "<jmx-mbean");
    if (this.getObjectName() != null)
    {
      writer.print(" objectname=\"" + XMLUtils.encode(this.getObjectName()) + "\"");
    }
    writer.print(" class=\"" + XMLUtils.encode(this.getClassName()) + "\"");
    writer.println(">");

    if (this.getDescription() != null)
    {
      writer.println(indentation + '\t' + "<description>" + XMLUtils.encode(this.getDescription()) + "</description>");
    }

    if(attributes_ != null)
    {
      attrArray = attributes_.toArray();

      for(int i = 0; i < attrArray.length; i++)
      {
        Attribute attr = (Attribute)attrArray[i];
        String attrName  = attr.getName();
        ArrayList attrValue = (ArrayList)attr.getValue();

        writer.println(indentation + '\t' + "<attribute name=\"" + XMLUtils.encode(attrName) + "\">");
        if(attrValue != null)
        {
          for(int j = 0; j < attrValue.size(); j++)
          {
            // Each value is written through toString, so non-string entries are written as their
            // string form.
            writer.println(indentation + '\t' + "<value>" + XMLUtils.encode(attrValue.get(j).toString()) + "</value>");
          }
        }
        writer.println(indentation + '\t' + "</attribute>");
      }
    }
    writer.println(indentation + "</jmx-mbean>");
  }

  /**
   * Builds the same element as writeXML with no leading indentation, a two-tab indent for value
   * lines and a trailing blank line.
   */
  public String toString()
  {
    Object[] attrArray;
    StringBuffer buf = new StringBuffer();

    buf.append("<jmx-mbean");
    if (this.getObjectName() != null)
    {
      buf.append(" objectname=\"" + XMLUtils.encode(this.getObjectName()) + "\"");
    }
    buf.append(" class=\"" + XMLUtils.encode(this.getClassName()) + "\"");
    buf.append(">\n");

    if (this.getDescription() != null)
    {
      buf.append('\t' + "<description>" + XMLUtils.encode(this.getDescription()) + "</description>\n");
    }

    if(attributes_ != null)
    {
      attrArray = attributes_.toArray();

      for(int i = 0; i < attrArray.length; i++)
      {
        Attribute attr = (Attribute)attrArray[i];
        String attrName  = attr.getName();
        ArrayList attrValue = (ArrayList)attr.getValue();

        buf.append('\t' + "<attribute name=\"" + XMLUtils.encode(attrName) + "\">\n");
        if(attrValue != null)
        {
          for(int j = 0; j < attrValue.size(); j++)
          {
            buf.append("\t\t<value>" + XMLUtils.encode(attrValue.get(j).toString()) + "</value>\n");
          }
        }
        buf.append('\t' + "</attribute>\n");
      }
    }
    buf.append("</jmx-mbean>\n\n");

    return(buf.toString());
  }

}
