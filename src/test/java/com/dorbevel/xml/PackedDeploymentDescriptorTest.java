/*
 * Deploys an EAR whose web and EJB modules each carry their own security-role mapping, then checks
 * that only the mapped user gets through either module. deploy builds the WAR and EJB JAR in
 * memory with Archive, wraps them in an EAR written under the server home, and deploys it with the
 * admin tool in a child JVM. Both tests rely on that one server, started once for the class.
 * status probes the servlet over HTTP with basic authentication, and open runs VaultClient in a
 * JVM of its own and reads what it prints.
 */
package com.dorbevel.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbevel.xml.packed.Secret;
import com.dorbevel.xml.packed.Vault;
import com.dorbevel.xml.packed.VaultClient;
import com.dorbevel.xml.packed.VaultBean;
import com.dorbevel.xml.packed.VaultHome;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** Role mappings packed in the archives (WEB-INF/orion-web.xml, META-INF/orion-ejb-jar.xml) of a deployed EAR. */
public class PackedDeploymentDescriptorTest
{
   private static TestServer server;

   @BeforeClass
   public static void deploy() throws Exception
   {
      server = new TestServer();
      // Both users belong to a group with the RMI login permission, so both can authenticate; any
      // refusal below then comes from the role mapping, not from a failed login.
      server.edit("config/principals.xml", "</groups>", "<group name=\"staff\"><permission name=\"rmi:login\" /></group></groups>");
      server.edit("config/principals.xml", "</users>", "<user username=\"bob\" password=\"builder\"><group-membership group=\"staff\" /></user>"
         + "<user username=\"carol\" password=\"singer\"><group-membership group=\"staff\" /></user></users>");
      server.start();
      // The same mapping goes into both packed descriptors and gives role keeper to bob alone;
      // carol is a valid user who holds no role.
      String mapping = "<security-role-mapping name=\"keeper\"><user name=\"bob\"/></security-role-mapping>";
      // The WAR guards /secret with a BASIC-auth constraint for role keeper; the only binding of
      // that role to a user is the packed web descriptor.
      byte[] war = new Archive()
         .text("WEB-INF/web.xml", "<web-app><servlet><servlet-name>s</servlet-name><servlet-class>" + Secret.class.getName()
            + "</servlet-class></servlet><servlet-mapping><servlet-name>s</servlet-name><url-pattern>/secret</url-pattern>"
            + "</servlet-mapping><security-constraint><web-resource-collection><web-resource-name>all</web-resource-name>"
            + "<url-pattern>/secret</url-pattern></web-resource-collection><auth-constraint><role-name>keeper</role-name>"
            + "</auth-constraint></security-constraint><login-config><auth-method>BASIC</auth-method></login-config>"
            + "<security-role><role-name>keeper</role-name></security-role></web-app>")
         .text("WEB-INF/orion-web.xml", "<orion-web-app>" + mapping + "</orion-web-app>")
         .classes("WEB-INF/classes/", Secret.class).toBytes();
      // Only the open method is restricted to role keeper; that role's binding to a user comes
      // from the packed EJB descriptor.
      byte[] ejb = new Archive()
         .text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><session><ejb-name>VaultBean</ejb-name>"
            + "<home>" + VaultHome.class.getName() + "</home><remote>" + Vault.class.getName() + "</remote><ejb-class>"
            + VaultBean.class.getName() + "</ejb-class><session-type>Stateless</session-type><transaction-type>Container"
            + "</transaction-type></session></enterprise-beans><assembly-descriptor><security-role><role-name>keeper</role-name>"
            + "</security-role><method-permission><role-name>keeper</role-name><method><ejb-name>VaultBean</ejb-name>"
            + "<method-name>open</method-name></method></method-permission></assembly-descriptor></ejb-jar>")
         .text("META-INF/orion-ejb-jar.xml", "<orion-ejb-jar><enterprise-beans/><assembly-descriptor>" + mapping
            + "</assembly-descriptor></orion-ejb-jar>")
         .classes("", Vault.class, VaultHome.class, VaultBean.class).toBytes();
      // The EAR gives the WAR the context root /vault, which status requests, and is written under
      // the server home where the admin tool reads it.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>vault</display-name><module><web><web-uri>vault.war"
            + "</web-uri><context-root>/vault</context-root></web></module><module><ejb>vault-ejb.jar</ejb></module></application>")
         .bytes("vault.war", war)
         .bytes("vault-ejb.jar", ejb)
         .write(new File(server.home, "vault.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "vault", "-bindWebApp", "default-web-site");
      // Deployment counts only if the tool exits 0 and reports the deployment name; its output
      // becomes the failure message.
      assertTrue(deploy.out, deploy.exit == 0 && deploy.out.contains("vault deployed"));
   }

   @AfterClass
   public static void stop() throws Exception
   {
      server.stop();
   }

   /**
    * Returns the HTTP status of GET /vault/secret sent with a preemptive Basic header
    * (user:password as UTF-8, then Base64), so no challenge round trip is needed.
    */
   private static int status(String user, String password) throws Exception
   {
      HttpURLConnection c = server.get("/vault/secret");
      c.setRequestProperty("Authorization", "Basic "
         + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
      return c.getResponseCode();
   }

   @Test
   public void webModuleLetsInTheUserItsPackedOrionWebXmlMapsAndRefusesAnother() throws Exception
   {
      // 200 for the mapped user and 403 rather than 401 for the other show that both logged in and
      // only the role check differs.
      assertEquals(200, status("bob", "builder"));
      assertEquals(403, status("carol", "singer"));
   }

   /** The bean's answer to a client (a JVM of its own) logged in as the user. */
   private static String open(String user, String password) throws Exception
   {
      // No working directory and no extra JVM options, with a limit of 60; the client gets the
      // server's RMI port and the deployment name vault as provider URL.
      ChildJvm client = ChildJvm.run(null, 60, Collections.emptyList(), VaultClient.class,
         "ormi://127.0.0.1:" + server.rmi + "/vault", user, password);
      return client.out.trim();
   }

   @Test
   public void beanLetsInTheUserItsPackedOrionEjbJarXmlMapsAndRefusesAnother() throws Exception
   {
      // The bean echoes the caller principal, so "opened by bob" also shows the login identity
      // reached the container; the other user's call ends in the client's AccessException branch.
      assertEquals("opened by bob", open("bob", "builder"));
      assertEquals("refused", open("carol", "singer"));
   }
}
