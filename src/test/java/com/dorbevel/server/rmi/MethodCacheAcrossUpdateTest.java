/*
 * Deploys an application whose EJB module holds the version-one bean. Keeping one JNDI context
 * open, the test replaces that module in place with the version-two bean through the admin tool,
 * and expects the same context's next lookup and call to answer two. VersionJar builds both module
 * jars, and only the bean class differs between them.
 */
package com.dorbevel.server.rmi;

import static org.junit.Assert.assertEquals;

import com.dorbevel.server.ejb.version.VersionHome;
import com.dorbevel.server.ejb.version.VersionJar;
import com.dorbevel.server.ejb.version.VersionOneBean;
import com.dorbevel.server.ejb.version.VersionTwoBean;
import java.io.File;
import java.nio.file.Files;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** A client that stays connected while an EJB module is updated in place calls the new bean on its next call. */
public class MethodCacheAcrossUpdateTest
{
   @Test
   public void connectedClientCallsTheUpdatedBean() throws Exception
   {
      TestServer server = new TestServer().start();
      try {
         File ear = new Archive()
            .text("META-INF/application.xml", "<application><display-name>cached</display-name>"
               + "<module><ejb>version-ejb.jar</ejb></module></application>")
            .bytes("version-ejb.jar", VersionJar.of(VersionOneBean.class))
            .write(new File(server.home, "cached-input.ear"));
         ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "cached");
         assertEquals(deploy.out, 0, deploy.exit);

         Context context = new InitialContext(server.environment("cached"));
         try {
            // This call is made before the update, so the client has already used the old module
            // when the update runs.
            assertEquals("one", ((VersionHome) context.lookup("VersionBean")).create().version());
            File two = new File(server.home, "version-two.jar");
            Files.write(two.toPath(), VersionJar.of(VersionTwoBean.class));
            // The module is named by its entry in the ear, version-ejb.jar, the same name it was
            // deployed under.
            ChildJvm update = server.admin("-application", "cached", "-updateEJBModule", "version-ejb.jar", "-file", two.getPath());
            assertEquals(update.out, 0, update.exit);
            assertEquals("two", ((VersionHome) context.lookup("VersionBean")).create().version());
         } finally {
            context.close();
         }
      } finally {
         server.stop();
      }
   }
}
