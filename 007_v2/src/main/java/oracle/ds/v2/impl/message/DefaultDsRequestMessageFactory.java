package oracle.ds.v2.impl.message;

import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageConstants;
import oracle.ds.v2.message.DsRequestMessageFactory;

/**
 * Creates empty request messages (typed "message.type.request") for clients to fill with parts.
 */
public class DefaultDsRequestMessageFactory implements DsRequestMessageFactory {
  public DsMessage createRequestMessage() {
    // Each call returns a new message, so requests never share parts.
    return new DefaultDsMessage(DsMessageConstants.MSG_TYPE_REQUEST);
  }
}
