package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPortType;

import org.w3c.dom.Document;

/**
 * The mutable interface for a WSDL document.  Behold as I ruthless
 * abstract from WSDL for an app specific purpose, Dude.
 *
 */
public interface MutableWsdlDocument extends WsdlDocument {

  void setName(String szName) throws WsdlException;
  
  void setTargetNamespace(String szNsUri) throws WsdlException;
  
  /**
   * The default implementation keys the port type on its name at the time of this call, so set the
   * name first.
   */
  void addPortType(MutableWsdlPortType mpt) throws WsdlException;
  
  WsdlPortType removePortType(String szName) throws WsdlException;
  
  /**
   * Builds a new document from the fields and port types rather than returning a parsed one.
   */
  Document toXmlDocument() throws WsdlException;
  
  void addSchema(Document xdSchema) throws WsdlException;
  
}
