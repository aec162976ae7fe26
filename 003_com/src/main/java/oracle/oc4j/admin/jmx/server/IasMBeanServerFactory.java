/*
 * Builds and hands out two process-wide MBean servers on first use: a local server in domain "ias"
 * and a second server obtained by reflection from a distributed delegate class. The getters check
 * initFlag_ and run the synchronized init at most once. init creates the local server, switches
 * the JMX builder property, creates and registers the delegate server, then starts the farm
 * manager. Credentials must be set before the first getter call to reach the farm manager, and
 * each getter call returns a new localization wrapper around a shared server.
 */
package oracle.oc4j.admin.jmx.server;

import com.dorbevel.security.MemoryUser;
import com.dorbevel.security.User;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.server.state.LocalizationFilterMBeanServer;
import oracle.oc4j.admin.jmx.server.state.LoggerFilterMBeanServer;
import oracle.oc4j.admin.jmx.shared.Debug;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

public class IasMBeanServerFactory
{

    private static Logger logger_ = TraceLogger.getLogger(classForName("oracle.oc4j.admin.jmx.server.IasMBeanServerFactory"));

    /**
     * Made by createMBeanServerDelegate, wrapped in a logging filter in debug mode, and registered
     * under "ias" with J2EEManagedObjectBase.
     */
    private static MBeanServer singletonMBeanServer_ = null;

    /**
     * Either the first server already registered with MBeanServerFactory, when both remote JMX
     * properties are set, or a new server in domain "ias".
     */
    private static MBeanServer singletonLocalMBeanServer_ = null;

    /**
     * Read without locking by the getters and checked again inside the synchronized init, so the
     * servers are built only once.
     */
    private static boolean initFlag_ = false;

    private static User user_ = null;

    // Loads a class by name, turning a missing class into a NoClassDefFoundError
    static Class classForName(String className)
    {
        Class cl;
        try
        {
            cl = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
        return cl;
    }

    public IasMBeanServerFactory()
    {
    }

    /**
     * Replaces any earlier credentials; user_ is read only by initFarmManager during the first
     * init.
     */
    public static void setInternalConnectionsCredentials(User user)
    {
        user_ = user;
    }

    public static void setInternalConnectionsCredentials(String login, String cred)
    {
        user_ = new MemoryUser(login, cred);
    }

    public static MBeanServer getMBeanServer()
    {
        if(!initFlag_)
            init();
        return new LocalizationFilterMBeanServer(singletonMBeanServer_);
    }

    public static MBeanServer getLocalMBeanServer()
    {
        if(!initFlag_)
            init();
        return new LocalizationFilterMBeanServer(singletonLocalMBeanServer_);
    }

    private static synchronized void init()
    {
        try
        {
            if(initFlag_)
                return;
            if(logger_.isLoggable(Level.FINEST))
                logger_.finest("Creating MBeanServer for domain ias");
            // Selecting the standard builder here means the local "ias" server is built by the
            // plain JMX builder; the custom builder is set only after it exists.
            System.setProperty("javax.management.builder.initial", "javax.management.MBeanServerBuilder");
            String JDK15_JMX_ON = System.getProperty("com.sun.management.jmxremote");
            String IAS_JMX_ON = System.getProperty("oracle.oc4j.ias.jmxremote");
            String JMX_REGISTER_MBEANSERVER_ON = System.getProperty("oracle.oc4j.jmx.mbeanserver.register");
            if(JDK15_JMX_ON != null && IAS_JMX_ON != null)
            {
                ArrayList registeredMBeanServers = MBeanServerFactory.findMBeanServer(null);
                if(registeredMBeanServers != null && registeredMBeanServers.size() > 0)
                    singletonLocalMBeanServer_ = (MBeanServer)registeredMBeanServers.get(0);
            }
            if(singletonLocalMBeanServer_ == null)
                singletonLocalMBeanServer_ = JMX_REGISTER_MBEANSERVER_ON != null ? MBeanServerFactory.createMBeanServer("ias") : MBeanServerFactory.newMBeanServer("ias");
            System.setProperty("javax.management.builder.initial", "oracle.oc4j.admin.jmx.server.Oc4jMBeanServerBuilder");
            createMBeanServerDelegate();
            J2EEManagedObjectBase.registerMBeanServer("ias", singletonMBeanServer_);
            // The flag is set before initFarmManager, so a farm manager failure reaches the
            // caller, but later calls do not run init again.
            initFlag_ = true;
            initFarmManager();
        }
        catch(Exception exception)
        {
            if(logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, exception.getMessage(), exception);
            throw new JMXRuntimeException(exception);
        }
    }

    /**
     * Calls the static start method of Bootstrap by reflection: the no-argument form when no
     * credentials are stored, otherwise start(User) with user_. Any failure, including a missing
     * class or method, is logged and rethrown as JMXRuntimeException.
     */
    private static void initFarmManager()
    {
        try
        {
            Class cl = Class.forName("oracle.oc4j.admin.jmx.distributed.Bootstrap");
            if(user_ == null)
            {
                Method method = cl.getMethod("start", null);
                method.invoke(null, null);
            } else
            {
                Class paramTypes[] = new Class[1];
                paramTypes[0] = classForName("com.dorbevel.security.User");
                Method method = cl.getMethod("start", paramTypes);
                Object params[] = new Object[1];
                params[0] = user_;
                method.invoke(null, params);
            }
        }
        catch(Exception exception)
        {
            if(logger_.isLoggable(Level.WARNING))
                logger_.log(Level.WARNING, exception.getMessage(), exception);
            throw new JMXRuntimeException(exception, "Nested Exception: Farm Manager initialization error");
        }
    }

    /**
     * Calls the static no-argument createMBeanServer of MBeanServerDelegate by reflection and
     * stores the result, adding a logging filter when Debug is on.
     */
    private static void createMBeanServerDelegate()
    {
        try
        {
            Class cl = Class.forName("oracle.oc4j.admin.jmx.distributed.MBeanServerDelegate");
            Method method = cl.getMethod("createMBeanServer", null);
            singletonMBeanServer_ = (MBeanServer)method.invoke(null, null);
            if(Debug.isDebug())
                singletonMBeanServer_ = new LoggerFilterMBeanServer(singletonMBeanServer_);
        }
        catch(Exception exception)
        {
            if(logger_.isLoggable(Level.SEVERE))
                logger_.log(Level.SEVERE, exception.getMessage(), exception);
            throw new JMXRuntimeException(exception);
        }
    }

}
