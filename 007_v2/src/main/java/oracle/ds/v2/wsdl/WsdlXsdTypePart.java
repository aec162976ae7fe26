package oracle.ds.v2.wsdl;

import org.w3c.dom.Document;

/**
 * The interface for a &lt;part&gt; element in WSDL.  This WSDL part
 * points to an xsd:type.
 *
 */
public interface WsdlXsdTypePart extends WsdlPart {

  /**
   * If this <code>WsdlXsdTypePart</code> is defined as a
   * <code>type</code> attribute inside the <code>part</code>, this
   * method extracts the containing <code>schema</code> and returns it
   * as an XML Document root element.  If this <code>WsdlXsdTypePart</code>
   * is not defined as an XSD type, or if the <code>part</code>
   * element and schema do not have a parent relationship in the WSDL,
   * the method returns <code>null</code>.
   *
   * @return The schema root element containing this
   * <code>WsdlXsdTypePart</code> <code>part</code>, or
   * <code>null</code>.
   */
  Document getSchema() throws WsdlException; 
  
  /**
   * Returns the local name of the referenced xsd:type.
   *
   * @return The local name of the referenced xsd:type.
   */
  String getTypeLocalName();
  
  /**
   * Returns the namespace prefix of the referenced xsd:type.
   *
   * @return The namespace prefix of the referenced xsd:type.
   */
  String getTypePrefix();
  
  /**
   * Returns the namespace name of the referenced xsd:type.
   *
   * @return The namespace name of the referenced xsd:type.
   */
  String getTypeNamespaceUri();
  
  /**
   * Returns <code>true</code> if the part type is a built-in
   * XML Schema type.
   *
   * @return <code>true</code> if the part type is a built-in
   * XML Schema type.
   */
  boolean isXsdBuiltInType();
  
}
