package com.oracle.bricks;

import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.cluster.ServerIdentification;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.server.rmi.RMIServer;
import com.dorbevel.server.rmi.RMIServerConfig;
import com.oracle.bricks.j2ee.AckSessionManager;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.SessionManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.WeakHashMap;

import org.jgroups.ChannelException;

/**
 * <p>SessionManagerFactory is used to implement the logic to control the number
 * of <code>SessionManager</code> instances in the JVM. It behaves as a singleton
 * that returns the <code>SessionManager</code> based on user provided configuration.</p>
 *
 * <p>It uses <code>WeakHashMap</code> in the implementation to align the life-cycles
 * of <code>SessionManager</code>s with those of the web-apps/EJBs.</p>
 */
public class SessionManagerFactory {

   /*
    * WeakHashMap that holds weak references to stored objects. This means that
    * a SessionManager will be removed from the map and eligible for garbage
    * collection if there are no hard references to that SessionManager.
    */
   private static WeakHashMap namedManagers = new WeakHashMap(5);

   /**
    * RMI information of the local host
    */
   protected static Hashtable  localRmiInfo = null;


   /**
    * Returns a <code>SessionManager</code> for EJB container.
    * Creates one if none exists
    */
   public static SessionManager create(ApplicationConfig config)
      throws ChannelException {

      // Both container entry points reduce to the cluster config, so EJB and web applications with
      // the same group name share one manager.
      JGroupConfig jgConfig = config.getClusterConfig();
      return SessionManagerFactory.create(jgConfig);
   }


   /**
    * Returns a <code>SessionManager</code> for Servlet container.
    * Creates one if none exists
    */
   public static SessionManager create(HttpApplicationConfig config)
      throws ChannelException {

      JGroupConfig jgConfig = config.getClusterConfig();
      return SessionManagerFactory.create(jgConfig);
   }


   /**
    * Returns a <code>SessionManager</code> for the given JGroupConfig.
    * Creates one if none exists
    */
   public static SessionManager create(JGroupConfig jgConfig)
      throws ChannelException {
      return SessionManagerFactory.getManager(jgConfig);
   }


   /**
    * Gets the <code>SessionManager</code> matched with <code>jgConfig</code>,
    * Create one if no suitable manager exists.
    * The <code>JGroupConfig</code> must not be <code>null</code>.
    *
    * @param jgConfig jgroup config information
    * @return non-null sessionManager
    */
   private static SessionManager getManager(JGroupConfig jgConfig)
      throws ChannelException {

      // The lookup, creation and insertion happen under one lock, so two callers with the same
      // group name cannot both create a manager.
      SessionManager sessionManager = null;

      synchronized (namedManagers) {
         // Object to store the sessionManager under the given name (if it
         // exists)
         Object namedMgrReference =
                  namedManagers.get(jgConfig.getGroupName());

         // An existing manager may have been stopped, so it is restarted before reuse.
         if (namedMgrReference != null) {
            // Configurations match - use that Manager
            sessionManager = (SessionManager) namedMgrReference;

            // Check if the manager has been started.
            if (!sessionManager.isStarted()) {
               sessionManager.start();
            }

            return sessionManager;
         } // if namedMgrReference
         // At this point, no sessionManager was found that matches the
         // configuration - create a new one.
         sessionManager = SessionManagerFactory.createManager(jgConfig);
         // Colocation and RMI info are set before the manager is published in the map, so other
         // callers never get a half-configured instance.
         sessionManager.setColocated(jgConfig.allowColocation());

         //set the rmi information for the primary replica on this host
         initLocalRmiInfo(sessionManager);

         // Store this new sessionManager
         namedManagers.put(jgConfig.getGroupName(), sessionManager);
         // The map holds the group-name key weakly, so the entry lives only while that key is
         // strongly reachable elsewhere.
         return sessionManager;
      }
   } // getManager


