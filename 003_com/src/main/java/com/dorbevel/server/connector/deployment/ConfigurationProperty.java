/*
 * Models a resource-adapter configuration property with a name, a description, a declared Java
 * type, an assembled value and an overriding runtime value. The DOM constructor works in one of
 * three modes. The two element modes read child elements and differ only in the element name used
 * in messages and output. The attribute mode reads name and value attributes and stores the value
 * as the runtime value. getStringValue and getValue both prefer the runtime value over the
 * assembled one, and getStringValue falls back to a per-type default string.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.ejb.deployment.NameValueProperty;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurationProperty extends AbstractDescribable
  implements XMLizable, NameValueProperty
{
  /**
   * Mode codes for the DOM constructor: 0 reads child elements under required-config-property, 1
   * (the default) reads child elements under config-property, and 2 reads name and value
   * attributes.
   */
  public static final int REQUIRED_CONFIG_PROPERTY = 0;

  public static final int CONFIG_PROPERTY = 1;

  public static final int OC4J_CONFIG_PROPERTY = 2;
  private String type;
  private String value;
  private String runtimeValue;
  /**
   * Used in error messages and by both write methods; only mode 0 changes it, so a mode-2 property
   * still writes config-property.
   */
  private String xmlElementName = "config-property";
  private int mode = CONFIG_PROPERTY;

  public ConfigurationProperty(String name, String description, String type, String value)
  {
    this(name, description, type, value, null);
  }

  /**
   * Used by the public four-argument constructor with a null runtime value, and by clone to carry
   * one over; mode keeps its default of 1.
   */
  private ConfigurationProperty(String name, String description, String type, String value, String runtimeValue)
  {
    super.setName(name);
    super.setDescription(description);
    // setType skips validation, so programmatic construction accepts any type string, including
    // null.
    this.setType(type);
    this.value = value;
    this.runtimeValue = runtimeValue;
  }

  public ConfigurationProperty(Node topXML)
    throws InstantiationException
  {
    this(topXML, CONFIG_PROPERTY);
  }

  public ConfigurationProperty(Node topXML, int mode_)
    throws InstantiationException
  {
    this.mode = mode_;
    if (REQUIRED_CONFIG_PROPERTY == this.mode)
      this.xmlElementName = "required-config-property";
    NodeList propNodes = topXML.getChildNodes();
    // In attribute mode the children are ignored; a missing name attribute leaves the name unset,
    // which the check below then reports.
    if (this.mode == OC4J_CONFIG_PROPERTY) {
      String name = XMLUtils.getNodeAttribute(topXML, "name");
      if (name != null) {
        super.setName(name);
      }
      this.runtimeValue = XMLUtils.getNodeAttribute(topXML, "value");
    } else if (propNodes != null) {
      for (int i = 0; i < propNodes.getLength(); i++) {
        Node node = propNodes.item(i);
        String nodeName = node.getNodeName();
        if (nodeName.startsWith("#"))
          continue;
        String stringValue = XMLUtils.getStringValue(node);

        if (nodeName.equals("description"))
          super.setDescription(stringValue);
        else if (nodeName.equals("config-property-name"))
          super.setName(stringValue);
        else if (nodeName.equals("config-property-type"))
          this.setTypeWithValidation(stringValue);
        else if (nodeName.equals("config-property-value"))
          this.value = stringValue;
        else {
          throw new InstantiationException("Unknown config-property subtag: " + nodeName);
        }
      }
    }

    // An empty name counts as missing. The message names the attribute in mode 2 and the subtag in
    // the other modes.
    if ((super.getName() == null) || ("".equals(super.getName())))
    {
      if (OC4J_CONFIG_PROPERTY == this.mode) {
        throw new InstantiationException("Missing 'name' attribute in '" + this.xmlElementName + "' element");
      }

      throw new InstantiationException("Missing 'config-property-name' subtag in '" + this.xmlElementName + "' element");
    }

    // Only mode 1 requires a type. A mode-0 or mode-2 property may leave it null, in which case
    // getDefaultStringValue returns "".
    if ((CONFIG_PROPERTY == this.mode) && 
      (this.type == null))
      throw new InstantiationException("Missing 'config-property-type' subtag in '" + this.xmlElementName + "' element");
  }

  public void writeXML(PrintWriter pw, String indText)
  {
    pw.println(indText + "<" + this.xmlElementName + ">");
    if (super.getDescription() != null) {
      pw.println(indText + "\t<description>" + XMLUtils.encode(super.getDescription()) + "</description>");
    }
    if (super.getName() != null) {
      pw.println(indText + "\t<config-property-name>" + XMLUtils.encode(super.getName()) + "</config-property-name>");
    }
    if (this.type != null) {
      pw.println(indText + "\t<config-property-type>" + XMLUtils.encode(this.type) + "</config-property-type>");
    }
    if (this.value != null) {
      pw.println(indText + "\t<config-property-value>" + XMLUtils.encode(this.value) + "</config-property-value>");
    }
    pw.println(indText + "</" + this.xmlElementName + ">");
  }

  public void writeOrionXML(PrintWriter pw, String indText)
  {
    // Writes a self-closing element carrying the effective string value, so an unset value of type
    // java.lang.Boolean is written as value="false".
    pw.println(indText + "<" + this.xmlElementName + " name=\"" + XMLUtils.encode(super.getName()) + "\" value=\"" + XMLUtils.encode(this.getStringValue()) + "\"/>");
  }

  public String getType()
  {
    return this.type;
  }

  public Object getValue()
    throws InstantiationException
  {
    // Passes the element and type-subtag names, the property name, the declared type, and the
    // runtime value if set or else the assembled value to EnvironmentEntry.getValue, which
    // produces the result or throws.
    return EnvironmentEntry.getValue("config-property", "config-property-type", super.getName(), this.type, this.runtimeValue == null ? this.value : this.runtimeValue);
  }

  public String getStringValue()
  {
    if (this.runtimeValue != null) {
      return this.runtimeValue;
    }

    // A runtime value is returned even when empty, but an empty assembled value falls back to the
    // type default. For example, type java.lang.Integer with value "" yields "0", while a runtime
    // value of "" yields "".
    return ((this.value == null) || ("".equals(this.value))) ? this.getDefaultStringValue() : this.value;
  }

  private String getDefaultStringValue()
  {
    // Float gets "0.0" while Double gets "0", and Character gets a single space; String, null and
    // any other type get "".
    if (("java.lang.Integer".equals(this.type)) || ("java.lang.Double".equals(this.type)) || ("java.lang.Short".equals(this.type)) || ("java.lang.Long".equals(this.type)) || ("java.lang.Byte".equals(this.type)))
    {
      return "0";
    }if ("java.lang.Float".equals(this.type))
      return "0.0";
    if ("java.lang.Boolean".equals(this.type))
    {
      return "false";
    }if ("java.lang.Character".equals(this.type)) {
      return " ";
    }
    return "";
  }

  /**
   * Returns the value from the descriptor or from setValue, ignoring any runtime override.
   */
  public String getAssembledValue()
  {
    return this.value;
  }

  public void setValue(String value) {
    this.value = value;
  }
  public void setType(String type) {
    this.type = type;
  }

  public void setTypeWithValidation(String type) throws InstantiationException
  {
    if ((!("java.lang.Boolean".equals(type))) && (!("java.lang.String".equals(type))) && (!("java.lang.Integer".equals(type))) && (!("java.lang.Double".equals(type))) && (!("java.lang.Byte".equals(type))) && (!("java.lang.Short".equals(type))) && (!("java.lang.Long".equals(type))) && (!("java.lang.Float".equals(type))) && (!("java.lang.Character".equals(type))))
    {
      throw new InstantiationException("Invalid config-property-type: " + type);
    }

    this.type = type;
  }

  public String getRuntimeValue()
  {
    return this.runtimeValue;
  }

  public void setRuntimeValue(String value)
  {
    this.runtimeValue = value;
  }

  public String toString()
  {
    return "<name: " + super.getName() + ", value: " + this.getStringValue() + ", assembled value: " + this.getAssembledValue() + ", runtime value: " + this.getRuntimeValue() + ">";
  }

  /**
   * The copy keeps the name, description, type and both values. Because it is built through the
   * private constructor, its mode and element name are the defaults (1 and config-property).
   */
  public Object clone()
  {
    ConfigurationProperty retVal = new ConfigurationProperty(super.getName(), super.getDescription(), this.getType(), this.getAssembledValue(), this.getRuntimeValue());

    return retVal;
  }
}
