/*
 * Models a connector resource adapter descriptor that has exactly one connection definition. The
 * Node constructor walks the element's children and passes each known subtag to a setter or add
 * method. It then checks that transaction support and all five connection class names were
 * supplied. Every connection class getter and setter delegates to the single ConnectionDefinition
 * field. The object also serves as its own outbound adapter, and writeXML writes the same subtags
 * back out. Listeners get property change events when configuration properties, security
 * permissions or authentication mechanisms are added, and when permissions or mechanisms are
 * removed.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceAdapter extends AbstractDescribable
	implements XMLizable, ResourceAdapterDescriptor, OutboundResourceAdapter {
	/**
	 * Starts as UNDEFINED_TRANSACTION so the Node constructor can tell when no usable
	 * transaction-support subtag was read.
	 */
	protected int transactionSupport = UNDEFINED_TRANSACTION;
	protected boolean reauthenticationSupport;
	/**
	 * Created lazily by the first add and null until then, so the getter returns the shared empty
	 * list and writeXML skips the element.
	 */
	protected List securityPermissions;
	protected List authenticationMechanisms;
	/**
	 * This definition is the only one the adapter has, and no shown code assigns the field again,
	 * so getConnectionDefinitions always yields exactly one element.
	 */
	private ConnectionDefinition connectionDefinition
		= new ConnectionDefinition();

	public ResourceAdapter() {
	}

	/**
	 * Child nodes whose names begin with "#", such as DOM text and comment nodes, are skipped, and
	 * any other unknown element name throws. The required-subtag checks run after the loop in a
	 * fixed order, so the first missing item is the one reported.
	 */
	public ResourceAdapter(Node parent) throws InstantiationException {
		NodeList nodes = parent.getChildNodes();

		if (nodes != null)
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				String nodeName = node.getNodeName();

				if (nodeName.startsWith("#"))
					continue;

				// The text value is read for every element, including compound ones such as
				// config-property that parse their own node instead.
				String value = XMLUtils.getStringValue(node);

				if (nodeName.equals("managedconnectionfactory-class")) {
					setManagedConnectionFactoryClass(value);
				} else if (nodeName.equals("connectionfactory-interface")) {
					setConnectionFactoryInterface(value);
				} else if (nodeName.equals("connectionfactory-impl-class")) {
					setConnectionFactoryImplementationClass(value);
				} else if (nodeName.equals("connection-interface")) {
					setConnectionInterface(value);
				} else if (nodeName.equals("connection-impl-class")) {
					setConnectionImplementationClass(value);
				} else if (nodeName.equals("transaction-support")) {
					setTransactionSupport(value);
				} else if (nodeName.equals("config-property"))
					addConfigurationProperty(new ConfigurationProperty(node));
				else if (nodeName.equals("reauthentication-support"))
					setReauthenticationSupported("true".equals(value));
				else if (nodeName.equals("security-permission"))
					addSecurityPermission(new SecurityPermission(node));
				else if (nodeName.equals("authentication-mechanism"))
					addAuthenticationMechanism(new AuthenticationMechanism(
						node));
				else
					throw new InstantiationException(
						"Unknown resourceadapter subtag: " + nodeName);
			}

		// An unrecognised transaction-support text such as "none" leaves the field undefined, so
		// it is reported here as missing, the same as an absent subtag.
		if (transactionSupport == UNDEFINED_TRANSACTION)
			throw new InstantiationException(
				"Missing 'transaction-support' subtag in resourceadapter tag");
		if (getManagedConnectionFactoryClass() == null)
			throw new InstantiationException(
				"Missing 'managedconnectionfactory-class' subtag in resourceadapter tag");
		if (getConnectionFactoryInterface() == null)
			throw new InstantiationException(
				"Missing 'connectionfactory-interface' subtag in resourceadapter tag");
		if (getConnectionFactoryImplementationClass() == null)
			throw new InstantiationException(
				"Missing 'connectionfactory-impl-class' subtag in resourceadapter tag");
		if (getConnectionInterface() == null)
			throw new InstantiationException(
				"Missing 'connection-interface' subtag in resourceadapter tag");
		if (getConnectionImplementationClass() == null)
			throw new InstantiationException(
				"Missing 'connection-impl-class' subtag in resourceadapter tag");
	}

	public ResourceAdapter(String name) {
		setName(name);
	}

	/**
	 * The property is stored in the connection definition's list, and the event carries null as
	 * its old value to mark an addition.
	 */
	public void addConfigurationProperty(ConfigurationProperty property) {
		connectionDefinition.addConfigurationProperty(property);

		firePropertyChangeEvent("configurationProperties", null, property);
	}

	// 1 = no transaction, 2 = local transaction, 3 = XA transaction
	public void setTransactionSupport(String value) {
		// Matching ignores case, so "xatransaction" gives 3. The underscore names written by
		// writeXML are accepted too. Any other string is ignored, and a null value throws
		// NullPointerException.
		if (value.equalsIgnoreCase("NoTransaction")
			|| value.equalsIgnoreCase("no_transaction"))
			transactionSupport = NO_TRANSACTION;
		else if (value.equalsIgnoreCase("LocalTransaction")
			|| value.equalsIgnoreCase("local_transaction"))
			transactionSupport = LOCAL_TRANSACTION;
		else if (value.equalsIgnoreCase("XATransaction")
			|| value.equalsIgnoreCase("xa_transaction"))
			transactionSupport = XA_TRANSACTION;
	}

	@Override
	public void writeXML(PrintWriter out, String indention) throws IOException {
		out.println(indention + "<resourceadapter>");

		out.println(
			indention
				+ "	<managedconnectionfactory-class>"
				+ XMLUtils.encode(getManagedConnectionFactoryClass())
				+ "</managedconnectionfactory-class>");
		out.println(
			indention
				+ "	<connectionfactory-interface>"
				+ XMLUtils.encode(getConnectionFactoryInterface())
				+ "</connectionfactory-interface>");
		out.println(
			indention
				+ "	<connectionfactory-impl-class>"
				+ XMLUtils.encode(getConnectionFactoryImplementationClass())
				+ "</connectionfactory-impl-class>");
		out.println(
			indention
				+ "	<connection-interface>"
				+ XMLUtils.encode(getConnectionInterface())
				+ "</connection-interface>");
		out.println(
			indention
				+ "	<connection-impl-class>"
				+ XMLUtils.encode(getConnectionImplementationClass())
				+ "</connection-impl-class>");
		// Written as lowercase underscore names such as "xa_transaction", which
		// setTransactionSupport also accepts.
		out.println(
			indention
				+ "	<transaction-support>"
				+ getTransactionSupportName(transactionSupport)
				+ "</transaction-support>");
		// Writes "true" or "false", which the Node constructor reads back as the same boolean.
		out.println(
			indention
				+ "<reauthentication-support>"
				+ reauthenticationSupport
				+ "</reauthentication-support>");

		// Permission and mechanism lists are written only once an add has created them.
		if (securityPermissions != null)
			XMLUtils.writeAll(
				securityPermissions,
				out,
				indention + "	");

		if (authenticationMechanisms != null)
			XMLUtils.writeAll(
				authenticationMechanisms,
				out,
				indention + "	");

		// This is an identity comparison, so output is skipped only when the definition returns
		// that shared empty list instance.
		if (getConfigurationProperties() != Collections.EMPTY_LIST)
			XMLUtils.writeAll(
				getConfigurationProperties(),
				out,
				indention + "	");

		out.println(indention + "</resourceadapter>");
	}

	public void writeOrionXML(PrintWriter out, String indention)
		throws IOException {
	}

	/**
	 * Any value that is neither local nor XA falls through to "no_transaction". For example, an
	 * adapter built with the no-argument constructor still holds UNDEFINED_TRANSACTION and is
	 * written as no_transaction.
	 */
	public static String getTransactionSupportName(int type) {
		if (type == LOCAL_TRANSACTION)
			return "local_transaction";
		if (type == XA_TRANSACTION)
			return "xa_transaction";
		return "no_transaction";
	}

	public String getManagedConnectionFactoryClass() {
		return connectionDefinition.getManagedConnectionFactoryClass();
	}

	public String getConnectionFactoryImplementationClass() {
		return connectionDefinition.getConnectionFactoryImplementationClass();
	}

	public String getConnectionFactoryInterface() {
		return connectionDefinition.getConnectionFactoryInterface();
	}

	public String getConnectionInterface() {
		return connectionDefinition.getConnectionInterface();
	}

	public String getConnectionImplementationClass() {
		return connectionDefinition.getConnectionImplementationClass();
	}

	@Override
	public boolean equals(Object other) {
		// Equality depends on the name alone, so two adapters with the same name but different
		// connection classes compare equal.
		if (other instanceof ResourceAdapter)
			return ((ResourceAdapter) other).getName().equals(getName());
		return false;
	}

	public void setManagedConnectionFactoryClass(String type) {
		connectionDefinition.setManagedConnectionFactoryClass(type);
	}

	/**
	 * Alias for setConnectionFactoryImplementationClass.
	 */
	public void setConnectionFactoryClass(String type) {
		setConnectionFactoryImplementationClass(type);
	}

	public void setConnectionFactoryImplementationClass(String type) {
		connectionDefinition.setConnectionFactoryImplementationClass(type);
	}

	public void setConnectionFactoryInterface(String type) {
		connectionDefinition.setConnectionFactoryInterface(type);
	}

	public void setConnectionInterface(String type) {
		connectionDefinition.setConnectionInterface(type);
	}

	public void setConnectionImplementationClass(String type) {
		connectionDefinition.setConnectionImplementationClass(type);
	}

	/**
	 * Alias for setConnectionImplementationClass.
	 */
	public void setConnectionClass(String type) {
		setConnectionImplementationClass(type);
	}

	/**
	 * A null argument returns the only definition. Otherwise the argument must equal its
	 * connection factory interface: asking for "a.B" when the definition holds "a.C" returns null.
	 */
	public ConnectionDefinition getConnectionDefinition(
		String connectionFactoryInterface) {
		if (connectionFactoryInterface != null
			&& !connectionFactoryInterface.equals(
				connectionDefinition.getConnectionFactoryInterface()))
			return null;
		return connectionDefinition;
	}

	public Iterator getConnectionDefinitions() {
		// A new list is built on each call, so changing it through the iterator does not affect
		// the adapter.
		List aList = new ArrayList(1);
		if (connectionDefinition != null)
			aList.add(connectionDefinition);
		return aList.iterator();
	}

	@Override
	public int getTransactionSupport() {
		return transactionSupport;
	}

	/**
	 * Returns the definition's own list, which removeConfigurationProperty edits in place without
	 * firing an event.
	 */
	public List getConfigurationProperties() {
		return connectionDefinition.getConfigurationProperties();
	}

	public void removeConfigurationProperty(int pos) {
		connectionDefinition
			.getConfigurationProperties()
			.remove(pos);
	}

	@Override
	public boolean isReauthenticationSupported() {
		return reauthenticationSupport;
	}

	public void setReauthenticationSupported(boolean support) {
		reauthenticationSupport = support;
	}

	public void addSecurityPermission(SecurityPermission permission) {
		if (securityPermissions == null)
			securityPermissions = new ArrayList();
		securityPermissions.add(permission);

		firePropertyChangeEvent("securityPermissions", null, permission);
	}

	/**
	 * Requires that an add has already created the list. The removed element is sent as the
	 * event's old value.
	 */
	public void removeSecurityPermission(int pos) {
		Object permission = securityPermissions.remove(pos);

		firePropertyChangeEvent("securityPermissions", permission, null);
	}

	@Override
	public List getSecurityPermissions() {
		if (securityPermissions == null)
			return Collections.EMPTY_LIST;
		return securityPermissions;
	}

	public void addAuthenticationMechanism(AuthenticationMechanism auth) {
		if (authenticationMechanisms == null)
			authenticationMechanisms = new ArrayList();
		authenticationMechanisms.add(auth);

		firePropertyChangeEvent("authenticationMechanisms", null, auth);
	}

	/**
	 * Like removeSecurityPermission, this needs a prior add and a position within the list's
	 * bounds.
	 */
	public void removeAuthenticationMechanism(int pos) {
		Object auth = authenticationMechanisms.remove(pos);

		firePropertyChangeEvent("authenticationMechanisms", auth, null);
	}

	@Override
	public List getAuthenticationMechanisms() {
		if (authenticationMechanisms == null)
			return Collections.EMPTY_LIST;
		return authenticationMechanisms;
	}

	/* ResourceAdapterDescriptor */
	@Override
	public OutboundResourceAdapter getOutboundResourceAdapter() {
		// The adapter supplies its own outbound view, since its connection definition and
		// transaction settings are the outbound data.
		return this;
	}

	@Override
	public String getResourceAdapterClass() {
		// This layout has no adapter class, inbound part, admin objects or adapter-level
		// properties, so these four methods return null or the empty list.
		return null;
	}

	@Override
	public InboundResourceAdapter getInboundResourceAdapter() {
		return null;
	}

	@Override
	public List getAdminObjects() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public List getResourceAdapterConfigurationProperties() {
		return Collections.EMPTY_LIST;
	}
}
