package oracle.j2ee.ws.server.deployment;

/**
 * A module that can hold web service endpoints.
 */
public interface WebServicesDescriptorHolder
{
  /** The module's web services, or null when it has none. */
  WebServicesDescriptor getWebServicesDescriptor();
}
