package oracle.oc4j.admin.internal;

import java.util.Map;

import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * The deployer for a kind of archive: resource adapter archives are deployed as connectors of the
 * default application, everything else as an application.
 */
public final class DeployerFactory {
  private DeployerFactory() {
  }

  public static DeployerIF getInstance(DataSink sink, String deploymentName, SharedModuleType type, Map extraParams) {
    // A null type counts as not a resource adapter archive, so it gets the application deployer.
    if (type != null && type.isRar())
      return new ConnectorModuleDeployer(sink, deploymentName, extraParams);
    return new ApplicationDeployer(sink, deploymentName, extraParams);
  }
}
