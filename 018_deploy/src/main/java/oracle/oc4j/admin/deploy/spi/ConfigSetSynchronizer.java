/*
 * Propagates a finished operation to the other server instances of a cluster. It acts as a
 * ProgressListener that relays events to an optional original listener. After a successful main
 * operation, reportMainOperationComplete asks the cluster domain for its synchronization domains
 * and calls synchronizeInstance on each one in turn. The base version asks each instance that has
 * the JVM MBean registered to check for updates, and subclasses override it to start or stop a
 * component. The progress object is optional here and is set by setProgressObject.
 */
package oracle.oc4j.admin.deploy.spi;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.deploy.spi.status.ProgressObjectImpl;
import oracle.oc4j.admin.jmx.client.CoreRemoteMBeanServer;
import oracle.oc4j.admin.jmx.shared.ClusterDomain;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mejb.MEjbFactory;

public class ConfigSetSynchronizer implements ProgressListener {
  private static Logger logger_ = TraceLogger.getLogger(ConfigSetSynchronizer.class);
  
  private CoreRemoteMBeanServer mejb_ = null;

  private static ObjectName jvmObjectName_ = null;
  static {
    try {
      jvmObjectName_ = new ObjectName("oc4j:j2eeType=JVM,name=single,J2EEServer=standalone");
    } catch (MalformedObjectNameException e) {
      // will not happen
    }
  }
  
  protected ProgressObjectImpl progressObj_ = null;
  private ProgressListener originalListener_ = null;
  
  public ConfigSetSynchronizer(CoreRemoteMBeanServer mejb, ProgressListener originalListener) {
    mejb_ = mejb;
    originalListener_ = originalListener;
  }   
  
  public ConfigSetSynchronizer(CoreRemoteMBeanServer mejb) {
    mejb_ = mejb;    
  }
  
  /**
   * Only relays the event. With no original listener, events are dropped.
   */
  public void handleProgressEvent(ProgressEvent event) {
    if (originalListener_ != null) {
      originalListener_.handleProgressEvent(event);
    }
  }
  
  /**
   * A failed main operation leaves the other instances untouched.
   */
  public void reportMainOperationComplete(DeploymentStatus depStatus) {
    if (!depStatus.isFailed()) {
      synchronizeOtherInstances();  
    }
  }

  /**
   * Has no listener and no progress object, so every report in synchronizeInstance is skipped by
   * its null checks.
   */
  public static void synchronize(CoreRemoteMBeanServer mejb) {
    ConfigSetSynchronizer configSetSync = new ConfigSetSynchronizer(mejb);
    configSetSync.synchronizeOtherInstances();
  }
  
  protected void synchronizeOtherInstances() {
    // The cast needs the connected domain to be a ClusterDomain. Otherwise a ClassCastException is
    // thrown before any instance is contacted.
    ClusterDomain clustDom = (ClusterDomain) mejb_.getDomain();
    Domain[] syncDoms = clustDom.getSynchronizationDomains(mejb_.portInUse());

    // A null or empty result means no other instance needs syncing.
    if (syncDoms == null || syncDoms.length == 0) {
      return;
    }

    // Instances are handled one after another. synchronizeInstance catches its own failures, so
    // one unreachable instance does not stop the rest.
    for (int i = 0; i < syncDoms.length; i++) {
      synchronizeInstance(syncDoms[i]);
    }
  }
  
  public void setProgressObject(ProgressObjectImpl progObj) {
    progressObj_ = progObj;
  }
  
  /**
   * Subclasses call this hook instead of reading the static name directly.
   */
  protected ObjectName getJVMObjectName() {
    return jvmObjectName_;
  }

  protected void synchronizeInstance(Domain domain) {
    if (progressObj_ != null) {
      progressObj_.reportClusterSynchronization("Begin sync " + domain);
    }    
    
    Management mejb = null;
    try {              
      mejb = MEjbFactory.getManagement(domain);
      
      // only instances with the JVM MBean registered are asked to check for updates
      if (mejb.isRegistered(getJVMObjectName())) {
        mejb.invoke(getJVMObjectName(), "forceCheckForUpdates", new Object[0], new String[0]);      
        // "End sync" is reported only for instances that have the MBean. Others get only the
        // "Begin sync" message.
        if (progressObj_ != null) {
          progressObj_.reportClusterSynchronization("End sync " + domain);
        }
      }
    } catch(Throwable t) {
      if (logger_.isLoggable(Level.SEVERE)) logger_.log(Level.SEVERE, t.getMessage(), t);
      if (progressObj_ != null) {
        progressObj_.reportError(t);
      }
    } finally {
      if (mejb != null) {
        try {
          mejb.remove();
        } catch (Throwable t) {
          if (logger_.isLoggable(Level.FINE)) logger_.log(Level.FINE, t.getMessage(), t);
        }
      }
    }
  }
}
