package oracle.ds.v2.wsdl;

/**
 * The interface of a local abstraction for the &lt;message&gt; element
 * in WSDL.
 *
 */
public interface WsdlMessage {
  
  /**
   * In DefaultWsdlMessage, getName is the operation-side name and getLocalName names the
   * wsdl:message itself.
   */
  String getName();
  
  String getLocalName();
  
  String getPrefix();
  
  String getNamespaceUri();
  
  WsdlPart[] getWsdlParts() throws WsdlException;
  
  WsdlPart getWsdlPart(String szPartName) throws WsdlException;

}
