/*
 * Read-only settings an EJB container consults: naming contexts, persistence and deployment URLs,
 * table create and delete flags, batch deployment, zero-as-null handling and a task manager
 * interval.
 */
package com.dorbevel.server.ejb;

import java.net.URL;

import javax.naming.Context;

public interface EJBContainerConfig {
	public Context getContext();

	public Context getDeploymentContext() throws InstantiationException;

	public URL getPersistenceURL();

	public URL getURL();

	public boolean getAutoCreateTables();

	public boolean getAutoDeleteTables();

	public boolean getEJBDeployInBatch();

	public boolean prependDeploymentName();

	public boolean getTreatZeroAsNull();

	public long getTaskManagerInterval();
}
