/*
 * Makes a part renamable and lets it write itself under a given wsdl:message element.
 */
package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPart;

import org.w3c.dom.Element;

public interface MutableWsdlPart extends WsdlPart {
  
  public void setName(String szName);
  
  public void toXml(Element elMessage) throws WsdlException;

}
