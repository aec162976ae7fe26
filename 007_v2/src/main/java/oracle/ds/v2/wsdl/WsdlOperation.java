package oracle.ds.v2.wsdl;

import java.util.Map;

/**
 * The interface of a local abstraction for the &lt;operation&gt; element
 * in WSDL.
 *
 */
public interface WsdlOperation {  

  /**
   * Values returned by getWsdlStyle, one for each of the four WSDL operation kinds; the test
   * builds a REQUEST_RESPONSE operation.
   */
  public static final int ONE_WAY = 1;
  public static final int REQUEST_RESPONSE = 2;
  public static final int SOLICIT_RESPONSE = 3;
  public static final int NOTIFICATION = 4;
  
  String getName();

  int	getWsdlStyle();

  WsdlMessage getInputMessage() throws WsdlException;

  WsdlMessage getOutputMessage() throws WsdlException;
  
  WsdlMessage getFaultMessage(String szFaultName) throws WsdlException;
  
  Map getFaultMessages() throws WsdlException;

}
