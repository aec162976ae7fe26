/*
 * Tracks one deployment operation as a series of immutable Status snapshots. Server notifications
 * enter through handleNotification, client errors through reportError and cluster steps through
 * reportClusterSynchronization; each goes through fire, which ignores anything after the operation
 * has completed or failed, records a TargetModuleID for a completed module and hands one
 * ProgressEvent to every registered listener.
 */
package oracle.oc4j.admin.deploy.spi.status;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.spi.InternalDeployerCallBack;
import oracle.oc4j.admin.deploy.spi.ProprietaryTargetModuleID;
import oracle.oc4j.admin.deploy.spi.TargetModuleIDImpl;
import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;

/**
 * The progress of one deployment or state operation. It follows the server's notifications for
 * the operation and tells its listeners of each step; the operation ends when a notification
 * reports 100% done, a running or stopped state, or a failure.
 */
public class ProgressObjectImpl implements ProgressObject, NotificationListener
{
   /**
    * Used only to read a module's iiopStubs attribute for getClientConfiguration.
    */
   private final Management mejb_;
   /**
    * Released by fire once the operation ends, and asked to cancel by cancel.
    */
   private final InternalDeployerCallBack runner_;
   private final CommandType command_;
   private final ObjectName targetMBean_;
   private final List listeners_ = new ArrayList();
   private final List results_ = new ArrayList();
   private Status status_;

   public ProgressObjectImpl(Management mejb, InternalDeployerCallBack runner, CommandType command)
   {
      // Without a target MBean, j2ee.state notifications still end the operation but record no
      // result module.
      this(mejb, runner, command, null);
   }

   /** @param targetMBean the MBean the operation works on, which is its result */
   public ProgressObjectImpl(Management mejb, InternalDeployerCallBack runner, CommandType command,
                             ObjectName targetMBean)
   {
      mejb_ = mejb;
      runner_ = runner;
      command_ = command;
      targetMBean_ = targetMBean;
      // Every operation starts as RUNNING with the EXECUTE action, which Status picks for a null
      // action.
      status_ = new Status(StateType.RUNNING, command + " started", null);
   }

   public void handleNotification(Notification n, Object handback)
   {
      Object data = n.getUserData();
      if (data instanceof NotificationUserData) {
         NotificationUserData d = (NotificationUserData) data;
         // A failure from the server ends the operation; otherwise progress of 100 or more
         // completes it, so 100 ends it while 40 keeps it RUNNING.
         if (d.isFailure())
            fire(StateType.FAILED, n.getMessage() + ": " + d.getThrowable(), d.getSource());
         else
            fire(d.getProgress() >= 100 ? StateType.COMPLETED : StateType.RUNNING, n.getMessage(),
                 d.getSource());
      } else if ("j2ee.state.failed".equals(n.getType())) {
         // State notifications carry no module of their own, so the target MBean given at
         // construction is reported as the module.
         fire(StateType.FAILED, n.getMessage(), targetMBean_);
      } else if ("j2ee.state.running".equals(n.getType()) || "j2ee.state.stopped".equals(n.getType())) {
         // Reaching either running or stopped counts as completion of the operation.
         fire(StateType.COMPLETED, n.getMessage(), targetMBean_);
      } else {
         fire(StateType.RUNNING, n.getMessage(), null);
      }
   }

   /** Reports a failure of the operation that happened on the client. */
   public void reportError(Throwable t)
   {
      // A Throwable without a message is reported by its own string form.
      fire(StateType.FAILED, String.valueOf(t.getMessage() != null ? t.getMessage() : t), null);
   }

   /** Reports a step of carrying the operation over to the other members of a cluster. */
   public void reportClusterSynchronization(String message)
   {
      // Stays RUNNING, so cluster steps never end the operation.
      fire(StateType.RUNNING, message, null);
   }

