/*
 * Presents the standard MBeanServer interface on top of the local server returned by
 * IasMBeanServerFactory. Each supported method fetches that server through getLocalMBeanServer,
 * passes its arguments through unchanged, returns its result and lets its exceptions propagate.
 * Instances come only from createMBeanServer, because the constructor is private. They hold no
 * fields, so every instance behaves the same. The class-loader, instantiate, createMBean and
 * deserialize methods throw UnsupportedOperationException instead, so MBeans can reach the local
 * server through this object only by registering objects that already exist.
 */
package oracle.oc4j.admin.jmx.distributed;

import java.io.ObjectInputStream;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

import oracle.oc4j.admin.jmx.server.IasMBeanServerFactory;

////////////////////////////////////////////////////////////////////////////////
/**
 * The MBeanServerDelegate class is a delegate class used to create a 
 * standard MBeanServer implementation that forwards to the local
 * MBeanServer provided by IasMBeanServerFactory.
 * <P>
 * Not all MBeanServer methods are supported.
 * More specifically the methods using an ObjectInputStream, class loading,
 * instantiation or MBean creation are not supported.
 *  
 * @see			javax.management.MBeanServer
 * @see			oracle.oc4j.admin.jmx.server.IasMBeanServerFactory
 */
////////////////////////////////////////////////////////////////////////////////
public class MBeanServerDelegate
	implements 		MBeanServer

