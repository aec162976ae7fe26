/*
 * Holds three tests of the RMI side of the server. The first starts a full test server with two
 * users who may both log in. It deploys an EJB archive whose open method only the role mapped to
 * bob may call, then opens contexts for bob, carol and bob again from the same JVM. The other two
 * run a local RMIServer in-process: one has eight threads race for the contexts of 2000 new
 * application names, the other destroys the server while its listener thread waits on the start.
 */
package com.dorbevel.server.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorbevel.xml.packed.Vault;
import com.dorbevel.xml.packed.VaultBean;
import com.dorbevel.xml.packed.VaultHome;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * Initial contexts of one client JVM on the same provider URL with different users each call as their own user; the
 * RMI server's contexts of applications and its listener's end.
 */
public class RMIClientLoginTest
{
   /**
    * Builds a fresh environment for the named application with the given credentials, looks up the
    * bean's home and calls open on a new bean. An AccessException from any of those steps becomes
    * "refused", so callers compare a single string.
    */
   private static String open(TestServer server, String user, String password) throws Exception
   {
      Hashtable<String, String> env = server.environment("vault");
      env.put(Context.SECURITY_PRINCIPAL, user);
      env.put(Context.SECURITY_CREDENTIALS, password);
      try {
         return ((VaultHome) new InitialContext(env).lookup("VaultBean")).create().open();
      } catch (java.rmi.AccessException e) {
         return "refused";
      }
   }

   @Test
   public void eachInitialContextCallsAsItsOwnUser() throws Exception
   {
      TestServer server = new TestServer();
      // Inserts a staff group holding rmi:login before the closing groups tag; both users join it,
      // so either may log in and only the bean's role mapping tells them apart.
      server.edit("config/principals.xml", "</groups>", "<group name=\"staff\"><permission name=\"rmi:login\" /></group></groups>");
      server.edit("config/principals.xml", "</users>", "<user username=\"bob\" password=\"builder\"><group-membership group=\"staff\" /></user>"
         + "<user username=\"carol\" password=\"singer\"><group-membership group=\"staff\" /></user></users>");
      server.start();
      try {
         byte[] ejb = new Archive()
            .text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><session><ejb-name>VaultBean</ejb-name>"
               + "<home>" + VaultHome.class.getName() + "</home><remote>" + Vault.class.getName() + "</remote><ejb-class>"
               + VaultBean.class.getName() + "</ejb-class><session-type>Stateless</session-type><transaction-type>Container"
               + "</transaction-type></session></enterprise-beans><assembly-descriptor><security-role><role-name>keeper</role-name>"
               + "</security-role><method-permission><role-name>keeper</role-name><method><ejb-name>VaultBean</ejb-name>"
               + "<method-name>open</method-name></method></method-permission></assembly-descriptor></ejb-jar>")
            .text("META-INF/orion-ejb-jar.xml", "<orion-ejb-jar><enterprise-beans/><assembly-descriptor><security-role-mapping"
               + " name=\"keeper\"><user name=\"bob\"/></security-role-mapping></assembly-descriptor></orion-ejb-jar>")
            .classes("", Vault.class, VaultHome.class, VaultBean.class).toBytes();
         File ear = new Archive()
            .text("META-INF/application.xml", "<application><display-name>vault</display-name><module><ejb>vault-ejb.jar</ejb>"
               + "</module></application>")
            .bytes("vault-ejb.jar", ejb)
            .write(new File(server.home, "vault.ear"));
         ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "vault");
         assertTrue(deploy.out, deploy.exit == 0 && deploy.out.contains("vault deployed"));
         assertEquals("opened by bob", open(server, "bob", "builder"));
         assertEquals("refused", open(server, "carol", "singer"));
         // Bob is asked again after carol's refusal: if the client kept carol's identity for the
         // same provider URL, this call would be refused as well.
         assertEquals("opened by bob", open(server, "bob", "builder"));
      } finally {
         server.stop();
      }
   }

   /** Connection handlers asking at once for the context of the same new application all get the one context. */
   @Test
   public void concurrentRequestsForANewApplicationGetOneContext() throws Exception
   {
      RMIServer server = RMIServer.newLocalServer(null);
      ExecutorService threads = Executors.newFixedThreadPool(8);
      try {
         // The barrier holds all eight tasks until every one has arrived, so their calls to
         // getServerContext with true overlap as closely as possible.
         CyclicBarrier start = new CyclicBarrier(8);
         List<Future<List<RMIServerContext>>> results = new ArrayList<>();
         for (int t = 0; t < 8; t++)
            results.add(threads.submit(() -> {
               start.await();
               List<RMIServerContext> contexts = new ArrayList<>();
               for (int d = 0; d < 2000; d++)
                  contexts.add(server.getServerContext("app" + d, true));
               return contexts;
            }));
         // assertSame compares identity, so if two contexts were made for one name, some thread's
         // context would differ from the one the server returns afterwards with false.
         for (Future<List<RMIServerContext>> result : results)
            for (int d = 0; d < 2000; d++)
               assertSame("app" + d, server.getServerContext("app" + d, false), result.get().get(d));
      } finally {
         threads.shutdown();
         server.destroy("test");
      }
   }

   /** A server destroyed while its listener still waits for the server's start to finish ends that listener. */
   @Test
   public void destroyEndsAListenerWaitingForTheStart() throws Exception
   {
      RMIServer server = RMIServer.newLocalServer(null);
      server.setConfig(new NullRmiServerConfig("127.0.0.1", 0));
      Thread listener = null;
      // Polls up to 100 times, 100 ms apart, for a thread whose name contains a colon, the
      // server's port and a closing bracket and whose state is WAITING.
      for (int i = 0; listener == null && i < 100; i++, Thread.sleep(100))
         for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().contains(":" + server.getPort() + "]") && thread.getState() == Thread.State.WAITING)
               listener = thread;
      assertNotNull(listener);
      // Destroy must end that waiting thread; join gives it up to ten seconds before isAlive is
      // checked.
      server.destroy("test");
      listener.join(10000);
      assertFalse(listener.isAlive());
   }
}
