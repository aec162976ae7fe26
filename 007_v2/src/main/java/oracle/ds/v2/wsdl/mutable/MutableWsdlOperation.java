package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlOperation;
import org.w3c.dom.Element;

/**
 * A WSDL operation that can be built up and written as a &lt;wsdl:operation&gt; element.
 */
public interface MutableWsdlOperation extends WsdlOperation {
  void setName(String szName);

  /** One of the WsdlOperation styles (ONE_WAY, REQUEST_RESPONSE, ...). */
  void setWsdlStyle(int iStyle);

  void setInputMessage(MutableWsdlMessage wmsgInput) throws WsdlException;

  void setOutputMessage(MutableWsdlMessage wmsgOutput) throws WsdlException;

  /**
   * An operation may have any number of faults, so they are added one at a time.
   */
  void addFaultMessage(MutableWsdlMessage wmsgFault) throws WsdlException;

  /** Appends the operation as a child of the &lt;wsdl:portType&gt; element. */
  void toXml(Element elPortType) throws WsdlException;
}
