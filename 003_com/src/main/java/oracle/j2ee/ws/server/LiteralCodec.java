/*
 * Converts Java values to and from SOAP body XML by reflection alone, with no state but two
 * namespace constants. Reading enters through read(List, Class), which handles arrays and then
 * hands each element to read(Element, Class). That method follows href references, maps xsi:nil to
 * a default, and returns either an embedded element, a parsed simple value or a bean filled
 * property by property through recursive reads. Writing enters through write, which repeats arrays
 * as sibling elements and passes each single value to fill. fill writes nil, a copied element,
 * text (with xsi:type when encoded), or recurses through write for bean properties. Both
 * directions share isSimple and the same read-and-write property filter, so what fill emits for a
 * bean is what read sets back.
 */
package oracle.j2ee.ws.server;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Java values to and from literal XML as the assembler's schemas describe them: simple types as
 * text, a bean as one child element per property (in the order of its property names), an array
 * as its element repeated once per item, null as xsi:nil, an XML element (SOAPElement) as the
 * element inside. SOAP-encoded requests are read too: references (href) to multi-referenced values
 * and arrays whose items are the children of one element.
 */
public class LiteralCodec
{
  /**
   * Namespace of the xsi:nil and xsi:type attributes, both read and written.
   */
  static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

  /** The child elements of parent with that local name. */
  public static List children(Element parent, String name)
  {
    // Only direct children are scanned, in document order; a null name matches every child
    // element, and text and comment nodes are skipped.
    List found = new ArrayList();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (name == null || name.equals(localName(n)))) found.add(n);
    return found;
  }

  private static String localName(Node n)
  {
    // A node built without namespace support has a null local name, so the prefix is cut off the
    // qualified name instead: "ns0:item" gives "item", and "item" (indexOf -1, plus 1 is 0) stays
    // whole.
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
  }

  /**
   * Namespace of the soapenc:arrayType attribute that marks an encoded array.
   */
  static final String SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";

  /** The element a SOAP-encoded reference (href="#id") points at among the body's elements, else e. */
  private static Element resolve(Element e)
  {
    // DOM getAttribute returns an empty string for an absent attribute, so an element without href
    // fails the "#" test and comes back unchanged.
    String href = e.getAttribute("href");
    if (!href.startsWith("#")) return e;
    // Climbs the ancestors to the one whose local name is Body; if none matches, body ends as null
    // and no target is searched.
    Node body = e;
    while (body != null && !"Body".equals(body.getLocalName())) body = body.getParentNode();
    // Only direct children of Body are searched, comparing id with the href minus its '#':
    // href="#id3" matches id="id3". With no match the referring element itself is returned.
    for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && href.substring(1).equals(((Element) n).getAttribute("id"))) return (Element) n;
    return e;
  }

  /** The value of type held by these elements (all of them for an array, else the first). */
  public static Object read(List elements, Class type) throws Exception
  {
    // byte[] is excluded because it is one base64 simple value, not an array of items.
    if (type.isArray() && type != byte[].class)
    {
      // One element carrying soapenc:arrayType is an encoded array, whose items are all of its
      // child elements whatever their names; otherwise each element in the list is one literal
      // item.
      if (elements.size() == 1 && resolve((Element) elements.get(0)).hasAttributeNS(SOAP_ENCODING, "arrayType"))
        elements = children(resolve((Element) elements.get(0)), null);
      // An empty element list gives a zero-length array, never null.
      Object array = Array.newInstance(type.getComponentType(), elements.size());
      for (int i = 0; i < elements.size(); i++)
        Array.set(array, i, read((Element) elements.get(i), type.getComponentType()));
      return array;
    }
    // A missing element yields null for object types and zero, false or '\0' for primitives, so
    // invoking a primitive setter still works.
    if (elements.isEmpty()) return defaultValue(type);
    return read((Element) elements.get(0), type);
  }

  /** The value of type that one element holds. */
  public static Object read(Element e, Class type) throws Exception
  {
    e = resolve(e);
    // Resolving first lets a reference to a nil multi-referenced value count as nil; "true" and
    // "1" are the accepted nil values.
    if ("true".equals(e.getAttributeNS(XSI, "nil")) || "1".equals(e.getAttributeNS(XSI, "nil"))) return defaultValue(type);
    // Any Element type gets the first child element of e, not e itself, and null when e has no
    // child elements.
    if (Element.class.isAssignableFrom(type))
    {
      List content = children(e, null);
      return content.isEmpty() ? null : content.get(0);
    }
    // The text is trimmed before parsing, so leading and trailing whitespace of a string value is
    // lost.
    if (isSimple(type)) return parse(e.getTextContent().trim(), type);
    // The bean type needs a no-argument constructor that reflection may call; otherwise the
    // reflective exception propagates to the caller.
    Object bean = type.getDeclaredConstructor().newInstance();
    PropertyDescriptor[] properties = properties(type);
    for (int i = 0; i < properties.length; i++)
    {
      // Properties without a setter are skipped.
      if (properties[i].getWriteMethod() == null) continue;
      // Child elements are matched on the property name alone, in any namespace.
      List values = children(e, properties[i].getName());
      // When a non-array property has no element, its constructor value stays. An array property
      // is always set, to an empty array when no elements exist.
      if (!values.isEmpty() || properties[i].getPropertyType().isArray())
        properties[i].getWriteMethod().invoke(bean, new Object[] { read(values, properties[i].getPropertyType()) });
    }
    return bean;
  }

  /**
   * Adds the element(s) of value under parent: name in namespace ("" for unqualified); encoded
   * (SOAP encoding) gives simple values their xsi:type.
   */
  public static void write(SOAPElement parent, String namespace, String name, Object value, Class type, boolean encoded)
    throws SOAPException, Exception
  {
    // A null array writes nothing at all, so on the wire it looks the same as an empty array; a
    // null scalar instead gets an xsi:nil element.
    if (value == null && type.isArray() && type != byte[].class) return;
    // The runtime class decides array handling: int[]{1,2} named "x" becomes <x>1</x><x>2</x>,
    // each item written with the runtime component type.
    if (value != null && value.getClass().isArray() && value.getClass() != byte[].class)
    {
      for (int i = 0; i < Array.getLength(value); i++)
        write(parent, namespace, name, Array.get(value, i), value.getClass().getComponentType(), encoded);
      return;
    }
    // A qualified element always uses the prefix "ns0"; a null or empty namespace gives an
    // unqualified element.
    SOAPElement e = namespace == null || namespace.length() == 0 ? parent.addChildElement(name)
      : parent.addChildElement(name, "ns0", namespace);
    fill(e, namespace, value, encoded);
  }

  /** Puts value into the element e. */
  public static void fill(SOAPElement e, String namespace, Object value, boolean encoded) throws Exception
  {
    if (value == null)
    {
      // The xsi prefix is declared on the element itself, so the attribute is valid wherever the
      // element ends up.
      e.addNamespaceDeclaration("xsi", XSI);
      e.setAttributeNS(XSI, "xsi:nil", "true");
    }
    else if (value instanceof Element)
      e.appendChild(e.getOwnerDocument().importNode((Element) value, true));
    else if (isSimple(value.getClass()))
    {
      // Encoded use declares xsi and xsd on every simple element it writes.
      if (encoded)
      {
        e.addNamespaceDeclaration("xsi", XSI);
        e.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
        e.setAttributeNS(XSI, "xsi:type", "xsd:" + schemaType(value));
      }
      e.addTextNode(format(value));
    }
    else
    {
      // Only properties with both getter and setter are written, the same ones read can set;
      // children take the parent's namespace.
      PropertyDescriptor[] properties = properties(value.getClass());
      for (int i = 0; i < properties.length; i++)
        if (properties[i].getReadMethod() != null && properties[i].getWriteMethod() != null)
          write(e, namespace, properties[i].getName(), properties[i].getReadMethod().invoke(value), properties[i].getPropertyType(), encoded);
    }
  }

  /** The XML Schema type of a simple value. */
  private static String schemaType(Object v)
  {
    if (v instanceof String || v instanceof Character) return "string";
    if (v instanceof Integer) return "int";
    if (v instanceof BigDecimal) return "decimal";
    if (v instanceof BigInteger) return "integer";
    if (v instanceof byte[]) return "base64Binary";
    if (v instanceof Calendar || v instanceof Date) return "dateTime";
    String name = v.getClass().getSimpleName();
    // Wrappers not matched above take their class name with a lowercased first letter: Long gives
    // "long", Boolean "boolean", Double "double".
    return Character.toLowerCase(name.charAt(0)) + name.substring(1);
  }

  private static PropertyDescriptor[] properties(Class type) throws IntrospectionException
  {
    // Using Object as the stop class leaves out the "class" property of getClass.
    BeanInfo info = Introspector.getBeanInfo(type, Object.class);
    return info.getPropertyDescriptors();
  }

  static boolean isSimple(Class t)
  {
    // Any Number, Calendar or Date subclass counts as simple, as do primitives, String, Boolean,
    // Character and byte[].
    return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
      || t == Character.class || t == byte[].class || Calendar.class.isAssignableFrom(t) || Date.class.isAssignableFrom(t);
  }

  private static Object defaultValue(Class type)
  {
    if (!type.isPrimitive()) return null;
    if (type == boolean.class) return Boolean.FALSE;
    if (type == char.class) return Character.valueOf('\0');
    // Primitive numbers reuse parse: int gives Integer 0 and double gives Double 0.0.
    return parse("0", type);
  }

  private static Object parse(String text, Class t)
  {
    if (t == String.class) return text;
    if (t == int.class || t == Integer.class) return Integer.valueOf(text);
    if (t == long.class || t == Long.class) return Long.valueOf(text);
    if (t == short.class || t == Short.class) return Short.valueOf(text);
    if (t == byte.class || t == Byte.class) return Byte.valueOf(text);
    if (t == double.class || t == Double.class) return Double.valueOf(text);
    if (t == float.class || t == Float.class) return Float.valueOf(text);
    // Only "true" and "1" give true; "TRUE" or "yes" give false.
    if (t == boolean.class || t == Boolean.class) return Boolean.valueOf("true".equals(text) || "1".equals(text));
    if (t == char.class || t == Character.class) return Character.valueOf(text.charAt(0));
    if (t == BigDecimal.class) return new BigDecimal(text);
    if (t == BigInteger.class) return new BigInteger(text);
    // The MIME decoder accepts base64 text broken into lines.
    if (t == byte[].class) return Base64.getMimeDecoder().decode(text);
    // Every type not matched above is parsed as an XML Schema dateTime; a Date type gets the
    // instant, any other type the GregorianCalendar.
    GregorianCalendar c = datatypes().newXMLGregorianCalendar(text).toGregorianCalendar();
    return Date.class.isAssignableFrom(t) ? (Object) c.getTime() : c;
  }

  private static String format(Object v)
  {
    // The basic encoder writes base64 without line breaks.
    if (v instanceof byte[]) return Base64.getEncoder().encodeToString((byte[]) v);
    if (v instanceof Date)
    {
      // A Date goes through a GregorianCalendar in the default time zone, so its text carries that
      // zone's offset.
      GregorianCalendar c = new GregorianCalendar();
      c.setTime((Date) v);
      v = c;
    }
    if (v instanceof GregorianCalendar) return datatypes().newXMLGregorianCalendar((GregorianCalendar) v).toXMLFormat();
    return v.toString();
  }

  private static DatatypeFactory datatypes()
  {
    try
    {
      // A new factory is made on each call; a configuration failure becomes an unchecked
      // IllegalStateException carrying only the message.
      return DatatypeFactory.newInstance();
    }
    catch (DatatypeConfigurationException e)
    {
      throw new IllegalStateException(e.getMessage());
    }
  }
}
