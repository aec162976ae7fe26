/*
 * Keeps the attributes of one plan element in a map, seeded from the DOM node when one is given,
 * and writes them back under the bean's tag; subclasses expose single attributes as properties.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.oc4j.admin.deploy.shared.util.XMLUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A plan element whose settings are its attributes: they are read from the element and written
 * back in the same order.
 */
public abstract class AttributeConfigBean extends ConfigBeanNode
{
  private final String _tag;
  /**
   * Insertion order keeps read attributes in their element order and appends new ones after them.
   */
  private final Map _attributes = new LinkedHashMap();

  protected AttributeConfigBean(ConfigBeanNode parent, Node node, String tag)
  {
    super(null, parent, node);
    _tag = tag;
    setXpath(tag);
    if (node != null) {
      NamedNodeMap attrs = node.getAttributes();
      for (int i = 0; attrs != null && i < attrs.getLength(); i++)
        _attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    }
  }

  public String getAttribute(String name)
  {
    return (String) _attributes.get(name);
  }

  public void setAttribute(String name, String value)
  {
    // A null value removes the attribute so it is no longer written; the old value, such as a
    // previous enabled of true, is passed to the change event.
    Object old = value == null ? _attributes.remove(name) : _attributes.put(name, value);
    firePropertyChange(name, old, value);
  }

  public void writeXML(PrintWriter out, String indent)
  {
    XMLUtils.writeTagAttributeStart(out, indent, _tag);
    for (Iterator it = _attributes.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      XMLUtils.writeAttribute(out, indent, (String) e.getKey(), (String) e.getValue());
    }
    XMLUtils.writeTagAttributeEnd(out, indent, _tag);
    XMLUtils.writeTagEnd(out, indent, _tag);
  }

  public String toString()
  {
    return _tag + _attributes;
  }
}
