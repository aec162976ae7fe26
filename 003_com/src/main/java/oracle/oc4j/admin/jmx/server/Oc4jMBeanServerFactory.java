/*
 * Creates and configures one process-wide MBean server in domain "oc4j" and hands out
 * per-application views of it. The first getMBeanServer call runs the synchronized init, which
 * picks or creates the server and switches the JMX builder property. It then registers the server
 * and a fixed set of system MBeans, and wraps the server in an application-state filter and, in
 * debug mode, a logging filter. The user-server methods wrap that shared server in UserMBeanServer
 * under an application or domain name and always add a localization filter outside. They pass true
 * only for "oc4j" or names in appsWithClearance_.
 */
package oracle.oc4j.admin.jmx.server;

import com.dorbevel.server.Application;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.NamingException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.server.state.ApplicationStateFilterMBeanServer;
import oracle.oc4j.admin.jmx.server.state.JMXStateFactoryImpl;
import oracle.oc4j.admin.jmx.server.state.LocalizationFilterMBeanServer;
import oracle.oc4j.admin.jmx.server.state.LoggerFilterMBeanServer;
import oracle.oc4j.admin.jmx.shared.Debug;
import oracle.oc4j.admin.jmx.shared.UserMBeanServer;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.JSPConfigCallBack;
import oracle.oc4j.admin.management.mbeans.ClassLoading;
import oracle.oc4j.admin.management.mbeans.EjbCompiler;
import oracle.oc4j.admin.management.mbeans.J2EEDomain;
import oracle.oc4j.admin.management.mbeans.J2EELogging;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.admin.management.mbeans.JSPConfig;
import oracle.oc4j.admin.management.mbeans.SchedulerAggregation;
import oracle.oc4j.admin.management.mbeans.proprietary.DeploymentManagerProxy;
import oracle.oc4j.admin.management.shared.Constant;

public class Oc4jMBeanServerFactory
{

    private static Logger logger_ = TraceLogger.getLogger(classForName("oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory"));

    /**
     * Default domain name of a server created by the JMX implementation with no name given. It
     * stays null until init runs, and its getter does not trigger init.
     */
    private static String mbeanServerImplementationDefaultDomainName_ = null;

    /**
     * After init this holds the filtered server, not the raw one the system MBeans were registered
     * on.
     */
    private static MBeanServer singletonMBeanServer_ = null;

    private static boolean initFlag_ = false;

    /**
     * Names that get the three-argument UserMBeanServer with true. The static initializer fills it
     * at class load, so it is ready before init.
     */
    private static Set appsWithClearance_;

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

    public Oc4jMBeanServerFactory()
    {
    }

    public static MBeanServer getMBeanServer()
    {
        if(!initFlag_)
            init();
        return singletonMBeanServer_;
    }

    /**
     * Returns null for a null domain. For "oc4j" or a cleared name, the given server is wrapped
     * when non-null, otherwise the factory's server. For any other name the given server is
     * ignored. For example, domain "ascontrol" with a null server yields a localization filter
     * over UserMBeanServer("ascontrol", getMBeanServer(), true).
     */
    public static MBeanServer getMBeanServer(String domain, MBeanServer server)
    {
        if(domain == null)
            return null;
        if("oc4j".equals(domain) || appsWithClearance_.contains(domain))
            if(server != null)
                return new LocalizationFilterMBeanServer(new UserMBeanServer(domain, server, true));
            else
                return new LocalizationFilterMBeanServer(new UserMBeanServer(domain, getMBeanServer(), true));
        else
            return new LocalizationFilterMBeanServer(new UserMBeanServer(domain, getMBeanServer()));
    }

    /**
     * Never passes the clearance flag, even when the application's name is in appsWithClearance_;
     * the no-argument overload does check the set.
     */
    public static MBeanServer getUserMBeanServer(Application application)
    {
        return new LocalizationFilterMBeanServer(new UserMBeanServer(application.getName(), getMBeanServer()));
    }

