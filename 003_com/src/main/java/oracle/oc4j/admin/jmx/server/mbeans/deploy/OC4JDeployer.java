/*
 * Each deploy, redeploy or undeploy call builds its worker, attaches this MBean as the broadcaster
 * under a per-name notification type, and starts a daemon thread, returning before the work
 * finishes. Upload-based calls first take the finished file from Uploader and pass the upload id
 * to the deployer through setId. Binding runs synchronously on the caller's thread.
 */
package oracle.oc4j.admin.jmx.server.mbeans.deploy;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

import oracle.oc4j.admin.internal.ApplicationUnDeployer;
import oracle.oc4j.admin.internal.ConnectorModuleUnDeployer;
import oracle.oc4j.admin.internal.DeployerBase;
import oracle.oc4j.admin.internal.DeployerException;
import oracle.oc4j.admin.internal.DeployerFactory;
import oracle.oc4j.admin.internal.DeployerStateKeeper;
import oracle.oc4j.admin.internal.UnDeployerBase;
import oracle.oc4j.admin.internal.WebApplicationBinder;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.DataSink;
import oracle.oc4j.admin.management.shared.SharedModuleType;

/**
 * Deploys and undeploys archives for remote clients, and binds their web modules to web sites.
 * Each deployment runs on its own thread and reports through "deploy.&lt;name&gt;" or
 * "undeploy.&lt;name&gt;" notifications, which the client listens to before it calls. This server
 * is the only target, so the target list is not consulted.
 */
public class OC4JDeployer extends NotificationBroadcasterSupport implements OC4JDeployerMBean {
  private static final Logger logger_ = Logger.getLogger("oracle.oc4j.admin.jmx.server.mbeans.deploy");

  public void deploy(Integer uploadId, String name, Map params, SharedModuleType type, ObjectName[] targets) {
    // Throws at once, on the caller's thread, when the upload id has no completed file.
    start(uploadedSink(uploadId), uploadId, name, params, type, false);
  }

  public void deploy(String path, String name, Map params, SharedModuleType type, ObjectName[] targets) {
    // No upload id is passed, so setId is skipped.
    start(new DataSink(path), null, name, params, type, false);
  }

  public void redeploy(Integer uploadId, String name, Map params, SharedModuleType type, ObjectName[] targets) {
    start(uploadedSink(uploadId), uploadId, name, params, type, true);
  }

  public void redeploy(String path, String name, Map params, SharedModuleType type, ObjectName[] targets) {
    start(new DataSink(path), null, name, params, type, true);
  }

  public void undeploy(final String name, boolean isRar, ObjectName[] targets) {
    // The cast gives the conditional one common type.
    final UnDeployerBase undeployer = isRar ? (UnDeployerBase) new ConnectorModuleUnDeployer(name) : new ApplicationUnDeployer(name);
    undeployer.setBroadcaster(this, "undeploy." + name);
    run("undeploy " + name, new Runnable() {
      public void run() {
        try {
          // The no-argument execute announces the undeployment and reports its outcome itself.
          undeployer.execute();
        } catch (Exception e) {
          // The caller has already returned, so a failure is only logged here; clients learn of it
          // through the notifications.
          logger_.log(Level.WARNING, "Undeployment of " + name + " failed", e);
        }
      }
    });
  }

  /**
   * Only records CANCEL for the id; work that reads the state decides when to stop, as
   * Uploader.upload does.
   */
  public void cancel(Integer id) {
    DeployerStateKeeper.cancel(id);
  }

  public void bindWebApp(String application, String site) throws DeployerException {
    new WebApplicationBinder().bindWebApp(application, site);
  }

  public void bindWebApp(String application, String webModule, String site, String contextRoot) throws DeployerException {
    new WebApplicationBinder().bindWebApp(application, webModule, site, contextRoot);
  }

  private static DataSink uploadedSink(Integer uploadId) {
    File file = Uploader.takeUploadedFile(uploadId);
    if (file == null)
      throw new JMXRuntimeException("No completed upload with id " + uploadId);
    // The deployer gets the file by absolute path, independent of the working directory.
    return new DataSink(file.getAbsolutePath());
  }

  private void start(DataSink sink, Integer id, final String name, Map params, SharedModuleType type, final boolean isReDeploy) {
    // The cast gives access to setId and setBroadcaster.
    final DeployerBase deployer = (DeployerBase) DeployerFactory.getInstance(sink, name, type, params);
    if (id != null)
      deployer.setId(id);
    // The broadcaster is set before the thread starts so the first notification has somewhere to
    // go.
    deployer.setBroadcaster(this, "deploy." + name);
    run((isReDeploy ? "redeploy " : "deploy ") + name, new Runnable() {
      public void run() {
        try {
          deployer.execute(isReDeploy);
        } catch (Exception e) {
          logger_.log(Level.WARNING, "Deployment of " + name + " failed", e);
        }
      }
    });
  }

  private static void run(String what, Runnable r) {
    Thread t = new Thread(r, "OC4JDeployer " + what);
    // A daemon thread does not keep the JVM alive during shutdown.
    t.setDaemon(true);
    t.start();
  }
}
