package oracle.ds.v2.wsdl;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/**
 * The interface for a &lt;part&gt; element in WSDL.  A part references
 * either an XML Schema type or an XML Schema element.
 *
 */
public interface WsdlPart {
  
  /**
   * Values for getKind: a part refers either to a type, matching WsdlXsdTypePart, or to an
   * element, matching WsdlXsdElementPart.
   */
  public static final int PART_XSD_TYPE             = 1;
  public static final int PART_XSD_ELEMENT          = 2;
  
  /**
   * Returns the &lt;part&gt; name.
   *
   * @return The &lt;part&gt; name.
   */
  String getName();
  
  /**
   * Returns the kind of part according to the type that this
   * part references.
   *
   * @return The kind of part.
   */
  int getKind();
  
  Class getJavaType(String szEncodingStyle, 
                    XMLJavaMappingRegistry configuredTypeMappingRegistry) 
  throws WsdlException;

}
