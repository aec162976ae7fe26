package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import java.util.Map;

import javax.management.ObjectName;

import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * Management interface of the deployer. An archive is named either by the id of its upload or by
 * its path on the server; each deployment reports its progress as notifications. Web modules are
 * bound to a web site at once.
 */
public interface OC4JDeployerMBean {
  /**
   * Returns before the deployment finishes; the id must belong to a completed upload.
   */
  void deploy(Integer uploadId, String name, Map params, SharedModuleType type, ObjectName[] targets);

  void deploy(String path, String name, Map params, SharedModuleType type, ObjectName[] targets);

  void redeploy(Integer uploadId, String name, Map params, SharedModuleType type, ObjectName[] targets);

  void redeploy(String path, String name, Map params, SharedModuleType type, ObjectName[] targets);

  /**
   * isRar selects the connector undeployer instead of the application one.
   */
  void undeploy(String name, boolean isRar, ObjectName[] targets);

  /**
   * For uploads, the id is the one beginUpload returned.
   */
  void cancel(Integer id);

  void bindWebApp(String application, String site) throws DeployerException;

  void bindWebApp(String application, String webModule, String site, String contextRoot) throws DeployerException;
}
