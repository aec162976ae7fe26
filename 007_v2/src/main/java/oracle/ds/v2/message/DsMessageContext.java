package oracle.ds.v2.message;

/**
 * Encapsulates the information needed for the life cycle of a message: the style
 * and use of the payload, the encoding style, the operation that handles the
 * message and the namespace of the target object.
 */
public interface DsMessageContext {

  /**
   * Style and use values are distinct bits, so one int can hold a style and a use together, e.g.
   * STYLE_RPC | USE_ENCODED is 0x09.
   */
  public final static int STYLE_RPC                  =   0x01;
  public final static int STYLE_DOCUMENT             =   0x02;
  public final static int USE_LITERAL                =   0x04;
  public final static int USE_ENCODED                =   0x08;

  /**
   * Returns STYLE_RPC or STYLE_DOCUMENT.
   */
  public int getStyle();
    
  /**
   * Returns USE_LITERAL or USE_ENCODED.
   */
  public int getUse();
  
  /*
  * returns the encoding style as a namespace, e.g. "http://www.w3.org/1999/XMLSchema"
  */
  public String getEncStyle();
  
  /*
  * returns the name of the operation for which this message is being used
  */
  public String getOperationName();
  
  /*
  * returns the namespace uri for the target object that will be invoked at the Service this
  * operation is destined to.
  */
  public String getTargetObjectURI();    

}
