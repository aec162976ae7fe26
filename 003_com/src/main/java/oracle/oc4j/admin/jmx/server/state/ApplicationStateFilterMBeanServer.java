/*
 * Wraps another MBeanServer and forwards every MBeanServer call to it. The create, register,
 * unregister, attribute and invoke calls also tag the calling thread with an application name
 * while they run. For those calls, preProcess derives the name from the target ObjectName's domain
 * and stores it through JMXStateFactoryImpl in a per-thread entry. The wrapped server then runs
 * the call, and postProcess removes the entry in a finally block. All other methods are plain
 * pass-throughs. Every MBeanServer method here is final, so a subclass cannot skip the
 * set-and-clear pairing.
 */
package oracle.oc4j.admin.jmx.server.state;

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

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

public class ApplicationStateFilterMBeanServer
		implements MBeanServer {

    /**
     * Delegate that receives every call. It is set once by the constructor and is never null
     * afterwards, so the forwarding methods do not check it.
     */
    private MBeanServer mbeanServer_ = null;

    public ApplicationStateFilterMBeanServer(MBeanServer server) {
		super();
		// A null server is rejected up front, so that no forwarding method fails later with a
		// NullPointerException far from its cause.
		if (server == null)
			throw new NullPointerException("MBeanServer cannot be null");
		mbeanServer_ = server;
    }

	/**
	 * Updates calling thread state with the specified objectname's domain as
	 * application name; the oc4j, ias and JMImplementation domains map to "system".
	 */
	private synchronized void preProcess(ObjectName name) {
		// A null name fails here with JMXRuntimeException before anything is written for the
		// thread. Callers still run postProcess in their finally block, which then removes
		// whatever entry the thread already had.
		if (name == null) throw new
			JMXRuntimeException("ObjectName cannot be null");
		String domain = name.getDomain();
		if (domain == null) throw new
			JMXRuntimeException("ObjectName cannot have unspecified domain: " + name);
		// Example: "oc4j:type=X" and "JMImplementation:type=MBeanServerDelegate" both record
		// "system", while "shop:name=Cart" records "shop". The match is exact and case-sensitive,
		// so "OC4J" is kept as its own application name.
		if ("oc4j".equals(domain) || "ias".equals(domain) || "JMImplementation".equals(domain)) {
			domain = "system";
		}
		// Creates the thread's state entry if none exists; otherwise it only overwrites the
		// application name and leaves a locale already set on the entry in place.
		JMXStateFactoryImpl.setApplicationForCall(domain);
	}

	/**
	 * Makes sure that current thread has a clean state after the call,
	 * so not to carry over state from first call to next call of
	 * a pooled thread.
	 */
	private synchronized void postProcess()
	{
		// This removes the thread's whole state entry rather than restoring what it held before
		// the call. A locale set on the thread through JMXStateFactoryImpl.setLocaleForCall is
		// therefore dropped as well.
		JMXStateFactoryImpl.unsetApplicationForCall();
	}

	/**
	 * The class loading, instantiation, listener, query, metadata and deserialization methods
	 * forward unchanged and set no application name. Code reached through them sees whatever state
	 * the thread already has.
	 */
	public final ClassLoader getClassLoaderFor(ObjectName mbeanName)
		throws InstanceNotFoundException
	{
		return mbeanServer_.getClassLoaderFor(mbeanName);
	}

	public final ClassLoader getClassLoader(ObjectName loaderName)
		throws InstanceNotFoundException
	{
		return mbeanServer_.getClassLoader(loaderName);
	}

	public final ClassLoaderRepository getClassLoaderRepository()
	{
		return mbeanServer_.getClassLoaderRepository();
	}

	public final Object instantiate(String className)
		throws ReflectionException, MBeanException
	{
		return mbeanServer_.instantiate(className);
	}

	public final Object instantiate(String className, ObjectName loaderName)
		throws ReflectionException, MBeanException, InstanceNotFoundException
	{
		return mbeanServer_.instantiate(className, loaderName);
	}

	public final Object instantiate(String className, Object[] params, String[] signature)
		throws ReflectionException, MBeanException
	{
		return mbeanServer_.instantiate(className, params, signature);
	}

	public final Object instantiate(String className, ObjectName loaderName, Object[] params, String[] signature)
		throws ReflectionException, MBeanException, InstanceNotFoundException
	{
		return mbeanServer_.instantiate(className, loaderName, params, signature);
	}

	public final void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handBack)
		throws InstanceNotFoundException
	{
		mbeanServer_.addNotificationListener(name, listener, filter, handBack);
	}

	public final void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handBack)
		throws InstanceNotFoundException
	{
		mbeanServer_.addNotificationListener(name, listener, filter, handBack);
	}

	public final void removeNotificationListener(ObjectName name, NotificationListener listener)
		throws InstanceNotFoundException, ListenerNotFoundException
	{
		mbeanServer_.removeNotificationListener(name, listener);
	}

	public final void removeNotificationListener(ObjectName name, ObjectName listener)
		throws InstanceNotFoundException, ListenerNotFoundException
	{
		mbeanServer_.removeNotificationListener(name, listener);
	}

	public final void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handBack)
		throws InstanceNotFoundException, ListenerNotFoundException
	{
		mbeanServer_.removeNotificationListener(name, listener, filter, handBack);
	}

	public final void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handBack)
		throws InstanceNotFoundException, ListenerNotFoundException
	{
		mbeanServer_.removeNotificationListener(name, listener, filter, handBack);
	}

	public final ObjectInstance createMBean(String className, ObjectName name)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException
	{
		// With no ObjectName there is no domain to map, so the call is forwarded untagged instead
		// of letting preProcess throw. The same shortcut appears in each createMBean overload and
		// in registerMBean.
		if (name == null) return mbeanServer_.createMBean(className, name);
		try {
			preProcess(name);
			return mbeanServer_.createMBean(className, name);
		}
		finally {
			// Runs even when preProcess or the wrapped server throws, so the thread's entry is
			// gone whatever the outcome.
			postProcess();
		}
	}

	/**
	 * loaderName plays no part in choosing the application name; only the domain of name does.
	 */
	public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException
	{
		if (name == null) return mbeanServer_.createMBean(className, name, loaderName);
		try {
			preProcess(name);
			return mbeanServer_.createMBean(className, name, loaderName);
		}
		finally {
			postProcess();
		}
	}

	/**
	 * params and signature reach the wrapped server untouched; only the domain of name decides the
	 * tag.
	 */
	public final ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException
	{
		if (name == null) return mbeanServer_.createMBean(className, name, params, signature);
		try {
			preProcess(name);
			return mbeanServer_.createMBean(className, name, params, signature);
		}
		finally {
			postProcess();
		}
	}

	public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException
	{
		if (name == null) return mbeanServer_.createMBean(className, name, loaderName, params, signature);
		try {
			preProcess(name);
			return mbeanServer_.createMBean(className, name, loaderName, params, signature);
		}
		finally {
			postProcess();
		}
	}

	public final ObjectInstance registerMBean(Object object, ObjectName name)
		throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		// The tag comes from the name the caller passes, not from any name the MBean's
		// registration step may substitute.
		if (name == null) return mbeanServer_.registerMBean(object, name);
		try {
			preProcess(name);
			return mbeanServer_.registerMBean(object, name);
		}
		finally {
			postProcess();
		}
    }

	public final String[] getDomains()
	{
		return mbeanServer_.getDomains();
	}

	public final void unregisterMBean(ObjectName name)
		throws InstanceNotFoundException, MBeanRegistrationException
	{
		try {
			// There is no null shortcut here or in the attribute and invoke methods. A null name
			// makes preProcess throw JMXRuntimeException, and the wrapped server is never called.
			preProcess(name);
			mbeanServer_.unregisterMBean(name);
		}
		finally {
			postProcess();
		}
	}

	public final ObjectInstance getObjectInstance(ObjectName name)
		throws InstanceNotFoundException
	{
		return mbeanServer_.getObjectInstance(name);
	}

	public final Set queryMBeans(ObjectName name, QueryExp query)
	{
		return mbeanServer_.queryMBeans(name, query);
	}

	public final Set queryNames(ObjectName name, QueryExp query)
	{
		return mbeanServer_.queryNames(name, query);
	}

	public final boolean isRegistered(ObjectName name)
	{
		return mbeanServer_.isRegistered(name);
	}

	public final Integer getMBeanCount()
	{
		return mbeanServer_.getMBeanCount();
	}

	/**
	 * The getter runs on this thread with the domain-derived name in the thread's state entry, so
	 * code it calls on this thread finds that name there.
	 */
	public final Object getAttribute(ObjectName name, String attribute)
		throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
		try {
			preProcess(name);
			return mbeanServer_.getAttribute(name, attribute);
		}
		finally {
			postProcess();
		}
	}

	public final AttributeList getAttributes(ObjectName name, String[] attributes)
		throws InstanceNotFoundException, ReflectionException {
		try {
			preProcess(name);
			return mbeanServer_.getAttributes(name, attributes);
		}
		finally {
			postProcess();
		}
	}

	public final void setAttribute(ObjectName name, Attribute attribute)
		throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		try {
			preProcess(name);
			mbeanServer_.setAttribute(name, attribute);
		}
		finally {
			postProcess();
		}
	}

	public final AttributeList setAttributes(ObjectName name, AttributeList attributes)
		throws InstanceNotFoundException, ReflectionException {
		try {
			preProcess(name);
			return mbeanServer_.setAttributes(name, attributes);
		}
		finally {
			postProcess();
		}
	}

	/**
	 * Only the calling thread carries the name, because the state map is keyed by thread. Work the
	 * operation hands to other threads gets no entry from this wrapper.
	 */
	public final Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
		throws InstanceNotFoundException, MBeanException, ReflectionException {
		try {
			preProcess(name);
			return mbeanServer_.invoke(name, operationName, params, signature);
		}
		finally {
			postProcess();
		}
	}

	public final String getDefaultDomain()
	{
		return mbeanServer_.getDefaultDomain();
	}

	/**
	 * Metadata lookup is not tagged, so an MBean building its MBeanInfo sees no application name
	 * from this wrapper.
	 */
	public final MBeanInfo getMBeanInfo(ObjectName name)
		throws InstanceNotFoundException, IntrospectionException, ReflectionException
	{
		return mbeanServer_.getMBeanInfo(name);
	}

	public final boolean isInstanceOf(ObjectName name, String className)
		throws InstanceNotFoundException
	{
		return mbeanServer_.isInstanceOf(name, className);
	}

	/**
	 * The deserialize overloads forward without tagging, even the one that takes an ObjectName.
	 */
	public final ObjectInputStream deserialize(ObjectName name, byte[] data)
		throws InstanceNotFoundException, OperationsException
	{
		return mbeanServer_.deserialize(name, data);
	}

	public final ObjectInputStream deserialize(String className, byte[] data)
		throws OperationsException, ReflectionException
	{
		return mbeanServer_.deserialize(className, data);
	}

	public final ObjectInputStream deserialize(String className, ObjectName loaderName, byte[] data)
		throws InstanceNotFoundException, OperationsException, ReflectionException
	{
		return mbeanServer_.deserialize(className, loaderName, data);
	}
}
