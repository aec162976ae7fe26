/*
 * Carries a numeric error code, an optional cause and up to three message arguments (or an array
 * of them) for failures while serializing a data service. Every constructor hands its values to
 * DServiceException unchanged. The class's only own behavior is naming the resource bundle that
 * holds the text for each code.
 */
package oracle.ds.v2.service.engine.serializer;

import oracle.ds.v2.service.DServiceException;

/**
 * Class <code>DServiceSerializerException</code> represents an exception in serialization of the
 * Data Service.
 *
 */
public class DServiceSerializerException extends DServiceException {

  public DServiceSerializerException() {
  }

  public DServiceSerializerException(int iCode) {
    super(iCode);
  }

  public DServiceSerializerException(int iCode, Object oArg) {
    super(iCode, oArg);
  }

  public DServiceSerializerException(int iCode, Object oArg1, Object oArg2) {
    super(iCode, oArg1, oArg2);
  }

  public DServiceSerializerException(int iCode, Object oArg1, Object oArg2, Object oArg3) {
    super(iCode, oArg1, oArg2, oArg3);
  }

  public DServiceSerializerException(int iCode, Object[] oaArgs) {
    super(iCode, oaArgs);
  }

  /**
   * Constructors that take a cause put the Exception right after the code, the same order the
   * superclass constructors receive it in.
   */
  public DServiceSerializerException(int iCode, Exception e) {
    super(iCode, e);
  }

  public DServiceSerializerException(int iCode, Exception e, Object oArg) {
    super(iCode, e, oArg);
  }

  public DServiceSerializerException(int iCode, Exception e, Object oArg1, Object oArg2) {
    super(iCode, e, oArg1, oArg2);
  }

  public DServiceSerializerException(int iCode, Exception e, Object oArg1, Object oArg2,
                                     Object oArg3) {
    super(iCode, e, oArg1, oArg2, oArg3);
  }

  public DServiceSerializerException(int iCode, Exception e, Object[] oaArgs) {
    super(iCode, e, oaArgs);
  }

  /**
   * Gives the base name used to look up message text for this exception's codes; it points into
   * the impl serializer package rather than this class's own package.
   */
  public String getResourceBundleName() {
    return "oracle.ds.v2.impl.service.engine.serializer.DServiceSerializerExceptionRsrcBundle";
  }

}
