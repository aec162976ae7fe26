/*
 * Starts one test server for the whole class and builds the deployment window's server node
 * against it through a JSR-88 deployment manager. It checks the node's label and the top-level
 * children of its application and shared-library trees, reading only the tree models, so no window
 * is shown.
 */
package oracle.oc4j.admin.deploy.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import oracle.oc4j.admin.deploy.shared.util.DeploymentUtils;
import oracle.oc4j.admin.deploy.spi.ProprietaryTarget;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.TestServer;

/** The model of the deployment window (its server node and trees, as Deployer builds them), without a screen. */
public class DeployerTest
{
   /**
    * Shared by every test; started once before them and stopped once after.
    */
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer().start();
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void serverNodeShowsTheServerWithItsApplicationsAndSharedLibraries() throws Exception
   {
      // Connects by a deployer URI carrying the server's RMI port; the manager is released in
      // finally even when an assertion fails.
      DeploymentManager manager = DeploymentUtils.getDeploymentFactoryManager()
         .getDeploymentManager("deployer:oc4j:127.0.0.1:" + server.rmi, "admin", "welcome");
      try {
         Target[] targets = manager.getTargets();
         // The standalone server offers exactly one target.
         assertEquals(1, targets.length);
         Oc4jNode node = new Oc4jNode(targets[0], manager, targets[0].getName());
         assertEquals("standalone (127.0.0.1)", node.toString());
         List<String> applications = children(node.appTree());
         assertTrue(applications.toString(), applications.contains("default") && applications.contains("system"));
         // The resource tree has one child for each shared library the target reports.
         assertEquals(((ProprietaryTarget) targets[0]).getSharedLibraries().length, children(node.resourceTree()).size());
      } finally {
         manager.release();
      }
   }

   /**
    * Returns the labels of the root's direct children only, read from the tree model with no
    * rendering.
    */
   private static List<String> children(JTree tree)
   {
      TreeNode root = (TreeNode) tree.getModel().getRoot();
      List<String> names = new ArrayList<>();
      for (int i = 0; i < root.getChildCount(); i++)
         names.add(root.getChildAt(i).toString());
      return names;
   }
}
