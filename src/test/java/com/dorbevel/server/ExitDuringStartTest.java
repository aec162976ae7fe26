package com.dorbevel.server;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import javax.management.ObjectName;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import org.junit.Test;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** A JVM that ends while its embedded server is still starting ends: the shutdown waits for the start. */
public class ExitDuringStartTest
{
   /** Starts the server in the working directory and exits as soon as the default application is up. */
   public static class ExitAfterTheDefaultApplication
   {
      public static void main(String[] args) throws Exception
      {
         Thread start = new Thread(() -> {
            try {
               OC4JServer.main(new String[] {"-config", "config/server.xml"});
            } catch (Exception e) {
               e.printStackTrace();
            }
         });
         start.setDaemon(true);
         start.start();
         ObjectName defaultApplication = new ObjectName("*:j2eeType=J2EEApplication,name=default,*");
         for (int i = 0; i < 1200 && Oc4jMBeanServerFactory.getMBeanServer().queryNames(defaultApplication, null).isEmpty(); i++)
            Thread.sleep(50);
         System.out.println("exiting");
         System.exit(0);
      }
   }

   @Test
   public void jvmEndingWhileTheServerStartsEnds() throws Exception
   {
      TestServer server = new TestServer();
      ChildJvm run = ChildJvm.run(server.home, 120, Collections.emptyList(), ExitAfterTheDefaultApplication.class);
      assertTrue(run.out, run.out.contains("exiting") && run.exit == 0);
   }
}
