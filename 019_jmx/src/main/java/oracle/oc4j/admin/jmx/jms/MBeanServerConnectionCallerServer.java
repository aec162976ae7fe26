package oracle.oc4j.admin.jmx.jms;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;

import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.jmx.shared.JMSRemoteObject;
import oracle.oc4j.admin.jmx.shared.RmiDomain;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 * Runs, on the server, an MBeanServerConnection call that arrived in a JMS message, against the
 * MBean server of the call's domain.
 */
public class MBeanServerConnectionCallerServer
{
    private final Domain domain_;
    private final String methodName_;
    private final Class[] signature_;
    private final Object[] arguments_;
    private final boolean useLocalVersion_;
    private final Logger logger_;

    public MBeanServerConnectionCallerServer(Domain domain, String methodName, Class[] signature,
                                             Object[] arguments, boolean useLocalVersion,
                                             Logger logger)
    {
        domain_ = domain;
        methodName_ = methodName;
        signature_ = signature;
        arguments_ = arguments;
        useLocalVersion_ = useLocalVersion;
        logger_ = logger;
    }

    /** Makes the call; its result, or the exception it threw, goes into the reply. */
    public JMSRemoteObject localExecute()
    {
        try {
            // Looked up by name and parameter types on MBeanServerConnection, so only its methods
            // can be called; a wrong name or signature throws NoSuchMethodException, which goes
            // into the reply.
            Method m = MBeanServerConnection.class.getMethod(methodName_, signature_);
            // The locale is set only around the call and unset in finally, so it does not stay on
            // this thread for later calls.
            if (useLocalVersion_)
                J2EEManagedObjectBase.setLocaleForCall(domain_.getLocale());
            try {
                return new JMSRemoteObject(m.invoke(getMBeanServer(), arguments_), null);
            } finally {
                if (useLocalVersion_)
                    J2EEManagedObjectBase.unsetLocaleForCall();
            }
        } catch (InvocationTargetException e) {
            // The call's own exception is unwrapped so the client gets what the MBean server
            // threw, not the reflection wrapper.
            return new JMSRemoteObject(null, e.getTargetException());
        } catch (Exception e) {
            // Failures outside the call itself are logged at FINE and returned as they are.
            if (logger_.isLoggable(Level.FINE))
                logger_.log(Level.FINE, "JMS Connector: cannot call " + methodName_, e);
            return new JMSRemoteObject(null, e);
        }
    }

    /**
     * The MBean server an RmiDomain names, else the one the server registered for the domain (oc4j, or ias under the
     * process manager), else one registered with MBeanServerFactory under the domain's name, else the platform MBean
     * server.
     */
    private MBeanServer getMBeanServer() throws Exception
    {
        if (domain_ instanceof RmiDomain) {
            RmiDomain rd = (RmiDomain) domain_;
            // A server set on the domain in this VM comes first; the field is transient, so a
            // domain that arrived serialized has none until one is set here.
            if (rd.getMBeanServer() != null)
                return rd.getMBeanServer();
            if (rd.getDomainMBeanServerFactory() != null)
                return (MBeanServer) Class.forName(rd.getDomainMBeanServerFactory())
                    .getDeclaredMethod("getMBeanServer").invoke(null);
        }
        MBeanServer registered = J2EEManagedObjectBase.getRegisteredMBeanServer(domain_.getDomainName());
        if (registered != null)
            return registered;
        ArrayList servers = MBeanServerFactory.findMBeanServer(null);
        for (int i = 0; i < servers.size(); i++) {
            MBeanServer s = (MBeanServer) servers.get(i);
            // Matched by default domain; the first match wins.
            if (s.getDefaultDomain().equals(domain_.getDomainName()))
                return s;
        }
        return ManagementFactory.getPlatformMBeanServer();
    }
}
