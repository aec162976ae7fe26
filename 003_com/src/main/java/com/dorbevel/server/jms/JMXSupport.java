package com.dorbevel.server.jms;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 * If it doesn't exist, creates a new MBeanServer and provides access to the
 * update routines via public static methods.
 *
 * todo:  this class needs to be synchronized / locked to prevent
 * simultaneous reads/updates??
 */
public final class JMXSupport
{
    /**
     * Class logger
     */
    private static final JMSTraceLogger s_traceLogger;

    /**
     * Reference to the MBeanServer
     */
    private static MBeanServer s_svr = null;

    /**
     * Force an mbean to be registered.
     **/
    static void forceAdd(final J2EEManagedObjectBase bean)
        throws Throwable
    {
        // Passing true bypasses the noJmx knob, so the bean is registered even when JMX support is
        // switched off.
        add(bean, true);
    } // End of forceAdd()

    /**
     * Adds a bean to the mbean server unless the noJmx knob is true.
     *
     * @param bean             J2EEManagedObjectBase
     * @exception Throwable    an unrecognized error occurs
     */
    static void add(final J2EEManagedObjectBase bean) throws Throwable
    {
        // The knob is read on every call, so a runtime change to oc4j.jms.noJmx affects later adds
        // and leaves beans already registered in place.
        add(bean, ! getNoJmx());
    }

    /**
     * Adds a J2EEManagedObjectBase
     *
     * @param bean             J2EEManagedObjectBase
     * @param reallyAdd        boolean true if we should really add
     * @exception Throwable    an unrecognized error occurs
     */
    private static void add(final J2EEManagedObjectBase bean,
                            boolean reallyAdd)
        throws Throwable
    {
        if (reallyAdd == false) return;

        if (bean == null) {
            throw new IllegalArgumentException(
                "Argument \"bean\" cannot be null");
        }
        // If neither server could be obtained in the static initializer, registration is skipped
        // silently rather than failing.
        if (s_svr == null) return; // nothing to do

        // First try to remove the old, if it exists
        // Then add it
        final ObjectName name = bean.getObjectName();
        // Holding the server lock across the check, unregister and register stops another thread
        // from registering the same name in between, which would make registerMBean fail.
        synchronized (s_svr) {
            if (s_svr.isRegistered(name)) {
                s_svr.unregisterMBean(name);
            }
            // Any existing bean under this name was unregistered just above, so an add replaces
            // the old bean instead of failing on a duplicate name.
            s_svr.registerMBean( bean, name );
        }
    } // End of add()

    /**
     * Remove a bean from the mbean server if it is present.
     *
     * @param name  ObjectName of MBean to remove
     * @exception Throwable  an error occurred
     */
    static void remove(final ObjectName name) throws Throwable
    {
        if (s_svr == null) return; // nothing to do

        // Checking and unregistering under the lock keeps a concurrent remove from unregistering
        // the same name twice.
        synchronized (s_svr) {
            if (s_svr.isRegistered(name)) {
                s_svr.unregisterMBean(name);
            }
        }
    } // End of remove()
    
    /**
     * Returns canonical name of the ObjectName for the specified MBean
     * or the empty string if no ObjectName is present or an error is thrown
     * 
     * @param mbean MBean to get the CanonicalName of
     * @return String representing the CanonicalName of the MBean or the 
     * Empty String ("") if no ObjectName has been defined or an error is thrown
     */
    static String getCanonicalName( final J2EEManagedObjectBase mbean )
    {
        try {
            
            // getObjectName is called a second time below, so a bean whose name changes between
            // the calls can still reach getCanonicalName with null; the catch then logs it and ""
            // is returned.
            if (mbean == null || mbean.getObjectName() == null ) return "";
            
            return mbean.getObjectName().getCanonicalName();  
        }
        catch (Throwable x) {
            s_traceLogger.fine( "getCanonicalName({0})",
                                new Object[] { String.valueOf(mbean) },
                                x);
        }
        return "";
    }
    
    /**
     * get controlling knob for JMX Support.
     *
     * @return value of controlling knob.
     */
    private static boolean getNoJmx() { return s_noJmx; }

    /**
     * Set the value of the controlling knob for JMX Support.
     *
     * @param newValue true if JMX Support is disabled, false otherwise.
     */
    private static void setNoJmx(boolean newValue) { s_noJmx = newValue; }

    /**
     * Listener for the controlling knob, held here so it stays reachable
     * for the life of the class.
     */
    private static final ConfigPropertyListener s_noJmxListener
        = new ConfigPropertyListener() {
        // This listener runs from KnobsController.knobChanged while the controller's lock is held.
        public void onConfigPropertyChange(ConfigPropertyEvent event) {
            final boolean v = ((Boolean)event.getPropertyValue()).booleanValue();
            setNoJmx(v);
        }
        };

    /**
     * controlling knob for JMX Support
     */
    private static boolean s_noJmx
        = ((Boolean)KnobsController.getKnobsController().listenToConfigProperty(
            "oc4j.jms.noJmx",
            s_noJmxListener)).booleanValue();

    /**
     * Invokes the MBeanServer's invoke
     * @see MBeanServer.invoke()
     */
    public static Object invoke( final ObjectName objName,
                                 final String operation,
                                 final Object[] params,
                                 final String[] signature  )
        throws InstanceNotFoundException,
               MBeanException,
               ReflectionException
    {
        // Unlike add and remove, this does not check for a null server, so it throws
        // NullPointerException if no MBeanServer was obtained.
        return s_svr.invoke( objName, operation, params, signature );
    }
    
    /**
     * Invokes the MBeanServer's isInstanceOf()
     *
     * @see javax.management.MBeanServer
     */
    public static boolean isInstanceOf( final ObjectName objName,
                                        final String className )
        throws InstanceNotFoundException
    {
        return s_svr.isInstanceOf( objName, className );
    }

    static Class jmxSupportClass;

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, then rethrows it through rethrow
     * without declaring a checked exception.
     */
    static Class loadClass(String className) {
        try {
            
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException notFound) {
            throw(NoClassDefFoundError)(new NoClassDefFoundError()).initCause(notFound);
        }
        }
        catch(Throwable x) {
            throw rethrow(x);
        }
    }

    /**
     * The cast to T is unchecked, so the original Throwable passes through unchanged and the
     * caller's "throw" is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow( Throwable x ) throws T {
        throw (T) x;       
    }

    static {
        // The logger is built in an earlier static block than the server lookup, so it already
        // exists when the lookup below logs a failure.
        s_traceLogger = new JMSTraceLogger(
            ( jmxSupportClass == null ) ?
            ( jmxSupportClass =
                loadClass("com.dorbevel.server.jms.JMXSupport")) :
                jmxSupportClass
            );
    }

    /**
     * get references to the OC4J MBeanServer
     **/
    static {
        try {
            // The OC4J server is preferred. A new server from MBeanServerFactory is only a
            // fallback when the OC4J factory returns null.
            s_svr = Oc4jMBeanServerFactory.getMBeanServer();

            //  If this fails try to obtain the mbean server in the typical
            //  manner
            if (s_svr == null) {
                s_svr = MBeanServerFactory.newMBeanServer();
            }
        }
        catch (Throwable t) {
            // A failed lookup leaves s_svr null, which turns add and remove into no-ops.
            s_traceLogger.fine( "JMXSupport", t );
        }
    }
} // End of JMXSupport
