/*
 * Part-level variant of DsMessageException that exposes as public every constructor form,
 * including those the superclass keeps protected, passes arguments through unchanged and reuses
 * the superclass resource bundle.
 */
package oracle.ds.v2.message;

public class DsPartException extends DsMessageException
{

  public DsPartException()
  {
  }

   public DsPartException(int msgID, Object p1, Object p2, Exception nestedException)
    { super(msgID, p1, p2, nestedException); }

  public DsPartException(int msgID, Object p1, Object p2)
    { super(msgID, p1, p2); }


  public DsPartException(int msgID, Object p1, Object p2, Object p3, Exception nestedException)
    { super(msgID, p1, p2, p3, nestedException); }

  public DsPartException(int msgID, Object p1, Object p2, Object p3)
    { super(msgID, p1, p2, p3); }

  public DsPartException(int msgID, Object p1, Exception nestedException)
    { super(msgID, p1, nestedException); }

  public DsPartException(int msgID, Object p1)
    { super(msgID, p1); }


  public DsPartException(int msgID)
    { super(msgID); }
}
