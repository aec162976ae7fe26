/*
 * Represents an application server user account, read from an XML user element and written back as
 * one by writeXML. It holds the login name, password, real name, locale, group memberships,
 * certificate issuer and serial, and the deactivated and locked flags. Authentication compares a
 * plain password and fails while the user is deactivated. Permission checks ask each joined group,
 * and membership checks consult the manager's default groups first. Equality, hashing and ordering
 * all rest on the username alone.
 */
package com.dorbevel.server;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.util.ObjectUtils;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import oracle.security.jazn.realm.DeactivatableUser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ApplicationServerUser
	implements User, XMLizable, Comparable, DeactivatableUser
{

	protected UserManager manager;

	protected String name;
	protected String description;
	protected String username;
	protected String password;
	protected Locale locale;
	protected Properties properties;
	/**
	 * Stays null until the first addToGroup, so every reader checks for null; it holds Group
	 * objects.
	 */
	protected Set groups;
	protected boolean deactivated;
	/**
	 * While set, addToGroup and removeFromGroup throw SecurityException.
	 */
	protected boolean locked;

	protected String certificateIssuerDN;
	protected java.math.BigInteger certificateSerial;

	public ApplicationServerUser(UserManager manager, String username) {
		this.manager = manager;
		this.username = username;
	}

	public ApplicationServerUser(
		UserManager manager,
		String username,
		String password) {
		this.manager = manager;
		this.username = username;
		this.password = password;
	}

	/**
	 * Attributes are read first, then child elements, so a child "name", "certificate-issuer" or
	 * "certificate-serial-id" overrides the matching attribute.
	 */
	public ApplicationServerUser(Node node, UserManager manager)
		throws InstantiationException {
		this.manager = manager;

		username = XMLUtils.getNodeAttribute(node, "username");

		// fall back to the "name" attribute
		if (username == null)
			username = XMLUtils.getNodeAttribute(node, "name");

		deactivated =
			"true".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "deactivated"));

		locale = ObjectUtils.toLocale(XMLUtils.getNodeAttribute(node, "locale"));

		setRealName(
			XMLUtils.getNodeAttribute(node, "realname"));

		certificateIssuerDN =
			XMLUtils.getNodeAttribute(node, "certificate-issuer");

		// The serial is parsed as decimal text, so "255" gives 255; non-numeric text throws
		// NumberFormatException out of the constructor.
		String s = XMLUtils.getNodeAttribute(node, "certificate-serial-id");
		if (s != null)
			certificateSerial = new java.math.BigInteger(s);

		setPassword(XMLUtils.getNodeAttribute(node, "password"));

		// Only fails when both the "username" and "name" attributes are absent; the attributes
		// above have already been read by then.
		if (username == null)
			throw new InstantiationException("User's username was null");

		NodeList nodelist = node.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node child = nodelist.item(i);
			String name = child.getNodeName();
			if (name.equals("name"))
				setRealName(
					XMLUtils.getStringValue(child));
			else if (name.equals("description"))
				setDescription(XMLUtils.getStringValue(child));
			else if (name.equals("certificate-issuer")) {
				certificateIssuerDN = XMLUtils.getStringValue(child);
			} else if (name.equals("certificate-serial-id")) {
				certificateSerial =
					new java.math.BigInteger(XMLUtils.getStringValue(child));
			} else if (name.equals("group-membership")) {
				// Group names are resolved through the manager; a missing attribute or an unknown
				// group is skipped without error.
				String groupname = XMLUtils.getNodeAttribute(child, "group");
				if (groupname != null) {
					Group group = manager.getGroup(groupname);
					if (group != null)
						addToGroup(group);
				}
			}

		}

		// Read only after the child loop because addToGroup throws while locked, so reading it
		// earlier would make a locked user's group-membership elements fail.
		locked = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "locked"));
	}

	public String getDescription() {
		return description;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return username;
	}

	public String getRealName() {
		return name;
	}

	public boolean authenticate(String password) {
		// A null argument throws NullPointerException. A user with no stored password never
		// authenticates.
		return !deactivated && password.equals(this.password);
	}

	public void setRealName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void addToGroup(Group group) {
		if (locked)
			throw new SecurityException("Cannot add locked user to group");
		// The set is created lazily here, and duplicates collapse by the Group's own equality.
		if (groups == null)
			groups = new HashSet();
		groups.add(group);
	}

	public void removeFromGroup(Group group)
		throws java.lang.UnsupportedOperationException {
		if (locked)
			throw new SecurityException("Cannot remove locked user from group");
		if (groups == null)
			return;
		groups.remove(group);
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Both hashCode and equals assume a non-null username. The XML constructor enforces this, but
	 * the other constructors do not check it.
	 */
	public int hashCode() {
		return username.hashCode();
	}

	public boolean equals(Object object) {
		if (!(object instanceof ApplicationServerUser))
			return false;

		return username.equals(((ApplicationServerUser) object).username);
	}

	/**
	 * True as soon as any explicitly joined group grants the permission. Default groups from the
	 * manager are not consulted here, unlike isMemberOf.
	 */
	public boolean hasPermission(Permission permission) {
		if (groups == null)
			return false;

		for (Iterator allgroups = groups.iterator(); allgroups.hasNext();) {
			Group group = (Group) allgroups.next();

			if (group.hasPermission(permission))
				return true;
		}

		return false;
	}

	public boolean isMemberOf(Group group) {
		// check if the group is in a default group

		if (manager.getDefaultGroups().contains(group))
			return true;

		if (groups == null)
			return false;

		return groups.contains(group);
	}

	public String toString() {
		return username;
	}

	public void writeXML(PrintWriter out, String indention) {
		out.write(indention + "<user username=\"" + XMLUtils.encode(username) + "\"");
		if (password != null)
			out.write(" password=\"" + XMLUtils.encode(password) + "\"");
		if (name != null)
			out.print(" realname=\"" + XMLUtils.encode(name) + "\"");

		// The locale is written as language, an underscore, then country; for example, language
		// "de" with country "AT" gives locale="de_AT".
		if (locale != null) {
			String s = locale.getLanguage();
			if (s != null) {
				out.write(" locale=\"");
				out.write(s);

				if (locale.getCountry() != null) {
					out.write("_");
					out.write(locale.getCountry());
				}

				out.write("\"");
			}
		}

		// Flags are written only when true, matching the constructor, which treats an absent
		// attribute as false.
		if (locked)
			out.write(" locked=\"true\"");

		if (deactivated)
			out.write(" deactivated=\"true\"");

		out.println(">");

		if (description != null)
			out.println(
				indention
					+ "	<description>"
					+ XMLUtils.encode(description)
					+ "</description>");

		if (certificateIssuerDN != null)
			out.println(
				indention
					+ "	<certificate-issuer>"
					+ XMLUtils.encode(certificateIssuerDN)
					+ "</certificate-issuer>");
		if (certificateSerial != null)
			out.println(
				indention
					+ "	<certificate-serial-id>"
					+ certificateSerial
					+ "</certificate-serial-id>");

		// Writes one group-membership element per group, carrying the group's name, which the XML
		// constructor later resolves with manager.getGroup.
		if (groups != null && !groups.isEmpty())
			for (Iterator iter = groups.iterator(); iter.hasNext();)
				out.println(
					indention
						+ "	<group-membership group=\""
						+ com.dorbevel.xml.XMLUtils.encode(
							((Group) iter.next()).getName())
						+ "\" />");

		out.println(indention + "</user>");
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * A null value removes the key. When the last key goes, the table drops back to null so
	 * getProperty returns early. Properties are not included in writeXML output.
	 */
	public void setProperty(String name, String value) {
		if (value == null) {
			if (properties == null)
				return;
			properties.remove(name);
			if (properties.isEmpty())
				properties = null;
			return;
		}

		if (properties == null)
			properties = new Properties();
		properties.put(name, value);
	}

	public String getProperty(String name) {
		if (properties == null)
			return null;
		return properties.getProperty(name);
	}

	public java.math.BigInteger getCertificateSerial() {
		return certificateSerial;
	}

	public String getCertificateIssuerDN() {
		return certificateIssuerDN;
	}

	public void setCertificate(String issuerDN, java.math.BigInteger serial) {
		certificateIssuerDN = issuerDN;
		certificateSerial = serial;
	}

	/**
	 * Set certificate information based on data in this X509Certificate
	 * 
	 * @param cert the certificate containing the information
	 */
	public void setCertificate(X509Certificate cert) {
		if (cert == null) {
			certificateIssuerDN = null;
			certificateSerial = null;
		} else {
			// The issuer is stored as the string form of the certificate's issuer DN, alongside
			// its serial number.
			certificateIssuerDN = cert.getIssuerDN().getName();
			certificateSerial = cert.getSerialNumber();
		}
	}

	public boolean isDeactivated() {
		return deactivated;
	}

	public void setDeactivated(boolean use) {
		deactivated = use;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Any non-User sorts after this user. Users compare by their getName, which here is the
	 * username.
	 */
	public int compareTo(Object other) {
		if (!(other instanceof User))
			return -1;

		return username.compareTo(((User) other).getName());
	}

	/**
	 * Returns the live set itself, or null if no group was ever added.
	 */
	public java.util.Set getGroups() {
		return groups;
	}
}
