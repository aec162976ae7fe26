package oracle.oc4j.admin.jmx.shared.deploy;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

/**
 * Names of the MBeans that receive uploaded archives and deploy them.
 */
public final class Constants {
  private Constants() {
  }

  /**
   * Both names lie in the oc4j domain, so a UserMBeanServer without clearance reaches them only
   * when its own domain is oc4j.
   */
  public static final ObjectName OC4J_UPLOADER_OBJECT_NAME =
    ObjectNameFactory.create("oc4j:j2eeType=Uploader,name=Uploader,J2EEServer=standalone");

  public static final ObjectName OC4J_DEPLOYER_OBJECT_NAME =
    ObjectNameFactory.create("oc4j:j2eeType=Deployer,name=OC4JDeployer,J2EEServer=standalone");
}