    /**
     * Finds the caller's application through the current ThreadState and its ContextContainer. A
     * null at any step, or a NamingException, becomes a JMXRuntimeException, so this works only on
     * threads that carry an application context.
     */
    public static MBeanServer getUserMBeanServer()
    {
        ThreadState threadState = ThreadState.getCurrentState();
        if(threadState == null)
            throw new JMXRuntimeException("Cannot access application specific MBeanServer proxy. ThreadState is null");
        ContextContainer contextContainer = threadState.getContextContainer();
        if(contextContainer == null)
            throw new JMXRuntimeException("Cannot access application specific MBeanServer proxy. ContextContainer is null");
        Application application = null;
        try
        {
            application = contextContainer.getApplication();
        }
        catch(NamingException naming)
        {
            throw new JMXRuntimeException(naming);
        }
        if(application == null)
            throw new JMXRuntimeException("Cannot access application specific MBeanServer proxy. Application is null");
        String appName = application.getName();
        if(appsWithClearance_.contains(appName))
            return new LocalizationFilterMBeanServer(new UserMBeanServer(appName, getMBeanServer(), true));
        else
            return new LocalizationFilterMBeanServer(new UserMBeanServer(appName, getMBeanServer()));
    }

    public static String getMBeanServerImplementationDefaultDomain()
    {
        return mbeanServerImplementationDefaultDomainName_;
    }

    private static synchronized void init()
    {
        if(initFlag_)
            return;
        if(logger_.isLoggable(Level.FINEST))
            logger_.finest("Creating MBeanServer for domain oc4j");
        JMXStateFactoryImpl.init();
        // This throwaway server is made only to read the implementation's default domain name;
        // newMBeanServer keeps no reference to it in MBeanServerFactory.
        mbeanServerImplementationDefaultDomainName_ = MBeanServerFactory.newMBeanServer().getDefaultDomain();
        String JDK15_JMX_ON = System.getProperty("com.sun.management.jmxremote");
        String IAS_JMX_ON = System.getProperty("oracle.oc4j.ias.jmxremote");
        String JMX_REGISTER_MBEANSERVER_ON = System.getProperty("oracle.oc4j.jmx.mbeanserver.register");
        // Reuse happens only when the JDK remote JMX property is set, the ias one is not, and
        // exactly one server is already registered. Zero or several registered servers lead to a
        // new "oc4j" server.
        if(JDK15_JMX_ON != null && IAS_JMX_ON == null)
        {
            ArrayList registeredMBeanServers = MBeanServerFactory.findMBeanServer(null);
            if(registeredMBeanServers != null && registeredMBeanServers.size() == 1)
                singletonMBeanServer_ = (MBeanServer)registeredMBeanServers.get(0);
            else
                singletonMBeanServer_ = JMX_REGISTER_MBEANSERVER_ON != null ? MBeanServerFactory.createMBeanServer("oc4j") : MBeanServerFactory.newMBeanServer("oc4j");
        } else
        {
            // createMBeanServer leaves the new server findable through MBeanServerFactory;
            // newMBeanServer does not.
            singletonMBeanServer_ = JMX_REGISTER_MBEANSERVER_ON != null ? MBeanServerFactory.createMBeanServer("oc4j") : MBeanServerFactory.newMBeanServer("oc4j");
        }
        // Any server made through MBeanServerFactory after this point is built by the OC4J
        // builder; the platform server is made before, as the JDK's own.
        ManagementFactory.getPlatformMBeanServer();
        System.setProperty("javax.management.builder.initial", "oracle.oc4j.admin.jmx.server.Oc4jMBeanServerBuilder");
        J2EEManagedObjectBase.registerMBeanServer("oc4j", singletonMBeanServer_);
        DefaultMBeanFactory.init(ModelMBeanFactory.getInstance());
        // The flag is set before the system MBeans register on the raw server. A getMBeanServer
        // call made during registration therefore skips init and gets the server still without its
        // filters.
        initFlag_ = true;
        registerSystemMBeans(singletonMBeanServer_);
        singletonMBeanServer_ = new ApplicationStateFilterMBeanServer(singletonMBeanServer_);
        if(Debug.isDebug())
            singletonMBeanServer_ = new LoggerFilterMBeanServer(singletonMBeanServer_);
    }

