/*
 * Supplies the JMS server's settings: listening port, location-to-queue and location-to-topic
 * maps, connection factory config lists, and the interval for its periodic task.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.ServerConfig;

import java.util.List;
import java.util.Map;

public abstract interface JMSServerConfig
  extends ServerConfig
{
  public abstract int getPort();
  
  public abstract Map getQueueMappings();
  
  public abstract Map getTopicMappings();
  
  public abstract List getQueueConnectionFactories();
  
  public abstract List getTopicConnectionFactories();
  
  public abstract long getTaskManagerInterval();
}
