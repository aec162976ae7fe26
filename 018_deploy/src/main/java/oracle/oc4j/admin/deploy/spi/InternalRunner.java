/*
 * Base class for deployment operations that run on a pooled worker thread. A subclass constructor
 * stores the management connection and converts each target to its ObjectName. It also creates the
 * ProgressObjectImpl that reports status. startOperation hands this runnable to a thread from
 * ThreadPool. That thread's run renames it and calls the subclass's theRun, sending any Throwable
 * to the progress object. waitForOperationToComplete blocks until the runnable ends. cancel and
 * stop reach an OperationLifeCycle only after one has been registered through
 * setLifeCycleCallBackInterface.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.deploy.spi.status.ProgressObjectImpl;
import oracle.oc4j.admin.jmx.client.ConfigurableThread;
import oracle.oc4j.admin.jmx.client.ThreadPool;
import oracle.oc4j.admin.jmx.client.deploy.OperationLifeCycle;
import oracle.oc4j.admin.jmx.client.deploy.OperationLifeCycleRegistration;
import oracle.oc4j.admin.management.shared.SharedModuleType;

public abstract class InternalRunner implements Runnable, InternalDeployerCallBack, OperationLifeCycleRegistration
{
   protected Management mejb_ = null;
   protected String name_ = null;
   protected Map extraParameters_ = null;
   protected Object archive_ = null;
   /**
    * Stays null when the target list is null or empty; otherwise it holds one ObjectName per
    * target, in the same order.
    */
   protected ObjectName[] targetJ2eeServers_ = null;
   protected ConfigurableThread thread_ = null;
   /**
    * Set only through setLifeCycleCallBackInterface; until then cancel and stop do nothing.
    */
   private OperationLifeCycle lifeCycle_ = null;
   protected ProgressObjectImpl progressObject_ = null;


   protected InternalRunner(
      Management mejb, String name, Map extraParameters, Target[] targetList,
      Object archive, CommandType cmd, ProgressListener listen)
   {
      super();
      mejb_ = mejb;
      name_ = name;
      extraParameters_ = extraParameters;
      archive_ = archive;

      // For distribute and redeploy the archive must be a File or an InputStream; other commands
      // accept any archive, including null.
      if ((cmd == CommandType.DISTRIBUTE || cmd == CommandType.REDEPLOY)
         && !(archive_ instanceof File) && !(archive_ instanceof InputStream))
      { throw new IllegalArgumentException("ERROR: archive has to be File or InputStream"); }

      if ((targetList != null) && (targetList.length != 0))
      {
         targetJ2eeServers_ = new ObjectName[targetList.length];
         for(int i = 0; i < targetList.length;i++)
         { targetJ2eeServers_[i] = ((ProprietaryTarget)targetList[i]).getObjectName(); }
      }
      // The listener is attached in the constructor, before any subclass can call startOperation,
      // so it receives every event the run produces.
      progressObject_ = new ProgressObjectImpl(mejb_, this, cmd);
      if (listen != null)
      { progressObject_.addProgressListener(listen); }
   }


   /**
    * Used for state operations: no archive or extra parameters are stored, and the progress object
    * is also given targetMBean.
    */
   protected InternalRunner(
      Management mejb, String name, Target[] targetList,
      CommandType operation, ProgressListener listen, ObjectName targetMBean)
   {
      super();
      mejb_ = mejb;
      name_ = name;
      if ((targetList != null) && (targetList.length != 0))
      {
         targetJ2eeServers_ = new ObjectName[targetList.length];
         for(int i = 0; i < targetList.length;i++)
         { targetJ2eeServers_[i] = ((ProprietaryTarget)targetList[i]).getObjectName(); }
      }
      progressObject_ = new ProgressObjectImpl(mejb_, this, operation, targetMBean);
      if (listen != null)
      { progressObject_.addProgressListener(listen); }
   }


   protected void startOperation()
   {
      // The call returns as soon as the pooled thread starts, so theRun may still be running when
      // the caller continues.
      thread_ = ThreadPool.getThread();
      thread_.start(this);
   }


   protected void waitForOperationToComplete()
   {
      // Does nothing if the operation was never started or has already been waited for; an
      // interrupt ends the wait silently, and the reference is cleared in every case.
      if (thread_ != null)
      {
         try
         { thread_.waitForRunnableToComplete(); }
         catch(InterruptedException e)
         { }
         finally
         { thread_ = null; }
      }
   }


   public final void run()
   {
      // The pooled thread carries this operation's name while theRun executes.
      Thread.currentThread().setName("DEPLOYMENT/UNDEPLOMENT THREAD FOR: " + name_);
      try
      { theRun(); }
      catch(Throwable t)
      { progressObject_.reportError(t); }
   }


   /**
    * Performs the actual operation on the worker thread; anything it throws ends up in
    * progressObject_.reportError.
    */
   public abstract void theRun();


   public void setLifeCycleCallBackInterface(OperationLifeCycle lifeCycle)
   {
      lifeCycle_ = lifeCycle;
   }


   public void cancel()
   {
      if (lifeCycle_ != null)
      { lifeCycle_.cancel(); }
   }


   public void stop()
   {
      if (lifeCycle_ != null)
      { lifeCycle_.stop(); }
   }


   /**
    * Defaults: release does nothing, and moduleType returns null.
    */
   public void release()
   { }


   public SharedModuleType moduleType()
   {
      return null;
   }
}
