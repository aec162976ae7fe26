/*
 * Starts or stops a J2EE application or module through the management interface and reports the
 * outcome as progress events. manageState chooses the MBean to act on. For a J2EEApplication or
 * ResourceAdapterModule that is the given name itself; otherwise it is a J2EEApplication name
 * built from the module's domain and its J2EEApplication and J2EEServer keys. The constructor
 * registers the progress object as a listener on that MBean, filtered to the state events of the
 * operation. manageState then starts the worker thread, whose theRun invokes start or stop with no
 * arguments.
 */
package oracle.oc4j.admin.deploy.spi;

import java.rmi.RemoteException;
import java.util.HashSet;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.ObjectName;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.shared.EventTypeNotificationFilter;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;

public class InternalStateManager extends InternalRunner
{
   private ObjectName targetObject_ = null;
   /**
    * Package-visible. START selects the start invocation and the starting and running events; any
    * other value selects the stop invocation.
    */
   CommandType operation_      = null;


   private InternalStateManager(
      Management mejb, ObjectName name,
      Target[] targetList, CommandType operation, ProgressListener listen)
   {
      super(mejb, "StateManagement", targetList, operation, listen, name);
      targetObject_ = name;
      operation_ = operation;
      // init runs after the fields are set because it reads both operation_ and targetObject_.
      init();
   }


   private InternalStateManager(
      Management mejb, ObjectName name, Target[] targetList,
      CommandType operation, ProgressListener listen, ObjectName jsr88Target)
   {
      super(mejb, "StateManagement", targetList, operation, listen, name);
      // Here the MBean that is invoked and observed is the computed parent application, while
      // super gives the progress object the original module name.
      targetObject_ = jsr88Target;
      operation_ = operation;
      init();
   }


   private void init()
   {
      // manageState guarantees at least one target, so targetJ2eeServers_ is non-null here; more
      // than one target throws.
      if (targetJ2eeServers_.length > 1)
      { throw new JMXRuntimeException("We do not currently support managing several objects at once"); }

      // Only listen for the state notifications relevant to the requested operation.
      HashSet eventTypes = new HashSet();
      if (operation_.equals(CommandType.START))
      {
         eventTypes.add("j2ee.state.running");
         eventTypes.add("j2ee.state.starting");
      }
      if (operation_.equals(CommandType.STOP))
      {
         eventTypes.add("j2ee.state.stopped");
         eventTypes.add("j2ee.state.stopping");
      }
      // Failure events are wanted for every operation, so an operation other than START or STOP
      // listens only for them.
      eventTypes.add("j2ee.state.failed");
      EventTypeNotificationFilter filter = new EventTypeNotificationFilter(eventTypes);

      // Registration happens in the constructor, before startOperation, so state notifications
      // caused by the invoke in theRun arrive at a listener that is already in place.
      try
      { mejb_.getListenerRegistry().addNotificationListener(targetObject_, progressObject_, filter, null); }
      catch(Exception e)
      { throw new JMXRuntimeException(e); }
   }


   public static ProgressObject manageState(
      Management mejb, ObjectName name,
      Target[] targetList, CommandType operation, ProgressListener listen)
   {
      // Rejected before construction, because init reads the length of the converted target array.
      if ((targetList == null) || (targetList.length == 0))
      { throw new IllegalArgumentException("Invalid targetList. Cannot be null or empty."); }

      String j2eeType = name.getKeyProperty("j2eeType");
      ObjectName targetObject = null;
      InternalStateManager stateManager = null;
      if (
         "J2EEApplication".equals(j2eeType) ||
         "ResourceAdapterModule".equals(j2eeType))
      {
         // In these cases, there is no JSR 88 object from which we
         // actually want to get the notifications, they will come
         // from the J2EEApplication/ResourceAdapterModule objects themselves.
         stateManager = new InternalStateManager(mejb, name, targetList, operation, listen);
      }
      else
      {
         // So we just calculate the J2EEApplication parent to send the calls to.
         targetObject = ObjectNameFactory.create(
            name.getDomain() + ":j2eeType=J2EEApplication" +
            ",name=" + name.getKeyProperty("J2EEApplication") +
            ",J2EEServer=" + name.getKeyProperty("J2EEServer"));

         // And we directly send the management operation call to that object.
         stateManager = new InternalStateManager(
            mejb, name, targetList, operation, listen, targetObject);
      }
      // Returns without waiting; the caller follows the outcome through the returned progress
      // object.
      stateManager.startOperation();
      return stateManager.progressObject_;
   }


   /**
    * Returns the MBean that is invoked and observed, which for a module is its parent application.
    */
   protected ObjectName getMBeanObjectName()
      throws RemoteException
   { return targetObject_; }


   public void theRun()
   {
      // start and stop take no arguments, so empty parameter and signature arrays are passed.
      Object[] params = new Object[0];
      String[] signatures = new String[0];
      String methodName = null;
      if (operation_.equals(CommandType.START))
      { methodName = "start"; }
      else
      { methodName = "stop"; }

      try
      { mejb_.invoke(targetObject_, methodName, params, signatures); }
      catch(Exception e)
      { throw new JMXRuntimeException(e); }
   }

}
