/*
 * Remote interface for administering an HTTP server's sites: listing them or their names, looking
 * one up by name or by host and port, creating a site, and reaching the default application.
 * createSite declares IOException rather than RemoteException, and since RemoteException extends
 * IOException, remote failures still fit that clause.
 */
package com.dorbevel.server.http.administration;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface HttpServerAdministrator
  extends Remote
 {
  HttpApplicationAdministrator getDefaultHttpApplication ()
  throws RemoteException
  ,      InstantiationException
  ;


  List getSites
   ()
   throws RemoteException
   ;


  List getSiteNames
   ()
   throws RemoteException
   ;

  HttpSiteAdministrator getSite
   (String name)
   throws RemoteException
   ;

  HttpSiteAdministrator createSite
   (final String displayName
   ,final String hostName
   ,final int port
   ,final String virtualHosts
   ,final String p_szProvider
   ,final String p_szFactory
   ,final String p_szKSPath
   ,final String p_szKSPasswd
   ,final String p_szClientAuth
   ,final String defaultWebAppApplication
   ,final String defaultWebAppName
   )
   throws IOException
   ,      InstantiationException
   ;

   HttpSiteAdministrator getSiteByHP(String p_szHost, int p_iPort)
    throws UnknownHostException,
           RemoteException,
           InstantiationException;

}
