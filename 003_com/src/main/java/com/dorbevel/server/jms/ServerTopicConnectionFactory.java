/*
 * Connection factory for the topic domain. It builds on ServerConnectionFactory, tags its
 * attribute map with domain "topic", and passes the value 1 to the parent's getConnectionFactory
 * overloads.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.w3c.dom.Node;

public final class ServerTopicConnectionFactory extends ServerConnectionFactory
{
  public ServerTopicConnectionFactory(Node parent,
                                      boolean transactional) throws InstantiationException
  {
    super(parent, transactional);
  }

  public ServerTopicConnectionFactory(Map info) throws InstantiationException
  {
    super(info);
  }

  /**
   * Adds a "domain" entry to the map the parent returns, so callers can tell this factory's domain
   * from the map alone.
   */
  @SuppressWarnings("unchecked")
  public synchronized Map getAttributeMap()
  {
    Map map = super.getAttributeMap();
    map.put("domain", "topic");
    return map;
  }

  /**
   * Uses the given default address and port, passing 1 as the parent's extra argument.
   */
  public ConnectInfo getConnectionFactory(InetAddress defaultAddress,
                                          int defaultPort) throws UnknownHostException, InstantiationException
  {
    return super.getConnectionFactory(defaultAddress, defaultPort, 1);
  }

  public ConnectInfo getConnectionFactory() throws UnknownHostException, InstantiationException
  {
    return super.getConnectionFactory(1);
  }
}
