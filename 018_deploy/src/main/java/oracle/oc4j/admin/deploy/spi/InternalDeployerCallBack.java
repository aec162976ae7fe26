package oracle.oc4j.admin.deploy.spi;

import oracle.oc4j.admin.management.shared.SharedModuleType;

/** What the progress object of an operation asks of the runner that carries it out. */
public interface InternalDeployerCallBack
{
   /**
    * Called by ProgressObjectImpl.cancel, which calls it only for distribute and redeploy.
    */
   public void cancel();

   public void stop();

   /** Called once the operation has ended; the runner may free what it holds. */
   public void release();

   /** The kind of module the operation works on, or null. */
   public SharedModuleType moduleType();
}
