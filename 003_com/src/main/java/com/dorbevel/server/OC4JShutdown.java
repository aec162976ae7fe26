/*
 * Adds pre- and post-undeploy hooks, each given the event table and a naming context, to the
 * inherited shutdown contract.
 */
package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * Oracle extension to the shutdown application event
 */

public interface OC4JShutdown extends oracle.j2ee.server.OC4JShutdown
{
	public String preUndeploy(Hashtable appEvent, Context context) throws Exception;
	public String postUndeploy(Hashtable appEvent, Context context) throws Exception;

}