   /**
    * Creates <code>SessionManager</code> based on ack timeout
    */
   private static SessionManager createManager(JGroupConfig jgConfig)
      throws ChannelException {

      // A configured ack timeout selects AckSessionManager; otherwise a plain SessionManager. Both
      // get a null channel factory.
      SessionManager sManager = null;
      if (jgConfig.hasAckTimeout()) {
         sManager = new AckSessionManager(jgConfig.getGroupName(),
                                  jgConfig.getWriteQuota(),
                                  null,
                                  jgConfig.getJGroupsProps(),
                                  jgConfig.getAckTimeout());
      } else {
         sManager = new SessionManager(jgConfig.getGroupName(),
                                  jgConfig.getWriteQuota(),
                                  null,
                                  jgConfig.getJGroupsProps());
      }
      return sManager;
   } // createManager


   /**
    * Gets the <code>SessionManager</code> with the given cluster name.
    */
   public static SessionManager getManager(String clusterName) {
      // Returns null when no manager is registered under the name or its entry has been collected.
      Object value = null;
      synchronized (namedManagers) {
         value = namedManagers.get(clusterName);
      }
      if (value != null) {
         return (SessionManager) value;
      }
      return null;
   }


   /**
    * Gets all the <code>SessionManager</code> managed by SessionManagerFactory
    */
   public static SessionManager[] getAllManagers() {
      // Returns an empty array rather than null when no managers are registered.
      synchronized (namedManagers) {
         if (namedManagers.isEmpty()) {
            return new SessionManager[0];
         } else {
            SessionManager[] ret =
               new SessionManager[namedManagers.size()];
            return (SessionManager[]) namedManagers.values().toArray(ret);
         }
      }
   }


   /**
    * Frees the <code>SessionManager</code> matched with <code>jgConfig</code>.
    * The <code>JGroupConfig</code> must not be <code>null</code>.
    *
    * @param jgConfig jgroup config information
    * @return <code>SessionManager</code> freed
    */
   public static SessionManager removeManager(JGroupConfig jgConfig) {

      // Returns null if nothing was registered under the group name; otherwise the removed manager
      // after it has been stopped.
      SessionManager sessionManager = null;
      String groupName = jgConfig.getGroupName();

      // update WeakHashMap
      synchronized (namedManagers) {
         if (namedManagers.containsKey(groupName)) {
            // Remove the manager under the given name (if exists)
            sessionManager = (SessionManager) namedManagers.remove(groupName);
         }
      }

      // Stop sessionManager
      if (sessionManager != null) {
         sessionManager.stop();
      }
      return sessionManager;
   } // removeManager


   /**
    * The local RMI info is computed once per VM and then shared by every manager.
    */
   private static void initLocalRmiInfo(SessionManager sManager) {
      // initialize if not already done so for this VM
      if(localRmiInfo == null) {
         // If the server has no RMI config, localRmiInfo stays null, the manager receives null,
         // and the next call tries again.
         RMIServer rmiServer = RMIServer.getInstance(null);
         RMIServerConfig rmiConfig = rmiServer.getConfig();

         if(rmiConfig != null) {
            String address = null;

            try {
               // Falls back to the RMI server's own address when the local host name cannot be
               // resolved.
               address = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException uhe) {
               address = rmiServer.getAddress().getHostAddress();
            }

            // Put the primary non-secure location
            localRmiInfo = new Hashtable();
            localRmiInfo.put("NON_SECURE_LOCATION",
                     new ServerIdentification(address, rmiConfig.getPort()));

            // A secure location is only recorded when an SSL port is configured; -1 means none.
            if(rmiConfig.getSslPort() != -1) {
               localRmiInfo.put("SECURE_LOCATION",
                        new ServerIdentification(address, rmiConfig.getSslPort()));
            }
         }

      }

      sManager.setLocalRMIInfo(SessionManagerFactory.localRmiInfo);

      return;
   }


   protected static Hashtable getLocalRmiInfo() {
      return localRmiInfo;
   }
}
