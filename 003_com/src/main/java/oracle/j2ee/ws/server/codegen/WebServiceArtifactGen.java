package oracle.j2ee.ws.server.codegen;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.dorbevel.server.J2EEComponent;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import oracle.j2ee.ws.server.deployment.ServiceReferenceContainer;

/**
 * Generates the server-side web service artifacts (ties, serializers, service reference stubs) of
 * a module as sources to compile. The container loads the implementation by name.
 */
public interface WebServiceArtifactGen
{
  /** Where generated files are written. */
  void setDestnRootDir(File directory);

  /** Artifacts for the web services a module's descriptor (WebServicesDescriptor) declares. */
  void generateCompilables(ServerComponent webServices, String classpath, ClassLoader loader)
    throws IOException, InstantiationException;

  /** Artifacts for the service references of one bean. */
  void generateCompilables(BeanDescriptor bean, String classpath, EJBPackage ejbPackage, ClassLoader loader)
    throws IOException, InstantiationException;

  /** Artifacts for the service references of a web or client module. */
  void generateCompilables(ServiceReferenceContainer container, String classpath, J2EEComponent component,
                           ClassLoader loader) throws IOException, InstantiationException;

  /** What the last generate call produced, as compiler.Compilable objects. */
  List getCompilables();
}
