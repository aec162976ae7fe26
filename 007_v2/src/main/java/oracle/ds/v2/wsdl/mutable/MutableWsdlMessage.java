/*
 * Adds setters for a message's name, local name, prefix and namespace, plus adding and removing
 * parts, and toXml. DefaultWsdlMessage implements toXml by writing an operation child plus a
 * wsdl:message under the document root.
 */
package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlPart;

import org.w3c.dom.Element;

public interface MutableWsdlMessage extends WsdlMessage {
  
  public void setName(String szName);
  
  public void setLocalName(String szLocalName);
  
  public void setPrefix(String szPrefix);
  
  public void setNamespaceUri(String szNsUri);
  
  public void addWsdlPart(MutableWsdlPart mwp) throws WsdlException;
  
  public WsdlPart removePart(String szPartName) throws WsdlException;
  
  public void toXml(Element elOperation, String szOpMsgElementName, String szDefNsPrefix) 
  throws WsdlException;

}
