/*
 * Message-layer exception carrying a numeric message id, up to three message arguments and an
 * optional nested exception, all forwarded to DsException; in the super calls the nested exception
 * comes ahead of the arguments.
 */
package oracle.ds.v2.message;

import oracle.ds.v2.DsException;

public class DsMessageException extends DsException
{

  public DsMessageException()
  {
  }

  public DsMessageException(int msgID)
    { super(msgID); }

  public DsMessageException(int msgID, Object p1)
    { super(msgID, p1); }
 
  public DsMessageException(int msgID, Object p1, Object p2)
    { super(msgID, p1, p2); }

  protected DsMessageException(int msgID, Object p1, Object p2, Object p3)
    { super(msgID, p1, p2, p3); }

  public DsMessageException(int msgID, Exception nestedException)
    { super(msgID, nestedException); }

  protected DsMessageException(int msgID, Object p1, Exception nestedException)
    { super(msgID, nestedException, p1); }
  
  protected DsMessageException(int msgID, Object p1, Object p2, Exception nestedException)
    { super(msgID, nestedException, p1, p2); }

  protected DsMessageException(int msgID, Object p1, Object p2, Object p3, Exception nestedException)
    { super(msgID, nestedException, p1, p2, p3); }

  /**
   * Subclasses inherit this bundle name unless they override it, as DsPartException does not.
   */
  public String getResourceBundleName()
  {
    return "oracle.ds.v2.impl.message.DsMessageExceptionRsrcBundle";
  }
}
