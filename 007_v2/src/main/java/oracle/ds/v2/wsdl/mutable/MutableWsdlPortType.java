/*
 * Lets a port type be renamed, given a namespace, edited by adding or removing operations, and
 * written out. DefaultWsdlDocument.buildWsdlDocument calls toXml once per port type, passing the
 * definitions element.
 */
package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPortType;

import org.w3c.dom.Element;

public interface MutableWsdlPortType extends WsdlPortType {

  void setName(String szName);
  
  void setTargetNamespace(String szNsUri);
  
  void addWsdlOperation(MutableWsdlOperation mwo) throws WsdlException;
  
  WsdlOperation removeWsdlOperation(String szOperationName) throws WsdlException;
  
  WsdlOperation removeWsdlOperation(String szOperationName, 
                                    String szInputName, 
                                    String szOutputName) throws WsdlException;
  
  void toXml(Element elDefinitions) throws WsdlException;
  
}
