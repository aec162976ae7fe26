/*
 * Starts one J2EE component on every synchronization domain of the cluster. The base class walks
 * the domains and calls synchronizeInstance for each one. That method opens a management session
 * to the domain, invokes the component's start operation and reports begin, success or error
 * through the progress object.
 */
package oracle.oc4j.admin.deploy.spi;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.client.CoreRemoteMBeanServer;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mejb.MEjbFactory;

public class ConfigSetStart extends ConfigSetSynchronizer {
  private static Logger logger_ = TraceLogger.getLogger(ConfigSetStart.class);
  private ObjectName j2eeComponent_ = null;
  
  public ConfigSetStart(CoreRemoteMBeanServer mejb, ProgressListener originalListener, ObjectName j2eeComponent) {
    super(mejb, originalListener);
    j2eeComponent_ = j2eeComponent;
  }
  
  /**
   * progressObj_ is used here without a null check, so setProgressObject must be called before
   * synchronization runs. A failure on one domain is caught here, so the base class loop goes on
   * to the next domain.
   */
  protected void synchronizeInstance(Domain domain) {
    progressObj_.reportClusterSynchronization("Begin start of: " +  j2eeComponent_ + " on: " + domain);
    Management mejb = null;
    try {              
      mejb = MEjbFactory.getManagement(domain);
      // call start()
      mejb.invoke(j2eeComponent_, "start", new Object[0], new String[0]);   
      progressObj_.reportClusterSynchronization(j2eeComponent_.toString() + " started on: " + domain);
    } catch(Throwable t) {
      if (logger_.isLoggable(Level.SEVERE)) logger_.log(Level.SEVERE, t.getMessage(), t);
      // The error is both logged and reported, and it is not rethrown.
      progressObj_.reportError(t);
    } finally {
      if (mejb != null) {
        try {
          // The session is released only when getManagement succeeded. A failure to release it is
          // logged at FINE and then dropped.
          mejb.remove();
        } catch (Throwable t) {
          if (logger_.isLoggable(Level.FINE)) logger_.log(Level.FINE, t.getMessage(), t);
        }
      }
    }
  }
}
