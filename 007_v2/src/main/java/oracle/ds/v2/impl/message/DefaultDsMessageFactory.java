package oracle.ds.v2.impl.message;

import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageContext;
import oracle.ds.v2.message.DsMessageFactory;

import org.w3c.dom.Element;

public class DefaultDsMessageFactory extends DefaultDsRequestMessageFactory implements DsMessageFactory {

  /**
   * Creates a DsResponseMessage object instance
   * @return a DsResponseMessage
   */
  public  DsMessage createResponseMessage() {
    // This type string is what getHeader returns for the message type of response messages.
    return new DefaultDsMessage("message.type.respose");
  }
  /**
   * Creates a DsFaultMessage object instance
   * @return a DsFaultMessage
   */
  public  DsMessage createFaultMessage() {
    return new DefaultDsMessage("message.type.fault");
  }
  
  /**
   * Creates a DsMessage for the given context; the source element is not read
   * and a response message is always returned.
   * @param ctx a DsMessageContext
   * @param elemSrc DOM node with starting element of the Body of the SOAP message 
   * @return DsMessage
   */
  public DsMessage createMessage(DsMessageContext ctx, Element elemSrc) {
 
    int iStyle = ctx.getStyle();
    int iUse = ctx.getUse();
    String szEncStyle = ctx.getEncStyle();
    String szMsgName = ctx.getOperationName();
    String szObjectURI = ctx.getTargetObjectURI();
    DsMessage msg = null;
    // Always false, so createMessage never returns a fault message.
    boolean bIsFault = false; // fault detection is not performed
    if (bIsFault)
      msg =  createFaultMessage();
    else 
      msg =   createResponseMessage();
     return msg;
  }
  
  
}
