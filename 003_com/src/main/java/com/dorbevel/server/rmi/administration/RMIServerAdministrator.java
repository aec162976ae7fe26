package com.dorbevel.server.rmi.administration;

import com.dorbevel.server.administration.ServerAdministrator;
import com.dorbevel.server.cluster.ServerIdentification;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Remote administration for an RMI server. Every method can throw RemoteException, so callers must
 * handle failures of the remote call itself.
 */
public interface RMIServerAdministrator
  extends ServerAdministrator {

  /**
   * Get information about all RMI clients that fulfill the given conditions.
   *
   * @param appName   The name of a deployment, or null for any deployment.
   * @param nodeType  One of RMIConnectionInfo.CLUSTER_BOTH, CLUSTER_YES or CLUSTER_NO,
   *                  selecting any, only cluster or only non-cluster connections
   * @return A List with elements of type RMIConnectionInfo.
   * @see RMIConnectionInfo
   */
  public List getClientInfo(String appName, int nodeType)
    throws RemoteException;

  /**
   * Disconnect the given connections.
   *
   * @param uniqueIds The connections to disconnect.
   * @param reason    The reason for the disconnect.
   */
  public void disconnectClients(List uniqueIds, String reason)
    throws RemoteException;


  /**
   * Returns a Map with the following properties:
   * <ul>
   * <li>port (Integer)</li>
   * <li>address (String)</li>
   * </ul>
   *
   * @return a Map with configuration information
   */
  public Map getConfigurationInfo()
    throws InstantiationException,
           RemoteException;

  /**
   * Set the RMI port and address for this node.
   *
   * @param values a Map as specified in getConfigurationInfo()
   * @see #getConfigurationInfo
   */
  public void setConfigurationInfo(Map values)
    throws RemoteException,
           IOException,
           InstantiationException;

  /**
   * Returns the cluster peers this server knows about, or an empty array when it is not clustered.
   */
  public ServerIdentification[] getKnownPeers()
    throws RemoteException;

}
