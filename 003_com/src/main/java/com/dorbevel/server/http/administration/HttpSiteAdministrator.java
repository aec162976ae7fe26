/*
 * Remote interface for administering one HTTP site: its name, default application and bound web
 * applications, removal, statistics, configuration maps, and a reachability check.
 * getConfigurationInfo and setConfigurationInfo exchange maps keyed by strings such as port,
 * address, description and secure, so the output of one can be edited and passed back to the
 * other.
 */
package com.dorbevel.server.http.administration;

import com.dorbevel.util.ErrorHandler;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface HttpSiteAdministrator
  extends Remote
 {
  HttpApplicationAdministrator getDefaultApplication
   ()
   throws InstantiationException
   , RemoteException
   ;


  String getName
   ()
   throws RemoteException
   ;


  /**
   * The root is normalised before binding, so shop/ and /shop name the same binding.
   */
  HttpApplicationAdministrator bindWebApp
   ( String root
   , String applicationName
   , String webAppName
   )
   throws RemoteException
   , InstantiationException
   , IOException
   ;

  void remove
  ()
  throws RemoteException
  ,      InstantiationException
  ,      IOException
  ;

  Map getApplications
   ( ErrorHandler errorHandler
   )
   throws RemoteException
   , InstantiationException
   ;


  /**
   * Returns hit totals, hourly and per-minute rates, start time and uptime.
   */
  Map getStatistics
   ()
   throws RemoteException
   ;

  Map getConfigurationInfo ()
   throws RemoteException
   ;


  void setConfigurationInfo (Map info)
   throws RemoteException
   , IOException
   , InstantiationException
   ;

  void setName (String p_szDisplayName)
   throws RemoteException
   , IOException
   ;

  void removeBinding (String root)
    throws RemoteException
    , IOException
    , InstantiationException
    ;

  void removeApplicationBindings (String applicationName)
    throws RemoteException
    , IOException
    , InstantiationException
    ;

  boolean check()
    throws RemoteException
    ;

 }
