package oracle.ds.v2.wsdl;

/**
 * The interface for a &lt;portType&gt; element in WSDL: a named set of operations.
 */
public interface WsdlPortType {
  /**
   * The name attribute, qualified by the target namespace of the definitions.
   */
  String getName();

  String getTargetNamespace();

  /** The operations, in document order. */
  WsdlOperation[] getWsdlOperations() throws WsdlException;

  /** The first operation of that name, or null. */
  WsdlOperation getWsdlOperation(String szName) throws WsdlException;

  /** The operation of that name whose input and output have the given names (null: any), or null. */
  WsdlOperation getWsdlOperation(String szName, String szInputName, String szOutputName) throws WsdlException;
}
