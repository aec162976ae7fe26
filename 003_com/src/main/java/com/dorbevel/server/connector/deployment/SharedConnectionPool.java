/*
 * Holds a named connection-pool definition read from a deployment descriptor and lazily builds one
 * ConnectionPool that several connection factories share. The descriptor constructor collects
 * property name/value pairs into a Properties map, which feeds both pool creation and the
 * configuration getters used by management callbacks. The argument-taking getConnectionPool ties
 * the pool to the first ManagedConnectionFactory class name it sees and creates the pool once.
 * Callers then register with usePool and unregister with releasePool, and emptying the user list
 * destroys the pool so a later call builds a fresh one. Setters push a change to the live pool, if
 * any, and also record it in the properties so it outlives the pool and appears in XML output.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.TaskManager;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.dms.instrument.NounIntf;
import oracle.j2ee.connector.ConnectionPool;
import oracle.j2ee.connector.ConnectionPoolImpl;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolCallBackIf;
import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolMetricCallBackIf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SharedConnectionPool implements XMLizable, Serializable,
		JCAConnectionPoolCallBackIf {

	/**
	 * Null until the first property is set; lookups treat a null map as every key missing, and
	 * writeOrionXML then writes no property elements.
	 */
	private Properties m_connectionPoolProperties;

	/**
	 * Transient, so after deserialization it is null and the next argument-taking
	 * getConnectionPool call creates a new pool.
	 */
	private transient ConnectionPool m_connectionPool;

	private String m_name;

	/**
	 * Recorded by the first argument-taking getConnectionPool call and never cleared, so it keeps
	 * binding the pool even after releasePool destroys it.
	 */
	private String m_mcfClassName;

	private static final String DEFAULT_CONNECTION_POOL_IMPL_CLASS = "oracle.j2ee.connector.ConnectionPoolImpl";

	/**
	 * Connection factory locations currently using the pool, touched only under synchronized
	 * methods; a location added twice needs two releases, since remove drops one occurrence.
	 */
	private List m_users = new ArrayList();

	/**
	 * Only the constructors that take an archive set it; persistConfigChange delegates to it.
	 */
	private ConnectorArchive archive;

	public SharedConnectionPool(String name) {
		m_name = name;
	}

	public SharedConnectionPool(String name, ConnectorArchive archive) {
		m_name = name;
		this.archive = archive;
	}

	/**
	 * Creates an OCPool based on information in OC4J specific deployment
	 * descriptor.
	 */
	public SharedConnectionPool(ConnectorArchive archive, Node parent)
			throws InstantiationException {
		// If no child list comes back, the object is left with no name, archive or properties.
		NodeList list = parent.getChildNodes();

		if (list == null)
			return;

		this.archive = archive;

		m_name = XMLUtils.getNodeAttribute(parent, "name");

		if (m_name == null) {
			throw new InstantiationException("must provide a name for "
					+ "connection-pool in " + archive.getDeploymentDescriptorPath()
					+ ".");
		}

		for (int i = 0; i < list.getLength(); i++) {
			Node childnode = list.item(i);
			String childname = childnode.getNodeName();

			// Skips DOM nodes such as "#text" and "#comment", whose node names begin with '#'.
			if (childname.startsWith("#"))
				continue;

			if (childname.equals("property")) {
				/*
				 * For the task of knowing which properties to map, push the
				 * properties on a per connection pool basis
				 */
				String propertyName = XMLUtils.getNodeAttribute(childnode,
						"name");
				String propertyValue = XMLUtils.getNodeAttribute(childnode,
						"value");

				if (propertyName == null) {
					throw new InstantiationException("connection-pool "
							+ "property tag in "
							+ archive.getDeploymentDescriptorPath()
							+ " with " + "missing name attribute");
				}

				if (propertyValue == null) {
					throw new InstantiationException("connection-pool "
							+ "property tag in "
							+ archive.getDeploymentDescriptorPath()
							+ " with "
							+ "missing value attribute");
				}
				// A repeated property name overwrites the earlier value, so the last element wins.
				setConnectionPoolProperty(propertyName, propertyValue);
			}
		}
	}

	public void setConnectionPoolProperty(String name, String value)
			throws InstantiationException {
		if (name == null) {
			throw new InstantiationException("name cannot be null");
		}

		if (value == null) {
			throw new InstantiationException("value cannot be null");
		}

		if (m_connectionPoolProperties == null) {
			m_connectionPoolProperties = new Properties();
		}

		m_connectionPoolProperties.setProperty(name, value);
	}

	public String getName() {
		return m_name;
	}

	public void writeXML(PrintWriter out, String indention) throws IOException {
		// Not implemented: connection-pool XML output is only
		// needed for Orion specific descriptors.
	}

	public void writeOrionXML(PrintWriter out, String indention) {
		// Properties are written one tab deeper than the element, each as a property tag with name
		// and value attributes.
		out.println(indention + "<connection-pool name=\""
				+ XMLUtils.encode(m_name) + "\">");

		if (m_connectionPoolProperties != null) {
			XMLUtils.writeCompressedMap(m_connectionPoolProperties,
					"property", out, "name", "value", indention + "\t");
		}

		out.println(indention + "</connection-pool>");
	}

	public Properties getConnectionPoolProperties() {
		return m_connectionPoolProperties;
	}

	public ConnectionPool getConnectionPool() {
		return m_connectionPool;
	}

	public ConnectionPool getConnectionPool(
			boolean isReAuthenticationSupported, PrintWriter logWriter,
			NounIntf parentNoun, TaskManager taskManager, String mcfClassName)
			throws InstantiationException {
		if (mcfClassName == null) {
			throw new InstantiationException(
					"ManagedConnectionFactory class name cannot be null");
		}
		// Example: a first call with class A records A; a later call with B throws, even if the
		// pool was destroyed in between.
		if (m_mcfClassName == null) {
			m_mcfClassName = mcfClassName;
		} else if (!m_mcfClassName.equals(mcfClassName)) {
			throw new InstantiationException("Shared connection pool named '"
					+ m_name + " can only be used for "
					+ "connection factory with ManagedConnectionFactory implementation "
					+ "class " + m_mcfClassName
					+ ". It cannot be used for a different "
					+ "ManagedConnectionFactory ipmlementation class "
					+ mcfClassName + ".");
		}

		if (m_connectionPool == null) {
			try {
				// Loaded reflectively; a missing class is reported as an InstantiationException
				// naming the pool.
				Class connectionPoolClass = Class
						.forName(DEFAULT_CONNECTION_POOL_IMPL_CLASS);

				ConnectionPool pool = (ConnectionPool) connectionPoolClass
						.newInstance();
				// The pool gets the collected properties, which may be null when the descriptor
				// listed none.
				pool.init(null, null, m_connectionPoolProperties,
						isReAuthenticationSupported, logWriter, m_name,
						parentNoun);

				if (taskManager != null)
					taskManager.addTask(pool);

				// Assigned only after init and task registration succeed, so a failed attempt
				// leaves the field null and the next call tries again.
				m_connectionPool = pool;
			} catch (java.lang.ClassNotFoundException ocpnfexc) {
				throw new InstantiationException(
						"Unable to find ConnectionPool implementation class "
								+ DEFAULT_CONNECTION_POOL_IMPL_CLASS
								+ " for shared connection pool named \""
								+ m_name + "\".");
			} catch (Exception ocpxexc) {
				// Any other failure, including from init or addTask, is wrapped with the
				// exception's text in the message.
				throw new InstantiationException(
						"Error in initializing a shared connection pool named \""
								+ m_name + "\". Exception is: " + ocpxexc);
			}
		}

		return (m_connectionPool);
	}

	public synchronized boolean isInUse() {
		return !m_users.isEmpty();
	}

	public synchronized void usePool(String connectionFactoryLocation) {
		m_users.add(connectionFactoryLocation);
	}

	public synchronized void releasePool(String connectionFactoryLocation) {
		// Removing an unknown location changes nothing, but the pool is still destroyed if the
		// list is already empty.
		m_users.remove(connectionFactoryLocation);

		if (m_users.isEmpty()) {
			if (m_connectionPool != null) {
				// The last user is gone, so the pool can be destroyed.
				m_connectionPool.destroy();
				// Clearing the field lets the next getConnectionPool call build a new pool.
				m_connectionPool = null;
			}
		}
	}

	/**
	 * sets the connection pool property when new value is not of String type
	 */
	public void setConnectionPoolProperty(String name, int value)
			throws InstantiationException {

		// For example 10 is stored as the string "10".
		setConnectionPoolProperty(name, Integer.toString(value));

	}

	public String getPoolName() {
		return m_name;
	}

	private String getConnectionPoolProperty(String property) {
		if (m_connectionPoolProperties != null) {
			// Returns null when no map exists or the key is absent.
			return (String) m_connectionPoolProperties.get(property);
		}
		return (null);
	}

	public String getScheme() {
		// A live pool's value wins over the configured one.
		if (m_connectionPool != null) {
			return (m_connectionPool.getScheme());
		}

		return (getConnectionPoolProperty("scheme"));
	}

	public void setScheme(String newScheme) throws Exception {
		if (m_connectionPool != null) {
			// The live pool is changed first; if it throws, the property is not recorded.
			m_connectionPool.setScheme(newScheme);
		}

		setConnectionPoolProperty("scheme", newScheme);
	}

	public int getInitialCapacity() {
		// Unlike the other numeric getters there is no default; a missing or non-numeric value
		// makes Integer.parseInt throw NumberFormatException.
		return (Integer
				.parseInt(getConnectionPoolProperty("initial-capacity")));
	}

	public void setInitialCapacity(int newValue) throws Exception {
		if (m_connectionPool != null) {
			m_connectionPool.setInitialCapacity(newValue);
		}

		setConnectionPoolProperty("initial-capacity", newValue);
	}

	public int getMinConnections() {
		// Reads the recorded configuration, not the live pool, falling back to the
		// ConnectionPoolImpl default when the key is absent.
		String minConnections = getConnectionPoolProperty("minConnections");

		if (minConnections != null) {
			return (Integer.parseInt(minConnections));
		}
		return (ConnectionPoolImpl.DEFAULT_MIN_CONNECTIONS);
	}

	public void setMinConnections(int newValue) throws Exception {
		if (m_connectionPool != null) {
			m_connectionPool.setMinConnections(newValue);
		}

		setConnectionPoolProperty("minConnections", newValue);
	}

	public int getMaxConnections() {
		String maxConnections = getConnectionPoolProperty("maxConnections");

		if (maxConnections != null) {
			return (Integer.parseInt(maxConnections));
		}
		return (ConnectionPoolImpl.DEFAULT_MAX_CONNECTIONS);
	}

	public void setMaxConnections(int newValue) throws Exception {
		if (m_connectionPool != null) {
			m_connectionPool.setMaxConnections(newValue);
		}

		setConnectionPoolProperty("maxConnections", newValue);

	}

	public int getWaitTimeout() {
		String timeout = getConnectionPoolProperty("waitTimeout");

		if (timeout != null) {
			return (Integer.parseInt(timeout));
		}
		return (ConnectionPoolImpl.DEFAULT_WAIT_TIMEOUT);
	}

	public void setWaitTimeout(int newValue) throws Exception {
		if (m_connectionPool != null) {
			m_connectionPool.setWaitTimeout(newValue);
		}

		setConnectionPoolProperty("waitTimeout", newValue);
	}

	public String getInactivityTimeoutCheck() {
		return (getConnectionPoolProperty("inactivity-timeout-check"));
	}

	public void setInactivityTimeoutCheck(String newValue) throws Exception {
		if (m_connectionPool != null) {
			m_connectionPool.setInactivityTimeoutCheck(newValue);
		}

		setConnectionPoolProperty("inactivity-timeout-check", newValue);
	}

	public int getInactivityTimeout() {
		String timeout = getConnectionPoolProperty("inactivity-timeout");
		if (timeout != null) {
			return (Integer.parseInt(timeout));
		}
		return (ConnectionPoolImpl.DEFAULT_INACTIVITY_TIMEOUT);
	}

	public void setInactivityTimeout(int newValue) throws Exception {
		if (m_connectionPool != null) {
			m_connectionPool.setInactivityTimeout(newValue);
		}

		setConnectionPoolProperty("inactivity-timeout", newValue);
	}

	public void pruneInvalidAndExpiredConnections() {
		if (m_connectionPool != null) {
			// Does nothing while no live pool exists.
			m_connectionPool.purgeCandidateSet();
		}
	}

	public String getManagedConnectionFactoryClass() {
		return (m_mcfClassName);
	}

	public boolean isPoolInUse() {
		return isInUse();
	}

	public JCAConnectionPoolMetricCallBackIf getDMSMetrics() {
		// Null while no pool exists; otherwise the live pool cast to the metrics callback type.
		return (JCAConnectionPoolMetricCallBackIf) m_connectionPool;
	}

	public void persistConfigChange() {
		archive.persistConfigChange();
	}

}
