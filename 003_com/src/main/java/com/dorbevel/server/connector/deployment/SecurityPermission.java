/*
 * Holds the description and permission spec text of a security-permission element. In Orion mode
 * the constructor also reads the "enabled" attribute, and when it is true it parses the spec into
 * a PermissionCollection right away. writeXML writes both child elements unconditionally.
 * writeOrionXML adds the enabled attribute and skips null children. getPermissions returns null
 * unless enabled is set. enable() only sets the flag and does not parse anything, so a permission
 * built with Orion mode off still holds no parsed permissions after enable().
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.security.PermissionCollection;

import oracle.j2ee.security.PolicyFile;

import org.w3c.dom.Node;

public class SecurityPermission implements XMLizable {
	private String description;
	private String permissionText;
	private boolean orionMode;
	private boolean enabled;
	private PermissionCollection permissions;

	public SecurityPermission(Node node, boolean orionMode)
		throws InstantiationException {
		this.orionMode = orionMode;
		description = XMLUtils.getSubnodeValue(node, "description");
		permissionText
			= XMLUtils.getSubnodeValue(node, "security-permission-spec");

		enabled = false;
		if (orionMode) {
			// Matching ignores case, so "TRUE" enables it, while a missing attribute leaves it
			// disabled.
			enabled = "true".equalsIgnoreCase(
				XMLUtils.getNodeAttribute(node, "enabled"));

			if (enabled) {
				// Parsing happens only here, at construction, and only for enabled Orion-mode
				// entries.
				permissions = PolicyFile.parseGrantEntries(permissionText);
			}
		}
	}

	public SecurityPermission(Node node) throws InstantiationException {
		this(node, false);
	}

	public void enable() {
		enabled = true;
	}

	public void writeXML(PrintWriter out, String indention) {
		out.println(indention + "<security-permission>");
		out.println(
			indention
				+ "	<description>"
				+ XMLUtils.encode(description)
				+ "</description>");
		out.println(
			indention
				+ "	<security-permission-spec>"
				+ XMLUtils.encode(permissionText)
				+ "</security-permission-spec>");
		out.println(indention + "</security-permission>");
	}

	public void writeOrionXML(PrintWriter out, String indention) {
		out.println(
			indention
				+ "<security-permission enabled=\""
				+ (enabled ? "true" : "false")
				+ "\">");
		if (description != null)
			out.println(
				indention
					+ "	<description>"
					+ XMLUtils.encode(description)
					+ "</description>");
		if (permissionText != null)
			out.println(
				indention
					+ "	<security-permission-spec>"
					+ XMLUtils.encode(permissionText)
					+ "</security-permission-spec>");
		out.println(indention + "</security-permission>");
	}

	public PermissionCollection getPermissions() {
		if (!enabled)
			return null;
		return permissions;
	}
}
