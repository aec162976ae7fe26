/*
 * Starts and stops a topology monitor class that it finds by name at runtime, and records in a
 * static flag whether start has been called. start runs startTopologyMonitor, which loads the
 * monitor class and calls its static start method by reflection, then sets the flag. stop calls
 * the monitor's stop method only while the flag is set. Reflected Class objects are looked up
 * lazily and cached in static fields through classForName.
 */
package oracle.oc4j.admin.jmx.distributed;

import com.dorbevel.security.User;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

public final class Bootstrap
{
    public static void start()
    {
        start(null);
    }

    /**
     * running_ becomes true even when the property was unset or the reflective start failed and
     * was only logged, so a later stop() will still try to stop the monitor.
     */
    public static void start(User user)
    {
        startTopologyMonitor(user);
        running_ = true;
    }

    public static void stop()
    {
        // A stop without a prior start, or a second stop, does nothing because the flag is already
        // false.
        if ( running_ )
        {
            stopTopologyMonitor();
            running_ = false;
        }
    }

    public static boolean isRunning()
    {
        return running_;
    }

    private static void startTopologyMonitor(User user)
    {
        String oh = System.getProperty("oracle.ons.oracleconfighome");

        if ( logger_.isLoggable( Level.FINEST ) )
        {
            logger_.finest("startTopologyMonitor for Oracle Home: " + oh);
        }

        // Without this system property, no monitor is loaded or started.
        if ( oh != null)
        {
            try
            {
                Class cl = Class.forName("oracle.oc4j.admin.ias.runtime.TopologyMonitor");
                // A null user selects the one-argument start(String); otherwise the two-argument
                // start(String, User) is looked up and passed both values.
                if (user == null)
                {
                    Method startTop = cl.getMethod("start", new Class[] { stringClass == null?(stringClass = classForName("java.lang.String")):stringClass });
                    startTop.invoke(null, new Object[] { oh });
                }
                else
                {
                    Method startTop = cl.getMethod("start", new Class[] { stringClass==null?(stringClass = classForName("java.lang.String")):stringClass, userClass==null?(userClass = classForName("com.dorbevel.security.User")):userClass });
                    startTop.invoke(null, new Object[] { oh, user });
                }
                // Holds the calling thread for 3000 ms after the monitor's start returns, before
                // start(User) sets the flag.
                Thread.sleep(3000);
            }
            catch ( Exception e )
            {
                // Any failure is logged at WARNING and swallowed, including a missing class or
                // method and an interrupted sleep, so start() still returns normally.
                if ( logger_.isLoggable( Level.WARNING ) )
                {
                    logger_.log( Level.WARNING, e.getMessage(), e );
                }
            }
        }
    }

    private static void stopTopologyMonitor()
    {
        if ( logger_.isLoggable( Level.FINEST ) )
        {
            logger_.finest("stopTopologyMonitor");
        }
        try
        {
            Class cl = Class.forName( "oracle.oc4j.admin.ias.runtime.TopologyMonitor" );
            // Null parameter types select the no-argument static stop method, which is invoked
            // with a null target and no arguments.
            Method stopOp = cl.getMethod( "stop", null );
            stopOp.invoke( null, null );
        }
        catch ( Exception e )
        {
            if ( logger_.isLoggable( Level.WARNING ) )
            {
                logger_.log( Level.WARNING, e.getMessage(), e );
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    //  member variables
    //////////////////////////////////////////////////////////////////////

    private static Logger logger_  = TraceLogger.getLogger(Bootstrap.bootstrapClass==null?(Bootstrap.bootstrapClass = classForName("oracle.oc4j.admin.jmx.distributed.Bootstrap")):Bootstrap.bootstrapClass);

    /**
     * Static and shared by every caller: only start sets it and only stop clears it.
     */
    private static boolean running_ = false;

    ////////////////////////////////////////////////////////////////////////////
    // Classes cached after lookup by name
    ////////////////////////////////////////////////////////////////////////////

    /*synthetic*/ static Class bootstrapClass;
    /*synthetic*/ static Class stringClass;
    /*synthetic*/ static Class userClass;
    /*synthetic*/ static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class becomes a NoClassDefFoundError carrying the original exception, so
            // the cached-lookup expressions need no checked exception handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
