/*
 * Numeric error codes passed to DsMessageException and DsPartException: the 2000 series covers
 * whole-message failures and the 2100 series covers single-part failures.
 */
package oracle.ds.v2.impl.message;

public interface DsMessageExceptionConstants {
  public static final int ERR_MSG_EMPTY_PART       = 2000;
  public static final int ERR_MSG_PART_NOT_FOUND    = 2001;
  public static final int ERR_MSG_PART_NUM_MISMATCH = 2002;
  
  
  public static final int ERR_PART_NO_NAME = 2100;
  public static final int ERR_PART_WRONG_NAME = 2101;
  public static final int ERR_PART_WRONG_TYPE = 2102;
  public static final int ERR_PART_NO_TYPE_DEF =2103;
  public static final int ERR_PART_PARSE_FAILED =2104;
  


}