    /**
     * Registers the logging, domain, EJB compiler, JSP configuration, deployment manager proxy and
     * scheduler aggregation MBeans. All but the proxy are wrapped as model MBeans first; the proxy
     * goes under a fixed ObjectName from Constant. A failure stops the sequence, leaving earlier
     * MBeans registered, and is rethrown as JMXRuntimeException.
     */
    private static void registerSystemMBeans(MBeanServer mbeanServer)
    {
        try
        {
            if(logger_.isLoggable(Level.FINEST))
                logger_.finest("Registering J2EELogging MBean with MBeanServer");
            J2EELogging j2eeLogging = new J2EELogging();
            mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(j2eeLogging), j2eeLogging.getObjectName());
            if(logger_.isLoggable(Level.FINEST))
                logger_.finest("Registering the J2EEDomain MBean with MBeanServer");
            J2EEDomain j2eeDomain = new J2EEDomain();
            mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(j2eeDomain), j2eeDomain.getObjectName());
            if(logger_.isLoggable(Level.FINEST))
                logger_.finest("Registering the EJBCompiler MBean with MBeanServer");
            EjbCompiler ejbCompiler = new EjbCompiler();
            mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(ejbCompiler), ejbCompiler.getObjectName());
            JSPConfig jspConfig = new JSPConfig(new JSPConfigCallBack());
            mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(jspConfig), jspConfig.getObjectName());
            DeploymentManagerProxy deploymentManagerProxy = new DeploymentManagerProxy(mbeanServer);
            mbeanServer.registerMBean(deploymentManagerProxy, Constant.deploymentManagerProxyObjectName);
            SchedulerAggregation schedulerAggregation = new SchedulerAggregation();
            mbeanServer.registerMBean(ModelMBeanFactory.getModelMBean(schedulerAggregation), schedulerAggregation.getObjectName());
            ClassLoading.getInstance();
        }
        catch(Exception exception)
        {
            if(logger_.isLoggable(Level.WARNING))
                logger_.log(Level.WARNING, exception.getMessage(), exception);
            throw new JMXRuntimeException(exception, "Nested Exception: JMX MBeanServer initialization error");
        }
    }

    /**
     * Registers through the filtered shared server after removing any MBean already under that
     * name, so a second registration under one name replaces the first instead of failing. Each
     * checked JMX exception is rethrown as JMXRuntimeException.
     */
    public static ObjectInstance registerMBean(Object object, ObjectName objectName)
    {
        MBeanServer mbeanServer = getMBeanServer();
        try
        {
            if(mbeanServer.isRegistered(objectName))
                mbeanServer.unregisterMBean(objectName);
            return mbeanServer.registerMBean(object, objectName);
        }
        catch(MBeanRegistrationException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch(InstanceAlreadyExistsException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch(NotCompliantMBeanException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch(InstanceNotFoundException e)
        {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Does nothing when the name is not registered; unregistration failures are rethrown as
     * JMXRuntimeException.
     */
    public static void unregisterMBean(ObjectName objectName)
    {
        MBeanServer mbeanServer = getMBeanServer();
        try
        {
            if(mbeanServer.isRegistered(objectName))
                mbeanServer.unregisterMBean(objectName);
        }
        catch(MBeanRegistrationException e)
        {
            throw new JMXRuntimeException(e);
        }
        catch(InstanceNotFoundException e)
        {
            throw new JMXRuntimeException(e);
        }
    }

    static 
    {
        appsWithClearance_ = new HashSet();
        appsWithClearance_.add("system");
        appsWithClearance_.add("default");
        appsWithClearance_.add("jmsrouter");
        appsWithClearance_.add("ascontrol");
    }
}
