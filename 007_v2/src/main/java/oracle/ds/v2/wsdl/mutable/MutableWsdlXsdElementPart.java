package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlXsdElementPart;

import org.w3c.dom.Document;

/**
 * The mutable interface for a &lt;part&gt; element in WSDL.  This WSDL part
 * points to an xsd:element.
 *
 */
public interface MutableWsdlXsdElementPart extends MutableWsdlPart, WsdlXsdElementPart {
  
  public void setElementLocalName(String szLocalName);
  
  public void setElementPrefix(String szPrefix);
  
  public void setElementNamespaceUri(String szNsUri);
  
  /**
   * Supplies the document that getSchema returns; on the read side, null means no enclosing
   * schema.
   */
  public void setSchema(Document xdSchema);
  
}
