package oracle.ds.v2.message;

/**
 * <code>DsMessageConstants</code> is a constants class for <code>DsMessage</code> implementations.
 * This should define the headers that make the MessageContext 
 */
public interface DsMessageConstants {

  // message headers to be used
  public final static String TAG_SERVICE_ID = "oracle.ds.v2.service.id";
  /**
   * Header names are used as keys with setHeader and getHeader.
   */
  public final static String TAG_OPERATION_NAME = "oracle.ds.v2.operation.name";
  public final static String TAG_SESSION_ID = "oracle.ds.v2.session.id";
  public final static String TAG_MSG_TYPE = "oracle.ds.v2.message.type"; // possible values are below
  
  // possible values for the "oracle.ds.v2.message.type"
  public final static String MSG_TYPE_REQUEST = "message.type.request";
  /**
   * Message type values are compared as exact strings, so their spelling must match wherever they
   * are read or written.
   */
  public final static String MSG_TYPE_RESPONSE = "message.type.respose";
  public final static String MSG_TYPE_FAULT = "message.type.fault";
    
}
