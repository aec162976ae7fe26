/*
 * Delivers one firing of a timer when launched by the executor service. The constructor binds this
 * task to its TimerEvent, and init() rejects a timer without a class name. run() reports state 3,
 * skips inactive or passivated timers, and under the timer's passivateLock calls either the bean
 * path, which invokes the timer through the named application's EJB container and then persists or
 * removes it, or the Java client path, which calls a static main(String[]) or runs a Runnable
 * instance; state 4 is reported in a finally block.
 */
package oracle.ias.container.scheduler;

import com.dorbevel.security.User;
import com.dorbevel.server.Application;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.util.ServicesProperties;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.ias.container.timer.Timer;
import oracle.ias.container.timer.TimerEntry;
import oracle.ias.container.timer.TimerEvent;
import oracle.ias.container.timer.TimerService;

/**
 * Internal class.<BR>
 * A timer execution is implemented by a Task object run by the executor service.
 *
 */
public class TimerTask extends Task {

    /**
     * Fetched once when the class is initialized and shared by every task.
     */
    private static TimerService _timerService = TimerService.instance();

    public TimerTask(TimerEvent timerEvent){
        super(timerEvent);
        // Makes this task the runnable of the event it delivers.
        timerEvent.setRunnable(this);
        _event = timerEvent;
        Timer timer = timerEvent.getTimer();
        if (ServicesProperties.getTimerServiceDebug()) {
            System.out.println("classRef: " + timer.getTimerEntry().getFullClassName());
        }
    }

    private void runBeanTimer(Timer timer, String className)
    {
            // className is of form: appName|jarName|beanName
            if(timer.getBeanType() == BeanDescriptor.SFSB_TYPE)
              throw new RuntimeException("TimerTask.run() - Only Entity/StatelessSession/MessageDriven beans can use Timers!!");
              
            // Per-thread state whose context container and user are changed below; the user is
            // restored and the whole state is reset in the finally blocks.
            ThreadState state = ThreadState.getCurrentState();

            try {

            User prevUser = null;
            String appName = null;
            String jarName = null;
            String beanName = null;
             Application app = null;
             try {
                // For "shop|orders.jar|OrderBean" this gives appName "shop", jarName "orders.jar"
                // and beanName "OrderBean"; fewer than three tokens raise NoSuchElementException,
                // rethrown as a RuntimeException that the outer catch prints, and extra tokens are
                // ignored.
                StringTokenizer st = new StringTokenizer(className, "|");
                appName  = st.nextToken();
                jarName  = st.nextToken();
                beanName = st.nextToken();
                app = _timerService.getAppServer().getApplication(appName);

                // If the application is missing or not up, we don't want the timer
                // service to push the timeout to the application
                if (app == null || app.getstate() != 1) {
                  // Returning here still runs the outer finally, so the thread state is reset.
                  return;
                }

                state.contextContainer = app ;

             } catch(NoSuchElementException e) {
              throw new RuntimeException("TimerTask.run() Invalid className: (" + className + ") format" + e);
             } catch (java.lang.Exception e) {
                e.printStackTrace();
             }
            try
            {
              // The caller's user is kept so the finally can restore it even if the invocation
              // throws.
              prevUser = state.user;
              if( timer.savedCreator() )
                state.user = timer.getCreator();

              app.getEJBContainer().invokeTimer(jarName, beanName, timer);

              // Repeating timers are saved back only while k_scheduled; one-shot timers go to
              // k_delivered and are removed from memory and from the persistent store.
              if(timer.getTimerEntry().repeats())
              {
                // A repeating timer is written back only while it is still in the scheduled state.
                if(timer.getState() == Timer.k_scheduled)
                   _timerService.writePersistentStore(timer);
              }
              else
              {
                // A one-shot timer is marked delivered, then removed from memory and from the
                // persistent store.
                timer.setState(Timer.k_delivered);
                _timerService.rmTimer(timer);
                _timerService.rmPersistentStore(timer);
              }
            }
            finally
            {
              state.user = prevUser;
            }
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            } finally {
              // We have to reset the current state at the end of the thread.
              state.reset();
            }
        
    }
    
    private void runJavaClientTimer(Timer timer, String className)
    {
            try {
                Class cl = Class.forName(className);
                Class[] argTypes = new Class[]{ return_ArrayOfStringClass() };

                TimerEntry entry = timer.getTimerEntry();
                Serializable ser = entry.getInfo();

                 // The timer info must be a String[], otherwise the cast fails and the catch below
                 // prints the exception; null info gives main a null array.
                 Object [] arg = new Object[] { (String[])ser };
                 if(ser != null)
                 {
                   arg = new Object[]{ (String[])ser };
                 }

                //Try a Static main Method() first
                try {
                    // A static main(String[]) is tried first and invoked with a null receiver.
                    Method main = cl.getMethod("main", argTypes);
                    main.invoke(null, arg);

                } //Look for either a Constructor or run() method
                catch(java.lang.NoSuchMethodException e) {

                    Runnable runMe = null;
                    try {
                        // Without main, a constructor taking String[] is used, else the
                        // no-argument one; either way the instance must be a Runnable or the cast
                        // fails and is printed.
                        Constructor con = cl.getConstructor(argTypes);
                        runMe = (Runnable)con.newInstance(arg);
                    }catch(java.lang.NoSuchMethodException e1) {
                         runMe = (Runnable)cl.newInstance();
                    }//Invoke the run() method
                      if(runMe != null){
                        runMe.run();
                      }
                  }
                } catch (java.lang.Exception e) {
                            e.printStackTrace();
                       }
     }

    /**
     * Main body of the thread.
     */
    public void run() {

        try {

            // States 3 and 4 are the ones ExecutorService.inform counts as started and finished;
            // reporting 4 in the finally keeps that count right on early returns and exceptions.
            _event.setState(3, true);

           Timer timer = ((TimerEvent)_event).getTimer();

           if( !timer.isActive() )
             return;

           // The passivation check and the delivery both happen while holding the timer's
           // passivateLock.
           synchronized(timer.passivateLock) {

             if(timer.isPassivated())
                return;

             String className = timer.getTimerEntry().getFullClassName();

            if(timer.isBeanCreated())
                 runBeanTimer(timer, className);
            else
                 runJavaClientTimer(timer, className);

           } // synchronized
        } catch (java.lang.Throwable t) {
            // Any Throwable, including the RuntimeException thrown for stateful session bean
            // timers, leaves run() wrapped in a RuntimeException after state 4 has been reported.
            throw new RuntimeException(t);
        } finally {
            _event.setState(4, true);
        }

    }

    public void init()
    {
      Timer timer = ((TimerEvent)_event).getTimer();

      String className = timer.getTimerEntry().getFullClassName();
      if(className == null)
         throw new RuntimeException("No class specified for timer "+ timer);

      // Sets the task to this object; it is called by ExecutorService after construction and
      // before launch.
      _task = this;
    }

  static Class stringArrayClass;


  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      // Turns a missing class into a NoClassDefFoundError with the ClassNotFoundException as its
      // cause.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError
      ( );
      ncdfe.initCause(cnfe);
      throw ncdfe;
    }
  }
  /**
   * Loads the String[] class by its binary name on first use and reuses the cached Class
   * afterwards; the client path uses it as the parameter type for main and the constructor.
   */
  static Class return_ArrayOfStringClass() {return stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass;}

}
