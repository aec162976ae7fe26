package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.status.DeploymentStatus;

/** Told when the main part of an operation, on the server connected to, has ended. */
public interface LifeCycleListener
{
   /**
    * The status gives the state and message the main part ended with.
    */
   public void reportMainOperationComplete(DeploymentStatus status);
}