   private void fire(StateType state, String message, ObjectName module)
   {
      ProgressListener[] ls;
      TargetModuleID tmid = null;
      // Checking, updating and copying the listeners under one lock means only the first completed
      // or failed state is reported and the runner is released once.
      synchronized (this) {
         if (status_.isCompleted() || status_.isFailed())
            return;
         // A result is recorded only when a completion names a module; the server comes from the
         // name's J2EEServer key, null if the key is absent.
         if (module != null && state == StateType.COMPLETED) {
            tmid = new TargetModuleIDImpl(new ServerTarget(module.getKeyProperty("J2EEServer")),
                                          module, null, null);
            results_.add(tmid);
         }
         // The previous action is kept, so a CANCEL set by cancel stays on later statuses.
         status_ = new Status(state, message, status_.getAction());
         ls = (ProgressListener[]) listeners_.toArray(new ProgressListener[listeners_.size()]);
      }
      // Listeners run outside the lock; the event's module is null except for a recorded
      // completion.
      ProgressEvent e = new ProgressEvent(this, tmid, status_);
      for (int i = 0; i < ls.length; i++)
         ls[i].handleProgressEvent(e);
      // The runner is released only after every listener has seen the final event.
      if (state != StateType.RUNNING)
         runner_.release();
   }

   public synchronized DeploymentStatus getDeploymentStatus()
   {
      return status_;
   }

   public synchronized TargetModuleID[] getResultTargetModuleIDs()
   {
      return (TargetModuleID[]) results_.toArray(new TargetModuleID[results_.size()]);
   }

   /** The application's IIOP client stubs, from the iiopStubs attribute of its MBean. */
   public ClientConfiguration getClientConfiguration(TargetModuleID id)
   {
      // Only ids that carry an MBean name can be looked up; others have no client configuration.
      if (!(id instanceof ProprietaryTargetModuleID))
         return null;
      ObjectName name = ((ProprietaryTargetModuleID) id).getObjectName();
      try {
         byte[] stubs = (byte[]) mejb_.getAttribute(name, "iiopStubs");
         return stubs == null ? null : new ProprietaryClientConfigurationImpl(id.getModuleID(), stubs);
      } catch (Exception e) {
         return null;
      }
   }

   public boolean isCancelSupported()
   {
      return command_ == CommandType.DISTRIBUTE || command_ == CommandType.REDEPLOY;
   }

   public void cancel() throws OperationUnsupportedException
   {
      if (!isCancelSupported())
         throw new OperationUnsupportedException("cancel is not supported for " + command_);
      // The runner is cancelled first; the status then keeps its state and only changes the
      // action, so the operation still ends through a later notification or error.
      runner_.cancel();
      synchronized (this) {
         status_ = new Status(status_.getState(), "cancel requested", ActionType.CANCEL);
      }
   }

   public boolean isStopSupported()
   {
      return false;
   }

   public void stop() throws OperationUnsupportedException
   {
      throw new OperationUnsupportedException("stop is not supported for " + command_);
   }

   public synchronized void addProgressListener(ProgressListener l)
   {
      // A listener added twice is called twice; remove takes out one occurrence.
      listeners_.add(l);
   }

   public synchronized void removeProgressListener(ProgressListener l)
   {
      listeners_.remove(l);
   }

   /** The state of the operation at one point. */
   private class Status implements DeploymentStatus
   {
      private final StateType state_;
      private final String message_;
      private final ActionType action_;

      Status(StateType state, String message, ActionType action)
      {
         state_ = state;
         message_ = message;
         action_ = action != null ? action : ActionType.EXECUTE;
      }

      public StateType getState() { return state_; }

      /**
       * The command comes from the enclosing object, so every status of one operation reports the
       * same command.
       */
      public CommandType getCommand() { return command_; }

      public ActionType getAction() { return action_; }

      public String getMessage() { return message_; }

      public boolean isCompleted() { return state_ == StateType.COMPLETED; }

      public boolean isFailed() { return state_ == StateType.FAILED; }

      public boolean isRunning() { return state_ == StateType.RUNNING; }

      public String toString() { return command_ + " " + state_ + ": " + message_; }
   }

   /** The server a module was deployed to, known by its name. */
   private static class ServerTarget implements Target
   {
      private final String name_;

      ServerTarget(String name)
      {
         name_ = name;
      }

      public String getName() { return name_; }

      public String getDescription() { return "J2EEServer " + name_; }
   }
}
