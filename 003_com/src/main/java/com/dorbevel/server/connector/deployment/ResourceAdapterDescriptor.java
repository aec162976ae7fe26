/*
 * Common read view shared by both adapter layouts. ResourceAdapter returns itself as the outbound
 * adapter and null or empty values for the newer parts.
 */
package com.dorbevel.server.connector.deployment;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public interface ResourceAdapterDescriptor {
	public OutboundResourceAdapter getOutboundResourceAdapter();

	public String getResourceAdapterClass();

	public InboundResourceAdapter getInboundResourceAdapter();

	public List getAdminObjects();

	public List getResourceAdapterConfigurationProperties();

	public List getSecurityPermissions();

	public void writeXML(PrintWriter out, String indention) throws IOException;
}
