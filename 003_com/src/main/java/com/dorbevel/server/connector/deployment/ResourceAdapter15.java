/*
 * Models a resource adapter descriptor whose outbound and inbound parts are separate objects,
 * alongside admin objects, security permissions and configuration properties at the adapter level.
 * The Node constructor dispatches each child element to a field or add method and throws on
 * unknown names. Unlike ResourceAdapter, it checks for no required subtags, so any getter may
 * return null. The lists are created lazily and reported as the shared empty list until their
 * first add. writeXML writes only the parts that are present, and no property change events are
 * fired.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceAdapter15 extends AbstractDescribable
	implements XMLizable, ResourceAdapterDescriptor {
	protected String m_resourceAdapterClass;
	protected List m_resourceAdapterConfigurationProperties;
	protected OutboundResourceAdapter15 m_outboundResourceAdapter;
	protected InboundResourceAdapter m_inboundResourceAdapter;
	protected List m_adminObjects;
	protected List m_securityPermissions;

	public ResourceAdapter15() {
	}

	/**
	 * No subtag is required, so an element with no children yields an object whose single-valued
	 * fields are all null.
	 */
	public ResourceAdapter15(Node parent) throws InstantiationException {

		NodeList nodes = parent.getChildNodes();

		if (nodes != null)
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				String nodeName = node.getNodeName();

				if (nodeName.startsWith("#"))
					continue;

				String value = XMLUtils.getStringValue(node);

				if (nodeName.equals("resourceadapter-class")) {
					// A repeated single-valued subtag such as resourceadapter-class replaces the
					// earlier value rather than failing.
					m_resourceAdapterClass = value;
				} else if (nodeName.equals("outbound-resourceadapter")) {
					m_outboundResourceAdapter
						= new OutboundResourceAdapter15(node);

				} else if (nodeName.equals("inbound-resourceadapter"))
					m_inboundResourceAdapter = new InboundResourceAdapter(node);

				else if (nodeName.equals("adminobject"))
					addAdminObject(new AdminObject(node));
				else if (nodeName.equals("security-permission"))
					addSecurityPermission(new SecurityPermission(node));
				else if (nodeName.equals("config-property"))
					addResourceAdapterConfigurationProperty(
						new ConfigurationProperty(
							node));
				else
					throw new InstantiationException(
						"Unknown resourceadapter subtag: " + nodeName);
			}
	}

	public void addResourceAdapterConfigurationProperty(
		ConfigurationProperty property) {
		if (m_resourceAdapterConfigurationProperties == null)
			m_resourceAdapterConfigurationProperties = new ArrayList();
		m_resourceAdapterConfigurationProperties.add(property);
	}

	@Override
	public String getResourceAdapterClass() {
		return m_resourceAdapterClass;
	}

	@Override
	public List getResourceAdapterConfigurationProperties() {
		if (m_resourceAdapterConfigurationProperties == null)
			return Collections.EMPTY_LIST;
		return m_resourceAdapterConfigurationProperties;
	}

	public void addAdminObject(AdminObject adminObject) {
		if (m_adminObjects == null)
			m_adminObjects = new ArrayList();

		m_adminObjects.add(adminObject);
	}

	@Override
	public List getAdminObjects() {
		if (m_adminObjects == null)
			return Collections.EMPTY_LIST;
		return m_adminObjects;
	}

	@Override
	public OutboundResourceAdapter getOutboundResourceAdapter() {
		return m_outboundResourceAdapter;
	}

	@Override
	public InboundResourceAdapter getInboundResourceAdapter() {
		return m_inboundResourceAdapter;
	}

	public void addSecurityPermission(SecurityPermission permission) {
		if (m_securityPermissions == null)
			m_securityPermissions = new ArrayList();

		m_securityPermissions.add(permission);
	}

	@Override
	public List getSecurityPermissions() {
		if (m_securityPermissions == null)
			return Collections.EMPTY_LIST;
		return m_securityPermissions;
	}

	@Override
	public boolean equals(Object other) {
		// As in ResourceAdapter, equality compares names only.
		if (other instanceof ResourceAdapter15)
			return ((ResourceAdapter15) other).getName().equals(getName());
		return false;
	}

	@Override
	public void writeXML(PrintWriter out, String indention) throws IOException {
		// Parts are written in a fixed order: class, properties, outbound, inbound, permissions,
		// then admin objects. Each absent part is left out.
		out.println(indention + "<resourceadapter>");

		if (m_resourceAdapterClass != null)
			out.println(
				indention
					+ "	<resourceadapter-class>"
					+ XMLUtils.encode(m_resourceAdapterClass)
					+ "</resourceadapter-class>");

		if (m_resourceAdapterConfigurationProperties != null)
			XMLUtils.writeAll(
				m_resourceAdapterConfigurationProperties,
				out,
				indention + "	");

		if (m_outboundResourceAdapter != null)
			m_outboundResourceAdapter.writeXML(out, indention + "	");

		if (m_inboundResourceAdapter != null)
			m_inboundResourceAdapter.writeXML(out, indention + "	");

		if (m_securityPermissions != null)
			XMLUtils.writeAll(m_securityPermissions, out, indention + "	");

		if (m_adminObjects != null)
			XMLUtils.writeAll(m_adminObjects, out, indention + "	");

		out.println(indention + "</resourceadapter>");
	}

	public void writeOrionXML(PrintWriter out, String indention)
		throws IOException {
	}
}
