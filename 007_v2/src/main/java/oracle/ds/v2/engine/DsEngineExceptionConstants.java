package oracle.ds.v2.engine;

/**
 * Numeric error IDs of the DSERVER engine exceptions; they are also the
 * keys of the DsEngineExceptionRsrcBundle message bundles.
 */

public interface DsEngineExceptionConstants
{
  /** unique error Id */
  public static final int ERR_INVALID_SESSION                      = 1000;
  /** unique error Id */
  public static final int ERR_INVALID_ADAPTOR_DEFINITION           = 1001;
  /** unique error Id */
  public static final int ERR_ADAPTOR_NOT_EXIST                    = 1002;
  /** unique error Id */
  public static final int ERR_ADAPTOR_CAST_ERROR                   = 1003;
  /** unique error Id */
  public static final int ERR_ADAPTOR_INSTANTIATION_FAILURE        = 1004;
  /** unique error Id */
  public static final int ERR_ADAPTOR_ILLEGAL_ACCESS               = 1005;
  /** unique error Id */
  public static final int ERR_DSERVICE_NOT_ENGINE_TYPE             = 1006;
  /** unique error Id */
  public static final int ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE = 1007;
  /** unique error Id */
  public static final int ERR_INVALID_MESSAGE                      = 1008;
  /** unique error Id */
  public static final int ERR_CREATE_ADAPTOR_CLASSLOADER           = 1009;
}
// End of interface DsEngineExceptionConstants
