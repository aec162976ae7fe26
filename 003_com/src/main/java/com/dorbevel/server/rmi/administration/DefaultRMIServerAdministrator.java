/*
 * Administers a running RMI server: it lists the server's current connections, filtered by cluster
 * kind and last used application, and disconnects connections picked from such a listing. It also
 * reads the port and bind address from the server's config, or changes them. Changed settings are
 * stored in the config, and the config is then handed back to the server through setConfig. Known
 * peers come from the server's cluster manager when it has one.
 */
package com.dorbevel.server.rmi.administration;

import com.dorbevel.server.administration.DefaultServerAdministrator;
import com.dorbevel.server.cluster.ServerIdentification;
import com.dorbevel.server.rmi.RMIConnection;
import com.dorbevel.server.rmi.RMIServer;
import com.dorbevel.server.rmi.RMIServerConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultRMIServerAdministrator
    extends DefaultServerAdministrator
    implements RMIServerAdministrator  {
  private RMIServer server;

  public DefaultRMIServerAdministrator(RMIServer server)
  {
    super(server);
    this.server = server;
  }
  
  /**
   * CLUSTER_NO drops cluster connections, and CLUSTER_YES drops non-cluster ones. Any other value,
   * such as CLUSTER_BOTH, keeps both kinds. A null appName keeps connections for every
   * application.
   */
  public List getClientInfo(String appName, int clusterMode) {
  	List connections = server.getConnections();
    List result = new ArrayList();
    for (int i=0; i<connections.size(); i++) {
      RMIServerConnection conn = (RMIServerConnection)connections.get(i);
      RMIConnectionInfo c = conn.getConnectionInfo();
      if (clusterMode == RMIConnectionInfo.CLUSTER_NO && c.isCluster())
        continue;
      if (clusterMode == RMIConnectionInfo.CLUSTER_YES && !c.isCluster())
        continue;
      if (appName != null && !appName.equals(c.getLastUsedApplication()))
        continue;
        
      result.add(c);
    }
    return result;
  }

  /**
   * Only the current connections whose info is in the connectionInfos list are disconnected. Each
   * listing makes new info objects, so an info is matched by its text (user, address and type).
   */
  public void disconnectClients(List connectionInfos, String message) {
  	List connections = server.getConnections();
    List listed = new ArrayList();
    // String.valueOf turns a null entry into the text "null" instead of throwing.
    for (int i=0; i<connectionInfos.size(); i++)
      listed.add(String.valueOf(connectionInfos.get(i)));
    for (int i=0; i<connections.size(); i++) {
      RMIConnection conn = (RMIConnection)connections.get(i);
      // The info object is rebuilt for each live connection, so connections are matched by equal
      // text rather than by object identity.
      if (!listed.contains(String.valueOf(((RMIServerConnection)conn).getConnectionInfo())))
        continue;
      conn.disconnect(message, false);
    }
  }

  public Map getConfigurationInfo() 
    throws InstantiationException {
    Map result = new HashMap();
    
    // The port goes in as an Integer and the address as numeric host text, the shape that
    // setConfigurationInfo reads back.
    result.put("port", new Integer(server.getConfig().getPort()));
    result.put("address", 
      server.getConfig().getAddress().getHostAddress());
  	return result;
  }

  public void setConfigurationInfo(Map values) 
    throws UnknownHostException,
      IOException,
      InstantiationException {
      
    // Both keys must be present. A missing "port" or "address" causes a NullPointerException,
    // thrown by intValue or equalsIgnoreCase.
    Integer port = (Integer)values.get("port");

    boolean update = false;
    boolean forceServerRestart = false;
    if (port.intValue() != server.getConfig().getPort()) {
    	server.getConfig().setPort(port);
      update = true;
      forceServerRestart = true;
    }

    String address = (String)values.get("address");
    
    // "[ALL]", in any letter case, becomes the wildcard address 0.0.0.0.
    if (address.equalsIgnoreCase("[ALL]")) {
      address = "0.0.0.0";
    }

    InetAddress newAddress = InetAddress.getByName(address);
    if (!newAddress.equals(server.getConfig().getAddress())) {
    	server.getConfig().setAddress(newAddress);
      update = true;
      forceServerRestart = true;
    }

    // The two flags are always set together. The config is stored first and then passed to
    // setConfig, so the server receives the already persisted values.
    if (update)
      server.getConfig().store();
    
    if (forceServerRestart) {
      server.setConfig(server.getConfig());
    }
  }

  /**
   * Without a cluster manager, an empty array is returned instead of null.
   */
  public ServerIdentification[] getKnownPeers() {
  	if (server.getClusterManager() != null)
  	  return server.getClusterManager().getKnownPeers();
  	else
  	  return new ServerIdentification[0];
  }

}
