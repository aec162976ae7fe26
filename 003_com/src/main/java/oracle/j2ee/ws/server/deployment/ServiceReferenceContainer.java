package oracle.j2ee.ws.server.deployment;

import java.util.List;

/**
 * A component that declares web service references (service-ref).
 */
public interface ServiceReferenceContainer
{
  /** The ServiceReferenceDescriptors. */
  List getServiceReferences();
}
