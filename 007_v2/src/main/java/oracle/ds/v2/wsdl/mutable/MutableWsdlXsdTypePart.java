/*
 * Makes a type-referencing part editable: its type's local name, prefix and namespace, the
 * built-in schema type choice, and its schema.
 */
package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlXsdTypePart;

import org.w3c.dom.Document;

public interface MutableWsdlXsdTypePart extends MutableWsdlPart, WsdlXsdTypePart {
  
  public void setTypeLocalName(String szLocalName);
  
  public void setTypePrefix(String szPrefix);
  
  public void setTypeNamespaceUri(String szNsUri);
  
  public void useXsdBuiltType();
  
  public void setSchema(Document xdSchema);

}
