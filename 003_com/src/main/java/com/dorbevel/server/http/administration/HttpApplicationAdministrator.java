/*
 * Remote interface for administering one HTTP application: servlet definitions, session
 * inspection, attribute changes and invalidation, the file context and environment entries. Every
 * method can fail with RemoteException across RMI, and setEnvironmentEntry also reports
 * configuration and I/O failures.
 */
package com.dorbevel.server.http.administration;

import com.dorbevel.naming.ContextRemote;
import com.dorbevel.server.http.deployment.ServletDescriptor;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public interface HttpApplicationAdministrator
  extends Remote
 {
  List getDefinedServlets
   ()
   throws RemoteException
   ;

  ServletDescriptor getServlet
  ( String name
  )
  throws RemoteException
  ;


  String[][] getSessionIDs
   ()
   throws RemoteException
   ;


  HttpSessionRuntimeInfo getSession
   ( String id
   )
   throws RemoteException
   ;


  void setSessionAttribute
   (  String id
   ,  String attribute
   ,  Object value
   )
   throws RemoteException
   ;


  void invalidateSessions
   ( Collection invalidate
   )
   throws RemoteException
   ;

  ContextRemote getFileContext
   ()
   throws RemoteException
   ;

  void setEnvironmentEntry
   (  String name
   ,  Object object
   )
   throws InstantiationException
   , IOException
   , RemoteException
   ;
}
