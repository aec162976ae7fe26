package oracle.j2ee.ws.server.deployment;

/**
 * What the web service runtime reads of an endpoint.
 */
public interface WebServiceEndpointInfo
{
  String getWebServiceName();

  String getServletClassName();

  /**
   * Whether the WSDL is exposed. This is set apart from the test page flag.
   */
  boolean getExposeWsdl();

  boolean getExposeTestPage();
}
