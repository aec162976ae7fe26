/*
 * Declares the JMS server's configuration contract on top of ServerConfig. It covers reading the
 * enabled flag, the task manager interval, queue and topic mappings and three lists of connection
 * factories. It also covers editing server attributes, factories and destinations, and the state
 * methods isUpdated, isDirty, list, sync, refresh and validate. Every edit method except
 * setEnabled declares InstantiationException, as do validate, sync and refresh.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.ServerConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public
interface JMSServerConfig extends ServerConfig
	 {

	public void validate() throws InstantiationException;

	public long getTaskManagerInterval();

	public boolean getEnabled();

	/** Whether the configuration file changed since it was read. */
	public boolean isUpdated();

	/**
	 * Raw Map and List types leave element types unstated here, so callers cast what they take
	 * out.
	 */
	public Map getQueueMappings();

	public Map getTopicMappings();

	public List getConnectionFactories();

	public List getQueueConnectionFactories();

	public List getTopicConnectionFactories();

	public boolean isDirty();

	public String list() throws IOException;

	/**
	 * Declares both IOException and InstantiationException, so callers handle an I/O failure apart
	 * from a configuration failure.
	 */
	public void sync() throws IOException, InstantiationException;

	// -----------------------------------------------------------------
	// Enabled flag
	// -----------------------------------------------------------------

	public void setEnabled (Boolean enabled);

	// -----------------------------------------------------------------
	// Server attributes
	// -----------------------------------------------------------------

	public void server (String key, String val) throws InstantiationException;

	// -----------------------------------------------------------------
	// Connection factories
	// -----------------------------------------------------------------

	public ServerConnectionFactory addFactory (int type,	Map mapping) throws InstantiationException;
	/**
	 * Factories are added by int type and property map but removed by name.
	 */
	public void removeFactory (String name) throws InstantiationException;

	// -----------------------------------------------------------------
	// Destinations
	// -----------------------------------------------------------------

	public void addDestination (boolean isQ, Map props) throws InstantiationException;
	/**
	 * Destinations are likewise added with a queue flag and property map and removed by name.
	 */
	public void removeDestination (String name) throws InstantiationException;

	// -----------------------------------------------------------------
	// Refresh
	// -----------------------------------------------------------------

	public void refresh() throws InstantiationException;

	}