{
	//////////////////////////////////////////////////////////////////////////
	// Constructor(s)
	//////////////////////////////////////////////////////////////////////////

    /**
     * Hidden constructor.
     */
    private MBeanServerDelegate() { }

	//////////////////////////////////////////////////////////////////////////
	// Static methods
	//////////////////////////////////////////////////////////////////////////

	/** 
	 * Create an MBeanServer that talks to the MBeanServer provided by the
	 * IasMBeanServerFactory class.
	 * <P>
	 * @return a new delegating MBeanServer
	 */
	public static MBeanServer createMBeanServer()
	{
		// Each call returns a new object; having no state, instances differ only in identity and
		// all forward to the same factory lookup.
		return new MBeanServerDelegate();
	}

	//////////////////////////////////////////////////////////////////////////
	// MBeanServer implementations
	//////////////////////////////////////////////////////////////////////////

	/** 
	 * Not supported
	 */
	public final ClassLoader getClassLoaderFor(ObjectName mbeanName)
										throws InstanceNotFoundException
	{
		// The exception is unchecked, not the declared InstanceNotFoundException, so callers that
		// catch only the interface's checked exceptions will see it escape.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/** 
	 * Not supported
	 */
	public final ClassLoader getClassLoader(ObjectName loaderName)
										throws InstanceNotFoundException
	{
		// The loader name is never looked up, so even a registered loader fails the same way.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
	public final ClassLoaderRepository getClassLoaderRepository() 
	{
		// Any caller asking for the repository gets this exception, whether or not the local
		// server has one.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
  	public final Object instantiate(String className)
                                    throws  ReflectionException,
                                            MBeanException
	{
		// All four instantiate overloads throw before reading their arguments, so a null or
		// unknown class name fails the same way as a valid one.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
  	public final Object instantiate(String className, ObjectName loaderName)
                                    throws  	ReflectionException,
                                            	MBeanException,
                                            	InstanceNotFoundException
	{
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
  	public final Object instantiate(String className,Object[] params,String[] signature)
                                    throws  	ReflectionException,
                                            	MBeanException
	{
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
  	public final Object instantiate(String className, ObjectName loaderName,Object[] params,String[] signature)
                                    throws  ReflectionException,
                                            MBeanException,
                                            InstanceNotFoundException
	{
		// The loaderName, params and signature arguments are ignored.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

  	public final void addNotificationListener(ObjectName name,
											  NotificationListener listener,
											  NotificationFilter filter,
											  Object handback)
                               throws InstanceNotFoundException
	{
		// The listener is attached on the local server with its filter and handback passed
		// unchanged. An unknown MBean name raises InstanceNotFoundException from that server.
		getLocalMBeanServer().addNotificationListener(name,listener,filter,handback);
	}

  	public final void addNotificationListener(ObjectName name,
											  ObjectName listener,
											  NotificationFilter filter,
											  Object handback)
                               throws InstanceNotFoundException
	{
		// Here the listener is itself an MBean named by an ObjectName, and the local server
		// resolves that name.
		getLocalMBeanServer().addNotificationListener(name,listener,filter,handback);
	}

  	public final void removeNotificationListener(ObjectName name,
												 NotificationListener listener)
                                  throws  InstanceNotFoundException,
                                          ListenerNotFoundException
	{
		// Under the two-argument MBeanServer contract this removes every registration of the
		// listener on the named MBean, whatever filter or handback it was added with.
		getLocalMBeanServer().removeNotificationListener(name,listener);
	}

  	public final void removeNotificationListener(ObjectName name,
												 ObjectName listener)
                                  throws  InstanceNotFoundException,
                                          ListenerNotFoundException
	{
		getLocalMBeanServer().removeNotificationListener(name,listener);
	}

  	public final void removeNotificationListener(ObjectName name,
												 NotificationListener listener,
												 NotificationFilter filter,
												 Object handback)
                                  throws  InstanceNotFoundException,
                                          ListenerNotFoundException
	{
		// Under the four-argument form the local server removes only the registration whose
		// listener, filter and handback all match what was passed when adding.
		getLocalMBeanServer().removeNotificationListener(name,listener,filter,handback);
	}

  	public final void removeNotificationListener(ObjectName name,
												 ObjectName listener,
												 NotificationFilter filter,
												 Object handback)
                                  throws  InstanceNotFoundException,
                                          ListenerNotFoundException
	{
		// Same exact-match removal as above, for a listener given as an MBean name.
		getLocalMBeanServer().removeNotificationListener(name,listener,filter,handback);
	}

	/**
	 * Not supported
	 */
	public final ObjectInstance createMBean(String className,ObjectName name)
                                     throws InstanceAlreadyExistsException,
                                            NotCompliantMBeanException,
                                            MBeanException,
                                            MBeanRegistrationException,
                                            ReflectionException
	{
		// Every createMBean overload throws. To put an MBean on the local server through this
		// delegate, construct the object first and pass it to registerMBean.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
	public final ObjectInstance createMBean(String className,
											ObjectName name,
											ObjectName loaderName)
                                     throws InstanceAlreadyExistsException,
                                            NotCompliantMBeanException,
                                            MBeanException,
                                            MBeanRegistrationException,
                                            ReflectionException,
                                            InstanceNotFoundException
	{
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
	public final ObjectInstance createMBean(String className,
											ObjectName name,
                                            Object[] params,
											String[] signature)
                                     throws InstanceAlreadyExistsException,
                                            NotCompliantMBeanException,
                                            MBeanException,
                                            MBeanRegistrationException,
                                            ReflectionException
	{
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
	public final ObjectInstance createMBean(String className,
											ObjectName name,
											ObjectName loaderName,
                                            Object[] params,
											String[] signature)
                                     throws InstanceAlreadyExistsException,
                                            NotCompliantMBeanException,
                                            MBeanException,
                                            MBeanRegistrationException,
                                            ReflectionException,
                                            InstanceNotFoundException
	{
		// No argument, including loaderName, params or signature, is examined.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

  	public final ObjectInstance registerMBean(Object object,ObjectName name)
                                       throws   InstanceAlreadyExistsException,
                                                MBeanRegistrationException,
                                                NotCompliantMBeanException
	{
		// Registration happens on the local server, so this MBean is visible both through this
		// delegate and to direct users of that server.
		return getLocalMBeanServer().registerMBean(object,name);
	}

	public final String[] getDomains()
	{
		// Like getMBeanCount and getDefaultDomain, this reflects the local server at the moment of
		// the call; nothing is cached here.
		return getLocalMBeanServer().getDomains();
	}

	public final void unregisterMBean(ObjectName name) 
                           throws 	InstanceNotFoundException,
                           			MBeanRegistrationException
	{
		// Exceptions raised by the MBean's own deregistration hooks reach the caller unchanged.
		getLocalMBeanServer().unregisterMBean(name);
	}

  	public final ObjectInstance getObjectInstance(ObjectName name)
                                       throws InstanceNotFoundException
	{
		return getLocalMBeanServer().getObjectInstance(name);
	}

	public final Set queryMBeans(ObjectName name,
								 QueryExp query)
	{
		// The Set comes straight from the local server. Under MBeanServer semantics, null for both
		// name and query selects every MBean it holds.
		return getLocalMBeanServer().queryMBeans(name,query);
	}

	public final Set queryNames(ObjectName name,
								QueryExp query)
	{
		return getLocalMBeanServer().queryNames(name,query);
	}

	public final boolean isRegistered(ObjectName name)
	{
		// Answers only for the local server; names held elsewhere are never consulted.
		return getLocalMBeanServer().isRegistered(name);
	}

	public final Integer getMBeanCount()
	{
		return getLocalMBeanServer().getMBeanCount();
	}

	public final Object getAttribute(ObjectName name,String attribute)
                          	  throws 	MBeanException,
											AttributeNotFoundException,
                                            InstanceNotFoundException,
                                            ReflectionException
	{
		// Attribute reads and writes reach the MBean on the local server, and exceptions such as
		// AttributeNotFoundException pass through unwrapped.
		return getLocalMBeanServer().getAttribute(name,attribute);
	}

	public final AttributeList getAttributes(ObjectName name, String[] attributes)
											 		 throws InstanceNotFoundException,
                                                            ReflectionException
	{
		// As getAttributes defines, attributes that cannot be read are left out of the returned
		// list rather than raising an error.
		return getLocalMBeanServer().getAttributes(name,attributes);
	}

  	public final void setAttribute(ObjectName name, Attribute attribute)
								throws  InstanceNotFoundException,
                                        AttributeNotFoundException,
                                        InvalidAttributeValueException,
                                        MBeanException,
                                        ReflectionException
	{
		getLocalMBeanServer().setAttribute(name,attribute);
	}

	public final AttributeList setAttributes(ObjectName name,AttributeList attributes)
                                  throws 	InstanceNotFoundException,
											ReflectionException
	{
		// The returned list holds only the attributes actually set, so compare it with the input
		// to find any that were rejected.
		return getLocalMBeanServer().setAttributes(name,attributes);
	}

	public final Object invoke(ObjectName name,
							   String operationName,
							   Object[] params,
							   String[] signature)
						throws InstanceNotFoundException,
                               MBeanException,
                               ReflectionException
	{
		// The local server uses signature to choose the operation, so params and signature must
		// match in length and order.
		return getLocalMBeanServer().invoke(name,operationName,params,signature);
	}

  	public final String getDefaultDomain()
	{
		return getLocalMBeanServer().getDefaultDomain();
	}

	public final MBeanInfo getMBeanInfo(ObjectName name)
						    throws	InstanceNotFoundException,
									IntrospectionException,
									ReflectionException
	{
		// Metadata is obtained from the local server on each call, not kept here.
		return getLocalMBeanServer().getMBeanInfo(name);
	}

	public final boolean isInstanceOf(ObjectName name,
									  String className)
						  	   throws InstanceNotFoundException
	{
		// The class-name check is done by the local server against the registered MBean's class.
		return getLocalMBeanServer().isInstanceOf(name,className);
	}

	/**
	 * Not supported
	 */
  	public final ObjectInputStream deserialize(ObjectName name,byte[] data)
										throws  InstanceNotFoundException,
												OperationsException
	{
		// Every deserialize overload throws without reading data, so a null or empty array fails
		// the same way as real input.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
	public final ObjectInputStream deserialize(String className, byte[] data)
										throws 	OperationsException,
				                                ReflectionException
	{
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	/**
	 * Not supported
	 */
	public final ObjectInputStream deserialize(String className,
											   ObjectName loaderName,
					                           byte[] data)
										throws 	InstanceNotFoundException,
												OperationsException,
                                        		ReflectionException
	{
		// The loaderName is ignored along with className and data.
		throw new UnsupportedOperationException("This part of the API is not supported");
	}

	//////////////////////////////////////////////////////////////////////////
	// Local methods
	//////////////////////////////////////////////////////////////////////////

	private MBeanServer getLocalMBeanServer()
	{
		// Every forwarding method calls this, so the factory is consulted on each operation and
		// the delegate always follows whatever server it currently returns.
		return IasMBeanServerFactory.getLocalMBeanServer();
	}
	
	private boolean isLocallyRegistered(ObjectName name)
	{
		// Uses the same per-call lookup as isRegistered, so the answer reflects the local server
		// at that moment.
		return getLocalMBeanServer().isRegistered(name);
	}
}
