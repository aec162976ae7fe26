/*
 * Checks that the server starts an application-client module of an EAR at deployment when it is
 * marked auto-start, and that the client reaches a stateless session bean of the same EAR through
 * its ejb-ref. The EAR is built in memory from an EJB jar, a client jar and the two application
 * descriptors. It is then written into the server home and deployed with the admin tool. The test
 * waits for the client's output line in the server's output.
 */
package com.dorbevel.server.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbevel.server.deployment.appclient.SquareClient;
import com.dorbevel.server.ejb.calc.Calc;
import com.dorbevel.server.ejb.calc.CalcBean;
import com.dorbevel.server.ejb.calc.CalcHome;
import java.io.File;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** An EAR with an application-client module deployed into the server. */
public class ApplicationClientTest
{
   /**
    * Shared by the class's test; started before it and stopped after it.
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

   /** The client, marked auto-start in the EAR's own orion-application.xml, runs at deployment and reaches the bean. */
   @Test
   public void autoStartedClientCallsTheBeanOfItsEjbReference() throws Exception
   {
      // The EJB jar holds the bean, its home and its remote interface; the client jar below gets
      // only the two interfaces and the client class.
      byte[] ejb = new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans><session>"
         + "<ejb-name>CalcBean</ejb-name><home>" + CalcHome.class.getName() + "</home><remote>" + Calc.class.getName()
         + "</remote><ejb-class>" + CalcBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
         + "<transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>")
         .classes("", Calc.class, CalcHome.class, CalcBean.class).toBytes();
      // The manifest's Main-Class names the class the client module runs, and ejb-link ties the
      // reference ejb/Calc to CalcBean in the sibling module.
      byte[] client = new Archive()
         .text("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nMain-Class: " + SquareClient.class.getName() + "\n")
         .text("META-INF/application-client.xml", "<application-client><display-name>square</display-name><ejb-ref>"
            + "<ejb-ref-name>ejb/Calc</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><home>" + CalcHome.class.getName()
            + "</home><remote>" + Calc.class.getName() + "</remote><ejb-link>CalcBean</ejb-link></ejb-ref></application-client>")
         .classes("", SquareClient.class, Calc.class, CalcHome.class).toBytes();
      // The auto-start attribute in orion-application.xml is what makes the server run the client
      // at deployment rather than waiting to be launched.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>square</display-name>"
            + "<module><ejb>square-ejb.jar</ejb></module><module><java>square-client.jar</java></module></application>")
         .text("META-INF/orion-application.xml", "<orion-application>"
            + "<client-module path=\"square-client.jar\" auto-start=\"true\" user=\"admin\"/></orion-application>")
         .bytes("square-ejb.jar", ejb)
         .bytes("square-client.jar", client)
         .write(new File(server.home, "square.ear"));
      // No bindWebApp is given here, as the EAR has no web module.
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "square");
      assertEquals(deploy.out, 0, deploy.exit);
      assertTrue(deploy.out, deploy.out.contains("square deployed"));
      // 12 squared is 144; the line is printed by SquareClient, so finding it in the server's
      // output shows the client ran and its lookup, create and call all succeeded.
      server.waitFor("APPCLIENT square(12)=144", 1, 60);
   }
}
