package oracle.j2ee.ws.server.codegen;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import com.dorbevel.server.J2EEComponent;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import oracle.j2ee.ws.server.WsdlPort;
import oracle.j2ee.ws.server.deployment.ServiceReferenceContainer;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;

/**
 * The deployment step of web services. The runtime (oracle.j2ee.ws.server.JAXRPCServlet) binds
 * SOAP messages to the service endpoint interface by reflection, so nothing is generated to
 * compile: this step reads each endpoint's port from its WSDL and records in the endpoint what
 * oracle-webservices.xml keeps as deployment-time information (service name, binding, style, SOAP
 * version and the operations by the element their requests carry). Service references need no
 * stubs either: a JAX-RPC client's dynamic proxies are built from the WSDL.
 */
public class ServerArtifactGenerator implements WebServiceArtifactGen
{
  private File destination;
  /**
   * Nothing is ever generated, so this list stays empty. Each generate call clears it so no
   * earlier result shows.
   */
  private final List compilables = new ArrayList();

  public void setDestnRootDir(File directory)
  {
    destination = directory;
  }

  public void generateCompilables(ServerComponent webServices, String classpath, ClassLoader loader)
    throws IOException, InstantiationException
  {
    compilables.clear();
    WebServicesDescriptor descriptor = (WebServicesDescriptor) webServices;
    for (Iterator i = descriptor.getWebServices().iterator(); i.hasNext();)
    {
      WebService service = (WebService) i.next();
      URL wsdl = service.getWsdlFileAsUrl();
      // A missing WSDL fails the deployment. The destination is only added to the message.
      if (!service.hasFinalWsdl())
        throw new InstantiationException("Web service " + service.getWebServiceName() + ": WSDL file "
                                         + service.getWsdlFile() + " not found" + (destination == null ? "" : " (deploying to " + destination + ")"));
      for (Iterator j = service.getEndpoints().iterator(); j.hasNext();)
      {
        WebServiceEndpoint endpoint = (WebServiceEndpoint) j.next();
        // The endpoint is initialised before its WSDL port name is read.
        endpoint.postInit();
        WsdlPort port;
        try
        {
          // A null port name takes the first port in the WSDL.
          port = new WsdlPort(wsdl, endpoint.getWsdlPort());
        }
        catch (WSDLException e)
        {
          // WSDL errors are rethrown as InstantiationException, which the interface declares.
          throw new InstantiationException("Web service " + service.getWebServiceName() + ": " + e.getMessage());
        }
        endpoint.setServiceNamespaceUri(port.getService().getNamespaceURI());
        endpoint.setServiceLocalPart(port.getService().getLocalPart());
        endpoint.setBinding(port.getBinding());
        endpoint.setStyle(port.getStyle());
        endpoint.setSoapVersion(port.getSoapVersion());
        for (Iterator k = port.getOperations().iterator(); k.hasNext();)
        {
          WsdlPort.Operation op = (WsdlPort.Operation) k.next();
          // Operation names have no namespace. The request element is what tells incoming messages
          // apart.
          endpoint.addOperation(new QName("", op.name), op.inputName, op.outputName, op.request, op.use);
        }
      }
    }
  }

  /** A bean's service references: JAX-RPC dynamic proxies need no generated stubs, nothing to compile. */
  public void generateCompilables(BeanDescriptor bean, String classpath, EJBPackage ejbPackage, ClassLoader loader)
  {
    compilables.clear();
  }

  /** A web or client module's service references: JAX-RPC dynamic proxies need no generated stubs, nothing to compile. */
  public void generateCompilables(ServiceReferenceContainer container, String classpath, J2EEComponent component,
                                  ClassLoader loader)
  {
    compilables.clear();
  }

  public List getCompilables()
  {
    return compilables;
  }
}
