package oracle.oc4j.admin.deploy.spi.status;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * Prints the progress messages of an operation and, once it has completed or failed, wakes the
 * threads waiting on the given monitor.
 */
public class CmdlineProgressListener implements ProgressListener
{
   private final PrintStream out_;
   private final Object monitor_;
   private boolean completed_ = false;
   private String failure_ = null;

   public CmdlineProgressListener(OutputStream out, Object monitor)
   {
      // A PrintStream is used as given; any other stream is wrapped with autoflush, so each
      // message shows at once.
      out_ = out instanceof PrintStream ? (PrintStream) out : new PrintStream(out, true);
      monitor_ = monitor;
   }

   public void handleProgressEvent(ProgressEvent event)
   {
      DeploymentStatus status = event.getDeploymentStatus();
      // Null messages are not printed.
      if (status.getMessage() != null)
         out_.println(status.getMessage());
      if (status.isCompleted() || status.isFailed()) {
         // Set under the monitor, so a thread waiting in isCompleted sees both fields when woken.
         synchronized (monitor_) {
            completed_ = status.isCompleted();
            // String.valueOf turns a null message into "null", so a failure always leaves failure_
            // set and ends the wait.
            failure_ = status.isFailed() ? String.valueOf(status.getMessage()) : null;
            monitor_.notifyAll();
         }
      }
   }

   /**
    * Waits until the operation has ended: true when it completed; a failed operation throws a
    * JMXRuntimeException whose cause carries the server's message.
    */
   public boolean isCompleted()
   {
      synchronized (monitor_) {
         // Loops because of spurious wakeups and other notifyAll calls on the shared monitor.
         while (!completed_ && failure_ == null) {
            try {
               monitor_.wait();
            } catch (InterruptedException e) {
               // An interrupt can only come before either end was seen, so this returns false.
               return completed_;
            }
         }
         if (failure_ != null)
            throw new JMXRuntimeException(new Exception(failure_), failure_);
         return completed_;
      }
   }
}
