package oracle.j2ee.ws.client;

import oracle.ds.v2.DsException;
import oracle.ds.v2.message.DsMessage;

/**
 * One operation of a web service, bound to its input and output, invoked with a request message.
 */
public interface WebServiceMethod
{
  String getOperationName();

  /**
   * Together with the output name, tells apart operations that share a name.
   */
  String getInputName();

  String getOutputName();

  /** Invokes the operation and returns the response message. */
  DsMessage invoke(DsMessage request) throws DsException;
}
