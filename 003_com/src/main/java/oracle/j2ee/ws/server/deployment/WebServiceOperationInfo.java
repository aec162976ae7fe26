package oracle.j2ee.ws.server.deployment;

import javax.xml.namespace.QName;

/**
 * One operation of an endpoint as the runtime dispatches it: by operation name, or by the type of
 * its input.
 */
public interface WebServiceOperationInfo
{
  /**
   * The key for dispatch by name; getInputType is the key for dispatch by input type.
   */
  QName getOperationName();

  String getInputName();

  String getOutputName();

  QName getInputType();

  /** "literal" or "encoded"; null when the binding decides. */
  String getUse();
}
