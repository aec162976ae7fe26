package oracle.ds.v2.wsdl;

import org.w3c.dom.Document;

/**
 * The interface for a &lt;part&gt; element in WSDL.  This WSDL part
 * points to an xsd:element.
 *
 */
public interface WsdlXsdElementPart extends WsdlPart {
  
  /**
   * If this <code>WsdlXsdElementPart</code> is defined as an
   * <code>element</code> attribute inside the <code>part</code>, this
   * method extracts the containing <code>schema</code> and returns it
   * as an XML Document root element.  If this <code>WsdlXsdElementPart</code>
   * is not defined as an XSD element, or if the <code>part</code>
   * element and schema do not have a parent relationship in the WSDL,
   * the method returns <code>null</code>.
   *
   * @return The schema root element containing this
   * <code>WsdlXsdElementPart</code> <code>part</code>, or
   * <code>null</code>.
   */
  Document getSchema() throws WsdlException; 
  
  /**
   * Returns the local name of the referenced xsd:element.
   *
   * @return The local name of the referenced xsd:element.
   */
  String getElementLocalName();
  
  /**
   * Returns the namespace name of the referenced xsd:element.
   *
   * @return The namespace name of the referenced xsd:element.
   */
  String getElementNamespaceUri();
  
}
