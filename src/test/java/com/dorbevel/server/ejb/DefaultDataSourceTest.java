package com.dorbevel.server.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbevel.server.ejb.entity.Account;
import com.dorbevel.server.ejb.entity.AccountBean;
import com.dorbevel.server.ejb.entity.AccountHome;
import java.io.File;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** CMP beans whose EAR names no data source, on the shipped home; a failed deploy leaves nothing behind. */
public class DefaultDataSourceTest
{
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

   /** An EAR of the account bean, with the orion-ejb-jar.xml given (null: none) packed in its jar. */
   private static File accountEar(String name, String orionEjbJar) throws Exception
   {
      // Unlike the account EAR in EntityBeanTest, this one has no finders and no transaction
      // descriptor.
      Archive jar = new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><entity>"
         + "<ejb-name>AccountBean</ejb-name><home>" + AccountHome.class.getName() + "</home><remote>"
         + Account.class.getName() + "</remote><ejb-class>" + AccountBean.class.getName() + "</ejb-class>"
         + "<persistence-type>Container</persistence-type><prim-key-class>java.lang.String</prim-key-class>"
         + "<reentrant>false</reentrant><cmp-version>2.x</cmp-version><abstract-schema-name>Account</abstract-schema-name>"
         + "<cmp-field><field-name>id</field-name></cmp-field><cmp-field><field-name>owner</field-name></cmp-field>"
         + "<cmp-field><field-name>balance</field-name></cmp-field><primkey-field>id</primkey-field>"
         + "</entity></enterprise-beans></ejb-jar>")
         .classes("", Account.class, AccountHome.class, AccountBean.class);
      // With null, the jar has no orion-ejb-jar.xml, so the deployment falls back to the home's
      // defaults.
      if (orionEjbJar != null)
         jar.text("META-INF/orion-ejb-jar.xml", orionEjbJar);
      return new Archive()
         .text("META-INF/application.xml", "<application><display-name>" + name + "</display-name>"
            + "<module><ejb>" + name + "-ejb.jar</ejb></module></application>")
         .bytes(name + "-ejb.jar", jar.toBytes())
         .write(new File(server.home, name + ".ear"));
   }

   private static ChildJvm deploy(File ear, String name) throws Exception
   {
      return server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", name);
   }

   private static boolean deployed(ChildJvm deploy, String name)
   {
      // Deploy failures can still exit 0, so the output must name the deployment and contain no
      // "Error".
      return deploy.exit == 0 && deploy.out.contains(name + " deployed") && !deploy.out.contains("Error");
   }

   /** A bean that names no data source uses the home's default one, with the default persistence manager. */
   @Test
   public void cmpBeanThatNamesNoDataSourceDeploysOnTheShippedHome() throws Exception
   {
      ChildJvm deploy = deploy(accountEar("plain", null), "plain");
      assertTrue(deploy.out, deployed(deploy, "plain"));
      Context context = new InitialContext(server.environment("plain"));
      AccountHome home = (AccountHome) context.lookup("AccountBean");
      home.create("p1", "pat", 10).deposit(5);
      // 10 + 5 = 15, read back through a finder.
      assertEquals(15, home.findByPrimaryKey("p1").getBalance());
      context.close();
   }

   /**
    * A deploy that fails removes what it wrote (its orion-ejb-jar.xml under application-deployments names the missing
    * data source), so the next deploy under the name starts clean.
    */
   @Test
   public void failedDeployLeavesNoFilesBehind() throws Exception
   {
      // jdbc/NoSuchDS is never installed, which is what makes this deploy fail.
      ChildJvm failed = deploy(accountEar("again", "<orion-ejb-jar><enterprise-beans>"
         + "<entity-deployment name=\"AccountBean\" data-source=\"jdbc/NoSuchDS\"/></enterprise-beans></orion-ejb-jar>"), "again");
      assertFalse(failed.out, deployed(failed, "again"));
      // A leftover directory here would carry the bad data source name into the next deploy under
      // "again".
      assertFalse(new File(server.home, "application-deployments/again").exists());
      // This uses the same name without an orion-ejb-jar.xml; it succeeds only if the failed
      // attempt left nothing.
      ChildJvm deploy = deploy(accountEar("again", null), "again");
      assertTrue(deploy.out, deployed(deploy, "again"));
   }
}
