/*
 * Reports failures in reading or building WSDL. Every constructor hands its error code, optional
 * cause and message arguments unchanged to the matching DsException constructor, so this class
 * adds only its own type and a bundle name.
 */
package oracle.ds.v2.wsdl;

import oracle.ds.v2.DsException;

public class WsdlException extends DsException {

  /*-- Constructors --*/
  
  public WsdlException() {
    super();
  }
  
  public WsdlException(int iCode) {
    super(iCode);
  }
  
  public WsdlException(int iCode, Object oArg) {
    super(iCode, oArg);
  }
  
  public WsdlException(int iCode, Object oArg1, Object oArg2) {
    super(iCode, oArg1, oArg2);
  }
  
  public WsdlException(int iCode, Object oArg1, Object oArg2, Object oArg3) {
    super(iCode, oArg1, oArg2, oArg3);
  }
  
  public WsdlException(int iCode, Object[] oaArgs) {
    super(iCode, oaArgs);
  }
  
  public WsdlException(int iCode, Exception e) {
    super(iCode, e);
  }
  
  public WsdlException(int iCode, Exception e, Object oArg) {
    super(iCode, e, oArg);
  }

  public WsdlException(int iCode, Exception e, Object oArg1, Object oArg2) {
    super(iCode, e, oArg1, oArg2);
  }

  public WsdlException(int iCode, Exception e, Object oArg1, Object oArg2, Object oArg3) {
    super(iCode, e, oArg1, oArg2, oArg3);
  }

  public WsdlException(int iCode, Exception e, Object[] oaArgs) {
    super(iCode, e, oaArgs);
  }

  /**
   * Returns a fixed bundle name in the parser package; the parser classes raise their codes, such
   * as ERR_INVALID_SYNTAX, through this class.
   */
  public String getResourceBundleName() {
  	return "oracle.ds.v2.wsdl.parser.WsdlExceptionRsrcBundle";
  }

}
