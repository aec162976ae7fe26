package oracle.oc4j.admin.deploy.spi.status;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;

/**
 * Prints the progress messages of an operation and, once it has completed or failed, wakes the
 * threads waiting on the given monitor.
 */
public class CmdlineProgressListener implements ProgressListener
{
   private final PrintStream out_;
   private final Object monitor_;
   private boolean completed_ = false;

   public CmdlineProgressListener(OutputStream out, Object monitor)
   {
      out_ = out instanceof PrintStream ? (PrintStream) out : new PrintStream(out, true);
      monitor_ = monitor;
   }

   public void handleProgressEvent(ProgressEvent event)
   {
      DeploymentStatus status = event.getDeploymentStatus();
      if (status.getMessage() != null)
         out_.println(status.getMessage());
      if (status.isCompleted() || status.isFailed()) {
         synchronized (monitor_) {
            completed_ = true;
            monitor_.notifyAll();
         }
      }
   }

   /** True once the operation has completed or failed. */
   public boolean isCompleted()
   {
      synchronized (monitor_) {
         return completed_;
      }
   }
}
