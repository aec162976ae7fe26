/*
 * Holds a snapshot of one RMI client connection: the base connection fields, plus the application
 * the client last used, whether the connection is a cluster connection, and how many calls it has
 * made. All values are fixed in the constructor and are only read afterwards.
 */
package com.dorbevel.server.rmi.administration;

import com.dorbevel.server.administration.ConnectionInfo;

/**
 * RMIConnectionInfo extends ConnectionInfo with information about the RMI client.
 */
public class RMIConnectionInfo
  extends ConnectionInfo {
  
  private static final long serialVersionUID = 4574643532L;

  /**
   * These three codes select connections by cluster kind in getClientInfo. A connection itself
   * records only the isCluster flag.
   */
  public static final int CLUSTER_BOTH = 1;

  public static final int CLUSTER_YES = 2;

  public static final int CLUSTER_NO = 3;

  public RMIConnectionInfo(String clientAddress,
                           String username,
                           String connectionGuid,
                           long lastActionTimeStamp,
                           long age,
                           String lastUsedApplication,
                           boolean isCluster,
                           int callsMade) {
  	super(clientAddress,
  	  username,
  	  connectionGuid,
  	  lastActionTimeStamp,
  	  age);
    
    m_lastApplication = lastUsedApplication;
    m_cluster = isCluster;
    m_callsMade = callsMade;
  }

  public String getLastUsedApplication() {
    return m_lastApplication;
  }


  public boolean isCluster() {
    return m_cluster;
  }

  public int getCallsMade() {
    return m_callsMade;
  }

  private String m_lastApplication;

  private boolean m_cluster;

  private int m_callsMade;

}
