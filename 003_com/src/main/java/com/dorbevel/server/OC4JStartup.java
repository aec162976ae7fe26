package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * Oracle extension to the startup application event
 */

public interface OC4JStartup extends oracle.j2ee.server.OC4JStartup
{
	/**
	 * Adds deploy callbacks to the base startup event; any exception propagates to the caller.
	 */
	public String preDeploy(Hashtable appEvent, Context context) throws Exception;
	public String postDeploy(Hashtable appEvent, Context context) throws Exception;

}
