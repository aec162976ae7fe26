/*
 * Represents one named property with an optional description and a string value, read from and
 * written to XML as either a config-property or an activation-config-property element. The
 * xmlElementName field picks which child tags parsing expects and writing emits, so it must be set
 * before parseNameValueNode runs. Constructors that take no element name keep the
 * activation-config-property default. writeOrionXML writes either kind in the config-property
 * form.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActivationConfig extends AbstractDescribable implements XMLizable, NameValueProperty{
  private String value;
  /**
   * Also selects the child tag names: any value other than "config-property" is handled with the
   * activation-config-property tags, both when parsing and in writeXML.
   */
  private String xmlElementName="activation-config-property";


  public ActivationConfig(String name, String description, String value,String xmlElementName){
    this.xmlElementName=xmlElementName;
    setName(name);
    this.value=value;
  }

  public ActivationConfig(Node node,String parentName) throws InstantiationException{
    // Set before parsing, because the parser reads it to choose the expected tags.
    this.xmlElementName=parentName;
    parseNameValueNode(node);
  }

  public ActivationConfig(Node node) throws InstantiationException{
      parseNameValueNode(node);
  }

  public ActivationConfig(String name, String description, String value){
    setName(name);
    setDescription(description);
    this.value=value;
  }

  /**
   * Reads each child element's text into the description, name or value. A repeated tag overwrites
   * the earlier value, and an absent tag leaves that field as it was.
   */
  private void parseNameValueNode(Node node) throws InstantiationException{
    String nodeName;

    NodeList children = node.getChildNodes();

    if(children!=null){
      for (int i=0; i<children.getLength(); i++) {
        Node child = children.item(i);

        nodeName = child.getNodeName();

        // DOM gives non-element nodes names such as "#text" or "#comment", so whitespace and
        // comments between tags are skipped instead of being rejected as unknown subtags.
        if (nodeName.startsWith("#"))
          continue;

        String value=XMLUtils.getStringValue(child);

        if(xmlElementName.equals("config-property")) {
          if (nodeName.equals("description"))
            setDescription(value);
          else if (nodeName.equals("config-property-name"))
            setName(value);
          else if (nodeName.equals("config-property-value"))
            this.value=value;
          else
            throw new InstantiationException("Unknown config-property subtag: "+nodeName);

        }else{ // assume activation-config-property
          if (nodeName.equals("description"))
            setDescription(value);
          else if (nodeName.equals("activation-config-property-name"))
            setName(value);
          else if (nodeName.equals("activation-config-property-value"))
            this.value=value;
          else
            throw new InstantiationException("Unknown activation-config-property subtag: "+nodeName);

        }
      }
    }
  }

  /**
   * Tags whose value is null are left out, so a property with only a name writes the opening tag,
   * the name tag and the closing tag.
   */
  public void writeXML(PrintWriter writer, String indent) {
    writer.println(indent + "<"+xmlElementName+">");
    if (getDescription() != null)
      writer.println(indent + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");

    if(xmlElementName.equals("config-property")){
      if (getName() != null)
        writer.println(indent + "\t<config-property-name>" + XMLUtils.encode(getName()) + "</config-property-name>");
      if (value != null)
        writer.println(indent + "\t<config-property-value>" + XMLUtils.encode(value) + "</config-property-value>");
    }else{
      if (getName() != null)
        writer.println(indent + "\t<activation-config-property-name>" + XMLUtils.encode(getName()) + "</activation-config-property-name>");
      if (value != null)
        writer.println(indent + "\t<activation-config-property-value>" + XMLUtils.encode(value) + "</activation-config-property-value>");
    }

    writer.println(indent + "</"+xmlElementName+">");
  }

  // writes the property as an orion config-property element
  public void writeOrionXML(PrintWriter writer, String indent){
    // Nothing is written for any other element name. The description is never written here, and
    // the child tags sit at the same indent as the wrapper.
    if(isElementConfigProperty()||isElementActivationConfigProperty()){
      writer.println(indent + "\t<config-property>");
      if (getName() != null)
        writer.println(indent + "\t<config-property-name>" + XMLUtils.encode(getName()) + "</config-property-name>");
      if (value != null)
        writer.println(indent + "\t<config-property-value>" + XMLUtils.encode(value) + "</config-property-value>");
      writer.println(indent + "\t</config-property>");
    }
  }

  public String getStringValue(){
    return this.value;
  }

  public void setStringValue(String value){
    this.value=value;
  }

  /**
   * A property named "foo" with value "bar" gives "<name: foo, value: bar>".
   */
  public String toString(){
    StringBuffer sb=new StringBuffer();

    sb.append("<");
    sb.append("name: ");
    sb.append(getName());
    sb.append(", ");
    sb.append("value: ");
    sb.append(getStringValue());
    sb.append(">");

    return sb.toString();
  }

  /**
   * The copy uses the three-argument constructor and then takes over the original's
   * element name.
   */
  public Object clone(){
    ActivationConfig copy=new ActivationConfig(getName(),getDescription(),getStringValue());
    copy.xmlElementName=xmlElementName;
    return copy;
  }

  public boolean isElementConfigProperty(){
    return xmlElementName.equals("config-property");
  }

  public boolean isElementActivationConfigProperty(){
    return xmlElementName.equals("activation-config-property");
  }

}
