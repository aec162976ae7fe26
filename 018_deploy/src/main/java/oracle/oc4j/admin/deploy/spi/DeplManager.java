package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.DeploymentManager;

/** A JSR-88 deployment manager that can tell whether it is connected to a server. */
public interface DeplManager extends DeploymentManager
{
   /**
    * True while a server connection is held; false otherwise.
    */
   public boolean isConnected();
}
