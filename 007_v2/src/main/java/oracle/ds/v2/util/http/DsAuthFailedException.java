package oracle.ds.v2.util.http;

import oracle.ds.v2.util.DsUtilException;

/**
 * Exception class for authentication failures.
 *
 */
public class DsAuthFailedException extends DsUtilException {
  
  /**
   * The two arguments fill the placeholders of the message for iCode.
   */
  public DsAuthFailedException(int iCode, Object oArg, Object oArg1) {
    super(iCode, oArg, oArg1);
  }

  /**
   * Returns the name of the bundle holding the messages.
   */
  public String getResourceBundleName() {
    // Base name shared with the other bundles, so messages resolve per locale through the normal
    // bundle lookup.
    return "oracle.ds.v2.util.DsUtilExceptionRsrcBundle";
  }

}
