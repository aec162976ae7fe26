package oracle.oc4j.admin.jmx.ejb;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.jmx.server.mbeans.Tester;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.RmiDomain;
import oracle.oc4j.admin.jmx.shared.UserMBeanServer;
import oracle.oc4j.admin.jmx.shared.exceptions.InternalException;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 The MBeanServerEjb is the EJB facade to a server side MBeanServer. The
 purpose of this EJB is to offer access to MBeans on a remote server (via
 RMI).
 
 This EJB is associated with a domain. When access to the domain is
 restricted, the MBeanServer is wrapped in a UserMBeanServer bound to the
 domain's application.
 */
public class MBeanServerEjbBean implements SessionBean
  , ServerSideJMXEventConcentrator
{
    /** Service used for diagnosability */
    private static Logger logger_ = TraceLogger.getLogger(MBeanServerEjbBean.class);
    /** Associates RemoteListenerId instances with their local (server side)
     * notification listeners. This collection is used when removing listeners
     * and in the context of 'listener -> MBean' associations unregistration
     * (see unregisterAllListeners).
     */
    private Hashtable localListenerToRemoteListenerIdAssociation_ = null;
    /** Listener to MBean association hash table. Stores the MBean names where a
     * particular client listener is registered. This collection is used in the
     * context of 'listener -> MBean' associations unregistration (see
     * unregisterAllListeners).
     */
    private Hashtable listenerToMBeanAssociation_ = null;
    /** List of pending events to be sent back to the client (proxy). Those
     * events must be 'polled' by the proxy (see getEvents()).
     */
    private List events_ = null;
    /** Domain where this EJB belongs */
    private RmiDomain domain_ = null;
    /** Server side MBeanServer for the selected domain, cached on this EJB
     * instance.
     */
    private transient MBeanServer mbeanServer_ = null;
    /** Indicates whether the state of this EJB instance is initialized. */
    private boolean init_ = false;
    
    /*
     ------------------------------------------------------ Test start
     */
    public String test()
      throws RemoteException
    {
        // An existing tester MBean is removed first, so the registration below never fails because
        // the name is already taken.
        if ( mbeanServer_.isRegistered(Tester.OC4JMBeanTesterName) ) {
            System.out.println("MBeanServerEjbBean: Unregistering TesterMBean");
            try {
                mbeanServer_.unregisterMBean(Tester.OC4JMBeanTesterName);
            } catch (Exception e) {
                throw new RemoteException("Error while unregistering TesterMBean", e);
            }
        }
        System.out.println("MBeanServerEjbBean: Registering TesterMBean");
        Tester testMBean = new Tester();
        try {
            // The tester is registered as a model MBean that the factory builds around the plain
            // object.
            mbeanServer_.registerMBean(ModelMBeanFactory.getModelMBean(testMBean), Tester.OC4JMBeanTesterName);
            return "TEST PASSED";
        } catch (Exception e) {
            throw new RemoteException("Error while registering TesterMBean", e);
        }
    }
    /*
     ------------------------------------------------------ Test end
     */
    
    /**
     Creates an instance of the JMX adaptor for the given domain and
     initializes its state.
     @throws EJBException thrown if the underlying JMX call failed
     @throws RemoteException thrown if the underlying MBeanServer lookup fails
     */
    public void ejbCreate(RmiDomain domain)
      throws EJBException, RemoteException
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Creating an instance of MBeanServer EJB: " + this + " for domain: " + domain);
        }
        domain_ = domain;
        
        init();
    }
    
    /**
     Activates an instance of the JMX adaptor.
     @throws EJBException thrown if the underlying JMX call failed
     @throws RemoteException thrown if the underlying MBeanServer lookup fails
     */
    public void ejbActivate()
      throws EJBException, RemoteException
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Activating an instance of MBeanServer EJB: " + this + " for domain: " + domain_);
        }
        activateInit();
    }
    
    /**
     Passivates an instance of the JMX adaptor
     @throws EJBException thrown if the underlying JMX call failed
     @throws RemoteException thrown if the underlying RPC call failed
     */
    public void ejbPassivate()
      throws EJBException, RemoteException
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Passivating an instance of MBeanServer EJB: " + this + " for domain: " + domain_);
        }
    }
    
    /**
     Remove an instance of the JMX adaptor
     @throws EJBException thrown if the underlying JMX call failed
     @throws RemoteException thrown if the underlying RPC call failed
     */
    public void ejbRemove()
      throws EJBException, RemoteException
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Removing an instance of MBeanServer EJB: " + this
              + " for domain: " + domain_);
        }
        // Listeners must be removed from their MBeans before the maps are dropped.
        // unregisterAllListeners reads both maps to find them.
        unregisterAllListeners();
        localListenerToRemoteListenerIdAssociation_ = null;
        listenerToMBeanAssociation_ = null;
        events_ = null;
        domain_ = null;
        // With init_ reset, a later init on this instance rebuilds all state from scratch.
        init_ = false;
    }
    
    /**
     This call does nothing
     @param context this parameter is discarded
     @throws EJBException thrown if the underlying JMX call failed
     @throws RemoteException thrown if the underlying RPC call failed
     */
    public void setSessionContext(SessionContext context)
      throws EJBException, RemoteException
    {
    }
    
    /**
     Performs the state (fields) initialization when a new instance of this
     EJB is created
     @throws RemoteException thrown if the underlying MBeanServer lookup fails
     */
    final private void init()
      throws RemoteException
    {
        // The init_ guard makes repeated calls do nothing, so the maps and event list are created
        // once per instance lifetime.
        if ( !init_ ) {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Initializing state for MBeanServer EJB: " + this
                  + " for domain: " + domain_);
            }
            localListenerToRemoteListenerIdAssociation_ = new Hashtable();
            listenerToMBeanAssociation_ = new Hashtable();
            events_ = new Vector();
            setMBeanServer();
            // init_ is set last, so a failed MBeanServer lookup leaves the instance uninitialized
            // and a later init tries again.
            init_ = true;
        }
    }
    
    /**
     Sets the state of this EJB instance when it is activated
     @throws RemoteException thrown if the underlying MBeanServer lookup fails
     */
    private void activateInit()
      throws RemoteException
    {
        // Only the MBeanServer is fetched again on activation because mbeanServer_ is transient.
        // The maps, the event list and init_ keep whatever state the instance holds.
        setMBeanServer();
    }
    
    /**
     Retrieves the server side MBeanServer for the domain and caches it. If the
     domain holds no MBeanServer, one is obtained from the domain's MBeanServer
     factory class (its getMBeanServer method); it is wrapped in a
     UserMBeanServer when access to the domain is restricted.
     
     @throws RemoteException thrown if the MBeanServer cannot be retrieved
     */
    private void setMBeanServer()
      throws RemoteException
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Getting MBeanServer for MBeanServer EJB: " + this + " for domain: " + domain_);
        }
        try {
            // If the domain already holds an MBeanServer, it is used as is. The access-restriction
            // wrapping below applies only to a server obtained from the factory.
            mbeanServer_ = domain_.getMBeanServer();
            if ( mbeanServer_ == null ) {
                Class mbeanServerFactoryClass = Class.forName(domain_
                  .getDomainMBeanServerFactory());
                // getDeclaredMethod finds only a method declared on the factory class itself, not
                // an inherited one. The method must take no arguments.
                Method factoryMethod =
                  mbeanServerFactoryClass.getDeclaredMethod("getMBeanServer");
                // Passing null as the target works only because getMBeanServer is invoked as a
                // static method. An instance method here would throw, and the exception would
                // surface as a RemoteException.
                MBeanServer mbsrv = (MBeanServer)factoryMethod.invoke(null);
                // For restricted domains every call from this EJB goes through a UserMBeanServer
                // bound to the domain's application, rather than the raw server.
                if ( domain_.isAccessRestricted() ) {
                    mbeanServer_ = new UserMBeanServer(domain_.getApplication(),
                      mbsrv);
                } else {
                    mbeanServer_ = mbsrv;
                }
            }
        } catch (Exception e) {
            // Every failure, including class lookup, reflection and cast errors, is reported as
            // one RemoteException that names the domain.
            throw new RemoteException("Error getting MBeanServer for domain: " + domain_, e);
        }
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("MBeanServer for domain: " + domain_ +  " is: " + mbeanServer_);
        }
    }
    
    /**
     Invokes an operation on an MBean in the MBeanServer (EJB access).
     @throws javax.management.InstanceNotFoundException This exception is
     wrapped in a RemoteEJBException and thrown to the caller.
     @throws MBeanException Wraps a java.lang.Exception thrown by the
     MBean's invoked method.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the method.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Object invoke(ObjectName name
      , String operationName
      , Serializable[] params
      , String[] signature)
      throws InstanceNotFoundException
      , MBeanException
      , ReflectionException
      , InternalException
    {
        // With no explicit locale, the locale currently stored in the domain is used for the call.
        return invoke(name, operationName, params, signature, domain_.getLocale());
    }
    
    /**
     Invokes an operation on an MBean in the MBeanServer (EJB access) given a
     locale specified for the call.
     
     @throws javax.management.InstanceNotFoundException This exception is
     wrapped in a RemoteEJBException and thrown to the caller.
     @throws MBeanException Wraps a java.lang.Exception thrown by the
     MBean's invoked method.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the method.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Object invoke(ObjectName name
      , String operationName
      , Serializable[] params
      , String[] signature
      , Locale locale)
      throws InstanceNotFoundException
      , MBeanException
      , ReflectionException
      , InternalException
    {
        try {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Invoking operation: " + operationName 
                  + " on MBean: " + name.toString() 
                  + " for MBeanServer EJB: " + this);
            }
            // The locale is bound for the duration of this call only. The finally block unbinds it
            // whether the call returns or throws, so it never carries over to unrelated work.
            J2EEManagedObjectBase.setLocaleForCall(locale);
            return getMBeanServer().invoke(name, operationName
              , (Object[])params, signature);
        } catch (InstanceNotFoundException e) {
            // fillInStackTrace returns Throwable, hence the cast. It resets the recorded stack to
            // this frame before the exception is rethrown unchanged in type.
            throw (InstanceNotFoundException)e.fillInStackTrace();
        } catch (MBeanException e) {
            throw (MBeanException)e.fillInStackTrace();
        } catch (ReflectionException e) {
            throw (ReflectionException)e.fillInStackTrace();
        } catch (Throwable t) {
            // Every other Throwable, including runtime exceptions and Errors, reaches the caller
            // only as an InternalException that wraps it.
            throw new InternalException(t);
        } finally {
            // This runs after the catch blocks, so the locale is also cleared when an exception is
            // wrapped or rethrown.
            J2EEManagedObjectBase.unsetLocaleForCall();
        }
    }
    
    /**
     Gets the value of a specific attribute on an MBean in the MBeanServer (EJB
     access).
     
     @throws javax.management.AttributeNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws InstanceNotFoundException This exception is thrown by the RMI layer
     to the caller.
     @throws MBeanException Wraps a java.lang.Exception thrown by the
     MBean's getter.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the getter.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Object getAttribute(ObjectName name, String attribute)
      throws MBeanException
      , AttributeNotFoundException
      , InstanceNotFoundException
      , ReflectionException
      , InternalException
    {
        // With no explicit locale, the locale currently stored in the domain is used.
        return getAttribute(name, attribute, domain_.getLocale());
    }
    
    /**
     Gets the value of a specific attribute on an MBean in the MBeanServer (EJB
     access).
     
     @throws javax.management.AttributeNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws InstanceNotFoundException This exception is thrown by the RMI layer
     to the caller.
     @throws MBeanException Wraps a java.lang.Exception thrown by the
     MBean's getter.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the getter.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Object getAttribute(ObjectName name, String attribute, Locale locale)
      throws MBeanException
      , AttributeNotFoundException
      , InstanceNotFoundException
      , ReflectionException
      , InternalException
    {
        try {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Getting Attribute: " + attribute + " on MBean: " + name.toString() + " for MBeanServer EJB: " + this);
            }
            J2EEManagedObjectBase.setLocaleForCall(locale);
            return getMBeanServer().getAttribute(name, attribute);
        } catch (InstanceNotFoundException e) {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        } catch (MBeanException e) {
            throw (MBeanException)e.fillInStackTrace();
        } catch (ReflectionException e) {
            throw (ReflectionException)e.fillInStackTrace();
        } catch (AttributeNotFoundException e) {
            throw (AttributeNotFoundException)e.fillInStackTrace();
        } catch (Throwable t) {
            throw new InternalException(t);
        } finally {
            J2EEManagedObjectBase.unsetLocaleForCall();
        }
    }
    
    /**
     Gets the values of several attributes of an MBean in the MBeanServer (EJB
     access).
     
     @throws InstanceNotFoundException This exception is
     wrapped in a RemoteEJBException and thrown to the caller.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the getter.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public AttributeList getAttributes(ObjectName name, String[] attributes)
      throws InstanceNotFoundException
      , ReflectionException
      , InternalException
    {
        // With no explicit locale, the locale currently stored in the domain is used.
        return getAttributes(name, attributes, domain_.getLocale());
    }
    
    /**
     Gets the values of several attributes of an MBean in the MBeanServer (EJB
     access).
     
     @throws InstanceNotFoundException This exception is
     wrapped in a RemoteEJBException and thrown to the caller.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the getter.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public AttributeList getAttributes(ObjectName name, String[] attributes, Locale locale)
      throws InstanceNotFoundException
      , ReflectionException
      , InternalException
    {
        try {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Getting Attributes: " + attributes + " on MBean: " + name.toString() + " for MBeanServer EJB: " + this);
            }
            J2EEManagedObjectBase.setLocaleForCall(locale);
            return getMBeanServer().getAttributes(name, attributes);
        } catch (InstanceNotFoundException e) {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        } catch (ReflectionException e) {
            throw (ReflectionException)e.fillInStackTrace();
        } catch (Throwable t) {
            throw new InternalException(t);
        } finally {
            J2EEManagedObjectBase.unsetLocaleForCall();
        }
    }
    
    /**
     Sets the value of an attribute on an MBean in the MBeanServer (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws javax.management.AttributeNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws javax.management.InvalidAttributeValueException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws MBeanException Wraps a java.lang.Exception thrown by the
     MBean's setter.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the setter.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void setAttribute(ObjectName name, Attribute attribute)
      throws InstanceNotFoundException
      , AttributeNotFoundException
      , InvalidAttributeValueException
      , MBeanException
      , ReflectionException
      , InternalException
    {
        try {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Setting Attribute: " + attribute + " on MBean: " + name.toString() + " for MBeanServer EJB: " + this);
            }
            getMBeanServer().setAttribute(name, attribute);
        } catch (InstanceNotFoundException e) {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        } catch (MBeanException e) {
            throw (MBeanException)e.fillInStackTrace();
        } catch (ReflectionException e) {
            throw (ReflectionException)e.fillInStackTrace();
        } catch (AttributeNotFoundException e) {
            throw (AttributeNotFoundException)e.fillInStackTrace();
        } catch (InvalidAttributeValueException e) {
            throw (InvalidAttributeValueException)e.fillInStackTrace();
        } catch (Throwable t) {
            throw new InternalException(t);
        }
    }
    
    /**
     Sets the values of several attributes on an MBean in the MBeanServer (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the setter.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public AttributeList setAttributes(
      ObjectName name, AttributeList attributes)
      throws InstanceNotFoundException
      , ReflectionException
      , InternalException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Setting Attributes: " + attributes
                  + " on MBean: " + name.toString()
                  + " for MBeanServer EJB: " + this);
            }
            return getMBeanServer().setAttributes(name, attributes);
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (ReflectionException e)
        {
            throw (ReflectionException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Gets the number of MBeans currently registered in the MBeanServer
     (EJB access)
     
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Integer getMBeanCount()
      throws InternalException
    {
        try
        {
            return getMBeanServer().getMBeanCount();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    
    /**
     Gets the MBeanInfo of a specific MBean in the MBeanServer (EJB access)
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws IntrospectionException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws ReflectionException Wraps a java.lang.Exception thrown while
     trying to invoke the getMBeanInfo method.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public MBeanInfo getMBeanInfo(ObjectName name)
      throws InstanceNotFoundException
      , IntrospectionException
      , ReflectionException
      , InternalException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Getting MBeanInfo for MBean: "
                  + name.toString()
                  + " for MBeanServer EJB: " + this);
            }
            // In the oc4j domain, the MBean's own getMBeanInfo(Locale) operation
            // is tried first; all other domains use the MBeanServer directly
            if ( "oc4j".equals(domain_.getDomainName()) ) {
                try {
                    // The signature names java.util.Locale, so only a getMBeanInfo operation that
                    // takes exactly one Locale matches.
                    String[] paramTypes = { "java.util.Locale" };
                    Serializable[] params = new Serializable[1];
                    params[0] = domain_.getLocale();
                    
                    MBeanInfo info = null;
                    try {
                        // This nested invoke sets the call locale and clears it in its own finally
                        // block. Any failure it raises, including a missing operation, is
                        // swallowed so the MBeanServer's MBeanInfo is used instead.
                        info = (MBeanInfo)invoke(name, "getMBeanInfo", params, paramTypes);
                    } catch (Throwable t) {
                        // falls back to the MBeanInfo from the MBeanServer
                    }
                    // The locale is set again because the nested invoke has already unset it.
                    // Without this, the fallback getMBeanInfo would run with no call locale.
                    J2EEManagedObjectBase.setLocaleForCall(domain_.getLocale());
                    // A null result from the MBean's operation is treated the same as a failure
                    // and falls back to the MBeanServer.
                    return info!=null?info:getMBeanServer().getMBeanInfo(name);
                } finally {
                    J2EEManagedObjectBase.unsetLocaleForCall();
                }
            } else {
                try {
                    J2EEManagedObjectBase.setLocaleForCall(domain_.getLocale()); 
                    return getMBeanServer().getMBeanInfo(name);
                } finally {
                    J2EEManagedObjectBase.unsetLocaleForCall();
                }
            }
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (IntrospectionException e)
        {
            throw (IntrospectionException)e.fillInStackTrace();
        }
        catch (ReflectionException e)
        {
            throw (ReflectionException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Gets the ObjectInstance of a given MBean in the MBeanServer (EJB
     access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public ObjectInstance getObjectInstance(ObjectName name)
      throws InstanceNotFoundException
      , InternalException
    {
        try
        {
            return getMBeanServer().getObjectInstance(name);
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Gets the default domain of the MBeanServer (EJB access).
     
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public String getDefaultDomain()
      throws InternalException
    {
        try {
            return getMBeanServer().getDefaultDomain();
        } catch (Throwable t) {
            throw new InternalException(t);
        }
    }
    
    /**
     Indicates whether a given MBean is an instance of the class whose name is
     passed as a parameter (EJB access).
     
     @throws InstanceNotFoundException The given MBean is not registered in the
     MBeanServer.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public boolean isInstanceOf(ObjectName name, String className)
      throws InstanceNotFoundException
      , InternalException
    {
        try {
            return getMBeanServer().isInstanceOf(name, className);
        } catch (InstanceNotFoundException e) {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        } catch (Throwable t) {
            throw new InternalException(t);
        }
    }
    
    /**
     Indicates whether a given MBean is registered in the MBeanServer (EJB access).
     */
    public boolean isRegistered(ObjectName name)
      throws InternalException
    {
        try
        {
            return getMBeanServer().isRegistered(name);
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Unregisters a given MBean from the MBeanServer (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws MBeanRegistrationException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void unregisterMBean(ObjectName name)
      throws InstanceNotFoundException
      , MBeanRegistrationException
      , InternalException
    {
        try
        {
            getMBeanServer().unregisterMBean(name);
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (MBeanRegistrationException e)
        {
            throw (MBeanRegistrationException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Returns a set of the registered MBeans for which the attributes match the
     given query (EJB access).
     
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Set queryMBeans(ObjectName name, QueryExp query)
      throws InternalException
    {
        try
        {
            return getMBeanServer().queryMBeans(name, query);
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Returns a set of the names of the registered MBeans for which the
     attributes match the given query (EJB access).
     
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public Set queryNames(ObjectName name, QueryExp query)
      throws InternalException
    {
        try
        {
            return getMBeanServer().queryNames(name, query);
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Adds a notification listener for a given MBean (EJB access).
     <p>
     A server side listener is registered on behalf of the remote listener id;
     the events it receives are stored until the client polls them (see
     getEvents()).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void addNotificationListener(ObjectName name
      , RemoteListenerId listenerId
      , NotificationFilter filter
      , Object handback)
      throws InternalException
      , InstanceNotFoundException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Adding notification listener with id: " + listenerId
                  + " on MBean: " + name.toString()
                  + " for MBeanServer EJB: " + this
                  + " filter: " + filter
                  + " handback object:" + handback);
            }
            // Every call creates a new local listener bound to this EJB and the given id. The
            // events it receives go to reportEvent.
            NotificationListener localListener = new ServerSideNotificationListener(this, listenerId);
            
            // The association is recorded before the MBeanServer call, so it already exists when
            // the first notification arrives.
            addListenerToMBeanAssociation(listenerId, name);
            getMBeanServer().addNotificationListener(name, localListener, filter, handback);
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Adds a notification listener MBean, given its name, for a given MBean
     (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void addNotificationListener(ObjectName name
      , ObjectName listener
      , NotificationFilter filter
      , Object handback)
      throws InternalException
      , InstanceNotFoundException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Adding notification listener with name: " + listener.toString()
                  + " on MBean: " + name.toString()
                  + " for MBeanServer EJB: " + this
                  + " filter: " + filter
                  + " handback object:" + handback);
            }
            getMBeanServer().addNotificationListener(name
              , listener
              , filter
              , (Serializable)handback
            );
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Removes a notification listener from a given MBean, given the listener's
     id (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws javax.management.ListenerNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void removeNotificationListener(ObjectName name
      , RemoteListenerId listenerId)
      throws InstanceNotFoundException
      , ListenerNotFoundException
      , InternalException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Removing notification listener with id: " + listenerId 
                  + " from MBean: " + name.toString() 
                  + " for MBeanServer EJB: " + this);
            }
            
            // A null id removes nothing and raises no error.
            if (listenerId != null) {
                NotificationListener localListener = (NotificationListener)localListenerToRemoteListenerIdAssociation_.get(listenerId);
                // An id with no known local listener also returns quietly, without a
                // ListenerNotFoundException.
                if (localListener != null) {
                    getMBeanServer().removeNotificationListener(name, localListener);
                    // The association is dropped only after the MBeanServer removal succeeds. A
                    // failed removal leaves the listener recorded, so unregisterAllListeners still
                    // tries it later.
                    removeListenerToMBeanAssociation(listenerId, name);
                }
            }
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (ListenerNotFoundException e)
        {
            throw (ListenerNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Removes a notification listener from a given MBean, given the listener's
     name (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws javax.management.ListenerNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void removeNotificationListener(ObjectName name
      , ObjectName listener)
      throws InstanceNotFoundException
      , ListenerNotFoundException
      , InternalException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Removing notification listener named: "
                  + listener.toString()
                  + " from MBean: " + name.toString()
                  + " for MBeanServer EJB: " + this);
            }
            getMBeanServer().removeNotificationListener(name, listener);
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (ListenerNotFoundException e)
        {
            throw (ListenerNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    
    /**
     Removes a notification listener from a given MBean, given the listener's
     id, filter and handback (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws javax.management.ListenerNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void removeNotificationListener(ObjectName name
      , RemoteListenerId listenerId
      , NotificationFilter filter
      , Object handback)
      throws InstanceNotFoundException
      , ListenerNotFoundException
      , InternalException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Removing notification listener named: "
                  + listenerId.toString()
                  + " filter: " + filter
                  + " handBack: " + handback
                  + " from MBean: " + name.toString() 
                  + " for MBeanServer EJB: " + this);
            }
            // An unknown id leaves the MBeanServer untouched and returns without error.
            NotificationListener localListener = (NotificationListener)localListenerToRemoteListenerIdAssociation_
              .get(listenerId);
            if ( localListener != null ) {
                getMBeanServer().removeNotificationListener(name, localListener
                  , filter, handback);
                // As in the two-argument form, the association is dropped only after the
                // server-side removal succeeds.
                removeListenerToMBeanAssociation(listenerId, name);
            }
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (ListenerNotFoundException e)
        {
            throw (ListenerNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Removes a notification listener from a given MBean, given the listener's
     name, filter and handback (EJB access).
     
     @throws InstanceNotFoundException This exception is wrapped in a RemoteException and
     thrown to the caller.
     @throws javax.management.ListenerNotFoundException This exception is
     wrapped in a RemoteException and thrown to the caller.
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public void removeNotificationListener(ObjectName name
      , ObjectName listener
      , NotificationFilter filter
      , Object handback)
      throws InstanceNotFoundException
      , ListenerNotFoundException
      , InternalException
    {
        try
        {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Removing notification listener named: "
                  + listener.toString()
                  + " filter: " + filter
                  + " handBack: " + handback
                  + " from MBean: " + name.toString()
                  + " for MBeanServer EJB: " + this);
            }
            getMBeanServer().removeNotificationListener(name, listener
              , filter, handback);
        }
        catch (InstanceNotFoundException e)
        {
            throw (InstanceNotFoundException)e.fillInStackTrace();
        }
        catch (ListenerNotFoundException e)
        {
            throw (ListenerNotFoundException)e.fillInStackTrace();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Gets the list of domains under which MBeans are registered in the
     MBeanServer (EJB access)
     
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public String[] getDomains()
      throws InternalException
    {
        try
        {
            return getMBeanServer().getDomains();
        }
        catch (Throwable t)
        {
            throw new InternalException(t);
        }
    }
    
    /**
     Returns the list of events received by the server side listeners since the
     last call, to be dispatched by the proxy EJB, and clears the stored events.
     If no event has been received, an *empty* (but not null) List is returned.
     
     Copying and clearing happen while holding the lock on the event list, so
     that no event reported in between is lost.
     
     @throws InternalException This exception is wrapped in a RemoteException and
     thrown to the caller.
     */
    public List getEvents()
      throws InternalException
    {
        try {
            if ( logger_.isLoggable(Level.FINEST) ) {
                logger_.finest("Retrieving " + events_.size() + " event(s)"
                  + " for MBeanServer EJB: " + this);
            }
            List eventsCopy = null;
            // Vector.add also synchronizes on the vector itself, so reportEvent cannot insert an
            // event between the copy and the clear. Such an event waits and lands in the next
            // batch.
            synchronized (events_) {
                // Vector.clone gives a new Vector with the same event references. Clearing the
                // original right after, inside the same lock, hands each stored event to exactly
                // one getEvents call.
                eventsCopy = (List)((Vector)events_).clone();
                events_.clear();
            }
            // With no pending events the copy is an empty Vector, never null.
            return eventsCopy;
        } catch (Throwable t) {
            throw new InternalException(t);
        }
    }
    
    /**
        Ping the EJB instance and return true if it is available.
     */
    public boolean ping()
    {
        // This always returns true. A caller learns only that the remote call got through.
        return true;
    }

    /**
     Sets a new Locale value for this EJB instance
     */
    public void setLocale(Locale locale) {
        // The locale is stored in the domain object, so it becomes the default for later calls
        // made without an explicit locale.
        domain_.setLocale(locale);
    }

    /**
     Retrieves the Locale currently set for this EJB instance
     */
    public Locale getLocale() {
        return domain_.getLocale();
    }
    
    /**
     * {@inheritDoc}
     */
    public final void reportEvent(ServerSideJMXEvent event) {
        if ( logger_.isLoggable(Level.FINEST) ) {
            // The count adds one because the event is logged before it is added to the list.
            logger_.finest("Event fired. Total event(s) stored: " + (events_.size() + 1)
              + " for MBeanServer EJB: " + this);
            logger_.finest("Associated remote listener ID: " + event.getRemoteListenerId());
            Notification notif = event.getNotification();
            if (notif != null) {
                logger_.finest("Notification type   : " + notif.getType());
                logger_.finest("Notification message: " + notif.getMessage());
                logger_.finest("Notification source : " + notif.getSource());
                logger_.finest("Notification seq #  : " + notif.getSequenceNumber());
            }
        }
        // Events pile up without limit until the proxy calls getEvents, which returns them and
        // empties the list.
        events_.add(event);
    }
    
    /**
     Associate the specified notification listener and its
     RemoteListenerId. This association is used for listener removal.
     */
    public void register(RemoteListenerId listenerId
      , NotificationListener localListener)
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Adding server side listener: " + localListener
              + " for remote listener with id: " + listenerId
              + " for MBeanServer EJB: " + this);
        }
        // A second registration under the same id replaces the earlier local listener. Only the
        // latest one is then used for removals.
        localListenerToRemoteListenerIdAssociation_.put(listenerId, localListener);
    }
    
    /**
     Returns the cached MBeanServer
     */
    private MBeanServer getMBeanServer() {
        // This can be null until init or activation has set the server. Callers then fail with a
        // NullPointerException that is wrapped as an InternalException.
        return mbeanServer_;
    }
    
    /**
     Creates or updates a map where every remote listener associated with this
     MBeanServer is associated with the MBeans it has been listening to. This
     allows the listeners to be removed when this EJB instance is removed.
     */
    private void addListenerToMBeanAssociation(RemoteListenerId listenerId, ObjectName name)
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Adding association between MBean: "
              + name.toString()
              + " and listener with id: " + listenerId
              + " for MBeanServer EJB: " + this);
        }
        Set MBeans;
        
        // The lookup and the insert happen under one lock, so two concurrent adds for a new id
        // cannot each create their own set and lose a name.
        synchronized (listenerToMBeanAssociation_) {
            MBeans = (Set)listenerToMBeanAssociation_.get(listenerId);
            // The first MBean for an id creates its set. A second registration on the same MBean
            // leaves the set unchanged, because a set holds each name once.
            if ( MBeans == null ) {
                MBeans = new HashSet();
                MBeans.add(name);
                listenerToMBeanAssociation_.put(listenerId, MBeans);
            }
            else {
                if ( !MBeans.contains(name) ) {
                    MBeans.add(name);
                }
            }
        }
    }
    
    /**
     @see #addListenerToMBeanAssociation
     */
    private void removeListenerToMBeanAssociation(RemoteListenerId listenerId, ObjectName name) {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Removing association between MBean: "
              + name.toString()
              + " and listener with id: " + listenerId
              + " for MBeanServer EJB: " + this);
        }
        synchronized (listenerToMBeanAssociation_) {
            Set MBeans = (Set)listenerToMBeanAssociation_.get(listenerId);
            if ( MBeans != null ) {
                // A name never recorded for this listener leaves both maps unchanged.
                if ( MBeans.contains(name) ) {
                    // When this is the only MBean left for the listener, the whole entry is
                    // dropped from both maps instead of leaving an empty set. That keeps
                    // unregisterAllListeners from visiting listeners that no longer listen
                    // anywhere.
                    if (MBeans.size() == 1) { // last MBean for this listener
                        listenerToMBeanAssociation_.remove(listenerId);
                        // The id-to-local-listener mapping goes only when the last MBean goes.
                        // Otherwise a later removal for the same id on another MBean would find no
                        // local listener and do nothing.
                        localListenerToRemoteListenerIdAssociation_.remove(listenerId);
                    }
                    else {
                        // Other MBeans still use this listener, so only this name is taken out and
                        // the local listener mapping stays.
                        MBeans.remove(name); // remove it from the set
                    }
                }
            }
        }
    }
    
    /**
     Unregisters every server side listener from every MBean it was registered
     on, using the 'listener to MBean' association structure. Failures are
     logged and do not stop the unregistration of the remaining listeners.
     */
    private void unregisterAllListeners()
    {
        if ( logger_.isLoggable(Level.FINEST) ) {
            logger_.finest("Unregistering all listeners"
              + " for MBeanServer EJB: " + this);
        }
        // The lock is held for the whole pass, so removeListenerToMBeanAssociation cannot change
        // the map while its keys are enumerated.
        synchronized (listenerToMBeanAssociation_) {
            // With no recorded associations there is nothing to unregister, so the method returns
            // early.
            if (listenerToMBeanAssociation_.isEmpty()) {
                return;
            }
            Enumeration listenersId = listenerToMBeanAssociation_.keys();
            //Unregister all listeners bound to this EJB instance
            for (
              
              ; listenersId.hasMoreElements() ;
              ) {
                final RemoteListenerId listenerId = (RemoteListenerId)listenersId.nextElement();
                // A listener id with no local listener is skipped. There is no listener object
                // that could be removed from the MBeanServer.
                final NotificationListener listener = (NotificationListener)localListenerToRemoteListenerIdAssociation_.get(listenerId);
                if (listener != null) {
                    Set mbeans = (Set)listenerToMBeanAssociation_.get(listenerId);
                    // An association should always exist, but better safe than sorry!
                    if (mbeans != null) {
                        Iterator iter = mbeans.iterator();
                        //unregister every listener from every MBean
                        while ( iter.hasNext() ) {
                            ObjectName mbeanName = (ObjectName)iter.next();
                            if (mbeanName != null) {
                                if ( logger_.isLoggable(Level.FINEST) ) {
                                    logger_.finest("Unregistering listener: " + listener
                                      + " for MBean: " + mbeanName
                                      + " and MBeanServer EJB: " + this);
                                }
                                // Each removal has its own try block, so a failure on one MBean is
                                // logged at FINER and the remaining MBeans and listeners are still
                                // processed.
                                try { // no try..catch = one failure breaks the method
                                    getMBeanServer().removeNotificationListener(mbeanName, listener);
                                } catch (Throwable t) {
                                    logger_.log(Level.FINER, t.getMessage(), t);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
