/*
 * Runs a deploy, redeploy or undeploy of one module against the server's deployer MBean, driven by
 * InternalRunner. The static deploy and undeploy methods validate the target list, build an
 * instance, call startOperation and return the progress object. The runner then calls theRun,
 * which chooses doDeploy or doUndeploy. A deploy first uploads the archive in chunks to the
 * uploader MBean, unless it is a File on the same host as the server. It then registers the
 * progress object for deploy events and invokes deploy or redeploy with either the upload id or
 * the local path. state_ and isCancel_ coordinate cancel() with the running upload.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Map;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.spi.exceptions.DeploymentRuntimeException;
import oracle.oc4j.admin.jmx.client.deploy.OperationLifeCycle;
import com.dorbevel.client.orion.UploadFileIterator;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.EventTypeNotificationFilter;
import oracle.oc4j.admin.management.mejb.ProprietaryManagement;
import oracle.oc4j.admin.management.shared.SharedModuleType;

public class InternalDeployer extends InternalRunner implements OperationLifeCycle {
  // operation state
  private static int STATE_BEGIN = 0;
  /**
   * Set when the upload loop stopped on a cancel request. doDeploy then returns without deploying.
   */
  private static int STATE_CANCELUPLOAD = 1;
  /**
   * Set once the upload has finished or is not needed. From then on, cancel() is forwarded to the
   * deployer MBean instead of setting the flag.
   */
  private static int STATE_ENDUPLOAD = 2;

  private SharedModuleType moduleType_ = null;
  private boolean isRedeploy_;
  private boolean isUndeploy_;

  /**
   * The upload id returned by beginUpload. It is sent with every chunk and with cancel, and it
   * stays null when the archive is deployed by path.
   */
  private Integer id_;
  /**
   * Polled by the upload loop before each chunk and by doDeploy when there is no upload.
   */
  private boolean isCancel_;
  private int state_;
  private ObjectName deployerName_;
  private ObjectName uploaderName_;

  /**
   * The distribute command, used by both deploy and redeploy. isRedeploy_ selects which deployer
   * operation is invoked.
   */
  private InternalDeployer(Management mejb, String name, Map extraParameters, Target[] targetList, Object archive, ProgressListener listen, SharedModuleType moduleType, boolean isRedeploy) {
    super(mejb, name, extraParameters, targetList, archive, CommandType.DISTRIBUTE, listen);
    moduleType_ = moduleType;
    isRedeploy_ = isRedeploy;
    isUndeploy_ = false;
    init();
  }

  /**
   * Undeploy has no archive and no extra parameters. isRedeploy_ keeps its default of false.
   */
  private InternalDeployer(Management mejb, String name, Target[] targetList, ProgressListener listen, SharedModuleType moduleType) {
    super(mejb, name, null, targetList, null, CommandType.UNDEPLOY, listen);
    moduleType_ = moduleType;
    isUndeploy_ = true;
    init();
  }

  /**
   * Needs mejb_ from the superclass to be a ProprietaryManagement, so that the uploader and
   * deployer names can be read from its domain. It also registers this object as the runner's
   * OperationLifeCycle callback.
   */
  private void init() {
    Domain domain = ((ProprietaryManagement) mejb_).getDomain();
    uploaderName_ = domain.getUploaderName();
    deployerName_ = domain.getDeployerName();
    setLifeCycleCallBackInterface(this);

    if (!isUndeploy_) {
      isCancel_ = false;
      state_ = STATE_BEGIN;
    }
  }

  /**
   * used for <deploy> and <redeploy>
   */
  public static ProgressObject deploy(Management mejb, String name, Map extraParameters, Target[] targetList, Object archive, ProgressListener listen, SharedModuleType moduleType, boolean isRedeploy) {
    // Rejects null or empty target lists before any instance or remote call is made.
    if (targetList == null || targetList.length == 0) {
      throw new IllegalArgumentException("Invalid targetList. Cannot be null or empty.");
    }


    InternalDeployer deployer = new InternalDeployer(mejb, name, extraParameters, targetList, archive, listen, moduleType, isRedeploy);

    deployer.startOperation();

    return deployer.progressObject_;
  }

  public static ProgressObject undeploy(Management mejb, String appName, Target[] targetList, ProgressListener listen, SharedModuleType moduleType) {
    if (targetList == null || targetList.length == 0) {
      throw new IllegalArgumentException("Invalid targetList. Cannot be null or empty.");
    }



    InternalDeployer undeployer = new InternalDeployer(mejb, appName, targetList, listen, moduleType);

    undeployer.startOperation();

    return undeployer.progressObject_;
  }

  public void theRun() {
    if (isUndeploy_) {
      doUndeploy();
    } else {
      doDeploy();
    }
  }

  private void doDeploy() {

    try {


      boolean needUpload = true;

      // Only a File can be passed by path. A stream archive is always uploaded.
      if (archive_ instanceof File) {
        InetAddress clientHost = InetAddress.getLocalHost();
        InetAddress serverHost = InetAddress.getByName(((ProprietaryManagement) mejb_).getDomain().getHost());

        // For example, if the domain's host resolves to the same address as the local host,
        // needUpload becomes false and the absolute path is sent.
        if (clientHost.equals(serverHost)) {
          needUpload = false;
        }
      }

      if (needUpload) {
        uploadFile();

        // A cancelled upload ends the operation before any deploy listener is added.
        if (state_ == STATE_CANCELUPLOAD) {
          return;
        }
      } else {
        // No upload: later cancels go to the deployer; one already requested stops here.
        state_ = STATE_ENDUPLOAD;
        if (isCancel_) {
          return;
        }
      }

      // add a listener here
      HashSet events = new HashSet();
      events.add("deploy." + name_);
      EventTypeNotificationFilter filter = new EventTypeNotificationFilter(events);
      mejb_.getListenerRegistry().addNotificationListener(deployerName_, progressObject_, filter, null);

      Object params[] = new Object[5];
      // Slot 0 and its signature must agree. An upload sends the Integer id with
      // "java.lang.Integer", and a local File "/apps/x.ear" sends "/apps/x.ear" with
      // "java.lang.String".
      params[0] = (needUpload) ? (Object) id_ : (Object) ((File) archive_).getAbsolutePath();
      params[1] = name_;
      params[2] = extraParameters_;
      params[3] = moduleType_;
      params[4] = targetJ2eeServers_;
      String signature[] = new String[5];
      signature[0] = (needUpload) ? Integer.class.getName() : String.class.getName();
      signature[1] = String.class.getName();
      signature[2] = Map.class.getName();
      signature[3] = SharedModuleType.class.getName();
      // Builds the JVM name of an ObjectName array, "[Ljavax.management.ObjectName;".
      signature[4] = "[L" + ObjectName.class.getName() + ";";

      String cmd = isRedeploy_ ? "redeploy" : "deploy";
      mejb_.invoke(deployerName_, cmd, params, signature);

    } catch (DeploymentRuntimeException de) {
      // Deployment errors are rethrown with their stack trace refilled, and any other exception is
      // wrapped. Both are unchecked.
      throw (DeploymentRuntimeException) de.fillInStackTrace();
    } catch (Exception e) {
      throw new DeploymentRuntimeException(e);
    }

  }

  private void doUndeploy() {
    try {
      // add a listener here
      EventTypeNotificationFilter filter = new EventTypeNotificationFilter("undeploy." + name_);
      mejb_.getListenerRegistry().addNotificationListener(deployerName_, progressObject_, filter, null);

      Object params[] = new Object[3];
      params[0] = name_;
      // The value is boxed for the Object array, while the signature names the primitive type
      // "boolean".
      params[1] = new Boolean(moduleType_.isRar());
      params[2] = targetJ2eeServers_;
      String signature[] = new String[3];
      signature[0] = String.class.getName();
      signature[1] = boolean.class.getName();
      signature[2] = "[L" + ObjectName.class.getName() + ";";

      mejb_.invoke(deployerName_, "undeploy", params, signature);


    } catch (DeploymentRuntimeException de) {
      throw (DeploymentRuntimeException) de.fillInStackTrace();
    } catch (Exception e) {
      throw new DeploymentRuntimeException(e);
    }

  }

  /**
   * Any archive that is not a File is cast to InputStream. Another type fails with
   * ClassCastException, which the generic catch wraps.
   */
  private void uploadFile() throws DeploymentRuntimeException {
    UploadFileIterator iterator = null;
    try {
      if (archive_ instanceof File) {
        iterator = new UploadFileIterator((File) archive_);
      } else {
        iterator = new UploadFileIterator((InputStream) archive_);
      }

      // An empty archive is rejected before beginUpload, so no upload id is allocated.
      if (!iterator.hasMoreBytes()) {
        throw new DeploymentRuntimeException("Uploaded stream should not be empty!");
      }

      Object params[] = new Object[1];
      // The upload is named by the module name plus the extension of its module type.
      params[0] = name_ + moduleType_.getModuleExtention();
      String signature[] = new String[1];
      signature[0] = String.class.getName();

      id_ = (Integer) mejb_.invoke(uploaderName_, "beginUpload", params, signature);

      EventTypeNotificationFilter filter = new EventTypeNotificationFilter("upload." + id_);
      // Subscribes to "upload." plus the id, so only this upload's events reach the progress
      // object.
      mejb_.getListenerRegistry().addNotificationListener(uploaderName_, progressObject_, filter, null);

      // The cancel flag is checked before each chunk. A chunk already being sent completes first.
      while (!isCancel_ && iterator.hasMoreBytes()) {
        params = new Object[2];
        params[0] = id_;
        params[1] = iterator.getBytes();
        signature = new String[2];
        signature[0] = Integer.class.getName();
        signature[1] = "[B";
        mejb_.invoke(uploaderName_, "upload", params, signature);
      }

      // On cancel, endUpload is never called. The uploader is told to cancel, and the state makes
      // doDeploy return.
      if (isCancel_) {
        // cancel uploader
        doCancel(uploaderName_);
        state_ = STATE_CANCELUPLOAD;
      } else {
        params = new Object[1];
        params[0] = id_;
        signature = new String[1];
        signature[0] = Integer.class.getName();
        mejb_.invoke(uploaderName_, "endUpload", params, signature);
        state_ = STATE_ENDUPLOAD;
      }
    } catch (DeploymentRuntimeException de) {
      throw (DeploymentRuntimeException) de.fillInStackTrace();
    } catch (Exception e) {
      throw new DeploymentRuntimeException(e);
    } finally {
      // The iterator is closed on every path, including cancel and failure.
      if (iterator != null) {
        iterator.close();
      }
    }
  }

  public SharedModuleType moduleType() {
    return moduleType_;
  }

  /**
   * Before the upload ends, cancel only sets the flag that the upload loop reads. After it ends,
   * cancel goes straight to the deployer.
   */
  public void cancel() {
    if (isUndeploy_) {
      throw new DeploymentRuntimeException("cancel() is not supported for undeployment!");
    }

    if (state_ == STATE_ENDUPLOAD) {
      doCancel(deployerName_);
    } else {
      isCancel_ = true;
    }
  }

  public void stop() {
    throw new DeploymentRuntimeException("stop() is not supported!");
  }

  /**
   * Sends the same cancel call, keyed by id_, to either the uploader or the deployer MBean.
   * Failures are rethrown with the cause's message.
   */
  private void doCancel(ObjectName name) throws DeploymentRuntimeException {
    Object params[] = new Object[1];
    params[0] = id_;
    String signature[] = new String[1];
    signature[0] = java.lang.Integer.class.getName();

    try {
      mejb_.invoke(name, "cancel", params, signature);
    } catch (Exception e) {
      throw new DeploymentRuntimeException("cancel: " + e.getMessage(), e);
    }
  }
}
