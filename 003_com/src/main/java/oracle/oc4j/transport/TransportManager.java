package oracle.oc4j.transport;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.spi.HandleDelegate;
import javax.naming.Context;
import javax.rmi.CORBA.Stub;

import org.omg.CORBA.ORB;

/**
 * The TransportManager allows
 * access to transport specific services, such as RPC based update or RMI access to
 * application resources.
 */
public abstract class TransportManager
{

    /**
     * Define the default TransportManager managed by this class.
     */
    public static void initialize(TransportManager defaultTransportManager)
    {
        // Replaces the registered list with an empty one, so managers added before this call are
        // dropped; call it before addManager.
        m_defaultTransportManager = defaultTransportManager;

        m_transportManagers = new ArrayList();
    }

    public static void addManager(TransportManager transportManager)
    {
        m_transportManagers.add(transportManager);
    }

    /**
     * The first registered manager that supports the config wins, so registration order decides
     * ties; with no match the default is returned, which may be null if initialize was never
     * called.
     */
    public static TransportManager getInstance(ApplicationTransportConfig config)
    {
        for (int i = 0; i < m_transportManagers.size(); i++)
        {
            TransportManager transportManager = (TransportManager) m_transportManagers.get(i);
            if (transportManager.supports(config))
                return transportManager;
        }

        return m_defaultTransportManager;
    }

    /**
     * Return a properly formatted provider url based on information from the default Configuration.
     * The returned string is used to configure app. client
     */
    public abstract String getProviderUrl(String applicationName);

    /* The interface the APplicationTransportConfig,
     * which may or may not know about transports.
     */
    public abstract boolean supports(ApplicationTransportConfig config);
   
    /*
     * The interface for the ContextManager which might operate
     * outside of an invocation context.
     */
    public abstract boolean supports(Thread thread); 

    /**
     * Return the home handle for the home
     */
    public abstract HomeHandle getHomeHandle(AbstractEJBHome home);

    /**
     * Return an EJBObject handle for the given EJBObject.
     */
    public abstract Handle getHandle(AbstractEJBObject ejbObject) throws RemoteException;

    /**
     * Return a transport specific export object for the given EJBObject.
     */
   public abstract Object exportObject(AbstractEJBObject ejbObject);

   public abstract void exportDBEntityObjectCollection(Collection collection);
   public abstract Enumeration exportDBEntityObjectEnumeration(Enumeration collection);

    /**
     * Returns true if the two EJBObjects are identical.
     */
    public abstract boolean isIdentical(AbstractEJBObject ejbObject,
                         Stub stub);

    /**
     * Get the response object for this transport.
     * In Corba, the response is an orb specific
     * result string.
     */
    public abstract Object getTransportSpecificResponseObject(Object response);

    /**
     * Setup the transport environment specific portion
     * of the application client container environment.
     */
    public abstract void createTransportApplicationContext(
        String appName,
        Context ctx) throws InstantiationException;

    /**
     * Return false if this operation is to be executed in the current container without
     * any rmi.  This is equivalent to do the inverse of
     * the rmi local call optimization.
     */
    public abstract boolean isRmiCall();

    public abstract Object cloneArray(Object array, AbstractEJBHome home)
        throws RemoteException;

    /**
     * Same first-match rule as the config lookup, keyed on the calling thread instead.
     */
    public static TransportManager getInstance()
    {
        Thread currentThread = Thread.currentThread();

        for (int i = 0; i < m_transportManagers.size(); i++)
        {
            TransportManager transportManager = (TransportManager) m_transportManagers.get(i);
            if (transportManager.supports(currentThread))
                return transportManager;
        }

        return m_defaultTransportManager;
    }

    public static HandleDelegate getHandleDelegate()
    {
        return TransportManager.getInstance().doGetHandleDelegate();
    }

    protected abstract HandleDelegate doGetHandleDelegate();

    /**
     * Helper used by extensions to get the orb instance, if the naming service
     * needs it to perform lookups.
     */
    public static ORB getORBInstance()
    {
        ORB orb = null;

        // Stops at the first manager that supplies an ORB; only if none does is a new ORB created
        // with no arguments and no properties, on every such call.
        for (int i = 0; (orb == null) && (i < m_transportManagers.size()); i++)
            orb = ((TransportManager) m_transportManagers.get(i)).doGetOrbInstance();

        if (orb == null)
            orb = ORB.init(new String[] {}, null);
        return orb;
    }

    /**
     * Returns null by default so a manager without an ORB is skipped by getORBInstance.
     */
    protected ORB doGetOrbInstance()
    {
        return null;
    }

    static TransportManager m_defaultTransportManager = null;
    /**
     * The list is not synchronized; concurrent addManager and lookup calls are not coordinated
     * here.
     */
    static List m_transportManagers = new ArrayList();
}
