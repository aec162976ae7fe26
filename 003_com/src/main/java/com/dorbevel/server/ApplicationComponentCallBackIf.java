/*
 * Contract for a component that can be stopped for a given list of users and report its current
 * state.
 */
package com.dorbevel.server;

import java.util.List;

import oracle.oc4j.admin.management.shared.StateManageableConstant;

public interface ApplicationComponentCallBackIf extends StateManageableConstant {

	public void componentStop (List users);
	
	public int getComponentState ();

} // interface ApplicationComponentCallBackIf
