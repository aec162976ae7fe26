/*
 * Wraps another MBeanServer, forwards every call to it, and can force a fixed locale onto the
 * calling thread's JMX state while MBean code runs. setLocale stores that locale in loc_. It
 * applies to every thread calling through this instance until unsetLocale clears it. For
 * registerMBean, unregisterMBean, the attribute methods and invoke, preProcess saves the thread's
 * current locale and installs loc_, and postProcess puts the saved one back in a finally block.
 * getMBeanInfo first asks the MBean for metadata in that locale and otherwise falls back to the
 * wrapped server's plain info.
 */
package oracle.oc4j.admin.jmx.server.state;

import java.io.ObjectInputStream;
import java.util.Locale;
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

import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.j2ee.admin.jmx.MutableJMXState;

public class LocalizationFilterMBeanServer
		implements MBeanServer, MutableJMXState {

    /**
     * Delegate set once by the constructor and never null afterwards.
     */
    private MBeanServer mbeanServer_ = null;
	/**
	 * Locale override shared by all threads using this wrapper. Null means calls run in whatever
	 * locale the thread's JMX state already has.
	 */
	private Locale loc_ = null;

    public LocalizationFilterMBeanServer(MBeanServer server) {
		super();
		// Rejected up front, so no forwarding method fails later with a less clear
		// NullPointerException.
		if (server == null)
			throw new NullPointerException("MBeanServer cannot be null");
		mbeanServer_ = server;
    }

	/**
	 * Updates calling thread state using locale specified with setLocale call,
	 * returns locale that was originally associated with calling thread.
	 */
	private synchronized Locale preProcess() {
		// With no override set, nothing is touched and null is returned, which tells postProcess
		// to do nothing.
		if (loc_ != null) {
			// The prior locale must be read before setLocale overwrites it, or it could not be
			// restored afterwards.
			Locale threadLoc = JMXStateFactory.getJMXState().getLocale();
			JMXStateFactory.setLocale(loc_);
			return threadLoc;
		}
		return null;
	}

	private void postProcess(Locale threadLoc)
	{
		// Only a non-null saved locale is put back. Example: with thread locale en and loc_ fr,
		// the call runs in fr and en is then restored. If getLocale returned null, no restoring
		// call is made, and whatever setLocale(loc_) left stays on the thread.
		if (threadLoc != null) {
			JMXStateFactory.setLocale(threadLoc);
		}
	}

	/**
	 * @param	loc	Locale of MBeans calls following setLocale(Locale) call.
	 */
	public synchronized void setLocale(Locale loc) {
		// Takes effect for the next wrapped call on any thread. Calls already past preProcess keep
		// the locale they saved and restore it regardless.
		loc_ = loc;
	}

	/**
	 * Returns to default behavior of implicitly performing MBeans calls in JMX State threads locale.
	 */
	public synchronized void unsetLocale() {
		loc_ = null;
	}

	/**
	 * The class loading, instantiation, listener, query and lookup methods forward unchanged, so
	 * MBean code they reach runs in the thread's own locale.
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
		// None of the createMBean overloads apply loc_, unlike registerMBean, so MBeans created
		// here are constructed and registered under the thread's own locale.
		return mbeanServer_.createMBean(className, name);
	}

	public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException
	{
		return mbeanServer_.createMBean(className, name, loaderName);
	}

	public final ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException
	{
		return mbeanServer_.createMBean(className, name, params, signature);
	}

	public final ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature)
		throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException
	{
		return mbeanServer_.createMBean(className, name, loaderName, params, signature);
	}

	public final ObjectInstance registerMBean(Object object, ObjectName name)
		throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		// loc starts null so that, if preProcess throws, postProcess in the finally block does
		// nothing.
		Locale loc = null;
		try {
			loc = preProcess();
			return mbeanServer_.registerMBean(object, name);
		}
		finally {
			postProcess(loc);
		}
    }

	public final String[] getDomains()
	{
		return mbeanServer_.getDomains();
	}

	public final void unregisterMBean(ObjectName name)
		throws InstanceNotFoundException, MBeanRegistrationException
	{
		Locale loc = null;
		try {
			loc = preProcess();
			mbeanServer_.unregisterMBean(name);
		}
		finally {
			postProcess(loc);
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

	public final Object getAttribute(ObjectName name, String attribute)
		throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
		Locale loc = null;
		try {
			loc = preProcess();
			// The getter runs with loc_ as the thread's locale. Its exceptions still reach the
			// caller, after postProcess has restored the saved locale.
			return mbeanServer_.getAttribute(name, attribute);
		}
		finally {
			postProcess(loc);
		}
	}

	public final AttributeList getAttributes(ObjectName name, String[] attributes)
		throws InstanceNotFoundException, ReflectionException {
		Locale loc = null;
		try {
			loc = preProcess();
			return mbeanServer_.getAttributes(name, attributes);
		}
		finally {
			postProcess(loc);
		}
	}

	public final void setAttribute(ObjectName name, Attribute attribute)
		throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		Locale loc = null;
		try {
			loc = preProcess();
			mbeanServer_.setAttribute(name, attribute);
		}
		finally {
			postProcess(loc);
		}
	}

	public final AttributeList setAttributes(ObjectName name, AttributeList attributes)
		throws InstanceNotFoundException, ReflectionException {
		Locale loc = null;
		try {
			loc = preProcess();
			return mbeanServer_.setAttributes(name, attributes);
		}
		finally {
			postProcess(loc);
		}
	}

	public final Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
		throws InstanceNotFoundException, MBeanException, ReflectionException {
		Locale loc = null;
		try {
			loc = preProcess();
			return mbeanServer_.invoke(name, operationName, params, signature);
		}
		finally {
			postProcess(loc);
		}
	}

	public final String getDefaultDomain()
	{
		return mbeanServer_.getDefaultDomain();
	}

	/**
	 * Asks the MBean for localized info first, falling back to the server's info.
	 */
	public final MBeanInfo getMBeanInfo(ObjectName name)
		throws InstanceNotFoundException, IntrospectionException, ReflectionException
	{
		// Signature of a getMBeanInfo(Locale) operation that an MBean may expose to return its
		// metadata for a given locale.
		String[] paramTypes = { "java.util.Locale" };
		Object[] params = new Object[1];
		// An explicit override wins; otherwise the thread's current locale is passed, which may be
		// null.
		params[0] = ((loc_ == null) ? JMXStateFactory.getJMXState().getLocale() :
			loc_);
		// Stays null when the operation is missing, throws, or returns a value that is not an
		// MBeanInfo. Every Throwable from the attempt, the cast included, is caught below.
		MBeanInfo info = null;

		try {
			// Goes through this class's own invoke, so with loc_ set the thread's locale is also
			// swapped for the duration of this call.
			info = (MBeanInfo) invoke(name, "getMBeanInfo", params, paramTypes);
		} catch (Throwable t) {}

		// Falls back to the wrapped server's standard metadata. For an unknown name, the invoke
		// failure is swallowed and this call then throws InstanceNotFoundException to the caller.
		return ((info != null) ? info : mbeanServer_.getMBeanInfo(name));
	}

	public final boolean isInstanceOf(ObjectName name, String className)
		throws InstanceNotFoundException
	{
		return mbeanServer_.isInstanceOf(name, className);
	}

	/**
	 * The deserialize calls forward unchanged and apply no locale.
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
