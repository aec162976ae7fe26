package oracle.oc4j.admin.deploy.spi.factories;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import oracle.oc4j.admin.deploy.spi.IasDeploymentManager;
import oracle.oc4j.admin.jmx.client.Oc4jDomainFactory;

/** Makes deployment managers for one instance run by a process manager, named by its process manager URI. */
public class IasDeploymentFactory implements DeploymentFactory
{
   public boolean handlesURI(String uri)
   {
      // Oc4jDeploymentFactory refuses these, so each deployer:oc4j: URI is taken by exactly one
      // factory.
      return uri != null && uri.startsWith("deployer:oc4j:opmn://");
   }

   public DeploymentManager getDeploymentManager(String uri, String user, String password)
      throws DeploymentManagerCreationException
   {
      // Refused before any connection is tried.
      if (!handlesURI(uri))
         throw new DeploymentManagerCreationException("Not a URI of this factory: " + uri);
      try {
         return new IasDeploymentManager(Oc4jDomainFactory.getDomainFromDeployerUrl(uri, user, password));
      } catch (DeploymentManagerCreationException e) {
         // Already the declared type, so passed on without another wrap.
         throw e;
      } catch (Exception e) {
         DeploymentManagerCreationException de =
            new DeploymentManagerCreationException("Cannot connect with " + uri + ": " + e.getMessage());
         // Attached here since the exception's constructor takes only a message.
         de.initCause(e);
         throw de;
      }
   }

   /** Managers of this factory always work on a connected server. */
   public DeploymentManager getDisconnectedDeploymentManager(String uri)
      throws DeploymentManagerCreationException
   {
      throw new DeploymentManagerCreationException("A connection is needed for " + uri);
   }

   public String getDisplayName()
   {
      return "Managed instance deployment";
   }

   /** The version in the manifest of the jar this factory was loaded from. */
   public String getProductVersion()
   {
      String v = getClass().getPackage().getImplementationVersion();
      // 1.0 when the manifest gives no Implementation-Version.
      return v != null ? v : "1.0";
   }
}
