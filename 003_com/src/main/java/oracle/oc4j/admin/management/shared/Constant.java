/*
 * Holds ObjectName constants clients use to find fixed MBeans; the private constructor prevents
 * instances.
 */
package oracle.oc4j.admin.management.shared;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * Names of the server's fixed management objects.
 */
public final class Constant {
  private Constant() {
  }

  public static final ObjectName deploymentManagerProxyObjectName =
    ObjectNameFactory.create("oc4j:j2eeType=DeploymentManagerProxy,name=DeploymentManagerProxy,J2EEServer=standalone");
}
