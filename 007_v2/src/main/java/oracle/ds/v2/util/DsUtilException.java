/*
 * Signals a failure in the utility classes by a numeric code, up to three message arguments and an
 * optional cause, all forwarded to DsException. Message text comes from the
 * DsUtilExceptionRsrcBundle family.
 */
package oracle.ds.v2.util;

import oracle.ds.v2.DsException;

/**
 * The <code>DsUtilException</code> class stores an exceception signalled by the utilities exception
 * messages framework.
 * <P>
 *
 */
public class DsUtilException extends DsException {

  public DsUtilException() {
  }

  public DsUtilException(int iCode) {
    super(iCode);
  }

  public DsUtilException(int iCode, Object oArg) {
    super(iCode, oArg);
  }

  public DsUtilException(int iCode, Object oArg1, Object oArg2) {
    super(iCode, oArg1, oArg2);
  }

  public DsUtilException(int iCode, Object oArg1, Object oArg2, Object oArg3) {
    super(iCode, oArg1, oArg2, oArg3);
  }

  public DsUtilException(int iCode, Exception e) {
    super(iCode, e);
  }

  /**
   * Here the cause comes last and is moved to second place when passed to the superclass; the two
   * constructors below reorder it the same way.
   */
  public DsUtilException(int iCode, Object oArg, Exception e) {
    super(iCode, e, oArg);
  }

  public DsUtilException(int iCode, Object oArg1, Object oArg2, Exception e) {
    super(iCode, e, oArg1, oArg2);
  }

  public DsUtilException(int iCode, Object oArg1, Object oArg2, Object oArg3, Exception e) {
    super(iCode, e, oArg1, oArg2, oArg3);
  }



  public String getResourceBundleName() {
    return "oracle.ds.v2.util.DsUtilExceptionRsrcBundle";
  }

}
