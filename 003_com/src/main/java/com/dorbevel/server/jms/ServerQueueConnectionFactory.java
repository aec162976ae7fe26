/*
 * Queue flavor of ServerConnectionFactory. Both constructors delegate to the base class,
 * getAttributeMap adds a queue domain entry, and both getConnectionFactory overloads call the base
 * versions with a trailing 0 argument.
 */
package com.dorbevel.server.jms;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.w3c.dom.Node;

public final class ServerQueueConnectionFactory 
  extends ServerConnectionFactory {
 
  public ServerQueueConnectionFactory(Node parent, boolean transactional) 
    throws InstantiationException {
    super(parent, transactional);   
  } // ServerQueueConnectionFactory
  
  public ServerQueueConnectionFactory(Map info) throws InstantiationException {
    super(info);
  } // ServerQueueConnectionFactory  

  public synchronized Map getAttributeMap() {
    // Whatever map the superclass returns has its domain entry set to "queue", overwriting any
    // value already there.
    Map map=super.getAttributeMap();
    map.put("domain", "queue");
    return map;
  } // getAttributeMap
  
  public ConnectInfo getConnectionFactory(InetAddress defaultAddress, int defaultPort) 
    throws UnknownHostException, InstantiationException {
    return super.getConnectionFactory(defaultAddress, defaultPort, 0);
  } // getConnectionFactory(address, port)
  
  public ConnectInfo getConnectionFactory() 
    throws UnknownHostException, InstantiationException {
    return super.getConnectionFactory(0);
  } // getConnectionFactory

} // ServerQueueConnectionFactory
