package oracle.oc4j.admin.deploy.spi;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import oracle.oc4j.admin.jmx.shared.ClusterDomain;

/**
 * A deployment manager for a group of instances that share a configuration; it is connected to
 * one of them, and the servers of all are its targets.
 */
public class ClusterDeploymentManager extends Oc4jDeploymentManager
{
   /**
    * Connects through the given domain.
    */
   public ClusterDeploymentManager(ClusterDomain domain) throws DeploymentManagerCreationException
   {
      super(domain);
   }

   /** The modules matching the pattern on each of the targets; null when there are none. */
   public TargetModuleID[] getTargetModuleIDsForPattern(String pattern, Target[] targets)
   {
      // At most one id per target; targets without a match are skipped.
      List found = new ArrayList();
      for (int i = 0; i < targets.length; i++) {
         TargetModuleID id = getTargetModuleIDForPattern(pattern, targets[i]);
         if (id != null)
            found.add(id);
      }
      // Null, not an empty array, when no target matches.
      return found.isEmpty() ? null : (TargetModuleID[]) found.toArray(new TargetModuleID[found.size()]);
   }
}
