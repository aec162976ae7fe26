/*
 * Holds one name/value pair and maps it to and from a property element. Equality compares both
 * name and value, while the hash uses only the name; this stays consistent because equal objects
 * share a name.
 */
package oracle.oc4j.sql.config;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A name/value property of a data source or connection factory configuration, as held in a
 * &lt;property name="..." value="..."/&gt; element.
 */
public class PropertyConfig implements Serializable {
  public static final String ROOT_NODE_NAME = "property";
  public static final String NAME_ATTRIBUTE = "name";
  public static final String VALUE_ATTRIBUTE = "value";

  private String m_name;
  private String m_value;

  public PropertyConfig(String name, String value) {
    m_name = name;
    m_value = value;
  }

  /**
   * A missing or empty name attribute is rejected, while an empty value is kept as read.
   */
  public PropertyConfig(Node xmlNode) throws DataSourceConfigException {
    m_name = DataSourceConfigUtils.getAttribute(xmlNode, NAME_ATTRIBUTE);
    m_value = DataSourceConfigUtils.getAttribute(xmlNode, VALUE_ATTRIBUTE);
    if (m_name == null || m_name.length() == 0)
      throw new DataSourceConfigException("A " + ROOT_NODE_NAME + " element needs a " + NAME_ATTRIBUTE + " attribute");
  }

  public String getName() {
    return m_name;
  }

  public String getValue() {
    return m_value;
  }

  public void setValue(String value) {
    m_value = value;
  }

  public Node createXML(Document document) {
    Element property = document.createElement(ROOT_NODE_NAME);
    property.setAttribute(NAME_ATTRIBUTE, m_name);
    // A null value is written as an empty value attribute, so the element always carries both
    // attributes.
    property.setAttribute(VALUE_ATTRIBUTE, m_value == null ? "" : m_value);
    return property;
  }

  public boolean equals(Object o) {
    // String.valueOf lets null names and values be compared without a NullPointerException.
    return o instanceof PropertyConfig && String.valueOf(m_name).equals(String.valueOf(((PropertyConfig) o).m_name))
        && String.valueOf(m_value).equals(String.valueOf(((PropertyConfig) o).m_value));
  }

  public int hashCode() {
    return String.valueOf(m_name).hashCode();
  }

  public String toString() {
    return m_name + "=" + m_value;
  }
}
