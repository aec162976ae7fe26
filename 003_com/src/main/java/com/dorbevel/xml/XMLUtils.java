package com.dorbevel.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM reading helpers for the configuration files and the matching writers that print
 * configuration objects back as XML.
 */
public class XMLUtils
{
  /** Escapes the five XML special characters; null stays null. */
  public static String encode(String value)
  {
    if (value == null) return null;
    // out stays null until the first special character, so a string needing no escape is returned
    // as the same instance without copying.
    StringBuffer out = null;
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      String rep;
      switch (c)
      {
        case '&': rep = "&amp;"; break;
        case '<': rep = "&lt;"; break;
        case '>': rep = "&gt;"; break;
        case '"': rep = "&quot;"; break;
        case '\'': rep = "&apos;"; break;
        default: rep = null;
      }
      // On the first escaped character, the clean prefix before it is copied once. For "a<b", the
      // buffer starts as "a", gets "&lt;" and then "b", giving "a&lt;b".
      if (rep != null && out == null) out = new StringBuffer(value.length() + 16).append(value, 0, i);
      if (out != null)
      {
        if (rep != null) out.append(rep);
        else out.append(c);
      }
    }
    return out == null ? value : out.toString();
  }

  /** Parses the source into a DOM document; a null resolver keeps the parser's own resolution. */
  public static Document getDocument(InputSource source, ErrorHandler errorHandler, EntityResolver resolver,
                                     boolean validate) throws IOException, SAXException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(validate);
      factory.setNamespaceAware(false);
      factory.setIgnoringComments(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      if (resolver != null) builder.setEntityResolver(resolver);
      if (errorHandler != null) builder.setErrorHandler(errorHandler);
      return builder.parse(source);
    }
    catch (ParserConfigurationException e)
    {
      // A factory configuration failure is reported as a SAXException, so callers handle only
      // parse exceptions.
      throw new SAXException(e);
    }
  }

  /**
   * The root element of the XML in content; owner (may be null) and name only label the error
   * message when the bytes do not parse.
   */
  public static Node getRootNode(byte[] content, Object owner, String name) throws IOException
  {
    try
    {
      InputSource source = new InputSource(new ByteArrayInputStream(content));
      // The name becomes the system id, which the parser uses as the base for relative references
      // and in its error locations.
      source.setSystemId(name);
      // The owner serves as entity resolver only when it implements EntityResolver. Otherwise the
      // parser resolves entities itself.
      return getDocument(source, null, owner instanceof EntityResolver ? (EntityResolver) owner : null, false)
        .getDocumentElement();
    }
    catch (SAXException e)
    {
      IOException io = new IOException("Error parsing " + name + (owner == null ? "" : " of " + owner) + ": "
                                       + e.getMessage());
      io.initCause(e);
      throw io;
    }
  }

  /** The attribute's value, or null when the node has no such attribute. */
  public static String getNodeAttribute(Node node, String name)
  {
    // In DOM, non-element nodes return null attributes, and they get null here like a missing
    // attribute.
    if (node == null || node.getAttributes() == null) return null;
    Node attribute = node.getAttributes().getNamedItem(name);
    return attribute == null ? null : attribute.getNodeValue();
  }

  /** 0 when the attribute is absent, 1 for "true", 2 for anything else. */
  public static int getBooleanNodeAttribute(Node node, String name)
  {
    String value = getNodeAttribute(node, name);
    if (value == null) return 0;
    // The three-way result lets callers tell an absent attribute from a false one. For example, "
    // TRUE " gives 1 and "yes" gives 2.
    return "true".equalsIgnoreCase(value.trim()) ? 1 : 2;
  }

  /** The node's text (text and CDATA children joined, trimmed), or null when it holds none. */
  public static String getStringValue(Node node)
  {
    if (node == null) return null;
    if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE
        || node.getNodeType() == Node.ATTRIBUTE_NODE)
      return node.getNodeValue() == null ? null : node.getNodeValue().trim();
    StringBuffer text = null;
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE
          || child.getNodeType() == Node.ENTITY_REFERENCE_NODE)
      {
        if (text == null) text = new StringBuffer();
        // Entity reference nodes have a null node value, so their text is taken from their
        // children.
        text.append(child.getNodeType() == Node.ENTITY_REFERENCE_NODE ? child.getTextContent() : child.getNodeValue());
      }
    }
    // Whitespace-only text gives "", not null. Null means the node has no text, CDATA or entity
    // reference children at all.
    return text == null ? null : text.toString().trim();
  }

  /** A url-pattern's text; unlike other values an empty pattern is kept as "". */
  public static String getUrlPatternValue(Node node)
  {
    String value = getStringValue(node);
    // A null node still gives null. Only an existing node without text becomes "".
    return value == null && node != null ? "" : value;
  }

  /** The first child element of that name, or null. */
  public static Node getSubnode(Node node, String name)
  {
    if (node == null) return null;
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
      if (name.equals(children.item(i).getNodeName())) return children.item(i);
    return null;
  }

  /** The text of the first child element of that name, or null. */
  public static String getSubnodeValue(Node node, String name)
  {
    return getStringValue(getSubnode(node, name));
  }

  /** True for DOM comment and text nodes (names starting with "#") and for id attributes (named "id" or ending in "_id"). */
  public static boolean isCommentOrID(String nodeName)
  {
    return nodeName != null && (nodeName.startsWith("#") || nodeName.equals("id") || nodeName.endsWith("_id"));
  }

  public static boolean parseBoolean(String name, String value) throws InstantiationException
  {
    if (value != null)
    {
      value = value.trim();
      if (value.equalsIgnoreCase("true")) return true;
      if (value.equalsIgnoreCase("false")) return false;
    }
    // Only "true" or "false" pass, in any case and after trimming. A null value is reported as
    // 'null'.
    throw new InstantiationException("Invalid value for " + name + ": '" + value + "', expected true or false");
  }

  public static int parseInt(String name, String value) throws InstantiationException
  {
    try
    {
      // A null value throws NullPointerException here. Like a NumberFormatException, it is
      // reported as an invalid value, e.g. "12 " gives 12 but "1e3" fails.
      return Integer.parseInt(value.trim());
    }
    catch (RuntimeException e)
    {
      throw new InstantiationException("Invalid value for " + name + ": '" + value + "', expected a number");
    }
  }

  public static long parseLong(String name, String value) throws InstantiationException
  {
    try
    {
      return Long.parseLong(value.trim());
    }
    catch (RuntimeException e)
    {
      throw new InstantiationException("Invalid value for " + name + ": '" + value + "', expected a number");
    }
  }

  /** Writes each XMLizable element of the collection at the given indent. */
  public static void writeAll(Collection items, PrintWriter out, String indent) throws IOException
  {
    if (items == null) return;
    // Every element must be XMLizable, or the cast throws ClassCastException.
    for (Iterator i = items.iterator(); i.hasNext();)
      ((XMLizable) i.next()).writeXML(out, indent);
  }

  /** One &lt;tag&gt;value&lt;/tag&gt; line per string. */
  public static void writeStrings(List values, String tag, PrintWriter out, String indent)
  {
    if (values == null) return;
    for (Iterator i = values.iterator(); i.hasNext();)
      out.println(indent + "<" + tag + ">" + encode(String.valueOf(i.next())) + "</" + tag + ">");
  }

  /** One &lt;tag attribute="value" /&gt; line per value. */
  public static void writeAttributeTags(List values, String tag, String attribute, PrintWriter out, String indent)
  {
    if (values == null) return;
    for (Iterator i = values.iterator(); i.hasNext();)
      out.println(indent + "<" + tag + " " + attribute + "=\"" + encode(String.valueOf(i.next())) + "\" />");
  }

  /** One &lt;tag key="k" value="v" /&gt; line per map entry. */
  public static void writeCompressedMap(Map map, String tag, PrintWriter out, String keyAttribute,
                                        String valueAttribute, String indent)
  {
    if (map == null) return;
    // Entries are printed in the map's iteration order.
    for (Iterator i = map.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      out.println(indent + "<" + tag + " " + keyAttribute + "=\"" + encode(String.valueOf(entry.getKey())) + "\" "
                  + valueAttribute + "=\"" + encode(String.valueOf(entry.getValue())) + "\" />");
    }
  }

  /** One &lt;tag&gt;&lt;key&gt;k&lt;/key&gt;&lt;value&gt;v&lt;/value&gt;&lt;/tag&gt; block per map entry. */
  public static void writeExtendedMap(Map map, String tag, PrintWriter out, String keyTag, String valueTag,
                                      String indent)
  {
    if (map == null) return;
    for (Iterator i = map.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      out.println(indent + "<" + tag + ">");
      out.println(indent + "\t<" + keyTag + ">" + encode(String.valueOf(entry.getKey())) + "</" + keyTag + ">");
      out.println(indent + "\t<" + valueTag + ">" + encode(String.valueOf(entry.getValue())) + "</" + valueTag + ">");
      out.println(indent + "</" + tag + ">");
    }
  }
}
