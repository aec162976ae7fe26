/*
 * Base for security constraints that record a transport guarantee code and a list of role names.
 * The guarantee is kept as one of three int constants and converted to and from the strings NONE,
 * CONFIDENTIAL and INTEGRAL, and adding or removing role names fires a "roleNames" property change
 * event through the describable base.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLizable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains information about J2EE security and transport guarantees
 */
public abstract class AbstractSecurityConstraint extends AbstractDescribable
		implements XMLizable, RoleNameContainer, Serializable {

	public final static int TRANSPORT_NONE = 0;

	public final static int TRANSPORT_CONFIDENTIAL = 1;

	public final static int TRANSPORT_INTEGRAL = 2;

	/**
	 * Defaults to 0, TRANSPORT_NONE.
	 */
	protected int transportGuarantee;

	/**
	 * Null until a name is added or a list is set; getRoleNames and hasRoles treat null as empty.
	 */
	protected List/*<String>*/ roleNames;

	public int getTransportGuarantee() {
		return transportGuarantee;
	}

	public String getTransportGuaranteeString() {
		switch (transportGuarantee) {
		// Any code outside the three constants reads as "NONE".
		default:
			return "NONE";
		case AbstractSecurityConstraint.TRANSPORT_CONFIDENTIAL:
			return "CONFIDENTIAL";
		case AbstractSecurityConstraint.TRANSPORT_INTEGRAL:
			return "INTEGRAL";
		}
	}

	/**
	 * @return Returns the roleNames.
	 */
	public List/*<String>*/ getRoleNames() {
		if (roleNames == null)
			return Collections.EMPTY_LIST;
		else
			return roleNames;
	}

	/**
	 * @param roleNames The roleNames to set.
	 */
	public void setRoleNames(List/*<String>*/ roleNames) {
		this.roleNames = roleNames;
	}

	public void addRoleName(String roleName) {
		if (roleNames == null)
			roleNames = new ArrayList();
		roleNames.add(roleName);
		// The event carries null as old value and the added name as new value.
		firePropertyChangeEvent("roleNames", null, roleName);
	}

	public void removeRoleName(int index) {
		// The removed element becomes the event's old value; the list must already exist.
		firePropertyChangeEvent("roleNames", roleNames.remove(index), null);
	}

	public void removeRoleName(String roleName) {
		roleNames.remove(roleName);
		firePropertyChangeEvent("roleNames", roleName, null);
	}

	public void setTransportGuarantee(String guarantee)
			throws InstantiationException {
		// Matching is case-sensitive, so "none" is rejected.
		if (guarantee.equals("NONE"))
			transportGuarantee = TRANSPORT_NONE;
		else if (guarantee.equals("INTEGRAL"))
			transportGuarantee = TRANSPORT_INTEGRAL;
		else if (guarantee.equals("CONFIDENTIAL"))
			transportGuarantee = TRANSPORT_CONFIDENTIAL;
		else
			throw new InstantiationException("Unknown transport-guarantee value: "
					+ guarantee);
	}

	public static String getTransportGuaranteeName(int value) {
		switch (value) {
		default:
		case AbstractSecurityConstraint.TRANSPORT_NONE:
			return "NONE";
		case AbstractSecurityConstraint.TRANSPORT_CONFIDENTIAL:
			return "CONFIDENTIAL";
		case AbstractSecurityConstraint.TRANSPORT_INTEGRAL:
			return "INTEGRAL";
		}
	}
	
	public boolean hasRoles()
	{
		return (roleNames != null && !roleNames.isEmpty());
	}
}
