package oracle.ds.v2.message;

import org.w3c.dom.Element;

/**
 * <code>DsMessageFactory</code> is a factory that can create a new <code>DsMessage</code>
 * instance within the corresponding protocol
 */
public interface DsMessageFactory extends DsRequestMessageFactory {

  /**
   * Creates a new response <code>DsMessage</code> object.
   *
   * @return a new response <code>DsMessage</code> object
   */
  public DsMessage createResponseMessage();  

  /**
   * Creates a new fault <code>DsMessage</code> object.
   *
   * @return a new fault <code>DsMessage</code> object
   */
  public DsMessage createFaultMessage();    
  
  /**
   * Creates a new <code>DsMessage</code> object within a particular
   * <code>DsMessageContext</code> and from an Element, typically when an incoming
   * message needs to be parsed.
   *
   * @return a new <code>DsMessage</code> object
   */
  public DsMessage createMessage(DsMessageContext dsmContext, Element elemMsg);    
}
