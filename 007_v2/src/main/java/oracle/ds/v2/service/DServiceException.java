package oracle.ds.v2.service;

import oracle.ds.v2.DsException;

/**
 * Exceptions that occur when attempting to work with a DService
 */
public class DServiceException extends DsException
{

  /**
   * Construct a DServiceException
   */
  public DServiceException()
  {
    // Each constructor forwards unchanged to DsException; the code selects the message and the
    // arguments fill it in.
    super();
  }
    
  /**
   * Construct a DService Exception
   */
  public DServiceException(int iCode)
  {
    super(iCode);
  }

  /**
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Object oArg)
  {
    super(iCode, oArg);
  }

  /**
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Object oArg1, Object oArg2)
  {
    super(iCode, oArg1, oArg2);
  }

  /**
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Object oArg1, Object oArg2, Object oArg3)
  {
    super(iCode, oArg1, oArg2, oArg3);
  }

  /**
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Object[] oaArgs)
  {
    super(iCode, oaArgs);
  } 

  /**
    * Construct a DService Exception
    */
  public DServiceException(int iCode, Exception e)
  {
    // The wrapped exception is kept as the cause alongside the error code.
    super(iCode, e);
  }

  /** 
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Exception e, Object oArg)
  {
    super(iCode, e, oArg);
  }

  /** 
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Exception e, Object oArg1, Object oArg2)
  {
    super(iCode, e, oArg1, oArg2);
  }

  /** 
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Exception e, Object oArg1, Object oArg2, Object oArg3)
  {
    super(iCode, e, oArg1, oArg2, oArg3);
  }

  /** 
   * Construct a DService Exception
   */
  public DServiceException(int iCode, Exception e, Object[] oaArgs)
  {
    super(iCode, e, oaArgs);
  }

  /**
   * Return the name of the dynamic services resource bundle
   */   
  public String getResourceBundleName()
  {
    // The message for each error code is looked up in this bundle, so every code passed to these
    // constructors needs an entry there.
    return "oracle.ds.v2.impl.service.DServiceExceptionRsrcBundle";
  }
}
