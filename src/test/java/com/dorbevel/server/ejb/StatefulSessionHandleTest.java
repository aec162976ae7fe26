/*
 * Deploys an ear with one EJB 2.1 stateful bean whose resource-ref jdbc/Ledger has no mapping,
 * then drives that bean as a remote client. An H2 data source is installed under the same name,
 * and the ear is deployed through the admin tool. The server's client JNDI settings are written to
 * a jndi.properties on a temporary class loader, and the bean's handle is serialized. After the
 * server stops and starts again, the deserialized handle must reach the same bean, with its
 * running total kept.
 */
package com.dorbevel.server.ejb;

import static org.junit.Assert.assertEquals;

import com.dorbevel.server.ejb.tally.Tally;
import com.dorbevel.server.ejb.tally.TallyBean;
import com.dorbevel.server.ejb.tally.TallyHome;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import javax.ejb.Handle;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** A stateful bean with an unmapped resource-ref, and its handle used by a remote client across a server restart. */
public class StatefulSessionHandleTest
{
   @Test
   public void unmappedResourceRefAndRemoteHandleAcrossARestart() throws Exception
   {
      // Started before the try so that the finally can stop it; the previous context class loader
      // is saved so the finally can restore it.
      TestServer server = new TestServer().start();
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      try {
         // Bound under the same name as the bean's res-ref-name; the assertion on ledger() below
         // expects the reference to reach this in-memory database.
         server.installH2DataSource("jdbc/Ledger", "jdbc:h2:mem:ledger");
         File ear = new Archive()
            .text("META-INF/application.xml", "<application><display-name>tally</display-name>"
               + "<module><ejb>tally-ejb.jar</ejb></module></application>")
            .bytes("tally-ejb.jar", new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\"><enterprise-beans>"
               + "<session><ejb-name>TallyBean</ejb-name><home>" + TallyHome.class.getName() + "</home><remote>"
               + Tally.class.getName() + "</remote><ejb-class>" + TallyBean.class.getName() + "</ejb-class>"
               + "<session-type>Stateful</session-type><transaction-type>Container</transaction-type>"
               + "<resource-ref><res-ref-name>jdbc/Ledger</res-ref-name><res-type>javax.sql.DataSource</res-type>"
               + "<res-auth>Container</res-auth></resource-ref></session></enterprise-beans></ejb-jar>")
               .classes("", Tally.class, TallyHome.class, TallyBean.class).toBytes())
            .write(new File(server.home, "tally.ear"));
         ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "tally");
         // A nonzero exit fails the test, with the admin tool's output as the message.
         assertEquals(deploy.out, 0, deploy.exit);

         // a handle looks its home up with the client's default JNDI settings: a jndi.properties on its class path
         Properties jndi = new Properties();
         jndi.putAll(server.environment("tally"));
         File settings = new File(server.home, "client");
         settings.mkdir();
         try (FileOutputStream out = new FileOutputStream(new File(settings, "jndi.properties"))) {
            jndi.store(out, null);
         }
         // The parent is the old loader, so test classes still load; this must happen before new
         // InitialContext() and before the handle is read back below.
         Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {settings.toURI().toURL()}, loader));
         byte[] handle;
         Context context = new InitialContext();
         try {
            Tally tally = ((TallyHome) context.lookup("TallyBean")).create();
            assertEquals("jdbc:h2:mem:ledger", tally.ledger());
            tally.add(5);
            // The total goes to 5 and then 5 + 7 = 12, which shows that both calls reached the
            // same stateful instance.
            assertEquals(12, tally.add(7));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
               // Only the serialized handle is carried across the restart; the stub and the
               // context are not used after it.
               out.writeObject(tally.getHandle());
            }
            handle = bytes.toByteArray();
         } finally {
            context.close();
         }

         server.stop();
         server.start();
         try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(handle))) {
            Tally again = (Tally) ((Handle) in.readObject()).getEJBObject();
            // 12 + 3 = 15 shows that the handle reached the bean with its total kept across the
            // restart.
            assertEquals(15, again.add(3));
         }
      } finally {
         Thread.currentThread().setContextClassLoader(loader);
         server.stop();
      }
   }
}
