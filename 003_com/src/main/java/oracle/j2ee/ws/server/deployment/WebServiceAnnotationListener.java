package oracle.j2ee.ws.server.deployment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.dorbevel.server.ejb.AnnotationListener;
import com.dorbevel.server.ejb.deployment.EJBPackage;

/**
 * Notes the classes of an EJB module annotated as web services (javax.jws.WebService), for which
 * web service descriptors are generated into the deployment directory.
 */
public class WebServiceAnnotationListener implements AnnotationListener
{
  private final File deploymentDirectory;
  private final EJBPackage ejbPackage;
  /**
   * Filled by parseAnnotatedClass in the order classes are reported. Nothing here removes
   * duplicates.
   */
  private final List webServiceClasses = new ArrayList();

  public WebServiceAnnotationListener(File deploymentDirectory, EJBPackage ejbPackage)
  {
    this.deploymentDirectory = deploymentDirectory;
    this.ejbPackage = ejbPackage;
  }

  public void parseAnnotatedClass(Class annotatedClass, ClassLoader loader)
  {
    // Only classes carrying javax.jws.WebService are kept. A class reported twice is listed twice.
    if (annotatedClass.isAnnotationPresent(javax.jws.WebService.class)) webServiceClasses.add(annotatedClass);
  }

  /** The annotated web service classes found so far. */
  public List getWebServiceClasses() { return webServiceClasses; }
  public File getDeploymentDirectory() { return deploymentDirectory; }
  public EJBPackage getEjbPackage() { return ejbPackage; }
}
