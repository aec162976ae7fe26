package oracle.j2ee.ws.server.deployment;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers for reading WSDL and descriptor elements.
 */
public class XmlUtil
{
  private static boolean named(Node node, String name)
  {
    if (node.getNodeType() != Node.ELEMENT_NODE) return false;
    // Without namespace support getLocalName is null, so the qualified name is used with its
    // prefix cut off. For example, wsdl:binding matches binding.
    String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    int colon = local.indexOf(':');
    return (colon >= 0 ? local.substring(colon + 1) : local).equals(name) || node.getNodeName().equals(name);
  }

  /** The first child element with that (local) name, or null. */
  public static Element getFirstChildElementWithName(Element parent, String name)
  {
    // A null parent gives null, as does a null element in getNextSiblingElementWithName.
    for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (named(n, name)) return (Element) n;
    return null;
  }

  /** The next sibling element with that (local) name, or null. */
  public static Element getNextSiblingElementWithName(Element element, String name)
  {
    for (Node n = element == null ? null : element.getNextSibling(); n != null; n = n.getNextSibling())
      if (named(n, name)) return (Element) n;
    return null;
  }

  /** "{namespace}local" or a plain local name as a QName. */
  public static QName parseQName(String text)
  {
    if (text == null) return null;
    text = text.trim();
    if (text.startsWith("{"))
    {
      int end = text.indexOf('}');
      // {urn:a}op gives namespace urn:a and local part op. A '{' with no closing '}' falls through
      // and becomes a plain local name, braces included.
      if (end > 0) return new QName(text.substring(1, end), text.substring(end + 1));
    }
    return new QName(text);
  }
}
