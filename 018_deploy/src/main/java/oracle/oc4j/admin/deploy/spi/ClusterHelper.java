/*
 * Splits deployer URIs into a map of named parts. For a process manager URI it queries that
 * manager's cluster tree and walks it for live processes of the named instance, turning each one's
 * rmi connection into a one-server URI. getConfigSetDeploymentManagers chains these steps and
 * opens one Oc4jDeploymentManager for each URI found.
 */
package oracle.oc4j.admin.deploy.spi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.enterprise.deploy.spi.DeploymentManager;

import oracle.ias.opmn.optic.OpmnConn;
import oracle.ias.opmn.optic.OpmnEntity;
import oracle.ias.opmn.optic.OpmnHostPort;
import oracle.ias.opmn.optic.OpmnProcess;
import oracle.ias.opmn.optic.OpmnQuery;
import oracle.oc4j.admin.deploy.spi.exceptions.DeploymentRuntimeException;
import oracle.oc4j.admin.jmx.client.Oc4jDomainFactory;

/**
 * Reads deployer URIs and finds the server instances they stand for. A URI is
 * deployer:KIND:HOST[:PORT] for one server, or deployer:KIND:opmn://HOST[:PORT]/[GROUP/]INSTANCE
 * for the instances the process manager at HOST runs under that name.
 */
public class ClusterHelper
{
   /**
    * Port of the process manager query when an opmn URI names none.
    */
   public static final int DEFAULT_OPMN_PORT = 6003;

   /**
    * The parts of a URI: "kind", "host", "port" (may be null), and for process manager URIs
    * "opmn" ("true"), "as_instance" (may be null) and "instance".
    */
   public static Map getDeployerURIComponents(String uri)
   {
      Map parts = new HashMap();
      if (uri == null || !uri.startsWith("deployer:"))
         throw new IllegalArgumentException("Not a deployer URI: " + uri);
      String rest = uri.substring("deployer:".length());
      int colon = rest.indexOf(':');
      if (colon < 0)
         throw new IllegalArgumentException("Not a deployer URI: " + uri);
      parts.put("kind", rest.substring(0, colon));
      rest = rest.substring(colon + 1);
      // The instance path is cut off here before the host and port are split, so the colon search
      // below sees only "HOST[:PORT]".
      if (rest.startsWith("opmn://")) {
         parts.put("opmn", "true");
         rest = rest.substring("opmn://".length());
         int slash = rest.indexOf('/');
         if (slash < 0)
            throw new IllegalArgumentException("No instance in deployer URI: " + uri);
         // The last path segment is the instance and the first, when there are two or more, is
         // as_instance; in "a/b/c" the middle "b" is dropped.
         String[] path = rest.substring(slash + 1).split("/");
         parts.put("instance", path[path.length - 1]);
         if (path.length > 1)
            parts.put("as_instance", path[0]);
         rest = rest.substring(0, slash);
      }
      // No colon leaves the port key absent, so callers get null from get("port").
      int pc = rest.indexOf(':');
      parts.put("host", pc < 0 ? rest : rest.substring(0, pc));
      if (pc >= 0)
         parts.put("port", rest.substring(pc + 1));
      return parts;
   }

   public static String getDeployerURITargetHost(String uri)
   {
      return (String) getDeployerURIComponents(uri).get("host");
   }

   /**
    * The one-server URIs (deployer:KIND:HOST:RMIPORT) of the instances a URI stands for: for a
    * process manager URI the running processes of the instance, else the URI itself.
    */
   public static Set getConfigSetDeployerURLs(String uri) throws Exception
   {
      Map parts = getDeployerURIComponents(uri);
      // The TreeSet sorts the URIs and drops duplicates, so two processes with the same rmi host
      // and port give one entry.
      Set urls = new TreeSet();
      // A URI that is not an opmn URI goes back as it is, the only element of the set.
      if (!"true".equals(parts.get("opmn"))) {
         urls.add(uri);
         return urls;
      }
      String port = (String) parts.get("port");
      // A port that is not a number throws NumberFormatException here, which reaches the caller as
      // the declared Exception.
      OpmnQuery q = new OpmnQuery(null, 0, new OpmnHostPort((String) parts.get("host"),
         port == null ? DEFAULT_OPMN_PORT : Integer.parseInt(port)), null);
      collect(q.getIasCluster(), parts, urls);
      return urls;
   }

   /**
    * Walks the tree depth first. A process entity is a leaf that is either kept or skipped; any
    * other entity is searched through its children.
    */
   private static void collect(OpmnEntity e, Map parts, Set urls)
   {
      List children = e.getChildren();
      for (int i = 0; i < children.size(); i++) {
         OpmnEntity c = (OpmnEntity) children.get(i);
         if (c instanceof OpmnProcess) {
            OpmnProcess p = (OpmnProcess) c;
            String group = (String) parts.get("as_instance");
            // A process is kept only if its type name equals the instance part, its status is
            // "Alive", and, when as_instance was given, its top-level ancestor is named
            // as_instance.
            if (!parts.get("instance").equals(p.getProcessTypeName()) || !"Alive".equals(p.getStatus())
                || (group != null && !group.equals(instanceOf(p).getName())))
               continue;
            for (Iterator it = p.getConnList().iterator(); it.hasNext();) {
               OpmnConn conn = (OpmnConn) it.next();
               // Only connections with id "rmi" are used, and the URI always gets kind "oc4j",
               // whatever kind the input URI had.
               if ("rmi".equals(conn.getId()))
                  urls.add("deployer:oc4j:" + conn.getHost() + ":" + conn.getPort());
            }
         } else {
            collect(c, parts, urls);
         }
      }
   }

   /**
    * Climbs until the parent is the root, returning the root's direct child that contains e; an
    * entity whose parent is the root is returned as it is.
    */
   private static OpmnEntity instanceOf(OpmnEntity e)
   {
      while (e.getParent() != null && e.getParent().getParent() != null)
         e = e.getParent();
      return e;
   }

   /** A manager connected to one instance; DeploymentRuntimeException when it cannot connect. */
   public static DeploymentManager getConfigSetDeploymentManager(String instanceUrl, String user,
                                                                 String pwd, Locale locale)
   {
      try {
         // Any failure to build the domain or the manager, including a bad URL or bad credentials,
         // is rethrown unchecked with the URL in the message.
         Oc4jDeploymentManager m =
            new Oc4jDeploymentManager(Oc4jDomainFactory.getDomainFromDeployerUrl(instanceUrl, user, pwd));
         m.setLocale(locale);
         return m;
      } catch (Exception e) {
         throw new DeploymentRuntimeException("Cannot connect to " + instanceUrl, e);
      }
   }

   /** Managers connected to each instance the URI stands for. */
   public static DeploymentManager[] getConfigSetDeploymentManagers(String uri, String user,
                                                                    String pwd, Locale locale)
   {
      Set urls;
      try {
         // The checked failures of the process manager query are turned into an unchecked
         // DeploymentRuntimeException that names the URI.
         urls = getConfigSetDeployerURLs(uri);
      } catch (Exception e) {
         throw new DeploymentRuntimeException("Cannot find the instances of " + uri, e);
      }
      DeploymentManager[] result = new DeploymentManager[urls.size()];
      int i = 0;
      // The managers follow the TreeSet's sorted order of URIs; a failure to connect to any one
      // ends the loop with DeploymentRuntimeException.
      for (Iterator it = urls.iterator(); it.hasNext();)
         result[i++] = getConfigSetDeploymentManager((String) it.next(), user, pwd, locale);
      return result;
   }
}
