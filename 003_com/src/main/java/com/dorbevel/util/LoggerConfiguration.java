/*
 * Holds one logger's settings read from a DOM element: the required class attribute and the
 * name/value pairs of its property children. The constructor validates while parsing and stores
 * each pair through addProperty. writeXML turns the same data back into a logger element with
 * property children. The initialized flag is only stored here; the getter and setter let callers
 * record whether the logger has been set up.
 */
package com.dorbevel.util;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoggerConfiguration implements XMLizable
{
  private boolean initialized;
  private String className;
  /**
   * Stays null until the first addProperty call. A logger with no property children therefore
   * returns null from getProperties, and writeXML then writes an empty logger element.
   */
  private Properties properties;

  public LoggerConfiguration(Node parent) throws InstantiationException
  {
    className = XMLUtils.getNodeAttribute(parent,"class");

    // The class attribute is checked before any child is read, so a missing class fails even when
    // every property is well formed.
    if(className==null) throw new InstantiationException("logger tag with missing class attribute");

    NodeList list = parent.getChildNodes();
    if(list!=null)
    {
      for(int i=0;i<list.getLength();i++)
      {
        Node node = list.item(i);
        String name = node.getNodeName();                                  

        // Every child element must be a property element; any other child element is rejected
        // with its node name in the message, while whitespace text and comments are skipped.
        if(name.equals("property"))
        {
          String propertyName = XMLUtils.getNodeAttribute(node,"name");
          String value = XMLUtils.getNodeAttribute(node,"value");

          if(propertyName==null)
            throw new InstantiationException("property tag with missing name attribute");

          if(value==null)
            throw new InstantiationException("property tag '"+propertyName+"' is missing a value attribute");

          // A repeated property name replaces the earlier value, because Properties keeps one
          // value per key.
          addProperty(propertyName,value);
        }
        else if(node.getNodeType()==Node.ELEMENT_NODE)
        {
          throw new InstantiationException("Unknown logger subtag: "+name); 
        }
      }
    }
  }

  public String getClassName() 
  {
    return className;
  }

  public Properties getProperties() 
  {
    return properties;
  }

  public void addProperty(String name, String value)
  {
    if(properties==null) properties = new Properties();
    properties.put(name,value);
  }

  public void writeXML(PrintWriter out, String indention)
  {
    out.println(indention+"<logger class=\""+XMLUtils.encode(className)+"\">");
    if(properties!=null) XMLUtils.writeCompressedMap(properties,"property",out,"name","value",indention+"\t");
    out.println(indention+"</logger>");
  }

  public boolean isInitialized()
  {
    return initialized;
  }

  public void setInitialized(boolean initialized)
  {
    this.initialized = initialized;
  }
}
